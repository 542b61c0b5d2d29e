// Stand-in for HoloEverywhere's ListFragment: a Fragment showing a HoloEverywhere ListView (android.R.id.list) with an empty text (android.R.id.empty).
package com.WazaBe.HoloEverywhere.app;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.WazaBe.HoloEverywhere.LayoutInflater;
import com.WazaBe.HoloEverywhere.widget.ListView;

public class ListFragment extends Fragment {
    private ListAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(getActivity());
        ListView list = new ListView(getActivity());
        list.setId(android.R.id.list);
        TextView empty = new TextView(getActivity());
        empty.setId(android.R.id.empty);
        root.addView(list);
        root.addView(empty);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ListView list = getListView();
        list.setEmptyView(view.findViewById(android.R.id.empty));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                onListItemClick((ListView) parent, v, position, id);
            }
        });
        if (adapter != null) {
            list.setAdapter(adapter);
        }
    }

    public ListView getListView() {
        return getView() == null ? null : (ListView) getView().findViewById(android.R.id.list);
    }

    public void setListAdapter(ListAdapter adapter) {
        this.adapter = adapter;
        if (getListView() != null) {
            getListView().setAdapter(adapter);
        }
    }

    public ListAdapter getListAdapter() {
        return adapter;
    }

    public void setEmptyText(CharSequence text) {
        ((TextView) getView().findViewById(android.R.id.empty)).setText(text);
    }

    /**
     * Unlike the real ListFragment, which switches between a progress indicator and the list and
     * animates unless the NoAnimation variant is called, this stub only hides or shows the list.
     */
    public void setListShown(boolean shown) {
        getListView().setVisibility(shown ? View.VISIBLE : View.GONE);
    }

    public void setListShownNoAnimation(boolean shown) {
        setListShown(shown);
    }

    public void onListItemClick(ListView l, View v, int position, long id) {
    }
}
