package unnamed;

import android.view.View;

/** Something that holds a view and hands it out (null once the view is gone). */
public interface ViewAware {
    View getView();
}
