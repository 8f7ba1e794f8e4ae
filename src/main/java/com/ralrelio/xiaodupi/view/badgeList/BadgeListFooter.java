/*
 * Shows one loading-status line at the end of the badge list. It inflates its layout into itself,
 * binds loadingInfo, and offers setText to the adapter's host, which receives the footer through
 * onBindFooter on each bind.
 */
package com.ralrelio.xiaodupi.view.badgeList;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import unnamed.LayoutIds;
import unnamed.ViewIds2;

public class BadgeListFooter extends RelativeLayout {
    public Context context;
    @BindView(ViewIds2.loadingInfo)
    public TextView loadingInfo;

    public BadgeListFooter(Context context) {
        this(context, null);
    }

    public BadgeListFooter(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public BadgeListFooter(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        this.context = context;
        initView();
    }

    public void initView() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(LayoutIds.badge_list_footer_view, this, true);
        // Must come after inflate: binding looks up loadingInfo among the children just added and
        // fails if they are not there.
        ButterKnife.bind(this);
    }

    public void setText(String text) {
        loadingInfo.setText(text);
    }
}
