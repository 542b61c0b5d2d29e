package nl.daldevio.android.list;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.WazaBe.HoloEverywhere.widget.ProgressBar;
import com.WazaBe.HoloEverywhere.widget.SeekBar;
import com.WazaBe.HoloEverywhere.widget.TextView;

/**
 * The views of one list row, kept as the row view's tag so a recycled view is bound again without
 * looking them up.
 */
public class ListItemHolder {
	public int layoutId;
	public View view;
	public View rowView;
	public View arrow;
	public ImageView icon;
	public TextView text;
	public TextView subtext;
	public TextView title;
	public TextView subtitle;
	public TextView description;
	public SeekBar dimmerBar;
	public CheckBox favoriteStar;
	public ImageView switchOn;
	public ImageView switchOff;
	public ImageView button1;
	public ImageView button2;
	public ImageView button3;
	public ImageView collapseView;
	public ImageView favoriteView;
	public ImageView dragHandle;
	public ImageView snapshotView;
	public ProgressBar progressBar;
}
