/*
 * Hashes the whole key, query included, and appends the extension taken from the key's path part.
 */
package unnamed;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Names a cache file after a key (a URL): the MD5 of the key, keeping the key's file extension.
 */
public final class FileNameUtils {
    private FileNameUtils() {
    }

    public static String toFileName(String key) {
        String path = key;
        int query = path.indexOf('?');
        if (query >= 0) {
            path = path.substring(0, query);
        }
        int slash = path.lastIndexOf('/');
        int dot = path.lastIndexOf('.');
        String extension = dot > slash ? path.substring(dot) : "";
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8));
            StringBuilder name = new StringBuilder();
            for (byte b : digest) {
                // Formatter adds 256 to negative bytes, so every byte gives two lowercase hex
                // digits and the name has 32 of them before the extension.
                name.append(String.format("%02x", b));
            }
            return name + extension;
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
