package com.dorvetor.photoframe.api.model.editor

import android.os.Parcel
import android.os.Parcelable

/**
 * One layout template chosen in an editor: index is the number of photos it holds, path its
 * layout name (e.g. "layout_3_12"), folder the downloaded pack it comes from.
 */
data class Template(
    var index: Int = 0,
    var path: String = "",
    var isPro: Boolean = false,
    var folder: String = ""
) : Parcelable {

    var number: Int
        get() = index
        set(value) {
            index = value
        }

    var name: String
        get() = path
        set(value) {
            path = value
        }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(index)
        out.writeString(path)
        out.writeInt(if (isPro) 1 else 0)
        out.writeString(folder)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<Template> {
        override fun createFromParcel(parcel: Parcel): Template {
            return Template(
                parcel.readInt(),
                parcel.readString().orEmpty(),
                parcel.readInt() != 0,
                parcel.readString().orEmpty()
            )
        }

        override fun newArray(size: Int): Array<Template?> {
            return arrayOfNulls(size)
        }
    }
}
