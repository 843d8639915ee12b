/*
 * Integer-only math helpers built on 16.16 fixed point, where 65536 stands for 1.0. The trig
 * tables hold one entry per whole degree from 0 to 90. sin, cos and tan fold any integer angle
 * into that range and reapply the quadrant's sign, while the public atan builds a fixed-point
 * slope and scans TAN_TABLE for its degree. The square-root routines and getExp back module, and a
 * shared Random seeded with the current time backs getRandNumber.
 */
package com.sollanex.dh.mimmi.dragonguardian.mimmi;

import java.util.Random;

public class CMath {
    
    //==Random=========================================
    private static Random rnd = new Random(System.currentTimeMillis());
    //=================================================
    public static final int SIN_TABLE[] = {
        0,      1143,   2287,   3429,   4571,   5711,   6850,
        7986,   9120,  10252,  11380,  12504,  13625,  14742,
        15854,  16961,  18064,  19160,  20251,  21336,  22414,
        23486,  24550,  25606,  26655,  27696,  28729,  29752,
        30767,  31772,  32767,  33753,  34728,  35693,  36647,
        37589,  38521,  39440,  40347,  41243,  42125,  42995,
        43852,  44695,  45525,  46340,  47142,  47929,  48702,
        49460,  50203,  50931,  51643,  52339,  53019,  53683,
        54331,  54963,  55577,  56175,  56755,  57319,  57864,
        58393,  58903,  59395,  59870,  60326,  60763,  61183,
        61583,  61965,  62328,  62672,  62997,  63302,  63589,
        63856,  64103,  64331,  64540,  64729,  64898,  65047,
        65176,  65286,  65376,  65446,  65496,  65526,  65536,
    };
    
    /**
     * Entry 60 is 32768, half of 65536, matching cos 60 degrees.
     */
    public static final int COS_TABLE[] = {
        65536,  65526,  65496,  65446,  65376,  65286,  65176,
        65047,  64898,  64729,  64540,  64331,  64103,  63856,
        63589,  63302,  62997,  62672,  62328,  61965,  61583,
        61183,  60763,  60326,  59870,  59395,  58903,  58393,
        57864,  57319,  56755,  56175,  55577,  54963,  54331,
        53683,  53019,  52339,  51643,  50931,  50203,  49460,
        48702,  47929,  47142,  46340,  45525,  44695,  43852,
        42995,  42125,  41243,  40347,  39440,  38521,  37589,
        36647,  35693,  34728,  33753,  32768,  31772,  30767,
        29752,  28729,  27696,  26655,  25606,  24550,  23486,
        22414,  21336,  20251,  19160,  18064,  16961,  15854,
        14742,  13625,  12504,  11380,  10252,   9120,   7986,
        6850,   5711,   4571,   3429,   2287,   1143,      0,
    };
    
    /**
     * Ascending, so the private atan can bracket a slope; entry 45 is 65535 and entry 90 is -1.
     */
    public static final int TAN_TABLE[] = {
        0,      1143,   2288,   3434,   4582,   5733,   6888,
        8046,   9210,  10379,  11555,  12738,  13930,  15130,
        16339,  17560,  18792,  20036,  21293,  22565,  23853,
        25156,  26478,  27818,  29178,  30559,  31964,  33392,
        34846,  36327,  37837,  39378,  40951,  42559,  44204,
        45888,  47614,  49384,  51202,  53070,  54991,  56969,
        59008,  61113,  63287,  65535,  67864,  70278,  72785,
        75390,  78102,  80930,  83882,  86969,  90202,  93595,
        97161, 100916, 104879, 109070, 113511, 118230, 123255,
        128621, 134368, 140542, 147196, 154393, 162207, 170727,
        180058, 190330, 201699, 214358, 228551, 244583, 262850,
        283867, 308322, 337153, 371673, 413778, 466312, 533747,
        623533, 749079, 937208,1250501,1876705,3754554,  -1
    };
    
    /**
     * 3 becomes 196608; magnitudes of 32768 or more overflow int.
     */
    public static int I2F(int x) {
        return x<<16;
    }
    
    /**
     * The arithmetic shift rounds negatives down, so F2I(-32768) is -1.
     */
    public static int F2I(int x) {
        return x>>16;
    }
    
    public static final int getRandNumber(int min, int max) {
        int r = Math.abs(rnd.nextInt());
        // The range is inclusive: for 1..6, r % 6 gives 0..5, shifted to 1..6.
        int number = (r % (max - min + 1)) + min;
        return number;
    }
    
    public static long fastDivBy2(long aValue, int n){
        long value = aValue>>n;
        return value;
    }
    
    public static long fastMultBy2(long aValue, int n){
        long value = aValue<<n;
        return value;
    }
    
    public static int sin(int degreeP) {
        int sig = 1;
        // Folds into 0..359, mirrors into 0..90 and sets the sign by quadrant; sin(210) uses index
        // 30 with sign -1, giving -32767.
        int i = degreeP%360;
        if(i<0) i+=360;
        if(i>90 && i<=180){
            i = 180-i;
            sig = 1;
        }else if(i>180 && i<=270){
            i-=180;
            sig = -1;
        }else if(i>270 && i<=360){
            i = 360-i;
            sig = -1;
        }
        return SIN_TABLE[i]*sig;
    }
    
    public static int cos(int degreeP) {
        int sig = 1;
        int i = degreeP%360;
        if(i<0) i+=360;
        // Negative only in the second and third quadrants; cos(120) mirrors to index 60 and
        // returns -32768.
        if(i>90 && i<=180){
            i = 180-i;
            sig = -1;
        }else if(i>180 && i<=270){
            i-=180;
            sig = -1;
        }else if(i>270 && i<=360){
            i = 360-i;
            sig = 1;
        }
        return COS_TABLE[i]*sig;
    }
    
    public static int tan(int degreeP) {
        int sig = 1;
        int i = degreeP%360;
        if(i<0) i+=360;
        // Positive in the first and third quadrants; tan(135) mirrors to index 45 and returns
        // -65535.
        if(i>90 && i<=180){
            i = 180-i;
            sig = -1;
        }else if(i>180 && i<=270){
            i-=180;
            sig = 1;
        }else if(i>270 && i<=360){
            i = 360-i;
            sig = -1;
        }
        // Reduced angles of 89 or 90 return -1 instead of a table value.
        if(i>88) return -1;
        return TAN_TABLE[i]*sig;
    }
    
    /**
     * Direction of (difX, difY) in whole degrees: the first-quadrant angle from the 16.16 slope is
     * mapped by the signs, so difY 1 and difX -1 give slope 65536, base 45, result 135.
     */
    public static int atan(long difY, long difX) {
        int result;
        if (difY == 0) {
            result = 0;
        } else if (difX == 0) {
            result = 90;
        } else {
            result =  atan(((Math.abs(difY) << 16) / Math.abs(difX)));
        }
        // With difX 0, base 90 maps to 90 or 270 by the sign of difY; with difY 0, base 0 maps to
        // 360 or 180 by the sign of difX.
        return difY > 0 ? (difX > 0 ? result : 180 - result) : (difX > 0 ? 360 - result : 180 + result);
    }
    
    /**
     * Linear scan for the interval holding the slope, giving the floor degree; 65536 lies between
     * entries 45 and 46, so 45.
     */
    private static int atan(long tan){
        int l;
        for (l = 0; l < 89; l++) {
            if ((tan >= TAN_TABLE[l]) && (tan < TAN_TABLE[l + 1])) {
                return l;
            }
        }
        // Slopes at or beyond entry 89, about 57 times 1.0, give 89.
        if (tan >= TAN_TABLE[89]) {
            return 89;
        }
        return 45;
    }
    
    /**
     * Each of 16 passes keeps bit b in g when (2g + b) times b fits the remainder, so g ends as
     * the floor root, at most 65535; sqrt(10) is 3.
     */
    public final static long sqrt(long val) {
        long temp, g = 0, b = 0x8000, bshft = 15;
        do {
            if(val >= (temp = (((g << 1) + b) << bshft--))) {
                g += b;
                val -= temp;
            }
        }while((b >>= 1) > 0);
        return (int)g;
    }
    
    /**
     * Ten truncating Newton steps from 1; inputs of six or more digits are divided by an even
     * power of ten first and the root is scaled back by half that power.
     */
    public static long newtonSqrt(long input){
        int n = 5;
        int digitLength = String.valueOf(input).length()-n;
        long x=1,fx,mul = 1,div = 1;
        if(digitLength<1){
        }else{
            if(digitLength%2 != 0){
                digitLength++;
            }
            div = getExp(digitLength);
            mul = getExp(digitLength/2);
        }
        // For 123456789, div is 10000 and mul 100; Newton on 12345 settles at 112, returning
        // 11200.
        input = input/div;
        fx=x*x-input;
        for (int i = 0; i < 10; i++) {
            x=x-fx/(2*x); //Take the integer part of the calculation
            fx=x*x-input;
        }
        return x*mul;
    }
    
    /**
     * Zero is handled here because newtonSqrt(0) leaves x at 1.
     */
    public static long module(long x, long y){
        long sumSqr = (x*x)+(y*y);
        long result = 0;
        if(sumSqr == 0){
            result = 0;
        }else{
            result = CMath.newtonSqrt((x*x)+(y*y));
        }
        return result;
    }
    
    /**
     * Zero or negative counts give 1.
     */
    public static long getExp(int digitNumber){
        long exp = 1;
        for(int i=1; i<digitNumber + 1; i++){
            exp *= 10;
        }
        return exp;
    }
}
