/*
 * Binds the account card in a node list, filling it from an AccountCollectionModel. convert fills
 * in the QR code, avatar, nickname, user id and button states, then starts a Timer that polls the
 * bind-check API every ten seconds. Each poll result replaces the model's account info, refreshes
 * the adapter and may show award dialogs; polling stops for good once a VIP award arrives. Child
 * clicks lead to WeChat authorization, the nickname page (after the forbid and restriction checks)
 * or the avatar page. Values given through the setters are read only when a card is bound or
 * clicked.
 */
package unnamed

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import androidx.core.view.isVisible
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.navigation.NavController
import com.chad.library.adapter.base.entity.node.BaseNode
import com.chad.library.adapter.base.provider.BaseNodeProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralrelio.common_watch.utils.zzrouter.ZZRouter
import com.ralrelio.common_watch.view.QrCodeView
import com.ralrelio.common_watch.view.ZZAvatarView
import com.ralrelio.common_watch.view.dialog.awards.AwardsDialog
import com.ralrelio.common_watch.view.soundbutton.SoundButton
import com.ralrelio.xiaodupi.model.collection.AccountCollectionModel
import com.ralrelio.xiaodupi.model.collection.DefaultUserInfo
import com.ralrelio.xiaodupi.model.collection.ForbidChangeNameInfo
import com.ralrelio.xiaodupi.model.httpResponseModel.Response_authChange
import com.ralrelio.xiaodupi.model.httpResponseModel.Response_checkBind
import com.ralrelio.xiaodupi.model.httpResponseModel.Response_checkDate
import com.ralrelio.xiaodupi.model.httpResponseModel.Response_league
import com.ralrelio.xiaodupi.view.AdapterRedDotCallbackConstraintLayout
import com.ralrelio.xiaodupi.view.collection.CollectionListAdapter
import com.ralrelio.xiaodupi.view.dialog.PowerfulConfirmDialog
import java.util.Timer
import unnamed.AccountState as NicknameChangeRules
import java.util.TimerTask

class CollectionAccountProvider(private val lifecycleOwner: LifecycleOwner) :
    BaseNodeProvider() {

    /**
     * Stays 0 until setMaxNicknameLength is called, and is passed unchanged as nickname_max_len.
     */
    private var maxNicknameLength = 0
    private var defaultUserInfo: DefaultUserInfo? = null
    private var showEnvButton = false

    init {
        // Only views registered here reach onChildClick; any other clickable child in the layout
        // is ignored by this provider.
        addChildClickViewIds(
            ViewIds2.btn_change_account,
            ViewIds2.tv_username,
            ViewIds2.iv_avatar,
        )
    }

    fun setMaxNicknameLength(maxNicknameLength: Int) {
        this.maxNicknameLength = maxNicknameLength
    }

    fun setDefaultUserInfo(defaultUserInfo: DefaultUserInfo?) {
        this.defaultUserInfo = defaultUserInfo
    }

    fun setShowEnvButton(showEnvButton: Boolean) {
        this.showEnvButton = showEnvButton
    }

    fun setNavigationListener(listener: () -> NavController?) {
        // The listener is accepted but not used by this provider.
    }

    override val itemViewType: Int get() {
        // The node adapter picks this provider for items whose view type is 4.
        return 4
    }

    override val layoutId: Int get() {
        return LayoutIds.item_collection_account
    }

    fun setForbidInfo(forbidChangeNameInfo: ForbidChangeNameInfo) {
        forbidInfo = forbidChangeNameInfo
    }

    override fun onChildClick(
        helper: BaseViewHolder,
        view: View,
        data: BaseNode,
        position: Int
    ) {
        super.onChildClick(helper, view, data, position)
        when (view.id) {
            ViewIds2.btn_change_account -> authorizeWeChat(
                helper.getView(
                    ViewIds2.btn_change_account
                )
            )
            ViewIds2.tv_username -> {
                // 检查用户是否被禁止改名，如果被禁止则弹框并直接return
                forbidInfo?.run {
                    if (isForbid == 1) {
                        // 显示禁止改名弹框
                        ToastHelper.show(forbidMessage)
                        return
                    }
                }

                // 使用NicknameChangeRules检查限制
                if (NicknameChangeRules.isRestricted()) {
                    ToastHelper.show(NicknameChangeRules.restrictionMessage())
                    return
                }

                if (NicknameChangeRules.isAllowed("change_name")) {
                    // On a tablet the host's nickname keyboard opens instead of the rename page.
                    if (TabletUtils.isTablet()) {
                        BridgeProxy.showEditNicknameKeyboard()
                    } else {
                        // With no default user info the page receives an empty default nickname.
                        val bridgeUri = ZZRouter.build(routePath = "/post/ChangeName")
                            .withString("default_nickname", defaultUserInfo?.nickname ?: "")
                            .withInt("nickname_max_len", maxNicknameLength)

                        bridgeUri.navigate()
                    }
                }
            }
            ViewIds2.iv_avatar -> {
                val fullImageUrl = defaultUserInfo?.image ?: ""
                ZZRouter.build(routePath = "/post/ChangeAvatar")
                    .withString("default_avatar", fullImageUrl)
                    .navigate()
                // Posts false for the avatar "new" event after starting navigation, so that hint
                // is cleared once the user opens the avatar page.
                RedDotManager.postEvent("collection_account_avatar_new", false)
            }
        }
    }

    fun startRefresh() {
        // Cancelling first means repeated calls replace the timer rather than stacking several of
        // them.
        cancelTimers()
        refreshTimer = Timer()
        refreshTask = object : TimerTask() {
            override fun run() {
                requestBindCheck()
            }
        }
        // A delay of 0 runs the first bind check at once, then every refreshTimeMs (10 000 ms), on
        // the Timer's own thread rather than the main thread.
        refreshTimer?.schedule(refreshTask, 0, refreshTimeMs)
    }

    fun stopRefresh() {
        cancelTimers()
    }

    private var refreshTimer: Timer? = null
    private var refreshTask: TimerTask? = null
    /**
     * Set while a bind check is in flight, so timer ticks that land before the reply add no second
     * request.
     */
    private var bindRequesting = false
    /**
     * Once true, convert no longer restarts polling, even after the card is rebound.
     */
    private var vipAwardReceived = false
    private var accountModel: AccountCollectionModel? = null
    /**
     * 1 means authorized; it is refreshed from isAuth() on each bind and set to 1 after a
     * successful authorization call.
     */
    private var authStatus: Int = 0
    private val refreshTimeMs = 1000L * 10

    override fun convert(helper: BaseViewHolder, item: BaseNode) {
        // Nodes of any other type are ignored, so accountModel keeps pointing at the last account
        // node bound.
        if (item !is AccountCollectionModel) {
            return
        }
        accountModel = item as? AccountCollectionModel
        // If accountInfo is null nothing is drawn and no polling starts, though accountModel is
        // still replaced.
        accountModel?.accountInfo?.run {
            val avatarView = helper.getView<ZZAvatarView>(ViewIds2.iv_avatar)
            val codeView = helper.getView<QrCodeView>(ViewIds2.qcvQrCode)

            // Set QR Code
            codeView.setContent(url)

            // Set User Avatar
            userInfo?.run {
                avatarView.loadAvatar(image, avatarBorder)
                // Set User Name
                helper.setText(ViewIds2.tv_username, nickname)
            }

            // Set other texts
            helper.setText(ViewIds2.tv_title_qrcode, text)
                .setGone(ViewIds2.tvUpdateNotification, TextUtils.isEmpty(titleMessage))
                .setText(ViewIds2.tvUpdateNotification, titleMessage)

            // Set user id
            helper.setText(
                ViewIds2.tv_account_number,
                "我的只只号\n" + WatchEnvironment.getInstance().userId
            )

            // Operate visibility of buttons
            when (type) {
                // TYPE_LOGIN hides the change-account group and TYPE_CHANGE_BIND shows it; any
                // other type leaves that group as the holder last had it.
                Response_league.ResultBean.TYPE_LOGIN -> helper.setGone(
                    ViewIds2.cl_change_account,
                    true
                )

                Response_league.ResultBean.TYPE_CHANGE_BIND -> helper.setGone(
                    ViewIds2.cl_change_account,
                    false
                )
            }

            // auth
            authStatus = isAuth()
            // 设置授权按钮状态
            if (isAuth() == 1) {
                // Only the value 1 restyles the button; any other value leaves its current
                // background and text untouched.
                helper.setBackgroundResource(
                    ViewIds2.btn_change_account,
                    DrawableIds.btn_shangdian_yigenghuan
                )
                helper.getView<SoundButton>(ViewIds2.btn_change_account).setSBText("已授权")
                helper.getView<SoundButton>(ViewIds2.btn_change_account)
                    .setSBTextColor(Color.parseColor("#9F948C"))
            }

            // start timer
            if (refreshTimer == null && !vipAwardReceived) {
                // Starts polling only when no timer is running and no VIP award has been received,
                // so later rebinds don't reset the schedule.
                startRefresh()
            }

            // 环境切换按钮
            bindEnvButton(helper)
        }
    }

    /**
     * Returns early on tablets or when showEnvButton is false, leaving the button as the layout
     * defines it.
     */
    fun bindEnvButton(helper: BaseViewHolder) {
        if (TabletUtils.isTablet()) {
            return
        }

        if (!showEnvButton) {
            return
        }

        val btnChangeEnv = helper.getView<SoundButton>(ViewIds2.btnChangeEnv)
        btnChangeEnv.isVisible = true

        val curEnv = AppContextProvider.currentEnvironment()
        btnChangeEnv.setSBText(curEnv.label)

        // The environment is read again when the dialog opens, so the message shows the
        // environment at click time and not at bind time.
        btnChangeEnv.setOnClickListener { btn ->
            if (ClickGuard.onClick(btn)) return@setOnClickListener

            val dialog = PowerfulConfirmDialog.Builder(btn.context).apply {
                val curEnv = AppContextProvider.currentEnvironment()
                val msg = "当前环境为：${curEnv.label},是否切换环境？"
                setContent(
                    TextItemModel(msg)
                )
                setOnConfirm {
                    switchEnvironment()
                }
                setUseFamilyStyle(useFamilyStyle = true)
            }.build()
            dialog.show()
        }
    }

    /**
     * The toggle goes RELEASE to SIM with HttpDns debug on, and TEST or SIM to RELEASE with debug
     * off. TEST is therefore never the result.
     */
    private fun switchEnvironment() {
        val envHolder = EnvHolder.instance
        // The holder gets a fresh EnvConfig before the current environment is read and switched.
        envHolder.setEnv(EnvConfig())

        // If no current environment is known, the method stops after resetting the holder and
        // changes nothing else.
        val curEnv = AppContextProvider.currentEnvironment() ?: return
        val switchEnv = when (curEnv) {
            AppContextProvider.Environment.RELEASE -> {
                HttpDnsManager.getInstance().setDebug(true)
                AppContextProvider.Environment.SIM
            }
            AppContextProvider.Environment.TEST,
            AppContextProvider.Environment.SIM -> {
                HttpDnsManager.getInstance().setDebug(false)
                AppContextProvider.Environment.RELEASE
            }
        }
        AppContextProvider.setEnvironment(switchEnv)

        // After the switch the DNS cache is cleared, zzq exited, the stored user id zeroed
        // and the user logged out; the toast asks for a restart.
        HttpDnsManager.getInstance().clearCache()
        BridgeProxy.exitZzq()
        PreferenceStore.putLong("PreferenceUserID", 0)
        AuthManager.logout()
        ToastHelper.show("切换环境需要重启，当前环境为：${switchEnv.label}")
    }

    private var forbidInfo: ForbidChangeNameInfo? = null

    /**
     * Nulling both fields lets startRefresh and the null check in convert see that no timer is
     * running.
     */
    fun cancelTimers() {
        refreshTimer?.run {
            cancel()
            refreshTimer = null
        }
        refreshTask?.run {
            cancel()
            refreshTask = null
        }
    }

    /**
     * Does nothing once authorized. On success it sets authStatus and gives the button the
     * authorized style; no error callback is set, so a failed call leaves the button unchanged.
     */
    fun authorizeWeChat(button: SoundButton) {
        // 已授权，不触发任何事件
        if (authStatus == 1) {
            return
        }
        val param = HashMap<String, Any>()
        val call: ApiRequest<Response_authChange> = ApiClient.instance.api.authChangeWeChat(param)
        call.setSuccessCallback {

            // 设置已授权
            authStatus = 1
            // 修改按钮文字
            button.setBackgroundResource(DrawableIds.btn_shangdian_yigenghuan)
            button.setSBText("已授权")
            button.setSBTextColor(Color.parseColor("#9F948C"))
        }
        call.execute()
    }

    private fun requestBindCheck() {
        // 防抖
        if (bindRequesting) {
            return
        }
        // The flag is cleared in both the success and error callbacks; a request that never
        // returns would block every later poll.
        bindRequesting = true

        val param = HashMap<String, Any>()
        val call: ApiRequest<Response_checkBind> = ApiClient.instance.api.checkBind(param)
        call.setSuccessCallback {
            bindRequesting = false

            // 未拿到数据
            if (it.isEmptyData()) {
                // An empty reply returns early, so nothing is reported or updated.
                return@setSuccessCallback
            }

            // Reported on every poll that returns data, not only the first.
            Analytics.report("bind_wechat")

            // vip奖励弹窗
            if (it.vipAward != null) {
                // The single VIP award is wrapped in a list so it uses the same dialog path as
                // awardList.
                val list = ArrayList<Response_checkDate.AwardsBean>().apply {
                    add(it.vipAward)
                }
                showAwardsDialog(list = list)

                // 取消定时器
                vipAwardReceived = true
                // Stops polling; vipAwardReceived keeps convert from starting it again.
                cancelTimers()
            }

            // 领取奖励弹窗
            if (!it.awardList.isNullOrEmpty()) {
                // This runs even after a VIP award, so one reply can open two dialogs.
                showAwardsDialog(list = it.awardList)
            }

            // 更新当前帐号绑定状态
            getAdapter()?.let { nodeAdapter ->
                for (i in 0 until nodeAdapter.data.size) {
                    // The account info is replaced only if the model bound last is still in the
                    // adapter's data, compared with ==.
                    if (nodeAdapter.data[i] == accountModel) {
                        accountModel!!.setAccountInfo(it.accountInfo)
                        break
                    }
                }
            }

            // 绑定当前模式更新
            if (getAdapter() is CollectionListAdapter) {
                (getAdapter() as CollectionListAdapter).notifyDataSetChanged()
            }
        }
        // Clears only the in-flight flag; the next timer tick tries again.
        call.setErrorCallback {
            bindRequesting = false
        }
        call.execute()
    }

    private fun showAwardsDialog(list: List<Response_checkDate.AwardsBean?>) {
        // 奖励弹窗
        val builder: AwardsDialog.Builder = AwardsDialog.Builder(context, false)
        // The converter is looked up by the AwardsBean class name; if none is registered this
        // throws and no dialog is shown.
        val converter = AwardsDialog.Builder.converters()[Response_checkDate.AwardsBean::class.java.name] as? AwardItemConverter<Any>
            ?: throw RuntimeException("converter must be set!!!")
        // Null entries are dropped before the converter filters them, so the converter never gets
        // nulls.
        val originAwards: List<Any> = converter.filterAwards(list.filterNotNull())
        builder.getConfig()
            .setAwards(
                originAwards.map { converter.convertAward(it) }
            )
        // Reads back the converted list, using an empty list if it is null, and hands it to the
        // converter together with the originals.
        val list: List<AwardItem>? = builder.getConfig().getAwards()
        converter.onAwardsConverted(
            originAwards,
            list ?: emptyList()
        )
        // The title is set to the AwardsBean class name.
        builder.getConfig().setTitle(Response_checkDate.AwardsBean::class.java.name)
        builder.getConfig().setOriginAwards(originAwards)
        builder.setButtonText("领取")
        builder.build().show()
    }

    /**
     * The observers are created once per view holder. They are registered on attach and removed on
     * detach, so each dot is updated only while its view is attached.
     */
    override fun onViewHolderCreated(helper: BaseViewHolder, viewType: Int) {
        val ivRedDotAvatar = helper.getView<View>(ViewIds2.ivRedDotAvatar)
        val ivRedDotNickname = helper.getView<View>(ViewIds2.ivRedDotNickname)

        val avatarObserver = Observer<Boolean> { showDot ->
            ivRedDotAvatar.visibility = if (showDot) View.VISIBLE else View.INVISIBLE
        }
        val nicknameObserver = Observer<Boolean> { showDot ->
            ivRedDotNickname.visibility = if (showDot) View.VISIBLE else View.INVISIBLE
        }
        (helper.itemView as AdapterRedDotCallbackConstraintLayout).apply {
            // Observing through lifecycleOwner also stops updates once that owner's lifecycle
            // ends.
            onAttachAction = {
                RedDotManager.observe("collection_account_avatar", lifecycleOwner, avatarObserver)
                RedDotManager.observe("collection_account_nickname", lifecycleOwner, nicknameObserver)
            }
            onDetachAction = {
                RedDotManager.removeObserver("collection_account_avatar", avatarObserver)
                RedDotManager.removeObserver("collection_account_nickname", nicknameObserver)
            }
        }
    }
}
