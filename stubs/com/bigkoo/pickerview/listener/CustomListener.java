// Stand-in for Android-PickerView (com.bigkoo.pickerview), which no registry serves: only the members this app calls.
package com.bigkoo.pickerview.listener;

import android.view.View;

/** Receives the inflated custom layout of a picker, to bind its own views. */
public interface CustomListener {
    void customLayout(View v);
}
