/*
 * Outcome codes that the task classes pass to their callbacks when they complete.
 */
package nl.daldevio.android.task;

public enum Result
{
	Success,
	IOException,
	ConditionNotSatisfied
	;
}
