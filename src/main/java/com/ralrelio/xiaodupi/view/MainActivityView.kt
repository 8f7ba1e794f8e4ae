/*
 * A ConstraintLayout that inflates a fixed layout into itself, pushes its top buttons below the
 * status bar, and updates its red dots, background image and back-button images from sticky
 * MainActivityForegroundViewChangeEvent posts on EventBus. It subscribes in onAttachedToWindow and
 * unsubscribes in onDetachedFromWindow, and because the subscription is sticky, the last event
 * posted earlier is delivered as soon as it registers. Each event carries flags, and every flag
 * that is set applies its own part, so one event can update several parts. Background image
 * callbacks do their view work through a Handler post, where the new image cross-fades from
 * whatever the background showed before.
 */
package com.ralrelio.xiaodupi.view

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.TransitionDrawable
import android.os.Build
import android.os.Handler
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.ralrelio.xiaodupi.model.event.MainActivityForegroundViewChangeEvent
import com.ralrelio.xiaodupi.model.shop.FamilyBgInfo

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import unnamed.DensityUtil
import unnamed.DrawableResources
import unnamed.DrawableTransition
import unnamed.IdResources
import unnamed.ImageLoadListener
import unnamed.ImageLoader
import unnamed.LayoutResources
import unnamed.Logger
import unnamed.ScreenUtils as WindowFlags

class MainActivityView : ConstraintLayout {
    /**
     * Because attachToRoot is true, inflate returns this layout itself rather than the inflated
     * child.
     */
    var view: View? = null
    /**
     * Created with no looper argument, so it is bound to the looper of the thread that builds the
     * view; the image-load callbacks post their view changes through it.
     */
    private val handler = Handler()

    constructor(context: Context) : this(context, null, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        // Must run before updateTopMargins, which looks up button views that only exist once this
        // inflation has added them.
        view = LayoutInflater.from(context).inflate(LayoutResources.view_family_background_main, this, true)
        updateTopMargins()
    }

    /**
     * Example, assuming dp2px(15) gives 45 px: on a phone with a 72 px status bar, each of the
     * four buttons gets a top margin of 45 + 72 = 117 px. Each id must be present in the inflated
     * layout, or view!! throws.
     */
    fun updateTopMargins() {
        val statusBarHeight = WindowFlags.getStatusBarHeight(context)
        val topMarginInDp = if (WindowFlags.isTablet()) 10f else 15f
        val topMargin = DensityUtil.dp2px(topMarginInDp) + statusBarHeight
        val views: Array<View?> = arrayOf(
                findViewById(IdResources.btnAccount),
                findViewById(IdResources.btnAddFriend),
                findViewById(IdResources.btnShop),
                findViewById<TextView>(IdResources.btnTestWeb)
        )

        for (view in views) {
            // The margin is written into the view's existing LayoutParams object; called from the
            // constructor, this happens before the first layout pass.
            val lp = view!!.layoutParams as ConstraintLayout.LayoutParams
            lp.topMargin = topMargin
        }
    }

    public override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // EventBus throws if an already registered subscriber registers again, so the check lets
        // the view be attached more than once.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    public override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }


    /**
     * Sticky delivery replays the latest event at registration, and ThreadMode.MAIN runs every
     * view change below on the UI thread.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onViewChangeEvent(event: MainActivityForegroundViewChangeEvent) {
        (context as? Activity)?.let {
            // Drops the event if the hosting Activity is finishing or destroyed; when the context
            // is not an Activity, the check is skipped and the event applies.
            if (it.isFinishing || it.isDestroyed) {
                return
            }
        }

        // Starts as the event's own background info; the init branch may swap in defaultBgInfo,
        // and the result is used only when isBgInfo is also set.
        var bgInfo: FamilyBgInfo? = event.bgInfo

        // Init sets all three badges at once; the !! calls throw if the event lacks either
        // visibility value.
        if (event.isInit) {
            findViewById<TextView>(IdResources.redDotAddFriend).text = event.addFriendRedDotText
            findViewById<RedDotView>(IdResources.viewRedDot).visibility = event.settingRedDotVisisble!!

            findViewById<RedDotView>(IdResources.redDotShop).visibility = event.shopRedDotVisisble!!

            bgInfo = event.defaultBgInfo ?: bgInfo
        }

        // The setting and shop flags read the same event.visibility, so an event with both flags
        // gives both dots the same visibility.
        if (event.isSettingRedDot) {
            findViewById<RedDotView>(IdResources.viewRedDot).visibility = event.visibility!!
        }

        if (event.isShopRedDot) {
            findViewById<RedDotView>(IdResources.redDotShop).visibility = event.visibility!!
        }

        if (event.isAddFriendRedDot) {
            findViewById<TextView>(IdResources.redDotAddFriend).text = event.text
        }

        if (event.isBgInfo) {
            // Null bgInfo, a null background field or an empty string all take the else branch and
            // show the bundled image.
            if (!TextUtils.isEmpty(bgInfo?.background)) {
                val model = Build.MODEL
                val brand = Build.BRAND
                var url = bgInfo?.background
                // On EEBBK S2 devices the "!50p" suffix is inserted before the query string, or appended
                if (model == "S2" && brand == "EEBBK") {
                    // Example: "a.jpg?x=1" becomes "a.jpg!50p?x=1" and "a.jpg" becomes
                    // "a.jpg!50p". replace changes every "?", and a "?" at index 0 takes the
                    // append branch.
                    if (url!!.indexOf("?") > 0) {
                        url = url?.replace("?", "!50p?")
                    } else {
                        url = "$url!50p"
                    }
                }
                val request = ImageLoader.with(context).load(url)
                // The listener is attached before start, so both callbacks are in place when the
                // load begins.
                request.listener(object : ImageLoadListener {
                    override fun onLoadFailed() {
                        Logger.d(TAG, "onLoadFailed, image url = $url")
                        // Posting runs the fallback on the handler's thread, whatever thread the
                        // loader calls back on; it shows the same image as the empty-URL case.
                        handler.post(object : Runnable {
                            override fun run() {
                                findViewById<ImageView>(IdResources.view_bg).setImageResource(DrawableResources.img_ciyuanbeijing1_fg)
                            }
                        })
                    }

                    override fun onResourceReady(drawable: Drawable?, imageUrl: String?) {
                        // A null drawable is ignored, and the current background stays.
                        if (drawable == null) {
                            return
                        }
                        handler.post(object : Runnable {
                            override fun run() {
                                Logger.d(TAG, "onLoadComplete, image url = $url")
                                // The fade's starting image comes from what is shown now: nothing
                                // gives a transparent color; a TransitionDrawable gives its last
                                // layer, the image an earlier fade ended on; anything else is used
                                // as is. Taking the last layer keeps repeated loads from nesting
                                // TransitionDrawables inside each other.
                                val previousDrawable: Drawable? = findViewById<ImageView>(IdResources.view_bg).drawable
                                val newDrawable: Drawable
                                if (previousDrawable == null) {
                                    Logger.d(TAG, "onLoadComplete, previousDrawable is null")
                                    newDrawable = ColorDrawable(Color.TRANSPARENT)
                                } else {
                                    if (previousDrawable is TransitionDrawable) {
                                        val layerDrawable = previousDrawable as TransitionDrawable
                                        Logger.d(TAG, "onLoadComplete, previousDrawable is TransitionDrawable and layers num = " + layerDrawable.numberOfLayers)
                                        newDrawable = layerDrawable.getDrawable(layerDrawable.numberOfLayers - 1)
                                    } else {
                                        Logger.d(TAG, "onLoadComplete, previousDrawable is other type, " + previousDrawable)
                                        newDrawable = previousDrawable
                                    }
                                }
                                // Passes the old image first and the new one second, along with
                                // the background view.
                                DrawableTransition.transition(arrayOf(newDrawable, drawable), findViewById(IdResources.view_bg))
                                Logger.d(TAG, "onLoadComplete, transition drawable start")
                            }
                        })
                    }
                })
                request.start()
            } else {
                findViewById<ImageView>(IdResources.view_bg).setImageResource(DrawableResources.img_ciyuanbeijing1_fg)
            }

            // Each back-button image loads from its URL when that is non-empty and otherwise uses
            // a bundled drawable; unlike the background, these loads have no listener and no fade.
            if (!TextUtils.isEmpty(bgInfo?.backBtnHide)) {
                ImageLoader.with(context).load(bgInfo?.backBtnHide).into(findViewById(IdResources.viewBackDecorate))
            } else {
                findViewById<ImageView>(IdResources.viewBackDecorate).setImageResource(DrawableResources.btn_3he1_qingtianwawa_1)
            }
            if (!TextUtils.isEmpty(bgInfo?.backBtnShow)) {
                ImageLoader.with(context).load(bgInfo?.backBtnShow).into(findViewById(IdResources.viewCommonBack))
            } else {
                findViewById<ImageView>(IdResources.viewCommonBack).setImageResource(DrawableResources.btn_3he1_qingtianwawa_2)
            }
        }

        if (event.isBackBtnFg) {
            // The two back images are always set to opposite states: VISIBLE shows viewCommonBack
            // and hides viewBackDecorate, while any other or null visibility does the reverse.
            // INVISIBLE rather than GONE keeps each view's space in the constraints.
            findViewById<ImageView>(IdResources.viewCommonBack).visibility = if (event.visibility != null && event.visibility!! == View.VISIBLE) View.VISIBLE else View.INVISIBLE
            findViewById<ImageView>(IdResources.viewBackDecorate).visibility = if (event.visibility != null && event.visibility!! == View.VISIBLE) View.INVISIBLE else View.VISIBLE
        }
    }

    companion object {
        private const val TAG = "MainActivityView"
    }
}
