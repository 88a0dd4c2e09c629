/*
 * A parcelable value object holding seven fields: a type code, a sticker category id, a background
 * category id, a number, an icon name, a pro flag and a font path. The main constructor rejects
 * null strings. writeToParcel and the nested creator must keep the same field order, because a
 * Parcel stores values by position and not by name. A second constructor takes a bit mask and, for
 * each set bit, uses a default value in place of the matching argument.
 */
package com.dorvetor.photoframe.ui.activities.selected.model;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class CollageData implements Parcelable {

    /**
     * Android's Parcelable support looks up this static CREATOR field when it rebuilds instances
     * from a Parcel.
     */
    public static final Parcelable.Creator<CollageData> CREATOR = new CollageDataCreator();

    public static final class CollageDataCreator implements Parcelable.Creator<CollageData> {
        @Override
        public final CollageData createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // Reads back int, string, string, int, string, int, string, which is the order
            // writeToParcel writes them. The sixth value becomes isPro, and any non-zero int
            // counts as true. A null string read here makes the constructor throw.
            return new CollageData(parcel.readInt(), parcel.readString(), parcel.readString(), parcel.readInt(), parcel.readString(), parcel.readInt() != 0, parcel.readString());
        }

        @Override
        public final CollageData[] newArray(int i) {
            // Returns an array of the requested length with every slot null.
            return new CollageData[i];
        }
    }

    public int type;

    public String stickerCategoryId;

    public String backgroundCategoryId;
    public int number;

    public String iconName;
    public boolean isPro;

    public String fontPath;

    /**
     * The four string arguments must be non-null, or checkNotNullParameter throws before any field
     * is set. The two ints have no range check.
     */
    public CollageData(int type, String stickerCategoryId, String backgroundCategoryId, int number, String iconName, boolean isPro, String fontPath) {
        Intrinsics.checkNotNullParameter(stickerCategoryId, "stickerCategoryId");
        Intrinsics.checkNotNullParameter(backgroundCategoryId, "backgroundCategoryId");
        Intrinsics.checkNotNullParameter(iconName, "iconName");
        Intrinsics.checkNotNullParameter(fontPath, "fontPath");
        this.type = type;
        this.stickerCategoryId = stickerCategoryId;
        this.backgroundCategoryId = backgroundCategoryId;
        this.number = number;
        this.iconName = iconName;
        this.isPro = isPro;
        this.fontPath = fontPath;
    }

    public final String getBackgroundCategoryId() {
        return this.backgroundCategoryId;
    }

    public final String getFontPath() {
        return this.fontPath;
    }

    public final String getIconName() {
        return this.iconName;
    }

    public final int getNumber() {
        return this.number;
    }

    public final String getStickerCategoryId() {
        return this.stickerCategoryId;
    }

    public final boolean isPro() {
        return this.isPro;
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("type = " + this.type);
        builder.append(", stickerCategoryId = " + this.stickerCategoryId);
        builder.append(", backgroundCategoryId = " + this.backgroundCategoryId);
        builder.append(", number = " + this.number);
        builder.append(", iconName = " + this.iconName);
        builder.append(", isPro = " + this.isPro);
        builder.append(", fontPath = " + this.fontPath);
        // For example, type 1, number 3 and isPro false appear as "type = 1, ... number = 3, ...
        // isPro = false, ..." in field order.
        Intrinsics.checkNotNullExpressionValue(builder.toString(), "builder.toString()");
        return builder.toString();
    }

    // Each set bit in the mask replaces the matching argument with its default value.
    public CollageData(int type, String stickerCategoryId, String backgroundCategoryId, int number, String iconName, boolean isPro, String fontPath, int mask, DefaultConstructorMarker marker) {
        // Example: mask 72 is 8 plus 64, so number becomes -1 and fontPath takes its default,
        // while the other five arguments pass through unchanged. The isPro test is written the
        // other way round but has the same effect: bit 32 forces false.
        this((mask & 1) != 0 ? 0 : type, (mask & 2) != 0 ? "" : stickerCategoryId, (mask & 4) != 0 ? "" : backgroundCategoryId, (mask & 8) != 0 ? -1 : number, (mask & 16) != 0 ? "" : iconName, (mask & 32) == 0 ? isPro : false, (mask & 64) != 0 ? "" : fontPath);
    }

    @Override
    public final int describeContents() {
        // Zero means the parcel holds no special objects such as file descriptors.
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        Intrinsics.checkNotNullParameter(parcel, "out");
        parcel.writeInt(this.type);
        parcel.writeString(this.stickerCategoryId);
        parcel.writeString(this.backgroundCategoryId);
        parcel.writeInt(this.number);
        parcel.writeString(this.iconName);
        // The boolean is stored as 1 or 0, and createFromParcel decodes it with its non-zero test.
        parcel.writeInt(this.isPro ? 1 : 0);
        parcel.writeString(this.fontPath);
    }
}
