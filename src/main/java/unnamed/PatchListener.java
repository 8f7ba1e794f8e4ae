/*
 * Callbacks for the stages of applying and loading a Tinker patch; every method except
 * onIntentReceived gets the patch file it concerns.
 */
package unnamed;

import android.content.Intent;

import com.tencent.tinker.loader.shareutil.SharePatchInfo;

import java.io.File;
import java.util.List;

public interface PatchListener {

    void onPatchInfo(File pathFile, SharePatchInfo sharePatchInfo, String patchMD5);

    void onPatchFile(File pathFile, File patchCacheFile, String patchMD5, int fileSize);

    void onPatchVersion(File pathFile, String patchVersionDirectory, String patchMD5);

    void onPatchException(File pathFile, Throwable e);

    void onLoadFailure(File pathFile, List<File> failedList, Throwable e);

    void onPatchComplete(File pathFile, boolean success, long cost);

    /**
     * Reports the outcome as a numeric errorCode, where onPatchComplete uses a boolean.
     */
    void onPatchResult(File patchFile, int errorCode);

    void onIntentReceived(Intent  intent);
}
