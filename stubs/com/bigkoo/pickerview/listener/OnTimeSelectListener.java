// Stand-in for Android-PickerView (com.bigkoo.pickerview), which no registry serves: only the members this app calls.
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

/** Receives the picked date when TimePickerView.returnData() is called. */
public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}
