package nl.daldevio.android.menu;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.WazaBe.HoloEverywhere.LayoutInflater;
import com.WazaBe.HoloEverywhere.sherlock.SFragment;

import nl.daldevio.weather.R;

/**
 * Placeholder page that only displays the title passed to newInstance, read back from its
 * arguments.
 */
public final class TitledFragment extends SFragment {
    /**
     * Creates a fragment that shows the given title.
     *  
     * @param title The title associated with this page.
     * @return a new instance of {@link TitledFragment}
     */
    public static TitledFragment newInstance(String title) {
        TitledFragment f = new TitledFragment();

        Bundle b = new Bundle();
        // The title goes in the arguments bundle so it is still there when the system recreates
        // the fragment.
        b.putString("title", title);

        f.setArguments(b);

        return f;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dummy, null);
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        // The view exists by now because onCreateView has run. A missing "title" key shows
        // "Unknown".
        super.onActivityCreated(savedInstanceState);
        ((TextView) this.getView().findViewById(R.id.dummy_text)).setText(getArguments().containsKey("title") ? getArguments().getString("title") : "Unknown");
    }
}
