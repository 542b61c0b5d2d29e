package nl.daldevio.android.cloud;

import android.content.DialogInterface;

/**
 * Close button of the picker's "no DaldeVio linked" alert: closes the alert and the picker.
 */
final class PickerCloseClickListener implements DialogInterface.OnClickListener {
    final CloudDaldeVioPickerFragment pickerFragment;

    PickerCloseClickListener(CloudDaldeVioPickerFragment pickerFragment) {
        this.pickerFragment = pickerFragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        pickerFragment.getActivity().finish();
    }
}
