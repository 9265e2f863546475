package net.bravatra.admob.models;

import r5.c_2;

/**
 * Pairs a native ad object with an int dialog type.
 */
public class NativeList {
    public c_2 nativeAd;
    public int dialogType;
}
