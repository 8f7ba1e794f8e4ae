package unnamed;

/**
 * Implements the PBKDF2 key derivation function.
 */
public class BlockCipherHelper {

    public b82 engine;
    public c82 mode;


    /**
     * Initializes the generator with a b82, using default mode which is {@link z72}
     *
     * @param engine the parameters to be used in PBKDF2.
     */
    public BlockCipherHelper(b82 engine) {
        this.engine = engine;
        this.mode = null;
    }

    /**
     * Generates a key from a password with the specified length; a length of 0
     * uses the output length of the PRF.
     *
     * @param password the password string.
     * @return A byte array containing the key.
     */
    public byte[] deriveKey(final char[] password, int length) {
        if (password == null) throw new NullPointerException();
        setKey(d92.a(password));

        if (length == 0) length = mode.a();

        return deriveBlocks(
                mode,                   // PRF
                engine.c(),            // salt
                engine.b(),       // iteration count
                length
        );
    }

    /**
     * Initializes the PRF with the password
     */
    public void setKey(final byte[] password) {
        if (mode == null) mode = new z72(engine.a());
        mode.b(password);
    }

    /**
     * Generates the necessary number of blocks.
     *
     * @param prf        the pseudo-random function.
     * @param salt       a salt.
     * @param iterations number of iterations of the PBKDF2 operation.
     * @param dkLen      the size of the final result in bytes.
     * @return a byte[] containing the generated key.
     */
    public byte[] deriveBlocks(
            final c82 prf, byte[] salt, final int iterations, final int dkLen) {
        if (salt == null) {
            salt = new byte[0];
        }
        final int lenhLen = prf.a();
        final int l = divideRoundUp(dkLen, lenhLen);
        final int r = dkLen - (l - 1) * lenhLen;

        final byte[] dk = new byte[l * lenhLen];
        int offset = 0;
        for (int i = 1; i <= l; i++) {
            computeBlock(dk, offset, prf, salt, iterations, i);
            offset += lenhLen;
        }
        if (r < lenhLen) {
            // Incomplete last block
            final byte[] dkR = new byte[dkLen];
            System.arraycopy(dk, 0, dkR, 0, dkLen);
            return dkR;
        }
        return dk;
    }

    public int divideRoundUp(final int dkLen, final int lenhLen) {
        return dkLen / lenhLen + ((dkLen % lenhLen > 0) ? 1 : 0);
    }


    public void computeBlock(
            final byte[] dest,
            final int destPos,
            final c82 prf,
            final byte[] salt,
            final int iterations,
            final int blockNumber) {
        final int lenhLen = prf.a();
        final byte[] i = new byte[lenhLen];
        byte[] ba = new byte[salt.length + 4];

        System.arraycopy(salt, 0, ba, 0, salt.length);
        writeInt(ba, salt.length, blockNumber);

        for (int j = 0; j < iterations; j++) {
            xor(i, ba = prf.a(ba));
        }
        System.arraycopy(i, 0, dest, destPos, lenhLen);
    }

    public void xor(final byte[] dest, final byte[] src) {
        for (int i = 0; i < dest.length; i++) dest[i] ^= src[i];
    }

    public void writeInt(final byte[] ba, final int off, final int i) {
        ba[off] = (byte) (i / (1 << 24));
        ba[off + 1] = (byte) (i / (1 << 16));
        ba[off + 2] = (byte) (i / (1 << 8));
        ba[off + 3] = (byte) i;
    }


}
