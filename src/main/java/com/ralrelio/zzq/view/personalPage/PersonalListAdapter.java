package com.ralrelio.zzq.view.personalPage;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrelio.zzq.R;
import com.ralrelio.zzq.model.personalPage.GetZzxyInfo;
import com.ralrelio.zzq.model.personalPage.PersonalListModel;

import java.util.List;

import unnamed.DrawableIds;
import unnamed.ImageLoader;

/**
 * The list of {@link PersonalPageDialog}: position 0 is the header with the occupation and postcard
 * buttons, then one row per model (a postcard, or up to two occupations side by side), and last the
 * footer with the notice for an empty list and the fold button. The models list is the dialog's own,
 * held by reference; the dialog calls notifyDataSetChanged after changing it.
 */
public class PersonalListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** What the list asks of and reports to its dialog. */
    public interface PersonalActionListener {
        /** True on the user's own page, false on another player's; picks the notice wording. */
        boolean isPersonalPage();

        /** True while the occupations are shown, false for the postcards. */
        boolean hasOccupation();

        void onOccupationClicked();

        void onPostcardClicked();

        /** The footer's fold button closes the dialog. */
        void dismiss();
    }

    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;
    private static final int TYPE_FOOTER = 2;

    private final Context context;
    private final List<PersonalListModel> models;
    private PersonalActionListener listener;

    private boolean occupationMode;
    private int viewOffsetX;
    private int viewOffsetY;

    public PersonalListAdapter(Context context, List<PersonalListModel> models) {
        this.context = context;
        this.models = models;
    }

    public void setListener(PersonalActionListener listener) {
        this.listener = listener;
    }

    /**
     * Stores the mode the header highlights and the offset every row is shifted by; they show at
     * the next bind.
     */
    public void setCounts(boolean occupationMode, int viewOffsetY, int viewOffsetX) {
        this.occupationMode = occupationMode;
        this.viewOffsetY = viewOffsetY;
        this.viewOffsetX = viewOffsetX;
    }

    @Override
    public int getItemCount() {
        return models.size() + 2;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_HEADER;
        }
        return position > models.size() ? TYPE_FOOTER : TYPE_ITEM;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        if (viewType == TYPE_HEADER) {
            PersonalListHeader header = new PersonalListHeader(context, null, 0);
            header.setListener(() -> {
                if (listener != null) listener.onPostcardClicked();
            });
            header.occupationButton.setOnClickListener(v -> {
                if (listener != null) listener.onOccupationClicked();
            });
            view = header;
        } else if (viewType == TYPE_FOOTER) {
            PersonalListFooter footer = new PersonalListFooter(context, null, 0);
            footer.setListener(new PersonalListFooter.FooterListener() {
                @Override
                public void onFoldClick() {
                    if (listener != null) listener.dismiss();
                }

                @Override
                public boolean isHidden() {
                    return !models.isEmpty();
                }

                @Override
                public String getNoticeText() {
                    return models.isEmpty() ? emptyNotice() : "";
                }
            });
            view = footer;
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.item_view_personal, parent, false);
        }
        if (view.getLayoutParams() == null) {
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return new RecyclerView.ViewHolder(view) { };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        View view = holder.itemView;
        view.setTranslationX(viewOffsetX);
        view.setTranslationY(viewOffsetY);
        int type = getItemViewType(position);
        if (type == TYPE_HEADER) {
            PersonalListHeader header = (PersonalListHeader) view;
            header.occupationButton.setImageResource(occupationMode ? DrawableIds.btn_zhiye_selected : DrawableIds.btn_zhiye_normal);
            header.postcardButton.setImageResource(occupationMode ? DrawableIds.btn_mingxinpian_normal : DrawableIds.btn_mingxinpian_selected);
        } else if (type == TYPE_FOOTER) {
            ((PersonalListFooter) view).refreshViews();
        } else {
            bindItem(view, models.get(position - 1));
        }
    }

    private void bindItem(View view, PersonalListModel model) {
        ImageView postcard = view.findViewById(R.id.iv_postcard);
        View occupations = view.findViewById(R.id.ll_occupations);
        postcard.setVisibility(model.isOccupation ? View.GONE : View.VISIBLE);
        occupations.setVisibility(model.isOccupation ? View.VISIBLE : View.GONE);
        if (!model.isOccupation) {
            if (model.postCardInfo != null) {
                ImageLoader.with(context).load(model.postCardInfo.getImage()).into(postcard);
            }
            return;
        }
        bindOccupation(model.occupations.size() > 0 ? model.occupations.get(0) : null,
                view.findViewById(R.id.iv_occupation_left), view.findViewById(R.id.tv_occupation_left));
        bindOccupation(model.occupations.size() > 1 ? model.occupations.get(1) : null,
                view.findViewById(R.id.iv_occupation_right), view.findViewById(R.id.tv_occupation_right));
    }

    /** A missing occupation (the odd one out of a pair) leaves its slot invisible. */
    private void bindOccupation(GetZzxyInfo.OccupationInfoBean occupation, ImageView badge, TextView name) {
        int visibility = occupation == null ? View.INVISIBLE : View.VISIBLE;
        badge.setVisibility(visibility);
        name.setVisibility(visibility);
        if (occupation != null) {
            ImageLoader.with(context).load(occupation.getBadge()).into(badge);
            name.setText(occupation.getName());
        }
    }

    private String emptyNotice() {
        boolean own = listener != null && listener.isPersonalPage();
        boolean occupation = listener != null && listener.hasOccupation();
        if (own) {
            return context.getString(occupation ? R.string.notice_personal_no_occupation : R.string.notice_personal_no_postcard);
        }
        return context.getString(occupation ? R.string.notice_other_no_occupation : R.string.notice_other_no_postcard);
    }
}
