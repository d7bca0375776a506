package unnamed;

import android.content.Context;

import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnCallbackListener;

@Deprecated
public interface MediaSelectCallback {

    /**
     * 媒体选择回调方法
     *
     * @param context       上下文
     * @param localMedia    本地媒体数据
     * @param callback      结果回调
     */
    void onMediaSelected(Context context, boolean isOriginal, int sequenceNumber, LocalMedia localMedia, OnCallbackListener<LocalMedia> callback);

}
