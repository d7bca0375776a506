package unnamed;

import android.view.View;

/** Set on a view, passes each of its clicks on to the listener. */
public class ClickDetector implements View.OnClickListener {
    private ClickCallback listener;

    public void setListener(ClickCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onClick();
        }
    }
}
