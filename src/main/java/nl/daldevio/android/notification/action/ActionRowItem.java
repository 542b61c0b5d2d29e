/*
 * Renders one rule as a row in the action list. The icon and title come from the device that the
 * rule's action targets. The subtitle wraps the parent's condition text in a localized sentence. A
 * description line shows the schedule days unless they are every day. ScheduleListItem supplies
 * the base holder and binding, and this class adds the description view to them.
 */
package nl.daldevio.android.notification.action;

import android.view.View;

import com.WazaBe.HoloEverywhere.widget.TextView;

import nl.daldevio.android.application.DaldeVioApplication;
import nl.daldevio.android.device.DeviceNavigator;
import nl.daldevio.android.list.ListItemHolder;
import nl.daldevio.android.notification.NotificationCenter;
import nl.daldevio.android.notification.ScheduleListItem;
import nl.daldevio.android.util.StyledText;
import nl.daldevio.device2.Device;
import nl.daldevio.model.Rule;
import nl.daldevio.weather.R;

public final class ActionRowItem extends ScheduleListItem
{
	private Rule action2;
	
	private DaldeVioApplication app2 = DaldeVioApplication.getInstance();
	
	public ActionRowItem(final Rule action)
	{
		super(action);
		this.action2 = action;
	}
	
	@Override
	public final int getLayoutId()
	{
		return R.layout.row_nfaction;
	}
	
	@Override
	public final ListItemHolder createHolder(final View layout)
	{
		ListItemHolder holder = super.createHolder(layout);
		holder.description = (TextView) layout.findViewById(R.id.row_action_description);
		return holder;
	}
	
	@Override
	public final CharSequence getSubtitle()
	{
		// The parent's condition text is placed between ## markers inside the localized sentence,
		// and the whole result is then passed through StyledText.applyStyles.
		return StyledText.applyStyles(app2.getString(R.string.action_when_condition, "##" + super.getSubtitle() + "##"));
	}
	
	@Override
	public final ListItemHolder bindHolder(final ListItemHolder holder)
	{
		Device device = NotificationCenter.createDeviceFromAction(action2.getAction());
		
		// The icon and title are set after super.bindHolder, so these values replace whatever the
		// parent bound.
		ListItemHolder returnValue = super.bindHolder(holder);
		returnValue.icon.setImageResource(DeviceNavigator.getListIconResource(device));
		returnValue.title.setText(device.getName() + ": " + NotificationCenter.buildActionText(action2.getAction(), true));
		String text = buildDaysText().toString();
		// An every-day schedule is detected by comparing against the localized every_day string
		// and is then treated as if no days text existed.
		if (text.equals(app2.getString(R.string.every_day)))
		{
			text = "";
		}
		// Empty text collapses the description with GONE, so the row reserves no space for it.
		returnValue.description.setVisibility(text.length() == 0 ? View.GONE : View.VISIBLE);
		returnValue.description.setText(text);
		
		return returnValue;
	}
	
}
