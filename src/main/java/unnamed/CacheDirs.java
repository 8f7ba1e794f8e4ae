/*
 * Resolves named subdirectories of the app's cache directory, creating each one when it is first
 * requested. init(Context) must run before getDirectory, because it stores the cache root in the
 * static mCacheDir that every lookup reads. Each CacheDirectory constant supplies the subdirectory
 * name.
 */
package unnamed;

import android.content.Context;

import java.io.File;
import kotlin.jvm.internal.Intrinsics;

public final class CacheDirs {
    public final static CacheDirs instance = new CacheDirs();
    /**
     * Shared across all callers and set only by init. Until init runs it stays null, and
     * getDirectory then throws.
     */
    public static File mCacheDir;

    public final void init(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        File cacheDir = context.getCacheDir();
        Intrinsics.checkNotNullExpressionValue(cacheDir, "context.cacheDir");
        mCacheDir = cacheDir;
    }

    public final File getDirectory(CacheDirs.CacheDirectory directory) {
        Intrinsics.checkNotNullParameter(directory, "directory");
        File cacheDir = mCacheDir;
        if (cacheDir == null) {
            // init(Context) has not been called yet
            Intrinsics.throwUninitializedPropertyAccessException("mCacheDir");
            // This is reached only if Intrinsics.throwUninitializedPropertyAccessException returns; throw null itself raises a
            // NullPointerException.
            throw null;
        }
        String dirName = directory.getDirName();
        File dirFile = new File(cacheDir, dirName);
        // mkdir creates only the final segment under the cache root. For example, MATERIAL gives a
        // directory named material inside it.
        if (!dirFile.exists()) {
            dirFile.mkdir();
        }

        return dirFile;
    }

    /**
     * Each constant maps to the name of one subdirectory under the cache root.
     */
    public static enum CacheDirectory {
        LOTTIE("lottie"),
        MATERIAL("material"),
        BACKGROUND("background"),
        CLOTH("cloth"),
        SKELETON("skeleton"),
        FURNITURE("furniture"),
        CACHE("cache"),
        TEMP("temp");

        public final String dirName;

        public final String getDirName() {
            return this.dirName;
        }

        private CacheDirectory(String dirName) {
            this.dirName = dirName;
        }
    }
}
