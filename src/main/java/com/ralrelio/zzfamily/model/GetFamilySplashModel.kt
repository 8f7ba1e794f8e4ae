/*
 * Holds splash fields read from JSON keys and makes them Parcelable so an instance can travel
 * between Android components. writeToParcel writes the fields in declaration order, and the Parcel
 * constructor reads them back in that same order. CREATOR is the entry point Android calls to
 * rebuild instances.
 */
package com.ralrelio.zzfamily.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class GetFamilySplashModel(
    @SerializedName("begin_datetime")
    var beginDatetime: Long? = null,
    @SerializedName("end_datetime")
    var endDatetime: Long? = null,
    @SerializedName("image")
    var image: String? = null,
    @SerializedName("image_pad")
    var imagePad: String? = null,
    @SerializedName("expire_time")
    var expireTime: Long = 2000, // 过期时间
) : Parcelable {
    /**
     * Reads must match writeToParcel in type and order. readValue gives back the null that
     * writeValue stored, so as? Long keeps a missing begin or end time null instead of turning it
     * into 0.
     */
    constructor(parcel: Parcel) : this(
        parcel.readValue(Long::class.java.classLoader) as? Long,
        parcel.readValue(Long::class.java.classLoader) as? Long,
        parcel.readString(),
        parcel.readString(),
        parcel.readLong()
    ) {
    }

    /**
     * The nullable Longs go through writeValue, which records a type tag so null survives.
     * expireTime is non-null and uses the tagless writeLong.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(beginDatetime)
        parcel.writeValue(endDatetime)
        parcel.writeString(image)
        parcel.writeString(imagePad)
        parcel.writeLong(expireTime)
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Being both the companion object and named CREATOR puts the static CREATOR field that
     * Parcelable needs on GetFamilySplashModel.
     */
    companion object CREATOR : Parcelable.Creator<GetFamilySplashModel> {
        override fun createFromParcel(parcel: Parcel): GetFamilySplashModel {
            return GetFamilySplashModel(parcel)
        }

        /**
         * The array starts filled with nulls, which is why its element type is nullable.
         */
        override fun newArray(size: Int): Array<GetFamilySplashModel?> {
            return arrayOfNulls(size)
        }
    }

}
