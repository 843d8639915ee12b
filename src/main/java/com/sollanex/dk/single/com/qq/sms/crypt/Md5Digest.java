/*
 * Computes the MD5 digest of a string as 32 lowercase hex characters. padMessage spreads the
 * chars, an end marker and the bit length over 16-word blocks. digest runs each block through 64
 * steps in four rounds of roundF, roundG, roundH and roundI, all built on md5Step and addUnsigned,
 * and adds the block's start values back. toHex then writes the four chaining words out.
 */
package com.sollanex.dk.single.com.qq.sms.crypt;

public final class Md5Digest {

	/**
	 * 十六进制字符
	 */
	String hexDigits = "0123456789abcdef";

	/**
	 * Writes the value's bytes least significant first, high nibble before low, so 0x01234567
	 * gives "67452301".
	 */
	private String toHex(int value) {
		String str = "";
		for (int i = 0; i <= 3; i++) {
			str = str + hexDigits.charAt((value >> (i * 8 + 4)) & 0xf) + hexDigits.charAt((value >> (i * 8)) & 0xf);
		}
		return str;
	}

	private static int[] padMessage(String message) {
		// Counts the 16-word blocks needed for the text, the 0x80 marker and the length: 3 chars
		// need one, and 56 need two since (56+8)>>6 is 1.
		int wordMessageLength = ((message.length() + 8) >> 6) + 1;
		int blockLength = wordMessageLength * 16;
		int[] word_message = new int[blockLength];
		int i;
		for (i = 0; i < blockLength; i++)
			word_message[i] = 0;
		// Char i fills byte i%4 of word i>>2, low byte first.
		for (i = 0; i < message.length(); i++)
			word_message[i >> 2] |= ((int) message.charAt(i)) << ((i % 4) * 8);
		// After the loop i equals the length, so the 0x80 marker lands in the byte right after the
		// text.
		word_message[i >> 2] |= 0x80 << ((i % 4) * 8);
		// The bit count goes in the second-to-last word; the last word stays zero.
		word_message[(wordMessageLength * 16) - 2] = message.length() * 8;
		return word_message;
	}

	/**
	 * Adds the low 31 bits, then XORs in both top bits; any carry into bit 31 combines with the
	 * two top bits as binary addition would, giving the sum modulo 2^32.
	 */
	private static int addUnsigned(int number1, int number2) {
		int x = number1 & 0x7FFFFFFF;
		int y = number2 & 0x7FFFFFFF;
		int xFrom31 = number1 & 0x80000000;
		int yFrom31 = number2 & 0x80000000;
		return x + y ^ xFrom31 ^ yFrom31;
	}

	private static int rotateLeft(int number, int positions) {
		// >>> brings the high bits around without sign fill; the shifts used here run from 4 to
		// 23.
		return (number << positions) | (number >>> (32 - positions));
	}

	// b + rotateLeft(a + f + x + t, s)
	private int md5Step(int f, int a, int b, int x, int s, int t) {
		return addUnsigned(rotateLeft(addUnsigned(addUnsigned(a, f), addUnsigned(x, t)), s), b);
	}

	/**
	 * Picks bits of c where b is set and of d where b is clear.
	 */
	private int roundF(int a, int b, int c, int d, int nData, int s, int Li) {
		int i1 = ~b & d;
		int i2 = b & c;
		int i3 = i1 | i2;
		return md5Step(i3, a, b, nData, s, Li);
	}

	/**
	 * Picks bits of b where d is set and of c where d is clear.
	 */
	private int roundG(int a, int b, int c, int d, int nData, int s, int Li) {
		int g1 = ~d & c;
		int g2 = b & d;
		int g3 = g1 | g2;
		return md5Step(g3, a, b, nData, s, Li);
	}

	private int roundH(int a, int b, int c, int d, int nData, int s, int Li) {
		int h = b ^ c;
		h ^= d;
		return md5Step(h, a, b, nData, s, Li);
	}

	private int roundI(int a, int b, int c, int d, int nData, int s, int Li) {
		int i = ~d | b;
		i ^= c;
		return md5Step(i, a, b, nData, s, Li);
	}

	/**
	 * 生成一个32位十六进制的MD5字符串
	 * 
	 * @return String类型
	 * 
	 */
	public final String digest(String message) {
		int[] MessageInWords = null;
		int aa, bb, cc, dd;

		// These chaining start values are the little-endian reading of bytes 01 23 45 67 89 ab cd
		// ef fe dc ba 98 76 54 32 10.
		int a = 0x67452301;
		int b = 0xefcdab89;
		int c = 0x98badcfe;
		int d = 0x10325476;

		// 将字符串填充并转换为字数组
		MessageInWords = padMessage(message);

		// 每次处理16个字（512位）的分组
		for (int nBlockIndex = 0; nBlockIndex < MessageInWords.length; nBlockIndex += 16) {
			// Saved so the block's result can be added to them at the end.
			aa = a;
			bb = b;
			cc = c;
			dd = d;

			// Round one takes words 0 to 15 in order with shifts 7, 12, 17, 22, each line rotating
			// which of a, b, c, d it updates.
			a = roundF(a, b, c, d, MessageInWords[nBlockIndex + 0], 7, 0xd76aa478);
			d = roundF(d, a, b, c, MessageInWords[nBlockIndex + 1], 12, 0xe8c7b756);
			c = roundF(c, d, a, b, MessageInWords[nBlockIndex + 2], 17, 0x242070db);
			b = roundF(b, c, d, a, MessageInWords[nBlockIndex + 3], 22, 0xc1bdceee);

			a = roundF(a, b, c, d, MessageInWords[nBlockIndex + 4], 7, 0xf57c0faf);
			d = roundF(d, a, b, c, MessageInWords[nBlockIndex + 5], 12, 0x4787c62a);
			c = roundF(c, d, a, b, MessageInWords[nBlockIndex + 6], 17, 0xa8304613);
			b = roundF(b, c, d, a, MessageInWords[nBlockIndex + 7], 22, 0xfd469501);

			a = roundF(a, b, c, d, MessageInWords[nBlockIndex + 8], 7, 0x698098d8);
			d = roundF(d, a, b, c, MessageInWords[nBlockIndex + 9], 12, 0x8b44f7af);
			c = roundF(c, d, a, b, MessageInWords[nBlockIndex + 10], 17, 0xffff5bb1);
			b = roundF(b, c, d, a, MessageInWords[nBlockIndex + 11], 22, 0x895cd7be);

			a = roundF(a, b, c, d, MessageInWords[nBlockIndex + 12], 7, 0x6b901122);
			d = roundF(d, a, b, c, MessageInWords[nBlockIndex + 13], 12, 0xfd987193);
			c = roundF(c, d, a, b, MessageInWords[nBlockIndex + 14], 17, 0xa679438e);
			b = roundF(b, c, d, a, MessageInWords[nBlockIndex + 15], 22, 0x49b40821);

			// Round two takes word (1+5k) mod 16 for step k, so 1, 6, 11, 0, ..., with shifts 5,
			// 9, 14, 20.
			a = roundG(a, b, c, d, MessageInWords[nBlockIndex + 1], 5, 0xf61e2562);
			d = roundG(d, a, b, c, MessageInWords[nBlockIndex + 6], 9, 0xc040b340);
			c = roundG(c, d, a, b, MessageInWords[nBlockIndex + 11], 14, 0x265e5a51);
			b = roundG(b, c, d, a, MessageInWords[nBlockIndex + 0], 20, 0xe9b6c7aa);

			a = roundG(a, b, c, d, MessageInWords[nBlockIndex + 5], 5, 0xd62f105d);
			d = roundG(d, a, b, c, MessageInWords[nBlockIndex + 10], 9, 0x02441453);
			c = roundG(c, d, a, b, MessageInWords[nBlockIndex + 15], 14, 0xd8a1e681);
			b = roundG(b, c, d, a, MessageInWords[nBlockIndex + 4], 20, 0xe7d3fbc8);

			a = roundG(a, b, c, d, MessageInWords[nBlockIndex + 9], 5, 0x21e1cde6);
			d = roundG(d, a, b, c, MessageInWords[nBlockIndex + 14], 9, 0xc33707d6);
			c = roundG(c, d, a, b, MessageInWords[nBlockIndex + 3], 14, 0xf4d50d87);
			b = roundG(b, c, d, a, MessageInWords[nBlockIndex + 8], 20, 0x455a14ed);

			a = roundG(a, b, c, d, MessageInWords[nBlockIndex + 13], 5, 0xa9e3e905);
			d = roundG(d, a, b, c, MessageInWords[nBlockIndex + 2], 9, 0xfcefa3f8);
			c = roundG(c, d, a, b, MessageInWords[nBlockIndex + 7], 14, 0x676f02d9);
			b = roundG(b, c, d, a, MessageInWords[nBlockIndex + 12], 20, 0x8d2a4c8a);

			// Round three takes word (5+3k) mod 16, so 5, 8, 11, 14, 1, ..., with shifts 4, 11,
			// 16, 23.
			a = roundH(a, b, c, d, MessageInWords[nBlockIndex + 5], 4, 0xfffa3942);
			d = roundH(d, a, b, c, MessageInWords[nBlockIndex + 8], 11, 0x8771f681);
			c = roundH(c, d, a, b, MessageInWords[nBlockIndex + 11], 16, 0x6d9d6122);
			b = roundH(b, c, d, a, MessageInWords[nBlockIndex + 14], 23, 0xfde5380c);

			a = roundH(a, b, c, d, MessageInWords[nBlockIndex + 1], 4, 0xa4beea44);
			d = roundH(d, a, b, c, MessageInWords[nBlockIndex + 4], 11, 0x4bdecfa9);
			c = roundH(c, d, a, b, MessageInWords[nBlockIndex + 7], 16, 0xf6bb4b60);
			b = roundH(b, c, d, a, MessageInWords[nBlockIndex + 10], 23, 0xbebfbc70);

			a = roundH(a, b, c, d, MessageInWords[nBlockIndex + 13], 4, 0x289b7ec6);
			d = roundH(d, a, b, c, MessageInWords[nBlockIndex + 0], 11, 0xeaa127fa);
			c = roundH(c, d, a, b, MessageInWords[nBlockIndex + 3], 16, 0xd4ef3085);
			b = roundH(b, c, d, a, MessageInWords[nBlockIndex + 6], 23, 0x04881d05);

			a = roundH(a, b, c, d, MessageInWords[nBlockIndex + 9], 4, 0xd9d4d039);
			d = roundH(d, a, b, c, MessageInWords[nBlockIndex + 12], 11, 0xe6db99e5);
			c = roundH(c, d, a, b, MessageInWords[nBlockIndex + 15], 16, 0x1fa27cf8);
			b = roundH(b, c, d, a, MessageInWords[nBlockIndex + 2], 23, 0xc4ac5665);

			// Round four takes word 7k mod 16, so 0, 7, 14, 5, ..., with shifts 6, 10, 15, 21.
			a = roundI(a, b, c, d, MessageInWords[nBlockIndex + 0], 6, 0xf4292244);
			d = roundI(d, a, b, c, MessageInWords[nBlockIndex + 7], 10, 0x432aff97);
			c = roundI(c, d, a, b, MessageInWords[nBlockIndex + 14], 15, 0xab9423a7);
			b = roundI(b, c, d, a, MessageInWords[nBlockIndex + 5], 21, 0xfc93a039);

			a = roundI(a, b, c, d, MessageInWords[nBlockIndex + 12], 6, 0x655b59c3);
			d = roundI(d, a, b, c, MessageInWords[nBlockIndex + 3], 10, 0x8f0ccc92);
			c = roundI(c, d, a, b, MessageInWords[nBlockIndex + 10], 15, 0xffeff47d);
			b = roundI(b, c, d, a, MessageInWords[nBlockIndex + 1], 21, 0x85845dd1);

			a = roundI(a, b, c, d, MessageInWords[nBlockIndex + 8], 6, 0x6fa87e4f);
			d = roundI(d, a, b, c, MessageInWords[nBlockIndex + 15], 10, 0xfe2ce6e0);
			c = roundI(c, d, a, b, MessageInWords[nBlockIndex + 6], 15, 0xa3014314);
			b = roundI(b, c, d, a, MessageInWords[nBlockIndex + 13], 21, 0x4e0811a1);

			a = roundI(a, b, c, d, MessageInWords[nBlockIndex + 4], 6, 0xf7537e82);
			d = roundI(d, a, b, c, MessageInWords[nBlockIndex + 11], 10, 0xbd3af235);
			c = roundI(c, d, a, b, MessageInWords[nBlockIndex + 2], 15, 0x2ad7d2bb);
			b = roundI(b, c, d, a, MessageInWords[nBlockIndex + 9], 21, 0xeb86d391);

			// Adding the saved values chains the blocks, so each block starts from the previous
			// block's result.
			a = addUnsigned(a, aa);
			b = addUnsigned(b, bb);
			c = addUnsigned(c, cc);
			d = addUnsigned(d, dd);
		}

		// Joins a, b, c, d as eight hex chars each, the 32 lowercase chars that decodeCode
		// compares with.
		String result = toHex(a) + toHex(b) + toHex(c) + toHex(d);

		return result;
	}
}
