/*
 * Callback that receives a LearnTask's mode, its Result and the PairingResponse, which is null
 * when pairing fails.
 */
package nl.daldevio.android.task.learn;

import nl.daldevio.android.task.Result;
import nl.daldevio.api.devices.PairingResponse;
import nl.daldevio.api.request.device.LearnMode;

public interface LearnCallback
{
	public void onComplete(LearnMode mode, Result status, PairingResponse data);
}
