package unnamed;

import com.ralrelio.common_watch.utils.family.floatGiftBag.FloatGiftBagInfo;

/**
 * Hears about the floating gift bags of the types it registered for (FloatGiftBagHelper.addListener):
 * a bag to show or its new data, a bag that ran out or was closed, and each tick of a bag's countdown.
 */
public interface GiftBagListener {
    void onUpdated(FloatGiftBagInfo data);

    void onExpired(FloatGiftBagInfo data);

    void onTick(FloatGiftBagInfo data);
}
