/*
 * Binds DesktopAudioState values to a DesktopAudioPlayView and reads which of its four status
 * views is visible, while a recording callback shows which clicks got through. The second test
 * puts the view in DesktopHotAudioDialog and drives it with AudioDownloadEvents on the default
 * EventBus, running the main looper after each post. A plain Application is configured, so the
 * app's own application class is not created.
 */
package com.dalritro.pipi.wallpaper.widget_new.custom_view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.dalritro.pipi.wallpaper.R;
import com.dalritro.pipi.wallpaper.widget_new.bean.DesktopAudioBean;
import com.dalritro.pipi.wallpaper.widget_new.dialog.DesktopHotAudioDialog;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import org.greenrobot.eventbus.EventBus;

import unnamed.AudioDownloadEvent;
import unnamed.DesktopAudioState;

/**
 * A desktop audio in the hot list: download, progress, play or stop shows by its state; play needs the file. A download
 * that fails in the list shows the download button again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DesktopAudioPlayViewTest {
    /**
     * Built from the application context with no activity; JUnit makes a new test object per
     * method, so each test gets its own view.
     */
    private final DesktopAudioPlayView view = new DesktopAudioPlayView(RuntimeEnvironment.getApplication());
    private final List<String> calls = new ArrayList<>();
    private final DesktopAudioPlayView.AudioCallback callback = new DesktopAudioPlayView.AudioCallback() {
        public void onStop(DesktopAudioBean bean) { calls.add("stop"); }
        public void onPlay(DesktopAudioBean bean) { calls.add("play " + bean.getVoiceName()); }
        public void onDownload(DesktopAudioBean bean) { calls.add("download " + bean.getVoiceName()); }
    };

    /**
     * Checks the four ids in a fixed order and joins the names of the visible ones, so one visible
     * view gives one word such as "progress", two give a run-together pair, and none gives an
     * empty string.
     */
    private String shown(DesktopAudioPlayView view) {
        int[] ids = {R.id.ivStatusDownload, R.id.ivStatusPlay, R.id.ivStatusPlayStop, R.id.tvStatusDownloadProgress};
        String[] names = {"download", "play", "stop", "progress"};
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < ids.length; i++) if (view.findViewById(ids[i]).getVisibility() == View.VISIBLE) s.append(names[i]);
        return s.toString();
    }

    @Test
    public void stateDecidesTheButtonAndPlayNeedsTheDownloadedFile() {
        view.setCallback(callback);
        DesktopAudioBean bean = new DesktopAudioBean("1", "Rain", "", "", "", "", "", "", false);
        DesktopAudioState state = new DesktopAudioState(bean);
        view.bindAudio(state);
        assertEquals("download", shown(view));
        // performClick runs the listener even on a hidden view, yet the final list holds no play
        // entry from this click, only the one from the later click.
        view.findViewById(R.id.ivStatusPlay).performClick();
        view.findViewById(R.id.ivStatusDownload).performClick();

        state.setDownloading(true);
        state.setProgress(40);
        view.bindAudio(state);
        assertEquals("progress", shown(view));
        assertEquals("40%", ((TextView) view.findViewById(R.id.tvStatusDownloadProgress)).getText().toString());

        state.setDownloading(false);
        bean.setLocalVoicePath("/audio/rain.mp3");
        bean.setLocalIconPath("/audio/rain.png");
        // With both local paths set and downloading off, this bind shows play.
        view.bindAudio(state);
        assertEquals("play", shown(view));
        view.findViewById(R.id.ivStatusPlay).performClick();

        state.setPlaying(true);
        view.bindAudio(state);
        assertEquals("stop", shown(view));
        // The stop view was never clicked, so no "stop" entry is expected.
        assertEquals(List.of("download Rain", "play Rain"), calls);
    }

    @Test
    public void failedDownloadInTheListShowsDownloadAgain() {
        DesktopHotAudioDialog list = new DesktopHotAudioDialog(Robolectric.setupActivity(Activity.class), callback);
        list.show();
        list.setAudioList(new ArrayList<>(List.of(new DesktopAudioBean("1", "Rain", "", "", "", "", "", "", false))));
        // Id "1" matches the listed bean and 40 shows as the progress; the last argument is false
        // here and true in the later post that returns the item to download.
        EventBus.getDefault().post(new AudioDownloadEvent("1", 40, false));
        // Idling runs whatever the post left queued on the main looper, so the item's views
        // reflect the event before they are read.
        shadowOf(Looper.getMainLooper()).idle();
        DesktopAudioPlayView item = list.findViewById(R.id.desktopAudioPlayView);
        assertEquals("progress", shown(item));
        EventBus.getDefault().post(new AudioDownloadEvent("1", 0, true));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("download", shown(item));
    }
}
