/*
 * Shows a paged grid of materials for one material type, in which tapping an item first makes sure
 * the item's PNG assets are on disk and indexed, and only then marks it selected. The host builds
 * it with newInstance and wires callbacks through the chained setters. The adapter forwards select
 * and unselect events to those callbacks. initView2 reads the arguments, registers for EventBus
 * and builds the grid. The first onResume fetches page one, and later pages arrive through
 * load-more. prepareMaterial runs download, extraction and PNG listing on the io scheduler and
 * reports back on the main thread. The host can also push selection and owned-count changes in
 * through the public methods.
 */
package com.ralrelio.zzfamily.ui.designStudio

import android.os.Bundle
import androidx.recyclerview.widget.GridLayoutManager
import com.ralrelio.common_watch.model.event.PaymentResultEvent
import com.ralrelio.xiaodupi.model.pages.MultiPage
import com.ralrelio.zzfamily.R
import com.ralrelio.zzfamily.base.BaseFragment
import com.ralrelio.zzfamily.model.designStudio.Material
import com.ralrelio.zztcp.ZLog
import kotlinx.android.synthetic.main.fragment_material_select.*
import org.greenrobot.eventbus.ThreadMode
import io.reactivex.android.schedulers.AndroidSchedulers
import unnamed.ApiHolder
import unnamed.ClickGuard
import unnamed.DialogFactory
import io.reactivex.disposables.Disposable
import unnamed.FileDownloader as DownloadUtils
import org.greenrobot.eventbus.EventBus
import com.ralrelio.common_watch.view.dialog.loading.LoadingDialog
import unnamed.Logger
import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.Observer
import unnamed.ScreenUtils as PhoneUtils
import io.reactivex.schedulers.Schedulers
import unnamed.StorageManager
import org.greenrobot.eventbus.Subscribe
import unnamed.GlobalUtils
import unnamed.ZipUtils
import java.io.File

/**
 * The Chinese comments in this class mean: select material, whether the list contains a material,
 * owned count +1, owned count -1, reset timeLimitInfo before decreasing, delete the file on
 * exception, whole outfit change (tapping the selected non-None item again selects None), partial
 * outfit change (just select), member, and remove the time-limit tag.
 */
class MaterialSelectFragment : BaseFragment() {

//==== region   MEMBER VARIABLES ===============================
    private lateinit var adapter: GoodsSelectAdapter<Material>
    /**
     * Stays false until the first successful page, so the empty view and the automatic None
     * selection happen only once.
     */
    private var loaded = false
    /**
     * When false, item 0 acts as a "None" entry: it is auto-selected after the first load,
     * re-tapping the selected item moves the selection back to it, and getSelectedMaterials
     * returns it.
     */
    private var canSelectNothing = true

   private var onSelect: ((Material) -> Unit)? = null
    private var onUnSelect: ((Material) -> Unit)? = null
    private var onSelectOrUnSelectFinish: (() -> Unit)? = null
    /**
     * When this returns true, a tap is swallowed before any selection logic runs.
     */
    private var onSelectIntercept: (() -> Boolean)? = null
    /**
     * Holds only the most recent prepareMaterial subscription; onDestroy disposes it.
     */
    private var disposable: Disposable? = null
    /**
     * Supplies the paging request parameters and merges each response into the adapter.
     */
    private val page = MultiPage()
    /**
     * Lets only the first onResume trigger loadMaterials; later pages come from load-more.
     */
    private var firstLoad = true
    private var materialType = ""
    /**
     * Used only as a directory level under the material storage root.
     */
    private var wardrobeType = ""
    /**
     * The setters return this so calls can be chained after newInstance. Callbacks are read when
     * events fire, so they may be set at any point before then.
     */
    fun setOnSelectIntercept(onSelectIntercept: () -> Boolean): MaterialSelectFragment  {
        this.onSelectIntercept = onSelectIntercept
        return this
    }

    fun setOnSelect(onSelect: (Material) -> Unit):MaterialSelectFragment  {
        this.onSelect = onSelect
        return this
    }

    fun setOnSelectOrUnSelectFinish(onSelectOrUnSelectFinish: (() -> Unit)):MaterialSelectFragment  {
        this.onSelectOrUnSelectFinish = onSelectOrUnSelectFinish
        return this
    }

    fun setOnUnSelect(onUnSelect: (Material) -> Unit) :MaterialSelectFragment {
        this.onUnSelect = onUnSelect
        return this
    }

    //endregion

    //==== region   BUSINESS LOGIC =================================

    private fun listPngMaps(dir: File): Observable<Map<String, String>> {

        // Maps each file whose name ends in ".png" to its path, keyed by the name without the
        // extension. For example, hat.png and hat.json give {"hat" -> ".../hat.png"}. The suffix
        // check is case-sensitive, so "HAT.PNG" is skipped. Any exception thrown while listing,
        // including when listing a missing directory yields null, is sent to onError.
        return Observable.create(ObservableOnSubscribe<Map<String, String>> { e ->
            try {
                val map = mutableMapOf<String, String>()

                dir.listFiles()
                        .filter {
                            it.name.endsWith(".png")
                        }
                        .forEach {
                            map[it.nameWithoutExtension] = it.path
                        }
                e.onNext(map)
                e.onComplete()

            } catch (ex: Exception) {
                e.onError(ex)
            }
        }
        )
    }

    /**
     * Passes the archive and the target path to ZipUtils.compress and emits targetDir. The zip is
     * deleted whether this succeeds or fails, so a later prepareMaterial finds either the filled
     * directory or nothing.
     */
    private fun unzipMaterial(zipFile: File, targetDir: File): Observable<File> {

        return Observable.create(ObservableOnSubscribe<File> { e ->
            try {
                ZipUtils.compress(zipFile, targetDir.absolutePath)

                if (zipFile.exists()) {
                    zipFile.delete()
                }
                e.onNext(targetDir)
                e.onComplete()

            } catch (ex: Exception) {
                // With the zip removed, the next attempt falls through to the download branch
                // instead of retrying the same archive.
                e.onError(ex)
                //异常时，删除文件
                if (zipFile.exists()) {
                    zipFile.delete()
                }
            }
        }
        )
    }

    /**
     * Blocks inside subscribe while downloading. That is acceptable only because every caller
     * chains subscribeOn(Schedulers.io()).
     */
    private fun downloadZip(url: String, file: File): Observable<File> {

        return Observable.create(
                ObservableOnSubscribe<File> { e ->
                    try {
                        DownloadUtils.download(url, file.absolutePath)
                        Logger.log(
                                "MaterialSelectFragment",
                                "serenade===========>download material onFinish"
                        )
                        e.onNext(file)
                        e.onComplete()

                    } catch (ex: Exception) {
                        Logger.log(
                                "MaterialSelectFragment",
                                "serenade===========>download material onFail errorInfo=" + ex.message
                        )
                        e.onError(ex)

                    }
                }
        )
    }

    /**
     * Defaults apply when arguments are missing: empty strings and canSelectNothing = true. The
     * registration here is paired with the unregistration in onDestroyView.
     */
    override fun initView2(savedInstanceState: Bundle?) {

        materialType = arguments?.getString(EXTRA_MATERIAL_TYPE) ?: ""
        wardrobeType = arguments?.getString(EXTRA_WARDROBE_TYPE) ?: ""
        canSelectNothing = arguments?.getBoolean(EXTRA_CAN_SELECT_NOTHING, true) ?: true
        EventBus.getDefault().register(this)
        initView()
    }

    /**
     * Runs process only once the material's assets are usable. The files live at
     * storage/wardrobeType/materialType/id/.
     */
    private fun prepareMaterial(material: Material, process: ()->Unit) {
        // With no archive to fetch there is nothing to prepare, so the selection goes ahead at
        // once.
        if (material.zipUrl.isNullOrEmpty()) {
            Logger.log(
                    "MaterialSelectFragment",
                    "serenade===========>download material zip url is null or empty"
            )
            process()
            return
        }
        val baseDir = StorageManager.getDir(StorageManager.StorageType.MATERIAL)
        val wardrobeResDir = File(baseDir, wardrobeType)
        val materialTypeResDir = File(wardrobeResDir, material.materialType)
        val materialResDir = File(materialTypeResDir, material.id)
        if (materialResDir.exists().not()) {
            materialResDir.mkdirs()
        }
        // The zip name comes from the last URL segment. For example, ".../a/hat_01.zip" gives
        // hat_01.zip, which is extracted into the folder hat_01.
        val zipFile = File(materialResDir, material.zipUrl.substringAfterLast("/"))


        var zipFileExist = zipFile.exists()

        val unzipDir = File(materialResDir, zipFile.nameWithoutExtension)

        // An existing but empty folder does not count as extracted, so a failed extraction that
        // left an empty folder is redone.
        var unzipped = unzipDir.exists() && unzipDir.listFiles().isNullOrEmpty().not()

        // Paths already set on this Material object mean the work was done earlier in this
        // session, so no disk access is needed.
        var decoded = material.bitmapPaths.isNullOrEmpty().not()

        // This one observer serves all three async branches, so the dialog, the disposable and the
        // completion handling behave the same whichever stage the chain starts from.
        val rxObserver = object : Observer<Map<String, String>> {

            private var dialog: LoadingDialog? = null

            override fun onError(e: Throwable) {
                Logger.log(
                        "MaterialSelectFragment",
                        "serenade===========>download material onError e=" + e.message
                )
                ZLog.logE("MaterialSelectFragment", "select material failed exception=$e")
                dialog?.dismiss()
            }

            // The map is stored even when empty, but process runs only for a non-empty map. An
            // archive without PNGs therefore never selects the item, and the dialog still closes.
            override fun onNext(t: Map<String, String>) {
                Logger.log(
                        "MaterialSelectFragment",
                        "serenade===========>download material onNext t=$t"
                )
                material.bitmapPaths = t
                dialog?.dismiss()
                if (t.isNullOrEmpty().not()) {
                    process()
                }
            }

            // The dialog is created here rather than before subscribe, so it appears only for the
            // branches that do async work.
            override fun onSubscribe(d: Disposable) {
                Logger.log(
                        "MaterialSelectFragment",
                        "serenade===========>download material onSubscribe"
                )
                disposable = d
                dialog = requireContext().let { DialogFactory.create(it) }
                dialog?.showNow()
            }

            override fun onComplete() {
                Logger.log(
                        "MaterialSelectFragment",
                        "serenade===========>download material onComplete"
                )
            }
        }

        when {
            // The branches are checked from the most advanced state down, so finished stages are
            // skipped. For example, a zip that is present with an empty unzip folder leads to
            // extraction and listing only.
            decoded -> {
                Logger.log(
                        "MaterialSelectFragment",
                        "serenade===========>download material already downloaded\u3001unzipped and decoded"
                )
                process()
            }
            unzipped -> {
                Logger.log(
                        "MaterialSelectFragment",
                        "serenade===========>download material already downloaded\u3001unzipped but not decode"
                )
                listPngMaps(unzipDir).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(rxObserver)
            }
            zipFileExist -> {
                Logger.log(
                        "MaterialSelectFragment",
                        "serenade===========>download material already downloaded but not unzipped "
                )
                unzipMaterial(zipFile, unzipDir)
                        .flatMap { listPngMaps(it) }
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(rxObserver)
            }
            else -> {
                Logger.log(
                        "MaterialSelectFragment",
                        "serenade===========>download material not downloaded"
                )
                // Each stage feeds the next file or directory through flatMap. A failure at any
                // stage skips the rest and reaches onError.
                downloadZip(material.zipUrl, zipFile)
                        .flatMap { unzipMaterial(it, unzipDir) }
                        .flatMap { listPngMaps(it) }
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(rxObserver)
            }
        }
    }

    /**
     * 选中材料
     * */
    fun selectMaterials(added: List<Material>) {
        // Only the first entry found in the adapter is selected, because the loop breaks after one
        // match. Lookup uses Material equality, not id, and the change is notified with payload 1.
        for (item in added) {
            val index = adapter.data.indexOf(item)
            if (index == -1) {
                continue
            }
            item.isSelected = true
            adapter.setSelectedPosition(index)
            adapter.notifyItemChanged(index, 1)
            break
        }
    }

    /**
     * 判断列表中是否包含某个material
     * */
    private fun containsMaterial(material: Material, materials: List<Material>): Boolean {
        // Matching is by id only, so a fresh copy of a material from the host still matches the
        // adapter's instance.
        return materials.any {
            it.id == material.id
        }
    }

    /**
     * 材料拥有数量 + 1
     * */
    fun increaseHaveNum(materials: List<Material>) {
        // Indexes are collected in data order and then shifted by headerLayoutCount, because
        // notifyItemChanged expects adapter positions that include headers.
        val notifyPosition = mutableListOf<Int>()
        adapter.data.forEachIndexed { index, material ->
            if (containsMaterial(material, materials)) {
                material.userHaveNum += 1
                notifyPosition.add(index)
            }
        }
        notifyPosition.map {
            it + adapter.headerLayoutCount
        }.forEach {
            adapter.notifyItemChanged(it)
        }

    }

    /**
     * 材料拥有数量 - 1
     * */
    fun decreaseHaveNum(materials: List<Material>) {
        // For each matching material, one use is consumed from its first time-limit entry. For
        // example, counts [3] become [2], while [1] becomes [] and clears isTimeLimited. After
        // that, userHaveNum drops by one.
        val notifyPosition = mutableListOf<Int>()
        val removeList = mutableListOf<Material>()
        adapter.data.forEachIndexed { index, material ->
            if (containsMaterial(material, materials)) {

                if (material.isTimeLimited && material.timeLimitInfo != null) {
                    //材料减少前需要重置 timeLimitInfo
                    if (material.timeLimitInfo!!.size > 0) {
                        val timeLimitInfo = material.timeLimitInfo?.firstOrNull()
                        timeLimitInfo?.let {
                            if (it.count > 1) {
                                it.count -= 1
                            } else {
                                material.timeLimitInfo?.removeAt(0)
                            }
                            if (material.timeLimitInfo.isNullOrEmpty()) {
                                material.isTimeLimited = false
                            }
                        }
                    }

                }

                material.userHaveNum -= 1

                // A free-gain material that reaches zero owned is taken out of the list, and any
                // other material is only refreshed.
                if (material.userHaveNum <= 0 && material.freeGain) {
                    removeList.add(material)
                } else {
                    notifyPosition.add(index)
                }

            }
        }

        // Removal waits until the loop ends so that adapter.data is not modified while it is being
        // iterated.
        removeList.forEach {
            adapter.remove(it)
        }

        notifyPosition.map {
            it + adapter.headerLayoutCount
        }.forEach {
            adapter.notifyItemChanged(it)
        }
    }


    /**
     * Like selectMaterials, this acts on the first match only. It clears the adapter's selection
     * entirely with -1 and notifies with payload 2.
     */
    fun deselectMaterials(removed: List<Material>) {
        for (item in removed) {
            val index = adapter.data.indexOf(item)
            if (index == -1) {
                continue
            }
            item.isSelected = false
            adapter.setSelectedPosition(-1)
            adapter.notifyItemChanged(index, 2)
            break
        }
    }

    override fun isPageTrackingEnabled(): Boolean {
        return false
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_material_select
    }

    /**
     * Returns only item 0, and only when canSelectNothing is false. Otherwise the list is empty.
     */
    fun getSelectedMaterials(): List<Material> {
        val materials = mutableListOf<Material>()
        if (!canSelectNothing) {
            val firstShow = adapter.getItem(0)
            firstShow?.let {
                materials.add(it)
            }
        }
        return materials
    }

    /**
     * Treats position 0 as the None entry.
     */
    fun isNoneSelected(): Boolean? {
        return adapter.getSelectedPosition() == 0
    }

    private fun initView() {
        // Tablets get 5 columns and phones get 4.
        val spanCount = if (PhoneUtils.isTablet(requireContext())) 5 else 4
        val layoutManager = GridLayoutManager(context, spanCount)
        rvMaterials.layoutManager = layoutManager
        adapter = GoodsSelectAdapter(
                layoutManager = layoutManager
        )
        rvMaterials.adapter = adapter

        // Click flow: drop invalid clicks, let the host veto the tap, then either toggle an
        // already selected item or prepare an unselected one.
        adapter.setOnItemClickListener { adapter, view, position ->
            if (ClickGuard.isInvalidClick(adapter, view, position)) {
                return@setOnItemClickListener
            }
            if (onSelectIntercept != null) {
                if (onSelectIntercept?.invoke() == true) {
                    return@setOnItemClickListener
                }
            }

            // Compares the tapped position with the adapter's current selection to decide whether
            // this is a re-tap.
            val selectStatusBefore = this.adapter.getSelectedPosition() == position

            if (selectStatusBefore) {
                if (!canSelectNothing) {
                    //整体参与换装；再次点击已选中的非None按钮，则改为选中None按钮
                    if (position != 0) {
                        // Re-tapping item 0 itself does nothing, so None cannot be deselected in
                        // this mode.
                        this.adapter.selectItemAndNotify(0)
                    }
                } else {
                    //局部参与换装；直接选中即可
                    this.adapter.selectItemAndNotify(position)
                }
            } else {
                val positionItem = this.adapter.getItem(position)
                // Selection is deferred until the assets are ready, so a failed download leaves
                // the previous selection in place.
                positionItem?.let { prepareMaterial(it) { this.adapter.selectItemAndNotify(position) } }
            }
        }

        adapter.loadMoreModule?.setOnLoadMoreListener {
            loadMaterials()
        }
        // The next page is requested when the list scrolls to within 4 items of its end.
        adapter.loadMoreModule?.preLoadNumber = 4

        // Forwards adapter events to the host callbacks. The null-safe invoke makes each callback
        // optional.
        adapter.setOnSelect { onSelect?.invoke(it) }
        adapter.setOnUnSelect { onUnSelect?.invoke(it) }
        adapter.setOnSelectOrUnSelectFinish {
            onSelectOrUnSelectFinish?.invoke()
        }

    }

    /**
     * Shows a dialog, requests the next page for materialType, and marks every item's style from
     * the mode. page.deal appends the results and updates the paging state.
     */
    private fun loadMaterials() {
        val dialog = DialogFactory.create(requireContext())
        dialog.showNow()
        val params = page.getBaseParams()
        params["material_type"] = materialType
        val observable =
                ApiHolder.getInstance().getApi().getMaterialList(params)
        observable.onSuccess {
            dialog.dismiss()
            it.result.forEach { d -> d.isMaterialStyle = !canSelectNothing }
            if (!loaded) {
                adapter.setEmptyView(R.layout.empty_material_select)
            }
            page.deal(adapter, it.result, it.pages)
            // After the first page in the no-empty-selection mode, item 0 is selected so that
            // something is always chosen.
            if (!loaded && !canSelectNothing) {
                selectNoneOption()
            }
            loaded = true
        }
        observable.onError {
            dialog.dismiss()
        }
        // Ties the request to this fragment's lifecycle through bindFragment.
        observable.bindFragment(this)

    }

    /**
     * Goes through prepareMaterial like a tap does, so item 0's assets are ready before it is
     * shown as selected.
     */
    fun selectNoneOption() {
        val noneOption = adapter.getItem(0)

        noneOption?.let {
            prepareMaterial(it) {
                adapter.selectItemAndNotify(0)
            }
        }
    }

    //endregion

    //==== region   UTILITIES ======================================

    override fun onDestroy() {
        // Cancels an in-flight asset chain so that its observer does not touch the dialog or
        // context after destruction.
        disposable?.let { it.dispose() }
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Unregisters here, to match the registration made in initView2 during view setup.
        EventBus.getDefault().unregister(this)
    }

    //endregion

    //==== region   EVENTS =========================================

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPaymentResultEvent(event: PaymentResultEvent) {
        // Only the "zzxy_member" subtype is handled. When the refreshed info reports VIP status,
        // all time-limit badges are cleared and the whole list is redrawn.
        when (event.subType) {
            "zzxy_member" -> {
                val info = GlobalUtils.instance.getVipInfo()
                if (info != null) {
                    //会员
                    if (info.isVip()) {
                        //去除时限标签
                        adapter.data.forEach {
                            if (it.isTimeLimited) {
                                it.isTimeLimited = false
                            }
                        }
                        adapter.notifyDataSetChanged()
                    }
                }
            }
        }
    }

    //endregion

    //==== region   LIFECYCLE ======================================

    override fun onResume() {
        super.onResume()
        // firstLoad is cleared before loading, so returning to this screen never refetches page
        // one.
        if (firstLoad) {
            firstLoad = false
            loadMaterials()
        }
    }

    //endregion

    //==== region   COMPANION OBJECT ================================

    companion object {

        private const val EXTRA_WARDROBE_TYPE = "extra_wardrobe_type"

        private const val EXTRA_MATERIAL_TYPE = "extra_material_type"

        private const val EXTRA_CAN_SELECT_NOTHING = "extra_can_select_nothing"

        /**
         * Packs the three settings into arguments, which initView2 reads back.
         */
        fun newInstance(
                wardrobeType: String,
                materialType: String,
                canSelectNothing: Boolean
        ): MaterialSelectFragment {

            return MaterialSelectFragment().also {
                it.arguments = Bundle().apply {
                    putString(EXTRA_WARDROBE_TYPE, wardrobeType)
                    putString(EXTRA_MATERIAL_TYPE, materialType)
                    putBoolean(EXTRA_CAN_SELECT_NOTHING, canSelectNothing)

                }
            }
        }

    }

    //endregion

}
