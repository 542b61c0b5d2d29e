/*
 * Re-clusters the shared marker list when the camera's zoom changes while the show-all view with
 * markers is active. It also records the new zoom on the fragment, which is used for the next
 * comparison and for saved state.
 */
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

    /**
     * The byte argument is unused; it only makes a package-visible constructor that delegates to
     * the private one.
     */
    CameraChangeListener(WeatherMapFragment weathermapfragment, byte byte0)
    {
        this(weathermapfragment);
    }

    @Override
    public final void onCameraChange(CameraPosition cameraposition)
    {
        // This comparison runs before zoomLevel is updated below, so only a real zoom change
        // triggers a re-cluster. Panning at the same zoom does not.
        if (cameraposition.zoom != fragment.zoomLevel && fragment.getFilterState().isShowAll() && fragment.getFilterState().isShowingMarkers())
        {
            fragment.markerRenderer.cluster(fragment.map, fragment, MarkerFactory.getMarkers());
        }
        if (cameraposition.zoom != fragment.zoomLevel)
        {
            fragment.zoomLevel = cameraposition.zoom;
        }
        Log.d("MyMapFragment", (new StringBuilder()).append(cameraposition.zoom).append(" | ").append(cameraposition.target.latitude).append(" | ").append(cameraposition.target.longitude).toString());
    }
}
