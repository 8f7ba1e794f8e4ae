/*
 * Holds typed references to the views of activity_castle_edit. inflate builds the layout with no
 * parent. The private constructor then casts the layout's root to ConstraintLayout and fetches the
 * fifteen child views by id once, so callers read fields instead of repeating lookups. inflate is
 * the only way in this class to create an instance.
 */
package com.ralrelio.zzfamily.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.ralrelio.zzfamily.R;
import com.ralrelio.zzfamily.view.ScaleButton;
import com.ralrelio.zzfamily.view.castle.view.CastleView;
import com.ralrelio.zzfamily.view.designStudio.MoneyView;
import com.ralrelio.zzfamily.view.designStudio.PriceView;

/**
 * View binding for the activity_castle_edit layout: the castle canvas, the balances, the price bar
 * with its 布置 button, and the furniture pages.
 */
public final class ActivityCastleEditBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final CastleView cvCastle;
    @NonNull
    public final MoneyView mvGold;
    @NonNull
    public final MoneyView mvMoonstone;
    @NonNull
    public final MoneyView mvCourseHour;
    @NonNull
    public final ScaleButton sbBack;
    @NonNull
    public final ScaleButton sbDecorate;
    @NonNull
    public final ScaleButton sbClear;
    @NonNull
    public final ScaleButton sbResetLayer;
    @NonNull
    public final TextView tvSelectedNum;
    @NonNull
    public final TextView tvPrice;
    @NonNull
    public final PriceView pvGold;
    @NonNull
    public final PriceView pvMoonStone;
    @NonNull
    public final View viewBorder;
    /**
     * A ConstraintLayout Group sets the visibility of every view it references together, so the
     * views it lists show and hide as one.
     */
    @NonNull
    public final Group groupLock;
    @NonNull
    public final ViewPager2 vpFurniture;

    /**
     * Each findViewById searches the whole tree under rootView and returns the first match. Ids
     * must therefore be unique within the layout for each field to get the intended view.
     */
    private ActivityCastleEditBinding(@NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
        cvCastle = rootView.findViewById(R.id.cvCastle);
        mvGold = rootView.findViewById(R.id.mvGold);
        mvMoonstone = rootView.findViewById(R.id.mvMoonstone);
        mvCourseHour = rootView.findViewById(R.id.mvCourseHour);
        sbBack = rootView.findViewById(R.id.sbBack);
        sbDecorate = rootView.findViewById(R.id.sbDecorate);
        sbClear = rootView.findViewById(R.id.sbClear);
        sbResetLayer = rootView.findViewById(R.id.sbResetLayer);
        tvSelectedNum = rootView.findViewById(R.id.tvSelectedNum);
        tvPrice = rootView.findViewById(R.id.tvPrice);
        pvGold = rootView.findViewById(R.id.pvGold);
        pvMoonStone = rootView.findViewById(R.id.pvMoonStone);
        viewBorder = rootView.findViewById(R.id.viewBorder);
        groupLock = rootView.findViewById(R.id.groupLock);
        vpFurniture = rootView.findViewById(R.id.vpFurniture);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityCastleEditBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the root's layout attributes are not applied until the caller
        // attaches the root. The cast requires the layout's top element to be a ConstraintLayout.
        return new ActivityCastleEditBinding((ConstraintLayout) inflater.inflate(R.layout.activity_castle_edit, null, false));
    }
}
