package net.bravatra.admob.models;

/**
 * How often an ad placement may show: a count and the placement name.
 */
public class CountItem {

    private int count;
    private String name;

    public CountItem(int count, String name) {
        this.count = count;
        this.name = name;
    }
}
