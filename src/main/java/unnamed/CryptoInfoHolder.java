/*
 * Keeps sample encryption settings both in public fields and in a MediaCodec.CryptoInfo, so
 * callers can read the settings back while the framework object stays ready for the codec. set
 * writes both copies. On API 24 and above it also pushes the block pattern through a pattern
 * object made once in the constructor.
 */
package unnamed;

import android.media.MediaCodec;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import kotlin.jvm.internal.Intrinsics;

public final class CryptoInfoHolder {

    public final MediaCodec.CryptoInfo cryptoInfo = new MediaCodec.CryptoInfo();

    /**
     * Reuses one Pattern instance, updating it and handing it to the CryptoInfo on each call.
     */
    @RequiresApi(24)
    public static final class CryptoPatternApplier {
        public final MediaCodec.CryptoInfo.Pattern pattern = new MediaCodec.CryptoInfo.Pattern(0, 0);
        public final MediaCodec.CryptoInfo cryptoInfo;

        public CryptoPatternApplier(MediaCodec.CryptoInfo cryptoInfo) {
            this.cryptoInfo = cryptoInfo;
        }

        public final void setPattern(int encryptedBlocks, int clearBlocks) {
            this.pattern.set(encryptedBlocks, clearBlocks);
            this.cryptoInfo.setPattern(this.pattern);
        }
    }

    @Nullable
    public final CryptoPatternApplier patternHolder;

    /**
     * The arrays are stored by reference in both this holder and cryptoInfo, so later changes to
     * them, such as those made by addClearBytes, show in both.
     */
    public void set(int numSubSamples, int[] numBytesOfClearData, int[] numBytesOfEncryptedData, byte[] key, byte[] iv, int mode, int encryptedBlocks, int clearBlocks) {
        this.numSubSamples = numSubSamples;
        this.numBytesOfClearData = numBytesOfClearData;
        this.numBytesOfEncryptedData = numBytesOfEncryptedData;
        this.key = key;
        this.iv = iv;
        this.mode = mode;
        this.encryptedBlocks = encryptedBlocks;
        this.clearBlocks = clearBlocks;
        this.cryptoInfo.numSubSamples = numSubSamples;
        this.cryptoInfo.numBytesOfClearData = numBytesOfClearData;
        this.cryptoInfo.numBytesOfEncryptedData = numBytesOfEncryptedData;
        this.cryptoInfo.key = key;
        this.cryptoInfo.iv = iv;
        this.cryptoInfo.mode = mode;
        if (MediaUtil.SDK_INT >= 24) {
            CryptoPatternApplier holder = patternHolder;
            // patternHolder is non-null exactly when the constructor saw API 24 or above, which is
            // the same test as here.
            Intrinsics.checkNotNull(holder);
            holder.setPattern(encryptedBlocks, clearBlocks);
        }

    }

    public MediaCodec.CryptoInfo getFrameworkCryptoInfo() {
        return cryptoInfo;
    }

    public int numSubSamples;
    @Nullable
    public int[] numBytesOfClearData;
    @Nullable
    public int[] numBytesOfEncryptedData;
    @Nullable
    public byte[] key;
    @Nullable
    public byte[] iv;
    public int mode;
    public int encryptedBlocks;
    public int clearBlocks;

    /**
     * A delta of 0 changes nothing. With no clear-byte array yet, a one-element array is made and
     * also given to cryptoInfo, so adding 5 gives [5]. Only the first subsample's count changes.
     */
    public void addClearBytes(int delta) {
        if (delta != 0) {
            if (numBytesOfClearData == null) {
                numBytesOfClearData = new int[1];
                cryptoInfo.numBytesOfClearData = numBytesOfClearData;
            }
            numBytesOfClearData[0] += delta;
        }
    }

    public CryptoInfoHolder() {
        patternHolder = MediaUtil.SDK_INT >= 24 ? new CryptoPatternApplier(cryptoInfo) : null;
    }
}
