/*
 * A Parcelable that carries no data: writeToParcel writes nothing and describeContents reports no
 * special contents, so recreating it relies entirely on CREATOR.
 */
package app.parcel;

import creators.ParcelCreator;

import android.os.Parcel;
import android.os.Parcelable;

public final class EmptyParcelable implements Parcelable {

    public static final Parcelable.Creator<EmptyParcelable> CREATOR = new ParcelCreator(11);

    public EmptyParcelable() {
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
    }
}
