/*
 * Feeds a RecyclerView a list of badge rows with one header and one footer around them. Position 0
 * is a BadgeListHeader that shows title. Positions 1 to n are BadgeListItemView rows, each bound
 * to one BadgeItem. The last position is a BadgeListFooter, which the host fills through
 * Listener.onBindFooter. The adapter is the click listener of every row, and it passes the chosen
 * OccupationInfoBean on to Listener.onBadgeClick without the row position.
 */
package com.ralrelio.xiaodupi.view.badgeList;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrelio.xiaodupi.model.badge.BadgeItem;
import com.ralrelio.xiaodupi.model.httpResponseModel.OccupationInfoBean;

import java.util.List;

public class BadgeListAdapter extends RecyclerView.Adapter<BadgeListAdapter.BadgeViewHolder>
        implements BadgeListItemView.OnBadgeClickListener {
    /**
     * The caller's list is stored itself and not copied. Each BadgeItem fills one row, and its
     * index is its adapter position minus one for the header.
     */
    public List<BadgeItem> badges;
    public CharSequence title;

    /**
     * These three values must stay distinct, because getItemViewType returns them and both
     * onCreateViewHolder and onBindViewHolder branch on them.
     */
    public int itemType = 0,
            headerType = 1,
            footerType = 2;

    public interface Listener {
        void onBadgeClick(OccupationInfoBean selectInfo);

        void onBindFooter(BadgeListFooter footer);
    }

    /**
     * May be null for badge clicks, which are then ignored. onBindViewHolder calls onBindFooter on
     * it without a check, so it must be set before the footer is bound.
     */
    public Listener listener;

    /**
     * 勋章班 列表 适配器
     *
     * @param context   上下文
     * @param badgeList 勋章班 列表
     */
    public BadgeListAdapter(Context context, List<BadgeItem> badgeList) {
        this.badges = badgeList;
    }

    public void setTitle(CharSequence title) {
        this.title = title;
    }

    @Override
    public int getItemCount() {
        // One slot for the header and one for the footer, so three badge rows give a count of 5.
        return badges.size() + 2;
    }

    @Override
    public int getItemViewType(int position) {
        // With 3 rows, position 0 is the header and positions 1 to 3 pass position - 1 < 3.
        // Position 4 gives 3, which is not below 3, so it is the footer.
        if (position == 0) {
            return headerType;
        } else if (position - 1 < badges.size()) {
            return itemType;
        } else {
            return footerType;
        }
    }

    /**
     * 重写方法：创建ViewHolder
     *
     * @param parent   ViewGroup容器
     * @param viewType 由getItemViewType返回的viewType，这个viewType将传进这个参数
     * @return 返回需要的ViewHolder
     */
    @Override
    public BadgeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == headerType) {
            BadgeListHeader header = new BadgeListHeader(parent.getContext());
            return new BadgeViewHolder(header);
        } else if (viewType == footerType) {
            BadgeListFooter footer = new BadgeListFooter(parent.getContext());
            return new BadgeViewHolder(footer);
        } else {
            BadgeListItemView itemView = new BadgeListItemView(parent.getContext());
            // Rows fill the parent's width and take their own height.
            itemView.setLayoutParams(new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT,
                    ConstraintLayout.LayoutParams.WRAP_CONTENT));
            // Every row reports its clicks to this adapter, which passes them on to listener.
            itemView.listener = this;
            return new BadgeViewHolder(itemView);
        }
    }

    /**
     * 重写方法，绑定每一个组件的数据
     * 根据 position 绑定不同的数据，
     * @param holder   ViewHolder
     * @param position position
     */
    @Override
    public void onBindViewHolder(BadgeViewHolder holder, int position) {
        if (getItemViewType(position) == headerType) {
            ((BadgeListHeader) holder.view).setTitle(title);
        } else if (getItemViewType(position) == footerType) {
            listener.onBindFooter(((BadgeListFooter) holder.view));
        } else {
            // Subtract the header slot, so position 1 binds badges[0].
            BadgeItem achievement = badges.get(position - 1);
            // The adapter position is stored in the row and comes back with its clicks.
            holder.badgeItemView.bind(achievement, position);
        }
    }

    /**
     * Which field gets filled depends on the constructor Java picks by static type. Header and
     * footer are passed as plain Views and set only view, while rows set only badgeItemView, so
     * each holder leaves one of the two null.
     */
    public class BadgeViewHolder extends RecyclerView.ViewHolder {
        public View view;
        public BadgeListItemView badgeItemView;

        public BadgeViewHolder(View view) {
            super(view);
            this.view = view;
        }

        public BadgeViewHolder(BadgeListItemView badgeItemView) {
            super(badgeItemView);
            this.badgeItemView = badgeItemView;
        }
    }

    @Override
    public void onBadgeClick(OccupationInfoBean selectInfo, int position) {
        if (listener != null) {
            listener.onBadgeClick(selectInfo);
        }
    }
}
