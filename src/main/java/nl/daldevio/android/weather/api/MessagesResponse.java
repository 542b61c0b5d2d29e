/*
 * Maps each element of the response array, in order, to a Message through the Gson set up by
 * JsonResponse; an empty array gives an empty list.
 */
package nl.daldevio.android.weather.api;

import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.Iterator;

import nl.daldevio.android.weather.feed.Message;
import nl.daldevio.api.error.InvalidResponseException;

public final class MessagesResponse extends JsonResponse {

	private ArrayList<Message> messages = new ArrayList<Message>();

	public MessagesResponse(String json) throws InvalidResponseException {
		super(json);
		Iterator<JsonElement> iterator;

		iterator = getRoot().get("response").getAsJsonArray().iterator();
		while (iterator.hasNext()) {
			JsonElement object = iterator.next();
			messages.add(getGson().fromJson(object, Message.class));
		}
	}

	public final ArrayList<Message> getMessages() {
		// The internal list itself is returned, not a copy.
		return messages;
	}

}
