/*
 * Gson model of an update message; an absent version reads 0 and an absent force flag reads false.
 */
package net.bravatra.firebase.models;

public class Update extends General {
    private int version;
    private String text;
    private boolean force;


    public String getText() {
        return text;
    }

    public int getVersion() {
        return version;
    }

    public boolean isForce() {
        return force;
    }
}
