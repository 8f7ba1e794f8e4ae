/*
 * Shows one memory-card course pack and lets the user open or buy it. The course id comes from the
 * fragment arguments, and the loaded detail fills a header view placed above a list of detail
 * images. The same detail is kept in a field so that either pay button can choose a flow: a toast,
 * a free-open confirmation, a route to get the course, a top-up prompt or a purchase confirmation.
 * A confirmed open calls the server, posts an event, sets a red dot, pops this screen and routes
 * to the study page. A scroll listener keeps exactly one of the two pay buttons visible.
 */
package com.ralrelio.xiaodupi.main.memoryCard

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StrikethroughSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.ralrelio.common_watch.utils.zzrouter.ZZRouter
import com.ralrelio.xiaodupi.base.BaseBindingFragment
import com.ralrelio.xiaodupi.databinding.AppRecycleHeaderMemoryCardPackBinding
import com.ralrelio.xiaodupi.databinding.FragmentMemoryCardPackBinding
import com.ralrelio.xiaodupi.model.event.OpenCourseEvent
import com.ralrelio.xiaodupi.model.memoryCard.CourseDetail
import com.ralrelio.xiaodupi.utils.router.Router
import com.ralrelio.xiaodupi.view.dialog.PowerfulConfirmDialog
import java.text.NumberFormat
import unnamed.ApiClient
import unnamed.RedDotManager
import unnamed.ClickGuard
import org.greenrobot.eventbus.EventBus
import unnamed.HtmlUtils
import unnamed.ImageLoadListener
import unnamed.ImageLoader
import unnamed.Md5Utils
import unnamed.R
import unnamed.TextItemModel
import unnamed.ToastHelper as ToastUtils
import unnamed.WalletManager

class MemoryCardPackFragment : BaseBindingFragment<FragmentMemoryCardPackBinding>() {
    private lateinit var headerBinding: AppRecycleHeaderMemoryCardPackBinding
    /**
     * Stays null until the detail request succeeds, so taps on either pay button do nothing before
     * then.
     */
    private var courseDetail : CourseDetail? = null

    private val adapter = MemoryCardPackAdapter()
    private var courseId = ""

    companion object {}

    override fun getBindingInflater(): (LayoutInflater, ViewGroup, Boolean) -> FragmentMemoryCardPackBinding =
            FragmentMemoryCardPackBinding::inflate

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A missing "id" argument leaves an empty string, and the requests are still sent with it.
        courseId = arguments?.getString("id") ?: ""

        initView()
        loadCourseDetail()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun initView() {
        binding.list.also {
            it.adapter = adapter
            it.layoutManager = LinearLayoutManager(context)
        }
        // Inflated with attachToRoot false because the adapter, not the list, takes ownership of
        // the header view.
        headerBinding = AppRecycleHeaderMemoryCardPackBinding.inflate(layoutInflater, binding.list, false)
        headerBinding.root.let {
            adapter.addHeaderView(it)
        }
        headerBinding.payButton.setOnClickListener {
            if (ClickGuard.onClick(it)) return@setOnClickListener
            showOpenDialog()
        }
        // Swap to the pinned pay button once the header's button has scrolled up to it
        binding.list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Posting defers the position check until after the scroll's layout pass, so both
                // screen positions are current. For example, a header button at y=1500 and a
                // pinned button at y=1600 shows the pinned one, while y=1700 shows the header one.
                headerBinding.payButton.post {
                    val myLocation = intArrayOf(0, 0)
                    headerBinding.payButton.getLocationOnScreen(myLocation)
                    val fakeLocation = intArrayOf(0, 0)
                    binding.button.getLocationOnScreen(fakeLocation)
                    if (myLocation[1] <= fakeLocation[1]) {
                        headerBinding.payButton.visibility = View.INVISIBLE
                        binding.button.visibility = View.VISIBLE
                    } else {
                        headerBinding.payButton.visibility = View.VISIBLE
                        binding.button.visibility = View.INVISIBLE
                    }
                }
            }
        })

        binding.button.setOnClickListener {
            if (ClickGuard.onClick(it)) return@setOnClickListener
            showOpenDialog()
        }
    }

    private fun bindDetail(detail: CourseDetail) {
        headerBinding.also {
            // The detail images become the list rows below the header. A null list is passed
            // through as null.
            adapter.setNewData(detail.detailImages?.toMutableList())
            ImageLoader.with(context)
                .load(detail.backgroundImage)
                .listener(object : ImageLoadListener {
                    override fun onResourceReady(drawable: Drawable?, path: String?) {
                        if (drawable is GifDrawable) {
                            // A loop count of -1 makes the GIF repeat indefinitely instead of
                            // stopping after its encoded count.
                            drawable.setLoopCount(-1)
                        }
                    }

                    override fun onLoadFailed() {
                    }
                })
                .placeholder(R.drawable.img_3he1_wangluozhanweitu2)
                .into(it.contentImage)

            val gifImageUrl = detail.gifImage
            if (!gifImageUrl.isNullOrEmpty()) {
                // The ratio string is derived from the GIF URL. It is assigned only when it
                // differs from the current ratio, so rebinding the same URL does not trigger a new
                // layout pass.
                val hex = Md5Utils.getDimensionRatio(gifImageUrl)
                val params = (it.gifImage.layoutParams as ConstraintLayout.LayoutParams)
                if (params.dimensionRatio != hex) {
                    (it.gifImage.layoutParams as ConstraintLayout.LayoutParams).also {
                        it.dimensionRatio = hex
                        headerBinding.gifImage.layoutParams = it
                    }
                }
                // The GIF view is made visible only when a URL exists. It is never hidden again
                // here, so its visibility from the layout applies when the URL is empty.
                it.gifImage.visibility = View.VISIBLE
                ImageLoader.with(context)
                    .load(gifImageUrl)
                    .listener(object : ImageLoadListener {
                        override fun onResourceReady(drawable: Drawable?, path: String?) {
                            if (drawable is GifDrawable) {
                                drawable.setLoopCount(-1)
                            }
                        }

                        override fun onLoadFailed() {
                        }
                    })
                    .placeholder(R.drawable.img_3he1_wangluozhanweitu2)
                    .into(it.gifImage)
            }

            // Both buttons get the same text so they look identical when they swap during
            // scrolling.
            it.payButton.setSBText(detail.buttonText ?: "开启课程")
            binding.button.setSBText(detail.buttonText ?: "开启课程")

            ImageLoader.with(context)
                .load(detail.priceInfo?.icon)
                .into(it.iconImage)

            val priceInfo = detail.priceInfo
            // A missing price or a price of exactly 0 counts as free for display. The hint shows
            // whether the course has been obtained, based on hasGot == 1.
            if (priceInfo == null || priceInfo.num == 0F) {
                it.iconImage.visibility = View.GONE
                it.payText.text = "免费"
                it.hintLayout.visibility = View.VISIBLE
                it.hintText.text = if (detail.hasGot == 1) "待开启" else "未获得"
            } else {
                it.iconImage.visibility = View.VISIBLE
                it.hintLayout.visibility = View.GONE
                // The amount and the currency name are joined directly, for example 30F plus the
                // name gives "30" followed by the name.
                it.payText.text = "${priceInfo.num.displayFormat()}${priceInfo.name}"

                detail.originalPrice?.let { originalPrice ->
                    val content = originalPrice.num.displayFormat()

                    val oPS = SpannableString(content)
                    // The strikethrough spans the whole string, for example "45". The original
                    // price is shown only for priced courses that carry one.
                    oPS.setSpan(StrikethroughSpan(), 0, oPS.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)

                    it.originalPriceText.text = oPS
                    it.originalPriceText.visibility = View.VISIBLE
                }
            }
        }
    }

    private fun showOpenDialog() {
        courseDetail?.let {
            // When canNotOpen is true, the server's toast text is shown and none of the open or
            // buy flows run.
            if (it.canNotOpen == true) {
                ToastUtils.show(it.toast)
            } else {
                // A price of zero or less takes the free path. If the course is already obtained
                // (hasGot == 1), a confirmation opens it; otherwise the user is routed to the
                // server-given URI for getting it.
                if (it.priceInfo != null && it.priceInfo.num <= 0F) {
                    if (it.hasGot == 1) {
                        // A null openFreeText gives an empty dialog body instead of skipping the
                        // dialog.
                        val content = it.openFreeText?.let { text -> HtmlUtils.fromHtmlWithLinks(text) } ?: ""
                        PowerfulConfirmDialog.Builder(requireContext())
                            .setContent(TextItemModel(content))
                            .setOnConfirm {
                                openCourse2()
                            }.build().show()
                    } else {
                        Router.routeForServer(requireContext(), it.getFreeJumpUri)
                    }
                } else if (it.priceInfo != null) {
                    // A course without price info is neither free nor priced: the tap does nothing.
                    val type = it.priceInfo!!.type
                    val price = it.priceInfo!!.num

                    // The balance is read before the enough check and used later as the remaining
                    // amount for most currency types.
                    val hasNum = WalletManager.instance.getCurrencyInfo(type)?.num!!
                    val needNumAfterPurchasing = hasNum - price

                    val enough = WalletManager.instance.hasEnough(type, price)
                    if (!enough) {
                        // The shortfall replaces the "*" placeholder. For example, a price of 30
                        // with a balance of 12 shows "18". Confirming routes to the server-given
                        // top-up URI.
                        val needNum = price - WalletManager.instance.getCurrencyInfo(type)?.num!!
                        val content = HtmlUtils.fromHtmlWithLinks(
                            it.notEnoughBuyText.replace(
                                "*",
                                needNum.displayFormat()
                            )
                        )!!
                        PowerfulConfirmDialog.Builder(requireContext())
                            .setContent(TextItemModel(content))
                            .setOnConfirm {
                                Router.routeForServer(requireContext(), it.jumpUri)
                            }.build().show()
                    } else {
                        // For the two memory-fruit types, the remaining amount comes from the
                        // wallet's combined fruit total. For example, a total of 50 and a price of
                        // 30 shows "20". Other types use the single balance minus the price.
                        val available = if (type == "memory_fruit" || type == "memory_fruit_pay") {
                            WalletManager.instance.getMemoryFruitTotal() - price
                        } else {
                            needNumAfterPurchasing
                        }
                        val content = HtmlUtils.fromHtmlWithLinks(
                            it.enoughBuyText.replace(
                                "*",
                                available.displayFormat()
                            )
                        )!!
                        PowerfulConfirmDialog.Builder(requireContext())
                            .setContent(TextItemModel(content))
                            .setOnConfirm {
                                openCourse2()
                            }.build().show()
                    }
                }
            }
        }
    }

    private fun loadCourseDetail() {
        ApiClient.instance.service.getCourseDetail(mapOf("course_id" to courseId ))
            .setSuccessCallback {
                // The detail is stored before binding so the pay buttons act on the same data the
                // header shows.
                courseDetail = it
                bindDetail(it)
            }.setShowLoading(true)
            .attachToFragment(this)
    }

    private fun openCourse2() {
        ApiClient.instance.service.openCourse(mapOf("course_id" to courseId))
            .setSuccessCallback {
                // The event carries the course id so other screens can react to the opened course.
                EventBus.getDefault().post(OpenCourseEvent(courseId))
                RedDotManager.setRedDot("collection_watch_course_today", true)
                // This screen is popped before the study page is routed to, so going back from
                // study does not return here.
                findNavController().navigateUp()

                ZZRouter.build("/memoryCard/MemoryCardStudy")
                    .withString("id", it.taskId)
                    .navigate()
            }.setShowLoading(true)
            .attachToFragment(this)
    }

}

// Formats a number without grouping separators
private fun Float.displayFormat(): String {
    // The default-locale instance limits output to at most three fraction digits and uses the
    // locale's decimal separator. With grouping turned off, 12345.5F formats as "12345.5" and 18F
    // as "18".
    val format = NumberFormat.getInstance()
    format.isGroupingUsed = false
    return format.format(this)
}
