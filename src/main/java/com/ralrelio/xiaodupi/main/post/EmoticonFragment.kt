/*
 * Lists emoticons page by page and, once the user confirms one in a preview dialog, posts it as a
 * user photo. The success path chains three steps: the waiting dialog closes, then a completion
 * dialog opens, then its callback runs. That callback may open photo detail, then posts
 * PublishPhotoEvent, sets a RESULT_OK result with finish=true, and pops the back stack.
 * showPhotoDetail is read from the fragment arguments in onInitData and steers both the detail
 * navigation and the event flag.
 */
package com.ralrelio.xiaodupi.main.post

import android.app.Activity
import android.os.Bundle
import android.widget.TextView
import com.ralrelio.common_watch.utils.zzrouter.ZZRouter
import com.ralrelio.xiaodupi.model.event.PublishPhotoEvent
import com.ralrelio.xiaodupi.model.post.Image
import com.ralrelio.xiaodupi.view.post.CompleteDialog
import com.ralrelio.xiaodupi.view.post.EmoticonChooseDialog
import com.ralrelio.xiaodupi.view.post.WaitingDialog
import java.util.TreeMap
import unnamed.ApiClient
import unnamed.ApiParams
import unnamed.BridgeProxy
import org.greenrobot.eventbus.EventBus
import okhttp3.MultipartBody
import unnamed.KeyValueStore
import unnamed.ViewIds2

/**
 * 表情包页
 */
class EmoticonFragment : BaseImageChooseFragment() {

    /**
     * Set from the "showPhotoDetail" argument. Its negation is passed as the second
     * PublishPhotoEvent argument, so exactly one of the detail route or that flag is active.
     */
    var showPhotoDetail = false
        private set

    override fun onImageSelected(image: Image) {
        EmoticonChooseDialog(requireContext()).run {
            setEmoticon(image)
            setListener {
                uploadEmoticon(image)
            }
            show()
        }
    }

    private fun uploadEmoticon(image: Image) {
        val waitingDialog = WaitingDialog(requireContext())
        waitingDialog.show()
        val builder = MultipartBody.Builder().setType(MultipartBody.FORM)
        val params = TreeMap<String, Any>()
        params["type"] = "emotion"
        params["emotion_id"] = image.id
        // current_page records where the user is when posting, as reported by BridgeProxy.
        params["current_page"] = BridgeProxy.getLocation()
        ApiParams.addSystemParams(params)
        params.forEach {
            builder.addFormDataPart(it.key, it.value.toString())
        }
        ApiClient.instance.api
            .addUserPhoto(builder.build())
            .setSuccessCallback { postModel ->
                waitingDialog.withDismissCallback {
                    CompleteDialog(requireContext()).run {
                        setCompleteCallback {
                            if (showPhotoDetail) {
                                ZZRouter.build("/photo/PhotoDetail")
                                    .withString("photo_id", postModel.photoId).navigate()
                            }
                            EventBus.getDefault().post(
                                PublishPhotoEvent(
                                    postModel.pageList,
                                    !showPhotoDetail
                                )
                            )
                            // The result and finish flag are set before popBackStack, so they are
                            // in place before this page leaves the stack.
                            setResultAndFinish()
                            popBackStack()
                        }
                        show()
                    }
                }
                waitingDialog.dismiss()
            }
            .setErrorCallback {
                waitingDialog.dismiss()
            }
            .attachToFragment(this)
    }

    private fun setResultAndFinish() {
        navigateTo(
            Activity.RESULT_OK,
            Bundle().apply { putBoolean("finish", true) }
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onInitData() {
        super.onInitData()
        arguments?.run {
            showPhotoDetail = getBoolean("showPhotoDetail", false)
        }
        mHeader.findViewById<TextView>(ViewIds2.tvTitle).text = "表情包"
    }

    override fun loadData() {
        // The default is "0" when nothing is stored. The first page's response overwrites it with
        // the server's clickTime, which later pages then send.
        val lastClickEmoticonPageTime = KeyValueStore.get("PreferenceEmoticonPageClickTime", "0")
        val params = multiPage.getBaseParams()
        params.put("emotion_click_time", lastClickEmoticonPageTime)
        ApiClient.instance.api
            .getPhotoEmotionList(params)
            .setSuccessCallback {
                if (multiPage.isFirstRequest) {
                    KeyValueStore.put(
                        "PreferenceEmoticonPageClickTime",
                        it.clickTime
                    )
                }
                multiPage.deal(adapter, it.result.toMutableList(), it.pages)
            }
            .attachToFragment(this)
    }

    companion object {

    }

}
