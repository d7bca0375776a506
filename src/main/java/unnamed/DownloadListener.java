/*
 * Callback contract for one download tracked through FileDownloader message snapshots. The event
 * methods receive a MessageSnapshot, except onRetry and onStateChange. isInvalid, isQueued,
 * isDownloadRunning and release let the owner query the listener and dispose of it.
 */
package unnamed;

import com.liulishuo.filedownloader.message.MessageSnapshot;

public interface DownloadListener {
       public void onPending(MessageSnapshot msg);

       public void onStarted(MessageSnapshot msg);

       public void onConnected(MessageSnapshot msg);

       public void onProgress(MessageSnapshot msg);

       public void onBlockComplete(MessageSnapshot msg);

       /**
        * Unlike the other events, a retry carries no snapshot.
        */
       public void onRetry();

       public void onPaused(MessageSnapshot msg);

       public void onError(MessageSnapshot msg);

       public void onCompleted(MessageSnapshot msg);

       public void onFinished(MessageSnapshot msg);

       public void onCompletedSnapshot(MessageSnapshot msg);

       /**
        * Reports the new status together with the type of action that caused the change.
        */
       public void onStateChange(DownloadState.Status newStatus, DownloadState.Type action);

       public boolean isInvalid();

       public boolean isQueued();

       public boolean isDownloadRunning();

       public void release();
   }
