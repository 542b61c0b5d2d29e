package nl.daldevio.android.graph;

import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import nl.daldevio.weather.R;

/**
 * Manages loading and loaded events and reloads the graph when the
 * webview failed to render it.
 */
final class GraphWebViewClient extends WebViewClient {

	/**
	 * Parent adapter
	 */
	final GraphPagerAdapter adapter;

	/**
	 * Web view whose page was last written again after a failed render
	 */
	private WebView retriedView;

	GraphWebViewClient(GraphPagerAdapter adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public final void onPageStarted(WebView view, String url, Bitmap favicon) {
		// The progress view is looked up through the parent, so the web view must stay inside the
		// inflated graph layout.
		Log.d("GraphFragment", "GRAPHDEBUG: onPageStarted("+view.getTag()+", " + url + ")");
		((ViewGroup)view.getParent()).findViewById(R.id.progress).setVisibility(View.VISIBLE);
	}

	@Override
	public final void onPageFinished(WebView view, String url) {
		Log.d("GraphFragment", "GRAPHDEBUG: onPageFinished("+view.getTag()+", " + url + ")");
		Log.d("GraphFragment", "GRAPHDEBUG: PostLoad " + view.getTag()+", "+view.getHeight()+", "+view.getContentHeight());
		((ViewGroup)view.getParent()).findViewById(R.id.progress).setVisibility(View.GONE);
		// A zero content height after loading counts as a failed render. The page is written again
		// for the tagged interval once; the finish of that rewrite is not written again.
		if (view == retriedView) {
			retriedView = null;
		} else if (view.getContentHeight() == 0) {
			retriedView = view;
			Log.d("GraphFragment", "GRAPHDEBUG: PostLoad - Content height is 0, assuming that graph failed to render properly.");
			adapter.fragment.writeGraphPage(view, adapter.fragment.getGraphId(), (String)view.getTag());
		}
	}
}
