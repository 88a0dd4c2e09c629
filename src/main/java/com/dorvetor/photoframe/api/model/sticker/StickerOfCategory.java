/*
 * Holds a sticker category id and a response string as a Parcelable value, with equality, hash and
 * text form all built from both fields. The two strings are written to a Parcel and read back by
 * CREATOR in one fixed order. The no-argument constructor goes through the mask constructor to
 * give id "-1" and an empty response.
 */
package com.dorvetor.photoframe.api.model.sticker;

import android.os.Parcel;
import android.os.Parcelable;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class StickerOfCategory implements Parcelable {
    @NotNull
    private String stickCategoryId;
    @NotNull
    private String response;

    @Override
    public void writeToParcel(@NotNull Parcel out, int flags) {
        // This order must match createFromParcel, because Parcel values are read back by position
        // only; writing response first would load it into stickCategoryId.
        out.writeString(this.stickCategoryId);
        out.writeString(this.response);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<StickerOfCategory> CREATOR = new Creator() {
        public StickerOfCategory createFromParcel(@NotNull Parcel in) {
            // Arguments are evaluated left to right, so the first readString fills stickCategoryId
            // and the second fills response.
            return new StickerOfCategory(in.readString(), in.readString());
        }

        public StickerOfCategory[] newArray(int size) {
            return new StickerOfCategory[size];
        }
    };

    @NotNull
    public final String getResponse() {
        return this.response;
    }

    @NotNull
    public final String getStickCategoryId() {
        return this.stickCategoryId;
    }

    public StickerOfCategory(@NotNull String stickCategoryId, @NotNull String response) {
        super();
        this.stickCategoryId = stickCategoryId;
        this.response = response;
    }

    // Bits of mask select which arguments fall back to their defaults
    public StickerOfCategory(String stickCategoryId, String response, int mask, DefaultConstructorMarker marker) {
        // Bit 1 swaps in "-1" for the id and bit 2 swaps in "" for the response; for example mask
        // 2 keeps the given id but clears the response.
        this((mask & 1) != 0 ? "-1" : stickCategoryId, (mask & 2) != 0 ? "" : response);
    }

    public StickerOfCategory() {
        // Passing mask 3 discards both null arguments, so the defaults ("-1", "") are what get
        // stored.
        this((String)null, (String)null, 3, null);
    }

    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof StickerOfCategory)) {
            return false;
        } else {
            StickerOfCategory category = (StickerOfCategory)other;
            // Compares the id first and the response second; a mismatch in either one makes the
            // objects unequal.
            if (!Intrinsics.areEqual(this.stickCategoryId, category.stickCategoryId)) {
                return false;
            } else {
                return Intrinsics.areEqual(this.response, category.response);
            }
        }
    }

    public int hashCode() {
        // Multiplying the id hash by 31 before adding the response hash makes ("a","b") and
        // ("b","a") usually hash differently, and it stays consistent with equals.
        return this.stickCategoryId.hashCode() * 31 + this.response.hashCode();
    }

    @NotNull
    public String toString() {
        return "StickerOfCategory(stickCategoryId=" + this.stickCategoryId + ", response=" + this.response + ")";
    }
}
