/*
 * Plain holder pairing a native ad item with an int dialog type.
 */
package net.bravatra.admob.models;

import ads.AdItem;

public class NativeList {
    public AdItem nativeAd;
    public int dialogType;
}
