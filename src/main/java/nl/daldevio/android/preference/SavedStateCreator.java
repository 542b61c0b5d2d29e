/*
 * Parcelable.Creator that rebuilds TimePreference.SavedState objects from a Parcel and creates
 * typed arrays of them.
 */
package nl.daldevio.android.preference;

import android.os.Parcel;
import android.os.Parcelable;

final class SavedStateCreator
  implements Parcelable.Creator {
  
  SavedStateCreator() {
  }
  
  
  
  public Object createFromParcel(Parcel in) {
    
    return new TimePreference.SavedState(in);
  }
  
  public Object[] newArray(int size) {
    return new TimePreference.SavedState[size];
  }
}
