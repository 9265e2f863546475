/*
 * Only adds a setter for the packages field held in General.
 */
package net.bravatra.firebase.models;

public class Link extends General {
    public void setPackages(String packages) {
        this.packages = packages;
    }
}
