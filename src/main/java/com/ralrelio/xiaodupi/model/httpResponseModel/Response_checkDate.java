/*
 * Holds the Gson-decoded reply for a check-in: the day count, an attribute string, level info, a
 * list of awards and a list of pop-ups shown before them. Each AwardsBean describes one award with
 * button text, a jump URI and display flags, and its field initializers act as defaults. It nests
 * an AwardInfoBean that can describe wardrobe items, a family background, a course, a postcard,
 * material, pop-ups, upgrades, level and an amount. AwardInfoBean also turns its url into a QR
 * code bitmap on first request and keeps that bitmap out of serialization.
 */
package com.ralrelio.xiaodupi.model.httpResponseModel;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.ralrelio.common_watch.model.level.LevelInfo;
import com.ralrelio.xiaodupi.model.level.UpgradeInfo;
import com.ralrelio.xiaodupi.model.occupation.PopInfo;
import com.ralrelio.xiaodupi.model.shop.FamilyBgInfo;

import java.util.List;

import unnamed.ApiResponse;
import unnamed.ClothException;
import unnamed.DensityUtil;
import unnamed.QrCodeUtils;
import com.google.gson.annotations.SerializedName;

public class Response_checkDate extends ApiResponse {


    /**
     * Maps check_days; as with the other keys, a missing value leaves an int at zero and an object
     * field at null.
     */
    @SerializedName("check_days")
    public int checkDays;
    @SerializedName("attribute")
    public String attribute;
    @SerializedName("level_info")
    public LevelInfo levelInfo;
    public List<AwardsBean> awards;
    @SerializedName("before_pop_list")
    public List<PopInfo> beforePopList;

    public List<PopInfo> getBeforePopList() {
        return beforePopList;
    }

    public void setBeforePopList(List<PopInfo> beforePopList) {
        this.beforePopList = beforePopList;
    }

    public int getCheckDays() {
        return checkDays;
    }

    public void setCheckDays(int checkDays) {
        this.checkDays = checkDays;
    }

    /**
     * attribute and level_info have getters only, so they change only through decoding or direct
     * assignment to the public fields.
     */
    public String getAttribute() {
        return attribute;
    }

    public LevelInfo getLevelInfo() {
        return levelInfo;
    }

    public List<AwardsBean> getAwards() {
        return awards;
    }

    public void setAwards(List<AwardsBean> awards) {
        this.awards = awards;
    }

    /**
     * One award entry, decoded from the objects in awards and reused by Response_checkBind and
     * Response_finishOccupation. It has only the implicit no-arg constructor, which Gson calls, so
     * the initializers below stay in force for keys the JSON leaves out.
     */
    public static class AwardsBean {

        @SerializedName("award_text")
        public String awardText;
        @SerializedName("award_button_text")
        public String awardButtonText;
        @SerializedName("award_button_jump_uri")
        public String awardButtonJumpUri;
        @SerializedName("award_type")
        public String awardType;
        @SerializedName("award_name")
        public String awardName;
        @SerializedName("award_info")
        public AwardInfoBean awardInfo;

        /**
         * Defaults for absent keys: award_need_replace and show_guide are 0, award_show_light_bg
         * and award_auto_receive are 1, and the receive interval is 1500. An explicit value in the
         * JSON, including 0, overrides them.
         */
        @SerializedName("award_need_replace")
        public int awardNeedReplace = 0;
        @SerializedName("show_guide")
        public int showGuide = 0;
        @SerializedName("award_show_light_bg")
        public int awardShowLightBg = 1;
        @SerializedName("award_receive_interval")
        public long awardReceiveInterval = 1500L;
        @SerializedName("award_auto_receive")
        public int awardAutoReceive = 1;
        /**
         * Boxed Boolean, so it is null rather than false when is_new_currency_type is absent, and
         * unboxing it directly would then throw a NullPointerException.
         */
        @SerializedName("is_new_currency_type")
        public Boolean isNewCurrencyType;
        @SerializedName("toast")
        public String toast;
        /**
         * The award id is a String here, while ResultBean in Response_checkBind uses an int id.
         */
        @SerializedName("id")
        public String id;

        public int getAwardAutoReceive() {
            return awardAutoReceive;
        }

        public void setAwardAutoReceive(int awardAutoReceive) {
            this.awardAutoReceive = awardAutoReceive;
        }

        public String getAwardText() {
            return awardText;
        }

        public void setAwardText(String awardText) {
            this.awardText = awardText;
        }

        public String getAwardType() {
            return awardType;
        }

        public void setAwardType(String awardType) {
            this.awardType = awardType;
        }

        public String getAwardName() {
            return awardName;
        }

        public void setAwardName(String awardName) {
            this.awardName = awardName;
        }

        public AwardInfoBean getAwardInfo() {
            return awardInfo;
        }

        public void setAwardInfo(AwardInfoBean awardInfo) {
            this.awardInfo = awardInfo;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getAwardButtonText() {
            return awardButtonText;
        }

        public void setAwardButtonText(String awardButtonText) {
            this.awardButtonText = awardButtonText;
        }

        public String getAwardButtonJumpUri() {
            return awardButtonJumpUri;
        }

        public void setAwardButtonJumpUri(String awardButtonJumpUri) {
            this.awardButtonJumpUri = awardButtonJumpUri;
        }

        public int getShowGuide() {
            return showGuide;
        }

        public void setShowGuide(int showGuide) {
            this.showGuide = showGuide;
        }

        /**
         * True only for exactly 1; the default 0 and any other number, such as 2, give false.
         * getAwardNeedReplace returns the raw value instead.
         */
        public boolean needAutoReplace() {
            return awardNeedReplace == 1;
        }

        public int getAwardShowLightBg() {
            return awardShowLightBg;
        }

        public void setAwardShowLightBg(int awardShowLightBg) {
            this.awardShowLightBg = awardShowLightBg;
        }

        public long getAwardReceiveInterval() {
            return awardReceiveInterval;
        }

        public void setAwardReceiveInterval(long awardReceiveInterval) {
            this.awardReceiveInterval = awardReceiveInterval;
        }

        public int getAwardNeedReplace() {
            return awardNeedReplace;
        }

        public void setAwardNeedReplace(int awardNeedReplace) {
            this.awardNeedReplace = awardNeedReplace;
        }

        public String getToast() {
            return toast;
        }

        public void setToast(String toast) {
            this.toast = toast;
        }

        /**
         * These accessor names drop the is prefix of isNewCurrencyType; both pass the boxed value
         * through, null included.
         */
        public Boolean getNewCurrencyType() {
            return isNewCurrencyType;
        }

        public void setNewCurrencyType(Boolean newCurrencyType) {
            isNewCurrencyType = newCurrencyType;
        }
        /**
         * Holds the award payload; each field is null or zero unless its key is present in the
         * JSON, so callers must check the fields they read.
         */
        public static class AwardInfoBean {

            public String image;
            public String name;
            @SerializedName("avatar_border_background")
            public String avatarBorderBackground;
            @SerializedName("wardrobe_list")
            public List<WardrobeListBean> wardrobeList;
            @SerializedName("user_wardrobe")
            public UserWardrobeBean userWardrobe;
            @SerializedName("wardrobe_info")
            public WardrobeInfoBean wardrobeInfo;
            @SerializedName("family_bg")
            public FamilyBgInfo familyBgInfo;
            @SerializedName("course_info")
            public CourseInfo courseInfo;

            @SerializedName("postcard")
            public PostcardInfo postcard;

            @SerializedName("friend_circle_bg")
            public List<String> friendCircleBg;

            /**
             * MaterialInfo here resolves to the member class AwardsBean.MaterialInfo of the
             * enclosing class, not to a separate top-level type.
             */
            @SerializedName("material_info")
            public MaterialInfo materialInfo;

            /**
             * Both pop_list and pop_info are kept; the list has a getter and a setter, while the
             * single pop_info has only a getter.
             */
            @SerializedName("pop_list")
            public List<PopInfo> popInfos;

            @SerializedName("pop_info")
            public PopInfo popInfo;

            public PopInfo getPopInfo() {
                return popInfo;
            }

            public void setPopInfos(List<PopInfo> popInfos) {
                this.popInfos = popInfos;
            }

            public List<PopInfo> getPopInfos() {
                return popInfos;
            }

            @SerializedName("upgrade_list")
            public List<UpgradeInfo> upgradeList;

            public List<UpgradeInfo> getUpgradeList() {
                return upgradeList;
            }

            public void setUpgradeList(List<UpgradeInfo> upgradeList) {
                this.upgradeList = upgradeList;
            }

            public MaterialInfo getMaterialInfo() {
                return materialInfo;
            }

            public CourseInfo getCourseInfo() {
                return courseInfo;
            }

            public void setCourseInfo(CourseInfo courseInfo) {
                this.courseInfo = courseInfo;
            }

            public FamilyBgInfo getFamilyBgInfo() {
                return familyBgInfo;
            }

            public PostcardInfo getPostcard() {
                return postcard;
            }

            public void setPostcard(PostcardInfo postcard) {
                this.postcard = postcard;
            }

            public void setMaterialInfo(MaterialInfo materialInfo) {
                this.materialInfo = materialInfo;
            }

            public List<String> getFriendCircleBg() {
                return friendCircleBg;
            }

            @SerializedName("add_score")
            public int addScore;

            public LevelInfo getLevelInfo() {
                return levelInfo;
            }

            public void setLevelInfo(LevelInfo levelInfo) {
                this.levelInfo = levelInfo;
            }

            /**
             * This level_info is separate from the top-level levelInfo of Response_checkDate; each
             * is decoded from its own object.
             */
            @SerializedName("level_info")
            public LevelInfo levelInfo;

            /**
             * num and gold are two amounts; getNum prefers num and falls back to gold.
             */
            public float num;
            public float gold;
            public String url;
            /**
             * transient keeps Gson from reading or writing the bitmap, so it starts null after
             * decoding and is built later by getQRCode.
             */
            public transient Bitmap qrCode = null;

            /**
             * Builds the code lazily: on the first call with a non-empty url it asks QrCodeUtils
             * for a bitmap sized by DensityUtil.dp2px(280.0F) and caches it, so later calls reuse
             * that bitmap. A null or empty url returns null without trying. If creation throws,
             * the stack trace is printed, the field stays null, and the next call tries again.
             */
            public Bitmap getQRCode() {
                if (qrCode == null && !TextUtils.isEmpty(url)) {
                    try {
                        qrCode = QrCodeUtils.createQrCode(url, DensityUtil.dp2px(280.0F));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return qrCode;
            }

            /**
             * Passing null recycles the cached bitmap before dropping it, so nothing may still
             * draw the old bitmap, and the next getQRCode rebuilds from url. Passing a non-null
             * bitmap replaces the reference without recycling the previous one.
             */
            public void setQRCode(Bitmap qrCode) {
                if (qrCode == null && this.qrCode != null) this.qrCode.recycle();
                this.qrCode = qrCode;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public String getImage() {
                return image;
            }

            public void setImage(String image) {
                this.image = image;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            /**
             * Returns num when it is above zero, otherwise gold. For example, num 3 with gold 50
             * gives 3, while num 0 or -1 with gold 50 gives 50; if both are zero the result is 0.
             */
            public float getNum() {
                if (num > 0)
                    return num;
                return gold;
            }

            /**
             * Sets only num, and gold has no setter, so after this call getNum falls back to gold
             * only while num stays at or below zero.
             */
            public void setNum(float num) {
                this.num = num;
            }

            public int getAddScore() {
                return addScore;
            }

            public void setAddScore(int addScore) {
                this.addScore = addScore;
            }

            public String getAvatarBorderBackground() {
                return avatarBorderBackground;
            }

            public void setAvatarBorderBackground(String avatarBorderBackground) {
                this.avatarBorderBackground = avatarBorderBackground;
            }

            public List<WardrobeListBean> getWardrobeList() {
                return wardrobeList;
            }

            public void setWardrobeList(List<WardrobeListBean> wardrobeList) {
                this.wardrobeList = wardrobeList;
            }

            public UserWardrobeBean getUserWardrobe() {
                return userWardrobe;
            }

            public void setUserWardrobe(UserWardrobeBean userWardrobe) {
                this.userWardrobe = userWardrobe;
            }

            public WardrobeInfoBean getWardrobeInfo() {
                return wardrobeInfo;
            }

            public void setWardrobeInfo(WardrobeInfoBean wardrobeInfo) {
                this.wardrobeInfo = wardrobeInfo;
            }

            /**
             * Pairs one user wardrobe record with its wardrobe info; the same pair also appears
             * singly on AwardInfoBean through user_wardrobe and wardrobe_info.
             */
            public static class WardrobeListBean {

                @SerializedName("user_wardrobe")
                public UserWardrobeBean userWardrobe;
                @SerializedName("wardrobe_info")
                public WardrobeInfoBean wardrobeInfo;

                public UserWardrobeBean getUserWardrobe() {
                    return userWardrobe;
                }

                public void setUserWardrobe(UserWardrobeBean userWardrobe) {
                    this.userWardrobe = userWardrobe;
                }

                public WardrobeInfoBean getWardrobeInfo() {
                    return wardrobeInfo;
                }

                public void setWardrobeInfo(WardrobeInfoBean wardrobeInfo) {
                    this.wardrobeInfo = wardrobeInfo;
                }

            }
            /**
             * Every field, including the ids and create_datetime, is kept as a String; nothing
             * here parses dates or numbers.
             */
            public static class UserWardrobeBean {

                @SerializedName("watch_key")
                public String watchKey;
                @SerializedName("wardrobe_id")
                public String wardrobeId;
                @SerializedName("create_datetime")
                public String createDatetime;
                @SerializedName("suit_id")
                public String suitId;
                public String gender;
                public String id;

                public String getWatchKey() {
                    return watchKey;
                }

                public void setWatchKey(String watchKey) {
                    this.watchKey = watchKey;
                }

                public String getWardrobeId() {
                    return wardrobeId;
                }

                public void setWardrobeId(String wardrobeId) {
                    this.wardrobeId = wardrobeId;
                }

                public String getCreateDatetime() {
                    return createDatetime;
                }

                public void setCreateDatetime(String createDatetime) {
                    this.createDatetime = createDatetime;
                }

                public String getSuitId() {
                    return suitId;
                }

                public void setSuitId(String suitId) {
                    this.suitId = suitId;
                }

                public String getGender() {
                    return gender;
                }

                public void setGender(String gender) {
                    this.gender = gender;
                }

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }
            }

            /**
             * Carries only the course id read from course_info.
             */
            public static class CourseInfo {
                @SerializedName("id")
                public String id;

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }
            }
        }

        /**
         * Nested in AwardsBean rather than AwardInfoBean, yet it is the type of AwardInfoBean's
         * material_info; it carries only the type key.
         */
        public static class MaterialInfo {

            @SerializedName("type")
            public String type;

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }
        }
    }
}
