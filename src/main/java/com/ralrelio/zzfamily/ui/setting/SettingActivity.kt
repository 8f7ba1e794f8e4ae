/*
 * Shows the account settings screen as one RecyclerView of SettingItem rows, plus a footer with
 * account-management and log-out actions. loadSettings builds the rows from FamilyAppCache and
 * ConfigStore. Activity results, EventBus events and uploads later find a row by its settingType
 * and edit it in place, while a visitor WeChat bind rebuilds the whole list. onCreate must run
 * initViews before loadSettings because the adapter is created there. Gender changes pass two
 * confirm dialogs, then the server, then ChangeGenderCallback.
 */
package com.ralrelio.zzfamily.ui.setting

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.ralrelio.common_watch.model.event.ChangeNavigationAvatarEvent
import com.ralrelio.common_watch.model.event.ChangeNicknameEvent
import com.ralrelio.common_watch.utils.zzrouter.ZZRouter
import com.ralrelio.xiaodupi.model.event.ChangeSchoolEvent
import com.ralrelio.xiaodupi.model.event.ChangeUserInfoEvent
import com.ralrelio.zzfamily.App
import com.ralrelio.zzfamily.R
import com.ralrelio.zzfamily.base.BaseActivity
import com.ralrelio.zzfamily.model.PollLoginStatusModel
import com.ralrelio.zzfamily.utils.browser.PhotoBrowserDialog
import com.ralrelio.zzfamily.view.dialog.ConfirmLogoutDialog
import com.ralrelio.zzfamily.view.memory.FamilyConfirmDialog
import kotlinx.android.synthetic.main.family_activity_setting.*
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.io.File
import java.util.HashMap
import java.util.TreeMap
import kotlin.math.abs
import unnamed.ApiClient
import unnamed.ApiHolder
import unnamed.ClickDebouncer
import unnamed.ClickGuard
import unnamed.ConfigStore
import unnamed.DensityUtil as DensityUtils
import unnamed.FamilyAppCache
import unnamed.HttpUtils
import unnamed.PollLoginStatusHelper
import unnamed.SettingItem
import unnamed.RedDotManager
import unnamed.ToastHelper
import unnamed.ToastHelper as ToastUtils
import unnamed.GlobalUtils
import unnamed.AppContextProvider as ZZKit

@Route(path = "/zzfamily/Setting")
class SettingActivity : BaseActivity(), OnItemClickListener, OnItemChildClickListener {

    /**
     * Exists only while the user is a visitor; cancelled on its first poll result and again in
     * onDestroy.
     */
    private var loginPoller: PollLoginStatusHelper? = null

    /**
     * Assigned in initViews; touching it earlier throws, which is why onCreate calls initViews
     * before loadSettings.
     */
    private lateinit var mAdapter: SettingAdapter

    override fun getLayoutId() = R.layout.family_activity_setting

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The isRegistered check avoids the exception EventBus throws when the same subscriber
        // registers twice.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
        initViews()
        loadSettings()
        startLoginPolling()
    }

    override fun onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this)
        // Stops polling so no result reaches bindVisitorWechat after the screen is gone.
        loginPoller?.cancelPoll()
        loginPoller = null
        super.onDestroy()
    }

    private fun initViews() {
        btnBack.setOnClickListener {
            if (ClickGuard.onClick(it)) return@setOnClickListener
            finish()
        }
        mAdapter = SettingAdapter(this)
        rvSettings.layoutManager = LinearLayoutManager(this)
        rvSettings.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                // Adds 21dp under the last row of the first block (itemType 3) and under each
                // itemType 0 row, giving the groups their gaps; positions with no data item get no
                // extra space.
                val position = parent.getChildAdapterPosition(view)
                val itemData = mAdapter.getItemOrNull(position)
                if (itemData?.itemType == 3 || itemData?.itemType == 0) {
                    outRect.bottom = DensityUtils.dp2px(21f)
                }
            }
        })
        rvSettings.adapter = mAdapter
        mAdapter.setOnItemClickListener(this)
        mAdapter.setOnItemChildClickListener(this)
        // footer
        val footerView = LayoutInflater.from(this).inflate(
            R.layout.view_setting_footer,
            rvSettings,
            false
        )
        footerView.findViewById<TextView>(R.id.tvAccountManage).apply {
            paintFlags = Paint.UNDERLINE_TEXT_FLAG
            setOnClickListener(
                AccountManageClickListener
            )
        }
        // Log-out needs both guards to pass, then a confirm dialog; only its confirm button calls
        // App.logoutWithCallback, while close just dismisses.
        footerView.findViewById<View>(R.id.btnLogOut).setOnClickListener {
            if (ClickGuard.onClick(it)) return@setOnClickListener
            if (ClickDebouncer.isRapidClick()) return@setOnClickListener
            ConfirmLogoutDialog(this).also { dialog ->
                dialog.setCloseListener(DismissDialogCallback)
                dialog.setConfirmListener {
                    it.dismiss()
                    App.logoutWithCallback(this@SettingActivity)
                }
            }.show()
        }
        mAdapter.addFooterView(footerView)
    }

    /**
     * Rebuilds the whole row list from cached app info; called from onCreate and again after a
     * visitor WeChat bind. Click handling and later updates find rows by settingType: 0 avatar, 1
     * nickname, 2 user id, 3 WeChat, 6 phone, 7 my code, 10 gender, 4 school, 9 feedback, 5
     * update, 8 environment.
     */
    private fun loadSettings() {
        val appInfo = FamilyAppCache.INSTANCE.getAppInfo()
        // SettingItem(样式, 设置类型, 内容)
        var settingList = listOf<SettingItem>().toMutableList()
        val avatarSetting = SettingItem(
            1,
            0,
            appInfo?.userInfo?.image
        )
        settingList.add(avatarSetting)
        val nicknameSetting = SettingItem(
            2,
            1,
            appInfo?.userInfo?.nickname
        )
        settingList.add(nicknameSetting)
        val uidSetting = SettingItem(
            2,
            2,
            FamilyAppCache.INSTANCE.getUserId().toString()
        )
        settingList.add(uidSetting)
        // 检测是否绑定了微信。
        if (FamilyAppCache.INSTANCE.getAppInfo()?.bindWechatInfo?.isBind != 1) {
            val wechatSetting = SettingItem(
                2,
                3,
                appInfo?.bindWechatInfo?.message
            )
            settingList.add(wechatSetting)
        }

        // 手机号码
        val targetPhoneInfo = appInfo?.bindPhoneInfo
        // Shows the bound number when there is one, otherwise the server's message for this row.
        settingList.add(
            SettingItem(
                2,
                6,
                if (!targetPhoneInfo?.phone.isNullOrBlank()) targetPhoneInfo?.phone else targetPhoneInfo?.message
            )
        )

        // Row with empty content; clicking it opens MyCodeActivity.
        settingList.add(
            SettingItem(
                2,
                7,
                ""
            )
        )

        // Gender 1 shows the boy label; any other value, or missing info, shows the girl label.
        val genderSetting = SettingItem(
            3,
            10,
            if (appInfo?.userInfo?.gender == 1) "男生" else "女生"
        )
        settingList.add(genderSetting)

        // Restyles the first block: the first row gets itemType 1, the last row 3, all others 2.
        // With WeChat unbound there are seven rows, so index 0 is the avatar, indices 1 to 5 are
        // middle rows and index 6 is gender. Rows added after this loop keep the style they were
        // built with.
        settingList.forEachIndexed { index, settingItem ->
            when (index) {
                0 -> {
                    settingItem.itemType = 1
                }
                (settingList.size - 1) -> {
                    settingItem.itemType = 3
                }
                else -> {
                    settingItem.itemType = 2
                }
            }
        }
        // 学校
        val schoolInfo = appInfo?.schoolInfo
        // Falls back to the server's message when no school is set.
        val schoolName = if (!schoolInfo?.userSchool.isNullOrBlank()) appInfo?.schoolInfo?.userSchool else appInfo?.schoolInfo?.message
        settingList.add(SettingItem(0, 4, schoolName))

        // 检测是否有配置反馈。
        val commonLink =
            ConfigStore.commonLink.value
        // Feedback row only when a feedback link is configured; its click reads the link again.
        if (!commonLink?.opinionFeedback.isNullOrEmpty()) {
            settingList.add(
                SettingItem(
                    0,
                    9,
                    null
                )
            )
        }

        // 检测是否更新
        val appVersionInfo = FamilyAppCache.INSTANCE.getAppVersionInfo()
        // Both checks must be true; missing version info counts as up to date.
        val showUpdateRedDot = appVersionInfo?.isUpdate == true && appVersionInfo?.hasNewVersion() == true
        val content =
            if (showUpdateRedDot) {
                getString(
                    R.string.family_need_update_tips2,
                    FamilyAppCache.INSTANCE.getAppVersionInfo()?.latestVersion
                )
            } else {
                getString(R.string.family_already_update_tips2)
            }

        settingList.add(
            SettingItem(
                0,
                5,
                content
            )
        )

        // Environment row, shown only when envFlag is 1; its click opens the debug settings.
        if (ConfigStore.envFlag.value == 1) {
            settingList.add(
                SettingItem(
                    0,
                    8,
                    "当前环境: ${ZZKit.getCurrentEnvironment().name}"
                )
            )
        }

        mAdapter.setNewData(settingList)
        // Two nested posts wait until the list and then the footer are laid out, so height and
        // bottom hold real values. If the footer ends above the list's bottom, viewBg's top margin
        // is set to the gap: a list height of 1800 and a footer bottom of 1500 give a 300 px
        // margin. A footer bottom of 0 is skipped.
        rvSettings.post {
            mAdapter.footerLayout?.post {
                rvSettings.run {
                    val bottomLose = height - mAdapter.footerLayout!!.bottom
                    if (bottomLose > 0 && mAdapter.footerLayout!!.bottom != 0) {
                        val viewBg = mAdapter.footerLayout?.findViewById<View>(R.id.viewBg)
                        viewBg?.let {
                            val layoutParams = viewBg.layoutParams as ConstraintLayout.LayoutParams
                            layoutParams.topMargin = bottomLose
                            viewBg.layoutParams = layoutParams
                        }
                    }
                }
            }
        }
    }

    /**
     * Needs changeGenderInfo to exist and allow a change, otherwise only a toast appears. Two
     * confirm dialogs follow, and only the second one's confirm calls changeGender.
     */
    private fun showChangeGenderDialog(){
        var canChangeGender = false
        GlobalUtils.instance.getUserPage()?.changeGenderInfo?.let { isValid ->
            if (isValid.canChangeGender()) {
                canChangeGender = true
            }
        }
        if (canChangeGender){
            // Names the target gender: a current value of 0 is offered the boy label, matching
            // gender 1 in loadSettings.
            val newGender = if (GlobalUtils.instance.gender == 0) "男生" else "女生"
            FamilyConfirmDialog(this).apply {
                setContent("确定要换成${newGender}吗？\n所有获得的现成衣服奖励都会跟着变，而自己设计的衣服则会消失哦~ 小朋友请慎重考虑！")
                setConfirmListener {
                    // Chances left after this change: leftChance 3 shows 2, and missing info shows
                    // 0.
                    val leftChance = GlobalUtils.instance.getUserPage()?.changeGenderInfo?.leftChance()?.let { it - 1 } ?: 0
                    FamilyConfirmDialog(this@SettingActivity).apply {
                        setContent("这次重新设置后只剩${leftChance}次换性别的机会\n你真的真的确认换吗？")
                        setConfirmListener {
                            changeGender()
                        }
                    }.show()
                }
            }.show()
        }else{
            ToastUtils.show("不能再更换性别了哦～")
        }
    }

    /**
     * nextGender is abs(gender - 1), so 0 becomes 1 and 1 becomes 0. The same value goes to
     * ChangeGenderCallback, which applies it locally only after the server reports success; no
     * error handler is attached here.
     */
    private fun changeGender() {
        val nextGender =
            abs(GlobalUtils.instance.gender - 1)
        ApiClient.getInstance().api.changeUserGender(
            TreeMap<String, Any>().apply {
                put("gender", nextGender)
            }
        ).apply {
            setShowLoading(true)
            onSuccess(ChangeGenderCallback(nextGender))
            attachToActivity(this@SettingActivity)
        }
    }

    /**
     * Only visitors poll. The first result cancels polling, and a WeChat bind follows only if that
     * result is usable and carries a non-blank unionId.
     */
    private fun startLoginPolling() {
        if (!FamilyAppCache.INSTANCE.isVisitorLogin()) return
        loginPoller = PollLoginStatusHelper()
        loginPoller?.startPoll { data: PollLoginStatusModel ->
            loginPoller?.cancelPoll()
            // 轮询成功
            if (data.canUse && !data.unionId.isNullOrBlank()) {
                // 轮询到了微信的信息
                bindVisitorWechat(data)
            }
        }
    }

    /**
     * Sends the polled unionId, plus image and nickname when present. On success it shows any
     * bindText, marks the user as no longer a visitor and rebuilds the list from the cache; errors
     * are ignored.
     */
    private fun bindVisitorWechat(model: PollLoginStatusModel) {
        ApiHolder.getInstance().api.bindFamilyVisitorWechat(
            HashMap<String, Any>().apply {
                // The !! holds because startLoginPolling calls this only with a non-blank unionId.
                put("union_id", model.unionId!!)
                model.image?.let {
                    put("image", it)
                }
                model.nickname?.let {
                    put("nickname", it)
                }
            }
        ).apply {
            onSuccess {
                it.bindText?.let {
                    ToastHelper.show(it)
                }
                FamilyAppCache.INSTANCE.setVisitorLogin(false)
                loadSettings()
            }
            onError(IgnoreErrorCallback)
            bindActivity(this@SettingActivity)
        }
    }

    /**
     * Also reached when ChangeGenderCallback returns a new default image. Updates the avatar row
     * and forwards the URL as ChangeNavigationAvatarEvent; a null URL or missing row does nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateAvatar(event: ChangeUserInfoEvent) {
        val avatarItem = mAdapter.getItemByType(0)
        if (event.avatarUrl != null && avatarItem != null) {
            avatarItem.content = event.avatarUrl
            mAdapter.notifyItemChanged(
                mAdapter.data.indexOf(avatarItem)
            )
            EventBus.getDefault().post(
                ChangeNavigationAvatarEvent(
                    event.avatarUrl!!
                )
            )
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateNickname(event: ChangeNicknameEvent) {
        updateNickname(event.nickname)
    }

    /**
     * Blank school names are ignored; otherwise it updates the settingType 4 row and clears the
     * fill-in-school red dot flag.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun resetSchool(event: ChangeSchoolEvent) {
        if (event.newSchool.isBlank()) return
        val index = mAdapter.data.indexOfFirst {
            it.settingType == 4
        }
        if (index != -1) {
            FamilyAppCache.INSTANCE.getAppInfo()
            mAdapter.data[index].content = event.newSchool
            mAdapter.notifyItemChanged(index)
            RedDotManager.setFlag("family_fill_in_school", false)
        }
    }

    /**
     * Finds the settingType 1 row; the notify position adds headerLayoutCount because the adapter
     * counts header views before data rows.
     */
    private fun updateNickname(nickName: String) {
        val itemIndex = mAdapter.data.indexOfFirst {
            it.settingType == 1
        }
        mAdapter.data[itemIndex].content = nickName
        mAdapter.notifyItemChanged(itemIndex + mAdapter.headerLayoutCount)
    }

    override fun onItemChildClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        // Only the avatar image reacts: it opens a photo browser on that one URL, or an empty
        // string when content is null, starting at index 0.
        if (ClickGuard.onItemChildClick(adapter, view, position)) return
        val item = mAdapter.getItem(position)
        when (view?.id) {
            R.id.ivAvatar -> {
                val urls = arrayListOf<String>().apply { add(item?.content ?: "") }

                PhotoBrowserDialog(this, urls, 0).show()
            }
        }
    }

    /**
     * Dispatches on settingType after the guard and a check that the click came from this list's
     * adapter; unlisted types do nothing.
     */
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        if (ClickGuard.onItemClick(adapter, view, position)) return
        if (adapter != mAdapter) return
        val settingItem = mAdapter.getItem(position)
        when (settingItem?.settingType) {
            0 -> {
                // When images are forbidden, shows the configured message and stops before
                // clearing the avatar red dot or navigating.
                ConfigStore.forbiddenImage.value?.takeIf {
                    it.isForbidden == 1
                }?.let {
                    ToastHelper.show(it.message)
                    return
                }
                RedDotManager.setFlag("collection_account_avatar_new", false)
                ZZRouter.build("/zzfamily/MainWatchFragments")
                    .withSubFragment("/post/ChangeAvatar")
                    .navigate()
            }
            1 -> {
                // A configured nickname URL takes priority; otherwise ChangeNameActivity opens
                // with request code 1.
                val changeNicknameUrl =
                    ConfigStore.commonLink.value?.changeNickname
                if (!changeNicknameUrl.isNullOrEmpty()) {
                    ZZRouter.build("/zzfamily/web")
                        .withString("url", changeNicknameUrl)
                        .navigate()
                    return
                }
                startActivityForResult(
                    Intent(this, ChangeNameActivity::class.java),
                    1
                )
            }
            2 -> {
                // Copies the row content, which in this list is the user id, to the clipboard.
                val clipboardManager =
                    getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                val clipData = ClipData.newPlainText("text", settingItem?.content)
                clipboardManager.primaryClip = clipData
                ToastHelper.show("复制成功")
            }
            3 -> {
                startActivityForResult(
                    Intent(this, WechatBindActivity::class.java),
                    2
                )
            }
            // Opens phone binding with request code 3 only while no number is bound; a row with a
            // bound number does nothing.
            6 -> {
                if (FamilyAppCache.INSTANCE.getAppInfo()?.bindPhoneInfo?.phone.isNullOrBlank()) {
                    startActivityForResult(
                        Intent(this, PhoneBindActivity::class.java),
                        3
                    )
                }
            }
            7 -> {
                startActivity(
                    Intent(this, MyCodeActivity::class.java)
                )
            }
            // Request code 4 has no branch in onActivityResult; the school row changes only in
            // resetSchool.
            4 -> {
                WebActivity.startForResult(
                    this,
                    FamilyAppCache.INSTANCE.getUserPageH5Url(),
                    4
                )
            }
            9 -> {
                val helpUrl =
                    ConfigStore.commonLink.value?.opinionFeedback ?: return
                ZZRouter.build("/zzfamily/web").withString("url", helpUrl).navigate()
            }
            5 -> {
                ARouter.getInstance().build("/zzfamily/AppUpdate")
                    .navigation()
            }
            8 -> {
                ARouter.getInstance().build("/debug/debugSetting").navigation()
            }
            10 -> {
                showChangeGenderDialog()
            }
        }
    }

    /**
     * Results are handled only on RESULT_OK; branches 1 to 3 re-read the cache instead of the
     * returned Intent.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                1 -> {
                    // 昵称
                    val appInfo = FamilyAppCache.INSTANCE.getAppInfo()
                    // Returns early when the cache holds no nickname, leaving the row unchanged.
                    updateNickname(appInfo?.userInfo?.nickname ?: return)
                }
                2 -> {
                    // Acts only if the cache now reports WeChat bound: it clears the red dot and
                    // removes the row, or returns if the row is already gone.
                    FamilyAppCache.INSTANCE.getAppInfo()?.takeIf { it.bindWechatInfo?.isBind == 1 }
                        ?.let {
                            // 绑定了微信。
                            RedDotManager.setFlag("family_bind_wechat", false)
                            val wechatItem = mAdapter.data.firstOrNull {
                                it.settingType == 3
                            }
                                ?: return
                            mAdapter.remove(wechatItem)
                        }
                }
                // Puts the cached phone number into the phone row and clears the bind-phone red
                // dot.
                3 -> {
                    val appInfo = FamilyAppCache.INSTANCE.getAppInfo()
                    val phoneItem = mAdapter.data.firstOrNull {
                        it.settingType == 6
                    }
                    phoneItem?.content = appInfo?.bindPhoneInfo?.phone
                    mAdapter.notifyItemChanged(
                        mAdapter.data.indexOf(phoneItem)
                    )
                    RedDotManager.setFlag("family_bind_phone", false)
                }
                100 -> {
                    // Uses only the first picked path, parses it as a Uri and uploads its path
                    // part; an empty list or a null path returns.
                    val pathList = data?.getStringArrayListExtra("PHOTO_PATH_LIST")
                    if (pathList.isNullOrEmpty()) return
                    val path = Uri.parse(pathList[0]).path ?: return
                    upload(path)
                }
            }
        }
    }

    /**
     * Sends the file as the "image" form part, then one text part for each entry signParams puts
     * into the empty TreeMap, in key order. On success the new image goes into the cached app
     * info, saved with setAppInfo. The avatar row and navigation avatar are then updated as in
     * onUpdateAvatar.
     */
    private fun upload(path: String) {
        val file = File(path)
        val requestFile: RequestBody =
            RequestBody.create(MediaType.parse("multipart/form-data"), file)

        val multipartBodyBuilder = MultipartBody.Builder()
        multipartBodyBuilder.setType(MultipartBody.FORM)
        multipartBodyBuilder.addFormDataPart("image", file.name, requestFile)

        val params = TreeMap<String, Any>()
        HttpUtils.signParams(params)
        for (item in params.keys) {
            multipartBodyBuilder.addFormDataPart(item, params[item].toString())
        }
        ApiHolder.getInstance().api
            .editUserImage(multipartBodyBuilder.build())
            .apply {
                setShowLoading(true)
                onSuccess {
                    FamilyAppCache.INSTANCE.getAppInfo()?.apply {
                        userInfo?.image = it.image
                        FamilyAppCache.INSTANCE.setAppInfo(this)
                    }
                    val avatarItem = mAdapter.getItemByType(0)
                    if (it.image != null && avatarItem != null) {
                        avatarItem.content = it.image
                        mAdapter.notifyItemChanged(mAdapter.data.indexOf(avatarItem))
                        EventBus.getDefault().post(ChangeNavigationAvatarEvent(it.image))
                    }
                }
                bindActivity(this@SettingActivity)
            }
    }
}
