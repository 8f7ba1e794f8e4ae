/*
 * Extends Tinker's DefaultLoadReporter so that, after the default handling, each patch-loading
 * failure also becomes a readable message. The message goes through
 * CrashBroadcaster.broadcastCrash with the inherited context and a tag naming the callback. Every
 * override calls super first, then builds its text, usually the failing file's path followed by
 * codes and flags. onLoadResult reports only a nonzero load code. onLoadException picks its
 * wording by error code, inspecting the exception message for dex or resource check failures.
 */
package unnamed;

import android.content.Context;

import com.tencent.tinker.lib.reporter.DefaultLoadReporter;
import com.tencent.tinker.loader.shareutil.SharePatchFileUtil;

import java.io.File;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class TinkerLoadReporter extends DefaultLoadReporter {
    /**
     * Fixed label set in the constructor; each callback appends its own name, e.g. "Tinker
     * XdpLoadReporter onLoadResult".
     */
    public final String tag;

    @Override
    public void onLoadPatchInfoCorrupted(String oldVersion, String newVersion, File file) {
        // Default handling runs first; if it throws, nothing is broadcast.
        super.onLoadPatchInfoCorrupted(oldVersion, newVersion, file);
        StringBuilder builder = (new StringBuilder()).append("patch loadReporter onLoadPatchInfoCorrupted: patch info file damage: ");
        String path;
        // A null file leaves path null, which StringBuilder appends as the text "null" instead of
        // failing.
        if (file != null) {
            path = file.getAbsolutePath();
        } else {
            path = null;
        }

        String msg = builder.append(path).append(", from version: ").append(oldVersion).append(" to version: ").append(newVersion).toString();
        // The shared CrashBroadcaster.instance receives every report from this class.
        CrashBroadcaster broadcaster = CrashBroadcaster.instance;
        // context is inherited from DefaultLoadReporter and set by super(context) in the constructor.
        Context ctx = this.context;
        // Throws NullPointerException rather than broadcasting with a null context.
        Intrinsics.checkNotNullExpressionValue(ctx, "context");
        broadcaster.broadcastCrash(ctx, msg, this.tag + " onLoadPatchInfoCorrupted");
    }

    @Override
    public void onLoadResult(File patchDirectory, int loadCode, long cost) {
        super.onLoadResult(patchDirectory, loadCode, cost);
        // A load code of 0 is not reported; every other code is.
        if (loadCode != 0) {
            StringBuilder builder = (new StringBuilder()).append("patch loadReporter onLoadResult: patch load result, path:");
            String path;
            if (patchDirectory != null) {
                path = patchDirectory.getAbsolutePath();
            } else {
                path = null;
            }

            // For path p, code -3 and cost 12 the text ends "path:p, code: -3, cost: 12ms".
            String msg = builder.append(path).append(", code: ").append(loadCode).append(", cost: ").append(cost).append("ms").toString();
            CrashBroadcaster broadcaster = CrashBroadcaster.instance;
            Context ctx = this.context;
            Intrinsics.checkNotNullExpressionValue(ctx, "context");
            broadcaster.broadcastCrash(ctx, msg, this.tag + " onLoadResult");
        }
    }

    @Override
    public void onLoadFileNotFound(File file, int fileType, boolean isDirectory) {
        super.onLoadFileNotFound(file, fileType, isDirectory);
        StringBuilder builder = (new StringBuilder()).append("patch loadReporter onLoadFileNotFound: patch file not found: ");
        String path;
        if (file != null) {
            path = file.getAbsolutePath();
        } else {
            path = null;
        }

        // isDirectory is appended as true or false, e.g. ", fileType: 3, isDirectory: false".
        String msg = builder.append(path).append(", fileType: ").append(fileType).append(", isDirectory: ").append(isDirectory).toString();
        CrashBroadcaster broadcaster = CrashBroadcaster.instance;
        Context ctx = this.context;
        Intrinsics.checkNotNullExpressionValue(ctx, "context");
        broadcaster.broadcastCrash(ctx, msg, this.tag + " onLoadFileNotFound");
    }

    @Override
    public void onLoadPackageCheckFail(File file, int errorCode) {
        super.onLoadPackageCheckFail(file, errorCode);
        StringBuilder builder = (new StringBuilder()).append("patch loadReporter onLoadPackageCheckFail: load patch package check fail file path: ");
        String path;
        if (file != null) {
            path = file.getAbsolutePath();
        } else {
            path = null;
        }

        // For path p and errorCode -1 the text ends "path: p, errorCode: -1".
        String msg = builder.append(path).append(", errorCode: ").append(errorCode).toString();
        CrashBroadcaster broadcaster = CrashBroadcaster.instance;
        Context ctx = this.context;
        Intrinsics.checkNotNullExpressionValue(ctx, "context");
        broadcaster.broadcastCrash(ctx, msg, this.tag + " onLoadPackageCheckFail");
    }

    @Override
    public void onLoadException(Throwable e, int errorCode) {
        // Default handling runs before the message is chosen, as in the other callbacks.
        super.onLoadException(e, errorCode);
        String msg;
        switch(errorCode) {
            // For -4 the message adds Tinker's recorded last uncaught crash when one exists; null
            // and empty text both count as none.
            case -4:
                String uncaughtCrash = SharePatchFileUtil.checkTinkerLastUncaughtCrash(this.context);
                boolean isEmpty;
                if (uncaughtCrash != null && uncaughtCrash.length() != 0) {
                    isEmpty = false;
                } else {
                    isEmpty = true;
                }

                if (isEmpty) {
                    // With no crash recorded, the message has only the exception's toString, or
                    // "null" for a null e.
                    msg = "patch loadReporter onLoadException: patch load unCatch exception: " + e;
                } else {
                    // The recorded crash text follows the exception, so both causes appear in one
                    // message.
                    msg = "patch loadReporter onLoadException: patch load unCatch exception: " + e + ", tinker uncaught real exception:" + uncaughtCrash;
                }
                break;
            case -3:
                // For -3, a message containing "checkResInstall failed", matched case-sensitively,
                // gets the short form with only e.getMessage(). A null exception or message falls
                // to the general form.
                String resMessage = e != null ? e.getMessage() : null;
                boolean resCheckFailed;
                if (resMessage != null) {
                    resCheckFailed = StringsKt.contains(resMessage, "checkResInstall failed", false);
                } else {
                    resCheckFailed = false;
                }

                if (resCheckFailed) {
                    // e is non-null here, since a matching message was found on it.
                    msg = "patch loadReporter onLoadException: tinker res check fail:" + e.getMessage();
                } else {
                    // Otherwise the whole exception, including its class name, is appended through
                    // string concatenation.
                    msg = "patch loadReporter onLoadException: patch load resource exception: " + e;
                }
                break;
            case -2:
                // Same test as the resource case, for "checkDexInstall failed".
                String dexMessage = e != null ? e.getMessage() : null;
                boolean dexCheckFailed;
                if (dexMessage != null) {
                    dexCheckFailed = StringsKt.contains(dexMessage, "checkDexInstall failed", false);
                } else {
                    dexCheckFailed = false;
                }

                if (dexCheckFailed) {
                    msg = "patch loadReporter onLoadException: tinker dex check fail:" + e.getMessage();
                } else {
                    msg = "patch loadReporter onLoadException: patch load dex exception: " + e;
                }
                break;
            case -1:
                msg = "patch loadReporter onLoadException: patch load unknown exception: " + e;
                break;
            default:
                // Codes outside -4 to -1 are reported with the raw code.
                msg = "patch loadReporter onLoadException: errorCode: " + errorCode + ", exception: " + e;
        }

        // Every branch has set msg, so one broadcast covers all error codes.
        CrashBroadcaster broadcaster = CrashBroadcaster.instance;
        Context ctx = this.context;
        Intrinsics.checkNotNullExpressionValue(ctx, "context");
        broadcaster.broadcastCrash(ctx, msg, this.tag + " onLoadException");
    }

    @Override
    public void onLoadFileMd5Mismatch(File file, int fileType) {
        super.onLoadFileMd5Mismatch(file, fileType);
        StringBuilder builder = (new StringBuilder()).append("patch load Reporter onLoadFileMd5Mismatch: patch file md5 mismatch file: ");
        String path;
        if (file != null) {
            path = file.getAbsolutePath();
        } else {
            path = null;
        }

        // For path p and fileType 5 the text ends "file: p, fileType: 5".
        String errorInfo = builder.append(path).append(", fileType: ").append(fileType).toString();
        CrashBroadcaster broadcaster = CrashBroadcaster.instance;
        Context ctx = this.context;
        Intrinsics.checkNotNullExpressionValue(ctx, "context");
        broadcaster.broadcastCrash(ctx, errorInfo, this.tag + " onLoadFileMd5Mismatch");
    }

    @Override
    public void onLoadPatchListenerReceiveFail(File file, int errorCode) {
        super.onLoadPatchListenerReceiveFail(file, errorCode);
        StringBuilder builder = (new StringBuilder()).append("patch loadReporter onLoadPatchListenerReceiveFail: patch receive fail: ");
        String path;
        if (file != null) {
            path = file.getAbsolutePath();
        } else {
            path = null;
        }

        // For path p and error code -2 the text ends "fail: p, code: -2".
        String errorInfo = builder.append(path).append(", code: ").append(errorCode).toString();
        CrashBroadcaster broadcaster = CrashBroadcaster.instance;
        Context ctx = this.context;
        Intrinsics.checkNotNullExpressionValue(ctx, "context");
        broadcaster.broadcastCrash(ctx, errorInfo, this.tag + " onLoadPatchListenerReceiveFail");
    }

    public TinkerLoadReporter(Context context) {
        super(context);
        // Throws NullPointerException for a null context; the tag is set after this check.
        Intrinsics.checkNotNullParameter(context, "context");
        this.tag = "Tinker XdpLoadReporter";
    }
}
