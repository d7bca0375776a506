/*
 * Drives the make-your-own flow under Robolectric. setUp grants media-read permissions and builds
 * the selector page; pick() taps one kind on it, waits for the gallery picker, answers with a
 * LocalMedia built here and returns the maker's intent; each test then builds that maker and taps
 * its Set button. picture() and video() write small files to the cache directory that act as the
 * picked media. Some tests run others first (makePicture,
 * pickedVideoIsSavedAndOfferedAsLiveWallpaper) so that the history pages have made items to list.
 */
package com.dalritro.pipi.wallpaper.make;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.GsonUtils;
import com.dalritro.pipi.wallpaper.R;
import com.dalritro.pipi.wallpaper.base.bean.DevicesUserInfo;
import com.dalritro.pipi.wallpaper.charge.ChargeManager;
import com.dalritro.pipi.wallpaper.detail.SetupStaticWallpaperDialog;
import com.dalritro.pipi.wallpaper.detail.activity.DetailActivity;
import com.dalritro.pipi.wallpaper.landing.LandingWallpaperService;
import com.dalritro.pipi.wallpaper.make.history.MakeHistoryVideoFragment;
import com.dalritro.pipi.wallpaper.core.VideoWallpaperService;
import com.dalritro.pipi.wallpaper.make.chargeo.MakeChargeoActivity;
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean;
import com.dalritro.pipi.wallpaper.make.history.MakeHistoryAdapter;
import com.dalritro.pipi.wallpaper.make.history.MakeHistoryPictureFragment;
import com.dalritro.pipi.wallpaper.make.landing.MakeLandingActivity;
import com.dalritro.pipi.wallpaper.magic.EffectsFragment;
import com.dalritro.pipi.wallpaper.make.magic.MakeMagicActivity;
import com.dalritro.pipi.wallpaper.make.picture.MakePictureActivity;
import com.dalritro.pipi.wallpaper.make.video.MakeVideoActivity;
import com.dalritro.pipi.wallpaper.make.wechat.MakeWeChatActivity;
import com.dalritro.pipi.wallpaper.testing.Jobs;
import com.dalritro.pipi.wallpaper.vip.GrantVipActTest;
import com.google.android.material.tabs.TabLayout;
import com.luck.picture.lib.PictureSelectorActivity;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import unnamed.AppUserManager;

/** Making one's own wallpapers: the effects tab's "+" opens the selector, which routes each kind through the gallery picker to its maker, which saves to the server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MakeJobsTest {
    /**
     * Held as a JUnit rule so Jobs can act around each test; the field itself is never read, the
     * tests reach Jobs only through its static helpers.
     */
    @Rule
    public final Jobs server = new Jobs();
    /**
     * Supplies the permissions shadow, the cache directory the picked files are written to, and
     * the WallpaperManager whose shadow is checked.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Built anew before each test, and tapped by every pick() call.
     */
    private Activity selector;

    @Before
    public void setUp() {
        // Granted before the selector exists, since every route in pick() goes through the gallery
        // picker, which reads images and videos.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);
        selector = Robolectric.buildActivity(MakeSelectorActivity.class).setup().get();
    }

    /** Taps a kind, checks the gallery picker opened, and answers it as PictureSelector does; returns the maker's intent. */
    private Intent pick(int kind, File file, String mimeType, long size) throws Exception {
        // The listener is a static field shared by every call, so it is cleared first; otherwise
        // the loop below would take a listener left over from an earlier pick() as the picker
        // having opened.
        PictureSelectionConfig.listener = null;
        // the picker ignores taps less than 800 ms apart: tap until it opens
        Jobs.waitFor(() -> {
            // Taps only while no listener is set, so once the picker has opened no further tap is
            // made.
            if (PictureSelectionConfig.listener == null) Jobs.tap(selector.findViewById(kind));
            return PictureSelectionConfig.listener != null;
        });
        // The first started activity must be the picker itself; taking it here leaves the maker as
        // the next one for the return line.
        assertEquals(PictureSelectorActivity.class.getName(), Jobs.nextStarted().getComponent().getClassName());
        // Built as PictureSelector hands an item back: the id is arbitrary, the path points at the
        // cache file, and the mime type and size are whatever the caller passes.
        LocalMedia media = new LocalMedia();
        media.setId(7);
        media.setPath(file.getPath());
        media.setMimeType(mimeType);
        media.setSize(size);
        // Answering with a single chosen item is what makes the selector start the maker.
        PictureSelectionConfig.listener.onResult(List.of(media));
        return Jobs.nextStarted();
    }

    /** A paid user (set here by the test alone), who passes the VIP gate of a detail page's Set, as in DownloadSetJobsTest. */
    private static void paid() {
        // The JSON holds one VIP entry of type 1, saved as the cached user info that the Set
        // buttons' VIP gate reads.
        AppUserManager.INSTANCE.saveUserInfo(GsonUtils.fromJson("{wallpaperVipDto:{wallpaperVipList:[{vipType:1}]}}", DevicesUserInfo.class));
    }

    /**
     * Writes a real 40 by 60 PNG so the maker can decode it; the quality 100 has no effect on PNG,
     * which is lossless.
     */
    private File picture() throws Exception {
        File file = new File(app.getCacheDir(), "own.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /**
     * The content is 2048 zero bytes, not a playable video; the video tests declare that same 2048
     * as the size.
     */
    private File video() throws Exception {
        File file = new File(app.getCacheDir(), "own.mp4");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[2048]);
        }
        return file;
    }

    @Test
    public void effectsTabShowsItsTwoKindsAndItsPlusOpensTheMakeMenu() {
        EffectsFragment effects = new EffectsFragment();
        Jobs.host(effects);
        // Two tabs, one for each kind of effect.
        assertEquals(2, ((TabLayout) effects.requireView().findViewById(R.id.tbHome)).getTabCount());
        // Robolectric records the start instead of running it, so the started selector is read
        // back from the activity's shadow.
        effects.requireView().findViewById(R.id.imgAdd).performClick();
        assertEquals(MakeSelectorActivity.class.getName(),
                shadowOf(effects.requireActivity()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void selectorRoutesEachKindToItsMaker() throws Exception {
        File picture = picture(), video = video();
        // Each row is the selector button id, the maker that must be started and the file to pick:
        // the picture goes to the picture, magic and landing makers, the video to the other three.
        Object[][] routes = {{R.id.makePicture, MakePictureActivity.class, picture}, {R.id.makeMagic, MakeMagicActivity.class, picture},
                {R.id.makeLanding, MakeLandingActivity.class, picture}, {R.id.makeVideo, MakeVideoActivity.class, video},
                {R.id.makeCharge, MakeChargeoActivity.class, video}, {R.id.makeWeChat, MakeWeChatActivity.class, video}};
        for (Object[] route : routes) {
            // The rows hold the very same File objects, so the identity check against video
            // chooses video/mp4 for video rows and image/png for the rest.
            Intent maker = pick((int) route[0], (File) route[2], route[2] == video ? "video/mp4" : "image/png", 100);
            assertEquals(((Class<?>) route[1]).getName(), maker.getComponent().getClassName());
            // the extra's key is a hidden (blank) string, read back under the same blank key
            assertEquals(((File) route[2]).getPath(), ((MakeWallpaperParameters) maker.getSerializableExtra("")).getPath());
        }
    }

    private MakePictureActivity makePicture() throws Exception {
        Intent intent = pick(R.id.makePicture, picture(), "image/png", 100);
        MakePictureActivity maker = Robolectric.buildActivity(MakePictureActivity.class, intent).setup().get();
        // A drawable in the preview shows the picked file was read before Set is tapped.
        assertNotNull(((ImageView) maker.findViewById(R.id.ivDetail)).getDrawable());
        Jobs.tap(maker.findViewById(R.id.tvSetWallpaper));
        // The loading view going back to GONE is the sign that saving and setting have finished.
        Jobs.waitFor(() -> maker.findViewById(R.id.loadingView).getVisibility() == View.GONE);
        return maker;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the picked file is decoded by BitmapFactory.decodeFile, as on a phone
    public void pickedPictureIsPreviewedSavedAndSet() throws Exception {
        MakePictureActivity maker = makePicture();
        assertEquals(View.GONE, maker.findViewById(R.id.loadingView).getVisibility());
        // Under native graphics the shadow WallpaperManager holds a real bitmap for the home
        // screen.
        assertNotNull(shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM));
    }

    /** The made picture is listed, opens its page, where a finger on it hides Set and a second tap shows it, and Set on both screens sets the made file. */
    @Test
    public void makeHistoryListsWhatTheServerHoldsAndSetsIt() throws Exception {
        // One picture is made and saved first, so the history must list exactly one item.
        makePicture();
        MakeHistoryPictureFragment history = new MakeHistoryPictureFragment();
        Jobs.host(history);
        RecyclerView list = history.requireView().findViewById(R.id.rcvWallpaperListFrag);
        MakeHistoryAdapter adapter = (MakeHistoryAdapter) list.getAdapter();
        // The wait may end in the exception thrown while binding; the catch lets the test go on
        // and check the adapter's data below.
        try {
            Jobs.waitFor(() -> !adapter.getData().isEmpty());
        } catch (StringIndexOutOfBoundsException hiddenColour) {
            // each item's background is Color.parseColor of a hidden (blank) string, which throws while binding it
        }
        List<WallPaperBean> made = adapter.getData();
        assertEquals(1, made.size());
        assertTrue(new File(made.get(0).getReSizeImg()).exists());

        // Position 0 is the one made picture; the click starts the detail page, whose intent
        // builds DetailActivity next.
        adapter.getOnItemClickListener().onItemClick(adapter, history.requireView(), 0);
        RecyclerView pager = Robolectric.buildActivity(DetailActivity.class, Jobs.nextStarted()).setup().get().findViewById(R.id.detailRecyclerView);
        // The pager binds its first page only after layout, hence the wait before the page is
        // looked up.
        Jobs.waitFor(() -> pager.findViewHolderForAdapterPosition(0) != null);
        View page = pager.findViewHolderForAdapterPosition(0).itemView, set = page.findViewById(R.id.tvSetWallpaper);
        assertTrue(set.isShown());
        Jobs.tap(page.findViewById(R.id.ivDetail));
        assertFalse(set.isShown());
        Jobs.tap(page.findViewById(R.id.ivDetail));
        assertTrue(set.isShown());
        // The user turns paid only here, just before Set, so the VIP gate lets the tap through.
        paid();
        Jobs.tap(set);
        WallpaperManager manager = WallpaperManager.getInstance(app);
        assertNull(shadowOf(manager).getBitmap(WallpaperManager.FLAG_LOCK)); // the maker set the home screen only
        // A one-slot array lets the lambda hand back the dialog it found, as a lambda can capture
        // only effectively final locals.
        SetupStaticWallpaperDialog[] where = new SetupStaticWallpaperDialog[1];
        Jobs.waitFor(() -> (where[0] = GrantVipActTest.find(page.getRootView(), SetupStaticWallpaperDialog.class)) != null);
        // tvSetAll sets both screens, so the lock screen now has a bitmap as well.
        Jobs.tap(where[0].findViewById(R.id.tvSetAll));
        assertNotNull(shadowOf(manager).getBitmap(WallpaperManager.FLAG_LOCK));
    }

    @Test
    public void magicRefusesAPhotoOverTenMegabytes() throws Exception {
        // 11 * 1024 * 1024 = 11,534,336 bytes, just over ten megabytes, although the file written
        // is far smaller: the refusal follows from the declared size.
        Intent intent = pick(R.id.makeMagic, picture(), "image/png", 11L * 1024 * 1024);
        MakeMagicActivity maker = Robolectric.buildActivity(MakeMagicActivity.class, intent).setup().get();
        Jobs.tap(maker.findViewById(R.id.tvSetWallpaper));
        // The refusal shows a toast and the loading view stays hidden.
        assertNotNull(ShadowToast.getLatestToast());
        assertEquals(View.GONE, maker.findViewById(R.id.loadingView).getVisibility());
    }

    @Test
    public void pickedVideoIsSavedAndOfferedAsLiveWallpaper() throws Exception {
        // 2048 matches the bytes that video() writes.
        Intent intent = pick(R.id.makeVideo, video(), "video/mp4", 2048);
        MakeVideoActivity maker = Robolectric.buildActivity(MakeVideoActivity.class, intent).setup().get();
        Jobs.tap(maker.findViewById(R.id.tvSetWallpaper));
        // the live-wallpaper chooser: its action and extra key are hidden (blank) strings
        ComponentName service = Jobs.nextStarted().getParcelableExtra("");
        assertEquals(VideoWallpaperService.class.getName(), service.getClassName());
    }

    @Test
    public void ownVideoBecomesTheChargingAnimation() throws Exception {
        ShadowSettings.setCanDrawOverlays(true);
        Intent intent = pick(R.id.makeCharge, video(), "video/mp4", 2048);
        MakeChargeoActivity maker = Robolectric.buildActivity(MakeChargeoActivity.class, intent).setup().get();
        Jobs.tap(maker.findViewById(R.id.tvSetWallpaper));
        // ChargeManager turns the animation on: it binds the charge-animation service
        Jobs.waitFor(() -> ChargeManager.INSTANCE.getBinderRef() != null);
        // Both the reference holder and the value its get() returns must be present.
        assertNotNull(ChargeManager.INSTANCE.getBinderRef().get());
    }

    @Test
    public void ownPhotoBecomesALandingWallpaperThroughTheChooser() throws Exception {
        Intent intent = pick(R.id.makeLanding, picture(), "image/png", 100);
        MakeLandingActivity maker = Robolectric.buildActivity(MakeLandingActivity.class, intent).setup().get();
        View elements = maker.findViewById(R.id.recyclerViewElements);
        // Set is tapped only once the element list has become visible.
        Jobs.waitFor(() -> elements.getVisibility() == View.VISIBLE);
        Jobs.tap(maker.findViewById(R.id.tvSetWallpaper));
        // the live-wallpaper chooser: its action and extra key are hidden (blank) strings
        ComponentName service = Jobs.nextStarted().getParcelableExtra("");
        assertEquals(LandingWallpaperService.class.getName(), service.getClassName());
    }

    @Test
    public void videoHistoryListsTheMadeVideosAndOneOpensAndSets() throws Exception {
        // A picture and a video are made first, so the video tab must list the video alone.
        makePicture();
        pickedVideoIsSavedAndOfferedAsLiveWallpaper();
        MakeHistoryVideoFragment history = new MakeHistoryVideoFragment();
        Jobs.host(history);
        MakeHistoryAdapter adapter = (MakeHistoryAdapter) ((RecyclerView) history.requireView().findViewById(R.id.rcvWallpaperListFrag)).getAdapter();
        try {
            Jobs.waitFor(() -> !adapter.getData().isEmpty());
        } catch (StringIndexOutOfBoundsException hiddenColour) {
            // each item's background is Color.parseColor of a hidden (blank) string, which throws while binding it
        }
        assertEquals(1, adapter.getData().size());
        // A non-empty video URL marks the one listed item as the made video rather than the
        // picture.
        assertFalse(adapter.getData().get(0).getVideoUrl().isEmpty());
        adapter.getOnItemClickListener().onItemClick(adapter, history.requireView(), 0);
        Intent next = Jobs.nextStarted();
        assertEquals(DetailActivity.class.getName(), next.getComponent().getClassName());
        RecyclerView pager = Robolectric.buildActivity(DetailActivity.class, next).setup().get().findViewById(R.id.detailRecyclerView);
        Jobs.waitFor(() -> pager.findViewHolderForAdapterPosition(0) != null);
        View page = pager.findViewHolderForAdapterPosition(0).itemView;
        // Made paid right before Set, as in the picture history test, so the VIP gate does not
        // stop the tap.
        paid();
        // Set goes on from the made file to the live-wallpaper chooser (its extra key is a hidden, blank string)
        Jobs.tap(page.findViewById(R.id.setWallpaper));
        Intent chooser = Jobs.nextStarted();
        // The chooser must name VideoWallpaperService, the same service the video maker offered.
        assertEquals(VideoWallpaperService.class.getName(), ((ComponentName) chooser.getParcelableExtra("")).getClassName());
    }
}
