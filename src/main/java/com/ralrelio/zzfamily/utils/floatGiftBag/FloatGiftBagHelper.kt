/*
 * Keeps an in-memory set of floating gift bags and drives a countdown timer for each bag that has
 * a future end time. setGiftBags replaces everything: it cancels old timers, groups the bags by
 * type, starts new timers and saves the list as JSON. Listeners register by type but are stored
 * per bag id, and timer ticks and finishes are forwarded to the listeners of that id. clearAll
 * also drops listeners, so addListener has to be called after setGiftBags, and it ignores types
 * that setGiftBags has not loaded.
 */
package com.ralrelio.zzfamily.utils.floatGiftBag

import android.content.Context
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralrelio.common_watch.utils.family.floatGiftBag.FloatGiftBagAdapter
import com.ralrelio.common_watch.utils.family.floatGiftBag.FloatGiftBagInfo
import com.ralrelio.zzfamily.R
import java.util.Calendar
import unnamed.CountDownTimer
import unnamed.DensityUtil
import unnamed.GiftBagListener
import unnamed.FamilyAppCache
import unnamed.JsonUtils
import unnamed.Logger
import unnamed.PreferenceStore

object FloatGiftBagHelper {

    /**
     * Current bags, looked up by id with firstOrNull.
     */
    private val giftBags = mutableListOf<FloatGiftBagInfo>()

    /**
     * Running timers keyed by bag id.
     */
    private val countDownHelpers = mutableMapOf<String, CountDownTimer>()

    /**
     * Listener lists keyed by bag id, not by type, although callers register by type.
     */
    private val listeners = mutableMapOf<String, MutableList<GiftBagListener>>()

    /**
     * Type to bags, built in setGiftBags; it holds the same bag objects as giftBags, so field
     * changes made by updateGiftBag show through here too.
     */
    private val typeMap = mutableMapOf<String, MutableList<FloatGiftBagInfo>>()

    /**
     * Compares wall-clock milliseconds, and the end instant itself counts as expired: with endDate
     * 1000 and a current time of 1000 this returns true.
     */
    fun isExpired(endDate: Long): Boolean {
        val current = Calendar.getInstance().timeInMillis
        Logger.d(
            FloatGiftBagHelper::class.java.simpleName, "isExpired===>" + "start:$current," +
                    " end:$endDate"
        )
        return current >= endDate
    }

    /**
     * Unknown ids give false. A bag shows when show == 1 and it either has no endDate or its
     * endDate is still in the future; for example, show=1 with endDate=null gives true.
     */
    fun checkIfShow(id: String): Boolean {
        var show = false
        giftBags.firstOrNull { it.id == id }?.let {
            Logger.d(
                FloatGiftBagHelper::class.java.simpleName,
                "checkIfShow===>" + "show:${it.show == 1 && !(it.endDate != null && isExpired(it.endDate!!))}, type:$id"
            )
            show =
                it.show == 1 && !(it.endDate != null && isExpired(it.endDate!!))
        }
        return show
    }

    fun clearAll() {
        // Timers are cancelled before the map is cleared, so none is left running without a
        // reference kept here.
        countDownHelpers.forEach {
            it.value.cancel()
        }
        giftBags.clear()
        listeners.clear()
        countDownHelpers.clear()
        typeMap.clear()
    }

    /**
     * A null list leaves every collection empty, and the empty list is still written to the cache.
     */
    fun setGiftBags(bags: List<FloatGiftBagModel>?) {
        clearAll()
        bags?.map {
            it.toFloatGiftBagInfo()
        }?.let {
            giftBags.addAll(it)
        }
        val typeBags = giftBags.groupBy {
            it.type
        }
        typeBags.mapValuesTo(typeMap) { it.value.toMutableList() }
        restartCountDowns()
        saveToCache()
    }

    /**
     * Returns null when there is no endDate or it has passed. Otherwise the timer runs for the
     * time that remains; an endDate 60000 ms ahead gives a 60000 ms countdown.
     */
    private fun createCountDownHelper(bag: FloatGiftBagInfo): CountDownTimer? {
        return bag.endDate?.let {
            if (isExpired(it)) null
            else {
                val current = Calendar.getInstance().timeInMillis
                val diff = bag.endDate!! - current
                val countDownHelper = CountDownTimer()
                countDownHelper.start(diff, CountDownCallback(bag))
                Logger.d(FloatGiftBagHelper::class.java.simpleName, "createCountDownHelper===>" + bag.type)
                countDownHelper
            }
        }
    }

    /**
     * Called right after clearAll in setGiftBags, so the timer map starts empty; bags without an
     * endDate get no timer.
     */
    private fun restartCountDowns() {
        giftBags.forEach { giftBag ->
            giftBag.endDate?.let {
                if (!isExpired(it)) {
                    createCountDownHelper(giftBag)?.let {
                        if (!countDownHelpers.containsKey(giftBag.id)) {
                            countDownHelpers[giftBag.id] = it
                        }
                    }
                }
            }
        }
    }

    /**
     * Listeners get onExpired, the same callback a finished timer sends. The bag's timer,
     * listeners and typeMap entry are not touched here.
     */
    fun removeGiftBag(id: String) {
        giftBags.firstOrNull {
            it.id == id
        }?.let {
            giftBags.remove(it)
            listeners[id]?.forEach { listener ->
                listener.onExpired(it)
            }
        }
    }

    fun updateGiftBag(id: String, show: Boolean, endDate: Long) {
        giftBags.firstOrNull {
            it.id == id
        }?.let { bag ->
            bag.show = if (show) 1 else 0
            // The timer is rebuilt only when the end time actually changes. A new endDate in the
            // past leaves the bag with no timer.
            if (bag.endDate != endDate) {
                bag.endDate = endDate
                countDownHelpers[id]?.cancel()
                countDownHelpers.remove(id)
                createCountDownHelper(bag)?.let {
                    countDownHelpers[id] = it
                }
            }
            // Listeners hear about the update only if the bag is visible afterwards; setting show
            // to false sends no callback.
            if (checkIfShow(id)) {
                listeners[id]?.forEach {
                    it.onUpdated(bag)
                }
            }
        }
    }

    /**
     * Registers the listener on every bag of the type. A bag that is already visible immediately
     * sends onUpdated to the new listener, so it starts with the current state.
     */
    fun addListener(type: String, listener: GiftBagListener) {
        if (!typeMap.containsKey(type)) return
        typeMap[type]?.forEach { bag ->
            if (listeners[bag.id]?.contains(listener) == true) return@forEach
            val updatedBag = giftBags.firstOrNull { it.id == bag.id }
            if (listeners[bag.id] == null) listeners[bag.id] = mutableListOf()
            listeners[bag.id]?.add(listener)
            if (updatedBag != null && checkIfShow(bag.id)) listener.onUpdated(updatedBag)
        }
    }

    /**
     * Unknown types do nothing.
     */
    fun removeListener(type: String, listener: GiftBagListener) {
        typeMap[type]?.forEach {
            listeners[it.id]?.remove(listener)
        }
    }

    fun initFloatGiftBagRv(
        context: Context, recyclerView: RecyclerView, adapter: FloatGiftBagAdapter
    ) {
        val header = LayoutInflater.from(context).inflate(R.layout.header_float_gift_bag, null)
        adapter.addHeaderView(header)
        recyclerView.visibility = View.INVISIBLE
        recyclerView.adapter = adapter
        recyclerView.layoutManager = LinearLayoutManager(context)
        // Adding the decoration only when none exists stops repeated calls from stacking the
        // negative offset.
        if (recyclerView.itemDecorationCount <= 0) {
            recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(
                    outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State
                ) {
                    // Negative bottom offset makes consecutive items overlap slightly
                    outRect.bottom = -DensityUtil.dp2px(2.0f)
                }
            })
        }
    }

    private fun notifyTick(bag: FloatGiftBagInfo) {
        listeners[bag.id]?.forEach {
            it.onTick(bag)
        }
    }

    private fun notifyExpired(bag: FloatGiftBagInfo) {
        listeners[bag.id]?.forEach {
            it.onExpired(bag)
        }
    }

    /**
     * Keeps the bag object itself and looks up listeners when each event fires, so listeners added
     * after the timer started still receive ticks.
     */
    private class CountDownCallback(private val info: FloatGiftBagInfo) : CountDownTimer.TickListener {
        override fun onTick(event: CountDownTimer.TickEvent) {
            Logger.d(FloatGiftBagHelper::class.java.simpleName, "onTick===>" + info.type)
            notifyTick(info)
        }

        override fun onFinish() {
            Logger.d(FloatGiftBagHelper::class.java.simpleName, "onFinish===>" + info.type)
            notifyExpired(info)
        }
    }

    /**
     * The key includes the user id, so each user's list is stored separately. Only setGiftBags
     * calls this.
     */
    private fun saveToCache() {
        val json = JsonUtils.getInstance().gson.toJson(giftBags)
        val cacheKey = "float_gift_bag_list${FamilyAppCache.INSTANCE.userId}"
        PreferenceStore.putString(cacheKey, json)
    }

    /**
     * Stops and forgets the bag's timer without notifying any listener.
     */
    fun cancelCountDown(id: String) {
        countDownHelpers[id]?.cancel()
        countDownHelpers.remove(id)
    }
}
