package com.dalritro.pipi.wallpaper.theme.shortcuts.customize;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.Utils;
import com.dalritro.pipi.wallpaper.R;
import com.dalritro.pipi.wallpaper.testing.Jobs;
import com.dalritro.pipi.wallpaper.theme.ThemeDetailActTest;
import com.dalritro.pipi.wallpaper.theme.guide.CustomizeIconDialog;
import com.dalritro.pipi.wallpaper.vip.GrantVipActTest;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Custom icons: the first open's guide, the app chooser's search, a picked picture becomes a row's icon; a row with an app, a picture and a name becomes a pinned shortcut; unfinished rows pin nothing. */
@RunWith(RobolectricTestRunner.class)
public class UserCustomizeQuickIconActivityTest {

    /** Opens the custom-icon page. */
    private static UserCustomizeQuickIconActivity open() {
        Application app = RuntimeEnvironment.getApplication();
        Utils.init(app);
        return Robolectric.buildActivity(UserCustomizeQuickIconActivity.class,
                new Intent(app, UserCustomizeQuickIconActivity.class)).setup().get();
    }

    @Test
    public void aFinishedRowIsPinnedWithItsNameAndUnfinishedOnesAreNot() {
        UserCustomizeQuickIconActivity activity = open();
        ShortcutManager shortcuts = activity.getSystemService(ShortcutManager.class);
        activity.findViewById(R.id.addAppIconView).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        activity.findViewById(R.id.customizeQuickIconConfirm).performClick();
        assertEquals(0, shortcuts.getPinnedShortcuts().size());

        // what the app chooser, the picture picker and the name dialog hand back for row 0
        CustomizeQuickBean row = new CustomizeQuickBean();
        row.setAppPackName("com.example.camera");
        row.setAppName("Camera");
        row.setAppIcon(new ColorDrawable(Color.RED));
        row.setThemeAppIcon(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        row.setThemeAppName("MyCam");
        activity.onQuickItemChanged(0, row);
        activity.findViewById(R.id.customizeQuickIconConfirm).performClick();
        List<ShortcutInfo> pinned = shortcuts.getPinnedShortcuts();
        assertEquals(1, pinned.size());
        assertEquals("MyCam", pinned.get(0).getShortLabel().toString());
        activity.finish();
    }

    /** Text typed in the app chooser's search while it still loads the installed apps filters them once they are in. */
    @Test
    public void searchTypedWhileTheAppsLoadFiltersThem() throws Exception {
        ThemeDetailActTest.cameraAndClockWithoutItsIcon(); // two installed apps
        UserCustomizeQuickIconActivity activity = open();
        activity.findViewById(R.id.addAppIconView).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView rows = activity.findViewById(R.id.customizeQuickIconRecyclerView);
        rows.getChildAt(0).findViewById(R.id.originalAppIcon).performClick(); // opens the chooser, which starts loading
        CustomizeQuickAppChooseDlalog chooser = GrantVipActTest.find(activity.getWindow().getDecorView(), CustomizeQuickAppChooseDlalog.class);
        RecyclerView apps = chooser.findViewById(R.id.chooseAppRecyclerView);
        apps.setVisibility(View.GONE); // not laid out: its rows parse a hidden colour as they bind (CustomizeQuickAppChooseAdapter.kt:28)
        ((EditText) chooser.findViewById(R.id.chooseAppEditText)).setText("clock");
        Jobs.waitFor(() -> apps.getAdapter().getItemCount() > 0);
        List<CustomizeQuickBean> shown = ((CustomizeQuickAppChooseAdapter) apps.getAdapter()).getData();
        assertEquals(1, shown.size());
        assertEquals("com.example.clock", shown.get(0).getAppPackName());
        activity.finish();
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void theFirstOpensGuideGoesOnToTheEditorFromItsButton() {
        UserCustomizeQuickIconActivity activity = open();
        shadowOf(Looper.getMainLooper()).idle();
        CustomizeIconDialog guide = GrantVipActTest.find(activity.getWindow().getDecorView(), CustomizeIconDialog.class);
        Jobs.tap(guide.findViewById(R.id.label_3));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.guideEndAnimation).getVisibility());
        activity.finish();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the picked file is decoded by BitmapFactory.decodeFile, as on a phone
    public void aPickedPictureBecomesTheRowsIcon() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);
        UserCustomizeQuickIconActivity activity = open();
        activity.findViewById(R.id.addAppIconView).performClick();
        CustomizeQuickBean row = new CustomizeQuickBean();
        row.setAppPackName("com.example.camera"); // what the app chooser hands back
        activity.onQuickItemChanged(0, row);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView rows = activity.findViewById(R.id.customizeQuickIconRecyclerView);

        // the picture picker ignores taps less than 800 ms apart: tap until it opens, then answer as it does
        PictureSelectionConfig.listener = null;
        Jobs.waitFor(() -> {
            if (PictureSelectionConfig.listener == null) rows.getChildAt(0).findViewById(R.id.themeAppIcon).performClick();
            return PictureSelectionConfig.listener != null;
        });
        File picked = new File(app.getCacheDir(), "icon.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        LocalMedia media = new LocalMedia();
        media.setCutPath(picked.getPath());
        PictureSelectionConfig.listener.onResult(List.of(media));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(30, ((CustomizeQuickIconAdapter) rows.getAdapter()).getData().get(0).getThemeAppIcon().getWidth());
        activity.finish();
    }
}
