/*
 * Serves the modules' bridge calls by reading account and init caches, opening dialogs and
 * activities, sharing to WeChat and QQ, and sending network requests whose results go to small
 * callback classes in this package. Requests are built through ApiHolder or ApiClient and bound to
 * this fragment or to an activity. Several dialogs reach themselves from callbacks created before
 * them through a ValueHolder that is filled after the dialog is built. Fields track the open pay
 * dialog, the shop dialog, the permission tip, the visitor limit and whether navigation is set up,
 * and onResume relies on navReady from initNavigation.
 */
package com.ralrelio.zzfamily.ui.homepage;

import android.app.Activity;
import unnamed.RedDotManager;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.NavGraph;
import androidx.navigation.Navigation;
import androidx.navigation.fragment.FragmentNavigator;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.ralrelio.common_watch.utils.zzrouter.ZZRouter;
import com.ralrelio.common_watch.view.dialog.ConfirmDialog;
import com.ralrelio.common_watch.view.navigation.ZZNavigator;
import com.ralrelio.xiaodupi.model.event.ChangeUserInfoEvent;
import com.ralrelio.xiaodupi.model.event.award.GetAwardAvatarBorderEvent;
import com.ralrelio.xiaodupi.model.httpResponseModel.Response_userPage;
import com.ralrelio.xiaodupi.model.im.ReceiveRefreshPage;
import com.ralrelio.xiaodupi.model.photo.Comment;
import com.ralrelio.xiaodupi.model.photo.PhotoItem;
import com.ralrelio.xiaodupi.model.post.EditUserInfoModel;
import com.ralrelio.xiaodupi.model.post.PostModel;
import com.ralrelio.xiaodupi.utils.router.Router;
import com.ralrelio.zzfamily.App;
import com.ralrelio.zzfamily.base.BaseFragment;
import com.ralrelio.zzfamily.base.BaseWatchFragmentsActivity;
import com.ralrelio.zzfamily.model.ApplyFriendsEvent;
import com.ralrelio.zzfamily.model.BindPopInfo;
import com.ralrelio.zzfamily.model.CheckFamilyWechatOrderModel;
import com.ralrelio.zzfamily.model.ContributionInfo;
import com.ralrelio.zzfamily.model.FamilyCheckVisitorBindEvent;
import com.ralrelio.zzfamily.model.FamilyEnterForegroundEvent;
import com.ralrelio.zzfamily.model.FamilyInitModel;
import com.ralrelio.zzfamily.model.FamilyPayDialogEvent;
import com.ralrelio.zzfamily.model.FamilyPaymentOrderNotify;
import com.ralrelio.zzfamily.model.JumpUriModel;
import com.ralrelio.zzfamily.model.VisitorLoginLimitEvent;
import com.ralrelio.zzfamily.model.appinfo.AppInfo;
import com.ralrelio.zzfamily.model.appinfo.UserInfo;
import com.ralrelio.zzfamily.model.friend.ApplyFriend;
import com.ralrelio.zzfamily.model.pay.GetPaymentTypeListModel;
import com.ralrelio.zzfamily.model.pay.GetShopListModel;
import com.ralrelio.zzfamily.ui.MainActivity;
import com.ralrelio.zzfamily.ui.MainWatchFragmentsActivity;
import com.ralrelio.zzfamily.ui.pay.PayDialog;
import com.ralrelio.zzfamily.ui.select.SelectDialog;
import com.ralrelio.zzfamily.ui.zzxy.DpKeyboard;
import com.ralrelio.zzfamily.utils.browser.PhotoBrowserDialog;
import com.ralrelio.zzfamily.utils.floatGiftBag.FloatGiftBagHelper;
import com.ralrelio.zzfamily.utils.photopick.PhotoPickerActivity;
import com.ralrelio.zzfamily.utils.share.ShareInfo;
import com.ralrelio.zzfamily.view.CommonDialog;
import com.ralrelio.zzfamily.view.ShareDialog;
import com.ralrelio.zzfamily.view.dialog.AwardDialogActivity;
import com.ralrelio.zzfamily.view.dialog.CommonTextWithImageDialog;
import com.ralrelio.zzfamily.view.dialog.PatronListDialog;
import com.ralrelio.zzfamily.view.dialog.VisitorBindDialogActivity;
import com.ralrelio.zzfamily.view.dialog.VisitorLimitDialogActivity;
import com.ralrelio.zzfamily.view.memory.FamilyConfirmDialog;
import com.ralrelio.zzfamily.view.memory.MemoryDialog;
import com.ralrelio.zzkit.http.RefreshData;
import com.ralrelio.zztcp.ZLog;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.AccountInfo;
import kotlin.jvm.functions.Function0;
import unnamed.ActivityStack;
import unnamed.ApiCallBuilder;
import unnamed.ApiClient;
import unnamed.ApiHolder;
import unnamed.AwardDialogState;
import unnamed.BridgeListener;
import unnamed.BridgeProxy;
import unnamed.ClickDebouncer;
import unnamed.ContextUtils;
import unnamed.DeepLinkSearch;
import unnamed.EnvConfig;
import org.greenrobot.eventbus.EventBus;
import unnamed.FamilyAppCache;
import unnamed.FamilyFragmentManiHelper;
import unnamed.FamilyPayHelper;
import unnamed.FileDirs;
import okhttp3.RequestBody;
import unnamed.RouteTarget;
import kotlin.jvm.functions.Function1;
import unnamed.GiftBagListener;
import okhttp3.MediaType;
import unnamed.InitInfoManager;
import kotlin.jvm.internal.Intrinsics;
import unnamed.JsonUtils;
import kotlin.jvm.internal.Lambda;
import kotlin.collections.CollectionsKt;
import unnamed.Logger;
import unnamed.ToastHelper;
import unnamed.ModuleState;
import okhttp3.MultipartBody;
import unnamed.PermissionCallback;
import unnamed.PermissionHelper;
import unnamed.PermissionTipDialog;
import unnamed.WatchApi;
import unnamed.ApiRequest;
import unnamed.QqUtils;
import unnamed.RefreshEvent;
import unnamed.HttpUtils;
import unnamed.ScreenUtils;
import unnamed.ShareHelper;
import unnamed.ShareManager;
import unnamed.Sharer;
import unnamed.Md5Utils;
import org.greenrobot.eventbus.Subscribe;
import unnamed.TcpNotify;
import unnamed.NotifyHub;
import unnamed.TextLengthLimit;
import kotlin.Unit;
import unnamed.GlobalUtils;
import unnamed.ValueHolder;
import unnamed.WxInfo;
import unnamed.WxInstallChecker;
import unnamed.ZzqFragmentManiHelper;
import unnamed.ZzqLauncher;
import unnamed.RouteRegistry;

/**
 * Implements the bridge callbacks and hosts the navigation graph. initView2 registers it with the
 * TCP notify center, EventBus and BridgeProxy, and onDestroy unregisters it from all three.
 */
public final class HomepageFragment extends BaseFragment implements BridgeListener {
    /**
     * Set to true by VisitorLoginLimitEvent and never reset in this class; once true, refresh
     * returns without starting the award or visitor bind flow.
     */
    public boolean visitorLimited;
    /**
     * Becomes true at the end of initNavigation; onResume rebinds ZZRouter to the host nav
     * controller only after that, so a resume before setup skips the lookup.
     */
    public boolean navReady;
    /**
     * The pay dialog opened by familyPaymentType in "default" pay mode. Its dismiss listener sets
     * this back to null, and FamilyEnterForegroundEvent restarts its payment polling only while it
     * is set.
     */
    public PayDialog payDialog;
    /**
     * True from the shop PayDialog's show callback until its dismiss callback. While it is true,
     * openShop returns at once, so a second shop request does not stack another dialog.
     */
    public boolean shopDialogShowing;
    /**
     * The latest permission tip. openPost and checkStoragePermission dismiss the old one before
     * storing a new one, and onDestroy dismisses whatever is left.
     */
    public PermissionTipDialog permissionDialog;
    /**
     * Emptied by clearViewCache when the view is destroyed. A null cache is skipped.
     */
    public HashMap viewCache;

    static {
        new Companion();
    }

    /**
     * True only when the top activity is a BaseWatchFragmentsActivity but not a
     * MainWatchFragmentsActivity; a null top activity gives false.
     */
    @Override
    public boolean isInWatchSubPage() {
        Activity activity = ActivityStack.INSTANCE.getTopActivity();
        return !(activity instanceof MainWatchFragmentsActivity) && activity instanceof BaseWatchFragmentsActivity;
    }

    @Override
    public void enterZzq() {
        // The "zzq" module is flagged as enabled before the launcher starts it.
        ModuleState.INSTANCE.setEnabled("zzq", true);
        ZzqLauncher.INSTANCE.launch();
    }

    @Override
    public Integer getDialogLayoutId() {
        return com.ralrelio.zzfamily.R.layout.dialog_powerful_confirm_family;
    }

    /** The bridge's other name for the confirm dialog layout. */
    @Override
    public Integer getConfirmDialogLayout() {
        return getDialogLayoutId();
    }

    /** The family host keeps no session of the modules' own to clear. */
    @Override
    public void clearSession() {
    }

    @Override
    public String getNickName() {
        return AccountInfo.INSTANCE.getNickname();
    }

    /**
     * With a show count of 0, the award dialog activity starts with request code 201, and
     * onActivityResult shows the visitor bind dialog when it returns RESULT_OK. With any other
     * count, the bind dialog check runs at once.
     */
    @Override
    public void refresh() {
        if (visitorLimited) {
            return;
        }
        if (AwardDialogState.INSTANCE.getShowCount() == 0) {
            startActivityForResult(new Intent(requireContext(), AwardDialogActivity.class), 201);
        } else {
            showVisitorBindDialog();
        }
    }

    @Override
    public void goAddFriend() {
        openAddFriend();
    }

    @Override
    public String getChannel() {
        return AccountInfo.INSTANCE.getAvatarUrl();
    }

    @Override
    public boolean isShopOpen() {
        // The shop counts as open only when the live data holds exactly 1; a null value or any
        // other number, such as 0 or 2, counts as closed.
        Integer value = (Integer) InitInfoManager.INSTANCE.getShopOpenLiveData().getValue();
        return value != null && value.intValue() == 1;
    }

    @Override
    public int getFriendApplyRedNum() {
        AppInfo info = FamilyAppCache.INSTANCE.getAppInfo();
        // Returns 0 when no app info is cached yet.
        return info != null ? info.getFriendApplyRedNum() : 0;
    }

    @Override
    public void openPost() {
        // All three, storage read/write and camera, must be held already for the picker to open
        // without the tip dialog.
        List permissions = CollectionsKt.mutableListOf(new String[]{"android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA"});
        if (PermissionHelper.hasPermissions(getContext(), permissions)) {
            openPhotoPicker();
        } else {
            // Dismissing the previous tip first keeps at most one permission tip on screen.
            PermissionTipDialog oldDialog = permissionDialog;
            if (oldDialog != null) {
                oldDialog.dismiss();
            }
            PermissionTipDialog tipDialog = new PermissionTipDialog(ActivityStack.INSTANCE.getTopActivity());
            permissionDialog = tipDialog;
            if (tipDialog != null) {
                // Runs when the user accepts the tip dialog. It requests the three permissions
                // through this fragment and opens the picker only on a full grant.
                final class RequestPostPermission extends Lambda implements Function0 {
                    public RequestPostPermission() {
                        super(0);
                    }

                    @Override
                    public Object invoke() {
                        run();
                        return Unit.INSTANCE;
                    }

                    public final void run() {
                        PermissionHelper helper = PermissionHelper.with(HomepageFragment.this);
                        helper.permission(permissions);
                        helper.request(new PermissionCallback() {
                            // Shows a confirm dialog with the denial text. Dismissing it in any
                            // way opens this app's system settings page through a "package:" URI
                            // built from the activity's package name.
                            public final void showDeniedDialog() {
                                ConfirmDialog dialog = new ConfirmDialog(ActivityStack.INSTANCE.getTopActivity());
                                dialog.setContent("\u6444\u50cf\u5934\u6216\u8005\u8bfb\u5199SD\u5361\u6743\u9650\u88ab\u62d2\u7edd,\u8bf7\u5230\u6743\u9650\u4e2d\u5f00\u542f");
                                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                    @Override
                                    public final void onDismiss(DialogInterface dialogInterface) {
                                        Activity activity = HomepageFragment.this.requireActivity();
                                        Uri uri = Uri.parse("package:" + activity.getPackageName());
                                        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", uri);
                                        HomepageFragment.this.startActivity(intent);
                                    }
                                });
                                dialog.show();
                            }

                            // Every denial shows the same dialog, whether or not it is permanent;
                            // the never flag is not read.
                            @Override
                            public void onDenied(List<String> denied, boolean never) {
                                showDeniedDialog();
                            }

                            // A partial grant (isAll false) is treated like a denial, so the
                            // picker opens only when all three permissions are granted.
                            @Override
                            public void onGranted(List<String> granted, boolean isAll) {
                                if (isAll) {
                                    HomepageFragment.this.openPhotoPicker();
                                } else {
                                    showDeniedDialog();
                                }
                            }
                        });
                    }
                }
                // Shows the tip text with RequestPostPermission as its accept action; the third
                // argument is passed as null.
                tipDialog.show("\u53d1\u5e16\u9700\u8981\u5b58\u50a8\u548c\u76f8\u673a\u6743\u9650\u54e6\uff5e",
                        new RequestPostPermission(), null);
            }
        }
    }

    /**
     * Returns the simple class name of the current page. With MainActivity on top, that is the
     * current fragment of the ZZNavigator under hostFragment; with a watch fragments activity, it
     * is its top fragment; otherwise it is the top activity itself. A missing fragment returns "",
     * and any exception is printed and also yields "".
     */
    @Override
    public String getLocation() {
        String pageName = "";
        try {
            Activity topActivity = ActivityStack.INSTANCE.getTopActivity();
            String simpleName;
            if (topActivity instanceof MainActivity) {
                NavController navController = Navigation.findNavController(requireActivity(),
                        com.ralrelio.zzfamily.R.id.hostFragment);
                Fragment fragment = navController.getNavigatorProvider().getNavigator(ZZNavigator.class).getCurrentFragment();
                if (fragment == null) {
                    return pageName;
                }
                Class fragmentClass = fragment.getClass();
                if (fragmentClass == null) {
                    return pageName;
                }
                simpleName = fragmentClass.getSimpleName();
                if (simpleName == null) {
                    return pageName;
                }
            } else if (topActivity instanceof BaseWatchFragmentsActivity) {
                Fragment fragment = ((BaseWatchFragmentsActivity) topActivity).getTopFragment();
                if (fragment == null) {
                    return pageName;
                }
                Class fragmentClass = fragment.getClass();
                if (fragmentClass == null) {
                    return pageName;
                }
                simpleName = fragmentClass.getSimpleName();
                if (simpleName == null) {
                    return pageName;
                }
            } else {
                // A null top activity throws here; the catch below turns that into "".
                simpleName = topActivity.getClass().getSimpleName();
            }
            pageName = simpleName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pageName;
    }

    @Override
    public void clearZzqShowing() {
        App.Companion.setZzqShowing(false);
    }

    @Override
    public String getSessionId() {
        return AccountInfo.INSTANCE.getToken();
    }

    @Override
    public Dialog showDialog(Context context, CharSequence title, CharSequence content, String image,
            String buttonText, boolean showClose, Function0<Unit> onConfirm) {
        CommonTextWithImageDialog dialog = new CommonTextWithImageDialog(context);
        dialog.setTitleText(title);
        dialog.setShowGuide(showClose);
        dialog.setContent(content);
        // A null buttonText falls back to a fixed default label.
        dialog.setBtnText(buttonText == null ? "\u786e\u5b9a" : buttonText);
        dialog.setImageUrl(image);
        // onConfirm may be null. TextImageDialogConfirm checks for that before calling it.
        dialog.setOnConfirmListener(new TextImageDialogConfirm(onConfirm));
        dialog.show();
        // The shown dialog is returned so the caller can dismiss it later.
        return dialog;
    }

    @Override
    public void shareUserPage(Context context) {
        Response_userPage page;
        // The context argument is not used; the dialog runs on this fragment's activity. When no
        // user page is cached, the ShareInfo gets a null share model.
        new ShareDialog((Context) requireActivity(),
                new ShareInfo((page = GlobalUtils.Companion.getInstance().getUserPage()) != null ? page.getShareThirdModel() : null, "")).show();
    }

    @Override
    public void showVipPresetRoomDialog(Context context, CharSequence content) {
        FamilyConfirmDialog dialog = new FamilyConfirmDialog(context);
        dialog.setContent(content);
        // Confirming calls setVipPresetRoom through RequestVipPresetRoom. No cancel handler is set.
        dialog.setConfirmListener(RequestVipPresetRoom.INSTANCE);
        dialog.show();
    }

    @Override
    public void showConfirm(Context context, CharSequence content, Function0<Unit> onConfirm, Function0<Unit> onCancel) {
        FamilyConfirmDialog dialog = new FamilyConfirmDialog(context);
        dialog.setContent(content);
        // Both callbacks are wrapped in adapter lambdas before being handed to the dialog.
        dialog.setConfirmListener(new ConfirmDialogConfirm(onConfirm));
        dialog.setCancelListener(new ConfirmDialogCancel(onCancel));
        dialog.show();
    }

    @Override
    public void showMemoryBuyDialog(Context context, CharSequence content, String route, Function0<Unit> onConfirm) {
        MemoryDialog dialog = new MemoryDialog(context);
        dialog.setContent(content);
        // The dialog's two buttons get fixed labels.
        dialog.setLeftText("\u5355\u72ec\u8d2d\u4e70");
        dialog.setRightText("\u53bb\u770b\u770b\u6298\u6263\u4ef7");
        // onConfirm must be non-null, because MemoryDialogConfirm calls it without a check.
        dialog.setConfirmListener(new MemoryDialogConfirm(onConfirm));
        // Set as the dialog's cancel action. It routes to the server route with this fragment's
        // context, and does nothing more when route is null.
        final class OpenDiscountRoute extends Lambda implements Function0 {
            public OpenDiscountRoute() {
                super(0);
            }

            @Override
            public Object invoke() {
                run();
                return Unit.INSTANCE;
            }

            public final void run() {
                String target = route;
                if (target != null) {
                    Router router = Router.INSTANCE;
                    Context currentContext = HomepageFragment.this.requireContext();
                    router.routeForServer(currentContext, target);
                }
            }
        }
        dialog.setCancelListener(new OpenDiscountRoute());
        dialog.show();
    }

    @Override
    public void previewPhoto(Context context, String photoUrl) {
        new PhotoBrowserDialog(context, CollectionsKt.arrayListOf(new String[]{photoUrl}), 0, false).show();
    }

    @Override
    public void showSelectDialog(Context context, String type, String typeId) {
        new SelectDialog(context, type, typeId).show();
    }

    @Override
    public void openWxMiniProgram(Context context, String userName, String path, Integer miniProgramType,
            String failToast) {
        // When WeChat is installed, a mini-program launch request is sent with the configured app
        // id. Otherwise the failToast is shown, or nothing happens when it is null.
        if (WxInstallChecker.isInstalled(context)) {
            IWXAPI api = WXAPIFactory.createWXAPI(context, WxInfo.INSTANCE.getAppId());
            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
            req.userName = userName;
            if (path != null) {
                req.path = path;
            }
            // A null path leaves the request's default path; a null type becomes 0.
            req.miniprogramType = miniProgramType != null ? miniProgramType.intValue() : 0;
            api.sendReq(req);
        } else if (failToast != null) {
            ToastHelper.INSTANCE.showToast(failToast);
        }
    }

    @Override
    public void openShop(Context context, String shopType, String giftBagId, String typeId, String source) {
        // Blocks a second shop dialog while one is showing, as tracked by the show and dismiss
        // listeners.
        if (shopDialogShowing) {
            return;
        }
        // shop_type is always sent, but type_id and gift_bag_id only when non-null. For example,
        // openShop with typeId "7" and a null gift bag sends just shop_type and type_id.
        Map<String, Object> map = new HashMap<>();
        map.put("shop_type", shopType);
        if (typeId != null) {
            map.put("type_id", typeId);
        }
        if (giftBagId != null) {
            map.put("gift_bag_id", giftBagId);
        }
        ApiCallBuilder<GetShopListModel> shopList = ApiHolder.Companion.getInstance().getApi().getShopList(map);
        shopList.setShowLoading(true);
        // On success, builds a PayDialog on the caller's context from the shop list. It wires the
        // flag listeners, shows the dialog and then posts FamilyPayDialogEvent.
        final class ShowShopDialog extends Lambda implements Function1 {
            public ShowShopDialog() {
                super(1);
            }

            public final void onResult(GetShopListModel model) {
                Logger.log("getShopList response = " + model);
                PayDialog dialog = new PayDialog(context);
                dialog.applyShopList(model, shopType, source);
                // The flag is set in the show callback, not when the request starts; this listener
                // clears it again.
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public final void onDismiss(DialogInterface dialogInterface) {
                        HomepageFragment.this.shopDialogShowing = false;
                    }
                });
                dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                    @Override
                    public final void onShow(DialogInterface dialogInterface) {
                        HomepageFragment.this.shopDialogShowing = true;
                    }
                });
                dialog.show();
                EventBus.getDefault().post(new FamilyPayDialogEvent());
            }

            @Override
            public Object invoke(Object object) {
                onResult((GetShopListModel) object);
                return Unit.INSTANCE;
            }
        }
        shopList.onSuccess(new ShowShopDialog());
        // Errors are swallowed: no dialog appears and shopDialogShowing is left unchanged.
        shopList.setOnError(IgnoreShopListError.INSTANCE);
        // context must be an Activity; any other Context throws ClassCastException in this cast.
        shopList.bindActivity((Activity) context);
    }

    @Override
    public void shareLink(Context context, String shareTitle, String shareDesc, String shareContent, String shareReportType,
            String shareImage) {
        new ShareDialog(context, new ShareInfo(shareTitle, shareDesc, shareContent, shareReportType, shareImage)).show();
    }

    @Override
    public void openWithParams(Context context, Map<String, String> params) {
        // The String-valued params are passed through an unchecked cast as Map<String, Object>;
        // the values stay strings.
        ApiCallBuilder<JumpUriModel> dynamicJumpUri = ApiHolder.Companion.getInstance().getApi()
                .getDynamicJumpUri((Map<String, Object>) (Map) params);
        dynamicJumpUri.onSuccess(new RouteJumpUri(context));
        // The jump is routed with the caller's context, captured in RouteJumpUri. This
        // fragment is used only as the lifecycle owner of the call.
        dynamicJumpUri.bindFragment(this);
    }

    @Override
    public void shareImageToWechat(Bitmap bitmap) {
        // Sends an image-only share to WeChat, with every text field empty.
        Sharer sharer = ShareManager.getInstance().getSharer(ShareManager.Platform.WECHAT);
        sharer.setActivity(getActivity());
        sharer.share("", "", "", "", "", ShareManager.ShareType.WECHAT, bitmap);
    }

    @Override
    public void initView2(Bundle bundle) {
        NotifyHub.getInstance().register(this);
        EventBus.getDefault().register(this);
        BridgeProxy.setListener(this);
        FragmentActivity activity = getActivity();
        ZLog.logE("HttpSettingEmptyBug", "before switchApp\uff0cactivity = " + activity);
        App.Companion.switchApp(activity, 1, false);
        // initNavigation sets navReady at its end, which onResume checks. The family init request
        // that follows does not depend on navigation.
        initNavigation();
        // The family's init (login/familyInit), whose settings the home's screens read.
        requestFamilyInit(null, null);
    }

    /**
     * Saves both bitmaps as JPEG files and uploads them as small_image and big_image, together
     * with the signed text fields, through addUserPhoto. On success, SharePageUploaded shows the
     * completion dialog.
     */
    @Override
    public void uploadSharePage(Fragment fragment, String shareType, Dialog dialog, Bitmap miniBitmap,
            Bitmap fullBitmap) {
        FileDirs fileDirs = FileDirs.INSTANCE;
        Context context = requireContext();
        File dir = fileDirs.getShareImageDir(context);
        // Names come from the current time in milliseconds; at 123 ms they would be "123.jpg" and
        // "123_full.jpg", read at two separate moments.
        File miniFile = new File(dir, System.currentTimeMillis() + ".jpg");
        saveBitmap(miniFile, miniBitmap);
        File fullFile = new File(dir, System.currentTimeMillis() + "_full.jpg");
        saveBitmap(fullFile, fullBitmap);
        RequestBody miniBody = RequestBody.create(MediaType.parse("multipart/form-data"), miniFile);
        RequestBody fullBody = RequestBody.create(MediaType.parse("multipart/form-data"), fullFile);
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        builder.addFormDataPart("small_image", miniFile.getName(), miniBody);
        builder.addFormDataPart("big_image", fullFile.getName(), fullBody);
        // A TreeMap keeps the text fields sorted by key when they are signed and when they are
        // added as parts.
        Map<String, Object> map = new TreeMap<>();
        map.put("type", "share_page");
        map.put("share_type", shareType);
        map.put("share_page_uid", GlobalUtils.Companion.getInstance().getUserId());
        map.put("current_page", BridgeProxy.getLocation());
        // signParams runs on the map before its entries are copied into the form, so anything it
        // adds to the map is sent as well.
        HttpUtils.signParams(map);
        // toString is called on every value, so each one must be non-null; a null shareType would
        // throw NullPointerException here.
        for (Map.Entry entry : map.entrySet()) {
            builder.addFormDataPart((String) entry.getKey(), entry.getValue().toString());
        }
        WatchApi photoApi = ApiClient.Companion.getInstance().getApi();
        MultipartBody body = builder.build();
        ApiRequest<PostModel> call = photoApi.addUserPhoto(body);
        call.setShowLoading(true);
        call.onSuccess(new SharePageUploaded(fragment, dialog));
        // The call is attached to the top activity rather than to this fragment.
        call.attachToActivity(ActivityStack.INSTANCE.getTopActivity());
    }

    /**
     * Runs onGranted at once when storage read/write is already held. Otherwise it shows a tip; on
     * accept it requests the permissions on the top activity and runs onGranted only after a full
     * grant, showing a settings dialog on any denial.
     */
    public final void checkStoragePermission(Function0<Unit> onGranted) {
        List permissions = CollectionsKt.mutableListOf(new String[]{"android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE"});
        // The check uses the top activity, not this fragment's context.
        if (!PermissionHelper.hasPermissions(ActivityStack.INSTANCE.getTopActivity(), permissions)) {
            PermissionTipDialog oldDialog = permissionDialog;
            if (oldDialog != null) {
                oldDialog.dismiss();
            }
            PermissionTipDialog tipDialog = new PermissionTipDialog(ActivityStack.INSTANCE.getTopActivity());
            permissionDialog = tipDialog;
            if (tipDialog != null) {
                // Accept action of the storage tip. It requests read/write storage through the
                // current top activity.
                final class RequestStoragePermission extends Lambda implements Function0 {
                    public RequestStoragePermission() {
                        super(0);
                    }

                    @Override
                    public Object invoke() {
                        run();
                        return Unit.INSTANCE;
                    }

                    public final void run() {
                        PermissionHelper helper = PermissionHelper.withActivity(ActivityStack.INSTANCE.getTopActivity());
                        helper.permission(permissions);
                        helper.request(new PermissionCallback() {
                            public final void showDeniedDialog() {
                                // Filled with the dialog only after it is built, so
                                // OpenAppSettings and DismissDeniedDialog, both created earlier,
                                // can dismiss it when they run.
                                ValueHolder dialogHolder = new ValueHolder<>();
                                dialogHolder.value = null;
                                CommonDialog.Builder builder = CommonDialog.Companion.builder();
                                builder.setContent((CharSequence) "\u8bfb\u5199SD\u5361\u6743\u9650\u88ab\u62d2\u7edd,\u8bf7\u5230\u8bbe\u7f6e\u4e2d\u5f00\u542f\u6743\u9650");
                                builder.setButtonText("\u77e5\u9053\u4e86\uff5e");
                                builder.setCancelable(true);
                                // The confirm action opens this app's system settings page and
                                // then dismisses the denied dialog through the holder.
                                final class OpenAppSettings extends Lambda implements Function0 {
                                    public OpenAppSettings() {
                                        super(0);
                                    }

                                    @Override
                                    public Object invoke() {
                                        run();
                                        return Unit.INSTANCE;
                                    }

                                    public final void run() {
                                        Context context = HomepageFragment.this.requireContext();
                                        Uri uri = Uri.parse("package:" + context.getPackageName());
                                        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", uri);
                                        HomepageFragment.this.startActivity(intent);
                                        Dialog shownDialog = (CommonDialog) dialogHolder.value;
                                        if (shownDialog != null) {
                                            shownDialog.dismiss();
                                        }
                                    }
                                }
                                builder.setOnConfirmListener(new OpenAppSettings());
                                // Cancelling only dismisses the dialog; the settings page is not
                                // opened.
                                builder.setOnCancelListener(new DismissDeniedDialog(dialogHolder));
                                ((CommonDialog) (dialogHolder.value = builder.createDialog(ActivityStack.INSTANCE.getTopActivity()))).show();
                            }

                            // Any denial, permanent or not, shows the settings dialog.
                            @Override
                            public void onDenied(List<String> denied, boolean never) {
                                showDeniedDialog();
                            }

                            // onGranted runs only when every requested permission was granted; a
                            // partial grant shows the denied dialog.
                            @Override
                            public void onGranted(List<String> granted, boolean isAll) {
                                if (isAll) {
                                    onGranted.invoke();
                                } else {
                                    showDeniedDialog();
                                }
                            }
                        });
                    }
                }
                tipDialog.show(
                        "\u5206\u4eab\u56fe\u7247\u5230qq\u9700\u8981\u5b58\u50a8\u6743\u9650\uff0c\u5426\u5219\u65e0\u6cd5\u5206\u4eab\u54e6\uff5e",
                        new RequestStoragePermission(), null);
            }
        } else {
            // With permission already held, onGranted runs synchronously inside this call.
            onGranted.invoke();
        }
    }

    @Override
    public void requestFamilyInit(Function0<Unit> onSuccess, Function0<Unit> onFailure) {
        // The LinkedHashMap keeps the fields in insertion order: carrier, network, resolution,
        // device_name, system_version.
        Map map = new LinkedHashMap<>();
        map.put("carrier", GlobalUtils.Companion.getSimOperator(App.Companion.getAppContext()));
        map.put("network", GlobalUtils.Companion.getNetworkType(App.Companion.getAppContext()));
        String resolution = ScreenUtils.getResolution(App.Companion.getAppContext());
        map.put("resolution", resolution);
        // The three build fields are joined with single spaces; brand "b", manufacturer "m" and
        // model "x1" give "b m x1".
        map.put("device_name", Build.BRAND + " " + Build.MANUFACTURER + " " + Build.MODEL);
        String systemVersion = Build.VERSION.RELEASE;
        map.put("system_version", systemVersion);
        ApiCallBuilder<FamilyInitModel> familyInit = ApiHolder.Companion.getInstance().getApi().familyInit(map);
        // No error toast is shown; a failure only reaches FamilyInitFailure, which runs onFailure
        // when it is non-null.
        familyInit.setShowErrorToast(false);
        familyInit.setOnSuccess(new FamilyInitSuccess(onSuccess));
        familyInit.setOnError(new FamilyInitFailure(onFailure));
        // The request is bound to this fragment, as is the call from initView2 with both callbacks
        // null.
        familyInit.bindFragment(this);
    }

    /**
     * Writes the bitmap as a JPEG at quality 50.
     */
    public final void saveBitmap(File file, Bitmap bitmap) {
        try {
            FileOutputStream stream = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 50, stream);
            stream.close();
        } catch (Throwable thrown) {
            // rethrowUnchecked always throws, so this outer throw is never reached; it only lets
            // the compiler treat the catch block as ending.
            throw rethrowUnchecked(thrown);
        }
    }

    /**
     * Sends a comment or a reply. comment_id goes in only when replying to a comment, and photo_id
     * only when a photo is given. Both success and failure run onFinish.
     */
    public final void sendComment(String content, PhotoItem item, Comment comment, Function0<Unit> onFinish) {
        // Blank content returns before any request, so onFinish is not called and the keyboard
        // stays open.
        if (Md5Utils.isBlank(content)) {
            return;
        }
        Map<String, Object> map = new LinkedHashMap<>();
        if (comment != null) {
            map.put("comment_id", comment.getId());
        }
        if (item != null) {
            map.put("photo_id", item.getId());
        }
        map.put("content", content);
        ApiRequest<Comment> call = ApiClient.Companion.getInstance().getApi().addUserPhotoComment(map);
        call.setShowLoading(true);
        call.onSuccess(new CommentSent(item, comment, onFinish));
        call.setErrorCallback(new CommentSendFailure(onFinish));
        // The call is attached to this fragment, so the callbacks go through its lifecycle
        // binding.
        call.attachToFragment(this);
    }

    /**
     * Sends the nickname as signed multipart form fields through editUserInfo.
     * NicknameUpdateSuccess and NicknameUpdateFailure both run onFinish afterwards.
     */
    public final void updateNickname(String nickname, Function0<Unit> onFinish) {
        MultipartBody.Builder requestBuilder = new MultipartBody.Builder();
        requestBuilder.setType(MultipartBody.FORM);
        // Sorted like the upload fields, and signed before they are copied into the form.
        Map<String, Object> map = new TreeMap<>();
        map.put("nickname", nickname);
        HttpUtils.signParams(map);
        for (Map.Entry entry : map.entrySet()) {
            requestBuilder.addFormDataPart((String) entry.getKey(), entry.getValue().toString());
        }
        WatchApi photoApi = ApiClient.Companion.getInstance().getApi();
        MultipartBody body = requestBuilder.build();
        ApiRequest<EditUserInfoModel> call = photoApi.editUserInfo(body);
        call.onSuccess(new NicknameUpdateSuccess(nickname, onFinish));
        call.setErrorCallback(new NicknameUpdateFailure(onFinish));
        call.attachToFragment(this);
    }

    @Override
    public void registerListener(String type, GiftBagListener listener) {
        FloatGiftBagHelper.INSTANCE.addListener(type, listener);
    }

    /**
     * Sends uid and source to applyFriend. onFailure must be non-null if the request can fail,
     * because ApplyFriendFailure calls it without a check.
     */
    @Override
    public void applyFriend(String uid, String source, Function0<Unit> onSuccess, Function0<Unit> onFailure) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("uid", uid);
        map.put("source", source);
        ApiCallBuilder<ApplyFriend> call = ApiHolder.Companion.getInstance().getApi().applyFriend(map);
        call.onSuccess(new ApplyFriendSuccess(onSuccess));
        call.setOnError(new ApplyFriendFailure(onFailure));
        call.bindFragment(this);
    }

    @Override
    public void showCommentKeyboard(String photoJson, String commentJson, String hintText) {
        // Both arguments are parsed from JSON; each result is passed to sendComment as is, so a
        // null or unparsable comment becomes a plain photo comment.
        PhotoItem photoItem = JsonUtils.getInstance().fromJson(photoJson, PhotoItem.class);
        Comment replyTo = JsonUtils.getInstance().fromJson(commentJson, Comment.class);
        // Filled after the keyboard is built, so DismissKeyboard, created later at send time, can
        // close it.
        ValueHolder keyboardHolder = new ValueHolder<>();
        keyboardHolder.value = null;
        // A null limit is treated as 0.
        Integer value = (Integer) InitInfoManager.INSTANCE.getCommentTextLimitLiveData().getValue();
        if (value == null) {
            value = 0;
        }
        int intValue = value;
        DpKeyboard.Builder builder = new DpKeyboard.Builder();
        builder.setHintText(hintText);
        // A limit of 0 or less falls back to 400; for example, a null live value gives 400 and 150
        // gives 150.
        builder.addInputFilters(new TextLengthLimit(intValue <= 0 ? 400 : intValue, false));
        builder.setSendText("\u53d1\u9001");
        // Send action of the comment keyboard: a quick repeat tap is dropped, and otherwise the
        // text is sent with a dismiss action as onFinish.
        final class SendComment extends Lambda implements Function1 {
            public SendComment() {
                super(1);
            }

            public final void onSend(String text) {
                if (ClickDebouncer.isFastClick()) {
                    return;
                }
                final class DismissKeyboard extends Lambda implements Function0 {
                    public DismissKeyboard() {
                        super(0);
                    }

                    @Override
                    public Object invoke() {
                        run();
                        return Unit.INSTANCE;
                    }

                    public final void run() {
                        Dialog keyboard = (DpKeyboard) keyboardHolder.value;
                        if (keyboard != null) {
                            keyboard.dismiss();
                        }
                    }
                }
                // The keyboard closes after the request succeeds or fails, but stays open for
                // blank text, which sendComment rejects early.
                HomepageFragment.this.sendComment(text, photoItem, replyTo, new DismissKeyboard());
            }

            @Override
            public Object invoke(Object object) {
                onSend((String) object);
                return Unit.INSTANCE;
            }
        }
        builder.setOnSendListener(new SendComment());
        ((DpKeyboard) (keyboardHolder.value = builder.build(ActivityStack.INSTANCE.getTopActivity()))).show();
    }

    @Override
    public void familyPaymentType(String shopId, String goodsId, String goodsName, String price, String extraInfo,
            String source) {
        // shopId, goodsId, goodsName and price must all be non-null, otherwise only a log line is
        // written.
        if (shopId != null && goodsId != null && goodsName != null && price != null) {
            // areEqual is null-safe, so a null pay mode counts as non-default and takes the
            // FamilyPayHelper path.
            if (!Intrinsics.areEqual((Object) InitInfoManager.INSTANCE.getPayMode(), (Object) "default")) {
                Context context = requireContext();
                // shopId and goodsId must be decimal strings; Long.parseLong throws
                // NumberFormatException for anything else, such as "abc".
                Long shop = Long.parseLong(shopId);
                Long goods = Long.parseLong(goodsId);
                GetPaymentTypeListModel model = new GetPaymentTypeListModel(shop, goods, goodsName, price, extraInfo, source);
                new FamilyPayHelper(context, model).start();
                return;
            }
            // In "default" mode a PayDialog opens on the top activity. It is kept in payDialog so
            // a foreground event can restart its polling.
            PayDialog dialog = new PayDialog(ActivityStack.INSTANCE.getTopActivity());
            this.payDialog = dialog;
            if (dialog != null) {
                Long shop = Long.parseLong(shopId);
                Long goods = Long.parseLong(goodsId);
                dialog.applyPaymentTypeList(new GetPaymentTypeListModel(shop, goods, goodsName, price, extraInfo, source));
            }
            PayDialog currentDialog = this.payDialog;
            if (currentDialog != null) {
                // Clearing the field on dismiss stops foreground events from restarting polling
                // for a closed dialog.
                currentDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public final void onDismiss(DialogInterface dialogInterface) {
                        HomepageFragment.this.payDialog = null;
                    }
                });
            }
            Dialog shownDialog = this.payDialog;
            if (shownDialog != null) {
                shownDialog.show();
            }
            return;
        }
        Logger.log("familyPaymentType \u53c2\u6570\u5f02\u5e38");
    }

    @Override
    public void updateGiftBag(String id, boolean show, long time) {
        FloatGiftBagHelper.INSTANCE.updateGiftBag(id, show, time);
    }

    @Override
    public void clearViewCache() {
        HashMap cache = viewCache;
        if (cache != null) {
            cache.clear();
        }
    }

    @Override
    public void launch(Context context) {
        Response_userPage page;
        // Same as shareUserPage: the context argument is not used and the dialog opens on this
        // fragment's activity.
        new ShareDialog(requireActivity(),
                new ShareInfo((page = GlobalUtils.Companion.getInstance().getUserPage()) != null ? page.getShareThirdModel() : null, "")).show();
    }

    @Override
    public void showPatronList(Context context, String uid) {
        new PatronListDialog(context, uid).show();
    }

    @Override
    public void shareContent(Context context, String shareTitle, String shareDesc, String shareContent,
            String shareReportType, String shareImage) {
        ShareInfo info = new ShareInfo(shareTitle, shareDesc, shareContent, shareReportType, shareImage);
        // The context is turned into an Activity by ContextUtils before the share dialog is
        // created.
        new ShareDialog(ContextUtils.toActivity(context), info).show();
    }

    @Override
    public void shareImageToQq(Bitmap bitmap) {
        // Image-only QQ share with empty text fields, run only after the storage permission check
        // passes.
        final class ShareToQq extends Lambda implements Function0 {
            public ShareToQq() {
                super(0);
            }

            @Override
            public Object invoke() {
                run();
                return Unit.INSTANCE;
            }

            public final void run() {
                Sharer sharer = ShareManager.getInstance().getSharer(ShareManager.Platform.QQ);
                sharer.setActivity(HomepageFragment.this.getActivity());
                sharer.share("", "", "", "", "", ShareManager.ShareType.QQ, bitmap);
            }
        }
        // Unlike shareImageToWechat, the QQ share waits for storage permission and may never run
        // if it is denied.
        checkStoragePermission(new ShareToQq());
    }

    @Override
    public void unregisterListener(String type, GiftBagListener listener) {
        FloatGiftBagHelper.INSTANCE.removeListener(type, listener);
    }

    @Override
    public boolean isShareAppInstalled(int platform) {
        boolean installed;
        // Platform 0 checks WeChat; any other value, for example 1 or -1, checks QQ.
        if (platform == 0) {
            Context context = requireContext();
            installed = WxInstallChecker.isInstalled(context);
        } else {
            QqUtils qqUtils = QqUtils.INSTANCE;
            FragmentActivity activity = requireActivity();
            installed = qqUtils.isQqInstalled(activity);
        }
        return installed;
    }

    @Override
    public void openRoute(Context context, String route) {
        // An empty route is ignored. route must be non-null, because length() is called on it.
        if (route.length() == 0) {
            return;
        }
        Router.INSTANCE.routeForServer(context, route);
    }

    @Override
    public void removeGiftBag(String id) {
        FloatGiftBagHelper.INSTANCE.removeGiftBag(id);
    }

    @Override
    public void setHomeVisible(boolean visible) {
        InitInfoManager.INSTANCE.setHomeVisible(visible);
    }

    @Override
    public void showEditNicknameKeyboard() {
        // Opens a keyboard limited to 12 characters whose send action goes straight to
        // updateNickname, with no fast-click or blank check.
        ValueHolder keyboardHolder = new ValueHolder<>();
        keyboardHolder.value = null;
        DpKeyboard.Builder builder = new DpKeyboard.Builder();
        builder.setHintText("\u8f93\u5165\u540d\u5b57");
        builder.addInputFilters(new TextLengthLimit(12));
        builder.setSendText("\u786e\u8ba4");
        final class SubmitNickname extends Lambda implements Function1 {
            public SubmitNickname() {
                super(1);
            }

            /**
             * The dismiss action reads the keyboard from the holder when the request finishes, not
             * at send time.
             */
            public final void onSend(String text) {
                final class DismissKeyboard extends Lambda implements Function0 {
                    public DismissKeyboard() {
                        super(0);
                    }

                    @Override
                    public Object invoke() {
                        run();
                        return Unit.INSTANCE;
                    }

                    public final void run() {
                        Dialog keyboard = (DpKeyboard) keyboardHolder.value;
                        if (keyboard != null) {
                            keyboard.dismiss();
                        }
                    }
                }
                // The keyboard closes whether the update succeeds, is refused as forbidden, or
                // fails.
                HomepageFragment.this.updateNickname(text, new DismissKeyboard());
            }

            @Override
            public Object invoke(Object object) {
                onSend((String) object);
                return Unit.INSTANCE;
            }
        }
        builder.setOnSendListener(new SubmitNickname());
        ((DpKeyboard) (keyboardHolder.value = builder.build(ActivityStack.INSTANCE.getTopActivity()))).show();
    }

    @Override
    public void setContributionResidueNum(int residueNum) {
        // Does nothing when no contribution info is cached.
        ContributionInfo info = InitInfoManager.INSTANCE.getContributionInfo();
        if (info != null) {
            info.setResidueNum(residueNum);
        }
    }

    @Override
    public boolean isFullScreen() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return com.ralrelio.zzfamily.R.layout.fragment_homepage;
    }

    /**
     * Acts only for visitor logins whose bind popup info exists and is open. It marks the info as
     * closed before starting the bind activity, so later calls return early until something sets
     * it open again.
     */
    public final void showVisitorBindDialog() {
        if (FamilyAppCache.INSTANCE.isVisitorLogin()) {
            BindPopInfo value = (BindPopInfo) InitInfoManager.INSTANCE.getBindPopInfoLiveData().getValue();
            if (value != null) {
                if (!value.isOpen()) {
                    return;
                }
                BindPopInfo latest = (BindPopInfo) InitInfoManager.INSTANCE.getBindPopInfoLiveData().getValue();
                if (latest != null) {
                    // Closing the flag first stops a later refresh or FamilyCheckVisitorBindEvent
                    // from opening the bind activity a second time.
                    latest.setOpen(false);
                }
                startActivity(new Intent(requireContext(), VisitorBindDialogActivity.class));
            }
        }
    }

    @Override
    public void setCount(int count) {
        // Adds count to the cached friend-apply number and writes the sum back. For example,
        // cached 3 and count 2 store and post 5, while cached 0 and count -1 store -1 and post
        // nothing. With no app info cached, the sum is just count; nothing is stored, but it is
        // still posted when positive.
        AppInfo info = FamilyAppCache.INSTANCE.getAppInfo();
        int total = (info != null ? info.getFriendApplyRedNum() : 0) + count;
        AppInfo latest = FamilyAppCache.INSTANCE.getAppInfo();
        if (latest != null) {
            latest.setFriendApplyRedNum(total);
        }
        if (total > 0) {
            EventBus.getDefault().post(new ApplyFriendsEvent(total));
        }
    }

    @Override
    public void cancelGiftBagCountDown(String id) {
        FloatGiftBagHelper.INSTANCE.cancelCountDown(id);
    }

    /**
     * Sets up the host navigation: registers the module manifests with ZZRouter, adds a
     * ZZNavigator, inflates the family graph and maps the graph's fragment classes to their
     * destination ids. Finally it sets navReady.
     */
    public final void initNavigation() {
        NavController navController = Navigation.findNavController(requireActivity(),
                com.ralrelio.zzfamily.R.id.hostFragment);
        // hostFragment must be a child of this fragment; a null result throws NullPointerException
        // on the next use.
        Fragment navHostFragment = getChildFragmentManager().findFragmentById(com.ralrelio.zzfamily.R.id.hostFragment);
        Context context = requireContext();
        FragmentManager childFragmentManager = navHostFragment.getChildFragmentManager();
        ZZNavigator navigator = new ZZNavigator(context, childFragmentManager, com.ralrelio.zzfamily.R.id.hostFragment);
        Map map = new LinkedHashMap<>();
        Map<String, RouteTarget> zzxyManifest = RouteRegistry.buildFragmentRoutes();
        Map<String, RouteTarget> zzqManifest = ZzqFragmentManiHelper.getManifest();
        Map<String, RouteTarget> zzfamilyManifest = FamilyFragmentManiHelper.getManifest();
        map.putAll(zzfamilyManifest);
        map.putAll(zzxyManifest);
        map.putAll(zzqManifest);
        // ZZRouter receives the fragment manifests in the order family, zzxy, zzq, and the ARouter
        // manifests below follow the same order.
        ZZRouter.INSTANCE.appendFragmentManifest(zzfamilyManifest);
        ZZRouter.INSTANCE.appendFragmentManifest(zzxyManifest);
        ZZRouter.INSTANCE.appendFragmentManifest(zzqManifest);
        ZZRouter router = ZZRouter.INSTANCE;
        Map<String, RouteTarget> familyRouterMap = FamilyFragmentManiHelper.getARouterMap();
        router.appendARouterManifest(familyRouterMap);
        ZZRouter router1 = ZZRouter.INSTANCE;
        Map<String, RouteTarget> zzxyRouterMap = RouteRegistry.buildActivityRoutes();
        router1.appendARouterManifest(zzxyRouterMap);
        ZZRouter router2 = ZZRouter.INSTANCE;
        Map<String, RouteTarget> zzqRouterMap = ZzqFragmentManiHelper.getARouterMap();
        router2.appendARouterManifest(zzqRouterMap);
        // The navigator's own manifest holds only the RouteRegistry fragment routes, built again
        // by a second call.
        Map<String, RouteTarget> navigatorManifest = RouteRegistry.buildFragmentRoutes();
        navigator.setManifest(navigatorManifest);
        // The navigator must be registered before the graph is inflated, because the inflater
        // looks up a navigator for each destination type.
        navController.getNavigatorProvider().addNavigator(navigator);
        NavGraph graph = navController.getNavInflater().inflate(com.ralrelio.zzfamily.R.xml.nav_graph_zzfamily);
        // This start destination overrides the one declared in the graph XML.
        graph.setStartDestination(com.ralrelio.zzfamily.R.id.newHomepageFragment);
        navController.setGraph(graph);
        Iterator<NavDestination> iterator = navController.getGraph().iterator();
        // Maps each fragment class name in the graph to its destination id
        Map<String, Integer> pathToNavId = new LinkedHashMap<>();
        // Only top-level destinations are visited; nested graphs are not searched.
        while (iterator.hasNext()) {
            NavDestination destination = iterator.next();
            if (destination instanceof FragmentNavigator.Destination) {
                FragmentNavigator.Destination des = (FragmentNavigator.Destination) destination;
                String className = des.getClassName();
                // If two destinations share a class name, the one visited last keeps its id.
                pathToNavId.put(className, des.getId());
            }
        }
        ZZRouter.INSTANCE.configFragmentPathForNavId(pathToNavId);
        ZZRouter router3 = ZZRouter.INSTANCE;
        NavController hostController = Navigation.findNavController(requireActivity(),
                com.ralrelio.zzfamily.R.id.hostFragment);
        // onResume sets the controller again on every resume after this.
        router3.setNavController(hostController);
        navReady = true;
    }

    @Override
    public void finishGuide(String key) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("guide_key", key);
        // Sends the request with no success or error callback.
        ApiHolder.Companion.getInstance().getApi().finishGuide(map).execute();
    }

    public final void openAddFriend() {
        // Quick repeat taps are dropped.
        if (ClickDebouncer.isFastClick()) {
            return;
        }
        Postcard postcard = ARouter.getInstance().build("/zzfamily/AddFriend");
        // A pending deep-link search code is passed to the add-friend page along with its source
        // and then cleared, so the next open does not reuse it.
        if (DeepLinkSearch.INSTANCE.hasSearchCode()) {
            postcard = postcard.withString("zz_code", DeepLinkSearch.INSTANCE.getSearchCode())
                    .withString("source", DeepLinkSearch.INSTANCE.getSource());
            DeepLinkSearch.INSTANCE.clearState();
            RedDotManager redPoints = RedDotManager.INSTANCE;
            AppInfo info = FamilyAppCache.INSTANCE.getAppInfo();
            // The red point is turned on only when the cached friend-apply number is above 0; no
            // cached app info counts as 0.
            redPoints.setRedPoint("apply_friend", (info != null ? info.getFriendApplyRedNum() : 0) > 0);
        }
        postcard.navigation();
    }

    @Override
    public String getDeviceId() {
        return AccountInfo.INSTANCE.getDeviceId();
    }

    public final void openPhotoPicker() {
        Intent intent = new Intent(requireContext(), PhotoPickerActivity.class);
        // Sets the picker's static joint-mode flag off before it starts.
        PhotoPickerActivity.setJointMode(false);
        intent.putExtra("FromPhoto", true);
        intent.putExtra("PickEnableEmpty", true);
        intent.setAction("ACTION_MULTIPLE_PICK");
        // MAX_NUM limits the pick to one item.
        intent.putExtra("MAX_NUM", 1);
        intent.putExtra("EXTRA_SUPPORT_JOINT_MODE", false);
        intent.putExtra("SupportEmotion", false);
        intent.putExtra("FinishGotoPost", true);
        startActivity(intent);
    }

    @Override
    public void exitZzq() {
        // After exiting, ClearCacheAfterZzqExit clears the application cache and requests garbage
        // collection.
        App.Companion.exitZzq(requireContext(), ClearCacheAfterZzqExit.INSTANCE);
    }

    @Override
    public boolean isVerified() {
        return FamilyAppCache.INSTANCE.checkUnlockByType("pk", false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK, and 201 is the request code that refresh uses for the award
        // activity.
        if (resultCode == -1 && requestCode == 201) {
            showVisitorBindDialog();
        }
    }

    @Override
    public void onDestroy() {
        // Undoes the three registrations from initView2 and dismisses any open permission tip.
        super.onDestroy();
        PermissionTipDialog tipDialog = permissionDialog;
        if (tipDialog != null) {
            tipDialog.dismiss();
        }
        EventBus.getDefault().unregister(this);
        NotifyHub.getInstance().unregister(this);
        BridgeProxy.clearListener(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The view cache is emptied after the base class has torn down the view.
        clearViewCache();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onEvent(FamilyCheckVisitorBindEvent event) {
        // Subscribers on this class receive events on the main thread.
        showVisitorBindDialog();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onEvent(FamilyEnterForegroundEvent event) {
        PayDialog dialog = this.payDialog;
        if (dialog != null) {
            // When the app returns to the foreground, polling restarts only if a pay dialog is
            // still open.
            dialog.restartPayPolling();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onEvent(VisitorLoginLimitEvent event) {
        // The flag is set before the limit activity starts and is never cleared, so refresh stays
        // inactive for this fragment's lifetime.
        visitorLimited = true;
        startActivity(new Intent(requireContext(), VisitorLimitDialogActivity.class));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onGetAwardBorderAvatar(GetAwardAvatarBorderEvent event) {
        // The border is changed only when the event asks for a replacement, and only when user
        // info is cached; the object is then written back to the cache.
        if (event.getNeedReplace()) {
            UserInfo info = FamilyAppCache.INSTANCE.getUserInfo();
            if (info != null) {
                info.setAvatarBorder(event.getAvatarBorder());
                FamilyAppCache.INSTANCE.setUserInfo(info);
            }
        }
    }

    @TcpNotify(type = "Notify.FamilyPaymentOrder")
    public final void onPayResult(FamilyPaymentOrderNotify notify) {
        // Triggered by a TCP notification. The payment type, model id and order id from the
        // notification are sent to the server for checking.
        Map<String, Object> map = new HashMap<>();
        map.put("payment_type", notify.getPaymentType());
        map.put("model_id", notify.getModelId());
        map.put("order_id", notify.getOrderId());
        ApiCallBuilder<CheckFamilyWechatOrderModel> call = ApiHolder.Companion.getInstance().getApi().checkFamilyWeChatOrder(map);
        // The check runs silently, with no loading indicator or error toast, and sets no error
        // handler.
        call.setShowLoading(false);
        call.setShowErrorToast(false);
        call.onSuccess(new PaymentOrderChecked(notify));
        call.bindFragment(this);
    }

    @TcpNotify(type = "Notify.RefreshPage")
    public final void onReceiveRefreshPage(ReceiveRefreshPage model) {
        // The TCP refresh notification is re-posted on EventBus as a RefreshEvent carrying the
        // page list and the red-dot map.
        EventBus.getDefault().post(new RefreshEvent(new RefreshData(model.getRefreshPages(), model.getRedMap())));
    }

    @Override
    public void onResume() {
        super.onResume();
        // A resume before initNavigation has finished skips the rebind.
        if (navReady) {
            ZZRouter router = ZZRouter.INSTANCE;
            NavController navController = Navigation.findNavController(requireActivity(),
                    com.ralrelio.zzfamily.R.id.hostFragment);
            router.setNavController(navController);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onUserInfoChange(ChangeUserInfoEvent event) {
        // Only non-null fields in the event overwrite the cached user info; nothing happens when
        // no user info is cached.
        UserInfo info = FamilyAppCache.INSTANCE.getUserInfo();
        if (info != null) {
            String avatarUrl = event.getAvatarUrl();
            if (avatarUrl != null) {
                info.setImage(avatarUrl);
            }
            String nickname = event.getNickname();
            if (nickname != null) {
                info.setNickname(nickname);
            }
            FamilyAppCache.INSTANCE.setUserInfo(info);
        }
    }

    @Override
    public boolean isTestEnv() {
        return EnvConfig.isTestEnv();
    }

    @Override
    public boolean isPostOpen() {
        Integer value = (Integer) InitInfoManager.INSTANCE.getPostOpenLiveData().getValue();
        // Posting counts as open only when the live data holds exactly 1.
        return value != null && value.intValue() == 1;
    }

    @Override
    public boolean isStandardMode() {
        // Any top activity that is not a watch fragments activity, including null, counts as
        // standard mode.
        return !(ActivityStack.INSTANCE.getTopActivity() instanceof BaseWatchFragmentsActivity);
    }

    @Override
    public boolean isMainActivityOnTop() {
        Activity activity = ActivityStack.INSTANCE.getTopActivity();
        // AwardDialogActivity on top also counts as the main activity being on top.
        return activity instanceof MainActivity || activity instanceof AwardDialogActivity;
    }

    @Override
    public String getUserId() {
        return AccountInfo.INSTANCE.getUid();
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable, checked or not, is thrown
        // unchanged, and the declared RuntimeException is never returned.
        throw (T) thrown;
    }

    public static final class Companion {
        public Companion() {}
    }
}
