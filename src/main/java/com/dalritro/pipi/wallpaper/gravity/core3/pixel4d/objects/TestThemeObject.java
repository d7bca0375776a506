/*
 * Builds a fixed sample theme entry: installed, free, category 9, index 2122, with front and
 * middle layers included and flagged 4D while the back is not.
 */
package com.dalritro.pipi.wallpaper.gravity.core3.pixel4d.objects;

import unnamed.Strings;

public class TestThemeObject extends ThemesListObject {
    public TestThemeObject() {
        this.backIs4D = false;
        this.category = 9;
        this.frontIs4D = true;
        this.idx = 2122;
        this.includedFront = true;
        this.includedMiddle = true;
        this.keywords = Strings.decrypt("");
        this.mVersion = 1;
        this.middleIs4D = true;
        this.payed = false;
        this.status = Status.INSTALLED;
        this.themeFile = Strings.decrypt("");
        this.themeInfo = Strings.decrypt("");
        this.themeName = Strings.decrypt("");
        this.tokensCost = 0;
        // Stamped at construction, so each instance carries its own upload time.
        this.uploaded = System.currentTimeMillis();
    }
}
