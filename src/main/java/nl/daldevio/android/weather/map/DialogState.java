/*
 * States of the curated list dialog: shown, waiting for the fetch, or idle.
 */
package nl.daldevio.android.weather.map;

enum DialogState {
	DialogShown, Requesting, None
}
