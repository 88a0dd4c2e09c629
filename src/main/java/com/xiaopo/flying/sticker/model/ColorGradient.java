/*
 * Holds a colour string and a list of gradient strings, either of which may be null, as a
 * Parcelable value. Equality and hashing use both fields. Parcels store the colour and then the
 * list, and the creator reads them back in that order. In the mask helpers, bit 1 stands for the
 * colour and bit 2 for the gradients.
 */
package com.xiaopo.flying.sticker.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ColorGradient implements Parcelable {
   public static final Parcelable.Creator<ColorGradient> CREATOR = new ColorGradientCreator();
   public String color;
   public List gradients;

   public ColorGradient(String color, List gradients) {
      this.color = color;
      this.gradients = gradients;
   }

   public ColorGradient(String color) {
      this(color, null);
   }

   public ColorGradient(List gradients) {
      this(null, gradients);
   }

   /**
    * A set mask bit keeps the source's field instead of the passed argument: a mask of 3 yields a
    * copy with both of the original fields.
    */
   public static ColorGradient copy$default(ColorGradient gradient, String color, List gradients, int mask, Object marker) {
      if ((mask & 1) != 0) {
         color = gradient.color;
      }

      if ((mask & 2) != 0) {
         gradients = gradient.gradients;
      }

      return gradient.copy(color, gradients);
   }

   public final ColorGradient copy(String color, List gradients) {
      return new ColorGradient(color, gradients);
   }

   public int describeContents() {
      return 0;
   }

   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof ColorGradient)) {
         return false;
      } else {
         ColorGradient gradient = (ColorGradient)other;
         // Intrinsics.areEqual treats two nulls as equal, so two gradients with both fields null
         // compare equal.
         if (!Intrinsics.areEqual(this.color, gradient.color)) {
            return false;
         } else {
            return !Intrinsics.areEqual(this.gradients, gradient.gradients) ? false : true;
         }
      }
   }

   public final String getColor() {
      return this.color;
   }

   public final List getGradients() {
      return this.gradients;
   }

   public int hashCode() {
      String color = this.color;
      int gradientsHash = 0;
      int colorHash;
      if (color != null) {
         colorHash = color.hashCode();
      } else {
         colorHash = 0;
      }

      List gradients = this.gradients;
      if (gradients != null) {
         gradientsHash = gradients.hashCode();
      }

      // Null fields count as 0, so an instance with both fields null hashes to 0.
      return colorHash * 31 + gradientsHash;
   }

   public final void setColor(String color) {
      this.color = color;
   }

   public final void update(String color, List gradients) {
      this.color = color;
      this.gradients = gradients;
   }

   public String toString() {
      return "ColorGradient(color=" + this.color + ", gradients=" + this.gradients + ')';
   }

   public void writeToParcel(Parcel out, int flags) {
      // The write order must match createFromParcel: the colour string first, then the list.
      out.writeString(this.color);
      out.writeStringList(this.gradients);
   }

   public ColorGradient(String color, List gradients, int mask, DefaultConstructorMarker marker) {
      // Here a set mask bit replaces the argument with null rather than with a copied value.
      this((mask & 1) != 0 ? null : color, (mask & 2) != 0 ? null : gradients);
   }

   public static final class ColorGradientCreator implements Parcelable.Creator {
      public final ColorGradient createFromParcel(Parcel parcel) {
         // Arguments are evaluated left to right, so the colour is read before the list, matching
         // writeToParcel.
         return new ColorGradient(parcel.readString(), parcel.createStringArrayList());
      }

      public final ColorGradient[] newArray(int size) {
         return new ColorGradient[size];
      }
   }
}
