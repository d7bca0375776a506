// Stand-in for Android-PickerView (com.bigkoo.pickerview), which no registry serves: only the members this app calls.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.Calendar;

/**
 * A dialog holding one wheel (NumberPicker) for each shown field of the date. returnData()
 * hands the chosen date to the options' OnTimeSelectListener.
 */
public class TimePickerView {

    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    private final PickerOptions options;
    private final Dialog dialog;
    private final View root;
    private final Calendar selected = Calendar.getInstance();
    private final NumberPicker[] wheels = new NumberPicker[FIELDS.length];

    public TimePickerView(PickerOptions options) {
        this.options = options;
        if (options.date != null) {
            selected.setTimeInMillis(options.date.getTimeInMillis());
        }
        // This stub always shows the picker in a Dialog, whereas the library adds it to the
        // activity's decor view unless dialog mode is set.
        dialog = new Dialog(options.context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(options.cancelable);
        dialog.setCanceledOnTouchOutside(options.outSideCancelable);
        LinearLayout column = new LinearLayout(options.context);
        column.setOrientation(LinearLayout.VERTICAL);
        if (options.layoutRes != 0) {
            LayoutInflater.from(options.context).inflate(options.layoutRes, column, true);
        }
        root = column;
        // The wheels go into the layout's ViewGroup tagged "timepicker", else below the layout.
        View tagged = root.findViewWithTag("timepicker");
        ViewGroup holder = tagged instanceof ViewGroup ? (ViewGroup) tagged : column;
        holder.addView(buildWheels());
        dialog.setContentView(root);
        if (options.customListener != null) {
            options.customListener.customLayout(root);
        }
    }

    private View buildWheels() {
        LinearLayout row = new LinearLayout(options.context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setGravity(Gravity.CENTER);
        for (int i = 0; i < FIELDS.length; i++) {
            if (options.type == null || i >= options.type.length || !options.type[i]) {
                continue;
            }
            final int field = FIELDS[i];
            // This stub uses Android's NumberPicker in place of the library's own wheel view.
            NumberPicker wheel = new NumberPicker(options.context);
            wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            wheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    setField(field, newVal);
                }
            });
            wheels[i] = wheel;
            row.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        }
        refreshWheels();
        return row;
    }

    private void setField(int field, int value) {
        if (field == Calendar.MONTH) {
            value -= 1;
        }
        if (field == Calendar.YEAR || field == Calendar.MONTH) {
            // Keep the day inside the new month.
            int day = selected.get(Calendar.DAY_OF_MONTH);
            selected.set(Calendar.DAY_OF_MONTH, 1);
            selected.set(field, value);
            selected.set(Calendar.DAY_OF_MONTH, Math.min(day, selected.getActualMaximum(Calendar.DAY_OF_MONTH)));
        } else {
            selected.set(field, value);
        }
        refreshWheels();
    }

    private void refreshWheels() {
        for (int i = 0; i < FIELDS.length; i++) {
            NumberPicker wheel = wheels[i];
            if (wheel == null) {
                continue;
            }
            int field = FIELDS[i];
            int min = field == Calendar.YEAR ? 1900 : (field == Calendar.MONTH || field == Calendar.DAY_OF_MONTH ? 1 : 0);
            int max;
            if (field == Calendar.YEAR) {
                max = 2100;
            } else if (field == Calendar.DAY_OF_MONTH) {
                max = selected.getActualMaximum(Calendar.DAY_OF_MONTH);
            } else {
                max = selected.getActualMaximum(field) + (field == Calendar.MONTH ? 1 : 0);
            }
            int value = selected.get(field) + (field == Calendar.MONTH ? 1 : 0);
            wheel.setMinValue(min);
            wheel.setMaxValue(max);
            wheel.setValue(Math.max(min, Math.min(max, value)));
            wheel.setWrapSelectorWheel(options.cyclic);
        }
    }

    public View findViewById(int id) {
        return root.findViewById(id);
    }

    /** Hands the date on the wheels to the OnTimeSelectListener. */
    public void returnData() {
        if (options.timeSelectListener != null) {
            // This stub passes the picker's root as the view, whereas the library passes the view
            // that show was called with.
            options.timeSelectListener.onTimeSelect(selected.getTime(), root);
        }
    }

    public Dialog getDialog() {
        return dialog;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
