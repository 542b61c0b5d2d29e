/*
 * Runs one pairing request in the background and reports the mode, the status and the
 * PairingResponse to a LearnCallback on the UI thread. A task built with a SwitchLearnRequest runs
 * that request and reports mode Learn. A task built with a LearnMode picks a request type from the
 * mode, and each of those requests is created with the application's connection. cancel clears the
 * listener so that no result is delivered afterwards.
 */
package nl.daldevio.android.task.learn;

import android.os.AsyncTask;

import nl.daldevio.android.application.DaldeVioApplication;
import nl.daldevio.android.task.Result;
import nl.daldevio.api.devices.PairingResponse;
import nl.daldevio.api.error.ApiException;
import nl.daldevio.api.request.device.LearnMode;
import nl.daldevio.api.request.device.SwitchLearnRequest;
import nl.daldevio.request.pairing.GenerateRequest;
import nl.daldevio.request.pairing.LearnRequest;
import nl.daldevio.device.smoke.LearnSmokeDevice;
import nl.daldevio.device.somfy.LearnSomfyDevice;

public final class LearnTask
	extends AsyncTask<Void, Void, Void>
{
	/**
	 * Fetched when the task is constructed; perform uses its connection only for the mode-based
	 * requests.
	 */
	private DaldeVioApplication app = DaldeVioApplication.getInstance();
	private LearnCallback listener = null;
	private LearnMode mode = null;
	private PairingResponse data = null;
	private Result status = null;
	private ApiException error = null;
	private SwitchLearnRequest source = null;
	private boolean finished = false;

	@Override
	protected final Void doInBackground(Void... params)
	{ return perform(); }
	
	@Override
	protected final void onPostExecute(Void data)
	{
		finished = true;
		if (listener != null)
			listener.onComplete(mode, status, this.data);
	}
	
	public LearnTask(LearnCallback listener, SwitchLearnRequest source)
	{
		this.listener = listener;
		this.source = source;
		// Fixes the reported mode to Learn, whatever the source request does.
		this.mode = LearnMode.Learn;
	}
	
	public LearnTask(LearnCallback listener, LearnMode mode)
	{
		this.listener = listener;
		this.mode = mode;
	}
	
	public final void cancel()
	{
		// Once the listener is cleared, onPostExecute skips the callback and the task finishes
		// silently; the background request itself keeps running.
		listener = null;
		if (listener != null && finished)
			listener.onComplete(mode, status, data);
	}
	
	private Void perform()
	{
		try
		{
			// A supplied source takes priority, so mode selects a request only when no source was
			// given.
			if (source == null)
			{
				if (mode == LearnMode.Generate)
				{
					data = new GenerateRequest(app.getConnection()).performPairing();
				}
				else
				if (mode == LearnMode.Learn)
				{
					data = new LearnRequest(app.getConnection()).performPairing();
				}
				else
				if (mode == LearnMode.LearnSmoke)
				{
					data = new LearnSmokeDevice(app.getConnection()).performPairing();
				}
				else
				if (mode == LearnMode.GenerateSomfy)
				{
					// GenerateSomfy runs an anonymous subclass of SwitchLearnRequest that is built
					// with the mode itself.
					data = new SwitchLearnRequest(app.getConnection(), mode) {}.performPairing();
				}
				else
				{
					// Any other mode, including null, runs the Somfy learn request.
					data = new LearnSomfyDevice(app.getConnection()).performPairing();
				}
			}
			else
			{
				data = source.performPairing();
			}
			status = Result.Success;
		} catch (ApiException ex)
		{
			error = ex;
			status = Result.IOException;
		}
		return null;
	}
}
