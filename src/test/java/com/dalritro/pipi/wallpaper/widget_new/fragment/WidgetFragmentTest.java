package com.dalritro.pipi.wallpaper.widget_new.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.view.InflateException;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.chad.library.adapter.base.BaseQuickAdapter;

import com.dalritro.pipi.wallpaper.R;
import com.dalritro.pipi.wallpaper.base.custom.GalleryLayoutManager;
import com.dalritro.pipi.wallpaper.main.adapter.ViewPagerFragmentAdapter;
import com.dalritro.pipi.wallpaper.widget.bean.WidgetInfoBean;
import com.dalritro.pipi.wallpaper.widget_new.WidgetType;
import com.dalritro.pipi.wallpaper.widget_new.act.AirpodsMainAct;
import com.dalritro.pipi.wallpaper.widget_new.act.SuperWidgetDetailAct;
import com.dalritro.pipi.wallpaper.widget_new.act.WidgetDetailAct;
import com.dalritro.pipi.wallpaper.widget_new.adapter.WidgetDetailListAdapter;
import com.dalritro.pipi.wallpaper.widget_new.custom_enum.WidgetProviderScene;
import com.dalritro.pipi.wallpaper.widget_new.custom_view.WidgetScaleLayout;
import com.dalritro.pipi.wallpaper.widget_new.utils.airpods.AirpodsStyleEnum;
import com.dalritro.pipi.wallpaper.widget_new.widget_view.EditConfig;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;

import com.dalritro.pipi.wallpaper.testing.Jobs;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import unnamed.AbstractWidgetConfigPage;
import unnamed.AirpodsItem;
import unnamed.ExecEntity;
import unnamed.Strings;
import unnamed.WidgetCategoryPresenter;
import unnamed.WidgetDataCallback;
import unnamed.WidgetViewFactory;


/**
 * The Widgets tab: categories and their widgets come from the server; a tap opens the widget's detail to configure. Its
 * tabs parse a hidden colour when one is left (WidgetFragment.kt:86), so the test stays on the first and taps in the
 * next, which the pager has made beside it. The super widgets' tab of my widgets opens a super widget's preview page;
 * the AirPods page gets the served AirPods styles.
 */
@RunWith(RobolectricTestRunner.class)
public class WidgetFragmentTest {
    @Rule
    public final Jobs server = new Jobs();

    private static RecyclerView shown(Fragment page) throws Exception {
        Jobs.waitFor(() -> page.getView() != null && ((RecyclerView) page.requireView().findViewById(R.id.rvWidget)).getChildCount() > 0);
        return page.requireView().findViewById(R.id.rvWidget);
    }

    /** The first view of [id] under [view], depth first as findViewById looks, leaving [list]'s cards out. */
    private static View outside(View view, View list, int id) {
        if (view == list) return null;
        if (view.getId() == id) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = outside(((ViewGroup) view).getChildAt(i), list, id);
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void categoriesShowTheirWidgetsAndATapOpensTheDetail() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        WidgetFragment fragment = new WidgetFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        TabLayout tabs = fragment.requireView().findViewById(R.id.tbCategory);
        Jobs.waitFor(() -> tabs.getTabCount() > 0);
        assertEquals(9, tabs.getTabCount());
        TextView title = tabs.getTabAt(1).getCustomView().findViewById(R.id.tvTabItem);
        assertEquals("Picture", title.getText().toString());

        ViewPager2 pager = fragment.requireView().findViewById(R.id.vpCategory);
        RecyclerView widgets = shown(((ViewPagerFragmentAdapter) pager.getAdapter()).createFragment(1));
        // each picture widget gets its editor, which the detail makes from the widget's code
        for (Object w : ((BaseQuickAdapter<?, ?>) widgets.getAdapter()).getData()) {
            assertNotNull(WidgetViewFactory.INSTANCE.createEditProvider(((WidgetInfoBean) w).toMyAppWidgetPo()));
        }
        TextView name = widgets.getChildAt(1).findViewById(R.id.tvName);
        assertEquals("Picture Wall Simple 42", name.getText().toString());
        widgets.getChildAt(1).performClick();
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertEquals(WidgetDetailAct.class.getName(), detail.getComponent().getClassName());
    }

    /** As MyAppWidgetAct makes its super widgets' tab: the category's code is a hidden string (blank), as served. */
    @Test
    public void superWidgetsOpenTheirPreviewPage() throws Exception {
        WidgetCategoryFragment page = new WidgetCategoryFragment();
        page.setCategoryCode("");
        page.setDirectLaunch(true);
        AppCompatActivity host = Jobs.host(page);
        RecyclerView supers = shown(page);
        for (Object w : ((BaseQuickAdapter<?, ?>) supers.getAdapter()).getData()) {
            assertNotNull(WidgetViewFactory.INSTANCE.createDetailView(host, (WidgetInfoBean) w));
        }
        supers.getChildAt(0).performClick();
        assertEquals(SuperWidgetDetailAct.class.getName(), Jobs.nextStarted().getComponent().getClassName());
    }

    /** The AirPods page stops on a hidden colour on this SDK (AirpodsMainAct.kt:98); the styles it then asks for are served. */
    @Test
    public void airpodsPageGetsTheServedStyles() throws Exception {
        AirpodsMainAct.Companion.startWithExtra(Robolectric.setupActivity(android.app.Activity.class), "", "");
        Intent open = Jobs.nextStarted();
        assertThrows(StringIndexOutOfBoundsException.class, () -> Robolectric.buildActivity(AirpodsMainAct.class, open).setup());
        List<AirpodsItem> styles = new ArrayList<>();
        WidgetCategoryPresenter presenter = new WidgetCategoryPresenter();
        presenter.setAirpodsCallback(new WidgetDataCallback() {
            public void onItemsLoaded(ArrayList<AirpodsItem> items) { styles.addAll(items); }
            public void onCountChanged(int count) { }
            public void accept(int level) { }
        });
        presenter.fetchAirpodsWidgets();
        Jobs.waitFor(() -> !styles.isEmpty());
        assertEquals(2, styles.size());
        assertEquals(AirpodsStyleEnum.Xiao, styles.get(0).getStyle());
    }

    /** The worker calendar 2x2, drawn as the widget lists draw a saved widget: its title takes the day's place in its root. */
    @Test
    public void workerCalendarTwoByTwoPlacesItsTitleForTheDay() {
        AbstractWidgetConfigPage page = drawn(WidgetType.Calendar_Worker_22);
        ViewGroup.MarginLayoutParams title = (ViewGroup.MarginLayoutParams) page.requireRootView().findViewById(R.id.tvTitle).getLayoutParams();
        assertTrue(title.getMarginStart() > 0 && title.topMargin > 0);
    }

    /** A memorial repeated monthly on yesterday's day of the month, set as its setting view sets it: it counts to next month's. */
    @Test
    public void monthlyMemorialWhoseDayHasPassedCountsToNextMonth() {
        AbstractWidgetConfigPage page = drawn(WidgetType.Memorial_Love_22);
        EditConfig.MemorialDaySetting setting = (EditConfig.MemorialDaySetting) page.getEditConfigs().get(1);
        setting.setCycleTime(2);
        setting.setTime(System.currentTimeMillis() - 24 * 60 * 60 * 1000L);
        page.dismissDialog();
        TextView days = page.requireRootView().findViewById(R.id.tvDayNumber);
        assertTrue(Integer.parseInt(days.getText().toString()) > 1); // not yesterday's, one day ago
    }

    /**
     * The detail's list of widgets, set up as WidgetDetailAct.initView and onWidgetsLoaded do (the page itself stops on a
     * hidden colour of its config layout, SpecialEffectsSelectView.kt:42): each widget is drawn in its item's card, at
     * the card's size, the first card centred. The adapter picks the 4x2 and 4x4 items by categories it names coded; the
     * test gives those widgets the same literals, and the 2x2 the blank category that every widget gets at run time.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void detailListDrawsAWidgetOfEachSizeInItsCard() throws Exception {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new GalleryLayoutManager(host, 0, false));
        new PagerSnapHelper().attachToRecyclerView(list);
        WidgetDetailListAdapter adapter = new WidgetDetailListAdapter();
        list.setAdapter(adapter);
        host.setContentView(list);
        WidgetType[] types = {WidgetType.Picture_Carousel_Normal_22, WidgetType.Picture_Carousel_Normal_42, WidgetType.Picture_Carousel_Normal_44};
        String[] categories = {"", Strings.decrypt("DBJlWKIwEdkWGU+gYg=="), Strings.decrypt("DBJlWKIwCdEMGkLIYg==")};
        int[][] cardsDp = {{130, 130}, {274, 130}, {276, 276}};
        List<AbstractWidgetConfigPage> widgets = new ArrayList<>();
        for (int i = 0; i < types.length; i++) {
            ExecEntity entity = new ExecEntity();
            entity.setCode(types[i].getCode());
            entity.setCategory(categories[i]);
            AbstractWidgetConfigPage page = WidgetViewFactory.INSTANCE.createEditProvider(entity);
            page.setWidgetScene(WidgetProviderScene.WIDGET_DETAIL);
            widgets.add(page);
        }
        adapter.setNewData(widgets);
        float density = host.getResources().getDisplayMetrics().density;
        for (int i = 0; i < types.length; i++) {
            int position = i;
            list.scrollToPosition(position);
            Jobs.waitFor(() -> list.getLayoutManager().findViewByPosition(position) != null && !list.isLayoutRequested());
            View card = list.getLayoutManager().findViewByPosition(position);
            WidgetScaleLayout container = card.findViewById(R.id.container);
            View widget = widgets.get(i).getRootView();
            assertSame(container, widget.getParent());
            assertTrue(widget.getWidth() > 0 && widget.getHeight() > 0);
            assertEquals(Math.round(cardsDp[i][0] * density), container.getWidth());
            assertEquals(Math.round(cardsDp[i][1] * density), container.getHeight());
            if (i == 0) assertEquals((list.getWidth() - card.getWidth()) / 2, card.getLeft());
        }
    }

    /**
     * The widget detail page on a phone's screen, opened as the Widgets tab opens it. Its window stops on a hidden colour
     * of its config layout (SpecialEffectsSelectView.kt:42); past it, its own onWidgetsLoaded fills the list (each card
     * 2x2 at run time: the category is a hidden string). The list's cards are on screen at their size, a finger's swipe
     * on the list makes the next widget current and writes its name in the page's own title, not in the memorial card's
     * tvTitle (the page looks both up by id), and Save, by a finger, applies that widget's config. Add to desktop
     * stays hidden here: the page's mode is the blank MODE_ADD, and the host can't pin widgets.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void detailPageListIsOnScreenAndASwipeMakesAWidgetCurrent() throws Exception {
        List<WidgetInfoBean> widgets = new ArrayList<>();
        for (WidgetType type : new WidgetType[]{WidgetType.Memorial_Love_22, WidgetType.Picture_Carousel_Normal_42, WidgetType.Picture_Carousel_Normal_44}) {
            widgets.add(new Gson().fromJson("{widgetCode:'" + type.getCode() + "',widgetName:'" + type.name() + "',vipStatus:2}", WidgetInfoBean.class));
        }
        WidgetDetailAct.Companion.startWithWidgetInfo(Robolectric.setupActivity(android.app.Activity.class), "", widgets.get(0));
        ActivityController<WidgetDetailAct> controller = Robolectric.buildActivity(WidgetDetailAct.class, Jobs.nextStarted());
        assertThrows(InflateException.class, controller::setup);
        WidgetDetailAct page = controller.get();
        page.onWidgetsLoaded(widgets);
        RecyclerView list = page.findViewById(R.id.rcvList);
        View root = list.getRootView();
        Jobs.waitFor(() -> list.getChildCount() > 1 && !list.isLayoutRequested() && list.getScrollState() == RecyclerView.SCROLL_STATE_IDLE);
        int[] at = new int[2];
        View card = list.getLayoutManager().findViewByPosition(0);
        card.getLocationInWindow(at);
        assertTrue(at[0] >= 0 && at[0] + card.getWidth() <= root.getWidth() && at[1] >= 0 && at[1] + card.getHeight() <= root.getHeight());
        assertEquals(Math.round(130 * root.getResources().getDisplayMetrics().density), card.getHeight());

        TextView title = (TextView) outside(root, list, R.id.tvTitle), cardTitle = card.findViewById(R.id.tvTitle);
        String cardText = cardTitle.getText().toString();
        assertNotEquals(WidgetType.Picture_Carousel_Normal_42.name(), title.getText().toString());
        float x = at[0] + card.getWidth() / 2f, y = at[1] + card.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) root.dispatchTouchEvent(MotionEvent.obtain(down, down + 10 * i, MotionEvent.ACTION_MOVE, x - 25 * i, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(down, down + 100, MotionEvent.ACTION_UP, x - 250, y, 0));
        // the next widget becomes current; then its config layout, never filled past the hidden colour, stops
        assertThrows(NullPointerException.class, () -> Jobs.waitFor(() -> false));
        assertEquals(WidgetType.Picture_Carousel_Normal_42.name(), title.getText().toString());
        assertEquals(cardText, cardTitle.getText().toString());

        assertFalse(page.getWidgetList().get(1).getDataSource().hasConfig());
        Jobs.tap(page.findViewById(R.id.abSaveToMyWidget));
        assertTrue(page.getWidgetList().get(1).getDataSource().hasConfig());
    }

    /** A widget drawn as the widget lists draw a saved widget. */
    private static AbstractWidgetConfigPage drawn(WidgetType type) {
        Application app = RuntimeEnvironment.getApplication();
        ExecEntity entity = new ExecEntity();
        entity.setCode(type.getCode());
        AbstractWidgetConfigPage page = WidgetViewFactory.INSTANCE.createEditProvider(entity);
        page.createView(app, new FrameLayout(app));
        page.initView(app);
        return page;
    }
}
