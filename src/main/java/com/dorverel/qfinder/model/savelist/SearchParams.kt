/*
 * Holds the filter values of a saved search. Gson's SerializedName maps them to JSON keys, and
 * Parcelable lets them pass between Android components. writeToParcel flattens every field into a
 * Parcel in a fixed order. The nested Creator rebuilds an instance by reading that same sequence
 * back as positional constructor arguments, so the two sides must always change together. Android
 * finds that Creator through the CREATOR companion field.
 */
package com.dorverel.qfinder.model.savelist

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable and defaults to null, so an instance can be built from any subset of
 * filters. The JSON key city_id maps onto cityId, and every other key matches its property name
 * exactly.
 */
data class SearchParams(
    @SerializedName("properySizeto") val properySizeto: String? = null,
    @SerializedName("properySizefrom") val properySizefrom: String? = null,
    @SerializedName("priceFrom") val priceFrom: String? = null,
    @SerializedName("propertyType") val propertyType: String? = null,
    @SerializedName("isFurnished") val isFurnished: String? = null,
    @SerializedName("priceTo") val priceTo: String? = null,
    @SerializedName("userId") val userId: String? = null,
    @SerializedName("bathroom") val bathroom: String? = null,
    @SerializedName("categoryId") val categoryId: String? = null,
    @SerializedName("room") val room: String? = null,
    @SerializedName("city_id") val cityId: MutableList<Int?>? = null,
    @SerializedName("bathrooms") val bathrooms: MutableList<Int?>? = null,
    @SerializedName("rooms") val rooms: MutableList<Int?>? = null,
    @SerializedName("saveId") val saveId: Int? = null,

    @SerializedName("type") val type: String? = null,
    @SerializedName("priceFroms") val priceFroms: String? = null,
    @SerializedName("priceTos") val priceTos: String? = null
) : Parcelable {

    // Java-style accessors for FilterResultListFragment's many getX() calls on the saved params.
    @JvmName("properySizetoAccessor") fun getProperySizeto() = properySizeto
    @JvmName("properySizefromAccessor") fun getProperySizefrom() = properySizefrom
    @JvmName("priceFromAccessor") fun getPriceFrom() = priceFrom
    @JvmName("propertyTypeAccessor") fun getPropertyType() = propertyType
    /**
     * On the JVM, a property whose name starts with "is" keeps that name for its getter, so this
     * function would clash with it without the rename. In the same way, the JvmName on each get
     * function above keeps it apart from its property's generated getter.
     */
    @JvmName("isFurnishedAccessor") fun isFurnished() = isFurnished
    @JvmName("priceToAccessor") fun getPriceTo() = priceTo
    @JvmName("userIdAccessor") fun getUserId() = userId
    @JvmName("categoryIdAccessor") fun getCategoryId() = categoryId
    @JvmName("cityIdAccessor") fun getCityId() = cityId
    @JvmName("bathroomsAccessor") fun getBathrooms() = bathrooms
    @JvmName("roomsAccessor") fun getRooms() = rooms

    /**
     * Fields go out in constructor order: the ten strings, then cityId, bathrooms and rooms, then
     * saveId, then the last three strings.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(properySizeto)
        parcel.writeString(properySizefrom)
        parcel.writeString(priceFrom)
        parcel.writeString(propertyType)
        parcel.writeString(isFurnished)
        parcel.writeString(priceTo)
        parcel.writeString(userId)
        parcel.writeString(bathroom)
        parcel.writeString(categoryId)
        parcel.writeString(room)
        // A nullable list is written as a presence flag, then its size, then for each element a
        // flag followed by the value only when the element is non-null. For example, [5, null]
        // writes 1, 2, 1, 5, 0, and a null list writes a single 0.
        if (cityId != null) {
            parcel.writeInt(1)
            parcel.writeInt(cityId.size)
            cityId.forEach {
                if (it != null) {
                    parcel.writeInt(1)
                    parcel.writeInt(it)
                } else {
                    parcel.writeInt(0)
                }
            }
        } else {
            parcel.writeInt(0)
        }
        if (bathrooms != null) {
            parcel.writeInt(1)
            parcel.writeInt(bathrooms.size)
            bathrooms.forEach {
                if (it != null) {
                    parcel.writeInt(1)
                    parcel.writeInt(it)
                } else {
                    parcel.writeInt(0)
                }
            }
        } else {
            parcel.writeInt(0)
        }
        if (rooms != null) {
            parcel.writeInt(1)
            parcel.writeInt(rooms.size)
            rooms.forEach {
                if (it != null) {
                    parcel.writeInt(1)
                    parcel.writeInt(it)
                } else {
                    parcel.writeInt(0)
                }
            }
        } else {
            parcel.writeInt(0)
        }
        // saveId uses the same flag scheme: 1 followed by the value, or 0 alone when it is null.
        if (saveId != null) {
            parcel.writeInt(1)
            parcel.writeInt(saveId)
        } else {
            parcel.writeInt(0)
        }
        // These three strings are written after saveId, so Creator must read them last.
        parcel.writeString(type)
        parcel.writeString(priceFroms)
        parcel.writeString(priceTos)
    }

    /**
     * Returns 0 because no file descriptors are written into the Parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<SearchParams> {
        override fun createFromParcel(parcel: Parcel): SearchParams {
            // The arguments are positional and must follow writeToParcel's order exactly. Reading
            // one value out of place shifts every later read onto the wrong field.
            return SearchParams(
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
                if (parcel.readInt() != 0) {
                    // A nonzero flag means the list was present. Each element then reads its own
                    // flag and reads a value only when that flag is nonzero, which rebuilds null
                    // elements in their original positions.
                    val size = parcel.readInt()
                    val list = ArrayList<Int?>(size)
                    for (i in 0 until size) {
                        list.add(if (parcel.readInt() != 0) parcel.readInt() else null)
                    }
                    list
                } else null,
                if (parcel.readInt() != 0) {
                    val size = parcel.readInt()
                    val list = ArrayList<Int?>(size)
                    for (i in 0 until size) {
                        list.add(if (parcel.readInt() != 0) parcel.readInt() else null)
                    }
                    list
                } else null,
                if (parcel.readInt() != 0) {
                    val size = parcel.readInt()
                    val list = ArrayList<Int?>(size)
                    for (i in 0 until size) {
                        list.add(if (parcel.readInt() != 0) parcel.readInt() else null)
                    }
                    list
                } else null,
                if (parcel.readInt() != 0) parcel.readInt() else null,

                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        /**
         * Returns an array of nulls for the framework to fill with instances.
         */
        override fun newArray(size: Int): Array<SearchParams?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a public static field on SearchParams, which is where
         * Android looks it up by name when it unparcels this class.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<SearchParams> = Creator()
    }
}
