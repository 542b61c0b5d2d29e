/*
 * Builds one web view page per interval of the fragment for a view pager. Each page gets a gesture
 * detector wired to the double-tap and touch listeners, a JavaScript bridge named hwgraph to the
 * fragment's jsInterface, and a client that shows progress and retries blank renders. The graph
 * page is written at once only if the fragment's cache marks that interval Available; otherwise
 * nothing is written here.
 */
package nl.daldevio.android.graph;

import android.annotation.SuppressLint;
import android.os.Build;
import android.support.v4.view.GestureDetectorCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.GestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import nl.daldevio.weather.R;

/**
 * Pages through the graphs of the fragment's intervals.
 */
final class GraphPagerAdapter extends PagerAdapter {

	/**
	 * The parent fragment
	 */
	final AbstractGraphFragment fragment;

	public GraphPagerAdapter(AbstractGraphFragment fragment) {
		this.fragment = fragment;
	}
	
	// Number of pages, one per interval
	@Override
	public final int getCount() {
		// The list size is read on each call, so the page count follows changes to the fragment's
		// intervals.
		return fragment.intervals.size();
	}
	
	// Creates the graph page for the given position
    @SuppressLint({ "SetJavaScriptEnabled", "InlinedApi" })
	@Override
	public final Object instantiateItem(View container, int position) {
    	
    	// Gesture detector that toggles the central table/graph mode  
    	final GestureDetectorCompat detector = new GestureDetectorCompat(fragment.getActivity(), new GestureDetector.SimpleOnGestureListener());
    	detector.setOnDoubleTapListener(new GraphDoubleTapListener(this));
    	
    	ViewGroup view = (ViewGroup) fragment.getLayoutInflater().inflate(R.layout.graph, null);
    	final WebView webView = (WebView) view.findViewById(R.id.webview);
    	
    	// The web view client reads this interval tag back to write the page again after a failed
    	// render.
    	webView.setTag(fragment.intervals.get(position));
    	webView.setBackgroundColor(fragment.getResources().getColor(R.color.windowBackground));
    	webView.getSettings().setJavaScriptEnabled(true);
    	webView.addJavascriptInterface(fragment.jsInterface, "hwgraph");
    	if (Build.VERSION.SDK_INT >= 11) {
    		// Value 1 is View.LAYER_TYPE_SOFTWARE, passed as a literal; the call is made only from
    		// API 11 on.
    		webView.setLayerType(1, null); // Software layer
    	}
    	webView.setOnTouchListener(new GraphTouchListener(this, detector));
    	webView.setWebViewClient(new GraphWebViewClient(this));

    	// A missing key gives null, which, like Queued or Unavailable, leaves the page empty here.
    	GraphLoadState loadState = fragment.graphState.availability.get(this.fragment.intervals.get(position));
    	if (loadState == GraphLoadState.Available) {
    		Log.d("GraphFragment", "GRAPHDEBUG: Loading " + fragment.intervals.get(position) + " as it's already available.");
    		Log.d("GraphFragment", "GRAPHDEBUG: PreLoad " + webView.getHeight()+", "+webView.getContentHeight());
    		fragment.writeGraphPage(webView, fragment.getGraphId(), fragment.intervals.get(position));
    	}
    	
    	((ViewPager) container).addView(view, 0);
    	return view;
	}

	// Removes the page view from the pager
	@Override
	public final void destroyItem(View container, Object view) {
    	((ViewPager) container).removeView((View) view);
	}

	// Whether the page view belongs to the given object
	@Override
	public final boolean isViewFromObject(View view, Object o) {
		return view == ((View) o);
	}
	
	@Override
    public final int getItemPosition()
    {
         return -2;
    }
}
