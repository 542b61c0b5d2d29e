/*
 * Reuses ProbeTask's background and UI-thread flow to run an EditDeviceRequest and report to a
 * PairCallback. It passes nulls to the parent constructor and overrides perform, notifyResult and
 * getError. As a result the parent's own request, listener and value are never read, and its
 * same-named fields are hidden by these.
 */
package nl.daldevio.android.task.device.probe;

import nl.daldevio.android.task.Result;
import nl.daldevio.android.task.device.pair.PairCallback;
import nl.daldevio.api.error.ApiException;
import nl.daldevio.api.request.device.EditDeviceRequest;

public final class SubProbeTask
	extends ProbeTask
{
	private PairCallback listener = null;
	private EditDeviceRequest request = null;
	private Result status = null;
	private ApiException error = null;
	private boolean finished = false;

	public SubProbeTask(PairCallback listener, EditDeviceRequest request)
	{
		super(null, null);
		this.listener = listener;
		this.request = request;
	}

	@Override
	protected final Void perform()
	{
		try
		{
			request.performGet();
			status = Result.Success;
		} catch (ApiException ex)
		{
			error = ex;
			status = Result.IOException;
		}
		return null;
	}
	
	@Override
	protected final void notifyResult()
	{
		finished = true;
		if (listener != null)
			listener.onComplete(status);
	}
	
	@Override
	public final ApiException getError()
	{ return error; }
}
