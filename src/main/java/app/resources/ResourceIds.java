/*
 * Holds fixed tables of attribute ids as int arrays, plus named int positions that point into some
 * of those arrays. A caller takes an ids_styleableN array and reads one entry with the matching
 * index_styleableN_i constant, for example ids_styleable29[index_styleable29_37], which yields
 * 2130969631. There are no methods and no checks: whether a constant stays inside its array
 * depends only on the two declarations being kept in step. The int constants are fixed when the
 * code is compiled, while the arrays are built once, when the class is initialized, and are shared
 * by every reader.
 */
package app.resources;

// Attribute id arrays and the positions of their entries: index_styleableN_i is position i in ids_styleableN.
public final class ResourceIds {

	/**
	 * The constants for different arrays are interleaved rather than grouped by array, and
	 * declaration order has no effect on their values. Each one is a constant variable, so javac
	 * copies its number into every class that reads it; changing a value here has no effect on
	 * those classes until they are recompiled. Example: index_styleable29_4 selects
	 * ids_styleable29[4], which is 16843039.
	 */
	public static final int index_styleable29_4 = 4;
	public static final int index_styleable34_5 = 5;
	/**
	 * This is the last valid position in ids_styleable49, which has 17 entries (0 to 16), so it
	 * selects 2130970036. Any position of 17 or more would throw ArrayIndexOutOfBoundsException.
	 */
	public static final int index_styleable49_16 = 16;
	/**
	 * Selects ids_styleable74[16], which is 2130969588. Positions 17 and 18 of that array
	 * (2130969631 and 2130969639) have no constant, so code that needs them must use the raw
	 * position.
	 */
	public static final int index_styleable74_16 = 16;
	public static final int index_styleable114_2 = 2;
	public static final int index_styleable127_11 = 11;
	/**
	 * Selects ids_styleable130[20], which is 2130968907. Counting runs 0 to 6 over the seven
	 * smaller values, 7 to 17 over 2130968704 to 2130968714, and 18 to 23 over 2130968905 to
	 * 2130968910.
	 */
	public static final int index_styleable130_20 = 20;
	public static final int index_styleable29_5 = 5;
	public static final int index_styleable34_6 = 6;
	/**
	 * Resumes after the gap at positions 17 and 18 and selects 2130969803. index_styleable74_20
	 * and index_styleable74_21 then cover the last two entries, 2130969804 and 2130969968.
	 */
	public static final int index_styleable74_19 = 19;
	/**
	 * ids_styleable82 has two entries, and index_styleable82_0 and index_styleable82_1 cover both:
	 * 2130968732 and 2130970037. Both values also occur in ids_styleable79, at positions 5 and 10,
	 * so the same id has a different position in each array.
	 */
	public static final int index_styleable82_0 = 0;
	public static final int index_styleable114_3 = 3;
	public static final int index_styleable127_12 = 12;
	public static final int index_styleable130_21 = 21;
	public static final int index_styleable29_6 = 6;
	public static final int index_styleable34_7 = 7;
	/**
	 * ids_styleable50 has a single entry, 2130968682, and this is its only valid position. The
	 * same value sits at position 0 of ids_styleable48, but the two arrays are separate objects.
	 */
	public static final int index_styleable50_0 = 0;
	public static final int index_styleable74_20 = 20;
	public static final int index_styleable82_1 = 1;
	public static final int index_styleable114_4 = 4;
	public static final int index_styleable127_13 = 13;
	public static final int index_styleable130_22 = 22;
	public static final int index_styleable29_7 = 7;
	public static final int index_styleable34_8 = 8;
	public static final int index_styleable74_21 = 21;
	public static final int index_styleable114_5 = 5;
	public static final int index_styleable127_14 = 14;
	public static final int index_styleable130_23 = 23;
	public static final int index_styleable29_8 = 8;
	public static final int index_styleable34_9 = 9;
	/**
	 * ids_styleable83 holds only 2130969631 and 2130969639, at positions 0 and 1, both named here.
	 * In ids_styleable49, ids_styleable74, ids_styleable78 and ids_styleable115 these same two
	 * values sit at positions that have no constant.
	 */
	public static final int index_styleable83_0 = 0;
	public static final int index_styleable114_6 = 6;
	public static final int index_styleable127_15 = 15;
	public static final int index_styleable130_24 = 24;
	/**
	 * ids_styleable20 has 12 entries, and index_styleable20_0 through index_styleable20_11 name
	 * every one. This one selects 2130968660.
	 */
	public static final int index_styleable20_0 = 0;
	public static final int index_styleable29_9 = 9;
	public static final int index_styleable34_10 = 10;
	/**
	 * Selects 2130968759 from the three-entry ids_styleable75. Positions 1 and 2 hold 2130969628
	 * and 2130969759.
	 */
	public static final int index_styleable75_0 = 0;
	public static final int index_styleable83_1 = 1;
	public static final int index_styleable114_7 = 7;
	public static final int index_styleable127_16 = 16;
	public static final int index_styleable130_25 = 25;
	public static final int index_styleable20_1 = 1;
	public static final int index_styleable29_10 = 10;
	public static final int index_styleable34_11 = 11;
	public static final int index_styleable75_1 = 1;
	public static final int index_styleable114_8 = 8;
	public static final int index_styleable127_17 = 17;
	public static final int index_styleable130_26 = 26;
	public static final int index_styleable20_2 = 2;
	public static final int index_styleable29_11 = 11;
	public static final int index_styleable34_12 = 12;
	/**
	 * Selects 16843017, the first of the three entries of ids_styleable54. The list runs from 0 to
	 * 2 with no gap.
	 */
	public static final int index_styleable54_0 = 0;
	public static final int index_styleable75_2 = 2;
	public static final int index_styleable114_9 = 9;
	public static final int index_styleable127_18 = 18;
	public static final int index_styleable130_27 = 27;
	public static final int index_styleable20_3 = 3;
	public static final int index_styleable29_12 = 12;
	public static final int index_styleable34_13 = 13;
	public static final int index_styleable54_1 = 1;
	/**
	 * Selects 16843958 in ids_styleable85. Positions 1 and 2 of ids_styleable85 and of
	 * ids_styleable86 hold the same values, 16844159 and 2130969307, so index_styleable85_1 and
	 * index_styleable86_1 read equal ids from different arrays.
	 */
	public static final int index_styleable85_0 = 0;
	public static final int index_styleable127_19 = 19;
	public static final int index_styleable130_28 = 28;
	public static final int index_styleable20_4 = 4;
	public static final int index_styleable29_13 = 13;
	public static final int index_styleable34_14 = 14;
	public static final int index_styleable54_2 = 2;
	/**
	 * No index_styleable76_0 is declared, so position 0 of ids_styleable76 (16843277) has no name.
	 * This constant selects 2130968934.
	 */
	public static final int index_styleable76_1 = 1;
	public static final int index_styleable85_1 = 1;
	/**
	 * ids_styleable115 has 11 entries. Its constants cover positions 0 to 6 (2130968882 to
	 * 2130968888) and 9 to 10, so this one selects 2130968882.
	 */
	public static final int index_styleable115_0 = 0;
	public static final int index_styleable127_20 = 20;
	public static final int index_styleable130_29 = 29;
	public static final int index_styleable20_5 = 5;
	public static final int index_styleable29_14 = 14;
	public static final int index_styleable34_15 = 15;
	public static final int index_styleable76_2 = 2;
	public static final int index_styleable85_2 = 2;
	public static final int index_styleable115_1 = 1;
	public static final int index_styleable127_21 = 21;
	public static final int index_styleable130_30 = 30;
	public static final int index_styleable20_6 = 6;
	public static final int index_styleable29_15 = 15;
	public static final int index_styleable34_16 = 16;
	public static final int index_styleable76_3 = 3;
	public static final int index_styleable115_2 = 2;
	public static final int index_styleable127_22 = 22;
	public static final int index_styleable130_31 = 31;
	public static final int index_styleable20_7 = 7;
	public static final int index_styleable29_16 = 16;
	public static final int index_styleable34_17 = 17;
	public static final int index_styleable76_4 = 4;
	/**
	 * Selects 16842804 in ids_styleable86. The same value also begins ids_styleable17,
	 * ids_styleable18, ids_styleable131 and ids_styleable133.
	 */
	public static final int index_styleable86_0 = 0;
	public static final int index_styleable115_3 = 3;
	public static final int index_styleable127_23 = 23;
	public static final int index_styleable130_32 = 32;
	public static final int index_styleable20_8 = 8;
	public static final int index_styleable29_17 = 17;
	public static final int index_styleable34_18 = 18;
	/**
	 * Position 5 of ids_styleable76 (2130969471) has no constant, so the sequence jumps from 4 to
	 * 6. This one selects 2130969570.
	 */
	public static final int index_styleable76_6 = 6;
	public static final int index_styleable86_1 = 1;
	public static final int index_styleable115_4 = 4;
	public static final int index_styleable127_24 = 24;
	public static final int index_styleable130_33 = 33;
	public static final int index_styleable20_9 = 9;
	public static final int index_styleable29_18 = 18;
	public static final int index_styleable34_19 = 19;
	public static final int index_styleable76_7 = 7;
	public static final int index_styleable86_2 = 2;
	public static final int index_styleable115_5 = 5;
	public static final int index_styleable127_25 = 25;
	public static final int index_styleable130_34 = 34;
	public static final int index_styleable20_10 = 10;
	public static final int index_styleable29_19 = 19;
	public static final int index_styleable34_20 = 20;
	public static final int index_styleable76_8 = 8;
	public static final int index_styleable115_6 = 6;
	public static final int index_styleable130_35 = 35;
	public static final int index_styleable20_11 = 11;
	public static final int index_styleable29_20 = 20;
	public static final int index_styleable34_21 = 21;
	public static final int index_styleable76_9 = 9;
	/**
	 * Positions 7 and 8 of ids_styleable115 (2130969631 and 2130969639) are skipped. This constant
	 * selects 2130969803, and index_styleable115_10 selects the last entry, 2130969804.
	 */
	public static final int index_styleable115_9 = 9;
	/**
	 * ids_styleable128 has 16 entries, but constants exist only for positions 0 to 10, 12 and 14.
	 * This one selects 16842901.
	 */
	public static final int index_styleable128_0 = 0;
	public static final int index_styleable130_36 = 36;
	public static final int index_styleable29_21 = 21;
	public static final int index_styleable34_22 = 22;
	/**
	 * Selects 2130969326. index_styleable88_0 through index_styleable88_4 name all five entries of
	 * ids_styleable88.
	 */
	public static final int index_styleable88_0 = 0;
	public static final int index_styleable115_10 = 10;
	public static final int index_styleable128_1 = 1;
	public static final int index_styleable130_37 = 37;
	public static final int index_styleable29_22 = 22;
	public static final int index_styleable34_23 = 23;
	/**
	 * ids_styleable77 has ten entries, all named by index_styleable77_0 through
	 * index_styleable77_9. This one selects 16843191.
	 */
	public static final int index_styleable77_0 = 0;
	public static final int index_styleable88_1 = 1;
	public static final int index_styleable128_2 = 2;
	public static final int index_styleable130_38 = 38;
	public static final int index_styleable29_23 = 23;
	public static final int index_styleable77_1 = 1;
	public static final int index_styleable88_2 = 2;
	public static final int index_styleable128_3 = 3;
	public static final int index_styleable130_39 = 39;
	public static final int index_styleable29_24 = 24;
	/**
	 * Selects 2130969229, and index_styleable35_1 selects 2130969230; together they cover the
	 * whole two-entry array.
	 */
	public static final int index_styleable35_0 = 0;
	public static final int index_styleable77_2 = 2;
	public static final int index_styleable88_3 = 3;
	public static final int index_styleable128_4 = 4;
	public static final int index_styleable130_40 = 40;
	/**
	 * Selects 16843039 in ids_styleable24, whose 22 entries run from 0 to 21.
	 */
	public static final int index_styleable24_0 = 0;
	public static final int index_styleable29_25 = 25;
	public static final int index_styleable35_1 = 1;
	public static final int index_styleable77_3 = 3;
	public static final int index_styleable88_4 = 4;
	/**
	 * ids_styleable118 has ten entries and all ten are named, including positions 8 and 9
	 * (2130969631 and 2130969639). This one selects 16843039.
	 */
	public static final int index_styleable118_0 = 0;
	public static final int index_styleable128_5 = 5;
	public static final int index_styleable130_41 = 41;
	public static final int index_styleable24_1 = 1;
	public static final int index_styleable29_26 = 26;
	public static final int index_styleable77_4 = 4;
	public static final int index_styleable118_1 = 1;
	public static final int index_styleable128_6 = 6;
	public static final int index_styleable130_42 = 42;
	public static final int index_styleable24_2 = 2;
	public static final int index_styleable29_27 = 27;
	public static final int index_styleable77_5 = 5;
	public static final int index_styleable118_2 = 2;
	public static final int index_styleable128_7 = 7;
	public static final int index_styleable130_43 = 43;
	public static final int index_styleable24_3 = 3;
	public static final int index_styleable29_28 = 28;
	public static final int index_styleable77_6 = 6;
	public static final int index_styleable118_3 = 3;
	public static final int index_styleable128_8 = 8;
	public static final int index_styleable130_44 = 44;
	public static final int index_styleable24_4 = 4;
	public static final int index_styleable29_29 = 29;
	public static final int index_styleable77_7 = 7;
	public static final int index_styleable118_4 = 4;
	public static final int index_styleable128_9 = 9;
	public static final int index_styleable130_45 = 45;
	public static final int index_styleable24_5 = 5;
	public static final int index_styleable29_30 = 30;
	public static final int index_styleable77_8 = 8;
	public static final int index_styleable118_5 = 5;
	public static final int index_styleable128_10 = 10;
	public static final int index_styleable130_46 = 46;
	public static final int index_styleable24_6 = 6;
	public static final int index_styleable29_31 = 31;
	public static final int index_styleable77_9 = 9;
	public static final int index_styleable118_6 = 6;
	/**
	 * Position 11 of ids_styleable128 (16844165) has no constant. This one selects 2130969098, the
	 * first of the four larger values in that array.
	 */
	public static final int index_styleable128_12 = 12;
	public static final int index_styleable130_47 = 47;
	public static final int index_styleable24_7 = 7;
	public static final int index_styleable29_32 = 32;
	public static final int index_styleable118_7 = 7;
	/**
	 * Selects 2130969865. Positions 13 (2130969107) and 15 (2130969920) have no constant, so the
	 * highest named position in ids_styleable128 is 14.
	 */
	public static final int index_styleable128_14 = 14;
	public static final int index_styleable130_48 = 48;
	public static final int index_styleable24_8 = 8;
	public static final int index_styleable29_33 = 33;
	/**
	 * Selects 16843296 in ids_styleable73. index_styleable73_0 through index_styleable73_5 name
	 * all six entries.
	 */
	public static final int index_styleable73_0 = 0;
	/**
	 * Selects 16843237 in the 13-entry ids_styleable78. Constants exist for positions 0 to 7, 11
	 * and 12.
	 */
	public static final int index_styleable78_0 = 0;
	public static final int index_styleable118_8 = 8;
	public static final int index_styleable130_49 = 49;
	public static final int index_styleable24_9 = 9;
	public static final int index_styleable29_34 = 34;
	public static final int index_styleable73_1 = 1;
	public static final int index_styleable78_1 = 1;
	public static final int index_styleable118_9 = 9;
	/**
	 * ids_styleable129 holds one value, 2130969915, and this is its only valid position.
	 */
	public static final int index_styleable129_0 = 0;
	public static final int index_styleable130_50 = 50;
	public static final int index_styleable24_10 = 10;
	public static final int index_styleable29_35 = 35;
	public static final int index_styleable73_2 = 2;
	public static final int index_styleable78_2 = 2;
	public static final int index_styleable130_51 = 51;
	public static final int index_styleable24_11 = 11;
	public static final int index_styleable29_36 = 36;
	public static final int index_styleable73_3 = 3;
	public static final int index_styleable78_3 = 3;
	/**
	 * Selects 16842766, the first of the 67 entries of ids_styleable130. The constants for that
	 * array are spread throughout the list in no particular order.
	 */
	public static final int index_styleable130_0 = 0;
	public static final int index_styleable130_52 = 52;
	public static final int index_styleable24_12 = 12;
	public static final int index_styleable29_37 = 37;
	public static final int index_styleable73_4 = 4;
	public static final int index_styleable78_4 = 4;
	public static final int index_styleable130_1 = 1;
	public static final int index_styleable130_53 = 53;
	public static final int index_styleable24_13 = 13;
	/**
	 * No index_styleable29_38 is declared, so position 38 (2130969639) of ids_styleable29 has no
	 * name. This constant selects 2130969736.
	 */
	public static final int index_styleable29_39 = 39;
	public static final int index_styleable73_5 = 5;
	public static final int index_styleable78_5 = 5;
	public static final int index_styleable130_2 = 2;
	public static final int index_styleable130_54 = 54;
	public static final int index_styleable24_14 = 14;
	public static final int index_styleable29_40 = 40;
	/**
	 * Selects 2130968682, and index_styleable48_1 selects 2130968683. Both entries of
	 * ids_styleable48 are named.
	 */
	public static final int index_styleable48_0 = 0;
	public static final int index_styleable78_6 = 6;
	public static final int index_styleable130_3 = 3;
	public static final int index_styleable130_55 = 55;
	public static final int index_styleable24_15 = 15;
	public static final int index_styleable29_41 = 41;
	public static final int index_styleable48_1 = 1;
	public static final int index_styleable74_0 = 0;
	public static final int index_styleable78_7 = 7;
	public static final int index_styleable130_4 = 4;
	public static final int index_styleable130_56 = 56;
	/**
	 * Selects 16842964 in ids_styleable11. index_styleable11_0 through index_styleable11_7 cover
	 * all eight entries.
	 */
	public static final int index_styleable11_0 = 0;
	public static final int index_styleable24_16 = 16;
	public static final int index_styleable74_1 = 1;
	/**
	 * After 7, the constants for ids_styleable78 skip positions 8, 9 and 10 (2130969588,
	 * 2130969631 and 2130969639). This one selects 2130969803.
	 */
	public static final int index_styleable78_11 = 11;
	public static final int index_styleable130_5 = 5;
	/**
	 * ids_styleable130 has no constants for positions 57 and 58, which hold 2130969631 and
	 * 2130969639. This one selects 2130969786, and the highest, index_styleable130_66, selects
	 * 2130969818.
	 */
	public static final int index_styleable130_59 = 59;
	public static final int index_styleable11_1 = 1;
	public static final int index_styleable24_17 = 17;
	public static final int index_styleable49_0 = 0;
	public static final int index_styleable74_2 = 2;
	public static final int index_styleable78_12 = 12;
	/**
	 * ids_styleable125 has one entry, 2130970037, and this is its only valid position.
	 */
	public static final int index_styleable125_0 = 0;
	public static final int index_styleable130_6 = 6;
	public static final int index_styleable130_60 = 60;
	public static final int index_styleable11_2 = 2;
	public static final int index_styleable24_18 = 18;
	public static final int index_styleable49_1 = 1;
	public static final int index_styleable74_3 = 3;
	public static final int index_styleable130_7 = 7;
	public static final int index_styleable130_61 = 61;
	public static final int index_styleable11_3 = 3;
	public static final int index_styleable24_19 = 19;
	/**
	 * Selects 2130968801 from the two-entry ids_styleable32. index_styleable32_1 selects
	 * 2130968804.
	 */
	public static final int index_styleable32_0 = 0;
	public static final int index_styleable49_2 = 2;
	public static final int index_styleable74_4 = 4;
	/**
	 * Selects 16843015 in ids_styleable79, which has 11 entries. Positions 0 to 4 and 6 to 10 are
	 * named.
	 */
	public static final int index_styleable79_0 = 0;
	public static final int index_styleable130_8 = 8;
	public static final int index_styleable130_62 = 62;
	public static final int index_styleable11_4 = 4;
	/**
	 * This is the highest constant declared for ids_styleable24 and selects 2130969631. Position
	 * 21, which holds 2130969639, has no constant.
	 */
	public static final int index_styleable24_20 = 20;
	public static final int index_styleable32_1 = 1;
	public static final int index_styleable49_3 = 3;
	public static final int index_styleable74_5 = 5;
	public static final int index_styleable79_1 = 1;
	/**
	 * Selects 2130969361, the only entry of ids_styleable107. The same value sits at position 1 of
	 * ids_styleable33.
	 */
	public static final int index_styleable107_0 = 0;
	/**
	 * ids_styleable127 has 26 entries, and index_styleable127_0 through index_styleable127_25 name
	 * every one. This one selects 2130969832.
	 */
	public static final int index_styleable127_0 = 0;
	public static final int index_styleable130_9 = 9;
	public static final int index_styleable130_63 = 63;
	public static final int index_styleable11_5 = 5;
	public static final int index_styleable49_4 = 4;
	public static final int index_styleable74_6 = 6;
	public static final int index_styleable79_2 = 2;
	public static final int index_styleable127_1 = 1;
	public static final int index_styleable130_10 = 10;
	public static final int index_styleable130_64 = 64;
	public static final int index_styleable11_6 = 6;
	/**
	 * Selects 2130968802 in ids_styleable33. index_styleable33_1 and index_styleable33_2 cover the
	 * remaining two entries.
	 */
	public static final int index_styleable33_0 = 0;
	public static final int index_styleable49_5 = 5;
	public static final int index_styleable74_7 = 7;
	public static final int index_styleable79_3 = 3;
	public static final int index_styleable127_2 = 2;
	public static final int index_styleable130_11 = 11;
	public static final int index_styleable130_65 = 65;
	public static final int index_styleable11_7 = 7;
	public static final int index_styleable33_1 = 1;
	public static final int index_styleable49_6 = 6;
	public static final int index_styleable74_8 = 8;
	public static final int index_styleable79_4 = 4;
	public static final int index_styleable127_3 = 3;
	public static final int index_styleable130_12 = 12;
	public static final int index_styleable130_66 = 66;
	/**
	 * This is the only constant for ids_styleable27, which has 13 entries. It selects 2130968735,
	 * so all other positions of that array have to be reached by number.
	 */
	public static final int index_styleable27_3 = 3;
	public static final int index_styleable33_2 = 2;
	public static final int index_styleable49_7 = 7;
	public static final int index_styleable74_9 = 9;
	/**
	 * Position 5 of ids_styleable79 (2130968732) has no constant. This one selects 2130968752.
	 */
	public static final int index_styleable79_6 = 6;
	public static final int index_styleable127_4 = 4;
	public static final int index_styleable130_13 = 13;
	public static final int index_styleable49_8 = 8;
	public static final int index_styleable74_10 = 10;
	public static final int index_styleable79_7 = 7;
	public static final int index_styleable127_5 = 5;
	public static final int index_styleable130_14 = 14;
	/**
	 * Selects 16842804 from the three-entry ids_styleable131. Positions 1 and 2 hold 2130969009
	 * and 2130969010.
	 */
	public static final int index_styleable131_0 = 0;
	/**
	 * Selects 2130969299. ids_styleable13 holds three consecutive values, all named.
	 */
	public static final int index_styleable13_0 = 0;
	/**
	 * Selects 2130968816. ids_styleable34 has 24 entries, all named by index_styleable34_0 through
	 * index_styleable34_23.
	 */
	public static final int index_styleable34_0 = 0;
	public static final int index_styleable49_9 = 9;
	public static final int index_styleable74_11 = 11;
	public static final int index_styleable79_8 = 8;
	/**
	 * ids_styleable112 has one entry, 2130968689, and this is its only position.
	 */
	public static final int index_styleable112_0 = 0;
	public static final int index_styleable127_6 = 6;
	public static final int index_styleable130_15 = 15;
	public static final int index_styleable131_1 = 1;
	public static final int index_styleable13_1 = 1;
	/**
	 * Selects 16842804, the first of the 42 entries of ids_styleable29.
	 */
	public static final int index_styleable29_0 = 0;
	public static final int index_styleable34_1 = 1;
	public static final int index_styleable49_10 = 10;
	public static final int index_styleable74_12 = 12;
	public static final int index_styleable79_9 = 9;
	public static final int index_styleable127_7 = 7;
	public static final int index_styleable130_16 = 16;
	public static final int index_styleable131_2 = 2;
	public static final int index_styleable13_2 = 2;
	public static final int index_styleable29_1 = 1;
	public static final int index_styleable34_2 = 2;
	public static final int index_styleable49_11 = 11;
	public static final int index_styleable74_13 = 13;
	public static final int index_styleable79_10 = 10;
	public static final int index_styleable127_8 = 8;
	public static final int index_styleable130_17 = 17;
	public static final int index_styleable29_2 = 2;
	public static final int index_styleable34_3 = 3;
	public static final int index_styleable49_12 = 12;
	public static final int index_styleable74_14 = 14;
	/**
	 * Selects 2130968894. ids_styleable114 has ten entries and all are named. Its values rise with
	 * a gap, because 2130968899 is not in that array.
	 */
	public static final int index_styleable114_0 = 0;
	public static final int index_styleable127_9 = 9;
	public static final int index_styleable130_18 = 18;
	public static final int index_styleable29_3 = 3;
	public static final int index_styleable34_4 = 4;
	/**
	 * Positions 13 and 14 of ids_styleable49 (2130969631 and 2130969639) are skipped. This
	 * constant selects 2130969736, and index_styleable49_16 selects the last entry.
	 */
	public static final int index_styleable49_15 = 15;
	public static final int index_styleable74_15 = 15;
	public static final int index_styleable114_1 = 1;
	public static final int index_styleable127_10 = 10;
	public static final int index_styleable130_19 = 19;

	/**
	 * No constant refers to this array. Its 29 values are in strictly ascending order, so it holds
	 * no duplicates. Like every array below, it is one shared object created when the class is
	 * initialized: the first read of any ids_styleable field runs the static initializer that
	 * builds them all. Reading only the int constants above does not trigger that. Code that reads
	 * an array must not store into it, because every reader sees the same elements.
	 */
	public final static int[] ids_styleable1 = {
		2130968659,
		2130968666,
		2130968667,
		2130968876,
		2130968877,
		2130968878,
		2130968879,
		2130968880,
		2130968881,
		2130968928,
		2130968958,
		2130968959,
		2130968995,
		2130969123,
		2130969130,
		2130969138,
		2130969139,
		2130969143,
		2130969163,
		2130969189,
		2130969325,
		2130969465,
		2130969543,
		2130969561,
		2130969562,
		2130969811,
		2130969815,
		2130969953,
		2130969967
	};

	/**
	 * A single entry. The value 16842931 also begins ids_styleable43, ids_styleable68 and
	 * ids_styleable101.
	 */
	public final static int[] ids_styleable2 = {
		16842931
	};

	/**
	 * A single entry, 16843071. The same value occurs inside ids_styleable27, ids_styleable29,
	 * ids_styleable130 and ids_styleable133.
	 */
	public final static int[] ids_styleable3 = {
		16843071
	};

	/**
	 * Empty, so its length is 0. A loop over it does nothing, and any index throws
	 * ArrayIndexOutOfBoundsException. No constant refers to it.
	 */
	public final static int[] ids_styleable4 = {
	};

	/**
	 * Five of its six values also occur in ids_styleable1; 2130968812 does not. A value's position
	 * differs between the two arrays.
	 */
	public final static int[] ids_styleable5 = {
		2130968659,
		2130968666,
		2130968812,
		2130969123,
		2130969815,
		2130969967
	};

	public final static int[] ids_styleable6 = {
		2130969025,
		2130969170
	};

	public final static int[] ids_styleable7 = {
		16842994,
		2130968725,
		2130968728,
		2130969314,
		2130969315,
		2130969460,
		2130969740,
		2130969756
	};

	/**
	 * Holds the same six values, in the same order, as ids_styleable121. The two are distinct
	 * objects, so == between them is false, while Arrays.equals returns true.
	 */
	public final static int[] ids_styleable8 = {
		16843036,
		16843156,
		16843157,
		16843158,
		16843532,
		16843533
	};

	public final static int[] ids_styleable9 = {
		16842960,
		16843161
	};

	public final static int[] ids_styleable10 = {
		16843161,
		16843849,
		16843850,
		16843851
	};

	/**
	 * All eight positions are named by index_styleable11_0 to index_styleable11_7. Three smaller
	 * values are followed by five larger ones, in ascending order.
	 */
	public final static int[] ids_styleable11 = {
		16842964,
		16843919,
		16844096,
		2130968995,
		2130969026,
		2130969304,
		2130969305,
		2130969801
	};

	public final static int[] ids_styleable12 = {
		2130969792,
		2130969793,
		2130969797,
		2130969798
	};

	/**
	 * Three consecutive ids, named by index_styleable13_0 to index_styleable13_2.
	 */
	public final static int[] ids_styleable13 = {
		2130969299,
		2130969300,
		2130969301
	};

	/**
	 * Empty like ids_styleable4: its length is 0 and no constant refers to it.
	 */
	public final static int[] ids_styleable14 = {
	};

	public final static int[] ids_styleable15 = {
		16843033,
		2130969782,
		2130969951,
		2130969952
	};

	public final static int[] ids_styleable16 = {
		16843074,
		2130969946,
		2130969947,
		2130969948
	};

	public final static int[] ids_styleable17 = {
		16842804,
		16843117,
		16843118,
		16843119,
		16843120,
		16843666,
		16843667
	};

	public final static int[] ids_styleable18 = {
		16842804,
		2130968652,
		2130968653,
		2130968654,
		2130968655,
		2130968656,
		2130968974,
		2130968975,
		2130968976,
		2130968977,
		2130968979,
		2130968980,
		2130968981,
		2130968982,
		2130968999,
		2130969060,
		2130969098,
		2130969107,
		2130969218,
		2130969307,
		2130969865,
		2130969920
	};

	/**
	 * Holds over a hundred values with no named positions. Two smaller values come first and the
	 * rest ascend. Code walking it must bound the loop by its length rather than by a hard-coded
	 * count.
	 */
	public final static int[] ids_styleable19 = {
		16842839,
		16842926,
		2130968579,
		2130968580,
		2130968581,
		2130968582,
		2130968583,
		2130968584,
		2130968585,
		2130968586,
		2130968587,
		2130968588,
		2130968589,
		2130968590,
		2130968591,
		2130968593,
		2130968594,
		2130968595,
		2130968596,
		2130968597,
		2130968598,
		2130968599,
		2130968600,
		2130968601,
		2130968602,
		2130968603,
		2130968604,
		2130968605,
		2130968606,
		2130968607,
		2130968608,
		2130968609,
		2130968610,
		2130968611,
		2130968616,
		2130968624,
		2130968625,
		2130968626,
		2130968627,
		2130968651,
		2130968697,
		2130968717,
		2130968718,
		2130968719,
		2130968720,
		2130968721,
		2130968730,
		2130968731,
		2130968758,
		2130968769,
		2130968825,
		2130968826,
		2130968827,
		2130968829,
		2130968830,
		2130968831,
		2130968832,
		2130968850,
		2130968852,
		2130968863,
		2130968891,
		2130968949,
		2130968954,
		2130968955,
		2130968964,
		2130968969,
		2130968986,
		2130968987,
		2130968991,
		2130968992,
		2130968994,
		2130969138,
		2130969157,
		2130969310,
		2130969311,
		2130969312,
		2130969313,
		2130969316,
		2130969317,
		2130969318,
		2130969319,
		2130969320,
		2130969321,
		2130969322,
		2130969323,
		2130969324,
		2130969494,
		2130969495,
		2130969496,
		2130969542,
		2130969544,
		2130969569,
		2130969571,
		2130969572,
		2130969573,
		2130969618,
		2130969624,
		2130969626,
		2130969627,
		2130969767,
		2130969768,
		2130969828,
		2130969888,
		2130969890,
		2130969891,
		2130969892,
		2130969894,
		2130969895,
		2130969896,
		2130969897,
		2130969908,
		2130969909,
		2130969970,
		2130969971,
		2130969973,
		2130969974,
		2130970044,
		2130970059,
		2130970060,
		2130970061,
		2130970062,
		2130970063,
		2130970064,
		2130970065,
		2130970066,
		2130970067,
		2130970068
	};

	/**
	 * Twelve ascending entries, every one named. index_styleable20_11 selects the last entry,
	 * 2130970043.
	 */
	public final static int[] ids_styleable20 = {
		2130968660,
		2130968670,
		2130968671,
		2130968673,
		2130968674,
		2130968675,
		2130969140,
		2130969141,
		2130969378,
		2130969473,
		2130970042,
		2130970043
	};

	public final static int[] ids_styleable21 = {
		16843065,
		2130969128,
		2130969164,
		2130969392,
		2130969729,
		2130969731,
		2130969983,
		2130969986,
		2130969991
	};

	public final static int[] ids_styleable22 = {
		2130968668,
		2130968995,
		2130969043,
		2130969044,
		2130969045,
		2130969046,
		2130969047,
		2130969048,
		2130969049,
		2130969131,
		2130969386,
		2130969464,
		2130969487,
		2130969489,
		2130969490,
		2130969583
	};

	public final static int[] ids_styleable23 = {
		16843072,
		2130969183
	};

	/**
	 * Twenty-two entries, of which positions 0 to 20 are named. The final two, 2130969631 and
	 * 2130969639, also appear together near the end of several other arrays.
	 */
	public final static int[] ids_styleable24 = {
		16843039,
		16843040,
		16843840,
		2130968668,
		2130968684,
		2130968685,
		2130968686,
		2130968687,
		2130968688,
		2130968690,
		2130968691,
		2130968692,
		2130969116,
		2130969330,
		2130969331,
		2130969332,
		2130969487,
		2130969489,
		2130969490,
		2130969493,
		2130969631,
		2130969639
	};

	public final static int[] ids_styleable25 = {
		2130968633
	};

	public final static int[] ids_styleable26 = {
		2130969568,
		2130969727
	};

	/**
	 * Thirteen entries, but only position 3 (2130968735) has a constant.
	 */
	public final static int[] ids_styleable27 = {
		16843071,
		16843072,
		2130968734,
		2130968735,
		2130968736,
		2130968738,
		2130968739,
		2130968740,
		2130968882,
		2130968883,
		2130968885,
		2130968886,
		2130968888
	};

	public final static int[] ids_styleable28 = {
		16843016,
		2130968755,
		2130968756,
		2130968757
	};

	/**
	 * Forty-two ascending entries, from index 0 to 41. Positions 37 and 38 hold 2130969631 and
	 * 2130969639, and only 37 has a constant.
	 */
	public final static int[] ids_styleable29 = {
		16842804,
		16842901,
		16842904,
		16842923,
		16843039,
		16843087,
		16843237,
		2130968761,
		2130968762,
		2130968766,
		2130968767,
		2130968770,
		2130968771,
		2130968772,
		2130968774,
		2130968775,
		2130968776,
		2130968777,
		2130968778,
		2130968779,
		2130968780,
		2130968785,
		2130968786,
		2130968787,
		2130968789,
		2130968805,
		2130968806,
		2130968807,
		2130968808,
		2130968809,
		2130968810,
		2130968811,
		2130969011,
		2130969129,
		2130969144,
		2130969149,
		2130969588,
		2130969631,
		2130969639,
		2130969736,
		2130969910,
		2130969925
	};

	public final static int[] ids_styleable30 = {
		2130968760,
		2130968781,
		2130968782,
		2130968783,
		2130969628,
		2130969757,
		2130969759
	};

	public final static int[] ids_styleable31 = {
		2130969165,
		2130969167,
		2130969169
	};

	public final static int[] ids_styleable32 = {
		2130968801,
		2130968804
	};

	public final static int[] ids_styleable33 = {
		2130968802,
		2130969361,
		2130969629
	};

	/**
	 * Twenty-four ascending entries, all named. Reading with index_styleable34_23 gives the last
	 * entry, 2130969969.
	 */
	public final static int[] ids_styleable34 = {
		2130968816,
		2130968817,
		2130968818,
		2130968889,
		2130969028,
		2130969029,
		2130969030,
		2130969031,
		2130969032,
		2130969033,
		2130969034,
		2130969035,
		2130969042,
		2130969110,
		2130969381,
		2130969608,
		2130969610,
		2130969802,
		2130969953,
		2130969955,
		2130969956,
		2130969963,
		2130969966,
		2130969969
	};

	public final static int[] ids_styleable35 = {
		2130969229,
		2130969230
	};

	public final static int[] ids_styleable36 = {
		16843173,
		16843551,
		16844359,
		2130968634,
		2130969214
	};

	public final static int[] ids_styleable37 = {
		16843015,
		2130968722,
		2130968732,
		2130968733
	};

	/**
	 * No constant refers to this array. Long runs of its values, such as 2130969231 onward, also
	 * appear in ids_styleable39, ids_styleable41 and ids_styleable66, each at a different
	 * position.
	 */
	public final static int[] ids_styleable38 = {
		16842948,
		16842960,
		16842972,
		16842996,
		16842997,
		16842999,
		16843000,
		16843001,
		16843002,
		16843039,
		16843040,
		16843071,
		16843072,
		16843551,
		16843552,
		16843553,
		16843554,
		16843555,
		16843556,
		16843557,
		16843558,
		16843559,
		16843560,
		16843701,
		16843702,
		16843770,
		16843840,
		2130968639,
		2130968640,
		2130968679,
		2130968680,
		2130968681,
		2130968753,
		2130968871,
		2130968872,
		2130968973,
		2130969078,
		2130969079,
		2130969080,
		2130969081,
		2130969082,
		2130969083,
		2130969084,
		2130969085,
		2130969086,
		2130969087,
		2130969088,
		2130969089,
		2130969090,
		2130969092,
		2130969093,
		2130969094,
		2130969095,
		2130969096,
		2130969119,
		2130969231,
		2130969232,
		2130969233,
		2130969234,
		2130969235,
		2130969236,
		2130969237,
		2130969238,
		2130969239,
		2130969240,
		2130969241,
		2130969242,
		2130969243,
		2130969244,
		2130969245,
		2130969246,
		2130969247,
		2130969248,
		2130969249,
		2130969250,
		2130969251,
		2130969252,
		2130969253,
		2130969254,
		2130969255,
		2130969256,
		2130969257,
		2130969258,
		2130969259,
		2130969260,
		2130969261,
		2130969262,
		2130969263,
		2130969264,
		2130969265,
		2130969266,
		2130969267,
		2130969268,
		2130969269,
		2130969270,
		2130969271,
		2130969272,
		2130969273,
		2130969274,
		2130969275,
		2130969276,
		2130969278,
		2130969279,
		2130969283,
		2130969284,
		2130969285,
		2130969286,
		2130969287,
		2130969288,
		2130969289,
		2130969292,
		2130969303,
		2130969442,
		2130969443,
		2130969502,
		2130969526,
		2130969535,
		2130969563,
		2130969564,
		2130969565,
		2130969994,
		2130969996,
		2130969998,
		2130970049
	};

	/**
	 * No constant refers to it. Its values ascend and share many entries with ids_styleable38 and
	 * ids_styleable41.
	 */
	public final static int[] ids_styleable39 = {
		16842948,
		16842965,
		16842966,
		16842967,
		16842968,
		16842969,
		16842972,
		16842996,
		16842997,
		16842998,
		16842999,
		16843000,
		16843001,
		16843002,
		16843039,
		16843040,
		16843071,
		16843072,
		16843699,
		16843700,
		16843701,
		16843702,
		16843840,
		16844091,
		16844092,
		2130968679,
		2130968680,
		2130968681,
		2130968753,
		2130968793,
		2130968794,
		2130968795,
		2130968796,
		2130968797,
		2130968868,
		2130968871,
		2130968872,
		2130969078,
		2130969079,
		2130969080,
		2130969081,
		2130969082,
		2130969083,
		2130969084,
		2130969085,
		2130969086,
		2130969087,
		2130969088,
		2130969089,
		2130969090,
		2130969092,
		2130969093,
		2130969094,
		2130969095,
		2130969096,
		2130969119,
		2130969222,
		2130969231,
		2130969232,
		2130969233,
		2130969234,
		2130969235,
		2130969236,
		2130969237,
		2130969238,
		2130969239,
		2130969240,
		2130969241,
		2130969242,
		2130969243,
		2130969244,
		2130969245,
		2130969246,
		2130969247,
		2130969248,
		2130969249,
		2130969250,
		2130969251,
		2130969252,
		2130969253,
		2130969254,
		2130969255,
		2130969256,
		2130969257,
		2130969258,
		2130969259,
		2130969260,
		2130969261,
		2130969262,
		2130969263,
		2130969264,
		2130969265,
		2130969266,
		2130969267,
		2130969268,
		2130969269,
		2130969270,
		2130969271,
		2130969272,
		2130969273,
		2130969274,
		2130969275,
		2130969276,
		2130969278,
		2130969279,
		2130969283,
		2130969284,
		2130969285,
		2130969286,
		2130969287,
		2130969288,
		2130969289,
		2130969292,
		2130969297,
		2130969303
	};

	public final static int[] ids_styleable40 = {
		2130968874,
		2130969531
	};

	/**
	 * No named positions. Like ids_styleable38, it begins with smaller values and continues with a
	 * long ascending run of larger ones.
	 */
	public final static int[] ids_styleable41 = {
		16842948,
		16842960,
		16842972,
		16842996,
		16842997,
		16842999,
		16843000,
		16843001,
		16843002,
		16843039,
		16843040,
		16843071,
		16843072,
		16843189,
		16843190,
		16843551,
		16843552,
		16843553,
		16843554,
		16843555,
		16843556,
		16843557,
		16843558,
		16843559,
		16843560,
		16843701,
		16843702,
		16843770,
		16843840,
		2130968639,
		2130968640,
		2130968679,
		2130968680,
		2130968681,
		2130968753,
		2130968867,
		2130968871,
		2130968872,
		2130968947,
		2130968973,
		2130969078,
		2130969079,
		2130969080,
		2130969081,
		2130969082,
		2130969083,
		2130969084,
		2130969085,
		2130969086,
		2130969087,
		2130969088,
		2130969089,
		2130969090,
		2130969092,
		2130969093,
		2130969094,
		2130969095,
		2130969096,
		2130969119,
		2130969231,
		2130969232,
		2130969233,
		2130969234,
		2130969235,
		2130969236,
		2130969237,
		2130969238,
		2130969239,
		2130969240,
		2130969241,
		2130969242,
		2130969243,
		2130969244,
		2130969245,
		2130969246,
		2130969247,
		2130969248,
		2130969250,
		2130969251,
		2130969252,
		2130969253,
		2130969254,
		2130969255,
		2130969256,
		2130969257,
		2130969258,
		2130969259,
		2130969260,
		2130969261,
		2130969262,
		2130969263,
		2130969264,
		2130969265,
		2130969266,
		2130969267,
		2130969268,
		2130969269,
		2130969270,
		2130969271,
		2130969273,
		2130969274,
		2130969275,
		2130969276,
		2130969278,
		2130969279,
		2130969283,
		2130969284,
		2130969285,
		2130969286,
		2130969287,
		2130969288,
		2130969289,
		2130969292,
		2130969303,
		2130969442,
		2130969443,
		2130969502,
		2130969526,
		2130969535,
		2130969565,
		2130969996,
		2130969998
	};

	public final static int[] ids_styleable42 = {
		2130969213,
		2130969800
	};

	public final static int[] ids_styleable43 = {
		16842931,
		2130969226,
		2130969227,
		2130969228,
		2130969277,
		2130969290,
		2130969291
	};

	public final static int[] ids_styleable44 = {
		2130968649,
		2130968922,
		2130968923,
		2130968924,
		2130968925,
		2130968926,
		2130968927,
		2130968929,
		2130968930,
		2130968931,
		2130969388
	};

	public final static int[] ids_styleable45 = {
		2130968647,
		2130968648,
		2130968676,
		2130968824,
		2130968978,
		2130969115,
		2130969766,
		2130969931
	};

	public final static int[] ids_styleable46 = {
		2130968995
	};

	public final static int[] ids_styleable47 = {
		2130968815,
		2130968995,
		2130969036,
		2130969129,
		2130969736,
		2130969750
	};

	/**
	 * Two consecutive ids, both named. ids_styleable50 repeats the first one.
	 */
	public final static int[] ids_styleable48 = {
		2130968682,
		2130968683
	};

	/**
	 * Seventeen entries. All positions except 13 and 14 are named.
	 */
	public final static int[] ids_styleable49 = {
		16842766,
		2130968668,
		2130968669,
		2130968696,
		2130968995,
		2130969011,
		2130969050,
		2130969051,
		2130969129,
		2130969142,
		2130969380,
		2130969559,
		2130969588,
		2130969631,
		2130969639,
		2130969736,
		2130970036
	};

	/**
	 * A one-entry array, whose only position is named by index_styleable50_0.
	 */
	public final static int[] ids_styleable50 = {
		2130968682
	};

	public final static int[] ids_styleable51 = {
		2130969200,
		2130969308
	};

	public final static int[] ids_styleable52 = {
		2130969099,
		2130969100,
		2130969101,
		2130969102,
		2130969103,
		2130969104,
		2130969105
	};

	public final static int[] ids_styleable53 = {
		16844082,
		16844083,
		16844095,
		16844143,
		16844144,
		2130969097,
		2130969106,
		2130969107,
		2130969108,
		2130970003
	};

	public final static int[] ids_styleable54 = {
		16843017,
		16843264,
		2130969112
	};

	public final static int[] ids_styleable55 = {
		16842755,
		16842960,
		16842961
	};

	public final static int[] ids_styleable56 = {
		16842755,
		16842961
	};

	public final static int[] ids_styleable57 = {
		16843165,
		16843166,
		16843169,
		16843170,
		16843171,
		16843172,
		16843265,
		16843275,
		16844048,
		16844049,
		16844050,
		16844051
	};

	public final static int[] ids_styleable58 = {
		16843173,
		16844052
	};

	public final static int[] ids_styleable59 = {
		2130968636,
		2130968693,
		2130968715,
		2130968890,
		2130968919,
		2130969158,
		2130969159,
		2130969160,
		2130969161,
		2130969485,
		2130969602,
		2130969603,
		2130969605,
		2130970051
	};

	public final static int[] ids_styleable60 = {
		2130969330,
		2130969331,
		2130969332,
		2130969487,
		2130969489,
		2130969490,
		2130969493
	};

	public final static int[] ids_styleable61 = {
		16843551,
		16843552,
		16843553,
		16843554,
		16843555,
		16843556,
		16843557,
		16843558,
		16843559,
		16843560,
		16843770,
		16843840,
		2130968921,
		2130969114,
		2130969442,
		2130969444,
		2130969994,
		2130969996,
		2130969998
	};

	public final static int[] ids_styleable62 = {
		16843551,
		16843554,
		16843555,
		16843556,
		16843557,
		16843558,
		16843559,
		16843560,
		16843770,
		16843840,
		2130968921,
		2130969114,
		2130969442,
		2130969444,
		2130969996,
		2130969998,
		2130970053,
		2130970054,
		2130970055,
		2130970056,
		2130970057
	};

	public final static int[] ids_styleable63 = {
		2130968921,
		2130968973,
		2130969114,
		2130969211,
		2130969444,
		2130969502,
		2130969504,
		2130969505,
		2130969506,
		2130969507,
		2130969760,
		2130969996
	};

	public final static int[] ids_styleable64 = {
		16843551,
		16843554,
		16843555,
		16843556,
		16843557,
		16843558,
		16843559,
		16843560,
		16843770,
		16843840,
		2130968921,
		2130969114,
		2130969442,
		2130969444,
		2130969996,
		2130969998,
		2130970052,
		2130970053,
		2130970054,
		2130970055,
		2130970056
	};

	public final static int[] ids_styleable65 = {
		2130969114,
		2130969444,
		2130969445,
		2130969446,
		2130969475,
		2130969477,
		2130969478,
		2130970000,
		2130970001,
		2130970002,
		2130970046,
		2130970047,
		2130970048
	};

	public final static int[] ids_styleable66 = {
		16842948,
		16842996,
		16842997,
		16842999,
		16843000,
		16843001,
		16843002,
		16843701,
		16843702,
		2130968679,
		2130968680,
		2130968681,
		2130968753,
		2130968871,
		2130968872,
		2130969119,
		2130969231,
		2130969232,
		2130969233,
		2130969234,
		2130969235,
		2130969236,
		2130969237,
		2130969238,
		2130969239,
		2130969240,
		2130969241,
		2130969242,
		2130969243,
		2130969244,
		2130969245,
		2130969246,
		2130969247,
		2130969248,
		2130969249,
		2130969250,
		2130969251,
		2130969252,
		2130969253,
		2130969254,
		2130969255,
		2130969256,
		2130969257,
		2130969258,
		2130969259,
		2130969260,
		2130969261,
		2130969262,
		2130969263,
		2130969264,
		2130969266,
		2130969267,
		2130969268,
		2130969269,
		2130969270,
		2130969271,
		2130969272,
		2130969273,
		2130969274,
		2130969275,
		2130969276,
		2130969278,
		2130969279,
		2130969283,
		2130969284,
		2130969285,
		2130969286,
		2130969287,
		2130969288,
		2130969289,
		2130969292,
		2130969303,
		2130969379,
		2130969383,
		2130969391,
		2130969395
	};

	public final static int[] ids_styleable67 = {
		16842927,
		16842948,
		16843046,
		16843047,
		16843048,
		2130968959,
		2130968967,
		2130969384,
		2130969735
	};

	public final static int[] ids_styleable68 = {
		16842931,
		16842996,
		16842997,
		16843137
	};

	public final static int[] ids_styleable69 = {
		2130969162,
		2130969166
	};

	public final static int[] ids_styleable70 = {
		16843436,
		16843437
	};

	public final static int[] ids_styleable71 = {
		2130968661,
		2130968662,
		2130968663,
		2130968664
	};

	public final static int[] ids_styleable72 = {
		2130969333,
		2130969334,
		2130969335,
		2130969336,
		2130969337,
		2130969338
	};

	public final static int[] ids_styleable73 = {
		16843296,
		16843916,
		2130969752,
		2130969753,
		2130969754,
		2130969755
	};

	/**
	 * Twenty-two entries. Constants cover positions 0 to 16 and 19 to 21.
	 */
	public final static int[] ids_styleable74 = {
		16842964,
		16843191,
		16843192,
		16843193,
		16843194,
		16843237,
		2130968668,
		2130968669,
		2130968899,
		2130968995,
		2130969143,
		2130969145,
		2130969146,
		2130969147,
		2130969150,
		2130969151,
		2130969588,
		2130969631,
		2130969639,
		2130969803,
		2130969804,
		2130969968
	};

	public final static int[] ids_styleable75 = {
		2130968759,
		2130969628,
		2130969759
	};

	public final static int[] ids_styleable76 = {
		16843277,
		2130968934,
		2130968935,
		2130968936,
		2130968937,
		2130969471,
		2130969570,
		2130970069,
		2130970070,
		2130970071
	};

	public final static int[] ids_styleable77 = {
		16843191,
		16843192,
		16843193,
		16843194,
		2130969181,
		2130969193,
		2130969194,
		2130969201,
		2130969202,
		2130969206
	};

	/**
	 * Thirteen entries, with constants for positions 0 to 7, 11 and 12.
	 */
	public final static int[] ids_styleable78 = {
		16843237,
		2130968737,
		2130968761,
		2130968763,
		2130968764,
		2130968765,
		2130968766,
		2130969588,
		2130969631,
		2130969639,
		2130969794,
		2130969803,
		2130969804
	};

	/**
	 * Eleven entries, with every position named except 5.
	 */
	public final static int[] ids_styleable79 = {
		16843015,
		2130968722,
		2130968724,
		2130968726,
		2130968727,
		2130968732,
		2130968752,
		2130968768,
		2130969015,
		2130969021,
		2130970037
	};

	public final static int[] ids_styleable80 = {
		2130969795,
		2130969796
	};

	public final static int[] ids_styleable81 = {
		2130968960,
		2130968965,
		2130968966,
		2130968968,
		2130969219
	};

	/**
	 * Two entries, both of which also appear in ids_styleable79. The second is also the single
	 * entry of ids_styleable125.
	 */
	public final static int[] ids_styleable82 = {
		2130968732,
		2130970037
	};

	/**
	 * Two entries, both named. These are the values skipped by the constants of several larger
	 * arrays.
	 */
	public final static int[] ids_styleable83 = {
		2130969631,
		2130969639
	};

	public final static int[] ids_styleable84 = {
		2130969934,
		2130969935,
		2130969936,
		2130969987,
		2130969988,
		2130969989
	};

	/**
	 * Three entries, all named. The last two match positions 1 and 2 of ids_styleable86.
	 */
	public final static int[] ids_styleable85 = {
		16843958,
		16844159,
		2130969307
	};

	public final static int[] ids_styleable86 = {
		16842804,
		16844159,
		2130969307
	};

	public final static int[] ids_styleable87 = {
		2130968803,
		2130969212
	};

	public final static int[] ids_styleable88 = {
		2130969326,
		2130969328,
		2130969464,
		2130969812,
		2130969954
	};

	public final static int[] ids_styleable89 = {
		16842766,
		16842960,
		16843156,
		16843230,
		16843231,
		16843232
	};

	public final static int[] ids_styleable90 = {
		16842754,
		16842766,
		16842960,
		16843014,
		16843156,
		16843230,
		16843231,
		16843233,
		16843234,
		16843235,
		16843236,
		16843237,
		16843375,
		2130968592,
		2130968612,
		2130968614,
		2130968635,
		2130968875,
		2130969150,
		2130969151,
		2130969474,
		2130969730,
		2130969976
	};

	public final static int[] ids_styleable91 = {
		16842926,
		16843052,
		16843053,
		16843054,
		16843055,
		16843056,
		16843057,
		2130969558,
		2130969805
	};

	public final static int[] ids_styleable92 = {
		2130969396,
		2130969397,
		2130969398,
		2130969399,
		2130969400,
		2130969401
	};

	public final static int[] ids_styleable93 = {
		2130968639,
		2130968640,
		2130968973,
		2130969441,
		2130969443,
		2130969502,
		2130969563,
		2130969564,
		2130969565,
		2130969996
	};

	public final static int[] ids_styleable94 = {
		2130969476,
		2130969479
	};

	public final static int[] ids_styleable95 = {
		2130968644,
		2130968920,
		2130969222,
		2130969402,
		2130969442,
		2130969737
	};

	public final static int[] ids_styleable96 = {
		2130968938,
		2130969223
	};

	public final static int[] ids_styleable97 = {
		2130969862,
		2130969863,
		2130969864
	};

	public final static int[] ids_styleable98 = {
		16843093,
		16843097,
		16843173,
		2130969329,
		2130969631
	};

	public final static int[] ids_styleable99 = {
		2130968668,
		2130968995,
		2130969179,
		2130969180,
		2130969185,
		2130969186,
		2130969190,
		2130969191,
		2130969192,
		2130969204,
		2130969205,
		2130969206,
		2130969217,
		2130969385
	};

	public final static int[] ids_styleable100 = {
		2130969122,
		2130969188,
		2130969387,
		2130969487,
		2130969493
	};

	public final static int[] ids_styleable101 = {
		16842931,
		16842964,
		16842973,
		16843039,
		2130968699,
		2130968965,
		2130968966,
		2130968984,
		2130968995,
		2130969122,
		2130969180,
		2130969182,
		2130969184,
		2130969185,
		2130969186,
		2130969187,
		2130969192,
		2130969193,
		2130969194,
		2130969195,
		2130969196,
		2130969197,
		2130969198,
		2130969199,
		2130969203,
		2130969206,
		2130969207,
		2130969385,
		2130969631,
		2130969639,
		2130969806,
		2130969807,
		2130969808,
		2130969809,
		2130969977
	};

	public final static int[] ids_styleable102 = {
		2130968800,
		2130969860
	};

	public final static int[] ids_styleable103 = {
		2130968650,
		2130968970,
		2130968971,
		2130968972,
		2130969306,
		2130969375,
		2130969382,
		2130969447,
		2130969469,
		2130969481,
		2130969601,
		2130969777,
		2130969778,
		2130969779,
		2130969780,
		2130969781,
		2130969978,
		2130969979,
		2130969980
	};

	public final static int[] ids_styleable104 = {
		16843126,
		16843465,
		2130969484
	};

	public final static int[] ids_styleable105 = {
		2130969791
	};

	public final static int[] ids_styleable106 = {
		16842972,
		16843551,
		2130969265,
		2130969442,
		2130970049
	};

	public final static int[] ids_styleable107 = {
		2130969361
	};

	public final static int[] ids_styleable108 = {
		2130969393,
		2130970041
	};

	public final static int[] ids_styleable109 = {
		2130969486,
		2130969492
	};

	public final static int[] ids_styleable110 = {
		16842948,
		16842987,
		16842993,
		2130969052,
		2130969053,
		2130969054,
		2130969055,
		2130969056,
		2130969224,
		2130969587,
		2130969765,
		2130969783
	};

	public final static int[] ids_styleable111 = {
		2130969173
	};

	public final static int[] ids_styleable112 = {
		2130968689
	};

	public final static int[] ids_styleable113 = {
		16842970,
		16843039,
		16843296,
		16843364,
		2130968805,
		2130968866,
		2130968940,
		2130969117,
		2130969152,
		2130969221,
		2130969566,
		2130969567,
		2130969616,
		2130969617,
		2130969810,
		2130969819,
		2130970050
	};

	/**
	 * Ten ascending entries, named 0 to 9.
	 */
	public final static int[] ids_styleable114 = {
		2130968894,
		2130968895,
		2130968896,
		2130968897,
		2130968898,
		2130968900,
		2130968901,
		2130968902,
		2130968903,
		2130968904
	};

	/**
	 * Eleven entries. Positions 7 and 8 have no constant.
	 */
	public final static int[] ids_styleable115 = {
		2130968882,
		2130968883,
		2130968884,
		2130968885,
		2130968886,
		2130968887,
		2130968888,
		2130969631,
		2130969639,
		2130969803,
		2130969804
	};

	public final static int[] ids_styleable116 = {
		16842766,
		16842788,
		16843078,
		16843486,
		16843487,
		2130969120,
		2130969121,
		2130969215,
		2130969216,
		2130969932,
		2130969933,
		2130969937,
		2130969938,
		2130969939,
		2130969943,
		2130969944,
		2130969945,
		2130969949,
		2130969983,
		2130969984,
		2130969985,
		2130969990
	};

	public final static int[] ids_styleable117 = {
		2130969762,
		2130969763,
		2130969764
	};

	/**
	 * Ten entries, all named, including 2130969631 and 2130969639 at positions 8 and 9.
	 */
	public final static int[] ids_styleable118 = {
		16843039,
		2130968613,
		2130968641,
		2130968665,
		2130968668,
		2130968669,
		2130968995,
		2130969376,
		2130969631,
		2130969639
	};

	public final static int[] ids_styleable119 = {
		16842930,
		16843126,
		16843131,
		16843362,
		2130969543
	};

	public final static int[] ids_styleable120 = {
		16842960,
		2130968873
	};

	/**
	 * Equal element by element to ids_styleable8, but a separate object. Storing into one does not
	 * affect the other.
	 */
	public final static int[] ids_styleable121 = {
		16843036,
		16843156,
		16843157,
		16843158,
		16843532,
		16843533
	};

	public final static int[] ids_styleable122 = {
		16843161
	};

	public final static int[] ids_styleable123 = {
		2130968941
	};

	public final static int[] ids_styleable124 = {
		16843044,
		16843045,
		16843074,
		2130969739,
		2130969776,
		2130969824,
		2130969825,
		2130969829,
		2130969940,
		2130969941,
		2130969942,
		2130969982,
		2130969992,
		2130969993
	};

	public final static int[] ids_styleable125 = {
		2130970037
	};

	public final static int[] ids_styleable126 = {
		16842754,
		16842994,
		16843087
	};

	/**
	 * Twenty-six ascending entries, every one named. The values skip 2130969854 and 2130969856.
	 */
	public final static int[] ids_styleable127 = {
		2130969832,
		2130969833,
		2130969834,
		2130969835,
		2130969836,
		2130969837,
		2130969838,
		2130969839,
		2130969840,
		2130969841,
		2130969842,
		2130969843,
		2130969844,
		2130969845,
		2130969846,
		2130969847,
		2130969848,
		2130969849,
		2130969850,
		2130969851,
		2130969852,
		2130969853,
		2130969855,
		2130969857,
		2130969858,
		2130969859
	};

	/**
	 * Sixteen entries: twelve smaller values, then four larger. Only positions 0 to 10, 12 and 14
	 * are named.
	 */
	public final static int[] ids_styleable128 = {
		16842901,
		16842902,
		16842903,
		16842904,
		16842906,
		16842907,
		16843105,
		16843106,
		16843107,
		16843108,
		16843692,
		16844165,
		2130969098,
		2130969107,
		2130969865,
		2130969920
	};

	public final static int[] ids_styleable129 = {
		2130969915
	};

	/**
	 * Sixty-seven entries, from index 0 to 66. Every position except 57 and 58 has a constant.
	 */
	public final static int[] ids_styleable130 = {
		16842766,
		16842906,
		16843039,
		16843071,
		16843088,
		16843095,
		16843098,
		2130968704,
		2130968705,
		2130968706,
		2130968707,
		2130968708,
		2130968709,
		2130968710,
		2130968711,
		2130968712,
		2130968713,
		2130968714,
		2130968905,
		2130968906,
		2130968907,
		2130968908,
		2130968909,
		2130968910,
		2130969003,
		2130969004,
		2130969005,
		2130969006,
		2130969007,
		2130969008,
		2130969016,
		2130969017,
		2130969018,
		2130969019,
		2130969020,
		2130969022,
		2130969023,
		2130969027,
		2130969124,
		2130969125,
		2130969126,
		2130969127,
		2130969134,
		2130969135,
		2130969136,
		2130969137,
		2130969497,
		2130969498,
		2130969499,
		2130969500,
		2130969501,
		2130969528,
		2130969529,
		2130969530,
		2130969555,
		2130969556,
		2130969557,
		2130969631,
		2130969639,
		2130969786,
		2130969787,
		2130969788,
		2130969789,
		2130969790,
		2130969816,
		2130969817,
		2130969818
	};

	/**
	 * Three entries, all named by index_styleable131_0 to index_styleable131_2.
	 */
	public final static int[] ids_styleable131 = {
		16842804,
		2130969009,
		2130969010
	};

	/**
	 * Thirty ascending entries with no named positions. Several of its values, such as 2130968876
	 * to 2130968881, also occur in ids_styleable1.
	 */
	public final static int[] ids_styleable132 = {
		16842927,
		16843072,
		2130968723,
		2130968813,
		2130968814,
		2130968876,
		2130968877,
		2130968878,
		2130968879,
		2130968880,
		2130968881,
		2130969325,
		2130969327,
		2130969377,
		2130969385,
		2130969462,
		2130969463,
		2130969543,
		2130969811,
		2130969813,
		2130969814,
		2130969953,
		2130969957,
		2130969958,
		2130969959,
		2130969960,
		2130969961,
		2130969962,
		2130969964,
		2130969965
	};

	public final static int[] ids_styleable133 = {
		16842804,
		16842904,
		16842965,
		16842998,
		16843071,
		16843072,
		16843087,
		2130968668
	};

	/**
	 * No constants refer to it. Its eleven smaller values match a run that also occurs in
	 * ids_styleable38, ids_styleable41 and ids_styleable61.
	 */
	public final static int[] ids_styleable134 = {
		16843552,
		16843553,
		16843554,
		16843555,
		16843556,
		16843557,
		16843558,
		16843559,
		16843560,
		16843770,
		16843840,
		2130969994
	};

	public final static int[] ids_styleable135 = {
		16842960,
		2130968657,
		2130968869,
		2130968870,
		2130968989,
		2130969223,
		2130969439,
		2130969502,
		2130969784,
		2130969995,
		2130969997
	};

	public final static int[] ids_styleable136 = {
		2130968873,
		2130969579,
		2130969580,
		2130969581,
		2130969582
	};

	public final static int[] ids_styleable137 = {
		16842752,
		16842970,
		2130969488,
		2130969491,
		2130969930
	};

	public final static int[] ids_styleable138 = {
		16842964,
		2130968668,
		2130968669
	};

	/**
	 * A single entry. 16842948 also begins ids_styleable38, ids_styleable39 and ids_styleable66.
	 */
	public final static int[] ids_styleable139 = {
		16842948
	};

	/**
	 * The last array. It has three ascending entries and no named positions.
	 */
	public final static int[] ids_styleable140 = {
		16842960,
		16842994,
		16842995
	};
}
