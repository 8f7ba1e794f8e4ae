/*
 * Resolves file handles for absolute paths and for asset-backed internal paths, and reports the
 * app's internal and external files directories. Both directory paths are fixed at construction
 * and end with a slash, so callers can append file names directly. The external path is null when
 * there is no external directory. internal checks that the asset exists only when a resolver has
 * been set.
 */
package unnamed;

import android.content.ContextWrapper;
import android.content.res.AssetManager;

import java.io.File;

public class FileResolver implements FileType {
  public final AssetManager assetManager;
  public final String internalPath;
  public final String externalPath;
  /**
   * While this stays null, internal returns its handle without the existence check.
   */
  public AssetReader resolver = null;

  public FileResolver(AssetManager assetManager, ContextWrapper contextWrapper) {
    this.assetManager = assetManager;
    String internalPath = contextWrapper.getFilesDir().getAbsolutePath();

    if (!internalPath.endsWith("/")) {
      internalPath += "/";
    }

    this.internalPath = internalPath;
    String externalPath = null;
    // getExternalFilesDir can return null, for example when shared storage is unavailable.
    // externalPath then stays null and isExternalStorageAvailable returns false.
    File externalFilesDir = contextWrapper.getExternalFilesDir(null);
    if (externalFilesDir != null) {
      externalPath = externalFilesDir.getAbsolutePath();
      if (!externalPath.endsWith("/")) {
        externalPath = externalPath + "/";
      }
    }
    this.externalPath = externalPath;
  }

  /**
   * Opens and closes the asset only to prove that it can be opened. Returns the given handle
   * unchanged, or throws AssetNotFoundException with the path if opening fails for any reason.
   */
  public final FileHandle verifyAsset(FileHandle handle, String path) {
    try {
      assetManager.open(path).close();
      // return the handle when no exception was thrown.
      return handle;
    } catch (Exception e) {
      // the asset is missing or cannot be opened
      throw new AssetNotFoundException(path);
    }
  }

  @Override
  public FileHandle absolute(String path) {
    // Absolute handles are given no AssetManager.
    return new AssetFileHandle(null, path, FileType.FileKind.Absolute);
  }

  @Override
  public FileHandle internal(String path) {
    AssetFileHandle handle = new AssetFileHandle(assetManager, path, FileType.FileKind.Internal);
    return (resolver != null) ? verifyAsset(handle, path) : handle;
  }

  @Override
  public boolean isExternalStorageAvailable() {
    return externalPath != null;
  }

  @Override
  public String getLocalStoragePath() {
    return internalPath;
  }

  @Override
  public String getExternalStoragePath() {
    return externalPath;
  }

  public AssetReader getResolver() {
    return resolver;
  }

}
