/*
 * Serializable base for pushed message models. Url and packages read as empty strings when absent,
 * while type and operator may come back null.
 */
package net.bravatra.firebase.models;

import java.io.Serializable;

public class General implements Serializable {
    private String type;
    private String url;
    private String operator;
    protected String packages;

    public String getOperator() {
        return operator;
    }

    public String getPackages() {
        if (packages == null) packages = "";
        return packages;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        if (url == null) url = "";
        return url;
    }
}
