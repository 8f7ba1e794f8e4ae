/*
 * Butter Knife binding for the recommendation screen. It assigns the activity's eight view fields
 * from the inflated layout. Only the large close button gets a click listener here, which calls
 * didClickCloseButton. The small close and screenshot buttons get their listeners from the
 * activity itself, in initView.
 */
package com.ralrelio.xiaodupi.main.homepage;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrelio.common_watch.view.soundbutton.SoundButton;
import com.ralrelio.xiaodupi.base.BaseActivity_ViewBinding;

import unnamed.Ids;

public class GoodsRecommendActivity_ViewBinding extends BaseActivity_ViewBinding {
    public GoodsRecommendActivity target4;
    public View closeButtonView;

    /**
     * Each required lookup fails fast when the layout lacks that id, so the activity never runs
     * with one of these fields left null.
     */
    @UiThread
    public GoodsRecommendActivity_ViewBinding(GoodsRecommendActivity target, View source) {
        super(target, source);
        this.target4 = target;

        target.topView = Utils.findRequiredViewAsType(source, Ids.rl_top, "field 'topView'", RelativeLayout.class);
        target.goodsDesc = Utils.findRequiredViewAsType(source, Ids.tv_goods_desc, "field 'goodsDesc'", TextView.class);
        target.goodsImage = Utils.findRequiredViewAsType(source, Ids.iv_goods_image, "field 'goodsImage'", ImageView.class);
        target.qrCode = Utils.findRequiredViewAsType(source, Ids.iv_qr_code, "field 'qrCode'", ImageView.class);
        target.bottomNotice = Utils.findRequiredViewAsType(source, Ids.tv_bottom_notice, "field 'bottomNotice'", TextView.class);
        target.smallCloseButton = Utils.findRequiredViewAsType(source, Ids.ib_close_small, "field 'smallCloseButton'", SoundButton.class);
        target.screenshotBtn = Utils.findRequiredViewAsType(source, Ids.ib_screenshot, "field 'screenshotBtn'", SoundButton.class);
        // The close button is kept as closeButtonView too, so unbind can remove its listener after
        // the activity's field is set to null.
        View view = Utils.findRequiredView(source, Ids.btn_close, "field 'closeButton' and method 'didClickCloseButton'");
        target.closeButton = Utils.castView(view, Ids.btn_close, "field 'closeButton'", Button.class);
        this.closeButtonView = view;
        // Debouncing drops rapid repeated taps, so finish is not triggered twice by one double
        // tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View p0) {
                target.didClickCloseButton();
            }
        });
    }

    /**
     * Throws if bindings were already cleared. Every bound field is set to null, the close
     * listener is detached, and then the base binding is released.
     */
    @Override // com.ralrelio.xiaodupi.base.BaseActivity_ViewBinding, butterknife.Unbinder
    public void unbind() {
        GoodsRecommendActivity target4 = this.target4;
        if (target4 == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target4 = null;

        // Only fields set by this binding are cleared; the listeners that initView set on the
        // small close and screenshot buttons are not removed here.
        target4.topView = null;
        target4.goodsDesc = null;
        target4.goodsImage = null;
        target4.qrCode = null;
        target4.bottomNotice = null;
        target4.smallCloseButton = null;
        target4.screenshotBtn = null;
        target4.closeButton = null;

        this.closeButtonView.setOnClickListener(null);
        this.closeButtonView = null;

        super.unbind();
    }
}
