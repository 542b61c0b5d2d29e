/*
 * Callback that receives the CloudRequest a BasicTask ran, together with its Result.
 */
package nl.daldevio.android.task.account;

import nl.daldevio.android.task.Result;
import nl.daldevio.api.request.account.cloud.CloudRequest;

public interface BasicCallback
{
	public void onComplete(CloudRequest session, Result status);
}
