/*
 * A record for one frame entry: two strings, a selection flag, an optional NativeAd and an asset
 * flag, with every field final except the selection flag. It can be passed between Android
 * components as a Parcelable, so writeToParcel and CREATOR must handle the fields in the same
 * order. equals and hashCode compare all five fields, including the mutable selection flag.
 */
package com.dorvetor.photoframe.model;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import com.google.android.gms.ads.nativead.NativeAd;

public final class FrameModel implements Parcelable {
   public static final Creator<FrameModel> CREATOR = new Creator<FrameModel>() {
      @Override
      public final FrameModel createFromParcel(Parcel parcel) {
         // Reads in the exact order writeToParcel writes: thumb, temp, selection as an int, the ad
         // through readValue, then the asset flag; reordering either side misreads every field
         // after the change.
         return new FrameModel(parcel.readString(), parcel.readString(), parcel.readInt() != 0, (NativeAd)parcel.readValue(FrameModel.class.getClassLoader()), parcel.readInt() != 0);
      }

      @Override
      public final FrameModel[] newArray(int n) {
         return new FrameModel[n];
      }
   };
   private final String thumb;
   private final String temp;
   private boolean isSelected;
   private final NativeAd nativeAd;
   private final boolean isAsset;

   public String toString() {
      StringBuilder sb = new StringBuilder();
      sb.append("FrameModel(thumb=");
      sb.append(this.thumb);
      sb.append(", temp=");
      sb.append(this.temp);
      sb.append(", isSelected=");
      sb.append(this.isSelected);
      sb.append(", nativeAd=");
      sb.append(this.nativeAd);
      sb.append(", isAsset=");
      sb.append(this.isAsset);
      sb.append(')');
      return sb.toString();
   }

   public int hashCode() {
      // Uses the usual multiply-by-31 combination over all fields to match equals; booleans add 1
      // or 0 and a null ad adds 0.
      int result = (this.thumb.hashCode() * 31 + this.temp.hashCode()) * 31;
      result = (result + (this.isSelected ? 1 : 0)) * 31;
      result = (result + (this.nativeAd == null ? 0 : this.nativeAd.hashCode())) * 31;
      return result + (this.isAsset ? 1 : 0);
   }

   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof FrameModel)) {
         return false;
      } else {
         FrameModel model = (FrameModel)other;
         if (!Intrinsics.areEqual(this.thumb, model.thumb)) {
            return false;
         } else if (!Intrinsics.areEqual(this.temp, model.temp)) {
            return false;
         } else if (this.isSelected != model.isSelected) {
            return false;
         } else if (!Intrinsics.areEqual(this.nativeAd, model.nativeAd)) {
            return false;
         } else {
            return this.isAsset == model.isAsset;
         }
      }
   }

   public FrameModel(String thumb, String temp, boolean isSelected, NativeAd nativeAd, boolean isAsset) {
      this.thumb = thumb;
      this.temp = temp;
      this.isSelected = isSelected;
      this.nativeAd = nativeAd;
      this.isAsset = isAsset;
   }

   public final String getThumb() {
      return this.thumb;
   }

   public final String getTemp() {
      return this.temp;
   }

   public final boolean isSelected() {
      return this.isSelected;
   }

   /**
    * Changing the selection also changes hashCode, so an instance's hash is not stable across
    * setSelected calls.
    */
   public final void setSelected(boolean isSelected) {
      this.isSelected = isSelected;
   }

   public final NativeAd getNativeAd() {
      return this.nativeAd;
   }

   public final boolean isAsset() {
      return this.isAsset;
   }

   public void writeToParcel(Parcel out, int flags) {
      out.writeString(this.thumb);
      out.writeString(this.temp);
      // Booleans are stored as the ints 1 or 0 and decoded with != 0 in CREATOR.
      out.writeInt(this.isSelected ? 1 : 0);
      out.writeValue(this.nativeAd);
      out.writeInt(this.isAsset ? 1 : 0);
   }

   public int describeContents() {
      // 0 means the parcel carries no file descriptors.
      return 0;
   }

   // Default-argument constructor: bits of mask mark the arguments that were left out.
   public FrameModel(String thumb, String temp, boolean isSelected, NativeAd nativeAd, boolean isAsset, int mask, DefaultConstructorMarker marker) {
      this((mask & 1) != 0 ? "" : thumb, (mask & 2) == 0 ? temp : "", (mask & 4) != 0 ? false : isSelected, (mask & 8) != 0 ? null : nativeAd, (mask & 16) != 0 ? false : isAsset);
   }

   public FrameModel() {
      // Mask 31 sets all five bits, giving thumb and temp as empty strings, both flags false and
      // no ad.
      this(null, null, false, null, false, 31, null);
   }
}
