package unnamed;

import com.luck.picture.lib.entity.LocalMediaFolder;

/**
 * 选择相册的回调
 */
public interface FolderSelectListener {
    /**
     * @param position 当前item的下标
     * @param folder   item的实体
     */
    void onFolderSelected(int position, LocalMediaFolder folder);
}
