/*
 * Shows one furniture type as a row of tabs over a ViewPager2 that holds one FurnitureListFragment
 * per tag of the FurnitureTypeTag passed in through create. initView2 reads the arguments and then
 * initView builds the pager and the navigator over the fragments list. It then fills that list,
 * hands each child the shared callback, and registers one red-dot node per tag under this type's
 * node, which itself sits under "castle_furniture". The public update, select and refresh methods
 * pass each call on to every child list. setCallback has to run before initView, because each new
 * child is given mCallback.
 */
package com.ralrelio.zzfamily.ui.castle

import android.content.Context
import android.os.Bundle
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.ralrelio.zzfamily.base.BaseBindingFragment
import com.ralrelio.zzfamily.databinding.FragmentFurniturePageBinding
import com.ralrelio.zzfamily.extensions.bindPageChangeCallback
import com.ralrelio.zzfamily.model.castle.Furniture
import com.ralrelio.zzfamily.model.castle.FurnitureListModel
import com.ralrelio.zzfamily.model.castle.FurnitureTabView
import com.ralrelio.zzfamily.model.castle.FurnitureTypeTag
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import unnamed.ClickGuard as ClickUtils
import unnamed.DensityUtil
import unnamed.RedDotManager
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import unnamed.NavigatorUtils
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import unnamed.ScreenUtils

class FurniturePageFragment : BaseBindingFragment() {

    /**
     * Stays null when no tag argument is supplied; initView then returns right after the navigator
     * setup and leaves the pager with no pages.
     */
    private var typeTag: FurnitureTypeTag? = null
    /**
     * Only the child whose tag equals typeTag.default receives this model, so that page can start
     * with data; every other child gets null.
     */
    private var firstPage: FurnitureListModel? = null

    val mBinding: FragmentFurniturePageBinding by lazy(LazyThreadSafetyMode.NONE) {
        FragmentFurniturePageBinding.inflate(layoutInflater)
    }

    override fun getViewBinding() = mBinding

    private val fragments: MutableList<FurnitureListFragment> = mutableListOf()
    /**
     * If there is at least one tag and this has not been set before initView runs, reading it
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var mCallback: FurnitureListFragment.Callback2

    /**
     * The key is cached on first read, and the first read happens in initView after initView2 has
     * set typeTag; reading it any earlier would fix the key with a null type.
     */
    val parentRedDot: String by lazy {
        "furniture_${typeTag?.type}"
    }

    override fun initView2(savedInstanceState: Bundle?) {
        typeTag = arguments?.getParcelable("extra_furniture_type_tag")
        firstPage = arguments?.getParcelable("extra_first_page")
        initView()
    }

    fun updateFurniture(furniture: Furniture) {
        fragments.forEach {
            it.updateFurnitureData(furniture)
        }
    }

    fun setCallback(callback: FurnitureListFragment.Callback2) {
        this.mCallback = callback
    }

    /**
     * The id and subCode, which defaults to 1, go unchanged to every child list, whatever tag it
     * shows.
     */
    fun dispatchFurnitureItem(furnitureId: String, subCode: Int = 1) {
        fragments.forEach {
            it.updateAvailableNum(furnitureId, subCode)
        }
    }

    fun selectItem(id: String, show: Boolean) {
        fragments.forEach { it.selectItem(id, show) }
    }

    fun initView() {
        adjustTabBackground()

        // Register this type's red dot under the castle furniture red dot
        if (!RedDotManager.contains(parentRedDot)) {
            RedDotManager.addNode(parentRedDot, "castle_furniture")
        }

        // The adapter reads fragments live, so its count stays zero until the loop below fills the
        // list.
        mBinding.pager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount(): Int = fragments.size

            override fun createFragment(position: Int): Fragment = fragments[position]
        }
        // Swiping is off, so pages change only through tab clicks and setCurrentItem calls.
        mBinding.pager.isUserInputEnabled = false
        val commonNavigator = CommonNavigator(requireContext())
        commonNavigator.setAdapter(object : CommonNavigatorAdapter() {
            override fun getCount(): Int = fragments.size

            override fun getIndicator(context: Context?): IPagerIndicator? = null

            override fun getTitleView(context: Context?, index: Int): IPagerTitleView? {
                val tabView = FurnitureTabView(context!!)
                // The navigator count equals fragments.size, which has one entry per tag, so index
                // stays within tags.
                val tab = typeTag?.tags?.get(index)!!
                tabView.setTab(tab)
                // This key has the same form as the node the loop below registers, so the tab's
                // dot follows that tag's node.
                tabView.observeRedDot(this@FurniturePageFragment, "furniture_${typeTag?.type}_${tab.tag}")
                tabView.setOnClickListener {
                    // The page switches only when ClickUtils.onClick returns false for this view.
                    if (!ClickUtils.onClick(it)) {
                        mBinding.pager.setCurrentItem(index, false)
                    }
                }
                return tabView
            }
        })

        mBinding.indicator.setNavigator(commonNavigator)
        commonNavigator.bindPageChangeCallback(mBinding.pager)
        NavigatorUtils.setupNavigator(commonNavigator)

        val type = this.typeTag ?: return
        type.tags.forEach {
            // For example, if the tags are A, B and C and default is B, only the child for B is
            // created with firstPage.
            val f = FurnitureListFragment.newInstance(type.type, it.tag, if (it.tag == type.default) firstPage else null)
            f.setCallback(mCallback)
            fragments.add(f)

            val key = "furniture_${typeTag?.type}_${it.tag}"
            RedDotManager.addNode(key, parentRedDot)
            RedDotManager.setRedDot(key, it.redDot == 1)
        }
        // This jumps without animation to the position of the tag matching default, in the same
        // order used to build fragments.
        type.default?.let {
            val tag = type.tags.firstOrNull { tag -> tag.tag == it }
            val index = type.tags.indexOf(tag)
            mBinding.pager.setCurrentItem(index, false)
        }
        // Every page is kept alive; with no pages, -1 is ViewPager2's default offscreen limit.
        mBinding.pager.offscreenPageLimit = fragments.size.takeIf { it > 0 } ?: -1

        // Both adapters were attached while fragments was still empty, so both must be told that
        // the list has now been filled.
        mBinding.indicator.navigator.notifyDataSetChanged()
        mBinding.pager.adapter?.notifyDataSetChanged()
    }

    fun adjustTabBackground() {
        // For example, a 1080×2340 screen gives about 0.46, so the tab background is set to 24dp
        // high, while 2560×1600 gives 1.6 and keeps the layout height.
        if (ScreenUtils.getScreenWidth(requireContext()).toFloat() / ScreenUtils.getScreenHeight(requireContext()) <= 1.4f) {
            mBinding.tabBg.updateLayoutParams<ConstraintLayout.LayoutParams> { height = DensityUtil.dp2px(24f) }
        }
    }

    fun refreshFragments() {
        fragments.forEach {
            it.refreshAdapter()
        }
    }

    override fun isPageTrackingEnabled(): Boolean = false

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object FurniturePageFactory {
        /**
         * Both values travel as Parcelables under the keys that initView2 reads back.
         */
        fun create(furnitureTypeTag: FurnitureTypeTag, firstPage: FurnitureListModel?): FurniturePageFragment {
            val fragment = FurniturePageFragment()
            val bundle = Bundle().apply {
                putParcelable("extra_furniture_type_tag", furnitureTypeTag)
                putParcelable("extra_first_page", firstPage)
            }
            fragment.arguments = bundle
            return fragment
        }
    }
}
