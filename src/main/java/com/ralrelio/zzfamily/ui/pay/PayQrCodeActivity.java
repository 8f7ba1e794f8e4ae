/*
 * Shows a payment QR code built from a URL passed in the launching intent, with a title naming the
 * payment app to scan it with. Companion.start packs the URL and payment type into the intent
 * under the keys that showQrCode reads. While alive, the activity is registered with the default
 * EventBus. It closes itself when a CheckFamilyOrderSuccessModel event arrives or when the back
 * button is tapped.
 */
package com.ralrelio.zzfamily.ui.pay;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrelio.zzfamily.R;
import com.ralrelio.zzfamily.base.BaseActivity;
import com.ralrelio.zzfamily.model.pay.CheckFamilyOrderSuccessModel;
import com.ralrelio.zzfamily.view.ScaleButton;

import java.util.HashMap;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.ClickGuard;
import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.DensityUtil;
import org.greenrobot.eventbus.EventBus;
import kotlin.jvm.internal.Intrinsics;
import unnamed.QrCodeUtils;
import org.greenrobot.eventbus.Subscribe;
import unnamed.ViewIdResources;

public final class PayQrCodeActivity extends BaseActivity {
    public static final Companion launcher = new Companion(null);
    /**
     * Cache used by _$_findCachedViewById, created on the first lookup.
     */
    public HashMap _$_findViewCache;

    @Override
    public int getLayoutId() {
        return R.layout.family_activity_pay_qr_code;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Paired with the unregister call in onDestroy, so events stop reaching a destroyed
        // activity.
        EventBus.getDefault().register(this);
        showQrCode();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread, so finish can be called directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onEvent(CheckFamilyOrderSuccessModel checkFamilyOrderSuccessModel) {
        Intrinsics.checkNotNullParameter(checkFamilyOrderSuccessModel, "event");
        finish();
    }

    public final void showQrCode() {
        try {
            String stringExtra = getIntent().getStringExtra("extraQrCodeUrl");
            String stringExtra2 = getIntent().getStringExtra("extraPaymentType");
            // A missing type is replaced so the switch never sees null and falls to the default
            // name.
            String str = stringExtra2 == null ? "" : stringExtra2;
            // getPaymentName is called again for the span, so both calls must return the same
            // name. With a two-character name, the span covers indices 3 to 3 + 2 + 3 = 8.
            SpannableString spannableString = new SpannableString("请使用" + getPaymentName(str) + "扫一扫\n扫描二维码支付");
            // Colours from character 3, starting right after the three-character prefix, and
            // covers the name plus the next three characters.
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#C7653B")), 3, 3 + getPaymentName(str).length() + 3, 0);
            TextView textView = (TextView) _$_findCachedViewById(ViewIdResources.tvTitle);
            Intrinsics.checkNotNullExpressionValue(textView, "tvTitle");
            textView.setText(spannableString);
            ((ScaleButton) _$_findCachedViewById(ViewIdResources.btnBack)).setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    if (ClickGuard.onClick(view)) {
                        return;
                    }
                    PayQrCodeActivity.this.finish();
                }
            });
            // The bitmap side is 130dp converted to pixels; a null result leaves ivQrCode as the
            // layout set it.
            Bitmap createQrCode = QrCodeUtils.createQrCode(stringExtra, DensityUtil.dp2px(130.0f));
            if (createQrCode != null) {
                ((ImageView) _$_findCachedViewById(ViewIdResources.ivQrCode)).setImageBitmap(createQrCode);
            }
        } catch (Throwable thrown) {
            // Any failure in the block reaches the caller of showQrCode unchanged.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Matches the two known type keys exactly; any other key, including a case variant of one,
     * gets the default name.
     */
    public final String getPaymentName(String str) {
        switch (str) {
            case "qqQuickResponse":
                return "QQ";
            case "weiXinQuickResponse":
                return "微信";
            default:
                return "支付宝";
        }
    }

    public View _$_findCachedViewById(int i) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        // A null lookup is stored but reads back as null, so that id is searched in the view tree
        // again next time.
        View view = (View) this._$_findViewCache.get(Integer.valueOf(i));
        if (view != null) {
            return view;
        }
        View findViewById = findViewById(i);
        this._$_findViewCache.put(Integer.valueOf(i), findViewById);
        return findViewById;
    }

    // Rethrows any throwable unchanged without having to declare it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * These extra keys must stay in step with the ones read in showQrCode.
         */
        public final void start(Context context, String qrCodeUrl, String paymentType) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(qrCodeUrl, "qrCodeUrl");
            Intrinsics.checkNotNullParameter(paymentType, "paymentType");
            Intent intent = new Intent(context, PayQrCodeActivity.class);
            intent.putExtra("extraQrCodeUrl", qrCodeUrl);
            intent.putExtra("extraPaymentType", paymentType);
            context.startActivity(intent);
        }
    }
}
