/*
 * Feeds the personal page list: one header row, one content row per PersonalListModel, then one
 * footer row. The adapter implements the header, item and footer listener interfaces itself and
 * hands itself to the header and footer holders. Their clicks and queries therefore come back here
 * and are forwarded to the AdapterListener the screen sets. Header counts are stored by setCounts
 * and read when the header is bound. The notice text and the footer's empty state come from models
 * and the AdapterListener.
 */
package com.ralrelio.xiaodupi.view.personalPage;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrelio.xiaodupi.model.httpResponseModel.OccupationInfoBean;
import com.ralrelio.xiaodupi.model.personalPage.PersonalListModel;

import java.util.List;

import unnamed.DrawableRes;
import unnamed.ImageLoader;
import unnamed.ImageRequest;
import unnamed.LayoutRes;
import unnamed.Logger;
import unnamed.StringRes;

/**
 * 列表适配器
 */
public class PersonalListAdapter extends RecyclerView.Adapter implements PersonalHeaderViewHolder.HeaderViewHolderListener, PersonalItemViewHolder.ItemViewHolderListener, PersonalFooterViewHolder.FooterViewHolderListener {

    public Context context;
    /**
     * Chooses what the header shows: true shows occupationCount on tab 0, false shows
     * postcardCount on tab 1.
     */
    public boolean countVisible = false;
    public int occupationCount  = 0;
    public int postcardCount    = 0;

    /**
     * 视图类型
     */
    public int itemViewType   = 0;
    public int headerViewType = 1;
    public int footerViewType = 2;

    /**
     * Kept by reference, so the caller's later changes to the list appear on the next notify. It
     * must not be null, since every size check reads it.
     */
    public List<PersonalListModel> models;

    public AdapterListener listener;

    public PersonalListAdapter(Context context, List<PersonalListModel> items) {
        super();
        this.context = context;
        this.models = items;

    }

    public void setListener(AdapterListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean hasItems() {
        return models.size() > 0;
    }

    /**
     * 获取类型
     */
    @Override
    public int getItemViewType(int position) {
        // Position 0 is the header, and anything past models.size() is the footer. With 3 models,
        // positions 1–3 are items and 4 is the footer; with none, position 1 is already the
        // footer.
        if (position == 0) {
            return headerViewType;
        }
        if (position > models.size()) {
            return footerViewType;
        }
        return itemViewType;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == headerViewType) {
            View rootView = LayoutInflater.from(context).inflate(LayoutRes.header_personal_zzxy, parent, false);
            return new PersonalHeaderViewHolder(rootView);
        }else if (viewType == itemViewType) {
            View rootView = LayoutInflater.from(context).inflate(LayoutRes.item_view_personal_zzxy, parent, false);
            return new PersonalItemViewHolder(rootView);
        }
        // Any type other than header and item falls through to the footer layout.
        View rootView = LayoutInflater.from(context).inflate(LayoutRes.footer_personal_zzxy, parent, false);
        return new PersonalFooterViewHolder(rootView);
    }

    @Override
    public int getItemCount() {
        // The two extra rows are the header and footer, so an empty list still shows both.
        return models.size() + 2;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        if (getItemViewType(position) == headerViewType) {
            PersonalHeaderViewHolder headerViewHolder = (PersonalHeaderViewHolder) holder;
            // Setting the listener on every bind keeps a reused holder pointed at this adapter.
            headerViewHolder.setListener(this);
            if (countVisible) {
                headerViewHolder.setCount(occupationCount, true);
            }else {
                headerViewHolder.setCount(postcardCount, false);
            }
        }else if (getItemViewType(position) == itemViewType) {
            PersonalItemViewHolder itemViewHolder = (PersonalItemViewHolder) holder;
            // Item rows start at position 1, so the model index is position - 1.
            PersonalListModel item = models.get(position - 1);
            // The layout is set first, so the postcard or occupation views filled below are
            // already shown or hidden for this row type.
            itemViewHolder.updateLayout(item.isOccupation, position);
            if (!item.isOccupation) {
                if (item.postCardInfo!=null) {
                    ImageRequest loader = ImageLoader.with(context).load(item.postCardInfo.getImage());
                    loader.placeholder(DrawableRes.img_zhanweitu1);
                    loader.into(itemViewHolder.postcard);
                    // isRare() is text here, and the rare marker shows only when it ends with "1".
                    itemViewHolder.ivRare
                            .setVisibility(item.postCardInfo.isRare()
                                    .endsWith("1")
                                    ? View.VISIBLE
                                    : View.GONE);
                }

            }else {
                // An occupation row must hold at least one entry, because the first is read
                // without a size check. The second entry is optional.
                OccupationInfoBean left = item.occupations.get(0);
                OccupationInfoBean right = null;
                if (item.occupations.size() > 1) {
                    right = item.occupations.get(1);
                }

                ImageRequest leftRequest = ImageLoader.with(context).load(left.getBadge());
                leftRequest.placeholder(DrawableRes.img_zhanweitu1);
                leftRequest.into(itemViewHolder.leftImage);
                // Concatenating with "" turns a null name into the text "null" instead of passing
                // null to setText.
                itemViewHolder.leftName.setText(""+left.getName());
                // Only a vip value of 1 shows the VIP badge.
                boolean isVip = left.getVip() == 1;
                itemViewHolder.leftVip.setVisibility(isVip ? View.VISIBLE : View.GONE);

                // With only one occupation, the right-hand views are hidden, undoing the VISIBLE
                // that updateLayout set.
                if (right == null) {
                    //如果没有职业．隐藏
                    itemViewHolder.rightImage.setVisibility(View.GONE);
                    itemViewHolder.rightVip.setVisibility(View.GONE);
                    itemViewHolder.rightName.setVisibility(View.GONE);
                }else {
                    Logger.log("onBindViewHolder: "+right.getName()+" "+right.getBadge());
                    ImageLoader.with(context)
                            .load(right.getBadge())
                            .into(itemViewHolder.rightImage);
                    itemViewHolder.rightName.setText(""+right.getName());
                    boolean rVip = right.getVip() == 1;

                    itemViewHolder.rightVip.setVisibility(rVip ? View.VISIBLE : View.GONE);
                }
            }

        }else {
            PersonalFooterViewHolder footerViewHolder = (PersonalFooterViewHolder) holder;
            footerViewHolder.setListener(this);
            footerViewHolder.refresh();
        }
    }

    /**
     * This only stores the values. The header shows them the next time it is bound, so the caller
     * must notify the adapter afterwards.
     */
    public void setCounts(boolean isOccupationVisible, int occupationCount, int postcardCount) {
        this.countVisible   = isOccupationVisible;
        this.occupationCount = occupationCount;
        this.postcardCount = postcardCount;
    }

    @Override
    public void onFoldClicked() {
        if (listener != null) {
            listener.onPostcardClicked();
        }
    }

    @Override
    public void onOccupationClicked() {
        if (listener != null) {
            listener.onOccupationClicked();
        }
    }

    @Override
    public String getNoticeText() {
        // Any content gives an empty notice. With none, the text depends on whose page it is and
        // which mode is active; for example, your own page in occupation mode gives
        // notice_personal_no_occupation. listener is read without a null check, so it must be set
        // before an empty list is bound.
        if (models.size() == 0) {
            if (listener.isPersonalPage()) {
                if (listener.isOccupationMode()) {
                    return context.getString(StringRes.notice_personal_no_occupation);
                }else {
                    return context.getString(StringRes.notice_personal_no_postcard);
                }
            }else {
                if (listener.isOccupationMode()) {
                    return context.getString(StringRes.notice_other_no_occupation);
                }else {
                    return context.getString(StringRes.notice_other_no_postcard);
                }
            }
        }
        return "";
    }

    public interface AdapterListener {
        void onOccupationClicked();
        void onPostcardClicked();
        boolean isPersonalPage();
        boolean isOccupationMode();
    }


}
