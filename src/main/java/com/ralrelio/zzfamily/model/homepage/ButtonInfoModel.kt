/*
 * Groups the optional buttons of six home-page entries, parsed from JSON by Gson and sent through
 * Parcels. Each slot is written as an int flag, 1 when present and 0 when null, followed by the
 * ButtonInfo fields only when present. The constructor reads the same flag-then-body sequence in
 * the same field order, so adding or reordering a slot must change both sides together, or later
 * slots read the wrong values.
 */
package com.ralrelio.zzfamily.model.homepage

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ButtonInfoModel(
    @SerializedName("family_store")
    val familyStore: ButtonInfo?,
    @SerializedName("zzq_battle")
    val zzqBattle: ButtonInfo?,
    @SerializedName("occupation")
    val occupation: ButtonInfo?,
    @SerializedName("design_studio")
    val designStudio: ButtonInfo?,
    @SerializedName("design_contest")
    val designContest: ButtonInfo?,
    @SerializedName("monopoly_map")
    val monopolyMap: ButtonInfo?,
) : Parcelable {
    /**
     * If only zzqBattle is set, the parcel holds 0, then 1 and zzqBattle's fields, then four more
     * 0 flags; each readInt decides whether createFromParcel runs for that slot.
     */
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() != 0) ButtonInfo.CREATOR.createFromParcel(parcel) else null,
        if (parcel.readInt() != 0) ButtonInfo.CREATOR.createFromParcel(parcel) else null,
        if (parcel.readInt() != 0) ButtonInfo.CREATOR.createFromParcel(parcel) else null,
        if (parcel.readInt() != 0) ButtonInfo.CREATOR.createFromParcel(parcel) else null,
        if (parcel.readInt() != 0) ButtonInfo.CREATOR.createFromParcel(parcel) else null,
        if (parcel.readInt() != 0) ButtonInfo.CREATOR.createFromParcel(parcel) else null
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (familyStore != null) {
            parcel.writeInt(1)
            // Calls writeToParcel directly rather than writeParcelable, so no class name is
            // written, which is why the constructor reads through ButtonInfo.CREATOR instead of
            // readParcelable.
            familyStore.writeToParcel(parcel, 0)
        }else {
            parcel.writeInt(0)
        }

        if (zzqBattle != null) {
            parcel.writeInt(1)
            zzqBattle.writeToParcel(parcel, 0)
        }else {
            parcel.writeInt(0)
        }

        if (occupation != null) {
            parcel.writeInt(1)
            occupation.writeToParcel(parcel, 0)
        }else {
            parcel.writeInt(0)
        }

        if (designStudio != null) {
            parcel.writeInt(1)
            designStudio.writeToParcel(parcel, 0)
        }else {
            parcel.writeInt(0)
        }

        if (designContest != null) {
            parcel.writeInt(1)
            designContest.writeToParcel(parcel, 0)
        }else {
            parcel.writeInt(0)
        }

        if (monopolyMap != null) {
            parcel.writeInt(1)
            monopolyMap.writeToParcel(parcel, 0)
        }else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ButtonInfoModel> {
        override fun createFromParcel(parcel: Parcel): ButtonInfoModel {
            return ButtonInfoModel(parcel)
        }

        override fun newArray(size: Int): Array<ButtonInfoModel?> {
            return arrayOfNulls(size)
        }
    }
}
