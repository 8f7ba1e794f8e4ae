/*
 * Adapter that shows friends in a RecyclerView as a header row, one row per friend, and a footer
 * row. getItemCount and getItemViewType map positions to these three row kinds. onCreateViewHolder
 * inflates the matching layout, and onBindViewHolder passes the friend at position minus one to
 * the item holder. The click callbacks and myRank are stored by the setters, and the holders read
 * them only when a click happens or a footer is bound. The footer sizes itself from the screen and
 * the friend count, and shows rank text based on login and rank state.
 */
package com.ralrelio.xiaodupi.view.friend;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrelio.common_watch.view.ZZAvatarView;
import com.ralrelio.xiaodupi.model.friend.ZZFriend;
import com.ralrelio.common_watch.view.MagicTextView;
import com.ralrelio.common_watch.view.RedDotView;

import java.util.List;

import unnamed.DrawableRes;
import unnamed.GlobalState;
import unnamed.IdRes;
import unnamed.LayoutRes;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import unnamed.ScreenUtils;
import unnamed.ShareManager;
import unnamed.Md5Utils;
import kotlin.Unit;

/**
 * 朋友列表适配器
 */

public final class FriendListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The list is stored as passed and not copied, so item count and binding follow its current
     * size and contents.
     */
    private final List<ZZFriend> friends;
    /**
     * All three callbacks may stay null; every click listener checks for null first, so an unset
     * callback makes the tap do nothing.
     */
    private Function0<Unit> entranceCallback;
    private Function0<Unit> placeholderCallback;
    private Function1<? super ZZFriend, Unit> itemClickCallback;
    /**
     * Read only by FooterViewHolder.bind, so a new value shows up only after the footer row is
     * bound again.
     */
    private String myRank;

    private static final class Companion {

        /**
         * Header is position 0, items are positions 1 through the list size, and the footer is the
         * single position after them.
         */
        static final int VIEW_TYPE_HEADER = 0;
        static final int VIEW_TYPE_ITEM = 1;
        static final int VIEW_TYPE_FOOTER = 2;

        private Companion() {
        }
    }

    public FriendListAdapter(List<ZZFriend> dataList) {
        super();
        friends = dataList;
    }

    public final List<ZZFriend> getFriends() {
        return friends;
    }


    @Override
    public int getItemCount() {
        // The two extra slots are the header and the footer, so an empty list still yields 2 rows.
        return friends.size() + 2;
    }

    @Override
    public int getItemViewType(int position) {
        // With 3 friends, position 0 is the header, positions 1 to 3 are items, and position 4
        // (greater than 3) is the footer.
        return position == 0
                ? Companion.VIEW_TYPE_HEADER
                : position > friends.size()
                ? Companion.VIEW_TYPE_FOOTER
                : Companion.VIEW_TYPE_ITEM;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The type is worked out again from the position, and each case casts only after an
        // instanceof check, so a mismatched holder is left unbound instead of throwing.
        switch (getItemViewType(position)) {
            case Companion.VIEW_TYPE_HEADER: {
                if (holder instanceof HeaderViewHolder) {
                    ((HeaderViewHolder) holder).bind();
                }
                break;
            }
            case Companion.VIEW_TYPE_ITEM: {
                if (holder instanceof ItemViewHolder) {
                    ((ItemViewHolder) holder).bind(friends.get(position - 1));
                }
                break;
            }
            case Companion.VIEW_TYPE_FOOTER: {
                if (holder instanceof FooterViewHolder) {
                    ((FooterViewHolder) holder).bind();
                }
                break;
            }
            default: {
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case Companion.VIEW_TYPE_HEADER: {
                final View header = LayoutInflater.from(parent.getContext()).inflate(LayoutRes.header_friend_list, parent, false);
                return new HeaderViewHolder(header);
            }
            case Companion.VIEW_TYPE_ITEM: {
                final View header = LayoutInflater.from(parent.getContext()).inflate(LayoutRes.item_friend_list, parent, false);
                return new ItemViewHolder(header);
            }
            case Companion.VIEW_TYPE_FOOTER: {
                final View header = LayoutInflater.from(parent.getContext()).inflate(LayoutRes.footer_friend_list, parent, false);
                return new FooterViewHolder(header);
            }
            default: {
                // Any unknown view type falls back to the friend row layout, so this method never
                // returns null.
                final View header = LayoutInflater.from(parent.getContext()).inflate(LayoutRes.item_friend_list, parent, false);
                return new ItemViewHolder(header);
            }
        }
    }

    /**
     * 入口点击
     */
    public final void setEntranceCallback(Function0<Unit> callback) {
        entranceCallback = callback;
    }

    /**
     * 占位符点击
     */
    public final void setPlaceholderCallback(Function0<Unit> callback) {
        placeholderCallback = callback;
    }

    /**
     * 好友点击
     */
    public final void setItemClickCallback(Function1<? super ZZFriend, Unit> callback) {
        itemClickCallback = callback;
    }

    /**
     * 我的排名
     */
    public final void setMyRank(String s) {
        myRank = s;
    }

    public final class HeaderViewHolder extends RecyclerView.ViewHolder {

        public HeaderViewHolder(View itemView) {
            super(itemView);
        }

        public final void bind() {

        }

    }

    public final class FooterViewHolder extends RecyclerView.ViewHolder {

        public FooterViewHolder(View itemView) {
            super(itemView);
            ((ImageView) itemView.findViewById(IdRes.ivFooterEntrance)).setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    // The field is read at click time, not at construction time, so a callback set
                    // after the footer exists still takes effect.
                    final Function0<Unit> callback
                            = entranceCallback;
                    if (callback != null) {
                        final Unit result = callback.invoke();
                    }
                }
            });
            ((ImageView) itemView.findViewById(IdRes.ivFooterPlaceholder)).setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    final Function0<Unit> callback
                            = placeholderCallback;
                    if (callback != null) {
                        final Unit result = callback.invoke();
                    }
                }
            });
        }

        public final void bind() {
            // These three values are scaled by screen width divided by 320, so the footer keeps
            // the same proportions on screens of any width.
            final int padTop = 92;
            final int padBottom = 110;
            final int height = 179;
            final int totalSpace = ScreenUtils.getScreenWidth();
            final int totalHeight = ScreenUtils.getScreenHeight();
            // Integer division truncates. For example, a width of 360 gives 360*179/320 = 201.
            final int frameSpace = totalSpace * height / 320;
            final int topSpace = totalSpace * padTop / 320;
            final int bottomSpace = totalSpace * padBottom / 320;
            // The bottom value is counted once per friend. With width 320, height 640 and 3
            // friends: 92 + 3*110 = 422, which leaves 218.
            final int fixedSpace = topSpace + bottomSpace * getFriends().size();
            final int restSpace = totalHeight - fixedSpace;
            // The footer takes the larger value. In the example, 218 beats 179. With 5 friends,
            // 640 - 642 = -2, so it falls back to the 179 minimum.
            itemView.getLayoutParams().height = restSpace > frameSpace
                    ? restSpace
                    : frameSpace;

            // When logged out, all three views are hidden with INVISIBLE rather than GONE, so they
            // still keep their layout space.
            if (GlobalState.Companion.getInstance().isLogin()) {
                ((ImageView) itemView.findViewById(IdRes.ivMe)).setVisibility(View.VISIBLE);
                // If the competition check is false, the fixed prompt text is shown without
                // looking at the rank setting or myRank.
                if (ShareManager.isCompetitionOpen()) {
                    if (GlobalState.Companion.getInstance().isRankEnabled()) {
                        // A null or empty rank shows the same fixed prompt text as the closed
                        // competition case.
                        if (myRank == null || myRank.length() == 0) {
                            ((MagicTextView) itemView.findViewById(IdRes.mtvMyRank)).setText("去只只竞赛");
                        } else {
                            // A numeric rank is wrapped in the ordinal phrase. Any other non-empty
                            // value is shown after the prefix unchanged.
                            boolean valueOfInt = Md5Utils.isNumber(myRank == null ? "暂无名次" : myRank);
                            ((MagicTextView) itemView.findViewById(IdRes.mtvMyRank)).setText(valueOfInt ? "我：第" + myRank + '名' : "我：" + myRank);
                        }
                        ((MagicTextView) itemView.findViewById(IdRes.mtvMyRank)).setVisibility(View.VISIBLE);
                        ((ImageView) itemView.findViewById(IdRes.ivRankBoard)).setVisibility(View.VISIBLE);
                    } else {
                        ((MagicTextView) itemView.findViewById(IdRes.mtvMyRank)).setVisibility(View.INVISIBLE);
                        ((ImageView) itemView.findViewById(IdRes.ivRankBoard)).setVisibility(View.INVISIBLE);
                    }
                } else {
                    ((MagicTextView) itemView.findViewById(IdRes.mtvMyRank)).setText("去只只竞赛");
                    ((MagicTextView) itemView.findViewById(IdRes.mtvMyRank)).setVisibility(View.VISIBLE);
                    ((ImageView) itemView.findViewById(IdRes.ivRankBoard)).setVisibility(View.VISIBLE);
                }
            } else {
                ((MagicTextView) itemView.findViewById(IdRes.mtvMyRank)).setVisibility(View.INVISIBLE);
                ((ImageView) itemView.findViewById(IdRes.ivMe)).setVisibility(View.INVISIBLE);
                ((ImageView) itemView.findViewById(IdRes.ivRankBoard)).setVisibility(View.INVISIBLE);
            }
        }
    }


    public final class ItemViewHolder extends RecyclerView.ViewHolder {

        /**
         * Set by bind and read by the click listener, so a tap sends whichever friend this
         * recycled holder last showed.
         */
        private ZZFriend friend;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ((ImageView) itemView.findViewById(IdRes.ivItemBg)).setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    final Function1<? super ZZFriend, Unit> callback
                            = itemClickCallback;
                    if (callback != null) {
                        final ZZFriend zzFriend = friend;
                        // If the row is clicked before any bind, friend is still null and this
                        // throws a NullPointerException.
                        if (zzFriend == null) throw null;
                        final Unit result = callback.invoke(zzFriend);
                    }
                }
            });
        }

        /**
         * Every view is set on each call, in both branches. Recycled holders need this so state
         * from a previous friend does not carry over.
         */
        public final void bind(ZZFriend friendModel) {
            friend = friendModel;

            // a missing rank hides the rank icon
            final String rank = friendModel.getRank();
            // A switch on a String throws on null, so null is turned into an empty string, which
            // falls to the default case.
            switch (rank != null ? rank : "") {
                case "1": {
                    ((ImageView) itemView.findViewById(IdRes.ivRank)).setVisibility(View.VISIBLE);
                    ((ImageView) itemView.findViewById(IdRes.ivRank)).setImageResource(DrawableRes.image_paiming_1);
                    break;
                }
                case "2": {
                    ((ImageView) itemView.findViewById(IdRes.ivRank)).setVisibility(View.VISIBLE);
                    ((ImageView) itemView.findViewById(IdRes.ivRank)).setImageResource(DrawableRes.image_paiming_2);
                    break;
                }
                case "3": {
                    ((ImageView) itemView.findViewById(IdRes.ivRank)).setVisibility(View.VISIBLE);
                    ((ImageView) itemView.findViewById(IdRes.ivRank)).setImageResource(DrawableRes.image_paiming_3);
                    break;
                }
                default:
                    ((ImageView) itemView.findViewById(IdRes.ivRank)).setVisibility(View.GONE);
            }

            ((ZZAvatarView) itemView.findViewById(IdRes.avatar)).setAvatar(
                    friendModel.getImage(),
                    friendModel.getAvatarBorder());
            ((TextView) itemView.findViewById(IdRes.tvUsername)).setText(friendModel.getNickname());

            // The VIP flag is an int, and only the value 1 counts as VIP. This flag picks both the
            // name color and whether the VIP logo is shown.
            boolean isVip = friendModel.isVip() == 1;
            ((TextView) itemView.findViewById(IdRes.tvUsername)).setTextColor(Color.parseColor(isVip
                    ? "#FFED5A5A"
                    : "#FF822F00"));
            if (isVip) {
                ((ImageView) itemView.findViewById(IdRes.ivVipLogo)).setVisibility(View.VISIBLE);
            } else {
                ((ImageView) itemView.findViewById(IdRes.ivVipLogo)).setVisibility(View.GONE);
            }
            // As with VIP, only 1 shows the red dot. Any other value removes it with GONE.
            if (friendModel.getRedPoint() == 1) {
                ((RedDotView) itemView.findViewById(IdRes.ivRedDot)).setVisibility(View.VISIBLE);
            } else {
                ((RedDotView) itemView.findViewById(IdRes.ivRedDot)).setVisibility(View.GONE);
            }
        }
    }
}
