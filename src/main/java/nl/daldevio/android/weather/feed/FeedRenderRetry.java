/*
 * Delayed callback that retries the message-width pass; adjustMessageWidths reposts it while the
 * fragment is not visible.
 */
package nl.daldevio.android.weather.feed;

final class FeedRenderRetry
  implements Runnable
{
  final FeedFragment fragment;

  FeedRenderRetry(FeedFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public final void run()
  {
    this.fragment.adjustMessageWidths();
  }
}
