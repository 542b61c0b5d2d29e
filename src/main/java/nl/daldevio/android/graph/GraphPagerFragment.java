/*
 * Base fragment showing a ViewPager of graph pages with a circle indicator, a title and an expand
 * button that opens DeviceGraphActivity. onActivityCreated asks the subclass for its adapter
 * before wiring the pager. The selected page comes first from the arguments, then from saved state
 * or from the fullscreen activity's result under request code 50, which is tracked in
 * requestedPosition. Page changes refresh the title, onDestroy tears down the page WebViews, and
 * buildShareIntent renders the current page into a PNG for sharing.
 */
package nl.daldevio.android.graph;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.WazaBe.HoloEverywhere.LayoutInflater;
import com.WazaBe.HoloEverywhere.sherlock.SFragment;
import com.WazaBe.HoloEverywhere.widget.TextView;
import com.viewpagerindicator.CirclePageIndicator;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import nl.daldevio.android.device.DeviceGraphActivity;
import nl.daldevio.device2.Device;
import nl.daldevio.weather.R;

public abstract class GraphPagerFragment extends SFragment
{
	protected ViewPager pager;

	private PagerAdapter pagerAdapter;

	private ImageView expandButton;

	/**
	 * Last page requested explicitly; -1 means none, and the pager then keeps its own position.
	 */
	private int requestedPosition = -1;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		return inflater.inflate(R.layout.viewpager);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);

		pagerAdapter = createPagerAdapter();

		// A position saved by onSaveInstanceState is applied after, and so overrides, the argument
		// position set further down.
		if (savedInstanceState != null)
			requestedPosition = savedInstanceState.getInt("nl.daldevio.graph.position", -1);

		pager = (ViewPager) getView().findViewById(R.id.viewpager);
		pager.c();
		pager.setAdapter(pagerAdapter);

		expandButton = (ImageView) getView().findViewById(R.id.full);
		if (getArguments().getBoolean("nl.daldevio.graph.hideExpand", false))
			expandButton.setVisibility(View.GONE);
		else
			expandButton.setOnClickListener(new ExpandClickListener(this));

		CirclePageIndicator indicator = (CirclePageIndicator) getView().findViewById(R.id.pages);
		indicator.setViewPager(pager);
		indicator.setOnPageChangeListener(new PageChangeListener(this));

		// The argument position is applied first, then replaced by any restored requestedPosition.
		if (getArguments().containsKey("nl.daldevio.graph.position"))
			pager.setCurrentItem(getArguments().getInt("nl.daldevio.graph.position"));

		if (requestedPosition != -1)
			pager.setCurrentItem(requestedPosition);

		Log.d("DeviceGraph", "Starting with requested position: " + requestedPosition + ", current position is " + pager.getCurrentItem());
	}

	/**
	 * Hands the device and the current page to the fullscreen activity; the page chosen there
	 * comes back through onActivityResult.
	 */
	protected void openFullscreenGraph()
	{
		Intent intent = new Intent(getActivity(), DeviceGraphActivity.class);
		intent.putExtra("nl.daldevio.device", (Parcelable) getArguments().getParcelable("nl.daldevio.device"));
		intent.putExtra("nl.daldevio.graph.position", pager.getCurrentItem());
		startActivityForResult(intent, 50);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Only an OK result of request 50 that carries data moves the pager; a result without the
		// position extra gives -1.
		if (requestCode == 50 && resultCode == Activity.RESULT_OK && data != null)
		{
			requestedPosition = data.getIntExtra("nl.daldevio.graph.position", -1);
			pager.setCurrentItem(requestedPosition);

			Log.d("DeviceGraph", "Setting requested position: " + requestedPosition);
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		// Saves requestedPosition rather than the pager's current item, so a page reached only by
		// swiping is not stored here.
		outState.putInt("nl.daldevio.graph.position", requestedPosition);

		Log.d("DeviceGraph", "Saving requested position: " + requestedPosition);
	}

	@Override
	public void onResume()
	{
		super.onResume();
		updateTitle(pager.getCurrentItem());
	}

	/**
	 * Does nothing without a device. Inside DeviceGraphActivity the in-page title is hidden and
	 * the activity title becomes the device name, a colon and the page title; elsewhere the page
	 * title goes into the graphtitle view through the graphs_page format string.
	 */
	protected void updateTitle(int position)
	{
		if (getDevice() != null)
		{
			if (getActivity() instanceof DeviceGraphActivity)
			{
				((TextView) getView().findViewById(R.id.graphtitle)).setVisibility(View.GONE);
				getActivity().setTitle(getDevice().getName() + ": " + getPageTitle(position));
			}
			else
				((TextView) getView().findViewById(R.id.graphtitle)).setText(getString(R.string.graphs_page, getPageTitle(position)));
		}
	}

	@Override
	public void onDestroy()
	{
		// Each attached page's WebView is detached from its layout before being stopped and
		// destroyed. A missing view or a RuntimeException only skips that child, so the remaining
		// children are still released before super.onDestroy.
		for (int i = 0; i < pager.getChildCount(); i++)
		{

			RelativeLayout currentVisibleView = (RelativeLayout) pager.getChildAt(i);
			if (currentVisibleView == null)
			{
				Log.w("GraphBaseDestroy", "Could not destroy child " + i + ": Not found.");
				continue;
			}

			WebView webview = (WebView) currentVisibleView.findViewById(R.id.webview);
			if (webview == null)
			{
				Log.w("GraphBaseDestroy", "Could not destroy child " + i + ": No WebView found.");
				continue;
			}

			try
			{
				currentVisibleView.removeView(webview);
				webview.removeAllViews();
				webview.stopLoading();
				webview.destroy();
			}
			catch (RuntimeException e)
			{
				Log.w("GraphBaseDestroy", "Could not destroy child " + i + ": Exception: " + e.getMessage());
				continue;
			}

			Log.d("GraphBaseDestroy", "Destroyed WebView in child " + i + "/" + (pager.getChildCount() - 1));
		}

		super.onDestroy();
	}

	/**
	 * Draws the focused page's WebView onto a canvas 100 pixels taller: a header with device name,
	 * page title and logo, the graph from y 75, and footer text right-aligned 20 pixels in from
	 * the bottom-right corner. A 480x300 capture gives a 480x400 image with the graph spanning y
	 * 75 to 375 and the footer baseline at y 380. The PNG is written to the external storage root;
	 * the given intent gets subject, text and file URI, or null is returned if writing or filling
	 * fails.
	 */
	public final Intent buildShareIntent(Intent source)
	{
		RelativeLayout currentVisibleView = (RelativeLayout) pager.getFocusedChild();
		WebView webview = (WebView) currentVisibleView.findViewById(R.id.webview);

		// Build intent
		String title = getDevice().getName();
		String subtitle = getPageTitle(pager.getCurrentItem());

		// Build bitmap
		webview.setDrawingCacheEnabled(true);
		Bitmap rawBitmap = Bitmap.createBitmap(webview.getDrawingCache());
		Paint pt = new Paint();
		pt.setAntiAlias(true);
		Bitmap bitmap = Bitmap.createBitmap(rawBitmap.getWidth(), rawBitmap.getHeight() + 100, Bitmap.Config.ARGB_8888);
		Bitmap logo = BitmapFactory.decodeResource(getResources(), R.drawable.hwlogo);
		Canvas canvas = new Canvas(bitmap);
		canvas.drawColor(Color.parseColor("#ebebeb"));
		canvas.drawBitmap(rawBitmap, 0, 75, null);
		canvas.drawBitmap(logo, bitmap.getWidth() - 90, 0, null);
		pt.setColor(Color.parseColor("#666666"));
		pt.setTextSize(14);
		pt.setFakeBoldText(true);
		canvas.drawText(title, 26, 30, pt);
		pt.setFakeBoldText(false);
		canvas.drawText(subtitle, 26, 50, pt);
		pt.setTextSize(12);
		pt.setTextAlign(Paint.Align.RIGHT);
		pt.setColor(Color.parseColor("#979797"));

		String subtext = getSActivity().getString(R.string.generated_by_daldevio_nl_on) + " " + new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
		canvas.drawText(subtext, bitmap.getWidth() - 20, bitmap.getHeight() - 20, pt);

		// Switched off again once the capture has been copied into rawBitmap.
		webview.setDrawingCacheEnabled(false);
		

		// Write to disk
		Intent shareIntent = source;
		// Built from the device name and page title, so characters in them shape the path checked
		// below.
		String filename = title + "_" + subtitle + ".png";
		File baseDir = Environment.getExternalStorageDirectory();
		File file = new File(baseDir, filename);
		String path = file.getPath();
		try
		{
			// A name whose canonical path does not lie directly in the storage root, such as one
			// holding a slash, raises IOException and ends in the null return.
			if (!baseDir.getCanonicalFile().equals(file.getCanonicalFile().getParentFile()))
				throw new IOException("Invalid file name: " + filename);

			// Save
			FileOutputStream os = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.PNG, 90, os);
			os.close();

			Log.d("DeviceGraph", "Source = " + shareIntent);
			shareIntent.putExtra(Intent.EXTRA_SUBJECT, title + " - " + subtitle);

			// Targets whose class name contains "twitter" get the short text with a #daldevio
			// tag; all others get the longer graph text.
			if (shareIntent.getComponent() != null && shareIntent.getComponent().getClassName().contains("twitter"))
			{
				shareIntent.putExtra(Intent.EXTRA_TEXT, title + " - " + subtitle + ". " + getString(R.string.generated_by_daldevio_nl_on) + " " + new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()) + " #daldevio");
			}
			else
			{
				shareIntent.putExtra(Intent.EXTRA_TEXT, title + " - " + subtitle + " " + getString(R.string.graph_generated_by_daldevio_nl_on) + " " + new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
			}

			// Points at the file just written, by its absolute path.
			shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + path));
		}
		catch (Exception e)
		{
			// Skip
			shareIntent = null;
		}
		

		return shareIntent;
	}

	/**
	 * Called from onActivityCreated before the pager is looked up, so it must not depend on pager
	 * state.
	 */
	protected abstract PagerAdapter createPagerAdapter();

	protected abstract String getPageTitle(int position);

	public abstract Device getDevice();

	public final ViewPager getPager()
	{
		return pager;
	}
}
