/*
 * Shows the title line above the badge rows. The constructors inflate the header layout into the
 * view and bind titleView and topSpacer. When WatchEnvironment.instance.isXiaoXunPro reports true
 * for the context, the spacer is passed to applySpacerMargin. The adapter then sets the text
 * through setTitle on each bind.
 */
package com.ralrelio.xiaodupi.view.badgeList;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import unnamed.LayoutIds;
import unnamed.ViewIds2;
import unnamed.WatchEnvironment;

public class BadgeListHeader extends RelativeLayout {
    public Context context;
    @BindView(ViewIds2.topSpacer)
    public Space topSpacer;
    @BindView(ViewIds2.titleView)
    public TextView titleView;

    public BadgeListHeader(Context context) {
        this(context, null);
    }

    public BadgeListHeader(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public BadgeListHeader(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        this.context = context;
        initView();
    }

    public void initView() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(LayoutIds.badge_list_header_view, this, true);
        // Binding runs after inflation so both fields point at the inflated children before the
        // spacer check reads topSpacer.
        ButterKnife.bind(this);
        if (WatchEnvironment.instance.isXiaoXunPro(context) && topSpacer != null) {
            WatchEnvironment.instance.applySpacerMargin(topSpacer);
        }
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }
}
