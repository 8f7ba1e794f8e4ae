/*
 * Keeps app-wide session state in static fields behind a single INSTANCE and mirrors most values
 * into PreferenceStore keys so they outlive the process. AppInfo and AppVersionInfo live in memory
 * and are reloaded from preferences by their getters when the field is null. The user and school
 * setters change the in-memory AppInfo, then write it back under the same key. Login checks read
 * the stored visitor flag and the auth token. Unlock checks compare the user level and membership
 * flags with an UnlockInfo and can show a toast.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.ralrelio.common_watch.model.UnlockInfo;
import com.ralrelio.zzfamily.model.appinfo.AppInfo;
import com.ralrelio.zzfamily.model.appinfo.AppVersionInfo;
import com.ralrelio.zzfamily.model.appinfo.SchoolInfo;
import com.ralrelio.zzfamily.model.appinfo.UserInfo;
import com.ralrelio.zzfamily.view.dialog.VisitorBindDialogActivity;
import kotlin.jvm.internal.Intrinsics;

/**
 * App缓存
 */
public final class FamilyAppCache {
    /**
     * Created in the static initializer below, together with the defaults for appPrefix and
     * defaultLevel.
     */
    public static final FamilyAppCache INSTANCE;

    /**
     * Starts as "zzxy" from the static initializer.
     */
    public static String appPrefix;
    /**
     * Starts as 5 from the static initializer.
     */
    public static int defaultLevel;
    /**
     * In-memory copy. It is null until setAppInfo or getAppInfo fills it, and clearSession sets it
     * back to null.
     */
    public static AppInfo appInfo;
    public static AppVersionInfo appVersionInfo;
    /** The QR text of the user's own code: the init answer's zz_code_url. */
    public static final MutableLiveData<String> zzCodeQrContent = new MutableLiveData<>();
    /** Seconds the scan-login screen waits before its tip; null until the server sends them. */
    public static final MutableLiveData<Integer> overtimeSeconds = new MutableLiveData<>();

    /**
     * Hands out the mutable field typed as read-only LiveData, so observers cannot post to it
     * through this getter.
     */
    public final LiveData<String> zzCodeQrContent() {
        return zzCodeQrContent;
    }

    public final LiveData<Integer> overtimeSeconds() {
        return overtimeSeconds;
    }

    /**
     * Default-argument bridge: when bit 2 of mask is set, showToast was omitted and becomes false.
     * For example, mask 2 forces false whatever was passed. marker is ignored.
     */
    public static boolean checkUnlock$default(FamilyAppCache cache, UnlockInfo unlockInfo, boolean showToast, int mask, Object marker) {
        if ((mask & 2) != 0) {
            showToast = false;
        }

        return cache.checkUnlock(unlockInfo, showToast);
    }

    /**
     * Same bridge as above; mask bit 2 makes showToast false before delegating.
     */
    public static boolean checkUnlockByType$default(FamilyAppCache cache, String functionType, boolean showToast, int mask, Object marker) {
        if ((mask & 2) != 0) {
            showToast = false;
        }

        return cache.checkUnlockByType(functionType, showToast);
    }

    /**
     * Leaves the version info, the share URL and the rename-before-login keys in place, and the
     * in-memory appVersionInfo too.
     */
    public final void clearSession() {
        appInfo = null;
        PreferenceStore.INSTANCE.remove("PreferenceUserID");
        PreferenceStore.INSTANCE.remove("isVisitorLogin");
        PreferenceStore.INSTANCE.remove("qrCodeUrl");
        PreferenceStore.INSTANCE.remove("userPageH5Url");
        PreferenceStore.INSTANCE.remove("PreferenceFamilyAppInfo");
    }

    public final void setUserId(long userId) {
        PreferenceStore.INSTANCE.put("PreferenceUserID", userId);
    }

    public final long getUserId() {
        // Returns 0 when no id has been stored.
        return PreferenceStore.INSTANCE.get("PreferenceUserID", 0L);
    }

    public final void setVisitorFlag(boolean isVisitor) {
    }

    public final void setVisitorLogin(boolean isVisitor) {
        PreferenceStore.INSTANCE.put("isVisitorLogin", isVisitor);
    }

    public final boolean isVisitorLogin() {
        // Defaults to false when the key is absent; the null check below throws
        // KotlinNullPointerException if the store still returns null.
        Boolean visitorLogin = PreferenceStore.INSTANCE.get("isVisitorLogin", false);
        if (visitorLogin == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        return visitorLogin;
    }

    public final void setAppInfo(AppInfo appInfo) {
        Intrinsics.checkParameterIsNotNull(appInfo, "appInfo");
        FamilyAppCache.appInfo = appInfo;
        // Stored under the same key that getAppInfo and clearSession use.
        PreferenceStore.INSTANCE.putObject("PreferenceFamilyAppInfo", appInfo);
    }

    public final void setAppVersionInfo(AppVersionInfo appVersionInfo) {
        Intrinsics.checkParameterIsNotNull(appVersionInfo, "appVersionInfo");
        FamilyAppCache.appVersionInfo = appVersionInfo;
        PreferenceStore.INSTANCE.putObject("PreferenceFamilyAppVersionInfo", appVersionInfo);
    }

    public final void setUserInfo(UserInfo userInfo) {
        Intrinsics.checkParameterIsNotNull(userInfo, "userInfo");
        // Reads the field, not getAppInfo. If nothing is cached yet, the user info is dropped and
        // the null field value is what gets written.
        AppInfo cachedAppInfo = appInfo;
        if (cachedAppInfo != null) {
            cachedAppInfo.setUserInfo(userInfo);
        }

        PreferenceStore.INSTANCE.putObject("PreferenceFamilyAppInfo", appInfo);
    }

    public final void setSchool(String school) {
        Intrinsics.checkParameterIsNotNull(school, "school");
        // Like setUserInfo, this changes the cached object only if it and its SchoolInfo exist,
        // then persists the field as it stands.
        AppInfo cachedAppInfo = appInfo;
        SchoolInfo schoolInfo;
        if (cachedAppInfo != null) {
            schoolInfo = cachedAppInfo.getSchoolInfo();
            if (schoolInfo != null) {
                schoolInfo.setUserSchool(school);
            }
        }

        PreferenceStore.INSTANCE.putObject("PreferenceFamilyAppInfo", appInfo);
    }

    /**
     * Returns null when no AppInfo is in memory or it has no SchoolInfo; it does not load from
     * preferences.
     */
    public final String getSchool() {
        AppInfo cachedAppInfo = appInfo;
        if (cachedAppInfo != null) {
            SchoolInfo schoolInfo = cachedAppInfo.getSchoolInfo();
            if (schoolInfo != null) {
                return schoolInfo.getUserSchool();
            }
        }

        return null;
    }

    public final void setNeedChangeNameBeforeLogin(boolean need) {
        PreferenceStore.INSTANCE.put("PreferenceNeedChangeNameBeforeLogin", need);
    }

    public final boolean isNeedChangeNameBeforeLogin() {
        // False when the flag was never stored.
        return PreferenceStore.INSTANCE.get("PreferenceNeedChangeNameBeforeLogin", false);
    }

    public final void setQrCodeUrl(String qrUrl) {
        Intrinsics.checkParameterIsNotNull(qrUrl, "qrCodeUrl");
        PreferenceStore.INSTANCE.put("qrCodeUrl", qrUrl);
    }

    public final String getQrCodeUrl() {
        // An empty string when no URL was saved; clearSession removes this key.
        String qrCodeUrl = PreferenceStore.INSTANCE.get("qrCodeUrl", "");
        if (qrCodeUrl == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        return qrCodeUrl;
    }

    public final void setShareH5Url(String userPageH5Url) {
        Intrinsics.checkParameterIsNotNull(userPageH5Url, "userPageH5Url");
        // Stored under "shareH5Url", which clearSession does not remove, unlike the
        // "userPageH5Url" key used below.
        PreferenceStore.INSTANCE.put("shareH5Url", userPageH5Url);
    }

    public final String getShareH5Url() {
        String shareH5Url = PreferenceStore.INSTANCE.get("shareH5Url", "");
        if (shareH5Url == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        return shareH5Url;
    }

    public final void setUserPageH5Url(String userPageH5Url) {
        Intrinsics.checkParameterIsNotNull(userPageH5Url, "userPageH5Url");
        PreferenceStore.INSTANCE.put("userPageH5Url", userPageH5Url);
    }

    public final String getUserPageH5Url() {
        String userPageH5Url = PreferenceStore.INSTANCE.get("userPageH5Url", "");
        if (userPageH5Url == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        return userPageH5Url;
    }

    /**
     * False for a visitor account, which may not use the signed-in features; with showBind the
     * visitor is shown the bind prompt.
     */
    public final boolean checkLogin(Activity activity, boolean showBind) {
        if (!isVisitorLogin()) {
            return true;
        }
        // With a null activity, or with showBind false, a visitor gets false and no prompt.
        if (showBind && activity != null) {
            activity.startActivity(new Intent(activity, VisitorBindDialogActivity.class));
        }
        return false;
    }

    public final boolean isLoggedIn() {
        // Based only on a non-empty token, regardless of the visitor flag.
        return !TextUtils.isEmpty(AuthManager.getToken());
    }

    /**
     * Unlocked when the user level is high enough or the required membership is active;
     * otherwise optionally shows a tip.
     */
    public final boolean checkUnlock(UnlockInfo unlockInfo, boolean showToast) {
        // No rule means the feature is open.
        if (unlockInfo == null) {
            return true;
        } else if (UnlockRepository.INSTANCE.getUserLevel() >= unlockInfo.getLevel()) {
            return true;
        } else {
            boolean isUnlocked = false;
            String member;
            UserInfo userInfo;
            if ((member = unlockInfo.getMember()) != null) {
                // String switch written as hashCode plus equals; any other or null member value
                // leaves the feature locked.
                switch (member.hashCode()) {
                    case -1528378431:
                        if (member.equals("castle_member")) {
                            userInfo = getUserInfo();
                            // The VIP flag must be exactly 1; a null UserInfo counts as not a
                            // member.
                            isUnlocked = userInfo != null && userInfo.isCastleVip() == 1;
                        }
                        break;
                    case 1521606232:
                        if (member.equals("zzxy_member")) {
                            userInfo = getUserInfo();
                            isUnlocked = userInfo != null && userInfo.getZzxyIsVip() == 1;
                        }
                }
            }

            // Shows a toast only when it was asked for and the feature stays locked. Without a
            // server message, a default tip naming the required level is used, for example 5.
            if (showToast && !isUnlocked) {
                String tip = unlockInfo.getMessage();
                if (tip == null) {
                    tip = "升到" + unlockInfo.getLevel() + "级才能解锁该功能哦，多多做任务或购买会员就可以升级了嗷~";
                }

                ToastHelper.INSTANCE.show(tip);
            }

            return isUnlocked;
        }
    }

    public final boolean checkUnlockByType(String functionType, boolean showToast) {
        Intrinsics.checkParameterIsNotNull(functionType, "functionType");
        // A function type with no unlock rule counts as unlocked; otherwise it goes through
        // checkUnlock.
        UnlockInfo unlockInfo = UnlockRepository.INSTANCE.getUnlockInfo(functionType);
        return unlockInfo != null ? INSTANCE.checkUnlock(unlockInfo, showToast) : true;
    }

    public final void setAppPrefix(String prefix) {
        Intrinsics.checkParameterIsNotNull(prefix, "<set-?>");
        appPrefix = prefix;
    }

    public final int getDefaultLevel() {
        return defaultLevel;
    }

    public final void setDefaultLevel(int level) {
        defaultLevel = level;
    }

    public final AppInfo getAppInfo() {
        // Lazy load: if the key is absent the field stays null and the next call tries the store
        // again.
        if (appInfo == null) {
            appInfo = PreferenceStore.INSTANCE.get("PreferenceFamilyAppInfo", null);
        }

        return appInfo;
    }

    public final AppVersionInfo getAppVersionInfo() {
        // Same lazy load as getAppInfo, under the version info key.
        if (appVersionInfo == null) {
            appVersionInfo = PreferenceStore.INSTANCE.get("PreferenceFamilyAppVersionInfo", null);
        }

        return appVersionInfo;
    }

    public final UserInfo getUserInfo() {
        // Reads the field directly, so this stays null until setAppInfo or getAppInfo has filled
        // appInfo.
        AppInfo cachedAppInfo = appInfo;
        return cachedAppInfo != null ? cachedAppInfo.getUserInfo() : null;
    }

    static {
        FamilyAppCache cache = new FamilyAppCache();
        INSTANCE = cache;
        appPrefix = "zzxy";
        defaultLevel = 5;
    }
}
