package com.dalritro.pipi.wallpaper.widget_new.custom_view;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;
import android.widget.TextView;

import com.dalritro.pipi.wallpaper.R;
import com.dalritro.pipi.wallpaper.widget_new.bean.DesktopAudioBean;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import unnamed.DesktopAudioState;

/** A desktop audio in the hot list: download, progress, play or stop shows by its state; play needs the file. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DesktopAudioPlayViewTest {
    private final DesktopAudioPlayView view = new DesktopAudioPlayView(RuntimeEnvironment.getApplication());
    private final List<String> calls = new ArrayList<>();

    private String shown() {
        int[] ids = {R.id.ivStatusDownload, R.id.ivStatusPlay, R.id.ivStatusPlayStop, R.id.tvStatusDownloadProgress};
        String[] names = {"download", "play", "stop", "progress"};
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < ids.length; i++) if (view.findViewById(ids[i]).getVisibility() == View.VISIBLE) s.append(names[i]);
        return s.toString();
    }

    @Test
    public void stateDecidesTheButtonAndPlayNeedsTheDownloadedFile() {
        view.setCallback(new DesktopAudioPlayView.AudioCallback() {
            public void onStop(DesktopAudioBean bean) { calls.add("stop"); }
            public void onPlay(DesktopAudioBean bean) { calls.add("play " + bean.getVoiceName()); }
            public void onDownload(DesktopAudioBean bean) { calls.add("download " + bean.getVoiceName()); }
        });
        DesktopAudioBean bean = new DesktopAudioBean("1", "Rain", "", "", "", "", "", "", false);
        DesktopAudioState state = new DesktopAudioState(bean);
        view.bindAudio(state);
        assertEquals("download", shown());
        view.findViewById(R.id.ivStatusPlay).performClick();
        view.findViewById(R.id.ivStatusDownload).performClick();

        state.setDownloading(true);
        state.setProgress(40);
        view.bindAudio(state);
        assertEquals("progress", shown());
        assertEquals("40%", ((TextView) view.findViewById(R.id.tvStatusDownloadProgress)).getText().toString());

        state.setDownloading(false);
        bean.setLocalVoicePath("/audio/rain.mp3");
        bean.setLocalIconPath("/audio/rain.png");
        view.bindAudio(state);
        assertEquals("play", shown());
        view.findViewById(R.id.ivStatusPlay).performClick();

        state.setPlaying(true);
        view.bindAudio(state);
        assertEquals("stop", shown());
        assertEquals(List.of("download Rain", "play Rain"), calls);
    }
}
