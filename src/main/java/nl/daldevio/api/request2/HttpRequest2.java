/*
 * Base for GET requests to a device, sent either straight over HTTP or through the cloud
 * forwarding service. Subclasses shape the address by overriding buildUrl and add headers in
 * authenticate. fetchBytes then repeats single attempts made by executeGet up to retryCount times,
 * pausing one second after each failure. For cloud endpoints a JSON reply is parsed as a cloud
 * response; on an expired session the code logs in again and writes the new session id into the
 * shared endpoint before the loop goes on. Logged URLs and messages pass through hideSession, so
 * the session id is masked.
 */
package nl.daldevio.api.request2;

import android.util.Log;

import nl.daldevio.android.application.AppSettings;
import nl.daldevio.api.CloudConnectionInfo;
import nl.daldevio.api.Endpoint;
import nl.daldevio.api.error.ApiException;
import nl.daldevio.api.error.CloudWizardException;
import nl.daldevio.api.error.ConnectionException;
import nl.daldevio.api.error.InvalidResponseException;
import nl.daldevio.api.error.NotFoundException;
import nl.daldevio.api.request.account.LoginRequest;
import nl.daldevio.api.cloud.CloudErrorCode;
import nl.daldevio.api.cloud.CloudResponse;

import org.apache.http.HttpEntity;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public abstract class HttpRequest2 {

	private Endpoint device;
	/**
	 * Number of attempts fetchBytes makes; zero or less means no request at all and ends in
	 * InvalidResponseException.
	 */
	private int retryCount = 4;
	/**
	 * Milliseconds allowed for opening the connection; it is read again on every attempt, so a
	 * setter call affects the next attempt.
	 */
	private int connectTimeout = 10000;
	/**
	 * Milliseconds to wait for data on an open socket, also read on every attempt.
	 */
	private int socketTimeout = 5000;
	
	public HttpRequest2(Endpoint device) {
		this.device = device;
	}
	
	public final void setRetryCount(int retryCount) {
		this.retryCount = retryCount;
	}
	
	public final void setConnectTimeout(int connectTimeout) {
		this.connectTimeout = connectTimeout;
	}
	
	public final void setSocketTimeout(int socketTimeout) {
		this.socketTimeout = socketTimeout;
	}
	
	/**
	 * Only spaces are changed, e.g. "Living room" becomes "Living+room"; every other character
	 * passes through unescaped.
	 */
	public static String encodeSpaces(String data) {
		return data.replace(' ', '+');
	}
	
	protected String buildUrl() {
		String url;
		if(device instanceof CloudConnectionInfo) { //If this is a cloud device
			CloudConnectionInfo target = (CloudConnectionInfo) device;
			url = AppSettings.address("https://cloud.service.example") + "/forward/" + target.getSession() + "/" + target.getSerial() + "/";
		} else {
			if (device.getPort() == 80) {
				url = "http://" + device.getHost() + "/";
			} else {
				url = "http://" + device.getHost() + ":" + device.getPort() + "/";
			}
		}
		return url;
	}
	
	protected final Endpoint getDevice() {
		return device;
	}
	
	/**
	 * Lets a request add headers, such as authentication, before it is sent.
	 */
	protected void authenticate(HttpRequest request) {
	}
	
	//Masks the cloud session id, which is part of every cloud URL, before logging
	private String hideSession(String text) {
		if (text != null && device instanceof CloudConnectionInfo) {
			String session = ((CloudConnectionInfo) device).getSession();
			if (session != null && session.length() > 0) {
				return text.replace(session, "***");
			}
		}
		return text;
	}
	
	/**
	 * Returns the body of the first attempt that succeeds; after retryCount failures it throws the
	 * last failure. With retryCount 4, three connection errors followed by a 200 return the body
	 * after about three seconds of pauses.
	 */
	protected final byte[] fetchBytes() {
		ApiException last = null;
        //Try up to retryCount times before giving up:
        for(int t = 0; t < retryCount; t++) {
        	try {
        		byte[] contents = executeGet();
        		Log.d("Request", "Successfully received " + contents.length + " bytes.");
        		//If this is a cloud request, check the response for specific cloud errors:
        		if(device instanceof CloudConnectionInfo) {
        			// Only a body that parses as a JSON object is checked for cloud errors; any
        			// other body is returned unchanged.
        			boolean isJson = true;
        	
        			try {
        				new JSONObject(new String(contents));
        			} catch (Throwable e) {
        				Log.d("Request", "This is a cloud request, but the response is not (valid) JSON. Not checking for cloud errors.");
        				isJson = false;
        			}
        		
        			if(isJson) {
        				try {
        					//Parsing throws when the cloud reports an error
        					new CloudResponse(new String(contents));
        				} catch(CloudWizardException e) {
        					CloudConnectionInfo target = (CloudConnectionInfo) device;
        					// Only an invalid session is recovered; any other cloud error is
        					// thrown on.
        					if(e.getCloudError() == CloudErrorCode.InvalidSession) {
        						//Automatically logon again:
        						Log.w("CloudRecover", "Cloud session expired while requesting: " + hideSession(buildUrl()));
        						// Logs in again with the email and token stored on the endpoint.
        						LoginRequest login = new LoginRequest(target.getEmail(), target.getToken());
        						login.performGet();
        				
        						// The new session is written to the shared endpoint, so buildUrl
        						// and any later request on it use the new session.
        						target.setSession(login.getSession().getSessionId());

        						// The continue skips the pause but still uses up one attempt, so
        						// an expiry on the final attempt ends the loop without a retry
        						// and, if nothing failed before, ends in InvalidResponseException.
        						Log.w("CloudRecover", "Cloud session recovered, New URL is: " + hideSession(buildUrl()));
        						//Repeat the request with the new session
        						continue;
        					} else {
        						throw e;
        					}
        				}
        			}
        		}
        	
        		return contents;
        	} catch(ApiException e) {
        		Log.e("Request", "Request failed [" + t + "]: " + hideSession(e.getMessage()));
        		// Keeps the latest failure so that the final throw reports it.
        		last = e;
        	
        		//Wait 1 second between retries
        		try {
        			// The pause also follows the last failed attempt, before the code gives up.
        			Thread.sleep(1000);
        		} catch(InterruptedException x) {
        			// An interruption restores the thread's flag and stops retrying at once with
        			// the current failure.
        			Thread.currentThread().interrupt();
        			throw e;
        		}
        	}
        }
        
        if (retryCount > 1) {
            Log.e("Request", "Request failed " + retryCount + " times in a row. Giving up.");
        }
        
        // last is null only when no attempt failed, e.g. retryCount zero or an expired session on
        // the final attempt.
        if(last != null) {
        	throw last;
        }
        
        Log.w("Request", "?! Last exception is NULL");
        throw new InvalidResponseException();
	}
	
	protected final String fetchString() {
		return new String(fetchBytes());
	}

	/**
	 * Makes one attempt with a new client. Status 200 returns the body bytes, or null when there
	 * is no entity. Status 404 throws NotFoundException; any other exception leaves wrapped in a
	 * ConnectionException.
	 */
	private byte[] executeGet() {
        HttpResponse result = null;
        HttpClient client = null;

        try {
            byte[] data = null;
            
			// The URL is rebuilt on every attempt, so a session renewed in fetchBytes takes effect
			// here.
			HttpGet method = new HttpGet(buildUrl());
			authenticate(method);
			
			// A new client per attempt applies the current timeout fields.
			HttpParams params = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(params, this.connectTimeout);
			HttpConnectionParams.setSoTimeout(params , this.socketTimeout);
			
			client = new DefaultHttpClient(params);
			
			Log.d("Request", "Requesting URL: " + hideSession(method.getURI().toString()));
			result = client.execute(method);
	
			if (result.getStatusLine().getStatusCode() == 200) {
				HttpEntity entity = result.getEntity();
				if (entity != null) {
					data = EntityUtils.toByteArray(entity);
				}
			} else if (result.getStatusLine().getStatusCode() == 404) {
				throw new NotFoundException(method.getURI().toString());
			} else {
				throw new ConnectionException();
			}
	        return data;
        } catch(ApiException e) {
        	// NotFoundException and the other ApiExceptions raised above pass through as they are
        	// instead of being wrapped again.
        	throw e;
        } catch(Exception e) {
        	throw new ConnectionException(e);
        } finally {
            // Releasing the entity and shutting down the connection manager frees the connection
            // however the attempt ended; errors during release are ignored.
            if (result != null && result.getEntity() != null) {
            	try {
            		result.getEntity().consumeContent();
            	} catch(Exception e) {}
            }
            if (client != null) {
            	client.getConnectionManager().shutdown();
            }
        }
	}

}
