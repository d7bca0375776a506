/*
 * Holds a gravity theme's catalogue fields for the renderer.
 */
package com.dalritro.pipi.wallpaper.gravity.core3.pixel4d.objects;

import org.json.JSONObject;

/** A gravity (3D) theme: where its layers lie ({@link #themeFile}) and its description ({@link #themeInfo}, JSON). */
public class ThemesListObject {

    public enum Status { INSTALLED }

    public boolean backIs4D;
    public int category;
    public boolean frontIs4D;
    public int idx;
    public boolean includedFront;
    public boolean includedMiddle;
    public String keywords;
    public int mVersion;
    public boolean middleIs4D;
    public boolean payed;
    public Status status;
    public String themeFile;
    public String themeInfo;
    public String themeName;
    public int tokensCost;
    public long uploaded;

    public ThemesListObject() {
    }

    /**
     * Builds an installed theme from a saved request, filling only the folder, the info and the
     * status. Every other field keeps its Java default of false, 0 or null.
     */
    public ThemesListObject(String themeFolder, JSONObject info) {
        this.themeFile = themeFolder;
        // Stored as the JSON text; a null info throws here.
        this.themeInfo = info.toString();
        this.status = Status.INSTALLED;
    }
}
