/*
 * Currency entry that Gson reads from JSON and Android passes between components as a Parcelable.
 * writeToParcel and CREATOR must keep the same field order, because parcels carry no field names.
 */
package com.ralrelio.xiaodupi.model.shop

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class CurrencyInfo(
    @SerializedName("num")
    var num: Float,
    @SerializedName("type")
    val type: String = "",
    @SerializedName("image")
    val image: String?,
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("jump_uri")
    val jumpUri: String? = null
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeFloat(num)
        parcel.writeString(type)
        parcel.writeString(image)
        parcel.writeString(name)
        parcel.writeString(jumpUri)
    }

    /**
     * Returns 0 because the parcel holds only a float and strings, and no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CurrencyInfo> {
            override fun createFromParcel(parcel: Parcel): CurrencyInfo {
                // Reads the values positionally, in the order writeToParcel wrote them.
                return CurrencyInfo(
                    parcel.readFloat(),
                    parcel.readString()!!,
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<CurrencyInfo?> {
                return arrayOfNulls(size)
            }
        }
    }
}
