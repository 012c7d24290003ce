/*
 * Holds one saved-search entry parsed from JSON by Gson through the serialized field names, and
 * lets it travel between Android components as a Parcelable. The parcel constructor reads fields
 * in exactly the order writeToParcel writes them. The nullable nested SearchParams and the
 * nullable Int id are each preceded by a 1/0 presence flag.
 */
package com.dorverel.qfinder.model.savelist

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class SavedListItem(
    @field:SerializedName("room_name") val roomName: String? = null,
    @field:SerializedName("bathroom_name") val bathroomName: String? = null,
    @field:SerializedName("city_name") val cityName: List<String>? = null,
    @field:SerializedName("category_name") val categoryName: String? = null,
    @field:SerializedName("search_params") val searchParams: SearchParams? = null,
    @field:SerializedName("country_name") val countryName: String? = null,
    @field:SerializedName("add_saved_id") val addSavedId: Int? = null,
    @field:SerializedName("property_type") val propertyType: String? = null,
    @field:SerializedName("currency") val currency: String? = null,
    @field:SerializedName("save_name") val saveName: String? = null
) : Parcelable {
    // Java-style accessor for FilterResultListFragment's many getSearchParams() calls.
    @JvmName("searchParamsAccessor") fun getSearchParams() = searchParams

    /**
     * Reads must mirror the write order one for one. Swapping two readString calls would silently
     * shift every later field without raising an error.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.createStringArrayList(),
        parcel.readString(),
        if (parcel.readInt() != 0) SearchParams.CREATOR.createFromParcel(parcel) else null,
        parcel.readString(),
        if (parcel.readInt() != 0) parcel.readInt() else null,
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(roomName)
        parcel.writeString(bathroomName)
        parcel.writeStringList(cityName)
        parcel.writeString(categoryName)
        // A 1 marks a present SearchParams and a 0 marks null. The reader checks this flag before
        // calling SearchParams.CREATOR, so a null searchParams costs just one int 0 and no nested
        // data.
        if (searchParams != null) {
            parcel.writeInt(1)
            searchParams.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(countryName)
        // An Int? cannot be passed to writeInt as null, so a flag comes first. For example,
        // addSavedId = 7 writes 1 then 7, while null writes only 0.
        if (addSavedId != null) {
            parcel.writeInt(1)
            parcel.writeInt(addSavedId)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(propertyType)
        parcel.writeString(currency)
        parcel.writeString(saveName)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android finds a Parcelable's creator through a static field named CREATOR, and naming the
     * companion CREATOR supplies that field.
     */
    companion object CREATOR : Parcelable.Creator<SavedListItem> {
        override fun createFromParcel(parcel: Parcel): SavedListItem {
            return SavedListItem(parcel)
        }

        override fun newArray(size: Int): Array<SavedListItem?> {
            return arrayOfNulls(size)
        }
    }
}
