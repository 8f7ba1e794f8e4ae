/*
 * Avatar view that overlays a relationship badge and can open the user's profile page. bindUser
 * chooses and decodes the badge bitmap, loads the avatar image and border, and optionally installs
 * a click listener. onDraw places the badge against the avatar border rect on every frame.
 * Companion.openUserPage does the navigation: it checks the account restriction, the navigation
 * controller and the depth of photo pages, then picks a route from full-screen mode, the official
 * flag and whether the user is the signed-in one.
 */
package com.ralrelio.xiaodupi.view.photo.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.navigation.NavController;

import com.ralrelio.common_watch.utils.zzrouter.ZZRouter;
import com.ralrelio.common_watch.view.ZZAvatarView;
import com.ralrelio.common_watch.view.navigation.ZZNavigator;
import com.ralrelio.xiaodupi.main.photo.PhotoBaseFragment;
import com.ralrelio.xiaodupi.model.user.ZZUser;

import java.lang.ref.WeakReference;

import unnamed.AccountState;
import unnamed.BridgeProxy;
import unnamed.ClickGuard;
import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.DrawableIds;
import kotlin.jvm.internal.Intrinsics;
import unnamed.ToastHelper;
import unnamed.GlobalUtils;

public final class ZZXYAvatarView extends ZZAvatarView {
    public static final Companion Companion = new Companion(null);

    /** Kotlin callers reach {@link Companion#openUserPage} through this. */
    public static void openUserPage(Context context, ZZUser user) {
        Companion.openUserPage(context, user);
    }
    /**
     * Null means no badge; assigned only by bindUser.
     */
    public Bitmap badgeBitmap;
    /**
     * Reused on every frame rather than allocating a new rectangle in onDraw.
     */
    public final RectF badgeRect = new RectF();

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Returns without navigating when the user is null, when no controller is registered or
         * still reachable, or when two photo fragments are already stacked; a restricted account
         * gets a toast instead.
         */
        public final void openUserPage(Context context, ZZUser user) {
            WeakReference<NavController> it;
            Intrinsics.checkNotNullParameter(context, "context");
            if (AccountState.isRestricted()) {
                ToastHelper.show(AccountState.restrictionMessage());
                return;
            }
            if (user != null && (it = ZZRouter.INSTANCE.getNavController()) != null) {
                NavController controller = it.get();
                if (controller != null) {
                    Intrinsics.checkNotNullExpressionValue(controller, "ZZRouter.navController?.get() ?: return@let");
                    ZZNavigator navigator = controller.getNavigatorProvider().getNavigator(ZZNavigator.class);
                    // Do not stack more than two photo pages.
                    if (navigator.countFragmentsOf(PhotoBaseFragment.class) >= 2) {
                        return;
                    }
                    // In full-screen mode the uid is passed as a long, while the other routes
                    // receive it as a decimal string.
                    if (BridgeProxy.INSTANCE.isFullScreen()) {
                        if (user.isOfficial() == 1) {
                            ZZRouter.INSTANCE.build("/friend/OfficialHomePage")
                                    .withLong("uid", user.getUid())
                                    .navigate();
                        } else if (user.getUid() == GlobalUtils.Companion.getInstance().getUserId()) {
                            ZZRouter.INSTANCE.build("/photo/PhotoMine").navigate();
                        } else {
                            ZZRouter.INSTANCE.build("/friend/PersonalHomePage")
                                    .withLong("uid", user.getUid())
                                    .navigate();
                        }
                    } else if (user.isOfficial() == 1 || user.getUid() == GlobalUtils.Companion.getInstance().getUserId()) {
                        ZZRouter.INSTANCE.build("/zzfamily/photoList")
                                .withString("uid", String.valueOf(user.getUid()))
                                .navigate();
                    } else {
                        ZZRouter.INSTANCE.build("/zzfamily/friendPersonal")
                                .withString("uid", String.valueOf(user.getUid()))
                                .navigate();
                    }
                }
            }
        }
    }

    public ZZXYAvatarView(Context context) {
        this(requireContext(context), null);
    }

    public ZZXYAvatarView(Context context, AttributeSet attrs) {
        this(requireContext(context), attrs, 0);
    }

    public ZZXYAvatarView(Context context, AttributeSet attrs, int defStyle) {
        super(requireContext(context), attrs, defStyle);
    }

    private static final Context requireContext(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return context;
    }

    /**
     * Binds the badge and avatar without making the view clickable.
     */
    public final void setUser(ZZUser user) {
        bindUser(user, false);
    }

    public final void bindUser(ZZUser user, boolean clickable) {
        int badgeId;
        // Branch order sets precedence: your own profile gets no badge; otherwise school friend
        // beats official, a friend gets none, and anyone else, including a null user, gets the
        // stranger badge. For example, a user flagged as both school friend and official shows the
        // school-friend badge.
        if (user == null || user.getUid() != GlobalUtils.Companion.getInstance().getUserId()) {
            if (user != null && user.isSchoolFriend() == 1) {
                badgeId = DrawableIds.img_tongxiao;
                // A new bitmap is decoded on every bind.
                badgeBitmap = BitmapFactory.decodeResource(getResources(), badgeId);
            } else if (user != null && user.isOfficial() == 1) {
                badgeId = DrawableIds.img_guanfang;
                badgeBitmap = BitmapFactory.decodeResource(getResources(), badgeId);
            } else if (user != null && user.isFriend() == 1) {
                badgeBitmap = null;
            } else {
                badgeId = DrawableIds.img_moshengren;
                badgeBitmap = BitmapFactory.decodeResource(getResources(), badgeId);
            }
        } else {
            badgeBitmap = null;
        }
        // A null user passes null image and null border to loadAvatar.
        loadAvatar(user != null ? user.getImage() : null, user != null ? user.getAvatarBorder() : null);
        if (clickable) {
            setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    if (ClickGuard.onClick(view)) {
                        return;
                    }
                    Companion companion = ZZXYAvatarView.Companion;
                    Context context = ZZXYAvatarView.this.getContext();
                    Intrinsics.checkNotNullExpressionValue(context, "context");
                    // Opens the user captured when this bind ran.
                    companion.openUserPage(context, user);
                }
            });
        } else {
            setClickable(false);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (canvas == null) {
            return;
        }
        Bitmap bmp = this.badgeBitmap;
        if (bmp != null) {
            // Badge sits on the bottom edge of the avatar border, centered horizontally.
            badgeRect.bottom = getAvatarBorderRect().bottom;
            RectF rectF = badgeRect;
            // Example: a border rect with left 10 and width 100 and a 40 by 20 bitmap give left
            // 40, right 80 and a top 20 above the border bottom; the bitmap is drawn at its
            // decoded pixel size.
            rectF.top = rectF.bottom - ((float) bmp.getHeight());
            badgeRect.left = getAvatarBorderRect().left + ((getAvatarBorderRect().width() - ((float) bmp.getWidth())) / 2.0f);
            badgeRect.right = badgeRect.left + ((float) bmp.getWidth());
        }
        bmp = this.badgeBitmap;
        if (bmp != null) {
            canvas.drawBitmap(bmp, null, badgeRect, getPaint());
        }
    }
}
