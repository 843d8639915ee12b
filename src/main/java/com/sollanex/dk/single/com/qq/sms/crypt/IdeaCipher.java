/*
 * Decrypts hex text with a 64-bit block cipher on 16-bit words, mixing addition mod 65536, XOR and
 * multiplication mod 65537 over eight rounds and 52 subkeys. setKey must run before decrypt, since
 * process reads the key it stores. process splits the padded input into 8-byte blocks and decrypts
 * each on its own through cryptBlock, which expands and inverts the key again for every block.
 */
package com.sollanex.dk.single.com.qq.sms.crypt;

public final class IdeaCipher {
	private byte[] key;

	/**
	 * Shorter keys get '0' chars appended and longer ones are cut to 16 chars; the bytes come from
	 * the platform default charset.
	 */
	public final byte[] setKey(String key) {
		int len = key.length();
		if (len >= 16) {
			key = key.substring(0, 16);
		} else {
			int i = 0;
			for (; i < (16 - len); i++) {
				key = key.concat("0");
			}
		}
		this.key = key.getBytes();
		return this.key;
	}

	public final String decrypt(String message) {
		String result = new String(this.process(key, hexToBytes(message.getBytes()), false));
		return result.substring(0, result.length() - 6);
	}

	private byte[] cryptBlock(byte[] ucKey, byte[] buffIn, boolean bEncrypt) {
		int[] iKey = buildKey(bEncrypt, ucKey);

		byte[] buffOut = new byte[8];

		cipherRounds(iKey, buffIn, buffOut);

		return buffOut;
	}

	private static int readShort(byte buff[], int b) {
		// The masks undo sign extension, so bytes 0xFF and 0x01 give 65281.
		return ((buff[b] << 8) & 0xff00) + (buff[b + 1] & 0xff);
	}

	private static void writeShort(int w, byte buff[], int b) {
		buff[b] = (byte) (w >>> 8);
		buff[b + 1] = (byte) w;
	}

	/**
	 * 0 stands for 65536 here; for example 2*32769=65538 splits into low 2 and high 1, giving
	 * 2-1=1.
	 */
	private static int mulMod(int a, int b) {
		int p, hP, TLP;
		if (a == 0)
			p = 0x10001 - b;
		else if (b == 0)
			p = 0x10001 - a;
		else {
			p = a * b;
			TLP = p & 0xFFFF;
			hP = p >>> 16;
			p = TLP - hP + (TLP >= hP ? 0 : 1);
		}
		return p & 0xFFFF;
	}

	private void cipherRounds(int[] iKey, byte[] buff1, byte[] buff2) {
		int i = 0;
		int X1 = readShort(buff1, 0);
		int X2 = readShort(buff1, 2);
		int X3 = readShort(buff1, 4);
		int X4 = readShort(buff1, 6);
		int round;
		// Each round uses six subkeys, 48 in all, and the output step uses the last four.
		for (round = 0; round < 8; ++round) {
			X1 = mulMod(X1, iKey[i++]);
			X2 = (X2 + iKey[i++]) & 0xFFFF;
			X3 = (X3 + iKey[i++]) & 0xFFFF;
			X4 = mulMod(X4, iKey[i++]);

			int tmpX2 = X2;
			int tmpX3 = X3;
			X3 ^= X1;
			X2 ^= X4;
			X3 = mulMod(X3, iKey[i++]);
			X2 = (X2 + X3) & 0xFFFF;
			X2 = mulMod(X2, iKey[i++]);
			X3 = (X3 + X2) & 0xFFFF;

			X1 ^= X2;
			X4 ^= X3;

			// Swaps the middle words; the output step writes X3 before X2, which undoes the last
			// round's swap.
			X2 ^= tmpX3;
			X3 ^= tmpX2;
		}

		writeShort(mulMod(X1, iKey[i++]), buff2, 0);
		// writeShort keeps only the low 16 bits, so these unmasked sums wrap modulo 65536.
		writeShort(X3 + iKey[i++], buff2, 2);
		writeShort(X2 + iKey[i++], buff2, 4);
		writeShort(mulMod(X4, iKey[i++]), buff2, 6);
	}

	private int[] expandKey(byte[] cipherKey) {
		int iKey[] = new int[52];

		byte[] key = cipherKey;

		// A short key is right-aligned in 16 zero bytes; a longer one has only its first 16 bytes
		// read.
		if (key.length < 16) {
			key = new byte[16];
			System.arraycopy(cipherKey, 0, key, (key.length - cipherKey.length), cipherKey.length);
		}

		for (int i = 0; i < 8; ++i) {
			iKey[i] = readShort(key, i * 2);
		}

		for (int i = 8; i < 52; ++i) {
			// Each subkey joins the low 7 bits of one word, shifted up 9, with the top 9 bits of
			// another, both taken from the previous group of eight.
			if ((i & 7) < 6) {
				iKey[i] = ((iKey[i - 7] & 127) << 9 | iKey[i - 6] >> 7) & 65535;
			} else {
				if ((i & 7) == 6) {
					iKey[i] = ((iKey[i - 7] & 127) << 9 | iKey[i - 14] >> 7) & 65535;
				} else {
					iKey[i] = ((iKey[i - 15] & 127) << 9 | iKey[i - 14] >> 7) & 65535;
				}
			}
		}
		return iKey;
	}

	/**
	 * Extended Euclid modulo 65537; for example x=2 gives t1=32768 and y=1, returning 32769, and
	 * 2*32769 mod 65537 is 1.
	 */
	private static int mulInverse(int x) {
		if (x < 2) {
			return x;
		}
		int t1 = 0x10001 / x;
		int y = 0x10001 % x;
		if (y == 1) {
			return (1 - t1) & 0xFFFF;
		}
		int t0 = 1;
		int q;
		while (y != 1) {
			q = x / y;
			x = x % y;
			t0 = (t0 + q * t1) & 0xFFFF;
			if (x == 1) {
				return t0;
			}
			q = y / x;
			y = y % x;
			t1 = (t1 + q * t0) & 0xFFFF;
		}
		return (1 - t1) & 0xFFFF;
	}

	private static int addInverse(int x) {
		return (0 - x) & 65535;
	}

	// 由加密子密鑰生成解密子密鑰，從數組末端向前填寫
	private int[] invertKey(int[] iKey) {
		int[] dKey = new int[52];
		int y = 0;
		int j = dKey.length;
		int t1, t2, t3, t4;
		t1 = mulInverse(iKey[y++]);
		t2 = addInverse(iKey[y++]);
		t3 = addInverse(iKey[y++]);
		t4 = mulInverse(iKey[y++]);
		dKey[--j] = t4;
		dKey[--j] = t3;
		dKey[--j] = t2;
		dKey[--j] = t1;

		// Middle groups store the two additive inverses swapped, matching the swap of the middle
		// words in each round.
		for (int i = 1; i < 8; ++i) {
			t1 = iKey[y++];
			t2 = iKey[y++];
			dKey[--j] = t2;
			dKey[--j] = t1;
			t1 = mulInverse(iKey[y++]);
			t2 = addInverse(iKey[y++]);
			t3 = addInverse(iKey[y++]);
			t4 = mulInverse(iKey[y++]);
			dKey[--j] = t4;
			dKey[--j] = t2;
			dKey[--j] = t3;
			dKey[--j] = t1;
		}

		t1 = iKey[y++];
		t2 = iKey[y++];
		dKey[--j] = t2;
		dKey[--j] = t1;
		t1 = mulInverse(iKey[y++]);
		t2 = addInverse(iKey[y++]);
		t3 = addInverse(iKey[y++]);
		t4 = mulInverse(iKey[y++]);
		dKey[--j] = t4;
		dKey[--j] = t3;
		dKey[--j] = t2;
		dKey[--j] = t1;
		return dKey;
	}

	private int[] buildKey(boolean bEncrypt, byte[] ucKey) {

		if (bEncrypt) {
			return expandKey(ucKey);
		} else {
			return invertKey(expandKey(ucKey));
		}
	}

	private static byte[] padBlocks(byte[] DataInput, int blockSize) {
		int length = DataInput.length;
		// Always adds 1 to blockSize bytes, so a 16-byte ciphertext with block size 8 grows to 24
		// bytes, three blocks.
		int padBytes = blockSize - (length % blockSize);
		int total = length + padBytes;
		byte[] paddedData = new byte[total];

		System.arraycopy(DataInput, 0, paddedData, 0, length);
		for (int i = length; i < total; i++) {
			paddedData[i] = (byte) padBytes;
		}
		return paddedData;
	}

	private byte[] process(byte[] key, byte[] input, boolean enc) {
		byte[] keyData = padBlocks(key, 16);

		byte[] paddedInput = padBlocks(input, 8);

		byte[] ret = new byte[paddedInput.length];
		int block_count = paddedInput.length / 8;
		for (int i = 0; i < block_count; i++) {
			byte[] key_block = new byte[16];
			byte[] data_block = new byte[8];
			// Only the first 16 of the padded key's 32 bytes are used.
			System.arraycopy(keyData, 0, key_block, 0, 16);
			System.arraycopy(paddedInput, i * 8, data_block, 0, 8);
			byte[] ret_block = cryptBlock(key_block, data_block, enc);
			System.arraycopy(ret_block, 0, ret, i * 8, 8);
		}
		return ret;
	}

	private static byte[] hexToBytes(byte[] data) {
		if (data.length % 2 != 0) {
			throw new IllegalArgumentException("Length Not Double Num");
		}
		byte result[] = new byte[data.length / 2];
		// A pair that is not hex makes parseInt throw.
		for (int i = 0; i < data.length; i += 2) {
			String temp = new String(data, i, 2);
			result[i / 2] = (byte) Integer.parseInt(temp, 16);
		}
		return result;
	}

}
