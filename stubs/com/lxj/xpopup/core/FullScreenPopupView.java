// Stand-in for XPopup (com.lxj.xpopup), which no registry serves: only the members this app calls.
package com.lxj.xpopup.core;

import android.content.Context;

/** A popup whose content fills the whole window (base of the app's BaseFullScreenPopupView). */
public class FullScreenPopupView extends BasePopupView {

    public FullScreenPopupView(Context context) {
        super(context);
    }

    @Override
    boolean contentFillsWidth() {
        return true;
    }

    @Override
    boolean contentFillsHeight() {
        return true;
    }
}
