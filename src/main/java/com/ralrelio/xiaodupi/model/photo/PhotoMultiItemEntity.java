package com.ralrelio.xiaodupi.model.photo;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.ralrelio.xiaodupi.model.friend.EggInfo;

import java.util.Iterator;

import kotlin.collections.CollectionsKt;

/**
 * <pre>
 * @description : 封装在 MultiItem 中的数据，需要实现的接口
 * </pre>
 */
public interface PhotoMultiItemEntity extends MultiItemEntity {

    /**
     * View type codes returned by getItemType. They run from 1 to 22 with no gaps, and each must
     * stay unique.
     */
    int AWARD_QUESTION = 10;
    int COMMENT = 4;
    int COMMON_BUTTON = 9;
    int COMMON_IMAGE_140 = 6;
    int COMMON_IMAGE_240 = 7;
    int COMMON_LOAD_MORE = 19;
    int COMMON_TEXT = 8;
    int COMMON_TITLE_IMAGE = 18;
    int DATE = 20;
    int MULTIPLE_BUTTONS = 21;
    int QUESTION = 22;
    int SEPARATOR = 5;
    int TIP_INFO = 3;
    int UNKNOWN = 1;
    int USER_INFO = 2;
    int VOTE = 17;
    int WATCH_ACHIEVEMENT_MULTI = 16;
    int WATCH_ACHIEVEMENT_SINGLE = 15;
    int ZZQ_CITY_RANK = 14;
    int ZZQ_SCHOOL_RANK = 12;
    int ZZR_LISTEN_TIME = 11;
    int ZZR_VOICE = 13;
    /**
     * The same constants are repeated in Companion. A new or renumbered type must change in both
     * places and in setMaxRecycledViews.
     */
    Companion COMPANION = Companion.$$INSTANCE;

    EggInfo getEggInfo();

    void setEggInfo(EggInfo eggInfo);

    String getPhotoId();

    void setPhotoId(String photoId);

    final class Companion {
        /**
         * Applies the same pool limit to each view type from 1 through 22. A type outside this
         * list keeps the pool's default limit.
         */
        public final void setMaxRecycledViews(RecyclerView recyclerView, int maxRecycledViews) {
            // The list is hard-coded, so a type 23 must be added here too.
            Iterator iterator = CollectionsKt.listOf(new Integer[]{1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22}).iterator();

            while (iterator.hasNext()) {
                int viewType = ((Number)iterator.next()).intValue();
                recyclerView.getRecycledViewPool().setMaxRecycledViews(viewType, maxRecycledViews);
            }

        }

        public static final int UNKNOWN = 1;
        public static final int USER_INFO = 2;
        public static final int TIP_INFO = 3;
        public static final int COMMENT = 4;
        public static final int SEPARATOR = 5;
        public static final int COMMON_IMAGE_140 = 6;
        public static final int COMMON_IMAGE_240 = 7;
        public static final int COMMON_TEXT = 8;
        public static final int COMMON_BUTTON = 9;
        public static final int AWARD_QUESTION = 10;
        public static final int ZZR_LISTEN_TIME = 11;
        public static final int ZZQ_SCHOOL_RANK = 12;
        public static final int ZZR_VOICE = 13;
        public static final int ZZQ_CITY_RANK = 14;
        public static final int WATCH_ACHIEVEMENT_SINGLE = 15;
        public static final int WATCH_ACHIEVEMENT_MULTI = 16;
        public static final int VOTE = 17;
        public static final int COMMON_TITLE_IMAGE = 18;
        public static final int COMMON_LOAD_MORE = 19;
        public static final int DATE = 20;
        public static final int MULTIPLE_BUTTONS = 21;
        public static final int QUESTION = 22;
        public static final Companion $$INSTANCE;

        static {
            Companion instance = new Companion();
            $$INSTANCE = instance;
        }

    }
}
