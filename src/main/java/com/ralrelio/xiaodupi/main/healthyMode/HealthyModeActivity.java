/*
 * Shows a blocking notice as soon as the screen initializes and reports the back key as disabled.
 * The notice is built from the cached user page's login-interval popup: the minimum login interval
 * is formatted and put in place of every "XXX" in the popup text, and one image item is added for
 * each image entry. The user page is read from the GlobalUtils singleton four separate times.
 * Dismissing the dialog runs the shared force-quit listener, which posts OnForceQuitEvent and may
 * kill the process.
 */
package com.ralrelio.xiaodupi.main.healthyMode;

import com.ralrelio.xiaodupi.base.BaseActivity;
import com.ralrelio.xiaodupi.model.httpResponseModel.ImagesInfo;
import com.ralrelio.xiaodupi.model.httpResponseModel.LoginIntervalPop;
import com.ralrelio.xiaodupi.model.httpResponseModel.Response_userPage;
import com.ralrelio.xiaodupi.view.dialog.PowerfulConfirmDialog;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import unnamed.AppController;
import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.ImageItem;
import unnamed.ImageUrlItem;
import unnamed.TextItemModel;
import unnamed.LayoutResources;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import unnamed.GlobalUtils;

public final class HealthyModeActivity extends BaseActivity {
    static {
        new Companion(null);
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }

    @Override
    public boolean isBackKeyEnabled() {
        return false;
    }

    /** The screen exists to show the lock, so its dialog opens as soon as the screen is set up. */
    @Override
    public void onPreInit() {
        showHealthyModeDialog();
    }

    @Override
    public int getLayoutId() {
        return LayoutResources.activity_heathy_mode;
    }

    @Override
    public void showHealthyModeDialog() {
        String str;
        // A missing user page throws a NullPointerException here, so the page must be cached
        // before this screen initializes.
        Response_userPage userPage = GlobalUtils.Companion.getInstance().getUserPage();
        if (userPage == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        // The interval is read as seconds. 45 gives 0.75 minutes and shows "45秒". 60 gives exactly
        // 1.0 and shows "1分钟". 90 gives 1.5, which rounds up to "2分钟".
        int min = userPage.getMinLoginInterval();
        double seconds = (double) min;
        Double.isNaN(seconds);
        double minutes = seconds / ((double) 60);
        if (minutes < ((double) 1)) {
            str = min + "秒";
        } else {
            str = ((int) Math.ceil(minutes)) + "分钟";
        }
        Response_userPage userPage1 = GlobalUtils.Companion.getInstance().getUserPage();
        LoginIntervalPop loginIntervalPop1;
        String text;
        // If the user page, the popup or its text is null, the text falls back to empty. Otherwise
        // every exact-case "XXX" is replaced, so "wait XXX" with 90 becomes "wait 2分钟".
        if (userPage1 == null || (loginIntervalPop1 = userPage1.getLoginIntervalPop()) == null
                || (text = loginIntervalPop1.getText()) == null
                || (str = StringsKt.replace(text, "XXX", str, false)) == null) {
            str = "";
        }
        // The text item always comes first, followed by one item per image entry in list order.
        List dialogContentModelList = new ArrayList();
        TextItemModel textContent = new TextItemModel(str);
        dialogContentModelList.add(textContent);
        Response_userPage userPage2 = GlobalUtils.Companion.getInstance().getUserPage();
        if (userPage2 != null) {
            LoginIntervalPop loginIntervalPop2 = userPage2.getLoginIntervalPop();
            if (loginIntervalPop2 != null) {
                Iterable imagesInfoList = loginIntervalPop2.getImagesInfo();
                if (imagesInfoList != null) {
                    for (ImagesInfo imagesInfo : (Iterable<ImagesInfo>) imagesInfoList) {
                        CharSequence url = imagesInfo.getUrl();
                        // Entries with a null or empty URL become plain image items; the others
                        // also carry the URL and the width ratio.
                        if (url == null || url.length() == 0) {
                            dialogContentModelList.add(new ImageItem(imagesInfo.getImage()));
                        } else {
                            dialogContentModelList.add(new ImageUrlItem(imagesInfo.getImage(), imagesInfo.getUrl(), imagesInfo.getWidthRatio()));
                        }
                    }
                }
            }
        }
        Collection imagesInfoCollection = null;
        Response_userPage userPage3 = GlobalUtils.Companion.getInstance().getUserPage();
        if (userPage3 != null) {
            LoginIntervalPop loginIntervalPop3 = userPage3.getLoginIntervalPop();
            if (loginIntervalPop3 != null) {
                imagesInfoCollection = loginIntervalPop3.getImagesInfo();
            }
        }
        // Images count as present only when the list exists and is non-empty.
        boolean hasImages = !(imagesInfoCollection == null || imagesInfoCollection.isEmpty());
        PowerfulConfirmDialog.Builder builder = new PowerfulConfirmDialog.Builder(AppController.getCurrentContext());
        builder.setContent(dialogContentModelList);
        builder.setCancelable(false);
        // Auto-dismiss with a 5000 ms delay is requested only for a text-only dialog; with images
        // it is turned off.
        builder.setAutoDismiss(!hasImages, 5000L);
        builder.setConfirmText("退出");
        PowerfulConfirmDialog confirmDialog = builder.build();
        confirmDialog.withDismissListener(HealthyModeActivity$ForceQuitListener.INSTANCE);
        confirmDialog.show();
    }
}
