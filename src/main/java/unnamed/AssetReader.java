/*
 * Declares asset access by path: listing entries as AssetEntry objects, opening an InputStream, or
 * opening an AssetFileDescriptor.
 */
package unnamed;

import android.content.res.AssetFileDescriptor;

import java.io.IOException;
import java.io.InputStream;

public class AssetReader {

    public static final class AssetEntry {
    }

    public AssetEntry[] listEntries(String path){
        throw null;
    }

    public InputStream openStream(String path) throws IOException {
        throw null;
    }

    public AssetFileDescriptor openFd(String path){
        throw null;
    }
}
