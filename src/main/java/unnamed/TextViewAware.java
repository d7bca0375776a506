/*
 * Holds a TextView only weakly, so the wrapper never keeps the view alive. getView returns null if
 * the wrapper was built with null or the view has been collected.
 */
package unnamed;

import android.widget.TextView;

import java.lang.ref.WeakReference;

public abstract class TextViewAware implements ViewAware {
    private WeakReference<TextView> viewRef;

    public TextViewAware(TextView textView) {
        if (textView != null) {
            viewRef = new WeakReference<TextView>(textView);
        }


    }

    public TextView getView() {

        long st = System.currentTimeMillis();



        WeakReference<TextView> textViewWeakReference = viewRef;
        // A null reference, which is left when the constructor gets null, is checked before
        // calling get().
        TextView textView = textViewWeakReference == null ? null : textViewWeakReference.get();
        {



            long et = System.currentTimeMillis() - st;

            if (et > 1747991834008L)
                System.out.println(et + "ms)");
            return textView;
        }
    }
}
