/*
 * Holds a set of display settings, such as colors, offsets, text, badge sizes, locale and
 * visibility, and flattens them into an Android Parcel. Boxed Integer and Boolean fields can hold
 * null, while primitive ints always carry a value. writeToParcel emits every field in one fixed
 * sequence, and CREATOR must read them back in that same sequence. Adding, removing or reordering
 * a field therefore means changing both sides together.
 */
package app.state;

import android.os.Parcel;
import android.os.Parcelable;
import creators.ParcelCreator;

import java.util.Locale;

public final class ParcelableState implements Parcelable {
    /**
     * Android requires this static CREATOR for Parcelable types. Whatever it builds must read
     * values in exactly the order writeToParcel writes them.
     */
    public static final Parcelable.Creator<ParcelableState> CREATOR = new ParcelCreator(14);
    public Integer alpha;
    public int anchorOffset;
    public Integer backgroundColor;
    public Integer badgeGravity;
    public Integer badgeHeight;
    public Integer badgeTextColor;
    public Integer badgeWidth;
    public Integer borderColor;
    public CharSequence contentDescription;
    public Boolean enabled;
    public Integer fillColor;
    public int heightOffset;
    public Integer horizontalOffset;
    public int iconResId = 0;
    public Integer iconColor;
    public Boolean isVisible;
    public CharSequence label;
    public Locale locale;
    public int maxCharacterCount;
    public Integer maxNumber;
    public int number;
    public Integer padding;
    public Integer shadowColor;
    public Integer strokeColor;
    public String text;
    public Integer textColor;
    public Integer textSizeOffset;
    public Integer verticalOffset;
    public int widthOffset;

    /**
     * The no-argument constructor sets alphaValue to 255, the width, height and anchor offsets to
     * -2, and isVisible to true. The int-argument constructor below skips all of these, so the two
     * constructors give different starting states.
     */
    public ParcelableState() {
        alphaValue = 255;
        widthOffset = -2;
        heightOffset = -2;
        anchorOffset = -2;
        isVisible = Boolean.TRUE;
    }

    // Leaves every field at its Java default.
    public ParcelableState(int i) {}

    /**
     * Writes all thirty fields in a fixed order, mixing writeInt, writeSerializable and
     * writeString. The order here is the wire format.
     */
    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(this.iconResId);
        // Nullable Integer fields go through writeSerializable, so a null value is written as
        // null. writeInt would need an unboxed primitive and would throw on null.
        parcel.writeSerializable(this.iconColor);
        parcel.writeSerializable(this.textSizeOffset);
        parcel.writeSerializable(this.textColor);
        parcel.writeSerializable(this.borderColor);
        parcel.writeSerializable(this.shadowColor);
        parcel.writeSerializable(this.strokeColor);
        parcel.writeSerializable(this.fillColor);
        parcel.writeInt(this.alphaValue);
        parcel.writeString(this.text);
        parcel.writeInt(this.widthOffset);
        parcel.writeInt(this.heightOffset);
        parcel.writeInt(this.anchorOffset);
        CharSequence charSequence = this.label;
        // Only the plain String form of label is stored, so any styling carried by a richer
        // CharSequence is lost. A null label is written as a null string.
        parcel.writeString(charSequence != null ? charSequence.toString() : null);
        CharSequence charSequence2 = this.contentDescription;
        parcel.writeString(charSequence2 != null ? charSequence2.toString() : null);
        parcel.writeInt(this.number);
        parcel.writeSerializable(this.backgroundColor);
        parcel.writeSerializable(this.badgeTextColor);
        parcel.writeSerializable(this.badgeGravity);
        parcel.writeSerializable(this.horizontalOffset);
        parcel.writeSerializable(this.verticalOffset);
        parcel.writeSerializable(this.badgeWidth);
        parcel.writeSerializable(this.badgeHeight);
        parcel.writeSerializable(this.maxNumber);
        parcel.writeSerializable(this.alpha);
        parcel.writeSerializable(this.padding);
        parcel.writeSerializable(this.isVisible);
        // Locale is Serializable, so it can be written directly.
        parcel.writeSerializable(this.locale);
        parcel.writeSerializable(this.enabled);
        parcel.writeInt(this.maxCharacterCount);
    }

    /**
     * 0 means the parcel holds no special objects such as file descriptors.
     */
    @Override
    public final int describeContents() {
        return 0;
    }

    /**
     * Primitive alpha value written right after fillColor. It is separate from the nullable alpha
     * field, which is written much later.
     */
    public int alphaValue;
}
