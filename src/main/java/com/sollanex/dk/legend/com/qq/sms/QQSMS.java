package com.sollanex.dk.legend.com.qq.sms;

import android.app.Activity;

import com.sollanex.dk.legend.com.qq.sms.crypt.IdeaCipher;
import com.sollanex.dk.legend.com.qq.sms.crypt.Md5;

import java.util.Random;

/**
 * Holds fee code tables and channel strings. Every table is static, so all instances share one set
 * of state and usage counts.
 */
public class QQSMS {

    private static String[] str = new String[2];
    
    private static String[][] primaryCodes = new String[2][];
    
    private static String[][] secondaryCodes = new String[2][];

    private static String[][] DO_CODES = new String[1][];

    private static String[][] DO_DESTS = new String[1][];

    private static String channelFirst = "Fr";
    private static String channelSecond = "Sec";
    private static String term = "N7610";
    private static String freeCodePort = "299";
    private static String freeCodeNumber = "10600000000";
    private static String interChannel = "Idx";
    private static String qq = "0";
    
    private static int FeeMode;
    
    private static int[][] useCounts = new int[2][];

    public QQSMS(Activity midlet) {
        initialize(midlet);
    }

    /**
     * Splits on every occurrence of separator and drops empty pieces: "a;;b;" with ";" gives
     * ["a","b"]. Null data gives null. Empty data or an empty separator gives a one-element array.
     * Data made only of separators gives null.
     */
    private static final String[] split(String data, String separator) {
        if (data == null) {
            return null;
        }
        if (data.length() <= 0 || separator == null || separator.length() <= 0) {
            return new String[] {
                data
            };
        }

        String r[] = null;

        String data0 = data;
        String separator0 = separator;

        int ln = data0.length();
        // One slot per character is enough, since there can be no more pieces than characters.
        int starts[] = new int[ln];
        int ends[] = new int[ln];

        int idx = 0;
        boolean start = false;

        int j = 0;

        for (;;) {
            boolean match = false;

            int jj = j + separator0.length();
            if (jj <= data0.length() && data0.substring(j, jj).equals(separator0)) {
                match = true;
            }

            if (match) {
                if (start) {
                    start = false;
                    ends[idx] = j;
                    idx++;
                }
            } else {
                if (!start) {
                    start = true;
                    starts[idx] = j;
                }
                jj = j + 1;
            }

            if (jj >= data0.length()) {
                if (start) {
                    ends[idx] = data0.length();
                    idx++;
                }
                break;
            }
            j = jj;
        }

        if (idx > 0) {
            r = new String[idx];
            for (int i = 0; i < idx; i++) {
                r[i] = data.substring(starts[i], ends[i]);
            }
        }

        return r;
    }

    /**
     * Expects hex ciphertext followed by a 32-character digest, and shorter input throws. Returns
     * null when the digest of the recovered text differs.
     */
    private static final String decrypt(String data) {
        IdeaCipher ideaCip;

        ideaCip = new IdeaCipher();
        ideaCip.setKey("KEY_PLACEHOLDER");
        String decrypted = ideaCip.decryptHex(data.substring(0, data.length() - 32));

        String data0 = decrypted;

        int l = 0;
        // The recovered text is cut at the first character that is not a letter, digit or ';'.
        for (int i = 0; i < data0.length(); i++) {
            if ((data0.charAt(i) >= 'a' && data0.charAt(i) <= 'z') ||
                    (data0.charAt(i) >= 'A' && data0.charAt(i) <= 'Z') ||
                    (data0.charAt(i) >= '0' && data0.charAt(i) <= '9') ||
                    data0.charAt(i) == ';') {
                continue;
            }

            l = i;
            break;
        }

        data0 = decrypted.substring(0, l);

        // the last 32 characters of the input are the MD5 of the plain text
        Md5 md5 = new Md5();
        String md50 = md5.hash(data0);
        if (!md50.equals(data.substring(data.length() - 32))) {
            data0 = null;
        }

        return data0;
    }

    private static void initialize(Activity midlet) {

    }

    /**
     * Picks the least-used code pair for type 1 or 2, and any other type counts as 2. Ties go to
     * the later index because of <=.
     */
    public String[] requestSMS(int type) {
        if (type != 1 && type != 2) {
            type = 2;
        }

        int idx = 0, cnt = 100000;
        boolean allZero = true;
        for (int i = 0; i < useCounts[type - 1].length; i++) {
            if (useCounts[type - 1][i] <= cnt) {
                idx = i;
                cnt = useCounts[type - 1][i];
            }
            if (useCounts[type - 1][i] != 0) {
                allZero = false;
            }
        }

        if (allZero) {
            Random r = new Random();
            // Math.abs(Integer.MIN_VALUE) stays negative, so idx can come out negative here. The
            // range check below folds that to 0.
            idx = Math.abs(r.nextInt()) % 100 % primaryCodes[type - 1].length;
        }

        if (idx < 0 || idx >= primaryCodes[type - 1].length) {
            idx = 0;
        }

        String[] r = new String[] {
            primaryCodes[type - 1][idx], secondaryCodes[type - 1][idx],
        };
        // The count is raised after picking, so repeated calls rotate through the least-used
        // entries.
        useCounts[type - 1][idx]++;

        return r;
    }

    public String getChannelFirst() {
        return channelFirst;
    }

    public String getChannelSecond() {
        return channelSecond;
    }

    public String getTerm() {
        return term;
    }

    public String[] getFreeCode() {
        return new String[] {
            freeCodePort, freeCodeNumber,
        };
    }

    public String getInterChannel() {
        return interChannel;
    }

    public String getQQ() {
        return qq;
    }

    public int getFeeMode() {
        return FeeMode;
    }

    public String[] getDoFeeCode(int feeRate, int pointCode) {
        // A feeRate of 0 yields null.
        if (feeRate == 0) {
            return null;
        }

        int idx = feeRate - 1;

        str[0] = primaryCodes[idx - 1][pointCode];
        str[1] = DO_DESTS[0][idx];
        
        // The same static array is returned on every call, so a later call overwrites what an
        // earlier caller holds.
        return str;
    }
}
