/*
 * Shows one selection page per material type passed in the arguments, with a tab strip kept in
 * step with a ViewPager2. Each page's select and unselect callbacks edit the shared
 * selectedMaterials list. When a page finishes a selection change, the list is submitted to the
 * activity-scoped view model with the recorder, and the tab markers are refreshed. applyDiff
 * replays a history step on both the list and every page. initView2 must run before the other
 * methods, because it builds the pages and sets the lateinit navigator.
 */
package com.ralrelio.zzfamily.ui.designStudio

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.createViewModelLazy
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.ralrelio.zzfamily.R
import com.ralrelio.zzfamily.base.BaseFragment
import com.ralrelio.zzfamily.extensions.bindPageChangeCallback
import com.ralrelio.zzfamily.model.designStudio.Material
import com.ralrelio.zzfamily.model.designStudio.MaterialType
import com.ralrelio.zzfamily.view.designStudio.MaterialTypeView
import kotlinx.android.synthetic.main.fragment_material.*
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import unnamed.ClickGuard as ClickUtils
import unnamed.DensityUtil
import unnamed.HistoryDiff
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import unnamed.NavigatorViewUtils
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import unnamed.ScreenUtils
import unnamed.MaterialRecorder
import unnamed.ToastHelper

/**
 * 配件选择Fragment
 */
class MaterialFragment : BaseFragment() {

    companion object {
        private const val EXTRA_WARDROBE_TYPE = "extra_wardrobe_type"
        private const val EXTRA_MATERIAL_TYPE_LIST = "extra_material_type_list"

        /**
         * Stores the wardrobe type and a copied ArrayList of types in the arguments bundle, which
         * initView2 reads back; putParcelableArrayList requires MaterialType to be Parcelable.
         */
        fun create(wardrobeType: String, materialTypeList: List<MaterialType>) =
            MaterialFragment().apply {
                val bundle = Bundle()
                bundle.putString(EXTRA_WARDROBE_TYPE, wardrobeType)
                bundle.putParcelableArrayList(EXTRA_MATERIAL_TYPE_LIST, ArrayList(materialTypeList))
                arguments = bundle
            }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_material
    }

    override fun isPageTrackingEnabled(): Boolean {
        return false
    }

    /**
     * Set in initView2; any method reaching it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mCommonNavigator: CommonNavigator
    /**
     * Edited by the page callbacks and applyDiff, and read by StyleSelectionCheck. add appends
     * even if the item is already present, and remove drops only the first match.
     */
    val selectedMaterials = mutableListOf<Material>()
    /**
     * Index i holds the page for materialTypes[i], which is also pager position i and tab index i.
     */
    val selectFragments = mutableListOf<MaterialSelectFragment>()
    /**
     * Set only in onPageSelected, so it stays null until the pager reports a selected page.
     */
    private var selectedFragment: MaterialSelectFragment? = null

    private val materialTypes = mutableListOf<MaterialType>()

    /**
     * Resolved through the activity's store and factory, so sibling fragments get the same
     * DesignStudioViewModel instance.
     */
    private val mViewModel by createViewModelLazy(
        DesignStudioViewModel::class,
        ActivityViewModelStoreSupplier(this),
        ActivityViewModelFactorySupplier(this)
    )
    private var wardrobeType = ""
    /**
     * The same recorder instance goes with every submitSelection call and is what
     * pushSelectionState publishes.
     */
    private val selectionState = MaterialRecorder()

    override fun initView2(bundle: Bundle?) {
        // Clearing first keeps a repeated call from appending a second set of pages and types.
        materialTypes.clear()
        selectFragments.clear()
        // With no arguments, the wardrobe type is empty and no pages or tabs are built.
        wardrobeType = arguments?.getString(EXTRA_WARDROBE_TYPE) ?: ""
        arguments?.getParcelableArrayList<MaterialType>(EXTRA_MATERIAL_TYPE_LIST)?.let {
            materialTypes.addAll(it)
        }

        // The third argument is true exactly for types that are not style types.
        materialTypes.forEach { type ->
            MaterialSelectFragment.newInstance(
                wardrobeType,
                type.materialType,
                !type.isMaterialStyle
            ).apply {
                // Each page gets a check bound to its own type, so only non-style pages can be
                // blocked.
                setOnSelectIntercept(StyleSelectionCheck(type, this@MaterialFragment))
                setOnSelect { material ->
                    selectedMaterials.add(material)
                }
                setOnUnSelect { material ->
                    selectedMaterials.remove(material)
                }
                // Runs after each selection change: it pushes the new list to the view model, then
                // updates the tab markers.
                setOnSelectOrUnSelectFinish {
                    submitSelection()
                    updateTabSelectedStatus()
                }
                selectFragments.add(this)
            }
        }

        mCommonNavigator = CommonNavigator(context).apply {
            isFollowTouch = false
        }
        mCommonNavigator.isEnablePivotScroll = false
        mCommonNavigator.adapter = object : CommonNavigatorAdapter() {
            // One tab per type, in the same order as the pages.
            override fun getCount() = materialTypes.size

            override fun getIndicator(context: Context): IPagerIndicator? {
                // Do nothing.
                return null
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val view = MaterialTypeView(requireContext())
                val materialType = materialTypes[index]
                view.setText(materialType.name)
                view.observeRedDot(viewLifecycleOwner, materialType.materialType)
                view.setMaterialType(materialType.materialType)
                view.setOnClickListener {
                    // When ClickUtils.onClick returns true, the tap is ignored. Otherwise the
                    // pager jumps to this tab's page without animation.
                    if (ClickUtils.onClick(it)) {
                        return@setOnClickListener
                    }
                    vpMaterial.setCurrentItem(index, false)
                }
                return view
            }
        }
        miMaterialType.navigator = mCommonNavigator
        mCommonNavigator.bindPageChangeCallback(vpMaterial)
        NavigatorViewUtils.getScrollView(mCommonNavigator)?.let {
            it.overScrollMode = View.OVER_SCROLL_NEVER
            it.clipToPadding = false
            // Left padding is 16dp. Bottom padding is the tab-height dimension less 52dp. With
            // clipToPadding off, tabs can still draw into that padding.
            it.setPadding(
                DensityUtil.dp(16F), 0, 0,
                resources.getDimension(R.dimen.material_type_tab_height).toInt()
                        - DensityUtil.dp(5F)
                        - DensityUtil.dp(47F)
            )
        }

        // Forwards pager events to the navigator so the tab strip follows swipes. onPageSelected
        // also records which page is current.
        vpMaterial.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrollStateChanged(state: Int) {
                super.onPageScrollStateChanged(state)
                mCommonNavigator.onPageScrollStateChanged(state)
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels)
                mCommonNavigator.onPageScrolled(position, positionOffset, positionOffsetPixels)
            }

            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                mCommonNavigator.onPageSelected(position)
                selectedFragment = selectFragments[position]
            }
        })

        // Keeps every page alive, so each prebuilt instance in selectFragments stays the one
        // shown. With no types the default is kept, because ViewPager2 rejects a limit of 0.
        vpMaterial.offscreenPageLimit =
            if (materialTypes.isNotEmpty()) materialTypes.size else ViewPager2.OFFSCREEN_PAGE_LIMIT_DEFAULT
        // Returns the prebuilt instance for each position instead of making a new one, so
        // callbacks wired above stay attached.
        vpMaterial.adapter = object : FragmentStateAdapter(this) {
            override fun createFragment(position: Int) = selectFragments[position]
            override fun getItemCount() = selectFragments.size
        }

        // Tablet adjustments run last, after the navigator is attached.
        adjustIndicatorLayout()
    }

    /**
     * Broadcasts to every page so each can update its own counts.
     */
    fun notifyMaterialsAdded(materials: List<Material>) {
        selectFragments.forEach { it.increaseHaveNum(materials) }
    }

    fun notifyMaterialsRemoved(materials: List<Material>) {
        selectFragments.forEach { it.decreaseHaveNum(materials) }
    }

    /**
     * 切回第一页，未选中款式时在当前页做引导提示
     */
    fun ensureMaterialSelected(hasMaterial: Boolean) {
        // Always returns to the first page. The hint targets selectedFragment, which is skipped
        // when no page has been selected yet.
        vpMaterial.setCurrentItem(0, false)
        if (!hasMaterial) {
            selectedFragment?.selectNoneOption()
            ToastHelper.instance.show("需要先选中1件衣服款式才能继续后面的设计嗷~")
        }
    }

    /**
     * Looks only at the first page; null when there are no pages.
     */
    fun getCurrentFragmentStatus(): Boolean? {
        return selectFragments.getOrNull(0)?.isNoneSelected()
    }

    /**
     * Publishes the recorder through the shared view model's LiveData.
     */
    fun pushSelectionState() {
        mViewModel.recorderLiveData.value = selectionState
    }

    /**
     * Removing before adding keeps an item listed in both sets. For example, with removed=[A] and
     * added=[A], A is dropped and then appended, so it ends up selected.
     */
    fun applyDiff(diff: HistoryDiff) {
        selectedMaterials.removeAll(diff.removed)
        selectedMaterials.addAll(diff.added)

        selectFragments.forEach {
            it.deselectMaterials(diff.removed)
            it.selectMaterials(diff.added)
        }

        updateTabSelectedStatus()
    }

    fun submitSelection() {
        // Sends the recorder and the current list together; the view model receives the live list,
        // not a copy.
        mViewModel.applyMaterials(selectionState, selectedMaterials)
    }

    /**
     * 平板适配一下顶部tab
     */
    private fun adjustIndicatorLayout() {
        // Non-tablet screens keep the layout from the XML.
        if (!ScreenUtils.isTablet(requireContext())) return
        clMaterialType.updateLayoutParams<ConstraintLayout.LayoutParams> {
            height = DensityUtil.dp(42f)
        }
        miMaterialType.updateLayoutParams<ConstraintLayout.LayoutParams> {
            bottomMargin = DensityUtil.dp(3.5f)
        }
    }

    /**
     * Built from each page's own selection rather than from selectedMaterials, so the two can
     * differ.
     */
    fun getAllSelectedMaterials(): List<Material> {
        return mutableListOf<Material>().apply {
            selectFragments.forEach {
                addAll(it.getSelectedMaterials())
            }
        }
    }

    fun resetScrollPosition() {
        // Scrolls the tab strip back to its start. Clicking tab 0 goes through the click guard and
        // switches to page 0; nothing is clicked if that tab view is missing.
        NavigatorViewUtils.getScrollView(mCommonNavigator)?.scrollTo(0, 0)
        (mCommonNavigator.getPagerTitleView(0) as? View)?.performClick()
    }

    fun updateTabSelectedStatus() {
        // A tab is marked when any selected material has its type. The cast holds because
        // getTitleView creates every tab as a MaterialTypeView.
        materialTypes.forEachIndexed { index, type ->
            val hasSelectedMaterials = selectedMaterials.any { it.materialType == type.materialType }
            (mCommonNavigator.getPagerTitleView(index) as MaterialTypeView).setMaterialSelectedStatus(hasSelectedMaterials)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
