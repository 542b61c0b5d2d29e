/*
 * Runs on the main thread after rebuildAdapter has replaced the rows; it wraps them in a fresh
 * FeedAdapter, installs it, then sizes the message texts.
 */
package nl.daldevio.android.weather.feed;

final class FeedAdapterUpdater
  implements Runnable
{
  final FeedFragment fragment;

  FeedAdapterUpdater(FeedFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public final void run()
  {
    this.fragment.adapter = new FeedAdapter(this.fragment, this.fragment.getActivity(), this.fragment.views);
    this.fragment.setListAdapter(this.fragment.adapter);
    this.fragment.adjustMessageWidths();
  }
}
