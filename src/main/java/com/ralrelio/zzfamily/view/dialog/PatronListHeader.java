/*
 * A header view that shows patron type tabs in a four-column grid and reports tab taps to a
 * listener as the tapped type's string. The constructor inflates and binds the layout, then calls
 * setupViews, which creates the PatronListTypeAdapter, installs the item click handler and
 * attaches the adapter, so the adapter exists before any other method can run. showTypes loads a
 * list and preselects a type without calling the listener. User taps go through the click handler,
 * which moves the selection in the adapter and then calls selectListener. getCurrentType reads the
 * adapter's selection back.
 */
package com.ralrelio.zzfamily.view.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.ralrelio.zzfamily.R;
import com.ralrelio.zzfamily.databinding.HeaderPatronListBinding;
import com.ralrelio.zzfamily.model.patron.PatronType;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import unnamed.ClickGuard;

public final class PatronListHeader extends ConstraintLayout {
    public final HeaderPatronListBinding binding;
    /**
     * Created in setupViews during construction; the accessor and the methods below throw the
     * Kotlin uninitialized-property error if it is null.
     */
    public PatronListTypeAdapter adapter;
    /**
     * Stays null until setOnSelectListener is called; taps before that still move the selection
     * but notify no one.
     */
    public Function1<? super String, Unit> selectListener;

    /**
     * Static accessor used by the anonymous click handler; it returns the adapter or throws if the
     * adapter has not been set.
     */
    public static final PatronListTypeAdapter getAdapter(PatronListHeader header) {
        PatronListTypeAdapter patronListTypeAdapter = header.adapter;
        if (patronListTypeAdapter != null) {
            return patronListTypeAdapter;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
        throw null;
    }

    public static final Function1 getSelectListener(PatronListHeader header) {
        return header.selectListener;
    }

    /**
     * Replaces the adapter data with typeList, then selects the first entry whose type equals
     * defaultType; if none matches, selectByType changes nothing. The listener is not called for
     * this selection.
     */
    public final void showTypes(String defaultType, List<PatronType> typeList) {
        Intrinsics.checkParameterIsNotNull(defaultType, "default");
        Intrinsics.checkParameterIsNotNull(typeList, "typeList");
        PatronListTypeAdapter patronListTypeAdapter = this.adapter;
        if (patronListTypeAdapter != null) {
            patronListTypeAdapter.setNewData(typeList);
            PatronListTypeAdapter patronListTypeAdapter2 = this.adapter;
            if (patronListTypeAdapter2 != null) {
                patronListTypeAdapter2.selectByType(defaultType);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
            throw null;
        }
    }

    /**
     * Must run before the adapter is used; the constructor calls it right after binding.
     */
    public final void setupViews() {
        HeaderPatronListBinding headerPatronListBinding = this.binding;
        PatronListTypeAdapter patronListTypeAdapter = new PatronListTypeAdapter();
        this.adapter = patronListTypeAdapter;
        if (patronListTypeAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
            throw null;
        }
        patronListTypeAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public final void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int i) {
                // Taps the guard rejects are dropped, and tapping the tab that is already selected
                // is ignored, so the listener fires only when the selection actually moves, for
                // example from position 0 to 2.
                if (!ClickGuard.onItemClick(baseQuickAdapter, view, i)) {
                    if (PatronListHeader.getAdapter(PatronListHeader.this).getSelectedPosition() != i) {
                        PatronListHeader.getAdapter(PatronListHeader.this).selectPosition(i);
                        // Read after selectPosition so it returns the newly tapped item, whose
                        // type string is then passed to the listener.
                        PatronType type = PatronListHeader.getAdapter(PatronListHeader.this).getSelectedItem();
                        Function1 selectListener = PatronListHeader.getSelectListener(PatronListHeader.this);
                        if (selectListener != null) {
                            Unit unit = (Unit) selectListener.invoke(type.getType());
                        }
                    }
                }
            }
        });
        RecyclerView recyclerView = headerPatronListBinding.typeList;
        Intrinsics.checkExpressionValueIsNotNull(recyclerView, "mBinding.rvTypeList");
        // Four tabs per row, so a list of six types fills one row and two cells of the next.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        RecyclerView recyclerView2 = headerPatronListBinding.typeList;
        Intrinsics.checkExpressionValueIsNotNull(recyclerView2, "mBinding.rvTypeList");
        PatronListTypeAdapter patronListTypeAdapter2 = this.adapter;
        if (patronListTypeAdapter2 != null) {
            recyclerView2.setAdapter(patronListTypeAdapter2);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
            throw null;
        }
    }

    /**
     * The selected type, or "" while nothing is selected (no default type shown in the list).
     */
    public final String getCurrentType() {
        PatronListTypeAdapter patronListTypeAdapter = this.adapter;
        if (patronListTypeAdapter != null) {
            return patronListTypeAdapter.getSelectedPosition() == -1 ? "" : patronListTypeAdapter.getSelectedItem().getType();
        }
        Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
        throw null;
    }

    /**
     * Default-arguments constructor: bit 2 of mask replaces attributeSet with null and bit 4
     * replaces defStyleAttr with 0, so mask 6 yields (context, null, 0).
     */
    public PatronListHeader(Context context, AttributeSet attributeSet, int defStyleAttr, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        this(context, (mask & 2) != 0 ? null : attributeSet, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    public final void setOnSelectListener(Function1<? super String, Unit> function1) {
        Intrinsics.checkParameterIsNotNull(function1, "selectListener");
        this.selectListener = function1;
    }

    public PatronListHeader(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        Intrinsics.checkParameterIsNotNull(context, "context");
        // Inflating with this as the parent attaches the layout's views to this ConstraintLayout
        // before they are bound.
        HeaderPatronListBinding bind = HeaderPatronListBinding.bind(LayoutInflater.from(context).inflate(R.layout.header_patron_list, this));
        Intrinsics.checkExpressionValueIsNotNull(bind, "HeaderPatronListBinding.bind(view)");
        this.binding = bind;
        // Runs last because setupViews reads binding.typeList.
        setupViews();
    }
}
