/*
 * Carries one property from a filter-results response as a Gson-mapped data class that can also
 * travel through an Android Parcel. writeToParcel flattens the fields in a fixed order, and
 * CREATOR.createFromParcel rebuilds the object by reading them back in that same order. Strings
 * and the image list are written directly, while each nullable Int or Double gets an int presence
 * flag before its value. The write sequence and the constructor-argument sequence are the only
 * shared contract, so both must change together.
 */
package com.dorverel.qfinder.model.api.filter_new

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable with a null default, so a JSON key missing from the response stays null
 * instead of failing. Several counts and prices arrive as strings, and only sortprice and
 * propertyID are Ints.
 */
data class FilterResultListItem(
    @SerializedName("amount") val amount: String? = null,
    @SerializedName("amounts") val amounts: String? = null,
    @SerializedName("propertyImage") val propertyImage: List<String>? = null,
    @SerializedName("category_name") val categoryName: String? = null,
    @SerializedName("address") val address: String? = null,
    @SerializedName("roomcount") val roomcount: String? = null,
    @SerializedName("main_image") val mainImage: String? = null,
    @SerializedName("latitude") val latitude: Double? = null,
    @SerializedName("recommended_status") val recommendedStatus: Int? = null,
    @SerializedName("bth_range_name") val bthRangeName: String? = null,
    @SerializedName("bedroom_count") val bedroomCount: String? = null,
    @SerializedName("contact_number") val contactNumber: String? = null,
    @SerializedName("postedDate") val postedDate: String? = null,
    @SerializedName("createdat") val createdat: String? = null,
    @SerializedName("contact_email") val contactEmail: String? = null,
    @SerializedName("sortprice") val sortprice: Int? = null,
    @SerializedName("varient") val varient: String? = null,
    @SerializedName("isSaved") val isSaved: String? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("batroomcount") val batroomcount: String? = null,
    @SerializedName("sqft") val sqft: String? = null,
    @SerializedName("propertyID") val propertyID: Int? = null,
    @SerializedName("curency_varient") val curencyVarient: String? = null,
    @SerializedName("longitude") val longitude: Double? = null,
    @SerializedName("isFavourite") val isfavourite: String? = null,
    @SerializedName("isViewd") val isViewd: String? = null,
    @SerializedName("property_type") val propertyType: String? = null
) : Parcelable {

    // The write order must match, field by field, the argument order in createFromParcel. One
    // field added, dropped or moved on only one side misaligns every later read.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(amount)
        parcel.writeString(amounts)
        // writeStringList records a null list distinctly from an empty one, and
        // createStringArrayList restores null in that case.
        parcel.writeStringList(propertyImage)
        parcel.writeString(categoryName)
        parcel.writeString(address)
        parcel.writeString(roomcount)
        parcel.writeString(mainImage)
        // For example, latitude 12.5 writes 1 and then 12.5, while a null latitude writes only 0.
        // The reader's readInt() == 0 test then skips readDouble.
        if (latitude == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(latitude)
        }
        if (recommendedStatus == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(recommendedStatus)
        }
        parcel.writeString(bthRangeName)
        parcel.writeString(bedroomCount)
        parcel.writeString(contactNumber)
        parcel.writeString(postedDate)
        parcel.writeString(createdat)
        parcel.writeString(contactEmail)
        // The flag is needed because a bare writeInt could not tell a null sortprice from 0.
        if (sortprice == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(sortprice)
        }
        parcel.writeString(varient)
        parcel.writeString(isSaved)
        parcel.writeString(name)
        parcel.writeString(batroomcount)
        parcel.writeString(sqft)
        if (propertyID == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(propertyID)
        }
        parcel.writeString(curencyVarient)
        // Longitude comes after curencyVarient, not right after latitude, so the reader's order
        // follows this sequence rather than the declaration order.
        if (longitude == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(longitude)
        }
        parcel.writeString(isfavourite)
        parcel.writeString(isViewd)
        parcel.writeString(propertyType)
    }

    // Returns 0 because no field holds a file descriptor.
    override fun describeContents(): Int {
        return 0
    }

    // Naming the companion CREATOR exposes the static CREATOR field that Parcelable unmarshalling
    // looks up on the class.
    companion object CREATOR : Parcelable.Creator<FilterResultListItem> {
        override fun createFromParcel(parcel: Parcel): FilterResultListItem {
            // Nullable numbers are preceded by a presence flag (0 = null)
            return FilterResultListItem(
                parcel.readString(),
                parcel.readString(),
                parcel.createStringArrayList(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        /**
         * Returns a null-filled array of the requested size, whose slots are filled later with
         * items created by createFromParcel.
         */
        override fun newArray(size: Int): Array<FilterResultListItem?> {
            return arrayOfNulls(size)
        }
    }
}
