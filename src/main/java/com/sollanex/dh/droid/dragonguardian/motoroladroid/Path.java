/*
 * Holds fixed lookup data in static arrays: per-level waypoint lists for enemies, and a table of
 * grouped integer pairs named dialog. Waypoints are stored for every level at once. getWayPoints
 * picks the current level's slice by reading MainCanvas.indexOfLevel, so that index must be set
 * before points are requested, and the result follows any later change to it. The dialog table is
 * read directly through its public field, with DIALOG_NAME_INDEX and DIALOG_LANG_INDEX naming the
 * two columns of each pair. Nothing here is computed at run time beyond a single array lookup.
 */
package com.sollanex.dh.droid.dragonguardian.motoroladroid;

/**
 * Only static members are declared, so callers reach the tables through the class name. An object
 * made with the implicit public constructor carries no fields of its own. The waypoint table stays
 * private and is handed out one level at a time, while the dialog table and its two column
 * constants are public.
 */
public class Path {
    /**
     * Nested as level, then enemy slot, then point, then values, so
     * wayPointsEachLevel[level][enemy][point] is a short array of two or three values. There are
     * seven levels: levels 0, 1 and 2 hold 82, 47 and 37 enemy slots, and levels 3 to 6 are
     * zero-length. Many slots are empty arrays, so check a slot's length before reading point 0.
     * Where a third value exists it is 0 or 1, and some single-point slots carry it while others
     * do not. Values may fall below 0 or above 100, as in { -50, 20 } or { 180, -110 }.
     */
    private static final short[][][][] wayPointsEachLevel = new short[][][][] {
            // Level 0
            new short[][][] {
                    // Enemy 0
                    new short[][] {
                            // Point 0
                            new short[] { 75, 35 }
                    },
                    // Enemy 1
                    new short[][] {
                            // Point 0
                            new short[] { 85, 70 }
                    },
                    // Enemy 2
                    new short[][] {
                            // Point 0
                            new short[] { 80, 20 }
                    },
                    // Enemy 3
                    new short[][] {
                            // Point 0
                            new short[] { 85, 50 }
                    },
                    // Enemy 4
                    new short[][] {
                            // Point 0
                            new short[] { 60, 85 }
                    },
                    // Enemy 5
                    new short[][] {
                            // Point 0
                            new short[] { 90, 20 }
                    },
                    // Enemy 6
                    new short[][] {
                            // Point 0
                            new short[] { 90, 90 }
                    },
                    // Enemy 7
                    new short[][] {
                            // Point 0
                            new short[] { 110, -10 }
                    },
                    // Enemy 8
                    new short[][] {
                            // Point 0
                            new short[] { 110, 110 }
                    },
                    // Enemy 9
                    new short[][] {
                            // Point 0
                            new short[] { 70, 30 }
                    },
                    // Enemy 10
                    new short[][] {
                    },
                    // Enemy 11
                    new short[][] {
                            // Point 0
                            new short[] { 90, 50 }
                    },
                    // Enemy 12
                    new short[][] {
                    },
                    // Enemy 13
                    new short[][] {
                    },
                    // Enemy 14
                    new short[][] {
                    },
                    // Enemy 15
                    new short[][] {
                    },
                    // Enemy 16
                    new short[][] {
                    },
                    // Enemy 17
                    new short[][] {
                    },
                    // Enemy 18
                    new short[][] {
                    },
                    // Enemy 19
                    new short[][] {
                    },
                    // Enemy 20
                    new short[][] {
                    },
                    // Enemy 21
                    new short[][] {
                    },
                    // Enemy 22
                    new short[][] {
                    },
                    // Enemy 23
                    new short[][] {
                    },
                    // Enemy 24
                    new short[][] {
                    },
                    // Enemy 25
                    new short[][] {
                    },
                    // Enemy 26
                    new short[][] {
                    },
                    // Enemy 27
                    new short[][] {
                    },
                    // Enemy 28
                    new short[][] {
                    },
                    // Enemy 29
                    new short[][] {
                            // Point 0
                            new short[] { 85, 90 }
                    },
                    // Enemy 30
                    new short[][] {
                            // Point 0
                            new short[] { 90, 50 }
                    },
                    // Enemy 31
                    new short[][] {
                            // Point 0
                            new short[] { 50, 35 }
                    },
                    // Enemy 32
                    new short[][] {
                    },
                    // Enemy 33
                    new short[][] {
                            // Point 0
                            new short[] { 80, 40 }
                    },
                    // Enemy 34
                    new short[][] {
                            // Point 0
                            new short[] { 65, 75 }
                    },
                    // Enemy 35
                    new short[][] {
                            // Point 0
                            new short[] { 90, 55 }
                    },
                    // Enemy 36
                    new short[][] {
                            // Point 0
                            new short[] { 70, 85 }
                    },
                    // Enemy 37
                    new short[][] {
                    },
                    // Enemy 38
                    new short[][] {
                    },
                    // Enemy 39
                    new short[][] {
                    },
                    // Enemy 40
                    new short[][] {
                            // Point 0
                            new short[] { 90, 30 }
                    },
                    // Enemy 41
                    new short[][] {
                            // Point 0
                            new short[] { 90, 70 }
                    },
                    // Enemy 42
                    new short[][] {
                            // Point 0
                            new short[] { 80, 50 }
                    },
                    // Enemy 43
                    new short[][] {
                            // Point 0
                            new short[] { 80, 25 }
                    },
                    // Enemy 44
                    new short[][] {
                            // Point 0
                            new short[] { 80, 75 }
                    },
                    // Enemy 45
                    new short[][] {
                            // Point 0
                            new short[] { 90, 50 }
                    },
                    // Enemy 46
                    new short[][] {
                    },
                    // Enemy 47
                    new short[][] {
                    },
                    // Enemy 48
                    new short[][] {
                    },
                    // Enemy 49
                    new short[][] {
                    },
                    // Enemy 50
                    new short[][] {
                            // Point 0
                            new short[] { 85, 25 }
                    },
                    // Enemy 51
                    new short[][] {
                            // Point 0
                            new short[] { 85, 55 }
                    },
                    // Enemy 52
                    new short[][] {
                            // Point 0
                            new short[] { 85, 85 }
                    },
                    // Enemy 53
                    new short[][] {
                    },
                    // Enemy 54
                    new short[][] {
                    },
                    // Enemy 55
                    new short[][] {
                    },
                    // Enemy 56
                    new short[][] {
                    },
                    // Enemy 57
                    new short[][] {
                    },
                    // Enemy 58
                    new short[][] {
                    },
                    // Enemy 59
                    new short[][] {
                            // Point 0
                            new short[] { 85, 75 }
                    },
                    // Enemy 60
                    new short[][] {
                            // Point 0
                            new short[] { 85, 50 }
                    },
                    // Enemy 61
                    new short[][] {
                            // Point 0
                            new short[] { 90, 25 }
                    },
                    // Enemy 62
                    new short[][] {
                    },
                    // Enemy 63
                    new short[][] {
                            // Point 0
                            new short[] { 85, 65 }
                    },
                    // Enemy 64
                    new short[][] {
                            // Point 0
                            new short[] { 30, 35 }
                    },
                    // Enemy 65
                    new short[][] {
                            // Point 0
                            new short[] { 50, 50 }
                    },
                    // Enemy 66
                    new short[][] {
                            // Point 0
                            new short[] { 90, 55 }
                    },
                    // Enemy 67
                    new short[][] {
                            // Point 0
                            new short[] { 90, 20, 1 },
                            // Point 1
                            new short[] { -50, 20, 0 }
                    },
                    // Enemy 68
                    new short[][] {
                            // Point 0
                            new short[] { 90, 90, 1 },
                            // Point 1
                            new short[] { -50, 90, 0 }
                    },
                    // Enemy 69
                    new short[][] {
                            // Point 0
                            new short[] { 90, 20, 1 },
                            // Point 1
                            new short[] { 90, 127, 0 }
                    },
                    // Enemy 70
                    new short[][] {
                            // Point 0
                            new short[] { 75, 80, 1 },
                            // Point 1
                            new short[] { 75, -50, 0 }
                    },
                    // Enemy 71
                    new short[][] {
                            // Point 0
                            new short[] { 50, 20 }
                    },
                    // Enemy 72
                    new short[][] {
                            // Point 0
                            new short[] { 50, 90 }
                    },
                    // Enemy 73
                    new short[][] {
                            // Point 0
                            new short[] { 100, 10, 1 },
                            // Point 1
                            new short[] { 80, 30, 0 },
                            // Point 2
                            new short[] { 75, 40, 0 },
                            // Point 3
                            new short[] { 70, 50, 0 },
                            // Point 4
                            new short[] { 75, 60, 0 },
                            // Point 5
                            new short[] { 80, 70, 0 },
                            // Point 6
                            new short[] { 100, 90, 0 },
                            // Point 7
                            new short[] { 127, 110, 0 }
                    },
                    // Enemy 74
                    new short[][] {
                            // Point 0
                            new short[] { 10, 90, 1 },
                            // Point 1
                            new short[] { 110, -10, 0 },
                            // Point 2
                            new short[] { 110, -50, 0 },
                            // Point 3
                            new short[] { 180, -110, 0 }
                    },
                    // Enemy 75
                    new short[][] {
                            // Point 0
                            new short[] { 10, 20 }
                    },
                    // Enemy 76
                    new short[][] {
                            // Point 0
                            new short[] { 90, 90 }
                    },
                    // Enemy 77
                    new short[][] {
                            // Point 0
                            new short[] { 10, 90 }
                    },
                    // Enemy 78
                    new short[][] {
                            // Point 0
                            new short[] { 90, 20 }
                    },
                    // Enemy 79
                    new short[][] {
                            // Point 0
                            new short[] { 110, 50 }
                    },
                    // Enemy 80
                    new short[][] {
                            // Point 0
                            new short[] { 110, -10 }
                    },
                    // Enemy 81
                    new short[][] {
                            // Point 0
                            new short[] { 120, 110 }
                    },
            },
            new short[][][] {
                    // Enemy 0
                    new short[][] {
                            // Point 0
                            new short[] { 90, 40 }
                    },
                    // Enemy 1
                    new short[][] {
                            // Point 0
                            new short[] { 90, 65 }
                    },
                    // Enemy 2
                    new short[][] {
                    },
                    // Enemy 3
                    new short[][] {
                    },
                    // Enemy 4
                    new short[][] {
                    },
                    // Enemy 5
                    new short[][] {
                    },
                    // Enemy 6
                    new short[][] {
                    },
                    // Enemy 7
                    new short[][] {
                    },
                    // Enemy 8
                    new short[][] {
                    },
                    // Enemy 9
                    new short[][] {
                    },
                    // Enemy 10
                    new short[][] {
                    },
                    // Enemy 11
                    new short[][] {
                    },
                    // Enemy 12
                    new short[][] {
                    },
                    // Enemy 13
                    new short[][] {
                            // Point 0
                            new short[] { 60, 30 }
                    },
                    // Enemy 14
                    new short[][] {
                            // Point 0
                            new short[] { 75, 70 }
                    },
                    // Enemy 15
                    new short[][] {
                            // Point 0
                            new short[] { 90, 50 }
                    },
                    // Enemy 16
                    new short[][] {
                            // Point 0
                            new short[] { 90, 50, 0 },
                            // Point 1
                            new short[] { 70, 20, 0 }
                    },
                    // Enemy 17
                    new short[][] {
                            // Point 0
                            new short[] { 90, 50, 0 },
                            // Point 1
                            new short[] { 70, 80, 0 }
                    },
                    // Enemy 18
                    new short[][] {
                            // Point 0
                            new short[] { 75, 70 }
                    },
                    // Enemy 19
                    new short[][] {
                            // Point 0
                            new short[] { 90, 30 }
                    },
                    // Enemy 20
                    new short[][] {
                            // Point 0
                            new short[] { 90, 50, 0 }
                    },
                    // Enemy 21
                    new short[][] {
                            // Point 0
                            new short[] { 70, 80, 1 },
                            // Point 1
                            new short[] { 90, 70, 1 },
                            // Point 2
                            new short[] { 90, 50, 1 },
                            // Point 3
                            new short[] { 40, 30, 1 },
                            // Point 4
                            new short[] { 80, 10, 1 },
                            // Point 5
                            new short[] { 70, 50, 1 },
                            // Point 6
                            new short[] { 90, 70, 1 }
                    },
                    // Enemy 22
                    new short[][] {
                            // Point 0
                            new short[] { 90, 30, 0 }
                    },
                    // Enemy 23
                    new short[][] {
                            // Point 0
                            new short[] { 50, 30, 1 },
                            // Point 1
                            new short[] { 25, 70, 1 },
                            // Point 2
                            new short[] { 80, 50, 1 },
                            // Point 3
                            new short[] { 25, 50, 1 },
                            // Point 4
                            new short[] { 80, 70, 1 },
                            // Point 5
                            new short[] { 50, 30, 1 }
                    },
                    // Enemy 24
                    new short[][] {
                            // Point 0
                            new short[] { 90, 80, 0 }
                    },
                    // Enemy 25
                    new short[][] {
                            // Point 0
                            new short[] { 90, 40, 0 }
                    },
                    // Enemy 26
                    new short[][] {
                            // Point 0
                            new short[] { 90, 15, 0 }
                    },
                    // Enemy 27
                    new short[][] {
                            // Point 0
                            new short[] { 90, 85, 0 }
                    },
                    // Enemy 28
                    new short[][] {
                    },
                    // Enemy 29
                    new short[][] {
                            // Point 0
                            new short[] { 90, 50, 0 }
                    },
                    // Enemy 30
                    new short[][] {
                            // Point 0
                            new short[] { 80, 30, 0 }
                    },
                    // Enemy 31
                    new short[][] {
                            // Point 0
                            new short[] { 95, 30, 0 }
                    },
                    // Enemy 32
                    new short[][] {
                            // Point 0
                            new short[] { 95, 70, 0 }
                    },
                    // Enemy 33
                    new short[][] {
                            // Point 0
                            new short[] { 85, 70, 0 }
                    },
                    // Enemy 34
                    new short[][] {
                    },
                    // Enemy 35
                    new short[][] {
                    },
                    // Enemy 36
                    new short[][] {
                            // Point 0
                            new short[] { 60, 80 }
                    },
                    // Enemy 37
                    new short[][] {
                            // Point 0
                            new short[] { 80, 30 }
                    },
                    // Enemy 38
                    new short[][] {
                            // Point 0
                            new short[] { 90, 60 }
                    },
                    // Enemy 39
                    new short[][] {
                            // Point 0
                            new short[] { 90, 80 }
                    },
                    // Enemy 40
                    new short[][] {
                            // Point 0
                            new short[] { 70, 60 }
                    },
                    // Enemy 41
                    new short[][] {
                            // Point 0
                            new short[] { 40, 40 }
                    },
                    // Enemy 42
                    new short[][] {
                            // Point 0
                            new short[] { 60, 90 }
                    },
                    // Enemy 43
                    new short[][] {
                            // Point 0
                            new short[] { 90, 30, 0 }
                    },
                    // Enemy 44
                    new short[][] {
                            // Point 0
                            new short[] { 90, 70, 0 }
                    },
                    // Enemy 45
                    new short[][] {
                            // Point 0
                            new short[] { 80, 30 }
                    },
                    // Enemy 46
                    new short[][] {
                            // Point 0
                            new short[] { 50, 50 }
                    }
            },
            new short[][][] {
                    // Enemy 0
                    new short[][] {
                            // Point 0
                            new short[] { 80, 30 }
                    },
                    // Enemy 1
                    new short[][] {
                            // Point 0
                            new short[] { 80, 60 }
                    },
                    // Enemy 2
                    new short[][] {
                            // Point 0
                            new short[] { 80, 85 }
                    },
                    // Enemy 3
                    new short[][] {
                            // Point 0
                            new short[] { 80, 30, 1 },
                            // Point 1
                            new short[] { 50, 17, 0 },
                            // Point 2
                            new short[] { 20, 30, 0 },
                            // Point 3
                            new short[] { -10, 17, 0 }
                    },
                    // Enemy 4
                    new short[][] {
                            // Point 0
                            new short[] { 80, 88, 1 },
                            // Point 1
                            new short[] { 50, 101, 0 },
                            // Point 2
                            new short[] { 20, 88, 0 },
                            // Point 3
                            new short[] { -10, 101, 0 }
                    },
                    // Enemy 5
                    new short[][] {
                            // Point 0
                            new short[] { 80, 57 }
                    },
                    // Enemy 6
                    new short[][] {
                            // Point 0
                            new short[] { 80, 20 }
                    },
                    // Enemy 7
                    new short[][] {
                            // Point 0
                            new short[] { 50, 20 }
                    },
                    // Enemy 8
                    new short[][] {
                            // Point 0
                            new short[] { 20, 20 }
                    },
                    // Enemy 9
                    new short[][] {
                            // Point 0
                            new short[] { 20, 30, 1 },
                            // Point 1
                            new short[] { 50, 17, 0 },
                            // Point 2
                            new short[] { 80, 30, 0 },
                            // Point 3
                            new short[] { 110, 17, 0 }
                    },
                    // Enemy 10
                    new short[][] {
                            // Point 0
                            new short[] { 20, 86, 1 },
                            // Point 1
                            new short[] { 50, 99, 0 },
                            // Point 2
                            new short[] { 80, 86, 0 },
                            // Point 3
                            new short[] { 110, 99, 0 }
                    },
                    // Enemy 11
                    new short[][] {
                            // Point 0
                            new short[] { 80, 90 }
                    },
                    // Enemy 12
                    new short[][] {
                            // Point 0
                            new short[] { 50, 90 }
                    },
                    // Enemy 13
                    new short[][] {
                            // Point 0
                            new short[] { 20, 90 }
                    },
                    // Enemy 14
                    new short[][] {
                            // Point 0
                            new short[] { 90, 90, 0 }
                    },
                    // Enemy 15
                    new short[][] {
                            // Point 0
                            new short[] { 90, 10, 0 }
                    },
                    // Enemy 16
                    new short[][] {
                            // Point 0
                            new short[] { 10, 10, 0 }
                    },
                    // Enemy 17
                    new short[][] {
                            // Point 0
                            new short[] { 10, 90, 0 }
                    },
                    // Enemy 18
                    new short[][] {
                            // Point 0
                            new short[] { 80, 30, 0 }
                    },
                    // Enemy 19
                    new short[][] {
                            // Point 0
                            new short[] { 80, 80, 0 }
                    },
                    // Enemy 20
                    new short[][] {
                            // Point 0
                            new short[] { 90, 50, 0 }
                    },
                    // Enemy 21
                    new short[][] {
                            // Point 0
                            new short[] { 90, -5, 1 }
                    },
                    // Enemy 22
                    new short[][] {
                            // Point 0
                            new short[] { 90, 105, 1 }
                    },
                    // Enemy 23
                    new short[][] {
                            // Point 0
                            new short[] { 80, 20 }
                    },
                    // Enemy 24
                    new short[][] {
                            // Point 0
                            new short[] { 80, 85 }
                    },
                    // Enemy 25
                    new short[][] {
                            // Point 0
                            new short[] { 90, 40 }
                    },
                    // Enemy 26
                    new short[][] {
                            // Point 0
                            new short[] { 90, 65 }
                    },
                    // Enemy 27
                    new short[][] {
                            // Point 0
                            new short[] { 90, 50, 1 }
                    },
                    // Enemy 28
                    new short[][] {
                            // Point 0
                            new short[] { 80, 30, 0 }
                    },
                    // Enemy 29
                    new short[][] {
                            // Point 0
                            new short[] { 75, 85, 0 }
                    },
                    // Enemy 30
                    new short[][] {
                            // Point 0
                            new short[] { 105, 8, 1 },
                            // Point 1
                            new short[] { 100, 15, 0 },
                            // Point 2
                            new short[] { 90, 25, 0 },
                            // Point 3
                            new short[] { 80, 35, 0 },
                            // Point 4
                            new short[] { 70, 45, 0 },
                            // Point 5
                            new short[] { 80, 55, 0 },
                            // Point 6
                            new short[] { 90, 65, 0 },
                            // Point 7
                            new short[] { 100, 75, 0 },
                            // Point 8
                            new short[] { 130, 75, 0 }
                    },
                    // Enemy 31
                    new short[][] {
                            // Point 0
                            new short[] { 105, 105, 1 },
                            // Point 1
                            new short[] { 100, 95, 0 },
                            // Point 2
                            new short[] { 90, 80, 0 },
                            // Point 3
                            new short[] { 80, 70, 0 },
                            // Point 4
                            new short[] { 70, 60, 0 },
                            // Point 5
                            new short[] { 80, 50, 0 },
                            // Point 6
                            new short[] { 90, 40, 0 },
                            // Point 7
                            new short[] { 100, 30, 0 },
                            // Point 8
                            new short[] { 130, 30, 0 }
                    },
                    // Enemy 32
                    new short[][] {
                            // Point 0
                            new short[] { 30, 30, 0 }
                    },
                    // Enemy 33
                    new short[][] {
                            // Point 0
                            new short[] { 30, 80, 0 }
                    },
                    // Enemy 34
                    new short[][] {
                            // Point 0
                            new short[] { 90, 50 }
                    },
                    // Enemy 35
                    new short[][] {
                            // Point 0
                            new short[] { 80, 20, 1 }
                    },
                    // Enemy 36
                    new short[][] {
                            // Point 0
                            new short[] { 80, 90, 1 }
                    }
            },
            new short[0][][],
            new short[0][][],
            new short[0][][],
            new short[0][][]
    };

    /**
     * Returns the enemy-slot array for whichever level MainCanvas.indexOfLevel currently names,
     * without copying it. Callers therefore share the table's own arrays, and any write through
     * the result is seen by later calls. The level is read fresh on every call rather than cached,
     * so a call made before the index is updated yields the previous level's data. For example,
     * with the index at 2 the result has 37 slots, and getWayPoints()[3] gives four three-value
     * points that start at { 80, 30, 1 } and end at { -10, 17, 0 }.
     */
    public static short[][][] getWayPoints() {
        // The outer array has exactly seven entries, so an index below 0 or above 6 makes this
        // lookup throw ArrayIndexOutOfBoundsException. Indexes 3 to 6 succeed but return a
        // zero-length array, so the caller gets no slots rather than null, and a loop over them
        // runs no times. With the index at 0, element [67] holds two points, { 90, 20, 1 } then {
        // -50, 20, 0 }, and element [10] is an empty array.
        return wayPointsEachLevel[MainCanvas.indexOfLevel];
    }

    /**
     * Column position 0 inside each pair of dialog. In the first group this column holds 83 and
     * 84; in the other groups it holds 83 or a single value from 118 to 123. Within a group the
     * values mostly alternate, as in group 6, where 83 and 121 take turns over seven pairs. For
     * example, dialog[1][1][DIALOG_NAME_INDEX] gives 118.
     */
    public static final int DIALOG_NAME_INDEX = 0;
    /**
     * Column position 1 inside each pair of dialog. Values in this column never repeat and rise by
     * one from pair to pair. They run 85 to 88 in the first group and then 124 through 147 across
     * the remaining nine groups with no gap. So dialog[2][0][DIALOG_LANG_INDEX] is 127, and the
     * last pair of the last group gives 147.
     */
    public static final int DIALOG_LANG_INDEX = 1;

    /**
     * Indexed as group, then position within the group, then column. Every inner array has exactly
     * two ints, so only the two column constants above are valid last indexes. There are ten
     * groups holding 4, 3, 4, 2, 1, 1, 7, 2, 3 and 1 pairs, 28 in all. Because groups differ in
     * length, code stepping through a group must stop at dialog[g].length. The final modifier
     * fixes only the outer reference: the int values inside can still be written, and every reader
     * of this field sees such a write.
     */
    public static final int[][][] dialog = new int[][][] {
        new int[][] {
            new int[] { 83, 85 },
            new int[] { 84, 86 },
            new int[] { 83, 87 },
            new int[] { 84, 88 },
        },
        new int[][] {
            new int[] { 83, 124 },
            new int[] { 118, 125 },
            new int[] { 83, 126 },
        },
        new int[][] {
            new int[] { 119, 127 },
            new int[] { 83, 128 },
            new int[] { 119, 129 },
            new int[] { 83, 130 },
        },
        new int[][] {
            new int[] { 120, 131 },
            new int[] { 83, 132 },
        },
        new int[][] {
            new int[] { 120, 133 },
        },
        new int[][] {
            new int[] { 120, 134 },
        },
        new int[][] {
            new int[] { 83, 135 },
            new int[] { 121, 136 },
            new int[] { 83, 137 },
            new int[] { 121, 138 },
            new int[] { 83, 139 },
            new int[] { 121, 140 },
            new int[] { 83, 141 },
        },
        new int[][] {
            new int[] { 83, 142 },
            new int[] { 122, 143 },
        },
        new int[][] {
            new int[] { 123, 144 },
            new int[] { 83, 145 },
            new int[] { 123, 146 },
        },
        new int[][] {
            new int[] { 83, 147 },
        }
    };
}
