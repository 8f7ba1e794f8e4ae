/*
 * Feeds a RecyclerView with one header row, one row per question and one footer row, so every item
 * position is one higher than its dataList index. The adapter picks the row type from the
 * position, inflates the matching layout, and gives each holder the data it draws. The header gets
 * battleReview's shareUrl, each question row gets its QuestionModel, and the footer gets
 * battleReview's url and images for a QR code and background pictures. battleReview is read only
 * while binding, so refresh must be called after setting it. Holders bind their views through
 * ButterKnife in their init blocks.
 */
package com.ralrelio.zzq.view.questionLiarbry

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife

import com.ralrelio.zzq.model.battle.GetBattleReviewModel
import com.ralrelio.zzq.model.responseModel.QuestionModel

import java.util.ArrayList

import org.xutils.common.util.DensityUtil

import unnamed.ClickGuard
import unnamed.FeatureFlags
import unnamed.ImageLoader
import unnamed.LayoutIds
import unnamed.ScreenUtils
import unnamed.ShareChannels
import unnamed.ClothException
import com.ralrelio.zzq.R2
import unnamed.GlobalUtils
import unnamed.QrCodeUtils
import unnamed.ToastHelper as ToastUtils

class QuestionLibraryListAdapter(
    private val context: Context,
    private val dataList: List<QuestionModel>
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    companion object {
        private const val TYPE_ITEM = 0//条目
        private const val TYPE_HEADER = 1//头布局
        private const val TYPE_FOOTER = 2//尾布局
    }

    /**
     * While this is null, header and footer return before binding and keep their layout defaults
     * or whatever a recycled holder showed last.
     */
    var battleReview: GetBattleReviewModel? = null

    fun refresh() {
        notifyDataSetChanged()
    }

    //条目加上头布局和尾布局
    override fun getItemCount(): Int {
        // The two extra rows always exist, so an empty dataList still gives a count of 2: the
        // header at 0 and the footer at 1.
        return dataList.size + 2
    }

    /**
     * With 3 questions, position 0 is the header, positions 1 to 3 are items, and position 4 is
     * the footer because 4 > dataList.size.
     */
    override fun getItemViewType(position: Int): Int {
        if (position == 0) {
            return TYPE_HEADER
        } else if (position > dataList.size) {
            return TYPE_FOOTER
        } else {
            return TYPE_ITEM
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            TYPE_HEADER -> {
                if (holder is HeaderViewHolder) {
                    // A missing review or URL returns before binding, so the header's visibility
                    // rules are not applied in that case.
                    val url: String = battleReview?.shareUrl ?: return
                    holder.bind(context, url)
                }
            }
            TYPE_FOOTER -> {
                if (holder is FooterViewHolder) {
                    val url: String = battleReview?.url ?: return
                    val images: ArrayList<String> = battleReview?.images ?: return
                    // The footer binds only when it has both a url and at least one image.
                    if (images.isEmpty()) return
                    holder.bind(context, url, images)
                }
            }
            TYPE_ITEM -> {
                if (dataList.isEmpty()) {
                    return
                }
                if (holder is ItemViewHolder) {
                    // Because of the header, item positions start at 1, so position - 1 is the
                    // index into dataList.
                    val questionModel: QuestionModel = dataList[position - 1]
                    holder.bind(position, questionModel)
                }
            }
        }
    }

    /**
     * Any type other than item or header, including TYPE_FOOTER, inflates the footer layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, type: Int): RecyclerView.ViewHolder {
        val mInflater = parent.context
            .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        when (type) {
            TYPE_ITEM -> {
                val itemView: View = mInflater.inflate(
                    LayoutIds.item_question_library,
                    parent, false
                )
                return ItemViewHolder(itemView)
            }
            TYPE_HEADER -> {
                val itemView: View = mInflater.inflate(
                    LayoutIds.header_question_library,
                    parent, false
                )
                return HeaderViewHolder(itemView)
            }
            else -> {
                val footerView = mInflater.inflate(
                    LayoutIds.footer_question_library,
                    parent, false
                )
                return FooterViewHolder(footerView)
            }
        }
    }

    inner class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        @BindView(R2.id.tv_question_title)
        @JvmField
        var questionTitle: TextView? = null

        @BindView(R2.id.ll_Container)
        @JvmField
        var imageContainer: LinearLayout? = null

        @BindView(R2.id.tv_question_answer)
        @JvmField
        var questionAnswer: TextView? = null

        init {
            ButterKnife.bind(this, itemView)
        }

        @SuppressLint("SetTextI18n")
        fun bind(position: Int, questionModel: QuestionModel) {
            // The adapter position doubles as the question number, so the first question (position
            // 1) shows as "1." followed by its description.
            questionTitle!!.text = "$position.${questionModel.description}"
            // Holders are recycled, so old images are removed first; otherwise images from an
            // earlier question would remain and new ones would pile up.
            imageContainer!!.removeAllViews()
            val imageUrls = questionModel.images
            if (imageUrls != null) {
                for (i in imageUrls.indices) {
                    // One ImageView is created for each URL, in list order; a null images list
                    // leaves the container empty.
                    val imageview = ImageView(itemView.context)
                    imageContainer!!.addView(imageview)
                    ImageLoader.with(itemView.context).load(imageUrls[i]).into(imageview)
                }
            }
            // If no right choice is found, the text is set to null, which empties it.
            questionAnswer!!.text = questionModel.findRightChoice()?.description
        }

    }

    inner class HeaderViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        @BindView(R2.id.tv_title)
        @JvmField
        var questionTitle: TextView? = null

        @BindView(R2.id.tv_question_from)
        @JvmField
        var questionFromNotice: TextView? = null

        @BindView(R2.id.iv_fm_logo)
        @JvmField
        var fmLogo: ImageView? = null

        @BindView(R2.id.tv_notice)
        @JvmField
        var tvNotice: TextView? = null

        /**
         * bind stores these for the logo click handler. Before the first bind, context is null,
         * and a click does nothing even when the app is installed.
         */
        var shareUrl: String? = null
        var context: Context? = null

        init {
            ButterKnife.bind(this, itemView)
            fmLogo!!.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // The click is dropped when ClickGuard returns true, so openApp runs only when
                    // it returns false.
                    if (ClickGuard.onClick(v)) {
                        return
                    }
                    openApp()
                }
            })
        }

        private fun openApp() {
            val pakName = "com.ralrelio.zzfm"
            // If the package named in pakName is installed, shareUrl opens through a VIEW intent;
            // otherwise a short toast is shown.
            val isInstallApp = ShareChannels.isAppInstalled(pakName)
            if (isInstallApp) {
                if (context != null) {
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(shareUrl))
                    context?.startActivity(intent)
                }
            } else {
                ToastUtils.makeText("小朋友快去下载只只电台吧~", Toast.LENGTH_SHORT).show()
            }
        }

        fun bind(context: Context, url: String) {
            this.context = context
            this.shareUrl = url
            if (dataList.isEmpty()) {
                questionTitle!!.visibility = View.GONE
                questionFromNotice!!.visibility = View.GONE
                fmLogo!!.visibility = View.GONE
                tvNotice!!.visibility = View.VISIBLE
            } else {
                questionTitle!!.visibility = View.VISIBLE
                questionFromNotice!!.visibility = View.VISIBLE
                fmLogo!!.visibility = View.VISIBLE
                tvNotice!!.visibility = View.GONE
            }

            // The checks below only hide views, so they override the empty or non-empty choice
            // above. When isZzrOnline() returns 0, every view except questionTitle is hidden. On a
            // tablet, the logo and source notice stay hidden even when there are questions.
            val clothesManager =
                GlobalUtils.getInstance()
            if (clothesManager.config.isZzrOnline() == 0) {
                fmLogo!!.visibility = View.GONE
                questionFromNotice!!.visibility = View.GONE
                tvNotice!!.visibility = View.GONE
            }

            if (FeatureFlags.TabletUtils.isTablet()) {
                fmLogo!!.visibility = View.GONE
                questionFromNotice!!.visibility = View.GONE
            }
        }
    }

    inner class FooterViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {

        @BindView(R2.id.iv_qr_code)
        @JvmField
        var ivQrCode: ImageView? = null

        @BindView(R2.id.iv_bg_top)
        @JvmField
        var ivBgTop: ImageView? = null

        @BindView(R2.id.iv_bg_middle)
        @JvmField
        var ivBgMiddle: ImageView? = null

        @BindView(R2.id.iv_bg_bottom)
        @JvmField
        var ivBgBottom: ImageView? = null

        @BindView(R2.id.cl_code)
        @JvmField
        var clCode: ConstraintLayout? = null

        /**
         * Kept after the first successful encode and reused on every later bind of this holder,
         * even if the url changes.
         */
        var qrBitmap: Bitmap? = null

        fun getQrBitmap(url: String): Bitmap? {
            // A failed encode leaves qrBitmap null, so the next call tries again. The code is
            // square, 313 dp in pixels per side, drawn in black.
            if (qrBitmap == null && url.isNotEmpty()) {
                try {
                    qrBitmap = QrCodeUtils.createQrCode(
                        url, DensityUtil.dip2px(313f).toInt(),
                        DensityUtil.dip2px(313f).toInt(), Color.parseColor("#000000")
                    )
                } catch (e: ClothException) {
                    e.printStackTrace()
                }
            }
            return qrBitmap
        }

        init {
            ButterKnife.bind(this, itemView)
            // The code container starts hidden, and nothing in this class makes it visible again.
            clCode!!.visibility = View.GONE
        }

        fun bind(
            context: Context,
            url: String,
            images: ArrayList<String>
        ) {
            if (url.isNotEmpty()) {
                ivQrCode!!.setImageBitmap(getQrBitmap(url))
            }
            if (images.isEmpty()) return
            // Only the first three images are used: index 0 fills the top, 1 the middle and 2 the
            // bottom; any others are ignored. Only top and bottom are resized by loadImage.
            for (i in images.indices) {
                when (i) {
                    0 -> loadImage(context, images[i], ivBgTop!!)
                    1 -> ImageLoader.with(context).load(images[i]).into(ivBgMiddle!!)
                    2 -> loadImage(context, images[i], ivBgBottom!!)
                    else -> {
                    }
                }
            }
        }

        /**
         * Loads the image. When the URL carries both width and height query parameters, it also
         * sets the view's width to the screen width minus 46 dp and scales its height to keep the
         * image's height-to-width ratio.
         */
        private fun loadImage(context: Context, url: String, view: ImageView) {
            ImageLoader.with(context).load(url).into(view)
            val uri: Uri = Uri.parse(url)
            if (uri.getQueryParameter("width") != null && uri.getQueryParameter("height") != null) {
                val widthQuery = uri.getQueryParameter("width")
                if (widthQuery != null) {
                    // A width of 0 returns early and leaves the current layout params untouched;
                    // non-numeric values make toInt or toFloat throw.
                    if (widthQuery.toInt() == 0) {
                        return
                    }
                }
                // Example: width=750 and height=1500 give rt = 2.0. On a 1080 px screen where 46
                // dp is 138 px, the view becomes 942 px wide and 1884 px tall.
                val rt: Float = uri.getQueryParameter("height")!!.toFloat() /
                        uri.getQueryParameter("width")!!.toFloat()
                // The cast requires the view to sit inside a ConstraintLayout.
                val lp = view.layoutParams as ConstraintLayout.LayoutParams
                lp.width = ScreenUtils.getScreenWidth(context) - DensityUtil.dip2px(46f)
                lp.height = (lp.width * rt).toInt()
                view.layoutParams = lp
            }
        }
    }
}
