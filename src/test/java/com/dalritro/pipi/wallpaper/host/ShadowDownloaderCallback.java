package com.dalritro.pipi.wallpaper.host;

import com.liulishuo.filedownloader.MessageSnapshotGate;
import com.liulishuo.filedownloader.message.MessageSnapshot;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowBinder;

/**
 * Host (not app code): FileDownloader's service runs in its own process (":filedownloader") on a phone, with its own
 * MessageSnapshotFlow; here it shares the app's, and takes over its receiver. A snapshot that the service hands back
 * over IPC goes on, as in the app's process, to the app-side gate (not back into the service).
 */
@Implements(className = "com.liulishuo.filedownloader.FileDownloadServiceUIGuard$FileDownloadServiceCallback",
        isInAndroidSdk = false)
public class ShadowDownloaderCallback extends ShadowBinder {

    @Implementation
    protected void callback(MessageSnapshot snapshot) {
        new MessageSnapshotGate().receive(snapshot);
    }
}
