/*
 * Holds one property listing, with each @SerializedName key mapping a JSON field onto a private
 * constructor property that is read back through getters. It is Parcelable so a listing can be
 * passed between Android components. writeToParcel writes the eleven strings and then the two
 * nullable ints in a fixed order, and CREATOR.createFromParcel reads them back in exactly that
 * order. Any change to the field order or count must be made in both places, or values land in the
 * wrong properties. Every constructor parameter defaults to null.
 */
package com.dorverel.qfinder.model.api.filter_new

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class FilterResultList(

    @SerializedName("amount") private val amount: String? = null,
    @SerializedName("propertyImage") private val propertyImage: String? = null,
    @SerializedName("address") private val address: String? = null,
    @SerializedName("roomcount") private val roomcount: String? = null,
    @SerializedName("isViewd") private val isViewd: String? = null,
    @SerializedName("contact_number") private val contactNumber: String? = null,
    @SerializedName("postedDate") private val postedDate: String? = null,
    @SerializedName("contact_email") private val contactEmail: String? = null,
    @SerializedName("isSaved") private val isSaved: String? = null,
    @SerializedName("name") private val name: String? = null,
    @SerializedName("batroomcount") private val batroomcount: String? = null,
    @SerializedName("sqft") private val sqft: Int? = null,
    @SerializedName("propertyID") private val propertyID: Int? = null
) : Parcelable {

    fun getAmount(): String? {
        return amount;
    }

    fun getPropertyImage(): String? {
        return propertyImage;
    }

    fun getAddress(): String? {
        return address;
    }

    fun getRoomcount(): String? {
        return roomcount;
    }

    /**
     * isViewd and isSaved hand back the raw string rather than a Boolean, so callers must
     * interpret the value themselves.
     */
    fun isViewd(): String? {
        return isViewd;
    }

    fun getContactNumber(): String? {
        return contactNumber;
    }

    fun getPostedDate(): String? {
        return postedDate;
    }

    fun getContactEmail(): String? {
        return contactEmail;
    }

    fun isSaved(): String? {
        return isSaved;
    }

    fun getName(): String? {
        return name;
    }

    fun getBatroomcount(): String? {
        return batroomcount;
    }

    fun getSqft(): Int? {
        return sqft;
    }

    /**
     * Returning 0 declares that the parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * flags is ignored, and every field is written whatever its value.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(amount)
        parcel.writeString(propertyImage)
        parcel.writeString(address)
        parcel.writeString(roomcount)
        parcel.writeString(isViewd)
        parcel.writeString(contactNumber)
        parcel.writeString(postedDate)
        parcel.writeString(contactEmail)
        parcel.writeString(isSaved)
        parcel.writeString(name)
        parcel.writeString(batroomcount)
        // Nullable ints are written as a presence flag followed by the value
        if(sqft != null)
       {
           // For example, sqft = 1200 writes 1 and then 1200, while null writes only 0, so the
           // reader must take the flag before deciding whether a value follows.
           parcel.writeInt(1)
           parcel.writeInt(sqft)
       } else{
           parcel.writeInt(0)
       }
        // propertyID comes after sqft, and createFromParcel relies on that order.
        if(propertyID != null)
        {
            parcel.writeInt(1)
            parcel.writeInt(propertyID)
        } else{
            parcel.writeInt(0)
        }


    }

    fun getPropertyID(): Int? {
        return propertyID;
    }

    /**
     * Named CREATOR so the framework finds the static CREATOR field when it rebuilds the object.
     */
    companion object CREATOR : Parcelable.Creator<FilterResultList> {
        /**
         * Kotlin evaluates the arguments left to right, which matches the write order, and each
         * flag is read before its value.
         */
        override fun createFromParcel(parcel: Parcel): FilterResultList {
            return FilterResultList(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() != 0) parcel.readInt() else null,
                if (parcel.readInt() != 0) parcel.readInt() else null
            )
        }

        /**
         * The framework uses this to allocate typed arrays, and every slot starts as null.
         */
        override fun newArray(size: Int): Array<FilterResultList?> {
            return arrayOfNulls(size)
        }
    }
}
