/*
 * Background thread that sends a user message as a chain of GET requests to one endpoint. The
 * first id in the list goes through a WeatherMessageRequest, each later id through a
 * WeatherAppMessageRequest, and a WeatherPostRequest closes the chain. An ApiException from any
 * request stops the remaining ones and is only logged.
 */
package nl.daldevio.android.weather.station;

import android.util.Log;

import java.util.ArrayList;

import nl.daldevio.api.Endpoint;
import nl.daldevio.api.error.ApiException;
import nl.daldevio.api.weather.WeatherAppMessageRequest;
import nl.daldevio.api.weather.WeatherMessageRequest;
import nl.daldevio.api.weather.WeatherPostRequest;

final class UserMessageSender
extends Thread
{
    final WeatherStationDetailsFragment fragment;

    private final Endpoint endpoint;
    /**
     * Raw list whose elements are cast to String; it must hold at least one element, because
     * get(0) on an empty list throws IndexOutOfBoundsException, which the ApiException catch does
     * not handle.
     */
    private final ArrayList messageIds;

    UserMessageSender( WeatherStationDetailsFragment fragment, Endpoint endpoint, ArrayList messageIds )
    {
        super();
        this.fragment = fragment;
        this.endpoint = endpoint;
        this.messageIds = messageIds;
    }

    public void run()
    {
        try
        {
            WeatherMessageRequest messageRequest = new WeatherMessageRequest( endpoint, ( String ) messageIds.get( 0 ) );
            messageRequest.performGet();

            // With a single id the loop is skipped and the closing post request follows straight
            // away.
            if( messageIds.size() > 1 )
            {
                for ( int i = 1; i < messageIds.size(); i++ )
                {
                    new WeatherAppMessageRequest( endpoint, ( String ) messageIds.get( i ) ).performGet();
                }
            }

            new WeatherPostRequest( endpoint ).performGet();
        }
        catch( ApiException apie )
        {
            Log.d( WeatherStationDetailsFragment.TAG, "Sending usermessage to daldevio failed" );
            apie.printStackTrace();
        }
    }
}
