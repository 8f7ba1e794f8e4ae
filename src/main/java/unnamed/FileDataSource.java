/*
 * Reads a byte range of a local file through a RandomAccessFile. a(...) opens the file named by
 * the spec's uri, seeks to the start offset and works out how many bytes may be read; read(...)
 * counts those bytes down, and close() releases the handle. Every IOException, including a start
 * offset past the end of the file, surfaces as FileDataSourceException. The superclass hooks run
 * in a fixed order: b before opening, c after a successful open, d per read and f on close, but
 * only when the open succeeded.
 */
package unnamed;

import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import java.io.EOFException;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;

public final class FileDataSource extends s20 {

    public static class FileDataSourceException extends IOException {

        public FileDataSourceException(IOException cause) {
            super(cause);
        }

        public FileDataSourceException(String message, IOException cause) {
            super(message, cause);
        }
    }

    @Nullable public Uri uri;
    @Nullable public RandomAccessFile file;
    public long bytesRemaining;
    public boolean opened;

    public FileDataSource() {
        super(false);
    }

    @Override
    public long a(a30 dataSpec) throws FileDataSourceException {
        try {
            uri = dataSpec.a;
            b(dataSpec);
            file = openFile(uri);
            file.seek(dataSpec.f);
            // A length of -1 means: read up to the end of the file.
            bytesRemaining = dataSpec.g == -1L ? (file.length() - dataSpec.f) : dataSpec.g;
            // Negative when the offset lies past the end: a 100-byte file opened at offset 150
            // with length -1 gives 100 - 150 = -50 and fails as an EOFException.
            if (bytesRemaining < 0) {
                throw new EOFException();
            }
        } catch (IOException e) {
            throw new FileDataSourceException(e);
        }
        // Set only after the file is open and positioned, so a failed open leaves it false and
        // close() then skips f().
        opened = true;
        c(dataSpec);
        return bytesRemaining;
    }

    @Override
    public int read(byte[] buffer, int offset, int readLength) throws FileDataSourceException {
        // A zero-length request returns 0 even when the range is used up; -1 is returned only for
        // a non-empty request after bytesRemaining reaches zero.
        if (readLength == 0) {
            return 0;
        } else if (bytesRemaining == 0) {
            return -1;
        }

        int bytesRead;
        try {
            RandomAccessFile file = this.file;
            w40.a(file);
            // Capping at bytesRemaining keeps reads inside the opened range, and the int cast
            // cannot overflow because the minimum is at most readLength.
            bytesRead = file.read(buffer, offset, (int) Math.min(bytesRemaining, readLength));
        } catch (IOException e) {
            throw new FileDataSourceException(e);
        }

        // A -1 from the file (its end reached early) is passed through without touching the
        // counter or calling d.
        if (bytesRead > 0) {
            bytesRemaining -= bytesRead;
            d(bytesRead);
        }

        return bytesRead;
    }

    @Override
    @Nullable
    public Uri e() {
        return uri;
    }

    @Override
    public void close() throws FileDataSourceException {
        uri = null;
        try {
            if (file != null) {
                file.close();
            }
        } catch (IOException e) {
            throw new FileDataSourceException(e);
        } finally {
            // The handle is dropped in finally, so it is cleared even when close throws.
            file = null;
            if (opened) {
                opened = false;
                f();
            }
        }
    }

    public static RandomAccessFile openFile(Uri uri) throws FileDataSourceException {
        try {
            String path = uri.getPath();
            u30.a(path);
            return new RandomAccessFile(path, "r");
        } catch (FileNotFoundException e) {
            // Only a missing file whose uri also carries a query or fragment gets the explanatory
            // message, because getPath() leaves those parts out of the path that was opened.
            if (!TextUtils.isEmpty(uri.getQuery()) || !TextUtils.isEmpty(uri.getFragment())) {
                throw new FileDataSourceException(
                        String.format(
                                "uri has query and/or fragment, which are not supported. Did you call Uri.parse()"
                                        + " on a string containing '?' or '#'? Use Uri.fromFile(new File(path)) to"
                                        + " avoid this. path=%s,query=%s,fragment=%s",
                                uri.getPath(), uri.getQuery(), uri.getFragment()),
                        e);
            }
            throw new FileDataSourceException(e);
        }
    }
}
