/*
 * Handles the server reply to a gender change, holding the new gender passed to its constructor.
 * When isSuccess is 1, it clears the local cloth cache and stores the gender under the user id
 * plus "_gender". It then updates the global user state, drops the user page's wardrobe and clears
 * the bridge session. It posts ChangeUserInfoEvent if a default image came back, and always posts
 * ChangeGenderEvent. Either way it logs a success or failure message.
 */
package com.ralrelio.zzfamily.ui.setting

import com.ralrelio.xiaodupi.model.event.ChangeUserInfoEvent
import com.ralrelio.xiaodupi.model.httpResponseModel.Response_setGender
import com.ralrelio.zzfamily.model.event.ChangeGenderEvent
import org.greenrobot.eventbus.EventBus
import unnamed.BridgeProxy
import unnamed.LocalClothCache
import unnamed.Logger
import unnamed.KeyValueStore
import unnamed.GlobalUtils

internal class ChangeGenderCallback(val gender: Int) : (Response_setGender) -> Unit {
    override fun invoke(data: Response_setGender) {
    val str = if (data.isSuccess == 1) {
                LocalClothCache.getSharedInstance().resetAll()
                KeyValueStore.put(
                    GlobalUtils.instance.getUserId().toString() + "_gender",
                    gender
                )
                GlobalUtils.instance.gender = gender
                GlobalUtils.instance.getUserPage()?.wardrobe = null
                GlobalUtils.instance.getUserPage()?.changeGenderInfo?.changeGender()
                BridgeProxy.clearSession()
                if (!data.defaultImage.isNullOrEmpty()) {
                    GlobalUtils.instance.getUser()?.image = data.defaultImage
                    EventBus.getDefault().post(ChangeUserInfoEvent(data.defaultImage, null, false))
                }
                EventBus.getDefault().post(ChangeGenderEvent(gender))
                "变性成功"
            } else "性别修改失败"
            Logger.debug(str)
    }
}
