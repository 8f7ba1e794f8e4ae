/*
 * Builds a design screen from the server's index: its response fills the currency views, the
 * background and one ViewPager2 page per wardrobe type, with a tab strip that switches pages. The
 * preview is redrawn whenever the view model's recorded history changes or a page is resumed and
 * pushes its selection, by layering the current page's selected materials into one bitmap. Undo,
 * redo and reset go through the view model and hand the resulting diff back to the page on show.
 * The make button checks the daily limit and the page's selection before opening the bottom
 * dialog, whose callbacks ask this activity for bitmaps and report materials added or produced.
 * The fragments list is the state shared by all of this, indexed by pager position.
 */
package com.ralrelio.zzfamily.ui.designStudio

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.alibaba.android.arouter.facade.annotation.Route
import com.ralrelio.zzfamily.R
import com.ralrelio.zzfamily.base.BaseBindingActivity
import com.ralrelio.zzfamily.databinding.ActivityDesignStudioBinding
import com.ralrelio.zzfamily.extensions.bindPageChangeCallback
import com.ralrelio.zzfamily.model.designStudio.InitIndexModel
import com.ralrelio.zzfamily.model.designStudio.Material
import com.ralrelio.zzfamily.view.designStudio.DesignStudioBottomDialog
import com.ralrelio.zzfamily.view.designStudio.MoneyView
import com.ralrelio.zzfamily.view.designStudio.WardrobeTypeView
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import unnamed.ApiHolder
import unnamed.ClickGuard
import unnamed.ImageLoader
import unnamed.ToastHelper
import unnamed.UnlockRepository
import unnamed.WalletManager

/**
 * 设计工作室: one page of material types per wardrobe type (a [MaterialFragment] each), the
 * preview of the chosen materials, stepping back and forth through the choices, and making a
 * cloth of them through [DesignStudioBottomDialog] (buying the materials not owned, then making
 * it with clew).
 */
@Route(path = "/zzfamily/designStudio")
class DesignStudioActivity : BaseBindingActivity(), DesignStudioBottomDialog.DesignStudioCallback {

    /**
     * Built on first access without locking; the layout is inflated with no parent.
     */
    private val mBinding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityDesignStudioBinding().apply {
            root = layoutInflater.inflate(R.layout.activity_design_studio, null) as ConstraintLayout
        }
    }

    /** Shared with the pages through this activity's own store. */
    private val mViewModel by lazy(LazyThreadSafetyMode.NONE) {
        // Also holds the bitmap cache that compose fills, so decoded pictures outlive a
        // configuration change along with the history.
        ViewModelProvider(this).get(DesignStudioViewModel::class.java)
    }

    /**
     * Null until the index request succeeds; make returns early while it is null.
     */
    private var initIndex: InitIndexModel? = null
    /**
     * One entry per wardrobe type in wardrobeTypeList order; the pager position indexes it, and
     * createFragment overwrites an entry when the pager builds that page.
     */
    private val fragments = mutableListOf<MaterialFragment>()
    /**
     * Looked up on every read rather than kept.
     */
    private val vpWardrobe get() = findViewById<ViewPager2>(R.id.vpWardrobe)

    override fun getViewBinding() = mBinding

    override fun initViews(savedInstanceState: Bundle?) {
        click(R.id.sbBack) { finish() }
        // The diff reaches only the page on show; with no page yet it is dropped.
        click(R.id.sbUndo) { mViewModel.loadPrevious { currentFragment()?.applyDiff(it) } }
        click(R.id.sbRedo) { mViewModel.loadNext { currentFragment()?.applyDiff(it) } }
        click(R.id.sbReset) {
            // Reset needs a page, so it does nothing before the index is bound.
            val fragment = currentFragment() ?: return@click
            mViewModel.resetMaterials(fragment.getAllSelectedMaterials()) {
                fragment.applyDiff(it)
                fragment.resetScrollPosition()
            }
        }
        click(R.id.sbMake) { make() }
        // Any change to the history redraws the preview from the current page.
        mViewModel.recorderLiveData.observe(this) { refreshPreview() }
        for (key in CURRENCIES) {
            // Each observer refreshes only the money view matching its key.
            WalletManager.getInstance().observe(key, this) { moneyView(key)?.refreshNum() }
        }
        // Sent with an empty map; only success is handled here.
        val request = ApiHolder.getInstance().api.initIndex(mutableMapOf())
        request.setOnSuccess { bindIndex(it) }
        request.bindActivity(this)
    }

    /**
     * Every button goes through ClickGuard, and the action runs only when onClick returns false.
     */
    private fun click(id: Int, action: () -> Unit) {
        findViewById<View>(id).setOnClickListener {
            if (!ClickGuard.onClick(it)) {
                action()
            }
        }
    }

    /**
     * Any other currency type gives null, so setData and refreshNum are skipped for it.
     */
    private fun moneyView(type: String): MoneyView? = when (type) {
        "gold" -> findViewById(R.id.mvGold)
        "shell" -> findViewById(R.id.mvShell)
        "clew" -> findViewById(R.id.mvClew)
        "course_hour" -> findViewById(R.id.mvCourseHour)
        else -> null
    }

    private fun bindIndex(index: InitIndexModel) {
        initIndex = index
        index.userCurrencyInfo?.run {
            // Null entries are skipped; every other currency is stored in WalletManager even when
            // it has no view here.
            listOf(gold, shell, courseHour, moonStone, clew, memoryFruit, voucher).forEach { info ->
                info ?: return@forEach
                WalletManager.getInstance().setCurrencyInfo(info.type, info)
                moneyView(info.type)?.setData(info)
            }
        }
        index.backgroundImage?.let {
            ImageLoader.with(this).load(it).into(findViewById<ImageView>(R.id.ivBackground))
        }
        val types = index.wardrobeTypeList
        // Every page, kept or new, gets this observer, so showing a page pushes its selection and
        // redraws the preview from it.
        fun watch(fragment: MaterialFragment): MaterialFragment {
            // Only the page on show is resumed: its choices are the ones the history steps through.
            fragment.lifecycle.addObserver(LifecycleEventObserver { _, event ->
                if (event == Lifecycle.Event.ON_RESUME) {
                    fragment.pushSelectionState()
                    refreshPreview()
                }
            })
            return fragment
        }
        types.forEachIndexed { position, type ->
            // A page the pager kept over a restart is the one it shows.
            val kept = supportFragmentManager.findFragmentByTag("f$position") as? MaterialFragment
            // This makes fragments[position] the same object the pager shows, whether restored or
            // newly made.
            fragments.add(watch(kept ?: MaterialFragment.create(type.wardrobeType, type.materialTypeList)))
        }
        val navigator = CommonNavigator(this)
        navigator.adapter = object : CommonNavigatorAdapter() {
            // One tab per type; no indicator is drawn, so the tab's own images are all that mark
            // the choice.
            override fun getCount() = types.size

            override fun getIndicator(context: Context): IPagerIndicator? = null

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val view = WardrobeTypeView(context, null, 0)
                view.setImages(types[index].activeImage, types[index].unActiveImage)
                view.contentDescription = types[index].name
                view.setOnClickListener {
                    if (!ClickGuard.onClick(it)) {
                        // Jumps without a smooth scroll; tabs are the only way to change page
                        // since swiping is turned off below.
                        vpWardrobe.setCurrentItem(index, false)
                    }
                }
                return view
            }
        }
        findViewById<MagicIndicator>(R.id.miWardrobeType).navigator = navigator
        navigator.bindPageChangeCallback(vpWardrobe)
        vpWardrobe.isUserInputEnabled = false
        vpWardrobe.adapter = object : FragmentStateAdapter(this) {
            override fun createFragment(position: Int) =
                watch(MaterialFragment.create(types[position].wardrobeType, types[position].materialTypeList))
                    .also { fragments[position] = it }
            // After the loop above the list has exactly one entry per type.
            override fun getItemCount() = fragments.size
        }
    }

    /**
     * Null before the index is bound, since fragments stays empty until then.
     */
    private fun currentFragment(): MaterialFragment? = fragments.getOrNull(vpWardrobe.currentItem)

    private fun refreshPreview() {
        // With no page the old preview image stays.
        val fragment = currentFragment() ?: return
        requestPreviewImage(fragment.selectedMaterials) {
            findViewById<ImageView>(R.id.ivPreview).setImageBitmap(it)
        }
    }

    /**
     * 去制作: within the day's number for the user's level, with a style chosen, the chosen
     * materials go to the bottom dialog.
     */
    private fun make() {
        val index = initIndex ?: return
        val fragment = currentFragment() ?: return
        val makeInfo = index.makeButtonInfo
        // The limit is keyed by the user's level as a string; with todayUseNum 3 and maxNum 3, the
        // toast shows and no dialog opens.
        val limit = makeInfo.levelDiyNumMap?.get(UnlockRepository.getUserLevel().toString())
        val maxNum = limit?.maxNum
        // A missing limit or maxNum means no cap, and a null todayUseNum counts as 0.
        if (limit != null && maxNum != null && (makeInfo.todayUseNum ?: 0) >= maxNum) {
            ToastHelper.show(limit.toast)
            return
        }
        // Anything but false, null included, blocks making and asks the page to check its
        // selection instead.
        if (fragment.getCurrentFragmentStatus() != false) {
            fragment.ensureMaterialSelected(false)
            return
        }
        // Copied into a new list, so later changes to the page's selection do not reach the
        // dialog.
        val materials = fragment.selectedMaterials.toMutableList()
        if (materials.isEmpty()) {
            ToastHelper.show(makeInfo.materialNotEnough)
            return
        }
        // Matches the page on show; if absent, the dialog gets a null type and name.
        val type = index.wardrobeTypeList.getOrNull(vpWardrobe.currentItem)
        val dialog = DesignStudioBottomDialog(this, this)
            .setCallback(this)
            .setPerMaterialCost(index.materialClew)
            .setShowType(type?.wardrobeType)
            .setActionName(type?.name)
        dialog.setTitle("素材").setCurrencyInfo(index.userCurrencyInfo).setGoodsList(materials)
        dialog.show()
    }

    /** The materials' pictures, layer over layer in their order ([Material.imageNameList]). */
    override fun requestPreviewImage(materials: List<Material>?, callback: (Bitmap) -> Unit) {
        // A null list composes as empty, giving a blank PREVIEW_SIZE square.
        callback(compose(layers(materials.orEmpty())))
    }

    /**
     * One picture a layer name (the slots the cloth's pictures go in): the materials' pictures of
     * that name, drawn in their order; keyed "atta_<name>".
     */
    override fun requestAttachments(materials: List<Material>?, callback: (HashMap<String, Bitmap>?) -> Unit) {
        val attachments = HashMap<String, Bitmap>()
        // groupBy keeps order within each name, so two materials with a picture for the same layer
        // give one bitmap with the second drawn over the first.
        layers(materials.orEmpty()).groupBy { it.first }.forEach { (name, paths) ->
            attachments["atta_$name"] = compose(paths)
        }
        // An empty material list still answers with an empty map, never null.
        callback(attachments)
    }

    override fun onMaterialsSelected(materials: List<Material>?) {
        // Goes only to the page on show; dropped if there is none.
        currentFragment()?.notifyMaterialsAdded(materials.orEmpty())
    }

    override fun onMaterialsProduced(materials: List<Material>?) {
        currentFragment()?.notifyMaterialsRemoved(materials.orEmpty())
        // Counted locally so the daily limit in make holds without a new index request.
        initIndex?.makeButtonInfo?.let { it.todayUseNum = (it.todayUseNum ?: 0) + 1 }
    }

    override fun onAwardsClaimed(dialog: String?) {
        // Null or empty text shows nothing.
        if (!dialog.isNullOrEmpty()) {
            ToastHelper.show(dialog)
        }
    }

    /** (layer name, picture file) of each material, in order. */
    private fun layers(materials: List<Material>): List<Pair<String, String>> =
        materials.flatMap { material ->
            val paths = material.bitmapPaths.orEmpty()
            (material.imageNameList ?: paths.keys).mapNotNull { name -> paths[name]?.let { name to it } }
        }

    /**
     * Each path is decoded once into the view model's cache; a file that fails to decode is left
     * out and tried again next time.
     */
    private fun compose(layers: List<Pair<String, String>>): Bitmap {
        val bitmaps = layers.mapNotNull { (_, path) ->
            mViewModel.cache.get(path) ?: BitmapFactory.decodeFile(path)?.also { mViewModel.cache.put(path, it) }
        }
        val first = bitmaps.firstOrNull()
        // Sized by the first bitmap; later ones are drawn at the top left without scaling, so any
        // larger one is clipped.
        val result = Bitmap.createBitmap(first?.width ?: PREVIEW_SIZE, first?.height ?: PREVIEW_SIZE,
            Bitmap.Config.ARGB_8888)
        val canvas = Canvas(result)
        bitmaps.forEach { canvas.drawBitmap(it, 0f, 0f, null) }
        return result
    }

    companion object {
        /**
         * Side of the blank bitmap used when no layer decodes.
         */
        private const val PREVIEW_SIZE = 256
        /**
         * The currencies that have a money view and are watched for changes.
         */
        private val CURRENCIES = listOf("gold", "shell", "clew", "course_hour")
    }
}
