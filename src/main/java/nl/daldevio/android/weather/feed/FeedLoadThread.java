/*
 * Background thread that fetches the feed messages with a blocking API GET, stores them in
 * MessageStore and asks the fragment to rebuild its rows.
 */
package nl.daldevio.android.weather.feed;

import nl.daldevio.android.application.DaldeVioApplication;
import nl.daldevio.android.weather.api.MessagesRequest;
import nl.daldevio.api.error.ApiException;

final class FeedLoadThread extends Thread
{
  final FeedFragment fragment;

  FeedLoadThread(FeedFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public final void run()
  {
    try
    {
      MessageStore.setMessages(new MessagesRequest(DaldeVioApplication.getInstance().getConnection()).performGet().getMessages());
      this.fragment.rebuildAdapter();
      return;
    }
    catch (ApiException e)
    {
      // On an API error the store keeps what it held, empty after onCreate, and no rebuild
      // happens, so the list stays empty.
      e.printStackTrace();
    }
  }
}
