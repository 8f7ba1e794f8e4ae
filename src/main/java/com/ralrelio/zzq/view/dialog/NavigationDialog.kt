/*
 * Shows a navigation dialog of feature entries and sends the chosen one either to a registered
 * OnNavigationListener as a tab index or, for the member entry, to a shop route. onCreate binds
 * the views, wires each entry's click through ClickGuard into handleItemClick, hides entries based
 * on the login model and tablet mode, then starts red-dot observers. handleItemClick clears the
 * matching red dot and home-data flag, notifies the listener, stores a click time for some entries
 * and usually dismisses. setListener must be called before any entry is clicked.
 */
package com.ralrelio.zzq.view.dialog

import android.content.Context
import unnamed.RedDotManager
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import butterknife.BindView
import butterknife.ButterKnife
import com.ralrelio.common_watch.utils.zzrouter.ZZRouter
import com.ralrelio.common_watch.view.RedDotView
import unnamed.ClickGuard
import unnamed.DensityUtil
import org.greenrobot.eventbus.EventBus
import unnamed.FeatureFlags
import unnamed.GlobalUtils
import unnamed.LayoutIds
import unnamed.KeyValueStore
import unnamed.ServerTimeUtils
import unnamed.ViewIds

/**
 * lifecycleOwner is not used for the dialog itself; it only scopes the red-dot observers started
 * in observeRedDots.
 */
class NavigationDialog(context: Context, private val lifecycleOwner: LifecycleOwner) : BaseDialog(context) {
    /**
     * Stays null until setListener is called, and handleItemClick dereferences it with !!, so a
     * click before then throws.
     */
    private var listener: OnNavigationListener? = null

    @BindView(3237)
    lateinit var tvQuestionLibrary: TextView

    @BindView(3257)
    lateinit var tvVip: TextView

    @BindView(3232)
    lateinit var btnPkShop: TextView

    @BindView(2726)
    lateinit var clPKShop: ConstraintLayout

    @BindView(2732)
    lateinit var clZZQVip: ConstraintLayout

    @BindView(2730)
    lateinit var vipContainer: ConstraintLayout

    @BindView(2716)
    lateinit var clBattleGrade: ConstraintLayout

    @BindView(2728)
    lateinit var clQuestionLibrary: ConstraintLayout

    @BindView(3038)
    lateinit var rdvBattleGrade: RedDotView

    @BindView(3039)
    lateinit var rdvPkShop: RedDotView

    @BindView(3040)
    lateinit var rdvQuestionLibrary: RedDotView

    @BindView(3041)
    lateinit var rdvVip: RedDotView

    @BindView(3042)
    lateinit var rdvZzqVip: RedDotView

    override fun isSwipeBackEnabled(): Boolean {
        return true
    }

    override fun getLayoutId(): Int {
        return LayoutIds.dialog_navigation_zzq
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run after super.onCreate, which presumably inflates getLayoutId(), so that every
        // @BindView field exists before the listeners below touch it.
        ButterKnife.bind(this)
        clPKShop.setOnClickListener {
            // A true result from ClickGuard ends the handler without acting on the click; the same
            // guard sits in front of every entry.
            if (ClickGuard.onClick(it)) return@setOnClickListener
            handleItemClick(it)
        }
        clBattleGrade.setOnClickListener {
            if (ClickGuard.onClick(it)) return@setOnClickListener
            handleItemClick(it)
        }
        clQuestionLibrary.setOnClickListener {
            if (ClickGuard.onClick(it)) return@setOnClickListener
            handleItemClick(it)
        }
        clZZQVip.setOnClickListener {
            if (ClickGuard.onClick(it)) return@setOnClickListener
            handleItemClick(it)
        }
        vipContainer.setOnClickListener {
            if (ClickGuard.onClick(it)) return@setOnClickListener
            handleItemClick(it)
        }
        // The bottom helper button is not a navigation entry; it reuses the vipContainer path
        // through performVipClick.
        findViewById<ImageButton>(ViewIds.ib_bottom_helper_button).setOnClickListener {
            if (ClickGuard.onClick(it))
                return@setOnClickListener
            performVipClick()
        }
        // Entries are hidden only when a login model exists; with no login model, every entry
        // keeps its layout visibility.
        GlobalUtils.getInstance().loginModel?.let {
            if (GlobalUtils.getInstance().loginModel.isZzrOnline == 0) clQuestionLibrary.visibility = View.GONE
            if (GlobalUtils.getInstance().loginModel.hasPkShop == 0) clPKShop.visibility = View.GONE
            if (!it.questionBankName.isNullOrEmpty()) {
                tvQuestionLibrary.text = it.questionBankName
            }
        }
        // Tablet mode keeps two entries, the member entry and battle grade, and gives each weight
        // 2 and a 60 dp outer margin so they fill the LinearLayout; this runs after the login
        // checks and overrides them.
        if (FeatureFlags.isTablet()) {
            // hide not used items
            clPKShop.visibility = View.GONE
            clQuestionLibrary.visibility = View.GONE
            vipContainer.visibility = View.GONE
            // add big vip button
            clZZQVip.visibility = View.VISIBLE
            val vipParams: LinearLayout.LayoutParams =
                    clZZQVip.layoutParams as LinearLayout.LayoutParams
            vipParams.weight = 2f
            vipParams.topMargin = DensityUtil.dp2px(60f)
            clZZQVip.layoutParams = vipParams
            val battleParams: LinearLayout.LayoutParams =
                    clBattleGrade.layoutParams as LinearLayout.LayoutParams
            battleParams.weight = 2f
            battleParams.bottomMargin = DensityUtil.dp2px(60f)
            clBattleGrade.layoutParams = battleParams
        }

        // Started last so that the tablet check inside it matches the layout chosen above.
        observeRedDots()
    }

    override fun show() {
        // A null window means there is nothing to show on, so super.show() is skipped.
        if (window == null) {
            return
        }
        super.show()
    }

    /**
     * INVISIBLE rather than GONE keeps each dot's space, so toggling a dot never shifts the
     * layout. On tablets, the "zzq_pk_shop" key drives the member entry's dot, and the question
     * bank and league keys are not observed because those entries are hidden.
     */
    fun observeRedDots() {
        RedDotManager.observe(
                "zzq_battle",
                lifecycleOwner
        ) { show ->
            this.rdvBattleGrade.visibility = if (show) View.VISIBLE else View.INVISIBLE
        }

        RedDotManager.observe(
                "zzq_pk_shop",
                lifecycleOwner
        ) { show ->
            if (FeatureFlags.isTablet()) {
                this@NavigationDialog.rdvZzqVip.visibility = if (show) View.VISIBLE else View.INVISIBLE
            } else {
                this@NavigationDialog.rdvPkShop.visibility = if (show) View.VISIBLE else View.INVISIBLE
            }
        }
        if (!FeatureFlags.isTablet()) {
            RedDotManager.observe(
                    "zzq_question_bank",
                    lifecycleOwner
            ) { show ->
                this@NavigationDialog.rdvQuestionLibrary.visibility = if (show) View.VISIBLE else View.INVISIBLE
            }

            RedDotManager.observe(
                    "zzq_league",
                    lifecycleOwner
            ) { show ->
                this@NavigationDialog.rdvVip.visibility = if (show) View.VISIBLE else View.INVISIBLE
            }
        }
    }


    /**
     * Each branch clears its red-dot key and homeData flag before notifying the listener. For
     * example, tapping cl_vip sets "zzq_league" false, zeroes leagueRedPoint and passes
     * NAVIGATION_ITEM_VIP (3).
     */
    fun handleItemClick(view: View?) {
        when (view!!.id) {
            ViewIds.cl_pk_shop -> {
                RedDotManager["zzq_pk_shop"] = false
                GlobalUtils.getInstance().homeData?.pkShopRedPoint = 0
                listener!!.onTabSelected(NAVIGATION_ITEM_PK_SHOP)

                // The key is suffixed with the user id, so each account keeps its own last-click
                // time, stored in server milliseconds.
                KeyValueStore.put(
                        "PreferenceLastClickPKShop" + GlobalUtils.instance.getUserId(),
                        ServerTimeUtils.getServerMillis()
                )
            }

            ViewIds.cl_battle_grade -> {
                RedDotManager["zzq_battle"] = false
                GlobalUtils.getInstance().homeData?.battleRedPoint = 0
                listener!!.onTabSelected(NAVIGATION_ITEM_BATTLE_GRADE)
            }

            ViewIds.cl_question_library -> {
                RedDotManager["zzq_question_bank"] = false
                GlobalUtils.getInstance().homeData?.questionBankRedPoint = 0
                listener!!.onTabSelected(NAVIGATION_ITEM_QUESTION_LIBRARY)
                KeyValueStore.put(
                    "PreferenceLastClickQuestionLibrary" + GlobalUtils.instance.getUserId(),
                    ServerTimeUtils.getServerMillis()
                )
                // the dialog stays open for the question library
                return
            }

            ViewIds.cl_vip -> {
                RedDotManager["zzq_league"] = false
                GlobalUtils.getInstance().homeData?.leagueRedPoint = 0
                listener!!.onTabSelected(NAVIGATION_ITEM_VIP)
            }

            // This branch never calls the listener, so it works without setListener; it clears the
            // same "zzq_pk_shop" key the tablet dot observes.
            ViewIds.cl_zzq_vip -> {
                RedDotManager["zzq_pk_shop"] = false
                ZZRouter.build("/shop/ShopDetail")
                        .withString("type", "zzq_member")
                        .withString("family", "zzq_navigation")
                        .withStringArray("menu_list", arrayOf("zzq_member"))
                        .navigate()
            }
            else -> return
        }
        // Reached by every handled branch except the question library, and unknown ids return
        // earlier without closing.
        dismiss()
    }

    fun setListener(listener: OnNavigationListener) {
        this.listener = listener
    }

    override fun dismiss() {
        super.dismiss()
        // The swipe-back reset is posted 200 ms after dismissal on the calling thread's looper,
        // and it is skipped when swipeBackLayout is null.
        Handler().postDelayed({ this.swipeBackLayout?.reset() }, 200)
    }

    fun shouldNotifyActivity(): Boolean {
        return false
    }

    override fun onBeforeShow() {
        super.onBeforeShow()
        // The check prevents unregistering a dialog that was never registered; it runs before
        // every show.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    fun performVipClick() {
        // Passes vipContainer, so the result depends on that view's id matching a branch, and
        // otherwise nothing happens.
        handleItemClick(vipContainer)
    }

    interface OnNavigationListener {
        fun onTabSelected(tabIndex: Int)
    }

    /**
     * These values are the tab indices passed to onTabSelected.
     */
    companion object Defaults {
        const val NAVIGATION_ITEM_PK_SHOP = 0
        const val NAVIGATION_ITEM_BATTLE_GRADE = 1
        const val NAVIGATION_ITEM_QUESTION_LIBRARY = 2
        const val NAVIGATION_ITEM_VIP = 3
    }
}
