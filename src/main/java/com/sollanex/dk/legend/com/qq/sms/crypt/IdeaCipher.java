package com.sollanex.dk.legend.com.qq.sms.crypt;

/**
 * IDEA block cipher with 8-byte blocks and a 16-byte key. Each block is processed on its own under
 * the same key.
 */
public final class IdeaCipher {
    private byte key[];

    /**
     * Forces exactly 16 characters: longer strings are cut, and shorter ones are padded with '0',
     * so "abc" gains thirteen '0's.
     */
    public final byte[] setKey(String s) {
        int length = s.length();

        if (length >= 16) {
            s = s.substring(0, 16);
        } else {
            for (int j = 0; j < 16 - length; j++) {
                s = s.concat("0");
            }
        }

        key = s.getBytes();
        return key;
    }

    /**
     * Decrypts and drops the last 6 characters of the result. Bytes become text through the
     * platform default charset.
     */
    public final String decryptHex(String s) {
        return (new String(processData(key, hexToBytes(s.getBytes()), false)).
                substring(0, (new String(processData(key, hexToBytes(s.getBytes()),
                false))).length() - 6));
    }

    private byte[] cryptBlock(byte[] keyBytes, byte[] block, boolean encrypt) {
        byte output[] = new byte[8];
        int subKeys[] = buildKey(encrypt, keyBytes);
        cipherBlock(subKeys, block, output);
        return output;
    }

    private static int readShort(byte data[], int offset) {
        return (data[offset] << 8 & 0xff00) + (data[offset + 1] & 0xff);
    }

    private static void writeShort(int value, byte data[], int offset) {
        data[offset] = (byte) (value >>> 8);
        data[offset + 1] = (byte) value;
    }

    /**
     * Multiplication modulo 65537, with 0 standing for 65536. A product of two 16-bit values fits
     * in 32 unsigned bits, hence >>>. Example: 65535 * 65535 gives low 1 and high 65534, so the
     * result is 4, since 65535 is -2 mod 65537.
     */
    private static int mulMod(int x, int y) {
        if (x == 0) {
            return (65537 - y) & 0xffff;
        }
        if (y == 0) {
            return (65537 - x) & 0xffff;
        } else {
            int product = x * y;
            int low = product & 0xffff;
            int high = product >>> 16;
            // The +1 adds the modulus back when low < high, because 65536 is -1 mod 65537.
            return (low - high + (low >= high ? 0 : 1)) & 0xffff;
        }
    }

    /**
     * 8 rounds use 6 subkeys each, and the output step uses 4, for all 52.
     */
    private void cipherBlock(int subKeys[], byte input[], byte output[]) {
        int keyIndex = 0;
        int x1 = readShort(input, 0);
        int x2 = readShort(input, 2);
        int x3 = readShort(input, 4);
        int x4 = readShort(input, 6);
        int round = 0;
        for (; round < 8; round++) {
            x1 = mulMod(x1, subKeys[keyIndex++]);
            x2 = x2 + subKeys[keyIndex++] & 0xffff;
            x3 = x3 + subKeys[keyIndex++] & 0xffff;
            x4 = mulMod(x4, subKeys[keyIndex++]);
            int savedX2 = x2;
            int savedX3 = x3;
            x3 ^= x1;
            x2 ^= x4;
            x3 = mulMod(x3, subKeys[keyIndex++]);
            x2 = x2 + x3 & 0xffff;
            x2 = mulMod(x2, subKeys[keyIndex++]);
            x3 = x3 + x2 & 0xffff;
            x1 ^= x2;
            x4 ^= x3;
            x2 ^= savedX3;
            x3 ^= savedX2;
        }

        writeShort(mulMod(x1, subKeys[keyIndex++]), output, 0);
        // x3 and x2 trade places here to undo the swap at the end of the last round. writeShort
        // keeps only the low 16 bits of each sum.
        writeShort(subKeys[keyIndex++] + x3, output, 2);
        writeShort(subKeys[keyIndex++] + x2, output, 4);
        writeShort(mulMod(x4, subKeys[keyIndex++]), output, 6);
    }

    private int[] expandKey(byte keyBytes[]) {
        int subKeys[] = new int[52];
        // Short keys are left-padded with zero bytes.
        if (keyBytes.length < 16) {
            byte padded[] = new byte[16];
            System.arraycopy(keyBytes, 0, padded,
                             padded.length - keyBytes.length, keyBytes.length);
            keyBytes = padded;
        }
        for (int i = 0; i < 8; i++) {
            subKeys[i] = readShort(keyBytes, i * 2);
        }

        // Each group of 8 subkeys is the 128-bit key rotated left by 25 bits. The j & 7 cases pick
        // neighbours so the rotation wraps within the previous group.
        for (int j = 8; j < 52; j++) {
            if ((j & 7) < 6) {
                subKeys[j] = ((subKeys[j - 7] & 0x7f) << 9 | subKeys[j - 6] >> 7) & 0xffff;
            } else if ((j & 7) == 6) {
                subKeys[j] = ((subKeys[j - 7] & 0x7f) << 9 | subKeys[j - 14] >> 7) & 0xffff;
            } else {
                subKeys[j] = ((subKeys[j - 15] & 0x7f) << 9 | subKeys[j - 14] >> 7) & 0xffff;
            }
        }

        return subKeys;
    }

    /**
     * Multiplicative inverse mod 65537 by extended Euclid, where 0 and 1 are their own inverses.
     * Example: 2 gives 32769, because 2 * 32769 = 65538, which is 1 mod 65537.
     */
    private static int mulInverse(int x) {
        if (x >= 2) {
            int t1 = 1;
            int t0 = 65537 / x;
            for (int y = 65537 % x; y != 1;) {
                int q = x / y;
                x %= y;
                t1 = t1 + t0 * q & 0xffff;
                if (x == 1) {
                    return t1;
                }
                q = y / x;
                y %= x;
                t0 = t0 + t1 * q & 0xffff;
            }

            x = 1 - t0 & 0xffff;
        }
        return x;
    }

    private static int addInverse(int x) {
        return 0 - x & 0xffff;
    }

    /**
     * Decryption keys are the encryption keys in reverse round order, with the multiplicative and
     * additive keys replaced by their inverses.
     */
    private int[] invertKey(int subKeys[]) {
        int inverted[] = new int[52];
        int dst = 52;
        int src = 0;
        int t4 = 0;
        int t3 = 0;
        int t1 = mulInverse(subKeys[src++]);
        int t2 = addInverse(subKeys[src++]);
        t3 = addInverse(subKeys[src++]);
        t4 = mulInverse(subKeys[src++]);
        inverted[--dst] = t4;
        inverted[--dst] = t3;
        inverted[--dst] = t2;
        inverted[--dst] = t1;
        for (int round = 1; round < 8; round++) {
            t1 = subKeys[src++];
            t2 = subKeys[src++];
            inverted[--dst] = t2;
            inverted[--dst] = t1;
            t1 = mulInverse(subKeys[src++]);
            t2 = addInverse(subKeys[src++]);
            t3 = addInverse(subKeys[src++]);
            t4 = mulInverse(subKeys[src++]);
            // the two additive keys are swapped for the middle rounds
            inverted[--dst] = t4;
            inverted[--dst] = t2;
            inverted[--dst] = t3;
            inverted[--dst] = t1;
        }

        t1 = subKeys[src++];
        t2 = subKeys[src++];
        inverted[--dst] = t2;
        inverted[--dst] = t1;
        t1 = mulInverse(subKeys[src++]);
        t2 = addInverse(subKeys[src++]);
        t3 = addInverse(subKeys[src++]);
        t4 = mulInverse(subKeys[src++]);
        inverted[--dst] = t4;
        inverted[--dst] = t3;
        inverted[--dst] = t2;
        inverted[--dst] = t1;
        return inverted;
    }

    private int[] buildKey(boolean encrypt, byte keyBytes[]) {
        int subKeys[] = expandKey(keyBytes);
        if (encrypt) {
            return subKeys;
        } else {
            return invertKey(subKeys);
        }
    }

    /**
     * Always adds 1 to blockSize bytes, each holding the pad count. Padding 5 bytes to 8 adds
     * three 3s, and 8 bytes gain a whole block of 8s.
     */
    private static byte[] padBlock(byte data[], int blockSize) {
        int length = data.length;
        int padding = blockSize - length % blockSize;
        int paddedLength = length + padding;
        byte padded[] = new byte[paddedLength];
        System.arraycopy(data, 0, padded, 0, length);
        for (int i = length; i < paddedLength; i++) {
            padded[i] = (byte) padding;
        }

        return padded;
    }

    private byte[] processData(byte keyBytes[], byte input[], boolean encrypt) {
        // setKey yields 16 bytes, so this adds a block that the copy below never uses.
        byte paddedKey[] = padBlock(keyBytes, 16);
        // Input is padded when decrypting as well, so 16 ciphertext bytes give 24 output bytes.
        byte paddedInput[] = padBlock(input, 8);
        int length = paddedInput.length;
        int blocks = length / 8;
        byte output[] = new byte[length];
        for (int k = 0; k < blocks; k++) {
            byte blockKey[] = new byte[16];
            byte block[] = new byte[8];
            System.arraycopy(paddedKey, 0, blockKey, 0, 16);
            System.arraycopy(paddedInput, k * 8, block, 0, 8);
            byte result[] = cryptBlock(blockKey, block, encrypt);
            System.arraycopy(result, 0, output, k * 8, 8);
        }

        return output;
    }

    /**
     * An odd length throws here, and a non-hex pair throws NumberFormatException from parseInt.
     */
    private static byte[] hexToBytes(byte hex[]) {
        if ((hex.length % 2) != 0) {
            throw new IllegalArgumentException("Length Not Double Num");
        }
        byte bytes[] = new byte[hex.length / 2];
        for (int i = 0; i < hex.length; i += 2) {
            String s = new String(hex, i, 2);
            int value = Integer.parseInt(s, 16);
            bytes[i / 2] = (byte) value;
        }

        return bytes;
    }
}
