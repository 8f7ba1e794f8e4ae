/*
 * Draws one icon tab for a MagicIndicator navigator. It swaps between a selected and an unselected
 * icon as the tab is selected or deselected, and shows a red dot driven by RedDotManager. The two
 * icon lists and the tab-name list are all indexed by tab position, so the caller's index must be
 * 0 to 2. Child views are found once and cached.
 */
package com.ralrelio.zzfamily.ui.newHomepage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.ralrelio.common_watch.view.RedDotView;
import com.ralrelio.zzfamily.R;

import java.util.HashMap;
import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.collections.CollectionsKt;
import unnamed.RedDotManager;
import kotlin.jvm.internal.Intrinsics;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import unnamed.ViewIdResources;

public final class HomepageTabView extends ConstraintLayout implements IPagerTitleView {
    /**
     * Index i of each of these three lists describes the same tab, so adding a tab means adding an
     * entry to all of them.
     */
    public final List<Integer> selectedIcons = CollectionsKt.listOf(
            Integer.valueOf(R.drawable.btn_3he1_tab_xuexizhongxin),
            Integer.valueOf(R.drawable.btn_3he1_tab_jiyiyuzhou),
            Integer.valueOf(R.drawable.btn_3he1_tab_chuangyichengbao)
    );
    public final List<Integer> unselectedIcons = CollectionsKt.listOf(
            Integer.valueOf(R.drawable.btn_3he1_tab_xuexizhongxin_hui),
            Integer.valueOf(R.drawable.btn_3he1_tab_jiyiyuzhou_hui),
            Integer.valueOf(R.drawable.btn_3he1_tab_chuangyichengbao_hui)
    );
    /**
     * Keys passed to RedDotManager, one per tab position.
     */
    public final List<String> tabNames = CollectionsKt.listOf(
            "study_center", "family_memory", "creativity_castle"
    );
    public HashMap cachedViews;

    /**
     * No progress-based effect: the icon changes only in onSelected and onDeselected.
     */
    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
    }

    /**
     * Shows the selected icon for index; an index outside 0 to 2 throws IndexOutOfBoundsException.
     */
    @Override
    public void onSelected(int index, int totalCount) {
        ((ImageView) _$_findCachedViewById(ViewIdResources.ivTab))
                .setImageResource(selectedIcons.get(index).intValue());
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        ((ImageView) _$_findCachedViewById(ViewIdResources.ivTab))
                .setImageResource(unselectedIcons.get(index).intValue());
    }

    /**
     * Lazy id-to-view cache. A null result is stored but looked up again on the next call.
     */
    public View _$_findCachedViewById(int i) {
        if (cachedViews == null) {
            cachedViews = new HashMap();
        }
        View view = (View) cachedViews.get(i);
        if (view == null) {
            view = findViewById(i);
            cachedViews.put(i, view);
        }
        return view;
    }

    public HomepageTabView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        // Inflates the tab layout directly into this view.
        LayoutInflater.from(context).inflate(R.layout.homepage_tab_view, this, true);
    }

    public HomepageTabView(Context context, AttributeSet attributeSet, int defStyleAttr, int mask,
            DefaultConstructorMarker defaultConstructorMarker) {
        // Bit 2 of mask replaces attributeSet with null and bit 4 replaces defStyleAttr with 0.
        this(context, (mask & 2) != 0 ? null : attributeSet, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    /**
     * Subscribes the red dot to the key for tab i under lifecycleOwner. Each true value shows the
     * dot, and false hides it while keeping its space.
     */
    public final void observeRedDot(int i, LifecycleOwner lifecycleOwner) {
        Intrinsics.checkParameterIsNotNull(lifecycleOwner, "lifecycleOwner");
        RedDotManager.observe(tabNames.get(i), lifecycleOwner, new Observer<Boolean>() {
            @Override
            public final void onChanged(Boolean bool) {
                RedDotView redDotView = (RedDotView) HomepageTabView.this
                        ._$_findCachedViewById(ViewIdResources.rdvTab);
                Intrinsics.checkExpressionValueIsNotNull(redDotView, "rdvTab");
                // A null value fails this check and throws instead of hiding the dot.
                Intrinsics.checkExpressionValueIsNotNull(bool, "it");
                redDotView.setVisibility(bool.booleanValue() ? View.VISIBLE : View.INVISIBLE);
            }
        });
    }
}
