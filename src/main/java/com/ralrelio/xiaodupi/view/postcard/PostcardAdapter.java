/*
 * Feeds a RecyclerView with a header row, one PostcardItemView per postcard and a thin blank
 * footer, so a postcard's adapter position is its list index plus one. The header's views are
 * looked up when its holder is created and kept in titleButton and redDotView. Item views send
 * expand and voice taps to this adapter, which passes them on to an optional
 * PostcardAdapterListener. The header's message-center button hides redDotView and opens
 * MessageCenterActivity.
 */
package com.ralrelio.xiaodupi.view.postcard;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrelio.common_watch.view.soundbutton.SoundButton;
import com.ralrelio.xiaodupi.main.postcard.MessageCenterActivity;
import com.ralrelio.xiaodupi.model.httpResponseModel.PostcardInfo;

import java.util.List;

import unnamed.IdRes;
import unnamed.LayoutRes;
import unnamed.Logger;
import unnamed.UserAccount;

public class PostcardAdapter extends RecyclerView.Adapter<PostcardAdapter.PostcardViewHolder> implements PostcardItemView.PostcardItemListener, View.OnClickListener {
    /**
     * onHeaderReady is called without a null check, so a listener must be set before the header
     * holder is created.
     */
    public interface PostcardAdapterListener {
        void onHeaderReady();

        void onExpandChanged(PostcardItemView view, boolean isExpand);

        void onVoiceClicked(PostcardItemView view);
    }

    /**
     * Header and footer holders use the View constructor and leave postcardItemView null;
     * onBindViewHolder reads it only for item rows.
     */
    public class PostcardViewHolder extends RecyclerView.ViewHolder {
        public PostcardItemView postcardItemView;


        public PostcardViewHolder(View itemView) {
            super(itemView);
        }

        public PostcardViewHolder(PostcardItemView itemView) {
            super(itemView);
            postcardItemView = itemView;
        }
    }

    public Context context;
    public List<PostcardInfo> postcards;
    public int viewTypeItem = 0;
    public int viewTypeHeader = 1;
    public int viewTypeFooter = 2;
    public PostcardAdapterListener listener;

    /**
     * Assigned each time a header holder is created and null until then.
     */
    public Button titleButton;

    public PostcardAdapter(@NonNull Context context, @NonNull List<PostcardInfo> postcards) {
        this.context = context;
        this.postcards = postcards;
    }

    // Position 0 is the header, positions past the list are the footer.
    @Override
    public int getItemViewType(int position) {
        // With three postcards the count is five: position 0 is the header, 1 to 3 are items, and
        // 4 (size + 1) is the footer.
        if (position == 0) {
            return viewTypeHeader;
        }
        if (position > postcards.size()) {
            return viewTypeFooter;
        }
        return viewTypeItem;
    }

    @NonNull
    @Override
    public PostcardViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == viewTypeHeader) {
            View headerView = LayoutInflater.from(context).inflate(LayoutRes.postcard_list_header,
                    null, false);
            Space topSpacer = headerView.findViewById(IdRes.topSpacer);
            // The spacer is adjusted only when UserAccount reports it enabled and the header
            // layout contains it.
            if (UserAccount.Companion.isEnabled() && null != topSpacer) {
                UserAccount.Companion.applyTopSpacer(topSpacer);
            }

            titleButton = headerView.findViewById(IdRes.titleView);

            SoundButton postcardButton = headerView.findViewById(IdRes.btn_message_center);
            postcardButton.setOnClickListener(this);

            redDotView = (ImageView) headerView.findViewById(IdRes.iv_red_dot_message_center);

            // Called after titleButton and redDotView are assigned, so the listener can already
            // use them.
            listener.onHeaderReady();
            return new PostcardViewHolder(headerView);
        } else if (viewType == viewTypeFooter) {
            View footerView = new View(context);
            // The footer spans the width and is 20 raw pixels high, not dp.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 20);
            footerView.setLayoutParams(params);
            return new PostcardViewHolder(footerView);
        }
        PostcardItemView itemView = new PostcardItemView(context);
        itemView.listener = this;
        return new PostcardViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull PostcardViewHolder holder, int position) {
        if (getItemViewType(position) == viewTypeHeader || getItemViewType(position) == viewTypeFooter) {
            return;
        }

        // Shifts by one to skip the header, so position 1 binds postcards.get(0).
        PostcardInfo info = postcards.get(position - 1);
        PostcardItemView view = holder.postcardItemView;
        view.setData(info);
        // A tap anywhere on the item runs the same handler as a tap on its image, fast-click guard
        // included; each bind replaces the previous listener.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v instanceof PostcardItemView) {
                    PostcardItemView itemView = (PostcardItemView) v;
                    itemView.didClickPostcardImage();
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return postcards.size() + 2;
    }

    @Override
    public void onExpandChanged(PostcardItemView view, boolean isExpand) {
        // Forwarded only when a listener is set; the item view applies the change itself.
        if (listener != null) {
            listener.onExpandChanged(view, isExpand);
        }
    }

    @Override
    public void onVoiceClicked(PostcardItemView view) {
        if (listener != null) {
            listener.onVoiceClicked(view);
        }
    }

    /**
     * onClick needs a header holder to have been created first, because this field is assigned
     * there.
     */
    public ImageView redDotView;

    @Override
    public void onClick(View v) {
        Logger.info("点击了明信片页面右上角消息中心按钮");
        redDotView.setVisibility(View.INVISIBLE);
        MessageCenterActivity.Companion.start(context);
    }
}
