/*
 * Binds ArticleDetailActivity to its layout. The constructor finds twenty-five views under source,
 * stores them in the activity's fields, and attaches click handlers to seven views that call back
 * into the activity. Two of those views, the countdown top background and the speed-up stone
 * image, both trigger didClickIvSpeedUpStone. The volume-up, volume-down and complete views are
 * bound only for clicks and have no activity field. Each clickable view is kept in a field of this
 * class so that unbind, which may run only once, can remove its listener after the activity's
 * references are nulled.
 */
package com.ralrelio.xiaodupi.main.occupation;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrelio.common_watch.view.soundbutton.SoundButton;
import com.ralrelio.xiaodupi.view.SmartScrollView;

import unnamed.IdResources;

public class ArticleDetailActivity_ViewBinding implements Unbinder {
    /**
     * unbind nulls this field. The click listeners do not read it; they capture the constructor's
     * final parameter instead.
     */
    public ArticleDetailActivity target;

    /**
     * These seven View fields exist only so that unbind can reach each view whose listener it must
     * remove, including the three views that have no field on the activity.
     */
    public View confirmButtonView;

    public View ivCountdownTopBgView;

    public View voiceButtonView;

    public View ivSpeedUpStoneView;

    public View addVolumeView;

    public View reduceVolumeView;

    public View completeButtonView;

    @UiThread
    public ArticleDetailActivity_ViewBinding(final ArticleDetailActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType both looks up and casts the view. The layout must therefore
        // contain each of these ids with a view of the stated class, or the constructor fails at
        // that line.
        target.rootContainer = Utils.findRequiredViewAsType(source, IdResources.rootContainer, "field 'rootContainer'", RelativeLayout.class);
        target.articleContainer = Utils.findRequiredViewAsType(source, IdResources.articleContainer, "field 'articleContainer'", SmartScrollView.class);
        target.countDownContainer = Utils.findRequiredViewAsType(source, IdResources.countDownContainer, "field 'countDownContainer'", ScrollView.class);
        target.completeContainer = Utils.findRequiredViewAsType(source, IdResources.completeContainer, "field 'completeContainer'", RelativeLayout.class);
        // Clickable fields take two steps, findRequiredView and then castView, so that the uncast
        // View can be kept in confirmButtonView for unbind.
        view = Utils.findRequiredView(source, IdResources.confirmButton, "field 'confirmButton' and method 'didClickConfirmButton'");
        target.confirmButton = Utils.castView(view, IdResources.confirmButton, "field 'confirmButton'", SoundButton.class);
        confirmButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.didClickConfirmButton();
            }
        });
        target.progressContainer = Utils.findRequiredViewAsType(source, IdResources.rl_progress, "field 'progressContainer'", RelativeLayout.class);
        target.progressImage = Utils.findRequiredViewAsType(source, IdResources.iv_progress, "field 'progressImage'", ImageView.class);
        target.imageContainer = Utils.findRequiredViewAsType(source, IdResources.ll_image_container, "field 'imageContainer'", LinearLayout.class);
        target.countdownTopSpacer = Utils.findRequiredViewAsType(source, IdResources.countdownTopSpacer, "field 'countdownTopSpacer'", Space.class);
        target.countdownTitle = Utils.findRequiredViewAsType(source, IdResources.tv_countdown_title, "field 'countdownTitle'", TextView.class);
        // Tapping the countdown top background calls the same handler as the speed-up stone image
        // bound further down, so the two views act as one control.
        view = Utils.findRequiredView(source, IdResources.ivCountdownTopBg, "field 'ivCountdownTopBg' and method 'didClickIvSpeedUpStone'");
        target.ivCountdownTopBg = Utils.castView(view, IdResources.ivCountdownTopBg, "field 'ivCountdownTopBg'", ImageView.class);
        ivCountdownTopBgView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.didClickIvSpeedUpStone();
            }
        });
        target.ivCountdownQrCodeBg = Utils.findRequiredViewAsType(source, IdResources.ivCountdownQrCodeBg, "field 'ivCountdownQrCodeBg'", ImageView.class);
        target.clQRCodeContainer = Utils.findRequiredViewAsType(source, IdResources.cl_qrcode_container, "field 'clQRCodeContainer'", ConstraintLayout.class);
        target.ivOccupationQrCode = Utils.findRequiredViewAsType(source, IdResources.ivOccupationQrCode, "field 'ivOccupationQrCode'", ImageView.class);
        target.occupationProcessTitle = Utils.findRequiredViewAsType(source, IdResources.occupationProcessTitle, "field 'occupationProcessTitle'", TextView.class);
        target.articleTitle = Utils.findRequiredViewAsType(source, IdResources.articleTitle, "field 'articleTitle'", TextView.class);
        target.articleDetail = Utils.findRequiredViewAsType(source, IdResources.articleDetail, "field 'articleDetail'", TextView.class);
        // The layout id ib_voice differs from the field name. The description string uses the
        // field name, so error messages point to voiceButton.
        view = Utils.findRequiredView(source, IdResources.ib_voice, "field 'voiceButton' and method 'didClickVoiceButton'");
        target.voiceButton = Utils.castView(view, IdResources.ib_voice, "field 'voiceButton'", ImageButton.class);
        voiceButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.didClickVoiceButton();
            }
        });
        target.badgeIcon = Utils.findRequiredViewAsType(source, IdResources.iv_badge_icon, "field 'badgeIcon'", ImageView.class);
        target.tvSpeedUpStoneNumber = Utils.findRequiredViewAsType(source, IdResources.tv_speed_up_stone_number, "field 'tvSpeedUpStoneNumber'", TextView.class);
        // This is the second view wired to didClickIvSpeedUpStone. Changing that handler affects
        // taps on both ivSpeedUpStone and ivCountdownTopBg.
        view = Utils.findRequiredView(source, IdResources.iv_speed_up_stone, "field 'ivSpeedUpStone' and method 'didClickIvSpeedUpStone'");
        target.ivSpeedUpStone = Utils.castView(view, IdResources.iv_speed_up_stone, "field 'ivSpeedUpStone'", ImageView.class);
        ivSpeedUpStoneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.didClickIvSpeedUpStone();
            }
        });
        target.completeSpacer = Utils.findRequiredViewAsType(source, IdResources.completeSpacer, "field 'completeSpacer'", Space.class);
        target.countdownSecondaryTitle = Utils.findRequiredViewAsType(source, IdResources.tv_countdown_secondary_title, "field 'countdownSecondaryTitle'", TextView.class);
        target.ivSeperator = Utils.findRequiredViewAsType(source, IdResources.iv_seperator, "field 'ivSeperator'", ImageView.class);
        target.rvImageArticle = Utils.findRequiredViewAsType(source, IdResources.rvImageArticle, "field 'rvImageArticle'", RecyclerView.class);
        // Only a click method is bound here, so the description mentions no field, and the view
        // can be reached only through addVolumeView.
        view = Utils.findRequiredView(source, IdResources.ivAddVolume, "method 'addVolume'");
        addVolumeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.addVolume();
            }
        });
        // Like the volume-up view, this view gets no activity field; the reference held in
        // reduceVolumeView is the only one.
        view = Utils.findRequiredView(source, IdResources.ivReduceVolume, "method 'reduceVolume'");
        reduceVolumeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.reduceVolume();
            }
        });
        // The complete button is click-only, unlike confirmButton, which the activity also holds
        // as a SoundButton field.
        view = Utils.findRequiredView(source, IdResources.completeButton, "method 'didClickCompleteButton'");
        completeButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.didClickCompleteButton();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ArticleDetailActivity target = this.target;
        // Calling unbind twice throws IllegalStateException, because target was nulled on the
        // first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this block, activity code that reads any of these twenty-five fields gets null.
        target.rootContainer = null;
        target.articleContainer = null;
        target.countDownContainer = null;
        target.completeContainer = null;
        target.confirmButton = null;
        target.progressContainer = null;
        target.progressImage = null;
        target.imageContainer = null;
        target.countdownTopSpacer = null;
        target.countdownTitle = null;
        target.ivCountdownTopBg = null;
        target.ivCountdownQrCodeBg = null;
        target.clQRCodeContainer = null;
        target.ivOccupationQrCode = null;
        target.occupationProcessTitle = null;
        target.articleTitle = null;
        target.articleDetail = null;
        target.voiceButton = null;
        target.badgeIcon = null;
        target.tvSpeedUpStoneNumber = null;
        target.ivSpeedUpStone = null;
        target.completeSpacer = null;
        target.countdownSecondaryTitle = null;
        target.ivSeperator = null;
        target.rvImageArticle = null;

        // Removing each listener is what actually stops the callbacks. The anonymous listeners
        // call the captured constructor parameter rather than this.target, so nulling target above
        // does not cut them off.
        confirmButtonView.setOnClickListener(null);
        confirmButtonView = null;
        ivCountdownTopBgView.setOnClickListener(null);
        ivCountdownTopBgView = null;
        voiceButtonView.setOnClickListener(null);
        voiceButtonView = null;
        ivSpeedUpStoneView.setOnClickListener(null);
        ivSpeedUpStoneView = null;
        addVolumeView.setOnClickListener(null);
        addVolumeView = null;
        reduceVolumeView.setOnClickListener(null);
        reduceVolumeView = null;
        completeButtonView.setOnClickListener(null);
        completeButtonView = null;
    }
}
