/*
 * Holds share data: nickname, title, visit count, achievement score and background image URL as
 * strings, plus cloth, occupation, postcard and login-day counts as Integer. Every field is public
 * and is also reachable through final getters and setters that read and write it directly. The
 * string fields start empty and carry @NotNull, while the counts start at 0 but are @Nullable.
 */
package com.ralrelio.xiaodupi.model.share;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ShareInfo {

    @NotNull
    public String nickname = "";
    @NotNull
    public String title = "";
    @NotNull
    public String visitNum = "";
    /**
     * The counts are boxed and may be set to null, so unboxing one into an int without a null
     * check throws NullPointerException.
     */
    @Nullable
    public Integer clothNum = 0;
    @Nullable
    public Integer occupationNum = 0;
    @Nullable
    public Integer postcardNum = 0;
    @NotNull
    public String bgImageUrl = "";
    @Nullable
    public Integer loginDaysNum = 0;
    @NotNull
    public String achievementScore = "";

    @NotNull
    public final String getAchievementScore() {
        return this.achievementScore;
    }

    @NotNull
    public final String getBgImageUrl() {
        return this.bgImageUrl;
    }

    @Nullable
    public final Integer getClothNum() {
        return this.clothNum;
    }

    @Nullable
    public final Integer getLoginDaysNum() {
        return this.loginDaysNum;
    }

    @NotNull
    public final String getNickname() {
        return this.nickname;
    }

    @Nullable
    public final Integer getOccupationNum() {
        return this.occupationNum;
    }

    @Nullable
    public final Integer getPostcardNum() {
        return this.postcardNum;
    }

    @NotNull
    public final String getTitle() {
        return this.title;
    }

    @NotNull
    public final String getVisitNum() {
        return this.visitNum;
    }

    public final void setAchievementScore(@NotNull String value) {
        this.achievementScore = value;
    }

    public final void setBgImageUrl(@NotNull String value) {
        this.bgImageUrl = value;
    }

    public final void setClothNum(@Nullable Integer value) {
        this.clothNum = value;
    }

    public final void setLoginDaysNum(@Nullable Integer value) {
        this.loginDaysNum = value;
    }

    public final void setNickname(@NotNull String value) {
        this.nickname = value;
    }

    public final void setOccupationNum(@Nullable Integer value) {
        this.occupationNum = value;
    }

    public final void setPostcardNum(@Nullable Integer value) {
        this.postcardNum = value;
    }

    public final void setTitle(@NotNull String value) {
        this.title = value;
    }

    public final void setVisitNum(@NotNull String value) {
        this.visitNum = value;
    }
}
