// Stand-in for the support library's DialogFragment: its framework Host (a framework DialogFragment) shows the dialog.
package android.support.v4.app;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

public class DialogFragment extends Fragment {
	public void show(final FragmentManager manager, final String tag) {
		host.show(manager.fm, tag);
	}

	public void dismiss() {
		host.dismiss();
	}

	public Dialog onCreateDialog(final Bundle savedInstanceState) {
		return new Dialog(getActivity(), host.getTheme());
	}

	public void onDismiss(final DialogInterface dialog) {
	}
}
