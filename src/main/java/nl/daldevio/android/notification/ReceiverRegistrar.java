/*
 * Makes sure the connected DaldeVio holds a current notification receiver for this device's push
 * registration token. registerReceiver first checks the saved id, then looks for a receiver
 * already carrying the token, and only then creates or edits one through saveReceiver.
 * saveReceiver prefixes the token with gcm_, splits it into 64-character chunks and sends the
 * first with an add or edit request and the rest as append requests. The id and name that end up
 * in use are written back to NotificationPreferences.
 */
package nl.daldevio.android.notification;

import android.util.Log;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import nl.daldevio.android.application.DaldeVioApplication;
import nl.daldevio.android.task.Result;
import nl.daldevio.api.Endpoint;
import nl.daldevio.api.base.ErrorCode;
import nl.daldevio.api.listing.DeviceResponse;
import nl.daldevio.api.error.CloudWizardException;
import nl.daldevio.api.error.DaldeVioException;
import nl.daldevio.api.error.InvalidResponseException;
import nl.daldevio.notification.NotificationReceiversFullRequest;
import nl.daldevio.notification.NotificationRuleAddRequest;
import nl.daldevio.notification.NotificationRuleAppendRequest;
import nl.daldevio.notification.NotificationRuleEditRequest;
import nl.daldevio.notification.NotificationRuleGetRequest;
import nl.daldevio.model.Device;

public final class ReceiverRegistrar {
    /**
     * Returns ConditionNotSatisfied when there is no registration id, no settings or no name.
     * Otherwise it ensures the DaldeVio holds a receiver with the stored name and token. Device
     * errors propagate, except InvalidId during the lookup.
     */
    public static Result registerReceiver() throws CloudWizardException, DaldeVioException, InvalidResponseException {
        NotificationPreferences settings = DaldeVioApplication.getInstance().createNotifier();
        NotificationCenter notificationCenter = NotificationCenter.getInstance();
        Result result;
        if (!notificationCenter.hasRegistrationId() || settings == null) {
            Log.w("NRegistration", "Unable to register notification receiver: Not yet registered with C2DM service or not connected to a DaldeVio.");
            result = Result.ConditionNotSatisfied;
        } else {
            String name = settings.getName();
            int id = settings.getId();
            // An id of 0 or more means a receiver was saved before, so it is checked against the
            // DaldeVio first.
            if (id >= 0) {
                try {
                    String token = notificationCenter.getRegistrationId();
                    DeviceResponse response =  (new NotificationRuleGetRequest(DaldeVioApplication.getInstance().getConnection(), id)).performGet();
                    // true: up to date, false: needs an update, null: cannot be reused
                    Boolean valid;
                    // Only receivers named android count. The stored device name is compared with
                    // the response's type field, and the token with its target.
                    if (response.getName().equals("android")) {
                        if (response.getType().equals(name) && response.getTarget().equals(token)) {
                            valid = true;
                        } else if (response.getType().equals(name) || response.getTarget().equals(token)) {
                            valid = false;
                        } else if (!response.getTarget().startsWith("gcm_")) {
                            valid = false;
                        } else {
                            valid = null;
                        }
                    } else {
                        valid = null;
                    }
                    
                    if (valid == null) {
                        Log.d("NRegistration", "Name: " + name);
                        Log.d("NRegistration", "Receiver has changed and cannot be valid.");
                        // Dropping the id to -1 makes the code below search by token or create a
                        // new receiver instead of editing this one.
                        settings.saveIdAndName(-1, name);
                        id = -1;
                    } else if (valid) {
                        Log.d("NRegistration", "Receiver is still up to date.");
                        return Result.Success;
                    }
                } catch (DaldeVioException e) {
                    // InvalidId means the saved receiver no longer exists, so it is handled like
                    // an unusable receiver. Every other device error is rethrown.
                    if (e.getDeviceError() == ErrorCode.InvalidId) {
                        Log.d("NRegistration", "Receiver has been removed and is therefore no longer valid.");
                        settings.saveIdAndName(-1, name);
                        id = -1;
                    } else {
                        throw e;
                    }
                }
                // A non-negative id at this point means valid was false, so saveReceiver will
                // later edit the receiver with this id.
                if (id >= 0) {
                    Log.d("NRegistration", "Receiver has changed and needs to be updated (id=" + id + ")");
                }
            }

            if (id < 0) {
                // With no usable id, an existing receiver already carrying the token is reused
                // instead of adding a duplicate.
                Device existingRecv = findReceiverByToken(notificationCenter.getRegistrationId());
                if (existingRecv != null) {
                    id = existingRecv.getId();
                    // A different, non-empty name keeps the found id and falls through to
                    // saveReceiver, which edits that receiver. An empty or equal name adopts the
                    // found receiver as it is and saves its type as the name.
                    if (name.length() > 0 && !existingRecv.getType().equals(name)) {
                        Log.d("NRegistration", "Found receiver with same token but different name. Reusing receiver ID " + id);
                    }
                    else {
                        Log.d("NRegistration", "Found receiver with same token and same name. Reusing receiver ID " + id);
                        settings.saveIdAndName(existingRecv.getId(), existingRecv.getType());
                        return Result.Success;
                    }
                }
            }
            
            // An empty name is reached here only when no receiver was reused above, and then
            // nothing is sent.
            if (name.length() == 0) {
                Log.w("NRegistration", "Unable to register notification receiver: No name has been specified yet.");
                result = Result.ConditionNotSatisfied;
            } else {
                notificationCenter.getRegistrationId();
                // saveReceiver returns the server's new id for a negative input, or the same id
                // after an edit.
                id = saveReceiver(id, name);
                settings.saveIdAndName(id, name);
                result = Result.Success;
            }
        }
        return result;
    }

    /**
     * Fetches the full receiver list and returns the first android receiver whose target equals
     * the token or gcm_ plus the token. Returns null when none matches.
     */
    private static Device findReceiverByToken(String token) throws CloudWizardException, DaldeVioException, InvalidResponseException {
        DaldeVioApplication application = DaldeVioApplication.getInstance();
        for (Device device : (new NotificationReceiversFullRequest(application.getConnection())).performGet().getDevices()) {
            if (device.getName().equals("android") && (device.getTarget().equals(token) || device.getTarget().equals("gcm_" + token))) {
                return device;
            }
        }
        return null;
    }

    /**
     * A negative id adds a receiver and takes the id the server returns; otherwise the existing
     * receiver is edited. Either request carries only the first chunk, and later chunks are
     * appended in order to that id. For example, a 150-character prefixed token is sent as 64,
     * then 64, then 22 characters.
     */
    private static int saveReceiver(int receiverid, String name) throws CloudWizardException, DaldeVioException, InvalidResponseException {
		// The string always starts with gcm_, so the list has at least one chunk and the first
		// next() call cannot fail.
		Iterator<String> chunks = splitToken("gcm_" + NotificationCenter.getInstance().getRegistrationId()).iterator();
        Endpoint connection = DaldeVioApplication.getInstance().getConnection();

        int id = receiverid;
		if (id < 0) {
            id = new NotificationRuleAddRequest(connection, name, chunks.next()).performGet();
        } else {
            new NotificationRuleEditRequest(connection, id, name, chunks.next()).performGet();
        }
        
        while (chunks.hasNext()) {
            new NotificationRuleAppendRequest(connection, id, chunks.next()).performGet();
        }
        return id;
    }
    
	/**
	 * Cuts the token into consecutive pieces of at most 64 characters, with only the last possibly
	 * shorter. An empty string yields an empty list.
	 */
	private static List<String> splitToken(String token) {
        List<String> l = new ArrayList<String>();
        int chunkSize = 64;
        for (int n=0; n < token.length(); n += chunkSize) {
            int start = n;
            int end = Math.min(token.length(), n + chunkSize);
            l.add(token.substring(start, end));
        }
        return l;
    }
}
