/*
 * Lets the user find and add a friend by typing a zz code or phone number, by scanning a QR code,
 * or by sharing an invite. onCreate injects the routed extras, registers with EventBus and calls
 * initViews, which wires every listener and LiveData observer. Typed text reaches searchKeyword
 * through afterTextChanged. The IME search action or a scan result calls searchUser, which moves
 * the screen from search mode to results mode through switchSearchMode. That method animates the
 * bottom margin of vSearchBg and swaps view groups. Clearing the field while results show switches
 * back, so isSearchMode, searchKeyword, searchResults and bottomMarginAnimator are shared by all
 * these paths.
 */
package com.ralrelio.zzfamily.ui.friend

import android.animation.ValueAnimator
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.WindowManager
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.view.isVisible
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.ralrelio.common_watch.utils.zzrouter.ZZRouter
import com.ralrelio.common_watch.view.RedDotView
import com.ralrelio.zzfamily.R
import com.ralrelio.zzfamily.base.BaseActivity
import com.ralrelio.zzfamily.model.ApplyFriendsEvent
import com.ralrelio.zzfamily.model.friend.SearchUser
import com.ralrelio.zzfamily.ui.login.ScanQrCodeActivity
import com.ralrelio.zzfamily.ui.setting.PhoneBindActivity
import com.ralrelio.zzfamily.utils.share.ShareInfo
import com.ralrelio.zzfamily.view.ScaleButton
import com.ralrelio.zzfamily.view.friend.SearchUserAdapter
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.ApiHolder
import unnamed.AppLiveData
import unnamed.CheckPermissionHelper
import unnamed.ClickGuard as ClickUtils
import unnamed.DensityUtil
import unnamed.DeviceInfoUtil
import unnamed.RedDotManager
import unnamed.FamilyAppCache
import unnamed.ClickDebouncer
import unnamed.Md5Utils as ImageRatios
import unnamed.KeyboardUtils
import unnamed.Logger
import unnamed.MaxLengthFilter
import unnamed.ProviderChecker
import unnamed.QrCodeUtils
import unnamed.PlatformShareHelper
import unnamed.TextResources
import unnamed.TrackingHelper
import unnamed.WatchEnvironment
import unnamed.WxInstallChecker as WechatChecker

/**
 * Opened through ARouter at this path. The activity is also the TextWatcher of etInput, so
 * afterTextChanged runs on every edit of that field, including programmatic setText calls.
 */
@Route(path = "/zzfamily/AddFriend")
class AddFriendActivity : BaseActivity(), TextWatcher {

    /**
     * Filled from the "zz_code" extra when ARouter injects in onCreate. When it is non-null,
     * initViews passes it to adapter.setInviterUid, writes it into the field and searches for it
     * at once.
     */
    @Autowired(name = "zz_code")
    @JvmField
    var zzCode: String? = null
    /**
     * Mirrors whether AppLiveData's face-to-face mode equals 1. While it is true, taps on
     * vBlackboard are ignored, and the search views are hidden at start.
     */
    private var isFaceToFaceMode = false
    /**
     * Measured height of vSearchBg, captured by searchUser just before leaving search mode and
     * written as that view's bottom margin.
     */
    private var searchBgHeight = 0
    /**
     * The running margin animation. switchSearchMode cancels it and shortens the next run by the
     * time already played: cancelled 120 ms in, the next run lasts 180 ms.
     */
    private var bottomMarginAnimator: ValueAnimator? = null
    /**
     * Last text seen in etInput. vBlackboard empties the field but keeps this value, so tapping
     * the search box later puts it back.
     */
    private var searchKeyword: String = ""
    /**
     * Sent with every applyFriend request. It is set to "search" when injection leaves it null,
     * and it is replaced by the scanner's source, or "qr_code", after a scan.
     */
    @Autowired(name = "source")
    @JvmField
    var source: String? = "search"

    /**
     * List handed to the adapter with setNewData. It holds zero or one entry, because each
     * successful search clears it before adding, and entering search mode clears it.
     */
    private val searchResults = ArrayList<SearchUser>()
    private val adapter: SearchUserAdapter by lazy {
        SearchUserAdapter()
    }

    /**
     * Created lazily. onDestroy calls release on it, which creates it at that point if nothing
     * used it earlier.
     */
    private val checkPermissionHelper by lazy {
        CheckPermissionHelper(this)
    }

    /**
     * True while the stage and blackboard groups show and false while the result list shows. Only
     * the last step of switchSearchMode changes it.
     */
    private var isSearchMode = true

    /**
     * Used only when face-to-face mode is on at startup. INVISIBLE keeps the space these views
     * take in the layout.
     */
    private fun hideSearchViews() {
        findViewById<Group>(R.id.gSearch).visibility = View.INVISIBLE
        findViewById<FrameLayout>(R.id.flClearText).visibility = View.INVISIBLE
        findViewById<EditText>(R.id.etInput).visibility = View.INVISIBLE
        findViewById<ImageView>(R.id.vSearch).visibility = View.INVISIBLE
    }

    private fun initViews() {
        findViewById<TextView>(R.id.tvSearch).text = resources?.getString(
                R.string.title_search_friend,
                TextResources.getZzNumberName()
        )

        // Pan mode moves the window instead of resizing the layout when the keyboard opens, so the
        // constraint margins animated below are not recomputed by the IME.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)

        // The current value is read first because the observer below delivers only once the
        // activity is started, and the face-to-face check at the end of initViews runs before
        // that.
        isFaceToFaceMode = AppLiveData.instance.getFaceToFaceMode().value == 1
        AppLiveData.instance.getFaceToFaceMode().observe(this, Observer {
            isFaceToFaceMode = it == 1
        })

        findViewById<TextView>(R.id.tvMyZZNumber).text = "我的${TextResources.getZzNumberName()}"
        findViewById<ScaleButton>(R.id.btnBack).setOnClickListener {
            // Each handler returns early when ClickUtils.onClick gives true. Handlers that open
            // another screen or send a request also return when ClickDebouncer reports a rapid
            // click.
            if (ClickUtils.onClick(it)) return@setOnClickListener
            finish()
        }
        findViewById<ScaleButton>(R.id.btnNewFriend).setOnClickListener {
            if (ClickUtils.onClick(it)) return@setOnClickListener
            if (ClickDebouncer.isRapidClick()) return@setOnClickListener
            KeyboardUtils.hideKeyboard(this)
            openNewFriends()
        }
        findViewById<LottieAnimationView>(R.id.lavScanQrCode).setOnClickListener {
            if (ClickUtils.onClick(it)) return@setOnClickListener
            if (ClickDebouncer.isRapidClick()) return@setOnClickListener
            KeyboardUtils.hideKeyboard(this)
            openScanQr()
        }
        findViewById<TextView>(R.id.tvApplyNum).setOnClickListener {
            if (ClickUtils.onClick(it)) return@setOnClickListener
            if (ClickDebouncer.isRapidClick()) return@setOnClickListener
            KeyboardUtils.hideKeyboard(this)
            openNewFriends()
        }
        // This listener only calls ClickUtils.onClick. Having a listener makes vSearchBg
        // clickable, so taps on it are consumed there and do not reach the views beneath.
        findViewById<View>(R.id.vSearchBg).setOnClickListener {
            ClickUtils.onClick(it)
        }
        // Tapping the search icon or title hides gSearch, focuses the field and restores the saved
        // keyword with the cursor at its end. It then calls toggleSoftKeyboard(false), the same
        // argument flClearText uses when the keyboard is hidden.
        val searchBoxClick = View.OnClickListener {
            if (ClickUtils.onClick(it)) return@OnClickListener
            findViewById<Group>(R.id.gSearch).visibility = View.INVISIBLE
            findViewById<Group>(R.id.gSearch).requestLayout()
            findViewById<EditText>(R.id.etInput).requestFocus()
            findViewById<EditText>(R.id.etInput).setText(searchKeyword)
            findViewById<EditText>(R.id.etInput).setSelection(searchKeyword.length)
            WatchEnvironment.instance.toggleSoftKeyboard(false)
        }
        // Repeats the restore on focus, so focusing the field by any route shows the saved keyword
        // and hides gSearch the same way.
        findViewById<EditText>(R.id.etInput).setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                findViewById<Group>(R.id.gSearch).visibility = View.INVISIBLE
                findViewById<Group>(R.id.gSearch).requestLayout()
                findViewById<EditText>(R.id.etInput).setText(searchKeyword)
                findViewById<EditText>(R.id.etInput).setSelection(searchKeyword.length)
            }
        }
        findViewById<ImageView>(R.id.vSearch).setOnClickListener(searchBoxClick)
        findViewById<TextView>(R.id.tvSearch).setOnClickListener(searchBoxClick)
        // Ends editing. The typed text is kept, the field is emptied and unfocused, gSearch comes
        // back and the keyboard is hidden.
        findViewById<View>(R.id.vBlackboard).setOnClickListener {
            if (ClickUtils.onClick(it)) return@setOnClickListener
            if (isFaceToFaceMode) return@setOnClickListener
            val keyword = findViewById<EditText>(R.id.etInput).text.toString()
            findViewById<EditText>(R.id.etInput).setText("")
            findViewById<EditText>(R.id.etInput).clearFocus()
            // setText("") just above runs afterTextChanged, which sets searchKeyword to "". The
            // kept text therefore has to be assigned after that call.
            searchKeyword = keyword
            findViewById<Group>(R.id.gSearch).visibility = View.VISIBLE
            findViewById<Group>(R.id.gSearch).requestLayout()
            KeyboardUtils.hideKeyboard(this)
        }
        findViewById<FrameLayout>(R.id.flClearText).setOnClickListener {
            if (ClickUtils.onClick(it)) return@setOnClickListener
            findViewById<EditText>(R.id.etInput).setText("")
            findViewById<EditText>(R.id.etInput).requestFocus()
            // The toggle is only called when the keyboard is judged hidden, so a keyboard that is
            // already shown is not toggled.
            if (!isKeyboardVisible()) {
                WatchEnvironment.instance.toggleSoftKeyboard(false)
            }
        }
        findViewById<EditText>(R.id.etInput).addTextChangedListener(this)
        // The search action uses searchKeyword rather than the field text; afterTextChanged keeps
        // the two equal. The action is consumed (true) even when the keyword is blank and no
        // search runs.
        findViewById<EditText>(R.id.etInput).setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // A blank keyword is also caught by isBlank, so in effect this checks only that
                // the keyword has a non-whitespace character.
                if (!searchKeyword.isBlank() && searchKeyword.isNotEmpty()) {
                    searchUser(searchKeyword)
                    findViewById<EditText>(R.id.etInput).clearFocus()
                    if (isKeyboardVisible()) {
                        WatchEnvironment.instance.toggleSoftKeyboard(true)
                    }
                }
                true
            } else {
                false
            }
        }
        // Limits input to 12 characters and replaces any filters set on etInput before.
        findViewById<EditText>(R.id.etInput).filters = arrayOf(
                MaxLengthFilter(12)
        )
        // Shows the bound phone from the cached app info, or shows the bind button. That button
        // opens PhoneBindActivity with request code 11, and onActivityResult refreshes this text
        // when the result is RESULT_OK.
        run {
            val user = FamilyAppCache.INSTANCE.getAppInfo()
            val phone = user?.bindPhoneInfo?.phone
            val existPhone = !phone.isNullOrEmpty()
            if (existPhone) {
                findViewById<TextView>(R.id.tvPhoneNumber).text = "我的手机号：${user?.bindPhoneInfo?.phone}"
                findViewById<View>(R.id.btnBindPhoneNum).isVisible = false
            } else {
                findViewById<TextView>(R.id.tvPhoneNumber).text = "我的手机号："
                findViewById<View>(R.id.btnBindPhoneNum).isVisible = true
                findViewById<View>(R.id.btnBindPhoneNum).setOnClickListener {
                    if (ClickUtils.onClick(it)) return@setOnClickListener
                    startActivityForResult(
                            Intent(this, PhoneBindActivity::class.java),
                            11
                    )
                }
            }
        }
        // Each new QR URL becomes a 130 dp bitmap; if createQrCode returns null, the previous
        // image stays. The zz_code query parameter is read from the same URL for the label, with a
        // fixed fallback when it is absent.
        AppLiveData.instance.getQrCodeUrl().observe(this, Observer {
            QrCodeUtils.createQrCode(it, DensityUtil.dp2px(130f))?.also {
                findViewById<ImageView>(R.id.ivQrCode).setImageBitmap(it)
            }
            val sZZ = ImageRatios.getUrlParam(it, "zz_code") ?: "0000000000"
            findViewById<TextView>(R.id.tvZZNumber).text = "我的${TextResources.getZzNumberName()}：${sZZ}"
        })
        // Initial share layout. The buttons are placed unless face-to-face join is enabled.
        updateShareButtons(false)
        findViewById<RecyclerView>(R.id.rlList).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rlList).adapter = adapter
        // Only taps on cbRight send an application, and rows whose user is already applied to or
        // already a friend (value 1) are skipped. userInfo is asserted non-null because searchUser
        // only adds results that have one.
        adapter.setOnItemChildClickListener { quickAdapter, view, position ->
            if (ClickUtils.onItemChildClick(quickAdapter, view, position)) return@setOnItemChildClickListener
            if (view.id == R.id.cbRight) {
                if (ClickDebouncer.isRapidClick()) return@setOnItemChildClickListener
                val res = searchResults[position]
                if (res.userInfo!!.isApply() == 1 || res.userInfo!!.isFriend() == 1) return@setOnItemChildClickListener
                applyFriend(res)
            }
        }
        adapter.setOnItemClickListener { quickAdapter, view, position ->
            if (ClickUtils.onItemClick(quickAdapter, view, position)) return@setOnItemClickListener
            val data = adapter.data
            // Only an explicit false blocks opening the profile; a null enableJump lets it
            // through. The uid falls back to 0 when userInfo is null.
            if (data[position].enableJump == false) return@setOnItemClickListener
            val user = (adapter.data[position] as SearchUser).userInfo
            ZZRouter.build("/zzfamily/friendPersonal")
                    .withString("uid", "${user?.uid ?: 0L}")
                    .navigate()
        }
        // The red-dot flag drives visibility, while the count starts from the cached
        // friendApplyRedNum and is later updated by ApplyFriendsEvent.
        observeApplyBadge()
        setApplyBadgeCount(FamilyAppCache.INSTANCE.getAppInfo()?.friendApplyRedNum ?: 0)
        // setText runs afterTextChanged, so searchKeyword already holds the code when searchUser
        // switches to results mode.
        zzCode?.let {
            adapter.setInviterUid(it)
            findViewById<EditText>(R.id.etInput).setText(it)
            searchUser(it)
            findViewById<EditText>(R.id.etInput).clearFocus()
            if (isKeyboardVisible()) {
                WatchEnvironment.instance.toggleSoftKeyboard(true)
            }
        }
        // Uses the face-to-face value read at startup, since the LiveData observer has not fired
        // yet.
        if (isFaceToFaceMode) {
            hideSearchViews()
            findViewById<TextView>(R.id.tvFaceToFaceAdd).isVisible = true
        }
    }

    // The soft keyboard is taken as shown when it covers the bottom of the window.
    private fun isKeyboardVisible(): Boolean {
        // For example, decor height 1920 and visible bottom 1200 give 720, so the keyboard counts
        // as shown. The navigation bar height is taken off the gap, and a result of 0 or less
        // counts as hidden.
        val rectRoot = window.decorView.height
        val rectVisible = Rect().run {
            window.decorView.getWindowVisibleDisplayFrame(this)
            this.bottom
        }
        // Falls back to 0 when the decor view has no root insets, so the whole gap then counts
        // toward the keyboard.
        val navBarHeight = ViewCompat.getRootWindowInsets(window.decorView)
                ?.getInsets(WindowInsetsCompat.Type.navigationBars())?.bottom ?: 0
        return rectRoot - rectVisible - navBarHeight > 0
    }

    private fun observeApplyBadge() {
        // True shows both the count text and the red dot, and false makes both INVISIBLE.
        RedDotManager.observe("apply_friend", this, Observer<Boolean> {
            findViewById<TextView>(R.id.tvApplyNum).visibility = if (it) View.VISIBLE else View.INVISIBLE
            findViewById<RedDotView>(R.id.redDotNewFriend).visibility = if (it) View.VISIBLE else View.INVISIBLE
        })
    }

    private fun openNewFriends() {
        startActivity(
                Intent(this, NewFriendsActivity::class.java)
        )
    }

    /**
     * Asks ScanQrCodeActivity for a scanned zz code under request code 10, with the toast text it
     * shows for a wrong code. onActivityResult reads the result only when the result code is also
     * 10.
     */
    private fun openScanQr() {
        val intent = Intent(
                this,
                ScanQrCodeActivity::class.java
        ).also {
            it.putExtra("extraScanZZCode", true)
            it.putExtra(
                    "extraToastText",
                    "二维码不正确嗷～应该扫描好友的${TextResources.getZzNumberName()}"
            )
        }
        startActivityForResult(
                intent,
                10
        )
    }

    /**
     * Sends the target uid and the current source. On success the user is marked applied (1), so
     * cbRight ignores later taps on that row, and the whole list is redrawn.
     */
    private fun applyFriend(f: SearchUser) {
        val request = mutableMapOf<String, Any>(
                "uid" to f.userInfo!!.uid,
                "source" to (source.orEmpty())
        )

        ApiHolder.instance.api.applyFriend(request).apply {
            setOnSuccess {
                f.userInfo!!.setApply(1)
                this@AddFriendActivity.adapter.notifyDataSetChanged()
            }
        }.bindActivity(this)
    }

    /**
     * Fills up to three slots in order: the QQ-check button first, then the Wechat one, then SMS
     * when a SIM card is present. With both apps present, QQ takes slot one, Wechat slot two and
     * SMS slot three. With only one app, SMS takes slot two. With neither, SMS takes slot one.
     */
    private fun updateShareButtons(hideShareButtons: Boolean) {
        val isFaceToFaceJoinEnable = AppLiveData.instance.getFaceToFaceJoinEnable().value == 1
        // Either flag makes all three slots GONE. switchSearchMode passes true when showing
        // results, so share buttons appear only in search mode.
        if (!hideShareButtons && !isFaceToFaceJoinEnable) {
            var btnQQ: ScaleButton? = null
            var btnWechat: ScaleButton? = null
            val hasQQ = ProviderChecker.INSTANCE.check(this)
            val hasWechat = WechatChecker.isInstalled(this)
            val hasSimCard = DeviceInfoUtil.hasSimCard(this)

            when {
                hasQQ && hasWechat -> {
                    btnQQ = findViewById(R.id.btnShareOne)
                    btnQQ.visibility = View.VISIBLE

                    btnWechat = findViewById(R.id.btnShareTwo)
                    btnWechat.visibility = View.VISIBLE

                    findViewById<ScaleButton>(R.id.btnShareThree).visibility = View.GONE
                }
                hasQQ -> {
                    btnQQ = findViewById(R.id.btnShareOne)
                    btnQQ.visibility = View.VISIBLE

                    findViewById<ScaleButton>(R.id.btnShareTwo).visibility = View.INVISIBLE

                    findViewById<ScaleButton>(R.id.btnShareThree).visibility = View.GONE
                }
                hasWechat -> {
                    btnWechat = findViewById(R.id.btnShareOne)
                    btnWechat.visibility = View.VISIBLE

                    findViewById<ScaleButton>(R.id.btnShareTwo).visibility = View.INVISIBLE

                    findViewById<ScaleButton>(R.id.btnShareThree).visibility = View.GONE
                }
                else -> {
                    findViewById<ScaleButton>(R.id.btnShareOne).visibility = View.INVISIBLE

                    findViewById<ScaleButton>(R.id.btnShareTwo).visibility = View.INVISIBLE

                    findViewById<ScaleButton>(R.id.btnShareThree).visibility = View.GONE
                }
            }

            var btnSms: ScaleButton? = null
            if (hasSimCard) {
                // The SMS slot is the first one not taken by an app button, chosen from which of
                // btnQQ and btnWechat were set above.
                btnSms = findViewById(
                        if (btnQQ == null && btnWechat == null) {
                            R.id.btnShareOne
                        } else {
                            if (btnQQ != null && btnWechat != null) {
                                R.id.btnShareThree
                            } else {
                                R.id.btnShareTwo
                            }
                        }
                )
                btnSms?.visibility = View.VISIBLE
            }


            // Each kind of button gets its own background, because the slot it lands in depends on
            // what is installed.
            btnQQ?.setBackgroundResource(R.drawable.btn_3he1_anniu_huang)
            btnQQ?.setOnClickListener {
                if (ClickUtils.onClick(it)) return@setOnClickListener
                PlatformShareHelper.shareToQq(
                        this,
                        ShareInfo(
                                FamilyAppCache.INSTANCE.getAppInfo()?.friendPageModel,
                                ""
                        )
                )
            }

            btnWechat?.setBackgroundResource(R.drawable.btn_3he1_anniu_lv)
            btnWechat?.setOnClickListener {
                if (ClickUtils.onClick(it)) return@setOnClickListener
                PlatformShareHelper.shareToWechat(
                        this,
                        ShareInfo(
                                FamilyAppCache.INSTANCE.getAppInfo()?.friendPageModel,
                                ""
                        )
                )
            }

            btnSms?.setBackgroundResource(R.drawable.btn_3he1_anniu_kafei)

            btnSms?.setOnClickListener {
                ClickUtils.onClick(it)
            }
            btnSms?.visibility = View.GONE
        } else {
            findViewById<ScaleButton>(R.id.btnShareOne).visibility = View.GONE
            findViewById<ScaleButton>(R.id.btnShareTwo).visibility = View.GONE
            findViewById<ScaleButton>(R.id.btnShareThree).visibility = View.GONE
        }
    }

    /**
     * Shows the clear button only for non-empty text. When the field turns blank while a non-blank
     * keyword was held and results are showing, the screen goes back to search mode; for example,
     * deleting "123" down to "" does this. The new text is stored last, so the checks above still
     * see the previous keyword.
     */
    override fun afterTextChanged(s: Editable?) {
        val clearBtn = findViewById<FrameLayout>(R.id.flClearText)
        if (s!!.isEmpty()) {
            clearBtn.visibility = View.INVISIBLE
        } else {
            clearBtn.visibility = View.VISIBLE
        }
        val keyword = findViewById<EditText>(R.id.etInput).text.toString()
        if ((keyword.isEmpty() || keyword.isBlank())
                && searchKeyword.isNotEmpty()) {
            if (!searchKeyword.isBlank() && !isSearchMode) {
                switchSearchMode(true)
                findViewById<Group>(R.id.gSearch).visibility = View.INVISIBLE
                findViewById<Group>(R.id.gSearch).requestLayout()
            }
        }
        searchKeyword = keyword
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    /**
     * Swaps the groups between the two modes. Going to search mode shows the stage, blackboard and
     * gSearch groups and empties the results; going to results mode shows the list and hides the
     * share buttons.
     */
    private fun switchSearchMode(toSearch: Boolean) {
        // The played time must be read before cancel, which resets the animator.
        val currentPlayTime = bottomMarginAnimator?.currentPlayTime ?: 0L
        bottomMarginAnimator?.removeAllUpdateListeners()
        bottomMarginAnimator?.cancel()
        findViewById<View>(R.id.vSearchBg).visibility = if (toSearch) View.INVISIBLE else View.VISIBLE
        findViewById<View>(R.id.vSearchBottom).visibility = if (toSearch) View.INVISIBLE else View.VISIBLE

        // In search mode the apply-count frame shows only when the cached count is above 0.
        findViewById<FrameLayout>(R.id.flApplyNum).visibility = if (toSearch) {
            if ((FamilyAppCache.INSTANCE.getAppInfo()?.friendApplyRedNum ?: 0) > 0) {
                View.VISIBLE
            } else {
                View.INVISIBLE
            }
        } else {
            View.INVISIBLE
        }
        findViewById<RecyclerView>(R.id.rlList).visibility = if (toSearch) View.INVISIBLE else View.VISIBLE

        findViewById<Group>(R.id.gStage).visibility = if (toSearch) View.VISIBLE else View.INVISIBLE
        findViewById<Group>(R.id.gStage).requestLayout()

        findViewById<Group>(R.id.gBlackboard).visibility = if (toSearch) View.VISIBLE else View.INVISIBLE
        // The bind button returns in search mode only when no phone is bound.
        findViewById<View>(R.id.btnBindPhoneNum).visibility = if (toSearch) {
            if (FamilyAppCache.INSTANCE.getAppInfo()?.bindPhoneInfo?.phone.isNullOrBlank()) View.VISIBLE else View.INVISIBLE
        } else {
            View.INVISIBLE
        }
        findViewById<Group>(R.id.gBlackboard).requestLayout()
        if (toSearch) {
            searchResults.clear()
            adapter.setNewData(searchResults)
            adapter.notifyDataSetChanged()
            findViewById<TextView>(R.id.tvSearchPlaceholder).visibility = View.GONE
        }
        updateShareButtons(!toSearch)
        findViewById<Group>(R.id.gSearch).visibility = if (toSearch) View.VISIBLE else View.INVISIBLE
        findViewById<Group>(R.id.gSearch).requestLayout()
        val lp = findViewById<View>(R.id.vSearchBg).layoutParams as ConstraintLayout.LayoutParams
        // maxHeight is whatever bottom margin vSearchBg holds at the moment of the call;
        // searchUser sets it to the measured height before switching to results.
        val maxHeight = lp.bottomMargin
        TrackingHelper.track()
        bottomMarginAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = (300 - currentPlayTime)
            interpolator = AccelerateDecelerateInterpolator()
            addUpdateListener {
                // With maxHeight 400 and a fraction of 0.25, the margin becomes 100 going to
                // search mode and 300 going to results.
                val animatedValue = it.animatedFraction * maxHeight
                val value = if (toSearch) animatedValue else maxHeight - animatedValue
                Logger.debug("value: $value")
                findViewById<View>(R.id.vSearchBg).apply {
                    val lp = layoutParams as ConstraintLayout.LayoutParams
                    lp.bottomMargin = value.toInt()
                    layoutParams = lp
                }
            }
            start()
        }
        // Set only after the animation starts, so the visibility code above ran under the previous
        // mode.
        isSearchMode = toSearch
    }

    /**
     * The count is capped for display: 150 shows "99+", 99 shows "99" and 0 shows "0".
     */
    private fun setApplyBadgeCount(value: Int) {
        findViewById<TextView>(R.id.tvApplyNum).text = if (value > 99) {
            "99+"
        } else {
            value.toString()
        }
    }

    /**
     * Runs a search for a scanned code and then puts it in the field unless face-to-face mode is
     * on. This mode is read fresh from AppLiveData, and the local copy shadows the field. setText
     * repeats the same keyword, so afterTextChanged does not switch back to search mode.
     */
    private fun applyKeyword(g: String) {
        val isFaceToFaceMode = AppLiveData.instance.getFaceToFaceMode().value == 1
        searchKeyword = g
        searchUser(g)
        findViewById<Group>(R.id.gSearch).visibility = View.INVISIBLE
        findViewById<Group>(R.id.gSearch).requestLayout()
        if (isFaceToFaceMode) return
        findViewById<EditText>(R.id.etInput).requestFocus()
        findViewById<EditText>(R.id.etInput).setText(searchKeyword)
        findViewById<EditText>(R.id.etInput).setSelection(searchKeyword.length)
    }

    private fun searchUser(sZZCodeOrPhone: String?) {
        // On the first search from search mode, the measured height of vSearchBg becomes its
        // bottom margin, and then the screen switches to results. This happens even when the input
        // is rejected below.
        if (isSearchMode) {
            findViewById<View>(R.id.vSearchBg)
                    .run {
                        measuredHeight
                    }
                    .also {
                        searchBgHeight = it
                    }.run {
                        (findViewById<View>(R.id.vSearchBg).layoutParams as ConstraintLayout.LayoutParams).apply {
                            bottomMargin = searchBgHeight
                        }
                    }
            switchSearchMode(false)
        }
        val phone = FamilyAppCache.INSTANCE.getAppInfo()?.bindPhoneInfo?.phone
        val userId = "${FamilyAppCache.INSTANCE.getUserId()}"
        // Blank input, the user's own bound phone or the user's own id each show a message in the
        // placeholder instead of sending a request.
        if (sZZCodeOrPhone.isNullOrEmpty() || sZZCodeOrPhone.isBlank()) {
            findViewById<TextView>(R.id.tvSearchPlaceholder).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tvSearchPlaceholder).text = "不能输入空格哦~"
            return
        }
        if (sZZCodeOrPhone == phone) {
            findViewById<TextView>(R.id.tvSearchPlaceholder).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tvSearchPlaceholder).text = "不能搜索自己嗷～"
            return
        }
        if (sZZCodeOrPhone == userId) {
            findViewById<TextView>(R.id.tvSearchPlaceholder).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tvSearchPlaceholder).text = "不能搜索自己嗷～"
            return
        }
        val request = mutableMapOf<String, Any>(
                "search_code" to sZZCodeOrPhone
        )
        ApiHolder.instance.api.searchUser(request).apply {
            setOnSuccess {
                searchResults.clear()
                // A reply without userInfo leaves the list empty and shows the server's errorMsg.
                // Otherwise the placeholder is hidden and the single result is listed.
                if (it.userInfo == null) {
                    findViewById<TextView>(R.id.tvSearchPlaceholder).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tvSearchPlaceholder).text = it.errorMsg
                } else {
                    findViewById<TextView>(R.id.tvSearchPlaceholder).visibility = View.GONE
                    searchResults.add(it)
                }
                this@AddFriendActivity.adapter.setNewData(searchResults)
                this@AddFriendActivity.adapter.notifyDataSetChanged()
            }

            setOnError {
            }
        }.bindActivity(this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // A scan result uses the custom result code 10 rather than RESULT_OK, and an empty code is
        // ignored.
        when (requestCode) {
            10 -> {
                when (resultCode) {
                    10 -> {
                        val sZZCode = data?.getStringExtra("extraScanZZCodeResult")
                        val sSource = data?.getStringExtra("extraScanZZCodeSourceResult")
                        if (!sZZCode.isNullOrEmpty()) {
                            source = sSource ?: "qr_code"
                            applyKeyword(sZZCode)
                        }
                    }
                }
            }
        }
        // After a phone is bound (request 11), the number is read again from the cache and the
        // bind button is hidden.
        if (resultCode == RESULT_OK) {
            if (requestCode == 11) {
                findViewById<TextView>(R.id.tvPhoneNumber).text = "我的手机号：${FamilyAppCache.INSTANCE.getAppInfo()?.bindPhoneInfo?.phone}"
                findViewById<View>(R.id.btnBindPhoneNum).isVisible = false
            }
        }
    }

    /**
     * Delivered on the main thread, so the badge text can be set directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onApplyFriendsEvent(event: ApplyFriendsEvent) {
        setApplyBadgeCount(event.num)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection runs before source is checked and before initViews, which reads zzCode.
        ARouter.getInstance().inject(this)
        // Keeps source non-null, so applyFriend sends "search" when no extra set it.
        if (source == null) {
            source = "search"
        }
        EventBus.getDefault().register(this)
        initViews()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the lazy permission helper together with the activity.
        checkPermissionHelper.release()
    }

    /**
     * Layout resource that BaseActivity uses for this screen.
     */
    override fun getLayoutId(): Int = R.layout.family_activity_add_friend

    companion object
}
