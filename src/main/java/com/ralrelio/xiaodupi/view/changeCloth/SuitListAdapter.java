/*
 * A RecyclerView adapter that shows one SuitItemView per suit in the list it holds by reference.
 * It registers itself as each row's SuitItemListener and forwards every callback to a single
 * AdapterListener, answering false to both queries when none is set. Row clicks are reported with
 * the position of the clicked view, and refresh rebinds every row after the list contents change.
 */
package com.ralrelio.xiaodupi.view.changeCloth;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrelio.xiaodupi.model.httpResponseModel.WardrobeInfoBean;
import com.ralrelio.xiaodupi.model.httpResponseModel.WardrobeResultBean;

import java.util.List;

import unnamed.ClickGuard;

/**
 * 套装列表Adapter
 */

public class SuitListAdapter extends RecyclerView.Adapter<SuitListAdapter.SuitViewHolder> implements View.OnClickListener, SuitItemView.SuitItemListener {
    /**
     * Overwritten by every onBindViewHolder, so it holds the last bound position, which is not
     * necessarily the clicked row; onClick uses it only when the view's parent is not a
     * RecyclerView.
     */
    public int position;
    public AdapterListener listener;
    public List<WardrobeResultBean> suits;

    public SuitListAdapter(Context context, List<WardrobeResultBean> suits) {
        this.suits = suits;
    }

    public interface AdapterListener {
        void onItemClick(View view, int position);

        void onClothSelected(WardrobeInfoBean wardrobeInfoBean, Runnable onAnimationFinished);

        void onSpreadChanged(SuitItemView suitItemView, boolean isSpread);

        boolean isWardrobeEquipped(String wardrobeId);

        boolean isSuitSaved(List<String> wardrobeIds, String suitId);
    }

    @Override
    public void onClothSelected(WardrobeInfoBean wardrobeInfoBean, Runnable onAnimationFinished) {
        if (listener != null) {
            listener.onClothSelected(wardrobeInfoBean, onAnimationFinished);
        }
    }

    @Override
    public void onSpreadChanged(SuitItemView suitItemView, boolean isSpread) {
        if (listener != null) {
            listener.onSpreadChanged(suitItemView, isSpread);
        }
    }

    @Override
    public SuitViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        SuitItemView suitItemView = new SuitItemView(parent.getContext());
        // Each row reports to the adapter, which relays to AdapterListener, so the outer listener
        // can be set or replaced after rows are created.
        suitItemView.listener = this;

        return new SuitViewHolder(suitItemView);
    }

    @Override
    public void onBindViewHolder(SuitViewHolder holder, int position) {
        this.position = position;
        WardrobeResultBean wardrobeResultBean = suits.get(position);

        holder.itemView.bind(wardrobeResultBean, this.position);
        // A single adapter instance serves as the click listener for all rows.
        holder.itemView.setOnClickListener(this);
    }

    @Override
    public boolean isWardrobeEquipped(String wardrobeId) {
        if (listener != null) {
            return listener.isWardrobeEquipped(wardrobeId);
        }
        // With no listener, wardrobes count as not equipped and suits as not saved, so rows bind
        // with unselected clothes.
        return false;
    }

    @Override
    public boolean isSuitSaved(List<String> wardrobeIds, String suitId) {
        if (listener != null) {
            return listener.isSuitSaved(wardrobeIds, suitId);
        }
        return false;
    }

    public void refresh() {
        this.notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        return suits.size();
    }

    @Override
    public void onClick(View v) {
        if (ClickGuard.onClick(v)) return;
        if (listener != null) {
            // Sends the position looked up from the clicked view.
            int clickedPosition = v.getParent() instanceof RecyclerView
                    ? ((RecyclerView) v.getParent()).getChildAdapterPosition(v) : position;
            // A view already removed from the adapter yields NO_POSITION, and the click is
            // dropped.
            if (clickedPosition == RecyclerView.NO_POSITION) return;
            listener.onItemClick(v, clickedPosition);
        }
    }

    public class SuitViewHolder extends RecyclerView.ViewHolder {
        /**
         * Holds the same view as the base class's itemView but typed as SuitItemView, which lets
         * onBindViewHolder call bind without a cast.
         */
        public SuitItemView itemView;

        public SuitViewHolder(SuitItemView itemView) {
            super(itemView);
            this.itemView = itemView;
        }
    }
}
