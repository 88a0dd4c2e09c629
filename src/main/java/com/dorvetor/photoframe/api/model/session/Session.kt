/*
 * Holds a numbered session with its list of templates and moves it through an Android Parcel.
 * writeToParcel writes the id, the list size and then each template, and the CREATOR companion
 * reads them back in that same order.
 */
package com.dorvetor.photoframe.api.model.session;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorvetor.photoframe.api.model.editor.Template;

data class Session(
    var id: Int = 1,
    val templateList: MutableList<Template> = mutableListOf()
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<Session> {
        override fun createFromParcel(parcel: Parcel): Session {
            val id = parcel.readInt()
            val size = parcel.readInt()
            val templateList = mutableListOf<Template>().apply {
                // The size written by writeToParcel sets how many templates are read. A size of 0
                // reads none, and a size of 2 calls Template.CREATOR twice, each time reading on
                // from where the previous read stopped.
                repeat(size) {
                    add(Template.CREATOR.createFromParcel(parcel))
                }
            }

            return Session(id, templateList)
        }

        override fun newArray(size: Int): Array<Session?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(id)

        templateList.let {
            out.writeInt(it.size)
            it.forEach { template ->
                template.writeToParcel(out, flags)
            }
        }

    }

    override fun describeContents() = 0
}
