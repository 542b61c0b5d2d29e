/*
 * List row that shows one fixed text in the row_suntime layout and cannot be selected.
 */
package nl.daldevio.android.device.timer;

import android.view.View;

import com.WazaBe.HoloEverywhere.widget.TextView;

import nl.daldevio.android.list.ListItemHolder;
import nl.daldevio.android.list.rows.ListRow;
import nl.daldevio.weather.R;

public final class TriggerRowItem extends ListRow {
    private String text;

    public TriggerRowItem(final String text) {
        this.text = text;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.row_suntime;
    }

    /**
     * Only the title text view is looked up and kept in the holder; bindHolder depends on a holder
     * made here, since it writes to holder.text.
     */
    @Override
    public final ListItemHolder createHolder(final View view) {
        final ListItemHolder holder = new ListItemHolder();
        holder.text = (TextView) view.findViewById(R.id.row_title_text);
        return holder;
    }

    @Override
    public final ListItemHolder bindHolder(ListItemHolder holder) {
        holder.text.setText(this.text);
        return holder;
    }

    @Override
    public final boolean isSelectable() {
        return false;
    }
}
