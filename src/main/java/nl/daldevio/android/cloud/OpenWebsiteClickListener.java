package nl.daldevio.android.cloud;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import nl.daldevio.android.application.AppSettings;

/**
 * Open-website button of the picker's "no DaldeVio linked" alert: opens the DaldeVio Online
 * website, where a DaldeVio is linked to the account.
 */
final class OpenWebsiteClickListener implements DialogInterface.OnClickListener {
    final CloudDaldeVioPickerFragment pickerFragment;

    OpenWebsiteClickListener(CloudDaldeVioPickerFragment pickerFragment) {
        this.pickerFragment = pickerFragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        pickerFragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AppSettings.address("https://cloud.service.example"))));
    }
}
