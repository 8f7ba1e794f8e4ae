/*
 * Lays out a header, a footer and a two-column grid of images for picking one. Subclasses supply
 * loadData, which runs once at setup and again on each load-more request, and onImageSelected,
 * which receives the tapped item.
 */
package com.ralrelio.xiaodupi.main.post

import android.view.LayoutInflater
import androidx.recyclerview.widget.GridLayoutManager
import com.ralrelio.xiaodupi.base.BaseActivity
import com.ralrelio.xiaodupi.model.pages.MultiPage
import com.ralrelio.xiaodupi.model.post.Image
import com.ralrelio.xiaodupi.view.post.ImageChooseAdapter
import kotlinx.android.synthetic.main.activity_emoticon.*
import unnamed.LayoutResources
import unnamed.Logger

abstract class BaseImageChooseActivity : BaseActivity() {
    override fun getLayoutId(): Int = LayoutResources.activity_emoticon
    val pages = MultiPage()
    val mHeader by lazy {
        LayoutInflater.from(this).inflate(LayoutResources.app_image_choose_header, null)
    }
    val imageAdapter = ImageChooseAdapter()
    override fun onPrepareView() {
        imageAdapter.addHeaderView(mHeader)
        val footerView = LayoutInflater.from(this).inflate(LayoutResources.app_image_choose_footer, null)
        imageAdapter.addFooterView(footerView)
        rvContent.layoutManager = GridLayoutManager(this, 2)
        rvContent.adapter = imageAdapter
        imageAdapter.loadMoreModule?.setOnLoadMoreListener {
            loadData()
        }
        // The click position i indexes adapter data directly, and the item is cast to Image before
        // being logged and passed to onImageSelected.
        imageAdapter.setOnItemClickListener { _, _, i ->
            val item = imageAdapter.data[i] as Image
            Logger.log("选择了第${i}个图片============>$item")
            onImageSelected(item)
        }
        loadData()
    }

    abstract fun loadData()
    abstract fun onImageSelected(image: Image)
}
