/*
 * Backs a list view with a list of ListRow objects, where each row supplies its own layout id,
 * creates its view holder and binds its data into it. getView reuses a recycled view only when the
 * holder stored on it was built for the same layout id; otherwise it inflates a new view. It then
 * attaches the row to the view, sets the holder's icon from a bitmap cache keyed by the row's item
 * type, and lets the row bind the rest. Title rows report as disabled, and every mutator calls
 * notifyDataSetChanged so the list redraws.
 */
package nl.daldevio.android.list;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.WazaBe.HoloEverywhere.LayoutInflater;

import java.util.ArrayList;
import java.util.List;

import nl.daldevio.android.list.rows.ListRow;
import nl.daldevio.android.list.rows.TitleRow;
import nl.daldevio.weather.R;

/**
 * Item adapter for the list rows
 */
public class ItemAdapter extends BaseAdapter {

    private static final int TAG_ViewHolder = R.id.TAG_ViewHolder;
    private static final int TAG_Object = R.id.TAG_Object;


    private LayoutInflater inflater;
    /**
     * Decoded icons keyed by the resource id taken from getItemType; entries are kept for the
     * adapter's lifetime.
     */
    private SparseArray<Bitmap> bitmapCache = new SparseArray<Bitmap>();
    private Context context;
    private List<ListRow> items;

    public ItemAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
        this.items = new ArrayList<ListRow>();
        this.context = context;
    }

    /**
     * Keeps the caller's list by reference rather than copying it.
     */
    public final void setItems(List<ListRow> items) {
        this.items = items;
        this.notifyDataSetChanged();
    }

    public final Context getContext() {
        return context;
    }

    public final void clearItems() {
        this.items = new ArrayList<ListRow>();
        this.notifyDataSetChanged();
    }

    public final List<ListRow> getItems() {
        return this.items;
    }

    public final void addItem(ListRow listRow) {
        this.items.add(listRow);
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int i) {
        return this.items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is just the position, so it does not follow a row when rows are reordered.
        return i;
    }

    public final int indexOfItem(Object item) {
        return items.indexOf(item);
    }

    @Override
    public boolean isEnabled(int position) {
        Object item = this.getItem(position);
        return !(item instanceof TitleRow);
    }

    @Override
    public boolean areAllItemsEnabled() {
        // Returning false makes the ListView ask isEnabled for each position instead of treating
        // every row as clickable.
        return false;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ListRow listRow = items.get(position);
        View view = convertView;
        // A recycled view may come from a row with another layout; its holder would then point at
        // the wrong widgets, so it is discarded and a fresh view is inflated.
        if (view != null) {
            ListItemHolder existing = (ListItemHolder) view.getTag(TAG_ViewHolder);
            if (existing == null || existing.layoutId != listRow.getLayoutId())
                view = null;
        }

        if (view == null) {
            view = this.inflater.inflate(listRow.getLayoutId(), null);
            // The view was inflated without a parent, so it gets list layout params here: full
            // width, height wrapped to its content.
            view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
            view.setTag(TAG_ViewHolder, listRow.createHolder(view));
        }

        view.setTag(TAG_Object, listRow);
        ListItemHolder holder = (ListItemHolder) view.getTag(TAG_ViewHolder);
        holder.layoutId = listRow.getLayoutId();
        // A non-zero item type is used as a drawable resource id, and each id is decoded only
        // once; a zero type clears the icon so a recycled view does not show the previous row's
        // image.
        if (holder.icon != null && listRow.getItemType() != 0) {
            ImageView icon = holder.icon;
            int image = listRow.getItemType();
            if (bitmapCache.get(image) == null)
                bitmapCache.put(image, BitmapFactory.decodeResource(context.getResources(), image));
            icon.setImageBitmap(bitmapCache.get(image));
        } else if (holder.icon != null) {
            ((ImageView) holder.icon).setImageDrawable(null);
        }
        listRow.bindHolder(holder);
        return view;
    }
}
