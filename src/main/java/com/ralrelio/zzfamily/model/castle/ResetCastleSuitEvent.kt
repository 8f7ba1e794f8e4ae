/*
 * Holds a layer number and a nullable, reassignable list of wardrobe info.
 */
package com.ralrelio.zzfamily.model.castle

import com.ralrelio.xiaodupi.model.httpResponseModel.WardrobeInfoBean

data class ResetCastleSuitEvent(val layer: Int, var wardrobes: List<WardrobeInfoBean>?)
