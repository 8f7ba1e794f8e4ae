/*
 * Turns check-date award beans from the server into AwardItem display models and, while doing so,
 * applies each award on the device. filterAwards reorders the incoming list. convertAward
 * normalizes empty strings to null, picks an icon, image and button data, and then calls
 * grantReward. grantReward updates the cloth cache, the wallet, red dots, the cached user and
 * family data, and posts EventBus events for the screens. onAwardsConverted then saves the cloth
 * flags in the same LocalClothCache that grantReward marked.
 */
package unnamed;

import com.ralrelio.xiaodupi.model.event.PhotoBackgroundChangedEvent;
import com.ralrelio.xiaodupi.model.event.award.GetAwardAvatarBorderEvent;
import com.ralrelio.xiaodupi.model.event.award.GetAwardCourseEvent;
import com.ralrelio.xiaodupi.model.event.award.GetAwardDrawNumberEvent;
import com.ralrelio.xiaodupi.model.event.award.GetAwardFriendCircleBgEvent;
import com.ralrelio.xiaodupi.model.event.award.GetAwardMemoryFruitEvent;
import com.ralrelio.xiaodupi.model.event.award.GetAwardPostcardEvent;
import com.ralrelio.xiaodupi.model.event.award.GetAwardSpeedUpStoneEvent;
import com.ralrelio.xiaodupi.model.event.award.GetAwardVoucherEvent;
import com.ralrelio.xiaodupi.model.event.award.GetAwardWardrobeEvent;
import com.ralrelio.xiaodupi.model.httpResponseModel.Response_checkDate;
import com.ralrelio.xiaodupi.model.httpResponseModel.Response_userPage;
import com.ralrelio.xiaodupi.model.httpResponseModel.WardrobeInfoBean;
import com.ralrelio.xiaodupi.model.user.ZZUser;
import com.ralrelio.xiaodupi.utils.router.Router;

import java.util.Iterator;
import java.util.List;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import org.greenrobot.eventbus.EventBus;

/**
 * Stateless apart from the shared singletons it touches, so the single instance below is enough.
 */
public final class AwardConverter implements AwardItemConverter<Response_checkDate.AwardsBean> {
    /**
     * Kotlin-style companion, used only to reach the shared instance.
     */
    public static final Companion companion = new Companion(null);
    /**
     * Shared converter returned by Companion.getInstance.
     */
    public static final AwardConverter instance = new AwardConverter();

    public static final class Companion {
        public Companion() {
        }

        /**
         * Marker overload that only delegates to the no-argument constructor.
         */
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final AwardConverter getInstance() {
            return AwardConverter.instance;
        }
    }

    // Moves the first achievement award, if any, to the end of the list.
    @Override // unnamed.AwardItemConverter
    public List<Response_checkDate.AwardsBean> filterAwards(List<Response_checkDate.AwardsBean> originAwards) {
        // The loop stops at the first award whose type equals "achievement"; if none matches,
        // candidate stays null and the list comes back unchanged.
        Object candidate;
        Intrinsics.checkParameterIsNotNull(originAwards, "originAwards");
        Iterator<Response_checkDate.AwardsBean> it = originAwards.iterator();
        while (true) {
            if (!it.hasNext()) {
                candidate = null;
                break;
            }
            candidate = it.next();
            if (Intrinsics.areEqual(((Response_checkDate.AwardsBean) candidate).getAwardType(), "achievement")) {
                break;
            }
        }
        Response_checkDate.AwardsBean awardsBean = (Response_checkDate.AwardsBean) candidate;
        if (awardsBean != null) {
            // remove(Object) drops the first element equal to the candidate, and addAll then
            // appends it. For example, [gold, achievement A, achievement B] becomes [gold,
            // achievement B, achievement A]. The list must be mutable, and the same instance is
            // returned.
            originAwards.remove(awardsBean);
            originAwards.addAll(kotlin.collections.CollectionsKt.listOf(awardsBean));
        }
        return originAwards;
    }

    @Override // unnamed.AwardItemConverter
    public AwardItem convertAward(Response_checkDate.AwardsBean award) {
        Integer iconRes;
        String url;
        CharSequence fromHtmlWithLinks;
        CharSequence displayName;
        Intrinsics.checkParameterIsNotNull(award, "award");
        // Each text field below is normalized the same way, null or empty becomes null, so the
        // item never holds "" for a missing value.
        CharSequence awardName = award.getAwardName();
        String qrContent = null;
        if (awardName == null) {
            awardName = null;
        } else {
            if (!(awardName.length() > 0)) {
                awardName = null;
            }
        }
        // Non-empty award text is parsed as HTML with links into a CharSequence; empty or missing
        // text gives null.
        String awardText = award.getAwardText();
        if (awardText != null) {
            if (!(awardText.length() > 0)) {
                awardText = null;
            }
            if (awardText == null) {
                fromHtmlWithLinks = null;
            } else {
                fromHtmlWithLinks = HtmlUtils.fromHtmlWithLinks(awardText, null, 1, null);
            }
        } else {
            fromHtmlWithLinks = null;
        }
        Response_checkDate.AwardsBean.AwardInfoBean awardInfo4 = award.getAwardInfo();
        // The display name comes from awardInfo and is null when awardInfo itself is missing.
        String name = awardInfo4 != null ? awardInfo4.getName() : null;
        if (name == null) {
            displayName = null;
        } else {
            if (name.length() > 0) {
                displayName = name;
            } else {
                displayName = null;
            }
        }
        String awardType = award.getAwardType();
        if (awardType == null) {
            iconRes = null;
        } else {
            // Only pk_gold and zzq_item map to a bundled icon. The hash case is confirmed with
            // equals, so a string with a colliding hash still gets null, and so does any other
            // type.
            switch (awardType.hashCode()) {
                case -524570588:
                    iconRes = awardType.equals("pk_gold") ? Integer.valueOf(Drawables.img_pkbi_da) : null;
                    break;
                case 2101834081:
                    iconRes = awardType.equals("zzq_item") ? Integer.valueOf(Drawables.img_dajitui_da) : null;
                    break;
                default:
                    iconRes = null;
                    break;
            }
        }
        // Wardrobe awards take their image from wardrobeInfo and all others from awardInfo.image;
        // either one is null if any link in the chain is missing.
        if (Intrinsics.areEqual(award.getAwardType(), "wardrobe")) {
            Response_checkDate.AwardsBean.AwardInfoBean awardInfo5 = award.getAwardInfo();
            WardrobeInfoBean wardrobeInfo = awardInfo5 != null ? awardInfo5.getWardrobeInfo() : null;
            url = wardrobeInfo != null ? wardrobeInfo.getImage() : null;
        } else {
            Response_checkDate.AwardsBean.AwardInfoBean awardInfo6 = award.getAwardInfo();
            url = awardInfo6 != null ? awardInfo6.getImage() : null;
        }
        if (url == null) {
            url = null;
        } else {
            if (!(url.length() > 0)) {
                url = null;
            }
        }
        Response_checkDate.AwardsBean.AwardInfoBean awardInfo7 = award.getAwardInfo();
        if (awardInfo7 != null) {
            // The QR content is the award's url, dropped to null when empty.
            qrContent = awardInfo7.getUrl();
        }
        if (qrContent != null && !(qrContent.length() > 0)) {
            qrContent = null;
        }
        Response_checkDate.AwardsBean.AwardInfoBean awardInfo8 = award.getAwardInfo();
        // count is null only when awardInfo is missing; otherwise num is boxed as a Float, so 0
        // stays 0.
        Float count = awardInfo8 != null ? Float.valueOf(awardInfo8.getNum()) : null;
        String awardButtonText = award.getAwardButtonText();
        String buttonText = null;
        if (awardButtonText != null) {
            if (!(awardButtonText.length() > 0)) {
                awardButtonText = null;
            }
            if (awardButtonText != null) {
                buttonText = awardButtonText;
            }
        }
        String awardButtonJumpUri = award.getAwardButtonJumpUri();
        String jumpUri = null;
        if (awardButtonJumpUri != null) {
            if (!(awardButtonJumpUri.length() > 0)) {
                awardButtonJumpUri = null;
            }
            if (awardButtonJumpUri != null) {
                jumpUri = awardButtonJumpUri;
            }
        }
        // The server sends these flags as ints and only exactly 1 counts as true; for example, 0
        // or 2 give false.
        boolean showGuide = award.getShowGuide() == 1;
        boolean showLightBg = award.getAwardShowLightBg() == 1;
        boolean autoReceive = award.getAwardAutoReceive() == 1;
        long awardReceiveInterval = award.getAwardReceiveInterval();
        // The reward is applied during conversion, so each call to convertAward for the same bean
        // applies its effects again.
        grantReward(award);
        // The AwardItem is built from positional arguments, and their order must match its
        // constructor.
        return new AwardItem(awardName, fromHtmlWithLinks, displayName, iconRes, url, qrContent, count, buttonText, jumpUri, showGuide, Boolean.valueOf(showLightBg), Boolean.valueOf(autoReceive), Long.valueOf(awardReceiveInterval));
    }

    /**
     * Applies an award's effects on the device in stages. First comes wardrobe and cloth
     * bookkeeping, then the material red dot, then a per-type action. After the switch it decides
     * whether to credit the wallet, and the wardrobe event is posted last.
     */
    public final void grantReward(Response_checkDate.AwardsBean awardsBean) {
        Router router = Router.INSTANCE;
        Response_checkDate.AwardsBean.AwardInfoBean awardInfo = awardsBean.getAwardInfo();
        WardrobeInfoBean wardrobeInfo = awardInfo != null ? awardInfo.getWardrobeInfo() : null;
        // Only awards carrying wardrobeInfo mark their suit and cloth ids in LocalClothCache and
        // bump the cached wardrobe count.
        if (wardrobeInfo != null) {
            Response_checkDate.AwardsBean.AwardInfoBean awardInfo2 = awardsBean.getAwardInfo();
            WardrobeInfoBean suitWardrobeInfo = awardInfo2 != null ? awardInfo2.getWardrobeInfo() : null;
            if (suitWardrobeInfo != null) {
                String suitId = suitWardrobeInfo.getSuitId();
                if (suitId != null) {
                    LocalClothCache.getSharedInstance().setSuitFlag(suitId, true);
                }
            }
            Response_checkDate.AwardsBean.AwardInfoBean awardInfo3 = awardsBean.getAwardInfo();
            Intrinsics.checkExpressionValueIsNotNull(awardInfo3, "award.awardInfo");
            WardrobeInfoBean clothWardrobeInfo = awardInfo3.getWardrobeInfo();
            if (clothWardrobeInfo != null) {
                String clothId = clothWardrobeInfo.clothId();
                if (clothId != null) {
                    LocalClothCache.getSharedInstance().setClothFlag(clothId, true);
                }
            }
            // The wardrobe count is raised by one only when a user page is cached; otherwise it is
            // not touched.
            Response_userPage userPage = GlobalUtils.Companion.getInstance().getUserPage();
            if (userPage != null) {
                userPage.setWardrobeNum(userPage.getWardrobeNum() + 1);
            }
        }
        Response_checkDate.AwardsBean.AwardInfoBean awardInfo4 = awardsBean.getAwardInfo();
        Response_checkDate.AwardsBean.MaterialInfo materialInfo = awardInfo4 != null ? awardInfo4.getMaterialInfo() : null;
        // A non-empty material type lights the red dot keyed by that type string.
        if (materialInfo != null) {
            String type = materialInfo.getType();
            if (type != null) {
                if (!(type.length() > 0)) {
                    type = null;
                }
                if (type != null) {
                    RedDotManager.play(type, true);
                }
            }
        }
        String awardType = awardsBean.getAwardType();
        // Types not handled below are credited only when flagged as a new currency.
        boolean checkNewCurrency = false;
        // Plain currency awards are credited to the wallet.
        boolean addCurrency = false;
        if (awardType != null) {
            EventBus eventBus = null;
            // Dispatches on the String hashCode and confirms with equals. Any type that matches no
            // case, including a hash collision, sets checkNewCurrency instead of acting.
            switch (awardType.hashCode()) {
                case -1405959847:
                    if (awardType.equals("avatar")) {
                        // With auto replace, the border is applied to the cached user at once. The
                        // event below is posted whenever the border is non-null and carries the
                        // same auto-replace flag.
                        if (awardsBean.needAutoReplace()) {
                            ZZUser user = GlobalUtils.Companion.getInstance().getUser();
                            if (user != null) {
                                Response_checkDate.AwardsBean.AwardInfoBean awardInfo5 = awardsBean.getAwardInfo();
                                // These checks throw when awardInfo or its border is null, so an
                                // auto-replace avatar award for a logged-in user needs both.
                                Intrinsics.checkExpressionValueIsNotNull(awardInfo5, "award.awardInfo");
                                String avatarBorderBackground = awardInfo5.getAvatarBorderBackground();
                                Intrinsics.checkExpressionValueIsNotNull(avatarBorderBackground, "award.awardInfo.avatarBorderBackground");
                                user.setAvatarBorder(avatarBorderBackground);
                            }
                        }
                        Response_checkDate.AwardsBean.AwardInfoBean awardInfo6 = awardsBean.getAwardInfo();
                        Intrinsics.checkExpressionValueIsNotNull(awardInfo6, "award.awardInfo");
                        String avatarBorderBackground2 = awardInfo6.getAvatarBorderBackground();
                        if (avatarBorderBackground2 != null) {
                            EventBus eventBus2 = EventBus.getDefault();
                            boolean needAutoReplace = awardsBean.needAutoReplace();
                            eventBus2.post(new GetAwardAvatarBorderEvent(avatarBorderBackground2, needAutoReplace));
                        }
                        break;
                    }
                    checkNewCurrency = true;
                    break;
                case -1359697152:
                    if (awardType.equals("family_bg")) {
                        // The family background is copied into the cached family AppInfo only when
                        // auto replace is on, the award has background info and an AppInfo is
                        // cached.
                        if (awardsBean.needAutoReplace()) {
                            Response_checkDate.AwardsBean.AwardInfoBean awardInfo7 = awardsBean.getAwardInfo();
                            Intrinsics.checkExpressionValueIsNotNull(awardInfo7, "award.awardInfo");
                            if (awardInfo7.getFamilyBgInfo() != null) {
                                com.ralrelio.zzfamily.model.appinfo.AppInfo appInfo = FamilyAppCache.INSTANCE.getAppInfo();
                                Response_checkDate.AwardsBean.AwardInfoBean awardInfo8 = awardsBean.getAwardInfo();
                                Intrinsics.checkExpressionValueIsNotNull(awardInfo8, "award.awardInfo");
                                if (appInfo != null) {
                                    appInfo.setFamilyBgInfo(awardInfo8.getFamilyBgInfo());
                                }
                            }
                        }
                        break;
                    }
                    checkNewCurrency = true;
                    break;
                case -1354571749:
                    if (awardType.equals("course")) {
                        Response_checkDate.AwardsBean.AwardInfoBean awardInfo9 = awardsBean.getAwardInfo();
                        Intrinsics.checkExpressionValueIsNotNull(awardInfo9, "award.awardInfo");
                        Response_checkDate.AwardsBean.AwardInfoBean.CourseInfo courseInfo = awardInfo9.getCourseInfo();
                        // The course event is posted only for a non-null, non-empty course id;
                        // otherwise the award has no effect here.
                        if (courseInfo != null && !(courseInfo.getId() == null || courseInfo.getId().length() == 0)) {
                            eventBus = EventBus.getDefault();
                            String id = courseInfo.getId();
                            Intrinsics.checkExpressionValueIsNotNull(id, "courseInfo.id");
                            eventBus.post(new GetAwardCourseEvent(id));
                        }
                        break;
                    }
                    checkNewCurrency = true;
                    break;
                case -995351986:
                    if (awardType.equals("patron")) {
                        // Lights a fixed red-dot key and leaves the wallet unchanged.
                        RedDotManager.play("zzxy_patron_collection", true);
                        break;
                    }
                    checkNewCurrency = true;
                    break;
                case -975186881:
                    if (awardType.equals("memory_fruit_pay")) {
                        WalletManager walletManager = WalletManager.companion.getInstance();
                        String awardType2 = awardsBean.getAwardType();
                        Response_checkDate.AwardsBean.AwardInfoBean awardInfo10 = awardsBean.getAwardInfo();
                        Intrinsics.checkExpressionValueIsNotNull(awardInfo10, "award.awardInfo");
                        // Credits the same num twice, once under the award's own type and once
                        // under "memory_fruit". For example, num 10 adds 10 to each balance, and
                        // the event then carries 10.
                        walletManager.add(awardType2, awardInfo10.getNum());
                        WalletManager walletManager2 = WalletManager.companion.getInstance();
                        Response_checkDate.AwardsBean.AwardInfoBean awardInfo11 = awardsBean.getAwardInfo();
                        Intrinsics.checkExpressionValueIsNotNull(awardInfo11, "award.awardInfo");
                        walletManager2.add("memory_fruit", awardInfo11.getNum());
                        EventBus.getDefault().post(new GetAwardMemoryFruitEvent(awardInfo11.getNum()));
                        break;
                    }
                    if (awardType.equals("memory_fruit_pay")) {
                        WalletManager walletManager3 = WalletManager.companion.getInstance();
                        String awardType3 = awardsBean.getAwardType();
                        Response_checkDate.AwardsBean.AwardInfoBean awardInfo12 = awardsBean.getAwardInfo();
                        Intrinsics.checkExpressionValueIsNotNull(awardInfo12, "award.awardInfo");
                        walletManager3.add(awardType3, awardInfo12.getNum());
                        WalletManager walletManager4 = WalletManager.companion.getInstance();
                        Response_checkDate.AwardsBean.AwardInfoBean awardInfo13 = awardsBean.getAwardInfo();
                        Intrinsics.checkExpressionValueIsNotNull(awardInfo13, "award.awardInfo");
                        walletManager4.add("memory_fruit", awardInfo13.getNum());
                        EventBus eventBus3 = EventBus.getDefault();
                        Response_checkDate.AwardsBean.AwardInfoBean awardInfo14 = awardsBean.getAwardInfo();
                        Intrinsics.checkExpressionValueIsNotNull(awardInfo14, "award.awardInfo");
                        eventBus3.post(new GetAwardMemoryFruitEvent(awardInfo14.getNum()));
                        break;
                    }
                    checkNewCurrency = true;
                    break;
                case -826554869:
                    if (awardType.equals("draw_num")) {
                        Response_checkDate.AwardsBean.AwardInfoBean awardInfo15 = awardsBean.getAwardInfo();
                        Intrinsics.checkExpressionValueIsNotNull(awardInfo15, "award.awardInfo");
                        Float valueOf = Float.valueOf(awardInfo15.getNum());
                        // Only positive counts post the event, with the float truncated to int.
                        // For example, 2.7 sends 2, while 0 or a negative num sends nothing.
                        if (!(valueOf.floatValue() > ((float) 0))) {
                            valueOf = null;
                        }
                        if (valueOf != null) {
                            EventBus.getDefault().post(new GetAwardDrawNumberEvent((int) valueOf.floatValue()));
                        }
                        break;
                    }
                    checkNewCurrency = true;
                    break;
                case -580429838:
                    if (awardType.equals("furniture")) {
                        // Lights a fixed red-dot key and leaves the wallet unchanged.
                        RedDotManager.play("castle_furniture_get", true);
                        break;
                    }
                    checkNewCurrency = true;
                    break;
                case -572951036:
                    if (awardType.equals("moonstone")) {
                        // Plain currency types only set addCurrency here; the wallet is credited
                        // after the switch under the type name.
                        addCurrency = true;
                        break;
                    }
                    checkNewCurrency = true;
                    break;
                case -524570588:
                    if (awardType.equals("pk_gold")) {
                        addCurrency = true;
                        break;
                    }
                    checkNewCurrency = true;
                    break;
                case -271410765:
                    if (awardType.equals("friend_circle_bg")) {
                        // The background-change event goes out only with auto replace, but
                        // GetAwardFriendCircleBgEvent is posted in every case.
                        if (awardsBean.needAutoReplace()) {
                            EventBus eventBus4 = EventBus.getDefault();
                            Response_checkDate.AwardsBean.AwardInfoBean awardInfo16 = awardsBean.getAwardInfo();
                            Intrinsics.checkExpressionValueIsNotNull(awardInfo16, "award.awardInfo");
                            eventBus4.post(new PhotoBackgroundChangedEvent(awardInfo16.getFriendCircleBg()));
                        }
                        EventBus.getDefault().post(new GetAwardFriendCircleBgEvent());
                        break;
                    }
                    checkNewCurrency = true;
                    break;
                case -83384440:
                    if (awardType.equals("course_hour")) {
                        addCurrency = true;
                        break;
                    }
                    checkNewCurrency = true;
                    break;
                case 3056347:
                    if (awardType.equals("clew")) {
                        addCurrency = true;
                        break;
                    }
                    checkNewCurrency = true;
                    break;
                case 3178592:
                    if (awardType.equals("gold")) {
                        addCurrency = true;
                        break;
                    }
                    checkNewCurrency = true;
                    break;
                case 109403696:
                    if (awardType.equals("shell")) {
                        addCurrency = true;
                        break;
                    }
                    checkNewCurrency = true;
                    break;
                case -1577260260:
                case 640192174:
                    // Both labels share this block because either type's hash lands here, and
                    // equals decides. Both types credit the wallet under "voucher", not under
                    // their own name. For example, num 3.0 adds 3.0, calls consumeVoucher(3) and
                    // posts an event with 3. A num of 0 or less does nothing.
                    if (awardType.equals("vip_occupation_voucher") || awardType.equals("voucher")) {
                        Response_checkDate.AwardsBean.AwardInfoBean awardInfo17 = awardsBean.getAwardInfo();
                        Intrinsics.checkExpressionValueIsNotNull(awardInfo17, "award.awardInfo");
                        Float valueOf2 = Float.valueOf(awardInfo17.getNum());
                        if (!(valueOf2.floatValue() > ((float) 0))) {
                            valueOf2 = null;
                        }
                        if (valueOf2 != null) {
                            float floatValue = valueOf2.floatValue();
                            WalletManager.companion.getInstance().add("voucher", floatValue);
                            GlobalUtils.Companion.getInstance().consumeVoucher((int) floatValue);
                            EventBus.getDefault().post(new GetAwardVoucherEvent((int) floatValue));
                        }
                        break;
                    }
                    checkNewCurrency = true;
                    break;
                case 1020694358:
                    if (awardType.equals("memory_fruit")) {
                        addCurrency = true;
                        break;
                    }
                    checkNewCurrency = true;
                    break;
                case 1353013945:
                    if (awardType.equals("speed_up_stone")) {
                        Response_checkDate.AwardsBean.AwardInfoBean awardInfo18 = awardsBean.getAwardInfo();
                        Intrinsics.checkExpressionValueIsNotNull(awardInfo18, "award.awardInfo");
                        Float valueOf3 = Float.valueOf(awardInfo18.getNum());
                        // Same positivity rule as draw_num: 1.5 posts 1, and 0 posts nothing.
                        if (!(valueOf3.floatValue() > ((float) 0))) {
                            valueOf3 = null;
                        }
                        if (valueOf3 != null) {
                            EventBus.getDefault().post(new GetAwardSpeedUpStoneEvent((int) valueOf3.floatValue()));
                        }
                        break;
                    }
                    checkNewCurrency = true;
                    break;
                case 2002452303:
                    if (awardType.equals("post_card")) {
                        GlobalUtils userPageStore = GlobalUtils.Companion.getInstance();
                        // Raises the cached postcard count by one whatever num is. It then posts
                        // the image, the auto-replace flag and the postcard data; a null awardInfo
                        // or image throws first.
                        userPageStore.setPostcardNum(userPageStore.getPostcardNum() + 1);
                        EventBus postcardEventBus = EventBus.getDefault();
                        Response_checkDate.AwardsBean.AwardInfoBean awardInfo19 = awardsBean.getAwardInfo();
                        Intrinsics.checkExpressionValueIsNotNull(awardInfo19, "award.awardInfo");
                        String image = awardInfo19.getImage();
                        Intrinsics.checkExpressionValueIsNotNull(image, "award.awardInfo.image");
                        boolean needAutoReplace2 = awardsBean.needAutoReplace();
                        Response_checkDate.AwardsBean.AwardInfoBean awardInfo20 = awardsBean.getAwardInfo();
                        Intrinsics.checkExpressionValueIsNotNull(awardInfo20, "award.awardInfo");
                        postcardEventBus.post(new GetAwardPostcardEvent(image, needAutoReplace2, awardInfo20.getPostcard()));
                        break;
                    }
                    checkNewCurrency = true;
                    break;
                default:
                    checkNewCurrency = true;
                    break;
            }
        } else {
            // A null type is handled like an unknown type.
            checkNewCurrency = true;
        }
        // Unknown types are credited only when newCurrencyType is Boolean true; null or false
        // leaves the wallet alone. For example, an unlisted type with the flag set and num 5 adds
        // 5 under that type name.
        if (checkNewCurrency && Intrinsics.areEqual(awardsBean.getNewCurrencyType(), Boolean.valueOf(true))) {
            addCurrency = true;
        }
        if (addCurrency) {
            WalletManager walletManager5 = WalletManager.companion.getInstance();
            String awardType4 = awardsBean.getAwardType();
            Response_checkDate.AwardsBean.AwardInfoBean awardInfo21 = awardsBean.getAwardInfo();
            Intrinsics.checkExpressionValueIsNotNull(awardInfo21, "award.awardInfo");
            // The credit goes under the award type string, and awardInfo must be non-null here or
            // the check throws.
            walletManager5.add(awardType4, awardInfo21.getNum());
        }
        // Uses wardrobeInfo as it was read at the start, and is posted only after every other
        // effect has been applied.
        if (wardrobeInfo != null) {
            EventBus.getDefault().post(new GetAwardWardrobeEvent());
        }
    }

    @Override // unnamed.AwardItemConverter
    public void onAwardsConverted(List<? extends Response_checkDate.AwardsBean> originAwards, List<AwardItem> convertedAwards) {
        Intrinsics.checkParameterIsNotNull(originAwards, "originAwards");
        Intrinsics.checkParameterIsNotNull(convertedAwards, "convertedAwards");
        // Both lists are ignored. The server clothes list goes into LocalClothCache, and
        // saveClothFlags is called on the same cache where grantReward set the suit and cloth
        // flags.
        LocalClothCache.getSharedInstance().setServerCloths(ServerConfig.config.getClothes());
        LocalClothCache.getSharedInstance().saveClothFlags();
    }
}
