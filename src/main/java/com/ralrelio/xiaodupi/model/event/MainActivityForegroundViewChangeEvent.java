/*
 * Mutable carrier of main-screen view state: flags for a back button, a background, an init step
 * and three red dots, plus texts, nullable visibility Integers and background infos. Every field
 * is public and also has a plain getter and setter, with no checks and no link between a flag and
 * any value, so readers must test each flag themselves. Unset Integer and object fields stay null,
 * and unset booleans stay false.
 */
package com.ralrelio.xiaodupi.model.event;

import com.ralrelio.xiaodupi.model.shop.FamilyBgInfo;

public final class MainActivityForegroundViewChangeEvent {
    public boolean isAddFriendRedDot;
    public boolean isBackBtnFg;
    public boolean isBgInfo;
    public boolean isInit;
    public boolean isSettingRedDot;
    public boolean isShopRedDot;
    public CharSequence addFriendRedDotText;
    /**
     * Boxed so that null can mean no value was given; a caller that unboxes it must check for null
     * first, or unboxing throws NullPointerException.
     */
    public Integer addFriendRedDotVisisble;
    public FamilyBgInfo bgInfo;
    public FamilyBgInfo defaultBgInfo;
    public Integer settingRedDotVisisble;
    public Integer shopRedDotVisisble;
    public CharSequence text;
    /**
     * Same nullable Integer form as the red-dot visibilities.
     */
    public Integer visibility;

    public final CharSequence getAddFriendRedDotText() {
        return this.addFriendRedDotText;
    }

    public final Integer getAddFriendRedDotVisisble() {
        return this.addFriendRedDotVisisble;
    }

    /**
     * getBgInfo returns the object and isBgInfo returns the flag; the two are set independently.
     */
    public final FamilyBgInfo getBgInfo() {
        return this.bgInfo;
    }

    public final FamilyBgInfo getDefaultBgInfo() {
        return this.defaultBgInfo;
    }

    public final Integer getSettingRedDotVisisble() {
        return this.settingRedDotVisisble;
    }

    public final Integer getShopRedDotVisisble() {
        return this.shopRedDotVisisble;
    }

    public final CharSequence getText() {
        return this.text;
    }

    public final Integer getVisibility() {
        return this.visibility;
    }

    public final boolean isAddFriendRedDot() {
        return this.isAddFriendRedDot;
    }

    public final boolean isBackBtnFg() {
        return this.isBackBtnFg;
    }

    public final boolean isBgInfo() {
        return this.isBgInfo;
    }

    public final boolean isInit() {
        return this.isInit;
    }

    public final boolean isSettingRedDot() {
        return this.isSettingRedDot;
    }

    public final boolean isShopRedDot() {
        return this.isShopRedDot;
    }

    public final void setAddFriendRedDot(boolean isAddFriendRedDot) {
        this.isAddFriendRedDot = isAddFriendRedDot;
    }

    public final void setAddFriendRedDotText(CharSequence addFriendRedDotText) {
        this.addFriendRedDotText = addFriendRedDotText;
    }

    public final void setAddFriendRedDotVisisble(Integer addFriendRedDotVisisble) {
        this.addFriendRedDotVisisble = addFriendRedDotVisisble;
    }

    public final void setBackBtnFg(boolean isBackBtnFg) {
        this.isBackBtnFg = isBackBtnFg;
    }

    /**
     * Overloaded with the boolean setBgInfo below. A FamilyBgInfo argument, including a literal
     * null, lands here and sets bgInfo, while a boolean sets the separate isBgInfo flag.
     */
    public final void setBgInfo(FamilyBgInfo bgInfo) {
        this.bgInfo = bgInfo;
    }

    /**
     * Changes only isBgInfo; bgInfo keeps whatever object it held.
     */
    public final void setBgInfo(boolean isBgInfo) {
        this.isBgInfo = isBgInfo;
    }

    public final void setDefaultBgInfo(FamilyBgInfo defaultBgInfo) {
        this.defaultBgInfo = defaultBgInfo;
    }

    public final void setInit(boolean isInit) {
        this.isInit = isInit;
    }

    public final void setSettingRedDot(boolean isSettingRedDot) {
        this.isSettingRedDot = isSettingRedDot;
    }

    public final void setSettingRedDotVisisble(Integer settingRedDotVisisble) {
        this.settingRedDotVisisble = settingRedDotVisisble;
    }

    public final void setShopRedDot(boolean isShopRedDot) {
        this.isShopRedDot = isShopRedDot;
    }

    public final void setShopRedDotVisisble(Integer shopRedDotVisisble) {
        this.shopRedDotVisisble = shopRedDotVisisble;
    }

    public final void setText(CharSequence text) {
        this.text = text;
    }

    public final void setVisibility(Integer visibility) {
        this.visibility = visibility;
    }
}
