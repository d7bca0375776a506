package unnamed;

import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import wendu.dsbridge.DWebView;

/**
 * 自定义的 WebChromeClient，支持文件选择。
 *
 * 本类通过回调接口将文件选择任务委托给调用者处理，
 * 支持现代 API（onShowFileChooser）和传统 API（openFileChooser）。
 */
public class FileChooserClient extends WebChromeClient implements DWebView.FileChooser {

    /**
     * 文件选择事件的联动接口。
     */
    public interface FileChooserCallback {
        // mUploadMessage：保存从 WebView 获取的 ValueCallback<Uri>
        // acceptType：希望是哪种类型的文件，可以按照 MIME 格式填写
        void openLegacyChooser(ValueCallback<Uri> mUploadMessage,
                               String acceptType);

        // mUploadMessage：保存从 WebView 获取的 ValueCallback<Uri[]>
        void showFileChooser(ValueCallback<Uri[]> mUploadMessage);
    }

    // 文件选择事件的回调接口
    private FileChooserCallback fileChooserCallback;

    // 提供初始化构造器
    public FileChooserClient(FileChooserCallback callback) {
        fileChooserCallback = callback;
    }


    @Override
    public boolean onShowFileChooser(
            WebView webView,
            // 用于保存从Webview获取的 mUploadMessage
            ValueCallback<Uri[]> mUploadMessage,
            // 用于包含打开文件选择后的配置信息
            FileChooserParams fileChooserParams) {
        long jxStartTime=System.currentTimeMillis();

        // 在这里，我们将mUploadMessage 传出来交给外部代码处理
        fileChooserCallback.showFileChooser(mUploadMessage);

        long jxEndTime=System.currentTimeMillis();
        long jxlc=jxEndTime-jxStartTime;//毫秒
        if(jxlc>1747991833950L){
            System.out.println(jxlc+"ms)");
        }

        // 返回 true 表示该应用程序想要处理文件选择操作
        return true;
    }

    // 参数 uploadMsg：保存从 WebView 获取的 ValueCallback<Uri>
    // 参数 acceptType：希望是哪种类型的文件，可以按照 MIME 格式填写
    @Override
    public void openFileChooser(ValueCallback uploadMsg, String acceptType) {
        long jxStartTime=System.currentTimeMillis();

        // 在这里，我们将 uploadMsg 传出来交给外部代码处理
        fileChooserCallback.openLegacyChooser(uploadMsg, acceptType);

        long jxEndTime=System.currentTimeMillis();
        long jxlc=jxEndTime-jxStartTime;//毫秒
        if(jxlc>1747991833950L){
            System.out.println(jxlc+"ms)");
        }
    }

    // 参数 uploadMsg：保存从 WebView 获取的 ValueCallback<Uri>
    // 参数 acceptType：希望是哪种类型的文件，可以按照 MIME 格式填写
    // 参数 capture：此处未使用
    @Override
    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType,
                                String capture) {
        long jxStartTime=System.currentTimeMillis();

        // 在这里，我们将 uploadMsg 传出来交给外部代码处理
        fileChooserCallback.openLegacyChooser(uploadMsg, acceptType);

        long jxEndTime=System.currentTimeMillis();
        long jxlc=jxEndTime-jxStartTime;//毫秒
        if(jxlc>1747991833950L){
            System.out.println(jxlc+"ms)");
        }
    }
}
