/*
 * Keeps one balance per currency type, as MutableLiveData<CurrencyInfo> in a map shared through
 * the static instance. Writes change the stored CurrencyInfo's num in place, so getAmount and
 * hasEnough see the new balance at once, and then call postValue so observers hear of it on the
 * main thread. add and consume only touch types that already have an entry; setAmount,
 * setCurrencyInfo and observe create entries. consume also reports the type through a
 * DecreaseMoneyEvent on the default EventBus.
 */
package unnamed;

import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.ralrelio.xiaodupi.model.event.DecreaseMoneyEvent;
import com.ralrelio.xiaodupi.model.shop.CurrencyInfo;

import java.util.HashMap;
import java.util.Map;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import org.greenrobot.eventbus.EventBus;

public final class WalletManager {
    public static final Companion companion = new Companion((DefaultConstructorMarker) null);
    /**
     * Built with flag 1, so it starts from a new empty HashMap.
     */
    public static final WalletManager instance = new WalletManager((HashMap) null, 1, (DefaultConstructorMarker) null);
    /**
     * Keyed by currency type string. Each value's CurrencyInfo is shared by reads and writes, not
     * copied.
     */
    public final HashMap<String, MutableLiveData<CurrencyInfo>> priceMap;

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final WalletManager getInstance() {
            return WalletManager.getInstance();
        }
    }

    /**
     * Companion.getInstance delegates here, so both return the same instance.
     */
    public static final WalletManager getInstance() {
        return instance;
    }

    public WalletManager(HashMap<String, MutableLiveData<CurrencyInfo>> hashMap) {
        Intrinsics.checkParameterIsNotNull(hashMap, "priceMap");
        this.priceMap = hashMap;
    }

    /**
     * An empty or null key is ignored. The first value for a key is stored at creation, so
     * getValue sees it at once. Later values go through postValue; their balance is also copied
     * into the current object at once, but getValue keeps returning that object until the main
     * thread applies the post.
     */
    public final void setCurrencyInfo(String type, CurrencyInfo currencyInfo) {
        Intrinsics.checkParameterIsNotNull(currencyInfo, "priceInfo");
        if (!TextUtils.isEmpty(type)) {
            HashMap<String, MutableLiveData<CurrencyInfo>> hashMap = this.priceMap;
            if (type != null) {
                if (hashMap.get(type) == null) {
                    this.priceMap.put(type, new MutableLiveData(currencyInfo));
                } else {
                    MutableLiveData mutableLiveData = this.priceMap.get(type);
                    if (mutableLiveData != null) {
                        CurrencyInfo currentInfo = (CurrencyInfo) mutableLiveData.getValue();
                        if (currentInfo != null) {
                            currentInfo.setNum(currencyInfo.getNum());
                        }
                        mutableLiveData.postValue(currencyInfo);
                    }
                }
                logBalances();
                return;
            }
            Intrinsics.throwNpe();
            throw null;
        }
    }

    /**
     * Returns the stored object itself, not a copy. Changing its num changes what getAmount
     * returns without notifying observers.
     */
    public final CurrencyInfo getCurrencyInfo(String type) {
        if (TextUtils.isEmpty(type)) {
            return null;
        }
        HashMap<String, MutableLiveData<CurrencyInfo>> hashMap = this.priceMap;
        if (type != null) {
            MutableLiveData mutableLiveData = hashMap.get(type);
            if (mutableLiveData != null) {
                return (CurrencyInfo) mutableLiveData.getValue();
            }
            return null;
        }
        Intrinsics.throwNpe();
        throw null;
    }

    /**
     * When the type has no entry, this creates a zero CurrencyInfo, sets the amount and stores it
     * through setCurrencyInfo. For example, with no "gold" entry, setAmount("gold", 50) adds an
     * entry holding 50.
     */
    public final void setAmount(String type, float amount) {
        if (!TextUtils.isEmpty(type)) {
            MutableLiveData mutableLiveData = this.priceMap.get(type);
            CurrencyInfo currencyInfo = mutableLiveData != null ? (CurrencyInfo) mutableLiveData.getValue() : null;
            if (currencyInfo == null) {
                if (type != null) {
                    currencyInfo = new CurrencyInfo(0.0f, type, "", "", null);
                } else {
                    Intrinsics.throwNpe();
                    throw null;
                }
            }
            currencyInfo.setNum(amount);
            setCurrencyInfo(type, currencyInfo);
        }
    }

    /**
     * A missing or empty type reads as 0, the same as a zero balance.
     */
    public final float getAmount(String type) {
        if (TextUtils.isEmpty(type)) {
            return 0.0f;
        }
        MutableLiveData mutableLiveData = this.priceMap.get(type);
        if (mutableLiveData != null) {
            CurrencyInfo currencyInfo = (CurrencyInfo) mutableLiveData.getValue();
            if (currencyInfo != null) {
                return currencyInfo.getNum();
            }
        }
        return 0.0f;
    }

    public final float getMemoryFruitTotal() {
        // Sums the two memory fruit entries; a missing one counts as 0.
        return getAmount("memory_fruit") + getAmount("memory_fruit_pay");
    }

    /**
     * Returns 0 without creating an entry when the type is empty or unknown, so a first deposit
     * needs setAmount or setCurrencyInfo. Otherwise it returns the new balance: 10 plus 5 gives
     * 15, which getAmount sees at once.
     */
    public final float add(String type, float amount) {
        if (TextUtils.isEmpty(type)) {
            return 0.0f;
        }
        MutableLiveData mutableLiveData = this.priceMap.get(type);
        if (mutableLiveData == null) {
            return 0.0f;
        }
        CurrencyInfo currencyInfo = (CurrencyInfo) mutableLiveData.getValue();
        if (currencyInfo == null) {
            return 0.0f;
        }
        // entry, stored, postTarget and postSource all re-read the same map slot, so the object
        // changed here is the one posted to observers.
        float num = currencyInfo.getNum() + amount;
        MutableLiveData entry = this.priceMap.get(type);
        if (entry != null) {
            CurrencyInfo stored = (CurrencyInfo) entry.getValue();
            if (stored != null) {
                stored.setNum(num);
            }
        }
        MutableLiveData postTarget = this.priceMap.get(type);
        if (postTarget != null) {
            MutableLiveData postSource = this.priceMap.get(type);
            postTarget.postValue(postSource != null ? (CurrencyInfo) postSource.getValue() : null);
        }
        Logger.info("ZZXYWalletManager", "increaseRemainingSum priceType:" + type + " number:" + amount);
        logBalances();
        return num;
    }

    /**
     * Does not check the balance: with 3 held, consuming 5 stores and returns -2, so hasEnough is
     * the check to call first. An empty or unknown type returns 0 and changes nothing.
     */
    public final float consume(String type, float amount) {
        if (TextUtils.isEmpty(type)) {
            return 0.0f;
        }
        MutableLiveData mutableLiveData = this.priceMap.get(type);
        if (mutableLiveData == null) {
            return 0.0f;
        }
        CurrencyInfo currencyInfo = (CurrencyInfo) mutableLiveData.getValue();
        if (currencyInfo == null) {
            return 0.0f;
        }
        float num = currencyInfo.getNum() - amount;
        MutableLiveData entry = this.priceMap.get(type);
        if (entry != null) {
            CurrencyInfo stored = (CurrencyInfo) entry.getValue();
            if (stored != null) {
                stored.setNum(num);
            }
        }
        MutableLiveData postTarget = this.priceMap.get(type);
        if (postTarget != null) {
            MutableLiveData postSource = this.priceMap.get(type);
            postTarget.postValue(postSource != null ? (CurrencyInfo) postSource.getValue() : null);
        }
        if (Intrinsics.areEqual(type, "gold")) {
            // The amount is cast to int, so 2.7 gold is reported as 2.
            Analytics.instance.logEvent("cost_gold", (int) amount);
        }
        logBalances();
        // Posted after the balance change, so subscribers read the new amount. An unknown or empty
        // type returns earlier and posts nothing.
        EventBus.getDefault().post(new DecreaseMoneyEvent(type == null ? "" : type));
        return num;
    }

    /**
     * Logs each entry as "type : num", or "type : null" when an entry holds no value.
     */
    public final void logBalances() {
        Logger.info("ZZXYWalletManager", "------------------------ 钱包当前余额 ----------------------------");
        for (Map.Entry next : this.priceMap.entrySet()) {
            StringBuilder sb = new StringBuilder();
            sb.append(next.getKey());
            sb.append(" : ");
            CurrencyInfo currencyInfo = (CurrencyInfo) ((MutableLiveData) next.getValue()).getValue();
            sb.append(currencyInfo != null ? Float.valueOf(currencyInfo.getNum()) : null);
            Logger.info("ZZXYWalletManager", sb.toString());
        }
    }

    /**
     * Attaches the observer only to types present now; entries added later are not observed
     * through this call.
     */
    public final void observeAll(LifecycleOwner lifecycleOwner, Observer<CurrencyInfo> observer) {
        Intrinsics.checkParameterIsNotNull(lifecycleOwner, "lifecycleOwner");
        Intrinsics.checkParameterIsNotNull(observer, "observer");
        for (Map.Entry next : this.priceMap.entrySet()) {
            ((MutableLiveData) next.getValue()).observe(lifecycleOwner, observer);
        }
    }

    public final void observe(String type, LifecycleOwner lifecycleOwner, Observer<CurrencyInfo> observer) {
        Intrinsics.checkParameterIsNotNull(type, "type");
        Intrinsics.checkParameterIsNotNull(lifecycleOwner, "lifecycleOwner");
        Intrinsics.checkParameterIsNotNull(observer, "observer");
        // A missing type gets a zero placeholder so the observer has something to attach to. A
        // later setCurrencyInfo then updates this placeholder's num and posts the new object.
        if (this.priceMap.get(type) == null) {
            this.priceMap.put(type, new MutableLiveData(new CurrencyInfo(0.0f, type, "", "", null)));
        }
        MutableLiveData mutableLiveData = this.priceMap.get(type);
        if (mutableLiveData != null) {
            mutableLiveData.observe(lifecycleOwner, observer);
        }
    }

    /**
     * Returns false for an unknown key, even when amount is zero or negative.
     */
    public final boolean hasEnough(String type, float amount) {
        if (TextUtils.isEmpty(type)) {
            return false;
        }
        MutableLiveData mutableLiveData = this.priceMap.get(type);
        CurrencyInfo currencyInfo = mutableLiveData != null ? (CurrencyInfo) mutableLiveData.getValue() : null;
        return currencyInfo != null && currencyInfo.getNum() >= amount;
    }

    /**
     * When bit 1 of i is set, the hashMap argument is replaced by a new empty HashMap.
     */
    public WalletManager(HashMap hashMap, int i, DefaultConstructorMarker defaultConstructorMarker) {
        this((i & 1) != 0 ? new HashMap() : hashMap);
    }
}
