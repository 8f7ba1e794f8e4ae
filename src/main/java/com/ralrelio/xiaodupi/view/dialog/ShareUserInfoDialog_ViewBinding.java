/*
 * Connects a ShareUserInfoDialog's view fields to the views of its inflated layout, then lets go
 * of them. The constructor finds each of the 15 ids under the given root and stores the cast view
 * in the matching dialog field. unbind() then clears this binding's link and every one of those
 * fields. It is meant to be called once, after the constructor; a second call throws.
 */
package com.ralrelio.xiaodupi.view.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrelio.common_watch.view.soundbutton.SoundButton;
import com.ralrelio.xiaodupi.R;
import com.ralrelio.xiaodupi.view.skeleton.SkeletonView;

/**
 * Binds the share card's counts, the avatar and its two buttons. Every id is required in the layout.
 */
public class ShareUserInfoDialog_ViewBinding implements Unbinder {
    /**
     * The dialog whose fields are filled; it becomes null in unbind(), which is how a repeated
     * unbind is detected.
     */
    public ShareUserInfoDialog target;

    /**
     * Every lookup happens here, so a layout that lacks one of these ids, or holds a view of
     * another class under it, fails at bind time rather than on first use. The quoted field name
     * only labels the error message.
     */
    @UiThread
    public ShareUserInfoDialog_ViewBinding(ShareUserInfoDialog target, View source) {
        this.target = target;

        target.svSkeleton = Utils.findRequiredViewAsType(source, R.id.svSkeleton, "field 'svSkeleton'", SkeletonView.class);
        target.tvClothNum = Utils.findRequiredViewAsType(source, R.id.tvClothNum, "field 'tvClothNum'", TextView.class);
        target.tvLoginDaysNum = Utils.findRequiredViewAsType(source, R.id.tvLoginDaysNum, "field 'tvLoginDaysNum'", TextView.class);
        target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tvNickname, "field 'tvNickname'", TextView.class);
        target.tvOccupationNum = Utils.findRequiredViewAsType(source, R.id.tvOccupationNum, "field 'tvOccupationNum'", TextView.class);
        target.tvPostcardNum = Utils.findRequiredViewAsType(source, R.id.tvPostcardNum, "field 'tvPostcardNum'", TextView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.tvVisitNum = Utils.findRequiredViewAsType(source, R.id.tvVisitNum, "field 'tvVisitNum'", TextView.class);
        target.ivBgImage = Utils.findRequiredViewAsType(source, R.id.ivBgImage, "field 'ivBgImage'", ImageView.class);
        target.svContainer = Utils.findRequiredViewAsType(source, R.id.svContainer, "field 'svContainer'", ScrollView.class);
        // Both buttons must be SoundButton views (or subclasses) in the layout, or the cast check
        // in the lookup fails.
        target.btnCancel = Utils.findRequiredViewAsType(source, R.id.btnCancel, "field 'btnCancel'", SoundButton.class);
        target.btnConfirm = Utils.findRequiredViewAsType(source, R.id.btnConfirm, "field 'btnConfirm'", SoundButton.class);
        target.ivAchievementScoreNum = Utils.findRequiredViewAsType(source, R.id.ivAchievementScoreNum, "field 'ivAchievementScoreNum'", ImageView.class);
        target.tvAchievementScoreTitle = Utils.findRequiredViewAsType(source, R.id.tvAchievementScoreTitle, "field 'tvAchievementScoreTitle'", TextView.class);
        target.tvAchievementScoreNum = Utils.findRequiredViewAsType(source, R.id.tvAchievementScoreNum, "field 'tvAchievementScoreNum'", TextView.class);
    }

    /**
     * Subclasses that override unbind() must call this one, or the dialog keeps its view
     * references.
     */
    @Override
    @CallSuper
    public void unbind() {
        // The target is read into a local before the field is cleared, so the dialog's fields can
        // still be reached below. A second call finds null and throws.
        ShareUserInfoDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Each field set in the constructor needs a matching null here; a field added above but
        // not cleared would keep its view after unbind.
        target.svSkeleton = null;
        target.tvClothNum = null;
        target.tvLoginDaysNum = null;
        target.tvNickname = null;
        target.tvOccupationNum = null;
        target.tvPostcardNum = null;
        target.tvTitle = null;
        target.tvVisitNum = null;
        target.ivBgImage = null;
        target.svContainer = null;
        target.btnCancel = null;
        target.btnConfirm = null;
        target.ivAchievementScoreNum = null;
        target.tvAchievementScoreTitle = null;
        target.tvAchievementScoreNum = null;
    }
}
