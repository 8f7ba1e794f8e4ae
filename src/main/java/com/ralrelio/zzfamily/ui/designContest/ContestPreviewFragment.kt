/*
 * Shows a contest preview built from two sources: a background image loaded from the postcard_url
 * route argument, and a suit bitmap read from the hosting PkWatchFragmentsActivity. ARouter
 * injects postcardUrl in onCreate before the base class is created, and initView then binds both
 * images to views looked up through ViewIdResources. getScreenShot hands the fragment to
 * ScreenShotUtils to get a Bitmap.
 */
package com.ralrelio.zzfamily.ui.designContest

import android.graphics.Bitmap
import android.os.Bundle
import android.widget.ImageView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.launcher.ARouter
import com.ralrelio.zzfamily.R
import com.ralrelio.zzfamily.base.BaseFragment
import unnamed.ImageLoader
import unnamed.ScreenShotUtils
import unnamed.ViewIdResources

class ContestPreviewFragment : BaseFragment() {
    /**
     * Filled by ARouter from the "postcard_url" extra, and left empty when the route has no such
     * extra.
     */
    @JvmField
    @Autowired(name = "postcard_url")
    var postcardUrl: String = ""

    override fun initView2(bundle: Bundle?) {
        initView()
    }

    override fun getLayoutId(): Int {
        return com.ralrelio.zzfamily.R.layout.fragment_contest_preview
    }

    fun getScreenShot(): Bitmap {
        return ScreenShotUtils.getScreenShot(this)
    }

    fun initView() {
        val imageLoader = ImageLoader.with(requireContext()).load(postcardUrl)
        imageLoader.placeholder(R.drawable.xtc_bg_xiaowo)
        imageLoader.into(requireView().findViewById(ViewIdResources.ivBackground))
        // The host must be a PkWatchFragmentsActivity, because the suit image comes from that
        // activity and not from the arguments.
        val bitmap = (activity as PkWatchFragmentsActivity).suitBitmap
        requireView().findViewById<ImageView>(ViewIdResources.ivSuit).setImageBitmap(bitmap)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs first so the @Autowired fields are set before the base class's onCreate
        // runs.
        ARouter.getInstance().inject(this)
        super.onCreate(savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object
}
