/*
 * Shows the home screen with three tab buttons and two buttons that open account screens. Each tab
 * button launches an app by index 0, 1 or 2 through App.launchApp and then highlights the tab
 * index that call returns. The activity registers itself with TouchForwardManager and
 * AwardStateManager in onCreate and unregisters in onDestroy. Touches forwarded from elsewhere
 * arrive in handleTouchClick, are hit-tested in screen coordinates against the same buttons and
 * replayed with performClick, so they follow the same path as a direct tap. The award listener
 * opens a dialog activity only when the award state is 0.
 */
package com.ralrelio.zzfamily

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.ralrelio.common_watch.controller.AccountActivity
import com.ralrelio.zzfamily.base.BaseActivity
import com.ralrelio.zzfamily.view.AwardDialogActivity
import com.ralrelio.zzfamily.view.ScaleButton

import unnamed.AwardManager
import unnamed.AwardStateListener
import unnamed.AwardStateManager
import unnamed.DensityUtil as DensityUtils
import unnamed.FamilyAppCache
import unnamed.Logger
import unnamed.TouchForwardListener
import unnamed.TouchForwardManager
import unnamed.ViewUtils

class MainActivity : BaseActivity(), TouchForwardListener, AwardStateListener {

    /**
     * -1 matches no tab, so the first setSelectedTab call always updates the buttons.
     */
    private var currentTab = -1

    override fun getLayoutId(): Int {
        return R.layout.activity_main2
    }

    override fun setTipsVisible(visible: Boolean) {
        // INVISIBLE rather than GONE keeps the tip's space in the layout while it is hidden.
        findViewById<ImageView>(R.id.ivTips).visibility =
            if (visible) View.VISIBLE else View.INVISIBLE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        applyTopMargins()
        TouchForwardManager.register(this@MainActivity)
        AwardStateManager.register(this@MainActivity)
        findViewById<ConstraintLayout>(R.id.btnZZQ).setOnClickListener {
            // The value returned by launchApp, not the index passed in, decides which tab is
            // highlighted.
            setSelectedTab(App.launchApp(this@MainActivity, 0))
        }
        findViewById<ConstraintLayout>(R.id.btnZZXY).setOnClickListener {
            setSelectedTab(App.launchApp(this@MainActivity, 1))
        }
        findViewById<ConstraintLayout>(R.id.btnZZFM).setOnClickListener {
            setSelectedTab(App.launchApp(this@MainActivity, 2))
        }
        findViewById<ScaleButton>(R.id.btnAccount).setOnClickListener {
            // btnAccount opens UserAccountActivity and tvAccount opens AccountActivity, and
            // forwarded touches reach both through handleTouchClick.
            startActivity(Intent(this@MainActivity, UserAccountActivity::class.java))
        }
        findViewById<TextView>(R.id.tvAccount).setOnClickListener {
            startActivity(Intent(this@MainActivity, AccountActivity::class.java))
        }

        // After 300 ms the btnZZXY button is clicked as if tapped, so the app at index 1 is
        // launched and its tab is selected without user input.
        Handler().postDelayed({
            findViewById<ConstraintLayout>(R.id.btnZZXY).performClick()
        }, 300)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Matches the two register calls in onCreate, so both listeners stay registered for the
        // whole span between onCreate and onDestroy.
        TouchForwardManager.unregister(this@MainActivity)
        AwardStateManager.unregister(this@MainActivity)
    }

    override fun onResume() {
        super.onResume()
        App.onHomeResumed()
    }

    override fun handleTouchClick(motionEvent: MotionEvent?, clazz: Class<*>) {
        if (motionEvent == null) return
        // Only ACTION_UP is handled, and the down and move events of the forwarded gesture are
        // ignored.
        when (motionEvent.action) {
            MotionEvent.ACTION_UP -> {
                // The when checks the views in this order and acts on the first one that contains
                // the raw screen point, so where views overlap the earlier one wins.
                when {
                    ViewUtils.isTouchInView(
                        findViewById(R.id.btnZZQ),
                        motionEvent.rawX.toInt(),
                        motionEvent.rawY.toInt()
                    ) -> {
                        Logger.d("点击竞赛")
                        findViewById<ConstraintLayout>(R.id.btnZZQ).performClick()
                    }
                    ViewUtils.isTouchInView(
                        findViewById(R.id.btnZZXY),
                        motionEvent.rawX.toInt(),
                        motionEvent.rawY.toInt()
                    ) -> {
                        Logger.d("点击学园")
                        // Only this button and btnZZFM consult shouldIntercept with the forwarded
                        // class, and a true result drops the click.
                        if (shouldIntercept(findViewById<ConstraintLayout>(R.id.btnZZXY), clazz)) {
                            return
                        }
                        findViewById<ConstraintLayout>(R.id.btnZZXY).performClick()
                    }
                    ViewUtils.isTouchInView(
                        findViewById(R.id.btnZZFM),
                        motionEvent.rawX.toInt(),
                        motionEvent.rawY.toInt()
                    ) -> {
                        Logger.d("点击电台")
                        if (shouldIntercept(findViewById<ConstraintLayout>(R.id.btnZZFM), clazz)) {
                            return
                        }
                        findViewById<ConstraintLayout>(R.id.btnZZFM).performClick()
                    }
                    ViewUtils.isTouchInView(
                        findViewById(R.id.tvAccount),
                        motionEvent.rawX.toInt(),
                        motionEvent.rawY.toInt()
                    ) -> {
                        // A forwarded touch on tvAccount is ignored while the user is not logged
                        // in, though a direct tap still opens AccountActivity.
                        if (!FamilyAppCache.INSTANCE.isLoggedIn()) return
                        Logger.d("点击账号")
                        findViewById<TextView>(R.id.tvAccount).performClick()
                    }
                    ViewUtils.isTouchInView(
                        findViewById(R.id.btnAccount), motionEvent.rawX.toInt(), motionEvent.rawY.toInt()
                    ) -> {
                        Logger.d("点击三合一账号")
                        findViewById<ScaleButton>(R.id.btnAccount).performClick()
                    }
                }
            }
        }
    }

    // No view currently blocks the forwarded click
    fun shouldIntercept(parent:View?, clazz: Class<*>): Boolean{
        return false
    }

    override fun showAwardDialog() {
        // Any award state other than 0 leaves the dialog closed.
        if (AwardManager.getAwardState() == 0)
            startActivity(Intent(this, AwardDialogActivity::class.java))
    }

    /**
     * Back presses are ignored, so the back key does not close this home screen.
     */
    override fun onBackPressed() {}

    private fun applyTopMargins() {
        val decorView = window.decorView
        // With LAYOUT_FULLSCREEN the content is laid out under the status bar, so the three top
        // views are pushed down by the status bar height plus DensityUtils.dpToPx(10f). For
        // example, a 72 px status bar and a 30 px result from dpToPx give a 102 px top margin.
        decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        (findViewById<ScaleButton>(R.id.btnAccount).layoutParams as ConstraintLayout.LayoutParams).topMargin =
            ViewUtils.getStatusBarHeight(this@MainActivity) + DensityUtils.dpToPx(10f)
        (findViewById<ScaleButton>(R.id.btnTestWeb).layoutParams as ConstraintLayout.LayoutParams).topMargin =
            ViewUtils.getStatusBarHeight(this@MainActivity) + DensityUtils.dpToPx(10f)
        (findViewById<TextView>(R.id.tvAccount).layoutParams as ConstraintLayout.LayoutParams).topMargin =
            ViewUtils.getStatusBarHeight(this@MainActivity) + DensityUtils.dpToPx(10f)
    }

    private fun setSelectedTab(tab: Int) {
        // Selecting the current tab again returns early, and a returned value outside 0 to 2 is
        // stored but changes no button.
        if (currentTab == tab) return
        currentTab = tab
        // Each case gives the selected button btn_3he1_anniu_dianji and hides its mask, and gives
        // the other two btn_3he1_anniu_weidianji with visible masks.
        when (currentTab) {
            0 -> {
                findViewById<ConstraintLayout>(R.id.btnZZXY).setBackgroundResource(R.drawable.btn_3he1_anniu_weidianji)
                findViewById<View>(R.id.view_mask_zzxy).visibility = View.VISIBLE
                findViewById<ConstraintLayout>(R.id.btnZZQ).setBackgroundResource(R.drawable.btn_3he1_anniu_dianji)
                findViewById<View>(R.id.view_mask_zzq).visibility = View.INVISIBLE
                findViewById<ConstraintLayout>(R.id.btnZZFM).setBackgroundResource(R.drawable.btn_3he1_anniu_weidianji)
                findViewById<View>(R.id.view_mask_zzfm).visibility = View.VISIBLE
            }
            1 -> {
                findViewById<ConstraintLayout>(R.id.btnZZXY).setBackgroundResource(R.drawable.btn_3he1_anniu_dianji)
                findViewById<View>(R.id.view_mask_zzxy).visibility = View.INVISIBLE
                findViewById<ConstraintLayout>(R.id.btnZZQ).setBackgroundResource(R.drawable.btn_3he1_anniu_weidianji)
                findViewById<View>(R.id.view_mask_zzq).visibility = View.VISIBLE
                findViewById<ConstraintLayout>(R.id.btnZZFM).setBackgroundResource(R.drawable.btn_3he1_anniu_weidianji)
                findViewById<View>(R.id.view_mask_zzfm).visibility = View.VISIBLE
            }
            2 -> {
                findViewById<ConstraintLayout>(R.id.btnZZXY).setBackgroundResource(R.drawable.btn_3he1_anniu_weidianji)
                findViewById<View>(R.id.view_mask_zzxy).visibility = View.VISIBLE
                findViewById<ConstraintLayout>(R.id.btnZZQ).setBackgroundResource(R.drawable.btn_3he1_anniu_weidianji)
                findViewById<View>(R.id.view_mask_zzq).visibility = View.VISIBLE
                findViewById<ConstraintLayout>(R.id.btnZZFM).setBackgroundResource(R.drawable.btn_3he1_anniu_dianji)
                findViewById<View>(R.id.view_mask_zzfm).visibility = View.INVISIBLE
            }
        }
    }

}
