/*
 * Holds a frame category id and a response string as a Parcelable value, with equality, hash and
 * text form all built from both fields. Parcel writing and the CREATOR read the two strings in the
 * same order. The no-argument constructor goes through the mask constructor to give id "-1" and an
 * empty response.
 */
package com.dorvetor.photoframe.api.model.frame;

import android.os.Parcel;
import android.os.Parcelable;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class FrameOfCategory implements Parcelable {
    @NotNull
    private String frameCategoryId;
    @NotNull
    private String response;

    @Override
    public void writeToParcel(@NotNull Parcel out, int flags) {
        // Write order must match the read order in createFromParcel, since a Parcel carries no
        // field names; swapping either side swaps id and response.
        out.writeString(this.frameCategoryId);
        out.writeString(this.response);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<FrameOfCategory> CREATOR = new Creator() {
        public FrameOfCategory createFromParcel(@NotNull Parcel in) {
            // Java argument evaluation is left to right, so the first string read becomes
            // frameCategoryId and the second becomes response.
            return new FrameOfCategory(in.readString(), in.readString());
        }

        public FrameOfCategory[] newArray(int size) {
            return new FrameOfCategory[size];
        }
    };

    @NotNull
    public final String getFrameCategoryId() {
        return this.frameCategoryId;
    }

    @NotNull
    public final String getResponse() {
        return this.response;
    }

    public FrameOfCategory(@NotNull String frameCategoryId, @NotNull String response) {
        super();
        this.frameCategoryId = frameCategoryId;
        this.response = response;
    }

    // Bits of mask select which arguments fall back to their defaults
    public FrameOfCategory(String frameCategoryId, String response, int mask, DefaultConstructorMarker marker) {
        // Each set bit replaces one argument: mask 3 gives ("-1", ""), mask 1 gives ("-1",
        // response) and mask 2 gives (frameCategoryId, "").
        this((mask & 1) != 0 ? "-1" : frameCategoryId, (mask & 2) != 0 ? "" : response);
    }

    public FrameOfCategory() {
        // Mask 3 replaces both null arguments, so the fields start as "-1" and "" and never as
        // null.
        this((String)null, (String)null, 3, null);
    }

    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof FrameOfCategory)) {
            return false;
        } else {
            FrameOfCategory category = (FrameOfCategory)other;
            // Two instances are equal only when the id and the response both match;
            // Intrinsics.areEqual also treats two nulls as equal.
            if (!Intrinsics.areEqual(this.frameCategoryId, category.frameCategoryId)) {
                return false;
            } else {
                return Intrinsics.areEqual(this.response, category.response);
            }
        }
    }

    public int hashCode() {
        // Built from the same two fields that equals compares, so equal objects always get equal
        // hashes, for example for use as map keys.
        return this.frameCategoryId.hashCode() * 31 + this.response.hashCode();
    }

    @NotNull
    public String toString() {
        return "FrameOfCategory(frameCategoryId=" + this.frameCategoryId + ", response=" + this.response + ")";
    }
}
