// Stand-in for XPopup (com.lxj.xpopup), which no registry serves: only the members this app calls.
package com.lxj.xpopup.enums;

/** How a popup enters and leaves; the stand-in popups never animate, so only this constant exists. */
public enum PopupAnimation {
    NoAnimation
}
