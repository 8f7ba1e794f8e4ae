/*
 * Inflates the castle list footer into this layout and passes taps on its refresh button to an
 * optional callback. The button listener is wired once in the constructor and reads the callback
 * at tap time, so setOnClickRefresh may be called at any point afterwards. Child views are found
 * through a per-instance cache keyed by id.
 */
package com.ralrelio.zzfamily.ui.castle;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ralrelio.zzfamily.R;
import com.ralrelio.zzfamily.view.ScaleButton;

import java.util.HashMap;

import kotlin.jvm.functions.Function0;
import unnamed.ClickGuard;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import unnamed.ViewIdResources;

public final class CastleFooterView extends ConstraintLayout {

    // Fills in null attributes and a zero style when the matching mask bits are set
    public CastleFooterView(Context context, AttributeSet attributeSet, int i, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        this(context, (mask & 2) != 0 ? null : attributeSet, (mask & 4) != 0 ? 0 : i);
    }

    /**
     * Null until setOnClickRefresh is called, and a tap before then does nothing.
     */
    public Function0<Unit> onClickRefresh;
    public HashMap<Integer, View> cachedViews;

    public CastleFooterView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        Intrinsics.checkNotNullParameter(context, "context");
        // The layout must be attached to this view before the lookup below, or the refresh button
        // could not be found.
        LayoutInflater.from(context).inflate(R.layout.castle_list_footer_view, this, true);
        ((ScaleButton) _$_findCachedViewById(ViewIdResources.sbRefresh)).setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view) {
                Function0<Unit> onClickRefresh;
                // The callback runs only when ClickGuard.onClick returns false for the tapped view
                // and a callback has been set.
                if (!ClickGuard.onClick(view) && (onClickRefresh = CastleFooterView.getOnClickRefresh(CastleFooterView.this)) != null) {
                    onClickRefresh.invoke();
                }
            }
        });
    }

    public static final Function0<Unit> getOnClickRefresh(CastleFooterView view) {
        return view.onClickRefresh;
    }

    public final void setOnClickRefresh(Function0<Unit> action) {
        Intrinsics.checkNotNullParameter(action, "onClickRefresh");
        onClickRefresh = action;
    }

    /**
     * Creates the map on first use and stores each findViewById result by id. A null result is
     * stored too, but it is searched for again on the next call because get returns null.
     */
    public View _$_findCachedViewById(int i) {
        if (this.cachedViews == null) {
            this.cachedViews = new HashMap<>();
        }
        View view = this.cachedViews.get(Integer.valueOf(i));
        if (view == null) {
            view = findViewById(i);
            this.cachedViews.put(Integer.valueOf(i), view);
        }
        return view;
    }
}
