/*
 * Holds the share entry of the castle list, parsed from JSON through Gson names and carried
 * between Android components as a Parcelable. writeToParcel and CREATOR must handle the fields in
 * the same order: three strings, then the nested invite model.
 */
package com.ralrelio.zzfamily.model.castle

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.ralrelio.xiaodupi.model.InviteFriendModel

data class CastleShareItemModel constructor(@SerializedName("background") val background: String,
                                            @SerializedName("button_find_friend") val buttonFind: String?,
                                            @SerializedName("button_invite") val buttonInvite: String?,
                                            @SerializedName("invite_friend_model") val inviteFriendModel: InviteFriendModel?) : BaseCastleListItemModel(), Parcelable {

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<CastleShareItemModel> {
            // Reads the fields in exactly the order writeToParcel wrote them; the nested model is
            // loaded with this class's class loader.
            override fun createFromParcel(parcel: Parcel) = CastleShareItemModel(parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readParcelable<InviteFriendModel>(CastleShareItemModel::class.java.classLoader))

            override fun newArray(size: Int): Array<CastleShareItemModel?> = arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.run {
        writeString(background)
        writeString(buttonFind)
        writeString(buttonInvite)
        writeParcelable(inviteFriendModel, flags)
    }
}
