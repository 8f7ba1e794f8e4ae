/*
 * Binds the article detail screen's views from a root view onto fields of ArticleDetailFragment,
 * and clears them again on unbind. The constructor lets the base binding run first, keeps the
 * target, then looks up each view by id. Every lookup here is optional, so a layout without a
 * given id leaves that field null instead of failing. unbind is meant to run once: it clears the
 * stored target first so a second call throws, nulls each field the constructor set, then hands
 * off to the base class.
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

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.ralrelio.common_watch.view.QrCodeView;
import com.ralrelio.common_watch.view.soundbutton.SoundButton;
import com.ralrelio.xiaodupi.base.BaseFragment_ViewBinding;
import com.ralrelio.xiaodupi.view.SmartScrollView;

import unnamed.ViewIds2;

public final class ArticleDetailFragment_ViewBinding extends BaseFragment_ViewBinding {
    /**
     * Set by the constructor and nulled by unbind; a null value doubles as the "already unbound"
     * marker that unbind checks.
     */
    public ArticleDetailFragment target;

    @UiThread
    public ArticleDetailFragment_ViewBinding(ArticleDetailFragment target, View source) {
        super(target, source);
        this.target = target;
        // Plain findViewById with no type check, so the field gets whatever View this id resolves
        // to, or null when the layout has no such id.
        target.viewBtnHolder = source.findViewById(ViewIds2.viewBtnHolder);
        // ButterKnife's optional lookup returns null when the id is absent and casts to the given
        // class otherwise; the quoted field name only feeds the error message for a failed cast.
        // Fragment code has to null-check these fields because a layout may omit any of them.
        target.rootContainer = Utils.findOptionalViewAsType(source, ViewIds2.rootContainer, "field 'rootContainer'", RelativeLayout.class);
        target.articleContainer = Utils.findOptionalViewAsType(source, ViewIds2.articleContainer, "field 'articleContainer'", SmartScrollView.class);
        target.countDownContainer = Utils.findOptionalViewAsType(source, ViewIds2.countDownContainer, "field 'countDownContainer'", ScrollView.class);
        target.completeContainer = Utils.findOptionalViewAsType(source, ViewIds2.completeContainer, "field 'completeContainer'", RelativeLayout.class);
        target.confirmButton = Utils.findOptionalViewAsType(source, ViewIds2.confirmButton, "field 'confirmButton'", SoundButton.class);
        target.progressContainer = Utils.findOptionalViewAsType(source, ViewIds2.rl_progress, "field 'progressContainer'", RelativeLayout.class);
        target.progressImage = Utils.findOptionalViewAsType(source, ViewIds2.iv_progress, "field 'progressImage'", ImageView.class);
        target.imageContainer = Utils.findOptionalViewAsType(source, ViewIds2.ll_image_container, "field 'imageContainer'", LinearLayout.class);
        target.countdownTopSpacer = Utils.findOptionalViewAsType(source, ViewIds2.countdownTopSpacer, "field 'countdownTopSpacer'", Space.class);
        target.countdownTitle = Utils.findOptionalViewAsType(source, ViewIds2.tv_countdown_title, "field 'countdownTitle'", TextView.class);
        target.ivCountdownTopBg = Utils.findOptionalViewAsType(source, ViewIds2.ivCountdownTopBg, "field 'ivCountdownTopBg'", ImageView.class);
        target.qcvQrCode = Utils.findOptionalViewAsType(source, ViewIds2.qcvQrCode, "field 'qcvQrCode'", QrCodeView.class);
        target.occupationProcessTitle = Utils.findOptionalViewAsType(source, ViewIds2.occupationProcessTitle, "field 'occupationProcessTitle'", TextView.class);
        target.articleTitle = Utils.findOptionalViewAsType(source, ViewIds2.articleTitle, "field 'articleTitle'", TextView.class);
        target.articleDetail = Utils.findOptionalViewAsType(source, ViewIds2.articleDetail, "field 'articleDetail'", TextView.class);
        target.voiceButton = Utils.findOptionalViewAsType(source, ViewIds2.ib_voice, "field 'voiceButton'", ImageButton.class);
        target.badgeIcon = Utils.findOptionalViewAsType(source, ViewIds2.iv_badge_icon, "field 'badgeIcon'", ImageView.class);
        target.tvSpeedUpStoneNumber = Utils.findOptionalViewAsType(source, ViewIds2.tv_speed_up_stone_number, "field 'tvSpeedUpStoneNumber'", TextView.class);
        target.ivSpeedUpStone = Utils.findOptionalViewAsType(source, ViewIds2.iv_speed_up_stone, "field 'ivSpeedUpStone'", ImageView.class);
        target.completeSpacer = Utils.findOptionalViewAsType(source, ViewIds2.completeSpacer, "field 'completeSpacer'", Space.class);
        target.countdownSecondaryTitle = Utils.findOptionalViewAsType(source, ViewIds2.tv_countdown_secondary_title, "field 'countdownSecondaryTitle'", TextView.class);
        target.ivSeperator = Utils.findOptionalViewAsType(source, ViewIds2.iv_seperator, "field 'ivSeperator'", ImageView.class);
        target.ivAddVolume = Utils.findOptionalViewAsType(source, ViewIds2.ivAddVolume, "field 'ivAddVolume'", ImageView.class);
        target.ivReduceVolume = Utils.findOptionalViewAsType(source, ViewIds2.ivReduceVolume, "field 'ivReduceVolume'", ImageView.class);
        // Like viewBtnHolder, this uses a plain findViewById, so no cast or field-named error
        // applies.
        target.completeButton = source.findViewById(ViewIds2.completeButton);
        target.rvImageArticle = Utils.findOptionalViewAsType(source, ViewIds2.rvImageArticle, "field 'rvImageArticle'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        // Local copy lets the fields still be cleared after this.target is nulled below.
        ArticleDetailFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling the target before clearing fields means a repeated unbind hits the check above
        // rather than working on a half-cleared fragment.
        this.target = null;
        // Each field assigned in the constructor is reset here, so the fragment keeps no reference
        // to these views after unbinding.
        target.viewBtnHolder = null;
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
        target.qcvQrCode = null;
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
        target.ivAddVolume = null;
        target.ivReduceVolume = null;
        target.completeButton = null;
        target.rvImageArticle = null;

        // The base class is unbound last, the reverse of the constructor, which bound the base
        // first.
        super.unbind();
    }
}
