/*
 * A screen for composing a post made of optional text and at most one photo. The photo path list
 * comes from the start() extras or back from the picker in onActivityResult, and
 * refreshPhotoPreview and refreshConfirmButton keep the preview views and confirm button in step
 * with that list and the text. Confirm builds a multipart form from the first photo, the text, the
 * current page and system params and sends it through ApiClient; on success it posts a
 * PublishPhotoEvent unless the result is forbidden, then finishes. The back button and system back
 * both go through confirmExit, which asks before dropping content that could be posted.
 */
package com.ralrelio.zzfamily.ui.zzxy

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.ralrelio.xiaodupi.model.event.PublishPhotoEvent
import com.ralrelio.zzfamily.R
import com.ralrelio.zzfamily.base.BaseActivity
import com.ralrelio.zzfamily.utils.browser.PhotoPublishBrowserDialog
import com.ralrelio.zzfamily.utils.photopick.PhotoPickerActivity
import kotlinx.android.synthetic.main.family_activity_post.*
import java.io.File
import java.util.ArrayList
import java.util.TreeMap
import unnamed.ApiParams
import unnamed.ApiClient
import unnamed.AppContext
import unnamed.ClickGuard as ClickUtils
import org.greenrobot.eventbus.EventBus
import com.bumptech.glide.Glide
import unnamed.InitInfoManager
import unnamed.KeyboardUtils
import unnamed.LoadingDialog
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import unnamed.TextLengthLimit

/**
 * 发布帖子页面
 */
class FamilyZzxyPostActivity : BaseActivity() {

    companion object {
        /**
         * The list is stored under "extraPhotoList" and read back in onCreate; an empty list opens
         * the screen with the add-photo view.
         */
        fun start(context: Context, photos: ArrayList<String>) {
            Intent(context, FamilyZzxyPostActivity::class.java).run {
                putStringArrayListExtra("extraPhotoList", photos)
                context.startActivity(this)
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.family_activity_post
    }

    /**
     * Null when the extra is missing or the picker returns none; only index 0 is ever shown or
     * uploaded.
     */
    private var photoPaths: ArrayList<String>? = null
    private var photoBrowserDialog: PhotoPublishBrowserDialog? = null
    /**
     * Used here as the exit confirmation dialog.
     */
    private var loadingDialog: LoadingDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        photoPaths = intent.getStringArrayListExtra("extraPhotoList")

        // Must follow the read of photoPaths, since setupListeners also draws the preview and sets
        // the confirm button state.
        setupListeners()
    }

    private fun submitPost() {
        KeyboardUtils.hideKeyboard(this)

        val publishOnlyRequest = buildPostRequest()

        // The loading indicator is shown and error toasts are off; the screen only finishes in the
        // success callback, so on failure the user stays with the draft intact.
        val apiCall = ApiClient.instance.api.addUserPhoto(publishOnlyRequest)
        apiCall.apply {
            setShowLoading(true)
            setToastOnError(false)
            setSuccessCallback {
                // A forbidden result skips the event but still closes the screen.
                if (!it.isForbidden()) {
                    EventBus.getDefault().post(PublishPhotoEvent(it.pageList))
                }
                finish()
            }
        }
        apiCall.attachToActivity(this)
    }

    private fun buildPostRequest(): MultipartBody {
        val requestBuilder = MultipartBody.Builder().setType(MultipartBody.FORM)

        if ((photoPaths?.size ?: 0) > 0) {
            val file = File(Uri.parse(photoPaths!![0]).path)
            val requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file)
            // The upload name is the current time in milliseconds plus the original extension, so
            // a.png is sent as something like 1234567890123.png.
            requestBuilder.addFormDataPart("images[]", System.currentTimeMillis().toString() + "." + file.extension, requestFile)
        }

        // TreeMap sends the fields in key order; addSystemParams adds to the same map, and every
        // value is sent as its toString form.
        val form = TreeMap<String, Any>()
        // Only trailing whitespace is removed; leading spaces and newlines are kept.
        form["text"] = etInput.text.toString().trimEnd()
        form["current_page"] = AppContext.currentPage()
        ApiParams.addSystemParams(form)

        for ((k, v) in form) {
            requestBuilder.addFormDataPart(k, v.toString())
        }

        return requestBuilder.build()
    }

    // 文字为空时，需有已选图片才能发布
    private fun isPostValid(): Boolean {
        // With blank text a photo must be both listed and visible: "  " with no photo gives false,
        // while "hi" gives true with or without a photo.
        return if (etInput.text.toString().isBlank()) {
            (ivPhoto.visibility == View.VISIBLE) && ((photoPaths?.size ?: 0) > 0)
        } else {
            true
        }
    }

    fun setupListeners() {
        btnBack.setOnClickListener {
            if (ClickUtils.onClick(it)) {
                return@setOnClickListener
            }
            confirmExit {
                finish()
            }
        }

        btnConfirm.setOnClickListener {
            if (ClickUtils.onClick(it)) {
                return@setOnClickListener
            }
            submitPost()
        }

        ivPhoto.setOnClickListener {
            if (ClickUtils.onClick(it)) {
                return@setOnClickListener
            }
            if (photoBrowserDialog?.isShowing == true) {
                return@setOnClickListener
            }
            // A new dialog is made on each open, starting at index 0 and given the same list
            // object this screen holds.
            photoBrowserDialog = PhotoPublishBrowserDialog(this, photoPaths, 0)
            photoBrowserDialog?.setListener(object : PhotoPublishBrowserDialog.PhotoDeleteListener {

                // The key is not used; since at most one photo exists, deleting clears the whole
                // list and restores the add-photo view.
                override fun onPhotoDeleted(accessKey: String) {
                    photoPaths?.clear()
                    viewAddPhoto.visibility = View.VISIBLE
                    ivPhoto.visibility = View.INVISIBLE
                    ivPhoto.setImageDrawable(null)
                    refreshConfirmButton()
                }
            })
            photoBrowserDialog?.show()
        }

        viewAddPhoto.setOnClickListener {
            if (ClickUtils.onClick(it)) {
                return@setOnClickListener
            }

            val intent = Intent(this@FamilyZzxyPostActivity, PhotoPickerActivity::class.java)
            // A static flag on the picker, set before launching it.
            PhotoPickerActivity.jointMode = false
            intent.putExtra("FromPhoto", true)
            intent.putExtra("PickEnableEmpty", true)
            intent.action = "ACTION_MULTIPLE_PICK"
            // The picker is limited to one photo, and request code 100 is matched in
            // onActivityResult.
            intent.putExtra("MAX_NUM", 1)
            //不支持拼图
            intent.putExtra("EXTRA_SUPPORT_JOINT_MODE", false)
            intent.putExtra("SupportEmotion", false)
            intent.putExtra("FinishGotoPost", false)
            startActivityForResult(intent, 100)
        }

        // Runs before the filters and text watcher are set, while the text is still empty.
        refreshPhotoPreview()

        // A null or non-positive limit falls back to 400: a value of 0 gives 400, and 200 gives
        // 200.
        val commitTextMax: Int = InitInfoManager.photoTextLimitLiveData.value ?: 0
        etInput.filters = arrayOf(TextLengthLimit(if (commitTextMax > 0) commitTextMax else 400, false))

        etInput.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                refreshConfirmButton()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })
    }

    private fun refreshPhotoPreview() {
        if ((photoPaths?.size ?: 0) > 0) {
            // Glide loads the image asynchronously, while the visibility changes below take effect
            // at once.
            Glide.with(this@FamilyZzxyPostActivity)
                .load(photoPaths!![0])
                .into(ivPhoto)
            viewAddPhoto.visibility = View.INVISIBLE
            ivPhoto.visibility = View.VISIBLE
        } else {
            viewAddPhoto.visibility = View.VISIBLE
            ivPhoto.visibility = View.INVISIBLE
        }
        // Photo presence changes what isPostValid returns, so the button is refreshed after every
        // preview change.
        refreshConfirmButton()
    }

    private fun refreshConfirmButton() {
        btnConfirm.isEnabled = isPostValid()

    }

    // 有可发布的内容时先弹出确认框，否则直接执行 onExit
    private fun confirmExit(onExit: (() -> Unit)) {
        // With content worth posting, the dialog's confirm only closes the dialog and keeps the
        // user here, while its cancel runs onExit.
        when {
            isPostValid() -> {
                loadingDialog = LoadingDialog(this)
                loadingDialog?.confirmCallback = {
                    loadingDialog?.dismiss()
                }
                loadingDialog?.setCancelCallback { onExit() }
                loadingDialog?.show()
            }
            else -> {
                onExit()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            // Replaces the list with the picker's result, which may be null, and the preview then
            // falls back to the add-photo view; a cancelled pick keeps the previous list.
            photoPaths = data?.getStringArrayListExtra("PHOTO_PATH_LIST")
            refreshPhotoPreview()
        }
    }

    override fun onBackPressed() {
        // The default back behaviour runs only once confirmExit decides to exit.
        confirmExit {
            super.onBackPressed()
        }
    }

}
