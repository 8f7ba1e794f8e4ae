/*
 * Carries an avatar URL, a nickname and an onlyFamily flag as final fields that no setter can
 * change. Every constructor ends in the three-argument one.
 */
package com.ralrelio.xiaodupi.model.event;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ChangeUserInfoEvent {
    public final String avatarUrl;
    public final String nickname;
    public final boolean onlyFamily;

    public ChangeUserInfoEvent() {
        // Mask 7 sets bits 1, 2 and 4 together, so this yields null avatar, null nickname and
        // false onlyFamily.
        this((String) null, (String) null, false, 7, (DefaultConstructorMarker) null);
    }

    public ChangeUserInfoEvent(String avatarUrl, String nickname, boolean onlyFamily) {
        this.avatarUrl = avatarUrl;
        this.nickname = nickname;
        this.onlyFamily = onlyFamily;
    }

    public final String getAvatarUrl() {
        return this.avatarUrl;
    }

    public final String getNickname() {
        return this.nickname;
    }

    public final boolean getOnlyFamily() {
        return this.onlyFamily;
    }

    // Bits set in mask select the default value for the matching argument
    public ChangeUserInfoEvent(String avatarUrl, String nickname, boolean onlyFamily, int mask, DefaultConstructorMarker marker) {
        // For example, mask 2 keeps avatarUrl and onlyFamily as passed but replaces nickname with
        // null.
        this((mask & 1) != 0 ? null : avatarUrl, (mask & 2) != 0 ? null : nickname, (mask & 4) != 0 ? false : onlyFamily);
    }
}
