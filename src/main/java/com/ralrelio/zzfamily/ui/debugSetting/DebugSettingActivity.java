/*
 * Debug screen whose buttons switch the server environment, flip logging, copy the app's private
 * data directory to external storage, open the zlog list route and print the red-dot tree.
 * onCreate calls bindButtons, which writes the current environment and log state into their
 * buttons and attaches click handlers that each skip the action when ClickGuard.onClick returns
 * true. Buttons are found through findCachedView, which memoises lookups. The environment dialog
 * keeps the chosen index in an IntRef shared by its item listener and confirm button, and the data
 * copy runs on an io thread with its result delivered to CopyResultCallback on the main thread.
 */
package com.ralrelio.zzfamily.ui.debugSetting;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.ralrelio.zzfamily.App;
import com.ralrelio.zzfamily.R;
import com.ralrelio.zzfamily.base.BaseActivity;

import java.io.File;
import java.util.HashMap;

import io.reactivex.android.schedulers.AndroidSchedulers;
import kotlin.collections.ArraysKt;
import kotlin.io.FilesKt;
import unnamed.AuthManager;
import unnamed.BridgeProxy;
import unnamed.ClickGuard;
import unnamed.EnvHolder;
import unnamed.FileUtils;
import unnamed.HttpDnsManager;
import kotlin.jvm.internal.Ref.IntRef;
import kotlin.jvm.internal.Intrinsics;
import unnamed.Logger;
import unnamed.LoggingInterceptor;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import unnamed.PreferenceStore;
import unnamed.RedDotManager;
import unnamed.RetrofitManager;
import io.reactivex.schedulers.Schedulers;
import unnamed.ToastHelper;
import unnamed.ViewIdResources;
import unnamed.AppContextProvider;
import unnamed.ZZKitHttp;

@Route(path = "/debug/debugSetting")
public final class DebugSettingActivity extends BaseActivity {
    /**
     * Id-to-view memo for findCachedView; it stays null until the first lookup creates it.
     */
    public HashMap viewCache;

    @Override
    public int getLayoutId() {
        return R.layout.activity_debug_settings;
    }


    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        bindButtons();
    }

    /**
     * Only the environment and log buttons get text here; switchEnvironment and toggleLog call the
     * same refresh methods again after each change so the labels follow the state.
     */
    public final void bindButtons() {
        refreshEnvironmentButton();
        ((Button) findCachedView(ViewIdResources.btnEnvironment)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // A true result from ClickGuard ends the handler without acting; the same check
                // guards all five buttons.
                if (ClickGuard.onClick(view)) {
                    return;
                }
                DebugSettingActivity.this.showEnvironmentDialog();
            }
        });
        refreshLogButton();
        ((Button) findCachedView(ViewIdResources.btnLog)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                if (ClickGuard.onClick(view)) {
                    return;
                }
                DebugSettingActivity.this.toggleLog();
            }
        });
        ((Button) findCachedView(ViewIdResources.btnCopyInternalData)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                if (ClickGuard.onClick(view)) {
                    return;
                }
                DebugSettingActivity.this.copyInternalData();
            }
        });
        ((Button) findCachedView(ViewIdResources.btnZLog)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                if (ClickGuard.onClick(view)) {
                    return;
                }
                DebugSettingActivity.this.openZLogList();
            }
        });
        ((Button) findCachedView(ViewIdResources.btnPrintRedDotTree)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                if (ClickGuard.onClick(view)) {
                    return;
                }
                DebugSettingActivity.this.printRedDotTree();
            }
        });
    }

    public final void showEnvironmentDialog() {
        // The label array and the enum array are parallel, so dialog item i maps to
        // environment[i]; reordering one without the other would switch to the wrong environment.
        String[] environments = {"测试环境", "仿真环境", "线上环境"};
        AppContextProvider.Environment[] environment = {AppContextProvider.Environment.TEST, AppContextProvider.Environment.SIM, AppContextProvider.Environment.RELEASE};
        IntRef index = new IntRef();
        // Preselects the current environment, e.g. SIM gives index 1; if the current environment
        // is not in the array, indexOf returns -1 and no item starts checked.
        index.element = ArraysKt.indexOf(environment, AppContextProvider.getCurrentEnvironment());
        new AlertDialog.Builder(this)
                .setTitle("选择你需要的环境（切换环境要重启）")
                .setSingleChoiceItems(environments, index.element, new LogOptionClickListener(index)).setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialog, int which) {
                // Reads the index last written by LogOptionClickListener, e.g. tapping the third
                // item stores 2 and confirm passes RELEASE; with no tap it is still the
                // preselected index.
                DebugSettingActivity.this.switchEnvironment(environment[index.element]);
                dialog.dismiss();
            }
        }).setNegativeButton("取消", DismissClickListener.instance).create().show();
    }

    public final void refreshEnvironmentButton() {
        Button button_environment = (Button) findCachedView(ViewIdResources.btnEnvironment);
        Intrinsics.checkNotNullExpressionValue(button_environment, "btnEnvironment");
        AppContextProvider.Environment currentEnvironment = AppContextProvider.getCurrentEnvironment();
        Intrinsics.checkNotNullExpressionValue(currentEnvironment, "AppContextProvider.getCurrentEnvironment()");
        button_environment.setText("当前环境: " + currentEnvironment.getLabel());
    }

    public final void refreshLogButton() {
        String status;
        // The label reflects Logger.isEnabled only, not the interceptors or the AppContextProvider
        // debug flag.
        if (Logger.isEnabled()) {
            status = "开启";
        } else {
            status = "关闭";
        }

        Button button = (Button) this.findCachedView(ViewIdResources.btnLog);
        Intrinsics.checkNotNullExpressionValue(button, "btnLog");
        button.setText("当前Log状态: " + status);
    }

    /**
     * Order matters. The mode and the HttpDnsManager debug flag are set before AppContextProvider.setEnvironment.
     * After that, the DNS cache, the bridge, the stored user id and the session are cleared, so
     * nothing from the old environment is carried over.
     */
    public final void switchEnvironment(AppContextProvider.Environment requestedEnv) {
        int envMode;

        // Maps the requested environment to an EnvHolder mode: RELEASE and SIM both give 1, TEST
        // gives 4, and any other value returns before anything is changed.
        switch (requestedEnv) {
            case RELEASE:
                envMode = 1;
                break;
            case TEST:
                envMode = 4;
                break;
            case SIM:
                envMode = 1;
                break;
            default:
                return;
        }

        // Because RELEASE and SIM share mode 1, EnvHolder alone does not tell them apart; the
        // HttpDnsManager debug flag set below is what differs between them.
        EnvHolder.INSTANCE.setEnv(envMode);
        // TEST has no case here, so switching to TEST leaves the HttpDnsManager debug flag at its
        // previous value.
        switch (requestedEnv) {
            case RELEASE: {
                HttpDnsManager httpDns = HttpDnsManager.getInstance();
                Intrinsics.checkNotNullExpressionValue(httpDns, "HttpDns.getInstance()");
                httpDns.setDebug(false);
                break;
            }
            case SIM: {
                HttpDnsManager httpDns = HttpDnsManager.getInstance();
                Intrinsics.checkNotNullExpressionValue(httpDns, "HttpDns.getInstance()");
                httpDns.setDebug(true);
                break;
            }
        }

        AppContextProvider.setEnvironment(requestedEnv);
        // The button text is read from AppContextProvider, so the refresh has to come after
        // setEnvironment to show the new environment.
        refreshEnvironmentButton();
        HttpDnsManager.getInstance().clearCache();
        BridgeProxy.INSTANCE.exitZzq();
        PreferenceStore.INSTANCE.put("PreferenceUserID", 0L);
        AuthManager.logout();
        App.Companion.track("change_environment", false);
    }

    /**
     * The logger, both HTTP logging interceptors and the AppContextProvider debug flag are each flipped from
     * their own current value. They are not set from Logger.enabled.
     */
    public final void toggleLog() {
        // The logger takes the negation of its current state, and that new value is persisted
        // under PreferenceLogOpenStatus.
        Logger.enabled = !Logger.isEnabled();
        PreferenceStore.INSTANCE.put("PreferenceLogOpenStatus", Logger.enabled);
        LoggingInterceptor retrofitInterceptor = RetrofitManager.getInstance().mLoggingInterceptor;
        Intrinsics.checkNotNullExpressionValue(retrofitInterceptor, "RetrofitManager.getInstance().mLoggingInterceptor");
        boolean enable;
        if (!RetrofitManager.getInstance().mLoggingInterceptor.isEnabled()) {
            enable = true;
        } else {
            enable = false;
        }

        retrofitInterceptor.setEnabled(enable);
        LoggingInterceptor kitInterceptor = ZZKitHttp.getInstance().mLoggingInterceptor;
        Intrinsics.checkNotNullExpressionValue(kitInterceptor, "com.ralrelio.zzkit.http.R…nce().mLoggingInterceptor");
        if (!ZZKitHttp.getInstance().mLoggingInterceptor.isEnabled()) {
            enable = true;
        } else {
            enable = false;
        }

        kitInterceptor.setEnabled(enable);
        AppContextProvider zzKit = AppContextProvider.getInstance();
        AppContextProvider currentKit = AppContextProvider.getInstance();
        Intrinsics.checkNotNullExpressionValue(currentKit, "AppContextProvider.getInstance()");
        if (!currentKit.isDebug()) {
            enable = true;
        } else {
            enable = false;
        }

        zzKit.setDebug(enable);
        // The button text is rebuilt from Logger alone, so it matches the value just persisted.
        this.refreshLogButton();
    }

    public final void copyInternalData() {
        final File targetDir = this.getExternalFilesDir("internalData");
        // getExternalFilesDir returns null when external storage is unavailable; that case only
        // shows a toast and no copy starts.
        if (targetDir == null) {
            ToastHelper.INSTANCE.show("存储空间不足");
        } else {
            // Subscribed on Schedulers.io so the file work stays off the main thread, and observed
            // on the main thread so CopyResultCallback can show its toasts.
            Observable.create((ObservableOnSubscribe) (new ObservableOnSubscribe() {
                @Override
                public final void subscribe(ObservableEmitter it) {
                    Intrinsics.checkNotNullParameter(it, "it");

                    try {
                        // Deleting any earlier copy first means the target ends up holding only
                        // files from this run.
                        if (targetDir.exists()) {
                            FilesKt.deleteRecursively(targetDir);
                        }

                        targetDir.mkdirs();
                        File filesDir = DebugSettingActivity.this.getFilesDir();
                        Intrinsics.checkNotNullExpressionValue(filesDir, "filesDir");
                        // The copy source is the parent of filesDir, the app's private data
                        // directory that contains files and its sibling folders.
                        File parentFile = filesDir.getParentFile();
                        Intrinsics.checkNotNullExpressionValue(parentFile, "filesDir.parentFile");
                        String sourcePath = parentFile.getAbsolutePath();
                        // The Boolean from FileUtils.copyDir is the single emitted item and
                        // becomes the completed or failed toast; onComplete then ends the stream.
                        it.onNext(FileUtils.copyDir(sourcePath, targetDir.getAbsolutePath()));
                        it.onComplete();
                    } catch (Exception ex) {
                        // Any exception from deleting, creating or copying is routed to onError
                        // and shown as the copy-error toast instead of escaping the io thread.
                        it.onError(ex);
                    }

                }
            })).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new CopyResultCallback());
        }
    }

    public final void openZLogList() {
        ARouter.getInstance().build("/zlog/list").navigation();
    }

    public final void printRedDotTree() {
        RedDotManager.printTree();
    }

    /**
     * Looks a view up once per id and then serves it from viewCache; the int id is boxed as the
     * map key.
     */
    public View findCachedView(int id) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }

        View view = (View) viewCache.get(id);
        // A null from findViewById is stored as well, so an id with no view is looked up again on
        // every call.
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }

        return view;
    }
}
