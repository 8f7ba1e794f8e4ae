/*
 * Avatar view that loads an avatar with its side image and, when tapped, can open a user's page.
 * bindAvatar installs a click listener that passes through ClickGuard and then calls openProfile.
 * openProfile also drops rapid clicks through ClickDebouncer, then picks a route by comparing the
 * uid with the cached user id.
 */
package com.ralrelio.zzfamily.view.contestRank;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.ralrelio.common_watch.utils.zzrouter.ZZRouter;
import com.ralrelio.common_watch.view.ZZAvatarView;

import unnamed.ClickDebouncer;
import unnamed.ClickGuard;
import unnamed.FamilyAppCache;

public final class ZZFamilyAvatarView extends ZZAvatarView {

    public ZZFamilyAvatarView(Context context) {
        this(context, null);
    }

    public ZZFamilyAvatarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZZFamilyAvatarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * A zero uid is ignored. The user's own uid routes to /zzfamily/photoList and any other uid to
     * /zzfamily/friendPersonal, with the uid passed as a decimal string under "uid".
     */
    public final void openProfile(long uid) {
        if (ClickDebouncer.isRapidClick()) return;
        if (uid == 0L) return;
        long oneSelfUid = FamilyAppCache.INSTANCE.getUserId();
        ZZRouter.INSTANCE.build(
                uid == oneSelfUid ? "/zzfamily/photoList" : "/zzfamily/friendPersonal"
        ).withString(
                "uid",
                String.valueOf(uid)
        ).navigate();
    }

    /**
     * avatarView绑定的时候 添加side，头像的点击事件
     *
     * @param uid       用户id
     * @param enable    true-可以点击   false-不可点击
     */
    public final void bindAvatar(String avatarUrl, String sideUrl, final long uid, boolean enable) {
        // When enable is false no listener is set here, so a listener set earlier stays in place;
        // the images load either way.
        if (enable) setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                if (ClickGuard.onClick(it)) return;
                openProfile(uid);
            }
        });
        loadAvatar(avatarUrl, sideUrl);
    }

    // Bit 8 of the mask means "enable" was not passed and defaults to true
    public static void bindAvatar$default(
            ZZFamilyAvatarView thiz,
            String avatarUrl,
            String sideUrl,
            long uid,
            boolean enable,
            int mask,
            Object o
    ) {
        if ((mask & 8) != 0) enable = true;
        thiz.bindAvatar(avatarUrl, sideUrl, uid, enable);
    }
}
