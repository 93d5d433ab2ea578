/*
 * Parcelable creator that rebuilds UnderlinePageIndicator.SavedState from a parcel and allocates
 * typed arrays of it.
 */
package com.galdalio.travel.views;

import android.os.Parcel;
import android.os.Parcelable;

final class SavedStateCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new UnderlinePageIndicator.SavedState(parcel);
    }

    @Override
    public final Object[] newArray(int size) {
        return new UnderlinePageIndicator.SavedState[size];
    }

}
