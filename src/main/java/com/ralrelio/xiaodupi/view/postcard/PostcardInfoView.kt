/*
 * A custom frame layout that shows one postcard's spot name, "country.city" line and indented
 * description, and reports voice-button clicks. Each constructor inflates the layout into the view
 * itself, binds the four child views with ButterKnife, and makes this view the button's click
 * handler. A tap, or a call to clickVoiceButton, passes ClickGuard and then hands the listener the
 * PostcardInfo last given to setData, the description's on-screen rectangle and height, and the
 * button. The binding is released on detach and recreated on the next attach.
 */
package com.ralrelio.xiaodupi.view.postcard

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.Unbinder
import com.ralrelio.xiaodupi.model.httpResponseModel.PostcardInfo
import unnamed.ClickGuard
import unnamed.LayoutIds
import unnamed.Logger
import unnamed.ViewIds2
import com.ralrelio.xiaodupi.R2

class PostcardInfoView : FrameLayout, View.OnClickListener {
    @BindView(R2.id.tvTouristSpot)
    lateinit var locationName: TextView
    @BindView(R2.id.tvDescribe)
    lateinit var locationDesc: TextView
    @BindView(R2.id.tvCity)
    lateinit var cityName: TextView
    @BindView(R2.id.ibVoiceButton)
    lateinit var voiceButton: ImageButton

    /**
     * Holds the last value passed to setData and is handed unchanged to the listener; it is null
     * until setData is first called.
     */
    private var postcardInfo: PostcardInfo? = null
    private var voiceClickListener: OnVoiceButtonClickListener? = null
    private var unbinder: Unbinder? = null

    /**
     * All three constructors run the same steps. Binding has to come before setOnClickListener
     * because voiceButton is lateinit and is only filled by ButterKnife.bind.
     */
    constructor(ctx: Context) : super(ctx) {
        val inflater = getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(LayoutIds.view_postcard_info, this, true)
        unbinder = ButterKnife.bind(this)
        voiceButton.setOnClickListener(this)
    }

    constructor(ctx: Context, attrs: AttributeSet) : super(ctx, attrs) {
        val inflater = getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(LayoutIds.view_postcard_info, this, true)
        unbinder = ButterKnife.bind(this)
        voiceButton.setOnClickListener(this)
    }

    constructor(ctx: Context, attrs: AttributeSet, defStyleAttr: Int) : super(ctx, attrs, defStyleAttr) {
        val inflater = getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(LayoutIds.view_postcard_info, this, true)
        unbinder = ButterKnife.bind(this)
        voiceButton.setOnClickListener(this)
    }

    /**
     * performClick runs onClick, so a click made in code goes through the same ClickGuard check
     * and listener call as a tap.
     */
    fun clickVoiceButton() {
        voiceButton.performClick()
    }

    override fun onClick(view: View?) {
        if (ClickGuard.onClick(view)) return
        Logger.log("点击了音频按钮")
        val rect = Rect()
        // Fills rect with the visible part of the description in screen coordinates; the listener
        // uses rect.top together with the full height to work out how far the text reaches below
        // the screen.
        locationDesc.getGlobalVisibleRect(rect)
        val height = locationDesc.height
        voiceClickListener?.onVoiceButtonClick(postcardInfo, rect, height, voiceButton)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Binds only when the unbinder was cleared by a detach; the first attach keeps the binding
        // made in the constructor.
        if (unbinder == null) {
            unbinder = ButterKnife.bind(this)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Reattaching binds again.
        unbinder?.unbind()
        unbinder = null
    }

    fun setData(info: PostcardInfo?) {
        postcardInfo = info
        locationName.text = info?.touristSpot
        // With null info, string templates print "null" for each field, for example "null.null".
        cityName.text = "${info?.country}.${info?.city}"
        // The ideographic space and three spaces indent the first line of the description.
        locationDesc.text = "\u3000   ${info?.describe}"
    }

    /**
     * Keeps a single listener; a later call replaces the earlier one.
     */
    fun setOnVoiceButtonClickListener(listener: OnVoiceButtonClickListener) {
        voiceClickListener = listener
    }

    interface OnVoiceButtonClickListener {
        fun onVoiceButtonClick(info: PostcardInfo?, rect: Rect, height: Int, voiceButton: ImageButton)
    }
}
