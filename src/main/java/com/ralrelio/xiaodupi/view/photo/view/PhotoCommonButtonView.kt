/*
 * A compound button for photo posts that inflates its layout, renders a PhotoCommonButton model
 * and handles taps. Each bindButton call installs one click listener, which either claims an award
 * through AwardReceiver when the model carries receive info, or routes to the model's jumpUri.
 * Visual state is applied in order: first from the receive state, then from the model's own icons,
 * text, colour and background, so later steps override earlier ones. A successful claim updates
 * both the model and the views to the claimed look.
 */
package com.ralrelio.xiaodupi.view.photo.view

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.ralrelio.common_watch.view.soundbutton.SoundButton
import com.ralrelio.xiaodupi.model.photo.PhotoCommonButton
import com.ralrelio.xiaodupi.utils.router.Router

import unnamed.AwardReceiver
import unnamed.ClickDebouncer
import unnamed.ClickGuard
import unnamed.DrawableIds
import unnamed.ImageLoader
import unnamed.LayoutIds
import unnamed.RedDotManager
import unnamed.ToastHelper
import unnamed.GlobalUtils
import unnamed.ViewIds2
import unnamed.HtmlUtils.loadNinePatchDrawable

class PhotoCommonButtonView @JvmOverloads constructor(context: Context, set: AttributeSet? = null, defStyle: Int = 0) : ConstraintLayout(context, set, defStyle) {
    init {
        (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(
                LayoutIds.photo_post_button,
                this,
                true)
        findViewById<SoundButton>(ViewIds2.sbContent).setScaleEnabled(true)
        findViewById<SoundButton>(ViewIds2.sbContent).setScaleDelegate(this)
    }

    /**
     * With enabled false, a tap only shows errorToast, and only when it is not empty.
     */
    fun bindButton(button: PhotoCommonButton?, enabled: Boolean = true, errorToast: String = "") {
        // Read once per bind, so the listener keeps this object and sees the canReceive change
        // made after a claim.
        val receiveInfo = button?.photoItem?.omnipotent?.receiveInfo
        findViewById<SoundButton>(ViewIds2.sbContent).setOnClickListener {
            if (ClickGuard.onClick(it)) return@setOnClickListener
            if (!enabled) {
                if (errorToast.isNotEmpty()) {
                    ToastHelper.toast(errorToast)
                }
                return@setOnClickListener
            }

            // Checked after the enabled test, so taps on a disabled button still show the toast
            // however fast they come.
            if (ClickDebouncer.isRapidClick()) {
                return@setOnClickListener
            }
            if (receiveInfo != null) {
                // An item with receive info that cannot be received ignores taps and never falls
                // through to routing.
                if (!receiveInfo.canReceive())
                    return@setOnClickListener
                // The callback updates the model as well as the views, so a later bindButton with
                // the same object shows the claimed text and colour.
                AwardReceiver.requestAwards(context, receiveInfo.queryParam) {
                    button?.text = "已领取"
                    button?.backgroundUrl = ""
                    button?.color = "#9F948C"
                    button?.jumpUri = ""
                    receiveInfo.canReceive = 0
                    findViewById<TextView>(ViewIds2.tvBtnText).text = "已领取"
                    findViewById<TextView>(ViewIds2.tvBtnText).setTextColor(Color.parseColor("#9F948C"))
                    findViewById<SoundButton>(ViewIds2.sbContent).setBackgroundResource(DrawableIds.btn_shangdian_yigenghuan)
                    // Claiming a gift box also clears the user page's gift flag and the
                    // main_new_photos red dot.
                    if (button?.photoItem?.omnipotent?.isGiftBox == true) {
                        GlobalUtils.instance.getUserPage()?.canReceiveGiftBox = false
                        if (RedDotManager.getFlag("main_new_photos")) {
                            RedDotManager.setFlag("main_new_photos", false)
                        }
                    }
                }
            } else {
                Router.routeForServer(context, button?.jumpUri)
            }
        }
        // TextUtils.isEmpty treats null as empty, so a missing button or icon URL hides the image.
        if (!TextUtils.isEmpty(button?.drawableLeft)) {
            findViewById<ImageView>(ViewIds2.ivBtnImageLeft).visibility = View.VISIBLE
            ImageLoader.with(context).load(button?.drawableLeft).into(findViewById<ImageView>(ViewIds2.ivBtnImageLeft))
        } else {
            findViewById<ImageView>(ViewIds2.ivBtnImageLeft).visibility = View.GONE
        }
        if (!TextUtils.isEmpty(button?.drawableRight)) {
            findViewById<ImageView>(ViewIds2.ivBtnImageRight).visibility = View.VISIBLE
            ImageLoader.with(context).load(button?.drawableRight).into(findViewById<ImageView>(ViewIds2.ivBtnImageRight))
        } else {
            findViewById<ImageView>(ViewIds2.ivBtnImageRight).visibility = View.GONE
        }
        if (receiveInfo != null) {
            if (receiveInfo.canReceive()) {
                findViewById<SoundButton>(ViewIds2.sbContent).setBackgroundResource(DrawableIds.btn_shangdian_huode)
                findViewById<TextView>(ViewIds2.tvBtnText).text = "领取"
                findViewById<TextView>(ViewIds2.tvBtnText).setTextColor(Color.parseColor("#E35677"))
            } else {
                findViewById<SoundButton>(ViewIds2.sbContent).setBackgroundResource(DrawableIds.btn_shangdian_yigenghuan)
                findViewById<TextView>(ViewIds2.tvBtnText).text = "已领取"
                findViewById<TextView>(ViewIds2.tvBtnText).setTextColor(Color.parseColor("#9F948C"))
            }
        }
        // The model's text always replaces the label set above, even when it is null, and a
        // non-null colour replaces the receive-state colour; Color.parseColor throws on a
        // malformed string.
        findViewById<TextView>(ViewIds2.tvBtnText).text = button?.text
        if (button?.color != null) {
            findViewById<TextView>(ViewIds2.tvBtnText).setTextColor(Color.parseColor(button.color))
        }
        // A non-null background URL loads a nine-patch drawable that replaces the button
        // background when the callback delivers it.
        button?.backgroundUrl?.let {
            loadNinePatchDrawable(it, context, 0.49f,0.51f,0.49f,0.51f) { drawable ->
                findViewById<SoundButton>(ViewIds2.sbContent).background = drawable
            }
        }
    }
}
