/*
 * Callback contract for handing a Bundle of data to whatever implements deliver.
 */
package nl.daldevio.android.placeholder;

import android.os.Bundle;

public interface BundleCallback {
    public void deliver(Bundle data);
}
