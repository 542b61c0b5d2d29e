package nl.daldevio.android.weather.api;

import com.google.a.x;

import java.util.ArrayList;
import java.util.Iterator;

import nl.daldevio.android.weather.feed.Message;
import nl.daldevio.api.error.InvalidResponseException;

public final class MessagesResponse extends JsonResponse {

	private ArrayList<Message> messages = new ArrayList<Message>();

	public MessagesResponse(String json) throws InvalidResponseException {
		super(json);
		Iterator<x> iterator;

		// Messages keep the order of the "response" array.
		iterator = getRoot().a("response").l().iterator();
		while (iterator.hasNext()) {
			x object = iterator.next();
			messages.add(getGson().a(object, Message.class));
		}
	}

	public final ArrayList<Message> getMessages() {
		return messages;
	}

}
