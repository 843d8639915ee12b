package com.sollanex.dk.legend.com.qq.sms.crypt;

/**
 * MD5 over the string's characters. The result is 32 lowercase hex characters.
 */
public final class Md5 {
    String hexDigits;

    public Md5() {
        hexDigits = "0123456789abcdef";
    }

    /**
     * Writes the word's bytes lowest first, high nibble before low: 0x01020304 becomes "04030201".
     */
    private String toHex(int value) {
        String s = "";
        for (int j = 0; j <= 3; j++) {
            s = s + hexDigits.charAt(value >> j * 8 + 4 & 0xf) +
                    hexDigits.charAt(value >> j * 8 & 0xf);
        }

        return s;
    }

    /**
     * Packs characters little-endian, four per word, then appends the 0x80 marker and the bit
     * length. Each character is taken as one byte, so only values up to 255 hash as their byte
     * encoding would.
     */
    private static int[] toWordBlocks(String s) {
        // Makes room for the text, the marker and the 8-byte length, rounded up to 64-byte blocks:
        // 3 characters need one block and 56 need two.
        int blockCount = (s.length() + 8 >> 6) + 1;
        int words[] = new int[blockCount * 16];
        int j = 0;
        for (j = 0; j < blockCount * 16; j++) {
            words[j] = 0;
        }

        for (j = 0; j < s.length(); j++) {
            words[j >> 2] |= s.charAt(j) << j % 4 * 8;
        }

        words[j >> 2] |= 128 << j % 4 * 8;
        // Only the low 32 bits of the bit length are stored, and the high word stays zero.
        words[blockCount * 16 - 2] = s.length() * 8;
        return words;
    }

    /**
     * Gives the sum mod 2^32 from the 31-bit sum and the two top bits. The result equals plain int
     * addition.
     */
    private static int addUnsigned(int x, int y) {
        return (x & 0x7fffffff) + (y & 0x7fffffff) ^ x & 0x80000000 ^
                y & 0x80000000;
    }

    private static int rotateLeft(int value, int bits) {
        // >>> keeps the sign bit from being copied into the rotated-in bits.
        return value << bits | value >>> 32 - bits;
    }

    /**
     * One MD5 step: b plus (a + f + x + t) rotated left by s.
     */
    private int transform(int f, int a, int b, int x, int s, int t) {
        return addUnsigned(rotateLeft(addUnsigned(addUnsigned(a, f),
                                                  addUnsigned(x, t)), s), b);
    }

    private int roundF(int a, int b, int c, int d, int x, int s, int t) {
        return transform(b & c | ~b & d, a, b, x, s, t);
    }

    private int roundG(int a, int b, int c, int d, int x, int s, int t) {
        return transform(b & d | c & ~d, a, b, x, s, t);
    }

    private int roundH(int a, int b, int c, int d, int x, int s, int t) {
        return transform(b ^ c ^ d, a, b, x, s, t);
    }

    private int roundI(int a, int b, int c, int d, int x, int s, int t) {
        return transform(c ^ (b | ~d), a, b, x, s, t);
    }

    public final String hash(String s) {
        int words[] = toWordBlocks(s);
        int offset = 0, savedA = 0, savedB = 0, savedC = 0;
        int savedD = 0;
        // Standard MD5 starting values, written as signed ints.
        int a = 1732584193;
        int b = -271733879;
        int c = -1732584194;
        int d = 271733878;
        // Each 16-word block runs 64 steps, then adds back the values saved before the block.
        for (offset = 0; offset < words.length; offset += 16) {
            savedA = a;
            savedB = b;
            savedC = c;
            savedD = d;
            a = roundF(a, b, c, d, words[offset + 0], 7, 0xd76aa478);
            d = roundF(d, a, b, c, words[offset + 1], 12, 0xe8c7b756);
            c = roundF(c, d, a, b, words[offset + 2], 17, 0x242070db);
            b = roundF(b, c, d, a, words[offset + 3], 22, 0xc1bdceee);
            a = roundF(a, b, c, d, words[offset + 4], 7, 0xf57c0faf);
            d = roundF(d, a, b, c, words[offset + 5], 12, 0x4787c62a);
            c = roundF(c, d, a, b, words[offset + 6], 17, 0xa8304613);
            b = roundF(b, c, d, a, words[offset + 7], 22, 0xfd469501);
            a = roundF(a, b, c, d, words[offset + 8], 7, 0x698098d8);
            d = roundF(d, a, b, c, words[offset + 9], 12, 0x8b44f7af);
            c = roundF(c, d, a, b, words[offset + 10], 17, 0xffff5bb1);
            b = roundF(b, c, d, a, words[offset + 11], 22, 0x895cd7be);
            a = roundF(a, b, c, d, words[offset + 12], 7, 0x6b901122);
            d = roundF(d, a, b, c, words[offset + 13], 12, 0xfd987193);
            c = roundF(c, d, a, b, words[offset + 14], 17, 0xa679438e);
            b = roundF(b, c, d, a, words[offset + 15], 22, 0x49b40821);
            a = roundG(a, b, c, d, words[offset + 1], 5, 0xf61e2562);
            d = roundG(d, a, b, c, words[offset + 6], 9, 0xc040b340);
            c = roundG(c, d, a, b, words[offset + 11], 14, 0x265e5a51);
            b = roundG(b, c, d, a, words[offset + 0], 20, 0xe9b6c7aa);
            a = roundG(a, b, c, d, words[offset + 5], 5, 0xd62f105d);
            d = roundG(d, a, b, c, words[offset + 10], 9, 0x2441453);
            c = roundG(c, d, a, b, words[offset + 15], 14, 0xd8a1e681);
            b = roundG(b, c, d, a, words[offset + 4], 20, 0xe7d3fbc8);
            a = roundG(a, b, c, d, words[offset + 9], 5, 0x21e1cde6);
            d = roundG(d, a, b, c, words[offset + 14], 9, 0xc33707d6);
            c = roundG(c, d, a, b, words[offset + 3], 14, 0xf4d50d87);
            b = roundG(b, c, d, a, words[offset + 8], 20, 0x455a14ed);
            a = roundG(a, b, c, d, words[offset + 13], 5, 0xa9e3e905);
            d = roundG(d, a, b, c, words[offset + 2], 9, 0xfcefa3f8);
            c = roundG(c, d, a, b, words[offset + 7], 14, 0x676f02d9);
            b = roundG(b, c, d, a, words[offset + 12], 20, 0x8d2a4c8a);
            a = roundH(a, b, c, d, words[offset + 5], 4, 0xfffa3942);
            d = roundH(d, a, b, c, words[offset + 8], 11, 0x8771f681);
            c = roundH(c, d, a, b, words[offset + 11], 16, 0x6d9d6122);
            b = roundH(b, c, d, a, words[offset + 14], 23, 0xfde5380c);
            a = roundH(a, b, c, d, words[offset + 1], 4, 0xa4beea44);
            d = roundH(d, a, b, c, words[offset + 4], 11, 0x4bdecfa9);
            c = roundH(c, d, a, b, words[offset + 7], 16, 0xf6bb4b60);
            b = roundH(b, c, d, a, words[offset + 10], 23, 0xbebfbc70);
            a = roundH(a, b, c, d, words[offset + 13], 4, 0x289b7ec6);
            d = roundH(d, a, b, c, words[offset + 0], 11, 0xeaa127fa);
            c = roundH(c, d, a, b, words[offset + 3], 16, 0xd4ef3085);
            b = roundH(b, c, d, a, words[offset + 6], 23, 0x4881d05);
            a = roundH(a, b, c, d, words[offset + 9], 4, 0xd9d4d039);
            d = roundH(d, a, b, c, words[offset + 12], 11, 0xe6db99e5);
            c = roundH(c, d, a, b, words[offset + 15], 16, 0x1fa27cf8);
            b = roundH(b, c, d, a, words[offset + 2], 23, 0xc4ac5665);
            a = roundI(a, b, c, d, words[offset + 0], 6, 0xf4292244);
            d = roundI(d, a, b, c, words[offset + 7], 10, 0x432aff97);
            c = roundI(c, d, a, b, words[offset + 14], 15, 0xab9423a7);
            b = roundI(b, c, d, a, words[offset + 5], 21, 0xfc93a039);
            a = roundI(a, b, c, d, words[offset + 12], 6, 0x655b59c3);
            d = roundI(d, a, b, c, words[offset + 3], 10, 0x8f0ccc92);
            c = roundI(c, d, a, b, words[offset + 10], 15, 0xffeff47d);
            b = roundI(b, c, d, a, words[offset + 1], 21, 0x85845dd1);
            a = roundI(a, b, c, d, words[offset + 8], 6, 0x6fa87e4f);
            d = roundI(d, a, b, c, words[offset + 15], 10, 0xfe2ce6e0);
            c = roundI(c, d, a, b, words[offset + 6], 15, 0xa3014314);
            b = roundI(b, c, d, a, words[offset + 13], 21, 0x4e0811a1);
            a = roundI(a, b, c, d, words[offset + 4], 6, 0xf7537e82);
            d = roundI(d, a, b, c, words[offset + 11], 10, 0xbd3af235);
            c = roundI(c, d, a, b, words[offset + 2], 15, 0x2ad7d2bb);
            b = roundI(b, c, d, a, words[offset + 9], 21, 0xeb86d391);
            // Adding the saved values is part of MD5 chaining, and the digest changes without it.
            a = addUnsigned(a, savedA);
            b = addUnsigned(b, savedB);
            c = addUnsigned(c, savedC);
            d = addUnsigned(d, savedD);
        }

        String s1 = toHex(a) + toHex(b) + toHex(c) + toHex(d);
        return s1;
    }
}
