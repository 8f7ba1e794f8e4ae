package unnamed

import android.content.Context
import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.viewpager2.widget.ViewPager2
import com.ralrelio.zzfamily.model.homepage.PhotoTabInfo
import com.ralrelio.zzfamily.ui.newHomepage.study.StudyTabView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView

/**
 * The photo category tabs over the study page's photo pager: one [StudyTabView] per tab, a tap
 * shows its page, and each tab's red dot follows the red-dot key of its type. [setOnPageSettled]
 * runs once a page change has come to rest.
 */
class PhotoTabAdapter(private val viewPager: ViewPager2, private val owner: LifecycleOwner) : CommonNavigatorAdapter() {

    private var tabs: List<PhotoTabInfo> = emptyList()
    private val views = HashMap<String, StudyTabView>()
    private var onPageSettled: (() -> Unit)? = null
    private var pageChanged = false

    init {
        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                pageChanged = true
            }

            override fun onPageScrollStateChanged(state: Int) {
                if (state == ViewPager2.SCROLL_STATE_IDLE && pageChanged) {
                    pageChanged = false
                    onPageSettled?.invoke()
                }
            }
        })
    }

    fun setOnPageSettled(action: () -> Unit) {
        onPageSettled = action
    }

    fun setTabs(tabs: List<PhotoTabInfo>) {
        this.tabs = tabs
        views.clear()
        notifyDataSetChanged()
    }

    /** The tab view of the tab of type [type], if it has been made. */
    fun findTab(type: String): View? = views[type]

    override fun getCount(): Int = tabs.size

    override fun getIndicator(context: Context?): IPagerIndicator? = null

    override fun getTitleView(context: Context, index: Int): IPagerTitleView {
        val tab = tabs[index]
        val view = StudyTabView(context)
        view.setTitle(tab.name ?: "")
        view.setEndSpaceShow(index == tabs.size - 1)
        view.setOnClickListener { viewPager.currentItem = index }
        tab.type?.let { type ->
            views[type] = view
            RedDotManager.observe(type, owner, Observer { view.setRed(it) })
        }
        return view
    }
}
