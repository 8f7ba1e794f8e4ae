/*
 * Pairs a user's wardrobe record with its WardrobeInfoBean, and either one is null when its JSON
 * key is missing; @Parcelize makes the pair Parcelable.
 */
package com.ralrelio.zzq.model.PKShop

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.ralrelio.zzq.model.skeleton.WardrobeInfoBean
import kotlinx.android.parcel.Parcelize

@Parcelize
data class WardrobeListBean(
        @SerializedName("user_wardrobe")
        var userWardrobe: UserWardrobeBean?,
        @SerializedName("wardrobe_info")
        var wardrobeInfo: WardrobeInfoBean?
) : Parcelable
