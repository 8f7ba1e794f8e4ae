/*
 * Holds one clothing item as received from the server and lets it travel between Android
 * components as a Parcelable. Gson SerializedName maps the snake_case JSON keys onto fields. The
 * item's parts (ContentBean) and timeline attachments (ExtraAttachments) travel with it as nested
 * Parcelable lists. extraAttachments() fills attachment images from the parts once per instance
 * through LocalClothCache, and mapToNewModel() copies the data into the Wardrobe and WardrobeInfo
 * models. writeToParcel and the Parcel constructor must handle the same fields in the same order.
 * isDiy, isModifiedImage and each attachment's imageMap are not parcelled, so a rebuilt copy
 * starts with false flags and no image map.
 */
package com.ralrelio.xiaodupi.model.httpResponseModel;

import android.os.Parcel;
import android.os.Parcelable;

import com.ralrelio.common_watch.utils.skeleton.model.Wardrobe;
import com.ralrelio.common_watch.utils.skeleton.model.WardrobeContent;
import com.ralrelio.common_watch.utils.skeleton.model.WardrobeInfo;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;
import unnamed.LocalClothCache;

/**
 * @desc: 服饰基本信息bean。
 */
public final class WardrobeInfoBean implements Parcelable {

    /**
     * Android finds this public static CREATOR field by name to rebuild instances from a Parcel;
     * it delegates to the Parcel constructor near the end of the class.
     */
    public static final CREATOR CREATOR =
            new CREATOR();
    @SerializedName(value = "id")
    public String id;
    /**
     * Preferred identifier: clothId() returns it whenever it is non-null and non-empty, and
     * setClothId() writes here.
     */
    @SerializedName(value = "wardrobe_id")
    public String wardrobeId; // 真实id
    @SerializedName(value = "show_name")
    public String showName;
    @SerializedName(value = "show_type")
    public String showType;
    public String gender;
    public String image;
    /**
     * 部件列表。
     */
    public List<ContentBean> content;
    public String kind;
    @SerializedName(value = "exclude_kind")
    public List<String> excludeKind;
    @SerializedName(value = "image_zip")
    public String imageZip;
    @SerializedName(value = "suit_id")
    public String suitId;
    public String order;
    @SerializedName(value = "create_datetime")
    public String createDatetime;
    @SerializedName(value = "update_datetime")
    public String updateDatetime;
    /**
     * 时间线专属字段。 是否为用户编辑装扮实时装扮图片。
     */
    public boolean isDiy;

    /**
     * 复制重新设置spines
     */
    @SerializedName("spines")
    public List<String> resetSpines;

    /**
     * 时间线专属字段。 该件衣服的附加控件 (即item的Attachments)
     */
    @SerializedName("extra_attachments")
    public List<ExtraAttachments> extraAttachments;

    /**
     * 时间线专属字段。 当前的基本衣服信息是否已经被配置最新
     */
    public boolean isModifiedImage;

    /**
     * One named part of the item with its image; mapToNewModel turns each into a WardrobeContent,
     * and it is parcelled as name, then image.
     */
    public static final class ContentBean implements Parcelable {

        public static final CREATOR CREATOR =
                new CREATOR();
        public String name;
        public String image;

        public ContentBean() {
        }

        public final String getName() {
            return name;
        }

        public final void setName(String name) {
            this.name = name;
        }

        public final String getImage() {
            return image;
        }

        public final void setImage(String image) {
            this.image = image;
        }

        public static final class CREATOR implements Parcelable.Creator<ContentBean> {
            @Override
            public ContentBean createFromParcel(Parcel parcel) {
                Intrinsics.checkNotNullParameter(parcel, "parcel");
                return new ContentBean(parcel);
            }

            @Override
            public ContentBean[] newArray(int size) {
                return new ContentBean[size];
            }
        }

        /**
         * Reads name, then image, the order writeToParcel writes them; reversing only one side
         * would swap the two values.
         */
        public ContentBean(Parcel parcel) {
            this();
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            this.name = parcel.readString();
            this.image = parcel.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int flags) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            parcel.writeString(this.name);
            parcel.writeString(this.image);
        }
    }

    /**
     * 优先使用 wardrobeId，为空时使用 id。
     */
    public final java.lang.String clothId() {
        java.lang.String clothId;
        // Example: wardrobeId null or "" with id "a1" yields "a1"; wardrobeId "w9" yields "w9"
        // whatever id holds; when wardrobeId is empty the result is id, which may itself be null.
        boolean isWardrobeIdEmpty = (wardrobeId != null && !this.wardrobeId.isEmpty()) ? false : true;
        if (!isWardrobeIdEmpty) {
            clothId = this.wardrobeId;
        } else {
            clothId = this.id;
        }
        return clothId;
    }

    /**
     * Timeline attachment group: a slot plus the attachment names placed in it, and an image map
     * keyed by attachment name that is filled after construction and is never written to a Parcel.
     */
    public static final class ExtraAttachments implements Parcelable {

        public static final CREATOR CREATOR =
                new CREATOR();
        /**
         * String Key: Attachment  String Value:图片地址Url
         */
        public java.util.Map<java.lang.String, java.lang.String> imageMap;
        @SerializedName("attachments")
        public final java.util.List<java.lang.String> attachments;
        @SerializedName("slot")
        public final java.lang.String slot;

        /**
         * Kotlin Intrinsics throws on a null argument, so instances built through this constructor
         * have non-null attachments and slot.
         */
        public ExtraAttachments(java.util.List<java.lang.String> attachments,
                                java.lang.String slot) {
            Intrinsics.checkNotNullParameter(attachments, "attachments");
            Intrinsics.checkNotNullParameter(slot, "slot");

            this.attachments = attachments;
            this.slot = slot;
        }

        public final java.util.List<java.lang.String> getAttachments() {
            return this.attachments;
        }

        public final java.lang.String getSlot() {
            return this.slot;
        }

        /**
         * Creates the LinkedHashMap on first use, which keeps insertion order; storing a second
         * image for the same attachment replaces the first.
         */
        public final void setImageForAtta(java.lang.String atta,
                                          java.lang.String image) {
            Intrinsics.checkNotNullParameter(atta, "atta");
            Intrinsics.checkNotNullParameter(image, "image");

            if (this.imageMap == null) {
                this.imageMap = new java.util.LinkedHashMap<>();
            }
            java.util.Map<java.lang.String, java.lang.String> map = this.imageMap;
            map.put(atta, image);
        }


        /**
         * Returns null both when no image was ever stored and when this attachment has no entry in
         * the map.
         */
        public final java.lang.String imageForAttachment(java.lang.String atta) {
            Intrinsics.checkNotNullParameter(atta, "atta");

            if (this.imageMap != null) {
                java.util.Map<java.lang.String, java.lang.String> map = this.imageMap;
                if (map.containsKey(atta)) {
                    return map.get(atta);
                }
            }
            return null;
        }

        /**
         * A null slot in the Parcel becomes an empty string, so the constructor's non-null check
         * does not throw.
         */
        private static java.lang.String readSlot(Parcel parcel) {
            String slot = parcel.readString();
            return slot == null ? "" : slot;
        }

        public static final class CREATOR implements Parcelable.Creator<ExtraAttachments> {
            @Override
            public ExtraAttachments createFromParcel(Parcel parcel) {
                Intrinsics.checkNotNullParameter(parcel, "parcel");
                return new ExtraAttachments(parcel);
            }

            @Override
            public ExtraAttachments[] newArray(int size) {
                return new ExtraAttachments[size];
            }
        }

        /**
         * Java evaluates constructor arguments left to right, so readAttachments runs before
         * readSlot, matching the list-then-slot order of writeToParcel.
         */
        public ExtraAttachments(Parcel parcel) {
            this(readAttachments(parcel), readSlot(parcel));
        }

        /**
         * A null list in the Parcel becomes a new empty list, keeping attachments non-null.
         */
        private static java.util.List<java.lang.String> readAttachments(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");

            List<String> attachmentList = parcel.createStringArrayList();
            return attachmentList != null ? attachmentList : new ArrayList<>();

        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int flags) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");

            parcel.writeStringList(this.attachments);
            parcel.writeString(this.slot);
        }

        /**
         * Logs the slot and a header line, then one tab-indented line per attachment, all under
         * the time_line_cloth tag; a null or empty list stops after the header.
         */
        public final void print(java.lang.String prefix) {
            Intrinsics.checkNotNullParameter(prefix, "prefix");

            unnamed.Logger.d("time_line_cloth", prefix + " slot:" + this.slot);
            unnamed.Logger.d("time_line_cloth", prefix + " attachments:");
            if (this.attachments == null || this.attachments.isEmpty()) {
                return;
            }
            for (java.lang.String it : this.attachments) {
                unnamed.Logger.d("time_line_cloth", prefix + " \t" + it);
            }
        }

        @Override
        public java.lang.String toString() {
            return " slot: " + this.slot + " attachments: " + this.attachments;
        }
    }

    public WardrobeInfoBean() {
    }

    public final java.lang.String getId() {
        return this.id;
    }

    public final void setId(java.lang.String id) {
        this.id = id;
    }

    public final java.lang.String getWardrobeId() {
        return this.wardrobeId;
    }

    public final void setWardrobeId(java.lang.String wardrobeId) {
        this.wardrobeId = wardrobeId;
    }

    /**
     * Only wardrobeId changes, so clothId() afterwards returns this value if it is non-empty;
     * passing an empty string leaves clothId() falling back to id.
     */
    public final void setClothId(java.lang.String clothId) {
        Intrinsics.checkNotNullParameter(clothId, "clothId");
        this.wardrobeId = clothId;
    }

    public final boolean isDiy() {
        return this.isDiy;
    }

    public final void setDiy(boolean isDiy) {
        this.isDiy = isDiy;
    }

    public final java.lang.String getShowName() {
        return this.showName;
    }

    public final void setShowName(java.lang.String showName) {
        this.showName = showName;
    }

    public final java.lang.String getShowType() {
        return this.showType;
    }

    public final void setShowType(java.lang.String showType) {
        this.showType = showType;
    }

    public final java.lang.String getGender() {
        return this.gender;
    }

    public final void setGender(java.lang.String gender) {
        this.gender = gender;
    }

    public final java.lang.String getImage() {
        return this.image;
    }

    public final void setImage(java.lang.String image) {
        this.image = image;
    }

    public final java.util.List<com.ralrelio.xiaodupi.model.httpResponseModel.WardrobeInfoBean.ContentBean> getContent() {
        return this.content;
    }

    public final void setContent(java.util.List<com.ralrelio.xiaodupi.model.httpResponseModel.WardrobeInfoBean.ContentBean> content) {
        this.content = content;
    }

    public final java.lang.String getKind() {
        return this.kind;
    }

    public final void setKind(java.lang.String kind) {
        this.kind = kind;
    }

    public final java.util.List<java.lang.String> getExcludeKind() {
        return this.excludeKind;
    }

    public final void setExcludeKind(java.util.List<java.lang.String> excludeKind) {
        this.excludeKind = excludeKind;
    }

    public final java.lang.String getImageZip() {
        return this.imageZip;
    }

    public final void setImageZip(java.lang.String imageZip) {
        this.imageZip = imageZip;
    }

    public final java.lang.String getSuitId() {
        return this.suitId;
    }

    public final void setSuitId(java.lang.String suitId) {
        this.suitId = suitId;
    }

    public final java.lang.String getOrder() {
        return this.order;
    }

    public final void setOrder(java.lang.String order) {
        this.order = order;
    }

    public final java.lang.String getCreateDatetime() {
        return this.createDatetime;
    }

    public final void setCreateDatetime(java.lang.String createDatetime) {
        this.createDatetime = createDatetime;
    }

    public final java.lang.String getUpdateDatetime() {
        return this.updateDatetime;
    }

    public final void setUpdateDatetime(java.lang.String updateDatetime) {
        this.updateDatetime = updateDatetime;
    }

    public final List<String> getResetSpines() {
        return this.resetSpines;
    }

    public final void setResetSpines(List<String> resetSpines) {
        this.resetSpines = resetSpines;
    }

    /**
     * 时间线专属字段。 该件衣服的附加控件 (即item的Attachments)
     */
    public final java.util.List<ExtraAttachments> getExtraAttachments() {
        return this.extraAttachments;
    }

    /**
     * 时间线专属字段。 该件衣服的附加控件 (即item的Attachments)
     */
    public final void setExtraAttachments(java.util.List<ExtraAttachments> extraAttachments) {
        this.extraAttachments = extraAttachments;
    }

    /**
     * 返回附加控件列表，首次调用时根据部件列表配置附加控件的图片。附加控件或部件列表为空时返回 null。
     */
    public final java.util.List<ExtraAttachments> extraAttachments() {
        // A null or empty list of attachments or parts returns null before the flag is checked, so
        // no binding happens in that case.
        if (this.extraAttachments == null || this.extraAttachments.isEmpty()) {
            return null;
        }
        if (this.content == null || this.content.isEmpty()) {
            return null;
        }
        // The flag limits binding to one run per instance; it is set before bindContentImages is
        // called, and because it is not parcelled, a copy rebuilt from a Parcel binds again on its
        // first call.
        if (this.isModifiedImage) {
            return this.extraAttachments;
        }
        this.isModifiedImage = true;
        LocalClothCache.Companion companion = LocalClothCache.Companion;
        companion.bindContentImages(this.extraAttachments, this.content);
        return this.extraAttachments;
    }

    /**
     * 转换为新版 Wardrobe 模型。
     */
    public final com.ralrelio.common_watch.utils.skeleton.model.Wardrobe mapToNewModel() {
        // Any gender other than "0", null included, counts as male and is passed on as 1; "0"
        // becomes 0.
        boolean isMale = !"0".equals(this.gender);
        List<WardrobeContent> contents = null;
        if (this.content != null) {
            List<ContentBean> content = this.content;
            // collectionSizeOrDefault returns the list's own size for a collection, so the new
            // list is sized exactly; the 10 applies only to non-collection iterables.
            contents = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(content, 10));
            for (Iterator iter = content.iterator(); iter.hasNext(); ) {
                WardrobeInfoBean.ContentBean element = (WardrobeInfoBean.ContentBean) iter.next();
                contents.add(new WardrobeContent(element.getName(), element.getImage()));
            }
        }
        // Falls back to a fresh empty list unless contents is non-empty. This
        // covers content being null, where contents stays null.
        List<WardrobeContent> wardrobeContents = (contents != null && !contents.isEmpty()) ? contents : new ArrayList<>();

        List<com.ralrelio.common_watch.utils.skeleton.model.ExtraAttachments> extraAttas = null;
        if (this.extraAttachments != null) {
            List<ExtraAttachments> content = this.extraAttachments;
            extraAttas = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(content, 10));
            for (Iterator iter = content.iterator(); iter.hasNext(); ) {
                WardrobeInfoBean.ExtraAttachments element = (WardrobeInfoBean.ExtraAttachments) iter.next();
                // Only attachments and slot are copied, so images stored in imageMap do not reach
                // the new model.
                extraAttas.add(new com.ralrelio.common_watch.utils.skeleton.model.ExtraAttachments(element.getAttachments(), element.getSlot()));
            }
        }
        // Same fallback as for the parts: a null or empty attachment list becomes a new empty
        // list, so WardrobeInfo never receives null here.
        List<com.ralrelio.common_watch.utils.skeleton.model.ExtraAttachments> extraAttaList = (extraAttas != null && !extraAttas.isEmpty()) ? extraAttas : new ArrayList<>();

        // A null suitId becomes "" for WardrobeInfo, while Wardrobe below gets the raw value; for
        // example, suitId null with gender "1" gives WardrobeInfo suit "" and gender 1, while
        // excludeKind and resetSpines pass through as they are, even if null.
        WardrobeInfo info = new WardrobeInfo(clothId(), this.suitId != null ? this.suitId : "", this.showName, this.showType,
                isMale ? 1 : 0, this.image, wardrobeContents, this.imageZip, this.kind, this.excludeKind, this.resetSpines, extraAttaList);

        // clothId() is called again here and returns the same value as above, since nothing in
        // between changes wardrobeId or id.
        Wardrobe wardrobe = new Wardrobe(null, clothId(), this.suitId, isMale ? 1 : 0, null, info);
        return wardrobe;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        parcel.writeString(this.id);
        parcel.writeString(this.wardrobeId);
        parcel.writeString(this.showName);
        parcel.writeString(this.showType);
        parcel.writeString(this.gender);
        parcel.writeString(this.image);
        parcel.writeString(this.kind);
        parcel.writeStringList(this.excludeKind);
        parcel.writeString(this.imageZip);
        parcel.writeString(this.suitId);
        parcel.writeString(this.order);
        parcel.writeString(this.createDatetime);
        parcel.writeString(this.updateDatetime);
        parcel.writeTypedList(this.content);
        parcel.writeStringList(this.resetSpines);
        parcel.writeTypedList(this.extraAttachments);
    }

    public static final class CREATOR implements Parcelable.Creator<WardrobeInfoBean> {

        @Override
        public WardrobeInfoBean createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            return new WardrobeInfoBean(parcel);
        }

        @Override
        public WardrobeInfoBean[] newArray(int size) {
            return new WardrobeInfoBean[size];
        }
    }

    /**
     * Mirrors writeToParcel field for field; the no-arg constructor runs first, so the unparcelled
     * isDiy and isModifiedImage keep their default false.
     */
    public WardrobeInfoBean(Parcel parcel) {
        this();
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        this.id = parcel.readString();
        this.wardrobeId = parcel.readString();
        this.showName = parcel.readString();
        this.showType = parcel.readString();
        this.gender = parcel.readString();
        this.image = parcel.readString();
        this.kind = parcel.readString();
        // createStringArrayList and createTypedArrayList return null when a null list was written,
        // so these lists come back null if they went in null.
        this.excludeKind = parcel.createStringArrayList();
        this.imageZip = parcel.readString();
        this.suitId = parcel.readString();
        this.order = parcel.readString();
        this.createDatetime = parcel.readString();
        this.updateDatetime = parcel.readString();
        this.content = parcel.createTypedArrayList(ContentBean.CREATOR);
        this.resetSpines = parcel.createStringArrayList();
        this.extraAttachments = parcel.createTypedArrayList(ExtraAttachments.CREATOR);
    }
}
