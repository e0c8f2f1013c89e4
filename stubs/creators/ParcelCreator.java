// Stand-in for an R8-merged Parcelable.Creator (several library creators under one name, picked by an id).
package creators;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelCreator implements Parcelable.Creator {
    public ParcelCreator(int id) {
    }

    @Override
    public Object createFromParcel(Parcel source) {
        // Unlike real creators, this stub always throws here.
        throw new UnsupportedOperationException();
    }

    @Override
    public Object[] newArray(int size) {
        throw new UnsupportedOperationException();
    }
}
