/*
 * After the map finishes loading, on layouts with a secondary frame this hides the frame, removes
 * any fragment shown in it, and sets the activity title. On layouts without that frame it does
 * nothing.
 */
package nl.daldevio.android.weather.map;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import nl.daldevio.android.device.DeviceNavigator;
import nl.daldevio.weather.R;

// Referenced classes of package nl.daldevio.android.weather.map:
//            WeatherMapFragment

final class MapLoadedListener
    implements com.google.android.gms.maps.GoogleMap.OnMapLoadedCallback
{

    final WeatherMapFragment fragment;

    private MapLoadedListener(WeatherMapFragment weathermapfragment)
    {
        fragment = weathermapfragment;
    }

    /**
     * The byte argument is ignored; it only gives the package a non-private constructor that
     * delegates to the private one.
     */
    MapLoadedListener(WeatherMapFragment weathermapfragment, byte byte0)
    {
        this(weathermapfragment);
    }

    public final void onMapLoaded()
    {
        if (DeviceNavigator.hasSecondaryFrame(fragment.getActivity()))
        {
            fragment.getActivity().findViewById(R.id.secondary_frame).setVisibility(View.GONE);
            FragmentManager fragmentmanager = fragment.getActivity().getSupportFragmentManager();
            FragmentTransaction fragmenttransaction = fragmentmanager.beginTransaction();
            Fragment fragment1 = fragmentmanager.findFragmentById(R.id.secondary_frame);
            // The frame may hold no fragment, so removal is skipped on null. The transaction is
            // committed either way.
            if (fragment1 != null)
            {
                fragmenttransaction.remove(fragment1);
            }
            // The title is set only in the two-pane case, together with hiding the pane.
            fragmenttransaction.commit();
            fragment.getActivity().setTitle(R.string.menu_sharedweather);
        }
    }
}
