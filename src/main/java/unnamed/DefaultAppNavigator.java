/*
 * BridgeListener for a host activity. Most callbacks only check their non-null parameters with
 * Intrinsics and then return, so a null argument raises an exception and a valid one has no
 * effect. Navigation goes through two routers: openRoute passes a caller-supplied URI to Router,
 * and openPost builds a fixed ZZRouter path. getLocation is the one query that reads live state,
 * through ActivityStack and the NavController of the held activity.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;

import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.ralrelio.common_watch.utils.zzrouter.ZZRouter;
import com.ralrelio.common_watch.view.navigation.ZZNavigator;
import com.ralrelio.xiaodupi.main.MainActivity;
import com.ralrelio.xiaodupi.utils.router.Router;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.Map;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

/**
 * Bridge listener that answers with fixed defaults: post open, main activity on top, no user, no
 * token, layout 0, not verified, not in a watch sub-page. Only openRoute, getLocation and showDialog yield more
 * than a fixed value.
 */
public final class DefaultAppNavigator implements BridgeListener {
    /**
     * Used only for the NavController lookup in someStackTopPage; the navigation host searched
     * there belongs to this activity, not to the activity on top of the stack.
     */
    public final Activity activity;

    public DefaultAppNavigator(@NotNull Activity activity) {
        // A null activity fails here, before the field is assigned.
        Intrinsics.checkParameterIsNotNull(activity, "activity");
        this.activity = activity;
    }

    // Simple class name of the page on top; the current fragment when the main activity is on top
    private final String someStackTopPage() {
        // Any exception in the lookup is caught and printed, and the method falls back to "". This
        // covers a null top activity (getClass throws) and a host view without a NavController.
        try {
            Activity topActivity = ActivityStack.INSTANCE.getTopActivity();
            Class<? extends Fragment> cls;
            String fragmentName;
            // When the main activity is on top, the name comes from the fragment shown by its
            // ZZNavigator; a current fragment of class HomeFragment gives "HomeFragment".
            if (topActivity instanceof MainActivity) {
                NavController navController = Navigation.findNavController(this.activity, R.id.hostFragment);
                // If this check throws, the catch below turns it into "".
                Intrinsics.checkExpressionValueIsNotNull(navController, "Navigation.findNavContro\u2026ivity, R.id.hostFragment)");
                Fragment fragment = navController.getNavigatorProvider().getNavigator(ZZNavigator.class).getCurrentFragment();
                // A null at any step (no current fragment, no class, no simple name) yields "". An
                // anonymous fragment class also yields "", because Java gives it an empty simple
                // name.
                return (fragment == null || (cls = fragment.getClass()) == null || (fragmentName = cls.getSimpleName()) == null) ? "" : fragmentName;
            } else {
                // Any other top activity reports its own simple class name; a SettingsActivity on
                // top gives "SettingsActivity".
                String simpleName = topActivity.getClass().getSimpleName();
                Intrinsics.checkExpressionValueIsNotNull(simpleName, "topActivity.javaClass.simpleName");
                return simpleName;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    @Override
    public boolean isPostOpen() {
        // Always open; isMainActivityOnTop below likewise always reports true.
        return true;
    }

    /**
     * No-op: no session is stored here, and getSessionId returns "".
     */
    @Override
    public void clearSession() {
    }

    @Override
    public int getFriendApplyRedNum() {
        // 0: no status is supplied.
        return 0;
    }

    @Override
    @NotNull
    public String getUserId() {
        return "";
    }

    /**
     * No-op, as are exitZzq and clearZzqShowing below, so no state for it is kept.
     */
    @Override
    public void enterZzq() {
    }

    @Override
    public void showEditNicknameKeyboard() {
    }

    @Override
    @NotNull
    public String getSessionId() {
        return "";
    }

    /**
     * Always unverified.
     */
    @Override
    public boolean isVerified() {
        return false;
    }

    @Override
    public Integer getConfirmDialogLayout() {
        // Always zero: this host has no confirm dialog layout of its own.
        return 0;
    }

    /**
     * No-op; nothing is cached that could be refreshed.
     */
    @Override
    public void refresh() {
    }

    /**
     * Goes through someStackTopPage, so a failed lookup gives "" instead of an exception.
     */
    @Override
    @NotNull
    public String getLocation() {
        return someStackTopPage();
    }

    @Override
    public void clearZzqShowing() {
    }

    /**
     * Empty nickname, never null.
     */
    @Override
    @NotNull
    public String getNickName() {
        return "";
    }

    @Override
    public void showVipPresetRoomDialog(@NotNull Context context, @NotNull CharSequence content) {
        // Arguments are checked but no dialog is shown.
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(content, "content");
    }

    /**
     * Only context and content are checked; onConfirm and onCancel are accepted and never called.
     */
    @Override
    public void showConfirm(@NotNull Context context, @NotNull CharSequence content, @NotNull Function0<Unit> onConfirm, @NotNull Function0<Unit> onCancel) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(content, "content");
    }

    /**
     * route is nullable and unchecked; cancelListener is checked but not called.
     */
    @Override
    public void showMemoryBuyDialog(@NotNull Context context, @NotNull CharSequence content, @Nullable String route, @NotNull Function0<Unit> cancelListener) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(content, "content");
        Intrinsics.checkParameterIsNotNull(cancelListener, "cancelListener");
    }

    @Override
    public boolean isShareAppInstalled(int platform) {
        // No share app ever counts as installed.
        return false;
    }

    /**
     * Empty device id, never null.
     */
    @Override
    @NotNull
    public String getDeviceId() {
        return "";
    }

    /**
     * Fixed true, whatever ActivityStack holds; getLocation does not use this flag.
     */
    @Override
    public boolean isMainActivityOnTop() {
        return true;
    }

    /**
     * The shop is reported as closed.
     */
    @Override
    public boolean isShopOpen() {
        return false;
    }

    /**
     * Reports a non-test environment.
     */
    @Override
    public boolean isTestEnv() {
        return false;
    }

    /**
     * Fixed false.
     */
    @Override
    public boolean isFullScreen() {
        return false;
    }

    /**
     * Fixed false.
     */
    @Override
    public boolean isInWatchSubPage() {
        return false;
    }

    /**
     * Empty channel string.
     */
    @Override
    @NotNull
    public String getChannel() {
        return "";
    }

    /**
     * No-op.
     */
    @Override
    public void goAddFriend() {
    }

    @Override
    public void exitZzq() {
    }

    /**
     * The requested visibility is ignored; no view is changed.
     */
    @Override
    public void setHomeVisible(boolean visible) {
    }

    /**
     * Only the context is checked; nothing is shared.
     */
    @Override
    public void shareUserPage(@NotNull Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
    }

    /**
     * The value is discarded, not stored.
     */
    @Override
    public void setContributionResidueNum(int residueNum) {
    }

    /**
     * Only the null check runs; nothing is started with the context.
     */
    @Override
    public void launch(@NotNull Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
    }

    /**
     * The count is discarded.
     */
    @Override
    public void setCount(int count) {
    }

    /**
     * All three arguments are checked; no dialog is built.
     */
    @Override
    public void showSelectDialog(@NotNull Context context, @NotNull String type, @NotNull String typeId) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(type, "type");
        Intrinsics.checkParameterIsNotNull(typeId, "typeId");
    }

    /**
     * Checks context and uid only; no list is shown.
     */
    @Override
    public void showPatronList(@NotNull Context context, @NotNull String uid) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(uid, "uid");
    }

    @Override
    public void openWxMiniProgram(@NotNull Context context, @NotNull String userName, @Nullable String path, @Nullable Integer miniProgramType, @Nullable String failToast) {
        // Only context and userName are checked; path, miniProgramType and failToast may be null.
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(userName, "userName");
    }

    /**
     * No countdown is kept, so there is nothing to cancel beyond checking the id.
     */
    @Override
    public void cancelGiftBagCountDown(@NotNull String id) {
        Intrinsics.checkParameterIsNotNull(id, "id");
    }

    /**
     * Both JSON payloads are nullable and unchecked; only hintText must be non-null.
     */
    @Override
    public void showCommentKeyboard(@Nullable String photoJson, @Nullable String commentJson, @NotNull String hintText) {
        Intrinsics.checkParameterIsNotNull(hintText, "hintText");
    }

    /**
     * Checks the id only.
     */
    @Override
    public void finishGuide(@NotNull String id) {
        Intrinsics.checkParameterIsNotNull(id, "id");
    }

    /**
     * The jump URI is passed unchanged to Router.routeForServer with the caller's context, not the
     * held activity.
     */
    @Override
    public void openRoute(@NotNull Context context, @NotNull String jumpUri) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(jumpUri, "jumpUri");
        Router.INSTANCE.routeForServer(context, jumpUri);
    }

    /**
     * buttonText is nullable and unchecked. The returned Dialog is never shown here, so a caller
     * that wants it on screen must call show() itself.
     */
    @Override
    @NotNull
    public Dialog showDialog(@NotNull Context context, @NotNull CharSequence title, @NotNull CharSequence content, @NotNull String image, @Nullable String buttonText, boolean cancelable, @NotNull Function0<Unit> onConfirm) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(title, "title");
        Intrinsics.checkParameterIsNotNull(content, "content");
        Intrinsics.checkParameterIsNotNull(image, "image");
        // A bare dialog: title, content, image, button text, cancelable flag and onConfirm are not
        // applied to it.
        return new Dialog(context);
    }

    /**
     * All six arguments are checked and nothing is shared; shareContent below behaves the same
     * way.
     */
    @Override
    public void shareLink(@NotNull Context context, @NotNull String shareTitle, @NotNull String shareDesc, @NotNull String shareContent, @NotNull String shareReportType, @NotNull String shareImage) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(shareTitle, "shareTitle");
        Intrinsics.checkParameterIsNotNull(shareDesc, "shareDesc");
        Intrinsics.checkParameterIsNotNull(shareContent, "shareContent");
        Intrinsics.checkParameterIsNotNull(shareReportType, "shareReportType");
        Intrinsics.checkParameterIsNotNull(shareImage, "shareImage");
    }

    @Override
    public void shareContent(@NotNull Context context, @NotNull String shareTitle, @NotNull String shareDesc, @NotNull String shareContent, @NotNull String shareReportType, @NotNull String shareImage) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(shareTitle, "shareTitle");
        Intrinsics.checkParameterIsNotNull(shareDesc, "shareDesc");
        Intrinsics.checkParameterIsNotNull(shareContent, "shareContent");
        Intrinsics.checkParameterIsNotNull(shareReportType, "shareReportType");
        Intrinsics.checkParameterIsNotNull(shareImage, "shareImage");
    }

    /**
     * The bitmap is checked only; it is neither kept nor recycled. shareImageToWechat behaves the
     * same way.
     */
    @Override
    public void shareImageToQq(@NotNull Bitmap bitmap) {
        Intrinsics.checkParameterIsNotNull(bitmap, "bitmap");
    }

    @Override
    public void shareImageToWechat(@NotNull Bitmap bitmap) {
        Intrinsics.checkParameterIsNotNull(bitmap, "bitmap");
    }

    /**
     * dialog is nullable and unchecked; the other four arguments must be non-null.
     */
    @Override
    public void uploadSharePage(@NotNull Fragment fragment, @NotNull String sharedType, @Nullable Dialog dialog, @NotNull Bitmap miniBitmap, @NotNull Bitmap screenBitmap) {
        Intrinsics.checkParameterIsNotNull(fragment, "fragment");
        Intrinsics.checkParameterIsNotNull(sharedType, "sharedType");
        Intrinsics.checkParameterIsNotNull(miniBitmap, "miniBitmap");
        Intrinsics.checkParameterIsNotNull(screenBitmap, "screenBitmap");
    }

    @Override
    public void removeGiftBag(@NotNull String key) {
        Intrinsics.checkParameterIsNotNull(key, "key");
    }

    /**
     * The listener is not stored, so unregisterListener below has nothing to remove and no
     * GiftBagListener is ever notified.
     */
    @Override
    public void registerListener(@NotNull String type, @NotNull GiftBagListener listener) {
        Intrinsics.checkParameterIsNotNull(type, "type");
        Intrinsics.checkParameterIsNotNull(listener, "listener");
    }

    @Override
    public void unregisterListener(@NotNull String type, @NotNull GiftBagListener listener) {
        Intrinsics.checkParameterIsNotNull(type, "type");
        Intrinsics.checkParameterIsNotNull(listener, "listener");
    }

    /**
     * Checks context and URL; no preview opens.
     */
    @Override
    public void previewPhoto(@NotNull Context context, @NotNull String photoUrl) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(photoUrl, "photoUrl");
    }

    /**
     * giftBagId and typeId are nullable and unchecked; shopType and source must be non-null.
     */
    @Override
    public void openShop(@NotNull Context context, @NotNull String shopType, @Nullable String giftBagId, @Nullable String typeId, @NotNull String source) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(shopType, "shopType");
        Intrinsics.checkParameterIsNotNull(source, "source");
    }

    /**
     * The map is null-checked only; its entries are never read.
     */
    @Override
    public void openWithParams(@NotNull Context context, @NotNull Map<String, String> params) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(params, "params");
    }

    @Override
    public void familyPaymentType(@Nullable String shopId, @Nullable String goodsId, @Nullable String goodsName, @Nullable String price, @Nullable String extraInfo, @NotNull String source) {
        // Every goods field may be null; only source is required.
        Intrinsics.checkParameterIsNotNull(source, "source");
    }

    /**
     * All four arguments are checked, but neither callback runs, so the caller gets no success or
     * failure signal.
     */
    @Override
    public void applyFriend(@NotNull String uid, @NotNull String source, @NotNull Function0<Unit> onSuccess, @NotNull Function0<Unit> onFailure) {
        Intrinsics.checkParameterIsNotNull(uid, "uid");
        Intrinsics.checkParameterIsNotNull(source, "source");
        Intrinsics.checkParameterIsNotNull(onSuccess, "onSuccess");
        Intrinsics.checkParameterIsNotNull(onFailure, "onFailure");
    }

    /**
     * Only the id is checked; show and time are ignored.
     */
    @Override
    public void updateGiftBag(@NotNull String id, boolean show, long time) {
        Intrinsics.checkParameterIsNotNull(id, "id");
    }

    /**
     * Both callbacks are nullable and ignored, so there is no parameter check at all.
     */
    @Override
    public void requestFamilyInit(@Nullable Function0<Unit> onSuccess, @Nullable Function0<Unit> onFailure) {
    }

    /** The app's own post screen: xiaodupi is its own host. */
    @Override
    public void openPost() {
        // Navigates to the fixed "/post/Post" route and adds no extras.
        ZZRouter.INSTANCE.build("/post/Post").navigate();
    }
}
