/*
 * Creates a notification in three steps. The inherited execute runs first and yields the new id,
 * with buildUrl here supplying the nf/add address. NotificationTimeRequest then sets the time
 * window and NotificationActionRequest the action, both on the same endpoint. A failure in either
 * follow-up is printed to standard error and rethrown, so any step after it is skipped.
 */
package nl.daldevio.notification;

import java.util.List;

import nl.daldevio.api.Endpoint;
import nl.daldevio.api.error.ApiException;
import nl.daldevio.api.error.CloudWizardException;
import nl.daldevio.api.error.DaldeVioException;
import nl.daldevio.api.error.InvalidResponseException;
import nl.daldevio.api.request.device.AddDeviceRequest;
import nl.daldevio.device.SensorDevice;
import nl.daldevio.device2.Device;
import nl.daldevio.model.Action;
import nl.daldevio.model.EventType;
import nl.daldevio.model.SensorType;

public final class NotificationAddRequest extends AddDeviceRequest {

	private SensorType type;
	private int channel;
	private EventType trigger;
	private int notificationId;
	private List<Integer> receiverIds;
	private String startTime;
	private String endTime;
	private List<Integer> days;
	private int flags;
	private Action action;
	
	/**
	 * Sensor devices take their type from the sensor kind and other devices from the device type,
	 * and the device id becomes the channel. The name passed up is empty because the add URL built
	 * here never uses it.
	 */
	public NotificationAddRequest(Endpoint device, Device device2, EventType trigger, int notificationId, List<Integer> receiverIds, String startTime, String endTime, List<Integer> days, int flags, Action action) {
		super(device, "", device2.getType());
		if (device2 instanceof SensorDevice) {
			this.type = SensorType.fromSensorKind(((SensorDevice) device2).getSensorType());
		} else {
			this.type = SensorType.fromDeviceType(device2.getType());
		}
		this.channel = device2.getDeviceId();
		this.trigger = trigger;
		this.notificationId = notificationId;
		this.receiverIds = receiverIds;
		this.startTime = startTime;
		this.endTime = endTime;
		this.days = days;
		this.flags = flags;
		this.action = action;
	}
	
	/**
	 * Receiver ids are joined with commas, e.g. [4, 9] gives
	 * nf/add/<type>/<channel>/<trigger>/<id>/4,9/<flags>; an empty list leaves that segment empty.
	 * The URL starts from getBaseUrl, not from the inherited buildUrl.
	 */
	@Override
	protected final String buildUrl() {
		StringBuilder rids = new StringBuilder();
		for (int id : receiverIds) {
			if (rids.length() > 0) {
				rids.append(",");
			}
			rids.append(id);
		}
		
		return super.getBaseUrl() + "nf/add/" + type.getValue() + "/" + channel
				+ "/" + trigger.getCode() + "/" + notificationId + "/"
				+ rids.toString() + "/" + flags;
	}
	
	@Override
	public final int execute() throws CloudWizardException, DaldeVioException, InvalidResponseException {
		// The local id returned by the inherited execute shadows the field, and this returned id,
		// not the constructor's, addresses both follow-up requests.
		int notificationId = super.execute();
		
		//Set the time:
		try {
			new NotificationTimeRequest(getDevice(), notificationId, startTime, endTime, days).performGet();
		} catch (ApiException e) {
			System.err.println("Notification time set request failed.");
			throw e;
		}
		
		//Set the action:
		try {
			new NotificationActionRequest(getDevice(), notificationId, action).performGet();
		} catch (ApiException e) {
			System.err.println("Notification action set request failed.");
			throw e;
		}
		
		return notificationId;
	}
	
}
