/*
 * Binds thirteen views of a ResultRankFragment: three NumberPicker rank counters, three range-name
 * TextViews, three title TextViews, three rank-change ImageViews, each set numbered 1 to 3, plus
 * one Lottie animation. Every lookup finds the id under source and casts the view to the field's
 * type. The layout must therefore hold all thirteen with those types, or the constructor throws,
 * quoting the field name. unbind clears the stored target first, so a second call throws
 * IllegalStateException, and then nulls each field in the order it was bound.
 */
package com.ralrelio.zzq.main.result;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.ralrelio.zzq.view.scroller.NumberPicker;

import unnamed.ViewIds;

public final class ResultRankFragment_ViewBinding implements Unbinder {
    public ResultRankFragment target;

    @UiThread
    public ResultRankFragment_ViewBinding(ResultRankFragment target, View source) {
        this.target = target;

        // Views are bound in groups by kind, not by number: all three pickers, then all range
        // names, titles and rank-change icons. Adding a numbered slot therefore needs a line in
        // each group here and in unbind.
        target.numberRank1 = Utils.findRequiredViewAsType(source, ViewIds.number_rank1, "field 'numberRank1'", NumberPicker.class);
        target.numberRank2 = Utils.findRequiredViewAsType(source, ViewIds.number_rank2, "field 'numberRank2'", NumberPicker.class);
        target.numberRank3 = Utils.findRequiredViewAsType(source, ViewIds.number_rank3, "field 'numberRank3'", NumberPicker.class);
        target.tvRangeName1 = Utils.findRequiredViewAsType(source, ViewIds.tv_range_name1, "field 'tvRangeName1'", TextView.class);
        target.tvRangeName2 = Utils.findRequiredViewAsType(source, ViewIds.tv_range_name2, "field 'tvRangeName2'", TextView.class);
        target.tvRangeName3 = Utils.findRequiredViewAsType(source, ViewIds.tv_range_name3, "field 'tvRangeName3'", TextView.class);
        target.tvTitle1 = Utils.findRequiredViewAsType(source, ViewIds.tv_title1, "field 'tvTitle1'", TextView.class);
        target.tvTitle2 = Utils.findRequiredViewAsType(source, ViewIds.tv_title2, "field 'tvTitle2'", TextView.class);
        target.tvTitle3 = Utils.findRequiredViewAsType(source, ViewIds.tv_title3, "field 'tvTitle3'", TextView.class);
        target.ivRankChange1 = Utils.findRequiredViewAsType(source, ViewIds.iv_rank_change1, "field 'ivRankChange1'", ImageView.class);
        target.ivRankChange2 = Utils.findRequiredViewAsType(source, ViewIds.iv_rank_change2, "field 'ivRankChange2'", ImageView.class);
        target.ivRankChange3 = Utils.findRequiredViewAsType(source, ViewIds.iv_rank_change3, "field 'ivRankChange3'", ImageView.class);
        target.lavChocolateRain = Utils.findRequiredViewAsType(source, ViewIds.lav_chocolate_rain, "field 'lavChocolateRain'", LottieAnimationView.class);
    }

    @Override
    public void unbind() {
        ResultRankFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields is what lets the null check above catch a repeat call.
        this.target = null;

        target.numberRank1 = null;
        target.numberRank2 = null;
        target.numberRank3 = null;
        target.tvRangeName1 = null;
        target.tvRangeName2 = null;
        target.tvRangeName3 = null;
        target.tvTitle1 = null;
        target.tvTitle2 = null;
        target.tvTitle3 = null;
        target.ivRankChange1 = null;
        target.ivRankChange2 = null;
        target.ivRankChange3 = null;
        target.lavChocolateRain = null;
    }
}
