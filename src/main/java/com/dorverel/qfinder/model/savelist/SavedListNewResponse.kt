/*
 * Wraps a saved-list reply (a list of SavedListItem plus message and status strings) and makes it
 * Parcelable. The list is written with nested flags so that both a null list and null entries
 * survive the round trip: a list flag, the size, then a flag before each item. The constructor
 * consumes the same sequence in the same order.
 */
package com.dorverel.qfinder.model.savelist

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class SavedListNewResponse(
    @field:SerializedName("data") val data: List<SavedListItem?>? = null,
    @field:SerializedName("message") val message: String? = null,
    @field:SerializedName("status") val status: String? = null

) : Parcelable {
    constructor(parcel: Parcel) : this(
        // presence flag, then size, then a presence flag before each item
        if (parcel.readInt() != 0) {
            // This size sets the loop count, so it must equal the number of per-item flags the
            // writer emitted.
            val size = parcel.readInt()
            val list = ArrayList<SavedListItem?>(size)
            repeat(size) {
                // SavedListItem's parcel constructor consumes exactly the fields its writeToParcel
                // produced. That leaves the parcel positioned at the next item flag.
                list.add(if (parcel.readInt() != 0) SavedListItem.CREATOR.createFromParcel(parcel) else null)
            }
            list
        } else null,
        parcel.readString(),
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (data != null) {
            parcel.writeInt(1)
            parcel.writeInt(data.size)
            // For example, data = [itemA, null] writes 1, 2, 1, itemA's fields, 0. Reading that
            // back yields a two-element list whose second entry is null.
            for (item in data) {
                if (item != null) {
                    parcel.writeInt(1)
                    item.writeToParcel(parcel, 0)
                } else {
                    parcel.writeInt(0)
                }
            }
        } else {
            parcel.writeInt(0)
        }
        // The message and status strings follow the list, so they are read only after every item
        // has been consumed.
        parcel.writeString(message)
        parcel.writeString(status)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SavedListNewResponse> {
        override fun createFromParcel(parcel: Parcel): SavedListNewResponse {
            return SavedListNewResponse(parcel)
        }

        override fun newArray(size: Int): Array<SavedListNewResponse?> {
            return arrayOfNulls(size)
        }
    }
}
