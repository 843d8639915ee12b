/*
 * Hands out fee SMS codes, destinations and channel values held in static tables, so every
 * instance shares them. requestSMS picks the least-used code pair of a type and counts each use,
 * so repeated requests spread over the pairs; getDoFeeCode fills the shared str array. decodeCode
 * decrypts a hex payload with IdeaCipher and keeps it only when its Md5Digest matches the
 * payload's last 32 characters.
 */
package com.sollanex.dk.single.com.qq.sms;

import android.app.Activity;

import com.sollanex.dk.single.com.qq.sms.crypt.IdeaCipher;
import com.sollanex.dk.single.com.qq.sms.crypt.Md5Digest;

import java.util.Random;

public class QQSMS {
	// getDoFeeCode 返回的共用數組
	private static String[] str = new String[2];
	// 計費短信代碼
	private static String[][] firstCodes = new String[2][];
	private static String[][] secondCodes = new String[2][];
	private static String[][] DO_CODES = new String[1][];
	private static String[][] DO_DESTS = new String[1][];
	// 渠道標識
	private static String channelFirst = "Fr";
	private static String channelSecond = "Sec";
	private static String term = "N7610";
	// 免費短信代碼、免費短信渠道
	private static String freeFee = "299";
	private static String freeDest = "10661700299";
	// QQSDK中的渠道標識
	private static String interChannel = "Idx";
	private static String qq = "0";
	// 計費模式
	private static int FeeMode;
	// 每個代碼的使用次數
	private static int[][] useCounts = new int[2][];

	public QQSMS(Activity activity) {
		setup(activity);
	}

	private static void setup(final Activity activity) {
	}

	/**
	 * 根據分隔符來分割字符串爲子串數組，分割符匹配時區分字母大小寫。 特殊情況如下：
	 * 字符串爲null時，返回null；字符串爲空串或分割符爲null、空串時，返回只含原字符串的數組；
	 * 兩個分割符相鄰時，將忽略那個空串；分割符至某端時，將忽略某端那個空串；
	 * 沒有任何子串時，返回null
	 * 
	 * @return String[] 返回所有的子串；
	 * 
	 * @param orig
	 *            需要分割的原字符串
	 * @param delim
	 *            作爲分割符的字符串
	 */
	private static final String[] split(String orig, String delim) {

		// Example: orig "a;;b;" with delim ";" yields {"a","b"}, with pieces starting at 0 and 3
		// and ending at 1 and 4.
		String sarr[] = null;
		if (orig == null) {
			sarr = null;
		} else if (orig.length() > 0 && delim != null) {
			if (delim.length() > 0) {
				int si = 0, ei = 0, count = 0;
				int elen = orig.length(), dlen = delim.length();
				// Each piece is at least one char long, so orig.length() slots always hold every
				// start and end index.
				int[] s = new int[orig.length()];
				int[] e = new int[orig.length()];
				boolean have = false;
				int i = 0;
				while (true) {
					boolean iseq = ((i + dlen) <= elen) && orig.substring(i, i + dlen).equals(delim);
					int next;
					if (iseq) {
						if (have) {
							count++;
							e[ei++] = i;
							have = false;
						}
						// 跳過整個分割符
						next = i + dlen;
					} else {
						if (!have) {
							have = true;
							s[si++] = i;
						}
						next = i + 1;
					}
					// At the end an open piece closes at elen, so a last piece with no trailing
					// delimiter is kept.
					if (next >= elen) {
						if (have) {
							count++;
							e[ei++] = elen;
							have = false;
						}
						break;
					}
					i = next;
				}
				if (count > 0) {
					sarr = new String[count];
					for (int j = 0; j < count; j++) {
						sarr[j] = orig.substring(s[j], e[j]);
					}
				}
			} else {
				sarr = new String[] { orig };
			}
		} else {
			sarr = new String[] { orig };
		}
		return sarr;
	}

	/**
	 * 將加密的解碼短信，解碼
	 * 
	 * @return String 返回解碼後的字符串，如果解碼不合法時，返回null
	 * 
	 * @param code
	 *            解碼短信，末尾32個字符爲MD5校驗值
	 */
	private static final String decodeCode(String code) {

		final String encidea = "PLACEHOLDER_KEY";

		String decode = null;
		IdeaCipher idea = new IdeaCipher();
		idea.setKey(encidea);

		// Only the hex text before the checksum is decrypted; decrypt also drops the last six
		// chars of its result.
		decode = idea.decrypt(code.substring(0, code.length() - 32));

		// 截取到第一個非字母、數字、';'的字符爲止
		int end = 0;
		for (int i = 0; i < decode.length(); i++) {
			char ch = decode.charAt(i);
			if ((ch < 'a' || ch > 'z') && (ch < 'A' || ch > 'Z') && (ch < '0' || ch > '9') && ch != ';') {
				end = i;
				break;
			}
		}

		decode = decode.substring(0, end);

		Md5Digest md5 = new Md5Digest();

		// The checksum covers the cut text and is compared case-sensitively with Md5Digest's
		// lowercase hex.
		if (md5.digest(decode).equals(code.substring(code.length() - 32))) {
			return decode;
		}

		return null;
	}

	/**
	 * 選擇使用次數最少的一組代碼，全部未使用時隨機選擇
	 * 
	 * @return String[] 返回 [0] firstCodes 中的代碼，[1] secondCodes 中的代碼
	 */
	public String[] requestSMS(int iCodeType) {
		int reqIndex = 0;
		int count = 100000;
		boolean same = true;

		if (iCodeType != 1 && iCodeType != 2) {
			iCodeType = 2;
		}
		// Using <= lets a later index win ties, so counts {2,1,1} pick index 2 with count 1.
		for (int i = 0; i < useCounts[iCodeType - 1].length; i++) {
			if (useCounts[iCodeType - 1][i] <= count) {
				reqIndex = i;
				count = useCounts[iCodeType - 1][i];
			}
			if (useCounts[iCodeType - 1][i] != 0) {
				same = false;
			}
		}

		if (same) {
			Random random = new Random();
			// For example, nextInt 12345 gives 45, and with four pairs 45 % 4 picks index 1.
			reqIndex = Math.abs(random.nextInt()) % 100;
			reqIndex = reqIndex % firstCodes[iCodeType - 1].length;
		}

		// Math.abs(Integer.MIN_VALUE) stays negative, so the random pick can fall below zero; it
		// then falls back to 0.
		if (reqIndex < 0 || reqIndex >= firstCodes[iCodeType - 1].length) {
			reqIndex = 0;
		}

		String[] feeResult = { firstCodes[iCodeType - 1][reqIndex], secondCodes[iCodeType - 1][reqIndex] };

		// useCounts[t][i] counts how often pair i of type t+1 was returned, which steers later
		// picks toward less-used pairs.
		useCounts[iCodeType - 1][reqIndex]++;
		return feeResult;
	}

	/**
	 * 獲得渠道信息
	 */
	public String getChannelFirst() {
		return channelFirst;
	}

	/**
	 * 獲得渠道信息
	 */
	public String getChannelSecond() {
		return channelSecond;
	}

	/**
	 * 獲得渠道信息
	 */
	public String getTerm() {
		return term;
	}

	/**
	 * 獲得渠道信息
	 * 
	 * @return String 返回[0] 免费短信代码[1] 免费短信渠道
	 */
	public String[] getFreeCode() {
		String feeResult[] = { freeFee, freeDest };
		return feeResult;
	}

	/**
	 * @return String 返回QQSDK中的渠道標識
	 */
	public String getInterChannel() {
		return interChannel;
	}

	/**
	 * 用戶信息
	 * 
	 * @return String 返回QQ值
	 */
	public String getQQ() {
		return qq;
	}

	/**
	 * @return int 返回計費模式
	 */
	public int getFeeMode() {
		return FeeMode;
	}

	/**
	 * 返回动态计费所需短信代码数组，iCodeType 为0时返回null
	 * 
	 * @return String [0], Code [1], Destnation
	 * 
	 * @param iCodeType
	 *            , 动态计费的类型，iSenctionIndex 第几条计费点
	 */
	public String[] getDoFeeCode(int iCodeType, int iSenctionIndex) {
		if (iCodeType == 0) {
			return null;
		}
		iCodeType = iCodeType - 1;

		str[0] = firstCodes[iCodeType - 1][iSenctionIndex];
		str[1] = DO_DESTS[0][iCodeType];

		// The same str array is returned on every call, so a later call overwrites values a caller
		// still holds.
		return str;
	}
}
