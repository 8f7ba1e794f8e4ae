/*
 * Models one section of a collection screen as an expandable tree node, with the section's payload
 * filled by Gson through the @SerializedName fields or copied in by parseModuleData from a
 * CultivateModule. parseModuleData then hands off to genChildModels, which picks a row builder
 * from the type string, lets it append zero or more row models, and always closes the list with a
 * separator coloured for that type. reInitOccupationData rebuilds only the occupation row from
 * fields already stored. The shop builder also writes to RedDotManager's shared state, so parsing
 * a recharge section has effects beyond the returned list.
 */
package com.ralrelio.xiaodupi.model.collection;

import com.chad.library.adapter.base.entity.node.BaseExpandNode;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.google.gson.annotations.SerializedName;
import com.ralrelio.xiaodupi.model.httpResponseModel.Response_league;
import com.ralrelio.xiaodupi.model.httpResponseModel.Response_userPage;
import com.ralrelio.xiaodupi.model.occupation.SpeedUpStoneInfo;
import com.ralrelio.xiaodupi.model.shop.ShopDetailDataInfo;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import unnamed.RedDotManager;

public class BaseCollectionModel extends BaseExpandNode {
    /**
     * Needed for the account section; without it setAccountData adds no rows.
     */
    @SerializedName("account_info")
    public Response_league.ResultBean accountInfo;
    @SerializedName("auto_show")
    public int         autoShow;
    @SerializedName("bottom_code_info")
    public BottomCodeInfo bottomCodeInfo;
    /**
     * Starts as false, but setCanFinish accepts null, and the value is passed on unchecked to both
     * memory card pack row models.
     */
    @SerializedName("can_finish")
    public Boolean canFinish    = Boolean.valueOf(false);
    @SerializedName("daily_memory_info")
    public DailyMemoryCardInfo dailyMemoryCardInfo;
    @SerializedName("has_red")
    public int         hasRed;
    /**
     * Read by every type that falls to the individuation builder, not only store: collection,
     * magician, any unknown type and a null type all list these entries.
     */
    @SerializedName("store_info")
    public List<ShopDetailDataInfo> individuationInfo;
    @SerializedName("draw_info")
    public DrawModuleModel luckyDrawInfo;
    /**
     * A single course; when present it takes priority over memoryCardPackList in
     * setMemoryCardPackData.
     */
    @SerializedName("course_info")
    public WatchCourseInfo memoryCardPackInfo;
    @SerializedName("course_list")
    public List<WatchCourseList> memoryCardPackList;
    /**
     * Only the recharge type reads this list, through setShopData.
     */
    @SerializedName("item_list")
    public List<ShopSubModuleModel> shopItemList;
    /**
     * Passed to both the occupation row and the memory card pack rows.
     */
    @SerializedName("speed_up_stone_info")
    public SpeedUpStoneInfo speedupStoneInfo;
    @SerializedName("name")
    public String      title;
    @SerializedName("title_image")
    public String      titleImage;
    @SerializedName("type")
    public String      type;
    @SerializedName("user_occupation_info")
    public Response_userPage.UserOccupationInfoBean userOccupationInfo;
    /**
     * Has no JSON name; parseModuleData always replaces it with a new ZZQSubmoduleData built from
     * the module's images and button.
     */
    public ZZQSubmoduleData zzqInfo;

    /**
     * Final list shared by getChildModels and getChildNode, so both hand out the same object; the
     * builders below write to a separate list that genChildModels returns.
     */
    public final List<BaseNode> childModels = new ArrayList<>();

    /**
     * Matches the type by hashCode and then confirms with equals, so only an exact string picks a
     * dedicated builder; store, collection, magician, any other string and null all use
     * setIndividuationData. For example type "draw" with draw info yields a
     * LuckyDrawCollectionModel followed by the separator.
     */
    private final List<BaseNode> genChildModels(ArrayList<String> itemTypeList) {
        List<BaseNode> ret = new ArrayList<>();
        String title = this.type;
        if (title != null) {
            switch (title.hashCode()) {
                case 1615358283:
                    if (title.equals("occupation")) {
                        setOccupationData(ret);
                        break;
                    }
                    // Same hash but different text is handled like an unknown type.
                    setIndividuationData(ret, itemTypeList);
                    break;
                case 121137:
                    if (title.equals("zzq")) {
                        setZZQData(ret);
                        break;
                    }
                    setIndividuationData(ret, itemTypeList);
                    break;
                case -1177318867:
                    if (title.equals("account")) {
                        setAccountData(ret);
                        break;
                    }
                    setIndividuationData(ret, itemTypeList);
                    break;
                case 3091780:
                    if (title.equals("draw")) {
                        setLuckyDrawData(ret);
                        break;
                    }
                    setIndividuationData(ret, itemTypeList);
                    break;
                // store, like collection and magician below, uses the individuation builder in
                // both branches.
                case 109770977:
                    if (title.equals("store")) {
                        setIndividuationData(ret, itemTypeList);
                        break;
                    }
                    setIndividuationData(ret, itemTypeList);
                    break;
                case -806191449:
                    if (title.equals("recharge")) {
                        setShopData(ret);
                        break;
                    }
                    setIndividuationData(ret, itemTypeList);
                    break;
                case -1741312354:
                    if (title.equals("collection")) {
                        setIndividuationData(ret, itemTypeList);
                        break;
                    }
                    setIndividuationData(ret, itemTypeList);
                    break;
                case -1515487769:
                    if (title.equals("daily_memory")) {
                        setDailyMemoryCardData(ret);
                        break;
                    }
                    setIndividuationData(ret, itemTypeList);
                    break;
                case -1977163381:
                    if (title.equals("watch_course")) {
                        setMemoryCardPackData(ret);
                        break;
                    }
                    setIndividuationData(ret, itemTypeList);
                    break;
                case -69865079:
                    if (title.equals("magician")) {
                        setIndividuationData(ret, itemTypeList);
                        break;
                    }
                    setIndividuationData(ret, itemTypeList);
                    break;
                default:
                    setIndividuationData(ret, itemTypeList);
                    break;
            }
        } else {
            // A null type cannot be hashed, so it goes straight to the individuation builder.
            setIndividuationData(ret, itemTypeList);
        }
        // Appended after every builder, even one that added nothing, so a "draw" section without
        // draw info returns only its "#FFE3D5" separator.
        ret.add(new SeparatorCollectionModel(getSeparatorColor()));
        return ret;
    }

    /**
     * Chooses a colour per type; account and magician share "#FD836C". Any other type, or null,
     * gets "#00ffffff", which read as #AARRGGBB has a 00 alpha and so is fully transparent.
     */
    private final String getSeparatorColor() {
        String title = this.type;
        if (title != null) {
            switch (title.hashCode()) {
                case 1615358283:
                    if (title.equals("occupation")) {
                        return "#FFDE64";
                    }
                    break;
                case 121137:
                    if (title.equals("zzq")) {
                        return "#FC9F6E";
                    }
                    break;
                case -1177318867:
                    if (title.equals("account")) {
                        return "#FD836C";
                    }
                    break;
                case 3091780:
                    if (title.equals("draw")) {
                        return "#FFE3D5";
                    }
                    break;
                case 109770977:
                    if (title.equals("store")) {
                        return "#B9A2F7";
                    }
                    break;
                case -806191449:
                    if (title.equals("recharge")) {
                        return "#BFE390";
                    }
                    break;
                case -1741312354:
                    if (title.equals("collection")) {
                        return "#C9B2FF";
                    }
                    break;
                case -1515487769:
                    if (title.equals("daily_memory")) {
                        return "#FFD21A";
                    }
                    break;
                case -1977163381:
                    if (title.equals("watch_course")) {
                        return "#FF7F73";
                    }
                    break;
                case -69865079:
                    if (title.equals("magician")) {
                        return "#FD836C";
                    }
                    break;
            }
        }
        return "#00ffffff";
    }

    /**
     * Adds the account row first, then a second row carrying only the bottom code info when that
     * exists; with no account info neither row is added, even if bottom code info is set.
     */
    private final void setAccountData(List<BaseNode> ret) {
        if (getAccountInfo() == null) {
            return;
        }
        ret.add(new AccountCollectionModel(getAccountInfo(), null));
        if (getBottomCodeInfo() != null) {
            ret.add(new AccountCollectionModel(null, getBottomCodeInfo()));
        }
    }

    /**
     * Adds one daily memory card row, or nothing when the info is null.
     */
    private final void setDailyMemoryCardData(List<BaseNode> ret) {
        if (getDailyMemoryCardInfo() == null) {
            return;
        }
        DailyMemoryCardInfo dailyMemoryCardInfo = getDailyMemoryCardInfo();
        if (dailyMemoryCardInfo != null) {
            ret.add(new DailyMemoryCardModel(dailyMemoryCardInfo));
        } else {
            Intrinsics.throwNpe();
            throw null;
        }
    }

    /**
     * Adds one row per entry with its zero-based position, an isLast flag and the shared
     * itemTypeList; three entries give positions 0, 1 and 2, with isLast true only at 2. A null or
     * empty list adds nothing.
     */
    private final void setIndividuationData(List<BaseNode> ret, ArrayList<String> itemTypeList) {
        if (this.individuationInfo == null) {
            return;
        }
        List<ShopDetailDataInfo> list = this.individuationInfo;
        if (list != null) {
            int i = 0;
            for (ShopDetailDataInfo shopDetailDataInfo : list) {
                boolean isLast;
                int pos = i + 1;
                List infoList = this.individuationInfo;
                if (infoList == null) {
                    Intrinsics.throwNpe();
                    throw null;
                } else if (i == infoList.size() - 1) {
                    isLast = true;
                } else {
                    isLast = false;
                }
                ret.add(new IndividuationCollectionModel(i, isLast, shopDetailDataInfo, itemTypeList));
                i = pos;
            }
            return;
        }
        Intrinsics.throwNpe();
        throw null;
    }

    /**
     * Adds one lucky draw row, or nothing when draw info is null.
     */
    private final void setLuckyDrawData(List<BaseNode> ret) {
        if (getLuckyDrawInfo() == null) {
            return;
        }
        ret.add(new LuckyDrawCollectionModel(getLuckyDrawInfo()));
    }

    /**
     * course_info takes priority: the list is used only when course_info is null and the list is
     * non-empty, otherwise no row is added. Both row types receive canFinish and the speed-up
     * stone info.
     */
    private final void setMemoryCardPackData(List<BaseNode> ret) {
        if (getMemoryCardPackInfo() != null) {
            ret.add(new MemoryCardPackModel(getMemoryCardPackInfo(), getCanFinish(), getSpeedupStoneInfo()));
        } else if (getMemoryCardPackList() != null && !getMemoryCardPackList().isEmpty()) {
            ret.add(new SelectMemoryCardPackModel(getMemoryCardPackList(), getCanFinish(), getSpeedupStoneInfo()));
        }
    }

    /**
     * Status passed to the row: 0 when isOccupation() is 1; otherwise 1 when the occupation list
     * is non-empty and isOccupationFinish() holds; otherwise 2. For example isOccupation 0 with an
     * empty list gives 2. reInitOccupationData applies the same rule, so change both together.
     */
    private final void setOccupationData(List<BaseNode> ret) {
        int occupationStatus = 2;
        if (getUserOccupationInfo() == null) {
            return;
        }
        Response_userPage.UserOccupationInfoBean userOccupationInfo = getUserOccupationInfo();
        if (userOccupationInfo == null) {
            Intrinsics.throwNpe();
            throw null;
        } else if (userOccupationInfo.isOccupation() == 1) {
            occupationStatus = 0;
        } else {
            Response_userPage.UserOccupationInfoBean userOccupationInfo2 = getUserOccupationInfo();
            if (userOccupationInfo2 == null) {
                Intrinsics.throwNpe();
                throw null;
            } else if (userOccupationInfo2.getOccupationList() != null && !userOccupationInfo2.getOccupationList().isEmpty()
                    && userOccupationInfo2.isOccupationFinish()) {
                occupationStatus = 1;
            }
        }
        ret.add(new OccupationCollectionModel(getUserOccupationInfo(), getSpeedupStoneInfo(), occupationStatus));
    }

    /**
     * Adds one shop row per item in list order; a null list adds nothing.
     */
    private final void setShopData(List<BaseNode> ret) {
        if (this.shopItemList == null) {
            return;
        }
        List<ShopSubModuleModel> list = this.shopItemList;
        if (list != null) {
            for (ShopSubModuleModel shopSubModuleModel : list) {
                ret.add(new ShopCollectionModel(shopSubModuleModel));
                // Registers the item's type under the recharge collection only the first time it
                // is seen, so an existing mapping is not overwritten here.
                if (!RedDotManager.hasType(shopSubModuleModel.getType())) {
                    RedDotManager.putType(shopSubModuleModel.getType(), CollectionType.COLLECTION_TYPE_SHOP);
                }
                // The new flag is rewritten on every parse, so an item whose isNew drops to 0 has
                // its new state set back to false.
                RedDotManager.putNew(shopSubModuleModel.getType(), shopSubModuleModel.isNew() != 0);
            }
            return;
        }
        Intrinsics.throwNpe();
        throw null;
    }

    /**
     * Adds one ZZQ row when zzqInfo is set; after parseModuleData it always is, so a zzq section
     * built that way always gets this row.
     */
    private final void setZZQData(List<BaseNode> ret) {
        if (getZzqInfo() == null) {
            return;
        }
        ret.add(new ZZQCollectionModel(getZzqInfo()));
    }

    public Response_league.ResultBean getAccountInfo() {
        return this.accountInfo;
    }

    public final int getAutoShow() {
        return this.autoShow;
    }

    public BottomCodeInfo getBottomCodeInfo() {
        return this.bottomCodeInfo;
    }

    public Boolean getCanFinish() {
        return this.canFinish;
    }

    public final List<BaseNode> getChildModels() {
        return this.childModels;
    }

    /**
     * The tree adapter's view of this node's children; it returns childModels, the same object as
     * getChildModels.
     */
    @Override
    public List<BaseNode> getChildNode() {
        return this.childModels;
    }

    public DailyMemoryCardInfo getDailyMemoryCardInfo() {
        return this.dailyMemoryCardInfo;
    }

    public final int getHasRed() {
        return this.hasRed;
    }

    public final List<ShopDetailDataInfo> getIndividuationInfo() {
        return this.individuationInfo;
    }

    /**
     * Every section node reports ITEM_TYPE_COMMON_TITLE (666666), whatever its type string, so all
     * sections share one item type.
     */
    public int getItemType() {
        return CollectionItemType.ITEM_TYPE_COMMON_TITLE;
    }

    public DrawModuleModel getLuckyDrawInfo() {
        return this.luckyDrawInfo;
    }

    public WatchCourseInfo getMemoryCardPackInfo() {
        return this.memoryCardPackInfo;
    }

    public List<WatchCourseList> getMemoryCardPackList() {
        return this.memoryCardPackList;
    }

    public final List<ShopSubModuleModel> getShopItemList() {
        return this.shopItemList;
    }

    public SpeedUpStoneInfo getSpeedupStoneInfo() {
        return this.speedupStoneInfo;
    }

    public final String getTitle() {
        return this.title;
    }

    public final String getTitleImage() {
        return this.titleImage;
    }

    public final String getType() {
        return this.type;
    }

    public Response_userPage.UserOccupationInfoBean getUserOccupationInfo() {
        return this.userOccupationInfo;
    }

    public ZZQSubmoduleData getZzqInfo() {
        return this.zzqInfo;
    }

    /**
     * Copies every payload field from data, replacing earlier values even with null, then builds
     * rows for the current type, so type must already be set by Gson or setType. title,
     * titleImage, type, autoShow and hasRed are left as they were. The data's itemTypeList reaches
     * only the individuation rows.
     */
    public final List<BaseNode> parseModuleData(CultivateModule data) {
        Intrinsics.checkParameterIsNotNull(data, "data");
        setUserOccupationInfo(data.getUserOccupationInfo());
        setSpeedupStoneInfo(data.getSpeedupStoneInfo());
        setLuckyDrawInfo(data.getLuckyDrawInfo());
        this.individuationInfo = data.getIndividuationInfo();
        this.shopItemList = data.getShopItemList();
        setAccountInfo(data.getAccountInfo());
        setBottomCodeInfo(data.getBottomCodeInfo());
        setZzqInfo(new ZZQSubmoduleData(data.getImages(), data.getButton()));
        setDailyMemoryCardInfo(data.getDailyMemoryCardInfo());
        setMemoryCardPackInfo(data.getMemoryCardPackInfo());
        setMemoryCardPackList(data.getMemoryCardPackList());
        setCanFinish(data.getCanFinish());
        return genChildModels(data.getItemTypeList());
    }

    /**
     * Builds a fresh list holding just the occupation row, using the stored occupation and
     * speed-up stone info and the same 0, 1, 2 status rule as setOccupationData. No separator is
     * added, and with no occupation info the list is empty.
     */
    public final List<BaseNode> reInitOccupationData() {
        List<BaseNode> ret = new ArrayList<>();
        if (getUserOccupationInfo() == null) {
            return ret;
        }
        OccupationCollectionModel occupationCollectionModel;
        Response_userPage.UserOccupationInfoBean userOccupationInfo = getUserOccupationInfo();
        if (userOccupationInfo == null) {
            Intrinsics.throwNpe();
            throw null;
        } else if (userOccupationInfo.isOccupation() == 1) {
            occupationCollectionModel = new OccupationCollectionModel(getUserOccupationInfo(), getSpeedupStoneInfo(), 0);
        } else {
            Response_userPage.UserOccupationInfoBean userOccupationInfo2 = getUserOccupationInfo();
            if (userOccupationInfo2 == null) {
                Intrinsics.throwNpe();
                throw null;
            } else if (userOccupationInfo2.getOccupationList() != null && !userOccupationInfo2.getOccupationList().isEmpty()
                    && userOccupationInfo2.isOccupationFinish()) {
                occupationCollectionModel = new OccupationCollectionModel(getUserOccupationInfo(), getSpeedupStoneInfo(), 1);
            } else {
                occupationCollectionModel = new OccupationCollectionModel(getUserOccupationInfo(), getSpeedupStoneInfo(), 2);
            }
        }
        ret.add(occupationCollectionModel);
        return ret;
    }

    public void setAccountInfo(Response_league.ResultBean accountInfo) {
        this.accountInfo = accountInfo;
    }

    public final void setAutoShow(int autoShow) {
        this.autoShow = autoShow;
    }

    public void setBottomCodeInfo(BottomCodeInfo bottomCodeInfo) {
        this.bottomCodeInfo = bottomCodeInfo;
    }

    public void setCanFinish(Boolean canFinish) {
        this.canFinish = canFinish;
    }

    public void setDailyMemoryCardInfo(DailyMemoryCardInfo dailyMemoryCardInfo) {
        this.dailyMemoryCardInfo = dailyMemoryCardInfo;
    }

    public final void setHasRed(int hasRed) {
        this.hasRed = hasRed;
    }

    public final void setIndividuationInfo(List<ShopDetailDataInfo> individuationInfo) {
        this.individuationInfo = individuationInfo;
    }

    public void setLuckyDrawInfo(DrawModuleModel drawModuleModel) {
        this.luckyDrawInfo = drawModuleModel;
    }

    public void setMemoryCardPackInfo(WatchCourseInfo watchCourseInfo) {
        this.memoryCardPackInfo = watchCourseInfo;
    }

    public void setMemoryCardPackList(List<WatchCourseList> memoryCardPackList) {
        this.memoryCardPackList = memoryCardPackList;
    }

    public final void setShopItemList(List<ShopSubModuleModel> shopItemList) {
        this.shopItemList = shopItemList;
    }

    public void setSpeedupStoneInfo(SpeedUpStoneInfo speedUpStoneInfo) {
        this.speedupStoneInfo = speedUpStoneInfo;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final void setType(String type) {
        this.type = type;
    }

    public void setUserOccupationInfo(Response_userPage.UserOccupationInfoBean userOccupationInfoBean) {
        this.userOccupationInfo = userOccupationInfoBean;
    }

    public void setZzqInfo(ZZQSubmoduleData zzqSubmoduleData) {
        this.zzqInfo = zzqSubmoduleData;
    }
}
