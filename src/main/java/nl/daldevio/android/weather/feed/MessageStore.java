/*
 * Static holder of the current feed messages, shared by FeedFragment, FeedLoadThread and the click
 * handler. setMessages swaps the list reference, so a list fetched earlier keeps the old messages.
 */
package nl.daldevio.android.weather.feed;

import java.util.ArrayList;

public final class MessageStore
{
  private static ArrayList<Message> messages = new ArrayList();

  public static ArrayList<Message> getMessages()
  {
    return messages;
  }

  public static Message getMessage(int index)
  {
    return messages.get(index);
  }

  public static void setMessages(ArrayList<Message> newMessages)
  {
    messages = newMessages;
  }
}
