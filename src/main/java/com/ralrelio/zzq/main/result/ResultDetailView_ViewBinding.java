/*
 * Fills the nine view fields of a ResultDetailView: one constraint Group, six ImageViews for the
 * two sides' scores, surrender marks, result and arrow, and two ZZAvatarView avatars. Each lookup
 * searches source by id and casts the view to the field's type. It throws, quoting the field name,
 * when the view is absent or of another class, so the layout must contain all nine. unbind
 * reverses this and can run only once: it clears target first, so a repeat call throws
 * IllegalStateException, and then nulls every field.
 */
package com.ralrelio.zzq.main.result;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrelio.zzq.view.roundImageView.ZZAvatarView;

import unnamed.ViewIds;

public final class ResultDetailView_ViewBinding implements Unbinder {
    public ResultDetailView target;

    @UiThread
    public ResultDetailView_ViewBinding(ResultDetailView target, View source) {
        this.target = target;

        // groupScore is a ConstraintLayout Group, a helper that references other views by id
        // rather than containing them as children.
        target.groupScore = Utils.findRequiredViewAsType(source, ViewIds.group_score, "field 'groupScore'", Group.class);
        target.ivMineScore = Utils.findRequiredViewAsType(source, ViewIds.iv_mine_score, "field 'ivMineScore'", ImageView.class);
        target.ivOtherScore = Utils.findRequiredViewAsType(source, ViewIds.iv_other_score, "field 'ivOtherScore'", ImageView.class);
        target.ivMineSurrender = Utils.findRequiredViewAsType(source, ViewIds.iv_mine_surrender, "field 'ivMineSurrender'", ImageView.class);
        target.ivOtherSurrender = Utils.findRequiredViewAsType(source, ViewIds.iv_other_surrender, "field 'ivOtherSurrender'", ImageView.class);
        target.ivResult = Utils.findRequiredViewAsType(source, ViewIds.iv_result, "field 'ivResult'", ImageView.class);
        target.ivAvatarMine = Utils.findRequiredViewAsType(source, ViewIds.iv_avatar_mine, "field 'ivAvatarMine'", ZZAvatarView.class);
        target.ivAvatarOther = Utils.findRequiredViewAsType(source, ViewIds.iv_avatar_other, "field 'ivAvatarOther'", ZZAvatarView.class);
        target.ivArrowMine = Utils.findRequiredViewAsType(source, ViewIds.iv_arrow_mine, "field 'ivArrowMine'", ImageView.class);
    }

    @Override
    public void unbind() {
        ResultDetailView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.groupScore = null;
        target.ivMineScore = null;
        target.ivOtherScore = null;
        target.ivMineSurrender = null;
        target.ivOtherSurrender = null;
        target.ivResult = null;
        target.ivAvatarMine = null;
        target.ivAvatarOther = null;
        target.ivArrowMine = null;
    }
}
