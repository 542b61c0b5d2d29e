package nl.daldevio.android.weather.map;

import android.util.Log;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.CameraPosition;

// Referenced classes of package nl.daldevio.android.weather.map:
//            WeatherMapFragment, MarkerFactory

final class CameraChangeListener
    implements GoogleMap.OnCameraChangeListener
{

    final WeatherMapFragment fragment;

    private CameraChangeListener(WeatherMapFragment weathermapfragment)
    {
        fragment = weathermapfragment;
    }

    CameraChangeListener(WeatherMapFragment weathermapfragment, byte byte0)
    {
        this(weathermapfragment);
    }

    @Override
    public final void onCameraChange(CameraPosition cameraposition)
    {
        // Re-clusters only when the zoom changed, not on a pan, and only while the filter shows
        // all markers. The comparison must happen before zoomLevel is updated. filterState must be
        // set.
        if (cameraposition.c != fragment.zoomLevel && fragment.getFilterState().isShowAll() && fragment.getFilterState().isShowingMarkers())
        {
            fragment.markerRenderer.cluster(fragment.map, fragment, MarkerFactory.getMarkers());
        }
        if (cameraposition.c != fragment.zoomLevel)
        {
            fragment.zoomLevel = cameraposition.c;
        }
        Log.d("MyMapFragment", (new StringBuilder()).append(cameraposition.c).append(" | ").append(cameraposition.b.b).append(" | ").append(cameraposition.b.c).toString());
    }
}
