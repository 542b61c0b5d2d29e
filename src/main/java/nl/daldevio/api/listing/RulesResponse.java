/*
 * Builds Rule objects from the reply's response array. For each element it reads the id and sensor
 * fields, then drops the element when its sensor type text is unknown. For kept elements it goes
 * on to read the event, trigger, at most one action, receivers, time window, days, sound and
 * active flag. A malformed field in any kept element throws InvalidResponseException for the whole
 * reply.
 */
package nl.daldevio.api.listing;

import java.util.ArrayList;
import java.util.List;

import nl.daldevio.api.error.CloudWizardException;
import nl.daldevio.api.error.DaldeVioException;
import nl.daldevio.api.error.InvalidResponseException;
import nl.daldevio.api.base.ArrayResponse;
import nl.daldevio.model.Action;
import nl.daldevio.model.EventType;
import nl.daldevio.model.Rule;
import nl.daldevio.model.SensorType;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class RulesResponse extends ArrayResponse
{
	private List<Rule> rules = new ArrayList<Rule>();

	public final List<Rule> getRules()
	{
		return rules;
	}

	public RulesResponse(String in) throws CloudWizardException, DaldeVioException, InvalidResponseException
	{
		super(in);

		try
		{
			for(int i=0; i < items.length(); i++)
			{
				JSONObject item = items.getJSONObject(i);
				Rule rule = new Rule();
				rule.setId(parseInteger(item, "id"));
				rule.setSensorType(SensorType.fromValue(item.getString("sensor_type")));
				rule.setSensorId(parseInteger(item, "sensor_id"));
				// Elements with an unrecognised "sensor_type" are left out here, so their
				// remaining fields are never checked.
				if (rule.getSensorType() == null)
					continue;

				// A missing or "nodata" event becomes Integer.MIN_VALUE, which no EventType
				// carries, so the rule's event is null.
				rule.setEvent(EventType.fromCode(parseInteger(item, "event")));
				rule.setTrigger(parseDouble(item, "trigger"));

				JSONArray actions = item.getJSONArray("actions");
				// An Action is built only when the actions array has exactly one element; zero or
				// several leave the rule's action null. These keys are camelCase, unlike the
				// rule's own snake_case keys.
				if (actions.length() == 1)
				{
					JSONObject action = actions.getJSONObject(0);
					Action ruleAction = new Action();
					ruleAction.setActionType(action.getString("sensorType"));
					// An unknown action type text leaves the rule without an action.
					if (ruleAction.getActionType() != null)
					{
						ruleAction.setSensorId(action.getInt("sensorID"));

						// up/on = 1, down/off = 0, favorite = 2, else a numeric value
						String value = action.getString("value");
						if (value.equals("up") || value.equals("on"))
							ruleAction.setValue(1);
						else if (value.equals("down") || value.equals("off"))
							ruleAction.setValue(0);
						else if (value.equals("favorite"))
							ruleAction.setValue(2);
						else
						{
							// Example: "35" stores 35, while "half" throws
							// InvalidResponseException naming the value.
							try
							{
								ruleAction.setValue(Integer.parseInt(value));
							}
							catch (NumberFormatException nfe)
							{
								throw new InvalidResponseException(new JSONException("Invalid action value: " + value));
							}
						}
							
						ruleAction.setOffTime(action.getInt("offTime"));

						rule.setAction(ruleAction);
					}
				}

				// "receivers" and "days" are required arrays, and their entries are appended in
				// order to the lists the Rule already holds.
				JSONArray r = item.getJSONArray("receivers");
				for(int j=0; j < r.length(); j++)
					rule.getReceivers().add(r.getInt(j));

				rule.setStartTime(item.getString("startTime"));
				rule.setEndTime(item.getString("endTime"));

				JSONArray d = item.getJSONArray("days");
				for(int j=0; j < d.length(); j++)
					rule.getDays().add(d.getInt(j));

				rule.setSoundId(parseInteger(item, "sound_id"));
				// Only the exact text "yes" marks the rule active.
				rule.setActive(item.getString("active").equals("yes"));

				rules.add(rule);
			}
		}
		catch (JSONException e)
		{
			throw new InvalidResponseException(e);
		}
	}
}
