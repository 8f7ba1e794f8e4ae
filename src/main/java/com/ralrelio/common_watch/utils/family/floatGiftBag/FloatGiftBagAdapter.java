/*
 * Binds FloatGiftBagInfo items into a list row and opens an item's jumpUri as a route when the row
 * is tapped. A full bind shows either the item name or a countdown label, and it loads the icon. A
 * payload bind rewrites only the countdown text, so a caller can refresh timers without reloading
 * images. formatRemainingTime and isExpired each read the current clock, so results change from
 * call to call.
 */
package com.ralrelio.common_watch.utils.family.floatGiftBag;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

import unnamed.BridgeProxy;
import unnamed.ClickGuard;
import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.IdRes;
import unnamed.ImageLoader;
import kotlin.jvm.internal.Intrinsics;
import unnamed.LayoutRes;
import kotlin.jvm.internal.StringCompanionObject;

public final class FloatGiftBagAdapter extends BaseQuickAdapter<FloatGiftBagInfo, BaseViewHolder> {
    static {
        // Creates a Companion and discards it; the companion declares nothing beyond its
        // constructors.
        new Companion(null);
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    public FloatGiftBagAdapter() {
        // Passes no initial data list; the item layout is fixed for every row.
        super(LayoutRes.item_float_gift_bag, null);
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public final void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Ignores the tap when ClickGuard flags it as a fast repeat click.
                if (ClickGuard.isFastClick(adapter, view, position)) {
                    return;
                }
                // Looks up the tapped item by position in the adapter's current data and opens its
                // jumpUri.
                BridgeProxy.INSTANCE.openRoute(FloatGiftBagAdapter.this.getContext(), FloatGiftBagAdapter.this.getData().get(position).getJumpUri());
            }
        });
    }

    // Formats the time left until endDate as HH:mm:ss.
    public final String formatRemainingTime(Long endDate) {
        // A null or expired end date skips the arithmetic and returns "00:00:00" at the bottom.
        if (!(endDate == null || isExpired(endDate.longValue()))) {
            Calendar calendarInstance = Calendar.getInstance();
            Intrinsics.checkNotNullExpressionValue(calendarInstance, "Calendar.getInstance()");
            long remainingMillis = endDate.longValue() - calendarInstance.getTimeInMillis();
            // Remaining milliseconds split into fields by integer division: 3,723,000 ms gives
            // hours 1, rest 123,000, minutes 2, seconds 3, so "01:02:03". Hours are not capped at
            // 24, so 90,000,000 ms shows "25:00:00", and %02d pads only up to two digits.
            long hours = remainingMillis / 3600000;
            long restMillis = remainingMillis - ((3600 * hours) * 1000);
            long minutes = restMillis / 60000;
            // The milliseconds left below one second are dropped, so 1,999 ms shows as "00:00:01".
            long seconds = (restMillis - ((60 * minutes) * 1000)) / 1000;
            StringBuilder sb = new StringBuilder();
            StringCompanionObject companion = StringCompanionObject.INSTANCE;
            String hoursStr = String.format("%02d", Arrays.copyOf(new Object[]{Long.valueOf(hours)}, 1));
            Intrinsics.checkNotNullExpressionValue(hoursStr, "java.lang.String.format(format, *args)");
            sb.append(hoursStr);
            sb.append(':');
            StringCompanionObject companion2 = StringCompanionObject.INSTANCE;
            String minutesStr = String.format("%02d", Arrays.copyOf(new Object[]{Long.valueOf(minutes)}, 1));
            Intrinsics.checkNotNullExpressionValue(minutesStr, "java.lang.String.format(format, *args)");
            sb.append(minutesStr);
            sb.append(':');
            StringCompanionObject companion3 = StringCompanionObject.INSTANCE;
            String secondsStr = String.format("%02d", Arrays.copyOf(new Object[]{Long.valueOf(seconds)}, 1));
            Intrinsics.checkNotNullExpressionValue(secondsStr, "java.lang.String.format(format, *args)");
            sb.append(secondsStr);
            String timeStr = sb.toString();
            Intrinsics.checkNotNullExpressionValue(timeStr, "timeStr.toString()");
            return timeStr;
        }
        return "00:00:00";
    }

    public final boolean isExpired(long time) {
        Calendar calendarInstance = Calendar.getInstance();
        Intrinsics.checkNotNullExpressionValue(calendarInstance, "Calendar.getInstance()");
        // An end date equal to the current time already counts as expired.
        return calendarInstance.getTimeInMillis() >= time;
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, FloatGiftBagInfo floatGiftBagInfo) {
        Intrinsics.checkNotNullParameter(baseViewHolder, "helper");
        // A null item leaves the row unchanged.
        if (floatGiftBagInfo == null) {
            return;
        }
        String text;
        // Items without an end date show their name; items with one show a fixed label line above
        // the countdown.
        if (floatGiftBagInfo.getEndDate() == null) {
            text = floatGiftBagInfo.getName();
        } else {
            text = "倒计时\n" + formatRemainingTime(floatGiftBagInfo.getEndDate());
        }
        baseViewHolder.setText(IdRes.tvName, text);
        // Loads the item's icon string into the ivIcon view through ImageLoader.
        ImageLoader.with(getContext()).load(floatGiftBagInfo.getIcon()).into((ImageView) baseViewHolder.getView(IdRes.ivIcon));
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, FloatGiftBagInfo floatGiftBagInfo, List<? extends Object> list) {
        Intrinsics.checkNotNullParameter(baseViewHolder, "helper");
        Intrinsics.checkNotNullParameter(list, "payloads");
        if (floatGiftBagInfo == null) {
            return;
        }
        // With an empty payload list this override changes nothing, and the icon is never reloaded
        // here.
        if (!list.isEmpty()) {
            Iterator<? extends Object> it = list.iterator();
            // The payload values are ignored, and each one rewrites the same text, so several
            // queued payloads give the same result as one. This path does not check endDate, so a
            // null end date shows the label with 00:00:00.
            while (it.hasNext()) {
                it.next();
                baseViewHolder.setText(IdRes.tvName, "倒计时\n" + formatRemainingTime(floatGiftBagInfo.getEndDate()));
            }
        }
    }
}
