/*
 * MD5 helpers that turn a file or a string into lowercase hex. md5File streams the file and
 * formats the result with toHexString, md5 goes through digest2, and md5Hex hashes on its own. On
 * failure md5File and md5 return null, while md5Hex returns an empty string.
 */
package unnamed;

import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Digest {
    /**
     * Returns null for anything that is not a regular file and for any exception while reading or
     * hashing.
     */
    public static String md5File(File file) {
        if (!file.isFile()) {
            return null;
        }
        MessageDigest digest = null;
        FileInputStream in;
        byte buffer[] = new byte[1024];
        int len;
        try {
            digest = MessageDigest.getInstance("MD5");
            in = new FileInputStream(file);
            // Reads in 1024-byte chunks so the whole file is never held in memory; only the bytes
            // actually read are hashed.
            while ((len = in.read(buffer, 0, 1024)) != -1) {
                digest.update(buffer, 0, len);
            }
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return toHexString(digest.digest());
    }

    public static String md5(String toEncode) {
        try {
            return digest2(toEncode, "MD5");
        } catch (Exception e) {
            Logger.log(e.toString());
        }
        return null;
    }

    /**
     * Accepts any MessageDigest algorithm name; an unknown name raises NoSuchAlgorithmException to
     * the caller.
     */
    public static String digest2(String text, String algorithm) throws UnsupportedEncodingException,
            NoSuchAlgorithmException {

        byte[] btInput = text.getBytes(StandardCharsets.UTF_8);
        MessageDigest mdInst = MessageDigest.getInstance(algorithm);
        mdInst.update(btInput);
        //获得摘要
        byte[] md = mdInst.digest();
        // Signum 1 makes the digest a positive number, so a first byte with its high bit set does
        // not produce a minus sign.
        BigInteger bigInt = new BigInteger(1, md);
        //转换为16进制
        String hexStr = bigInt.toString(16);
        // toString(16) drops leading zeros. A digest starting with byte 0x0a gives 31 characters,
        // and one zero is prepended to reach 32.
        while (hexStr.length() < 32) {
            hexStr = "0" + hexStr;
        }
        return hexStr;
    }

    /**
     * 把byte[]数组转化为十六进制String
     */
    public static String toHexString(byte[] bts) {
        StringBuilder des = new StringBuilder();
        String tmp = null;
        if (bts != null && bts.length > 0) {
            for (byte aBt : bts) {
                // Masking with 0xFF maps a negative byte into 0 to 255, so -1 prints as "ff"
                // rather than "ffffffff".
                tmp = (Integer.toHexString(aBt & 0xFF));
                // A single-digit value gets a leading zero, so 0x05 prints as "05" and each byte
                // takes exactly two characters.
                if (tmp.length() < 2) {
                    des.append(0);
                }
                des.append(tmp);
            }
            return des.toString();
        }
        // Null or empty input gives null, not an empty string.
        return null;
    }


    /**
     * 计算字符串的MD5值
     *
     * @param string text to hash
     * @return hex MD5 string, or "" for empty input
     */
    public static String md5Hex(String string) {
        if (TextUtils.isEmpty(string)) {
            return "";
        }
        byte[] hash;
        try {
            // getBytes uses the default charset, whereas digest2 always encodes the text as UTF-8.
            hash = MessageDigest.getInstance("MD5").digest(string.getBytes());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return "";
        }

        StringBuilder hex = new StringBuilder();
        for (byte tmp : hash) {
            String tmpHash = Integer.toHexString(0xFF & tmp);
            if (tmpHash.length() == 1) {
                tmpHash = "0" + tmpHash;
            }
            hex.append(tmpHash);
        }
        return hex.toString();
    }

}
