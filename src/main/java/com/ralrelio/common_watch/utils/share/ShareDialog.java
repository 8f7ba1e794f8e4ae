/*
 * Presents the enabled share channels as a two-column grid and reports the chosen channel, and the
 * dialog's closing, through a ShareListener. The constructor builds the item list from the
 * channels that ShareChannels reports as enabled. Callers can insert more items through
 * addShareItems. onCreate attaches the grid to the adapter built in the constructor. Item taps
 * pass through ClickGuard before the listener is told the item's share type, and the confirm
 * button only dismisses the dialog.
 */
package com.ralrelio.common_watch.utils.share;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralrelio.common_watch.base.BaseCommonDialog;

import java.util.ArrayList;
import java.util.List;

import unnamed.ClickGuard;
import unnamed.DrawableRes;
import unnamed.FeatureFlags;
import unnamed.IdRes;
import unnamed.LayoutRes;
import unnamed.ShareChannels;
import unnamed.ShareItem;
import unnamed.StyleRes;

public class ShareDialog extends BaseCommonDialog implements OnItemClickListener {

    /**
     * Backing list handed to the adapter in the constructor.
     */
    public List<ShareItem> shareItems = new ArrayList<>();
    public ShareAdapter shareAdapter = new ShareAdapter();

    public RecyclerView recyclerView;


    /**
     * Optional; every use checks it for null first.
     */
    public ShareListener shareListener;


    public ShareDialog(@NonNull Context context) {
        // Tablets get the baseFamilyDialogTheme style. Elsewhere 0 is passed, which for an Android
        // Dialog selects the context's default dialog theme.
        this(context, FeatureFlags.TabletUtils.isTablet() ? StyleRes.baseFamilyDialogTheme : 0);
    }

    public ShareDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        boolean chatShare = ShareChannels.isEnabled(ShareChannels.ShareType.SHARE_TYPE_CHAT);
        boolean momentShare = ShareChannels.isEnabled(ShareChannels.ShareType.SHARE_TYPE_MOMENT);

        // The moment entry is added before the chat entry, so when both are enabled it fills the
        // first grid cell. A disabled channel gets no item, and with neither enabled the grid
        // starts empty.
        if (momentShare) {
            shareItems.add(new ShareItem(DrawableRes.image_haoyouquan,
                    "好友圈", ShareChannels.ShareType.SHARE_TYPE_MOMENT, null));
        }

        if (chatShare) {
            shareItems.add(new ShareItem(DrawableRes.image_weiliao,
                    "微聊", ShareChannels.ShareType.SHARE_TYPE_CHAT, null));
        }
        shareAdapter.setNewData(shareItems);
        shareAdapter.setOnItemClickListener(this);
    }

    public ShareDialog setShareListener(ShareListener shareListener) {
        this.shareListener = shareListener;
        return this;
    }

    /**
     * Inserts into the adapter's data at index, so index must lie between 0 and the current item
     * count. Index 0 puts the new items ahead of the built-in ones.
     */
    public void addShareItems(int index, List<ShareItem> shareItems) {
        shareAdapter.addData(index, shareItems);
    }

    @Override
    public void dismiss() {
        // The listener hears onDismiss before the dialog itself closes, on every path through this
        // method. That includes the confirm button and subclasses that call super.dismiss.
        if (null != this.shareListener) {
            this.shareListener.onDismiss();
        }
        super.dismiss();
    }

    @Override
    public boolean isTouchOutsideCancelable() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return LayoutRes.dialog_share;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(IdRes.btn_confirm).setOnClickListener(v -> onConfirmClick());
        recyclerView = findViewById(IdRes.rv_share);
        // Two columns, so the two built-in channels sit side by side.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        recyclerView.setAdapter(shareAdapter);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Taps rejected by ClickGuard, taps from any other adapter type and positions without an
        // item are all ignored.
        if (ClickGuard.shouldIntercept(adapter, view, position)) {
            return;
        }
        if (!(adapter instanceof ShareAdapter)) {
            return;
        }
        ShareItem item = ((ShareAdapter) adapter).getItem(position);
        if (item == null) {
            return;
        }
        if (null != shareListener) {
            shareListener.onShareTypeSelected(item.getShareType());
        }
    }

    public void onConfirmClick() {
        dismiss();
    }

    public class ShareAdapter extends BaseQuickAdapter<ShareItem, ShareAdapter.ShareItemViewHolder> {

        public ShareAdapter() {
            super(LayoutRes.item_screenshot_share);
        }

        @Override
        public void convert(ShareItemViewHolder helper, ShareItem item) {
            ViewGroup.LayoutParams layoutParams = helper.iconView.getLayoutParams();
            // Width, scale type and background are reset on every bind because
            // view holders are recycled.
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            helper.iconView.setLayoutParams(layoutParams);
            helper.iconView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            helper.iconView.setBackgroundResource(0);
            helper.iconView.setImageResource(item.getIconRes());
            helper.nameView.setText(item.getName());
        }

        @Override
        public ShareItemViewHolder createBaseViewHolder(View view) {
            return new ShareItemViewHolder(view);
        }

        /**
         * Looks up the icon and name views once per holder, so convert does not search the item
         * layout on each bind.
         */
        public class ShareItemViewHolder extends BaseViewHolder {

            public ImageView iconView;
            public TextView nameView;

            public ShareItemViewHolder(View view) {
                super(view);
                iconView = itemView.findViewById(IdRes.iv_image);
                nameView = itemView.findViewById(IdRes.tv_name);
            }
        }
    }


    public interface ShareListener {


        /**
         * 选择某一个分享通道
         *
         * @param shareType 通道类型
         */
        void onShareTypeSelected(ShareChannels.ShareType shareType);


        /**
         * ShareDialog关闭了
         */
        void onDismiss();
    }

}
