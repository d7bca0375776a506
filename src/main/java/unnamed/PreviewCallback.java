/*
 * Callback contract for a preview of items of type T: it creates the item view, follows resume,
 * pause and holder recycling, and reports clicks, selection, updates and removals.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import com.luck.picture.lib.entity.LocalMedia;

public interface PreviewCallback<T> {

    View createView(Context context);


    void onResume(T data);

    void onPause(T data);

    void onHolderRecycled(ViewHolder holder);


    void onItemClick(T media);

    void onMediaUpdated(T position, LocalMedia media);

    boolean isSelectable(T position);

    void onRemove(T position);

    void onBindHolder(ViewHolder holder);

    void onSelect(T media);
}
