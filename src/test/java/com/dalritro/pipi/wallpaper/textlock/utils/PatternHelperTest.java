/*
 * Checks PatternHelper's setting and checking rules by feeding it lists of cell numbers and
 * recording every LockViewState it reports. Setting needs the same pattern drawn twice. A pattern
 * saved by one helper then unlocks a new helper only when drawn in the same order, and wrong tries
 * bring up the forgot link.
 */
package com.dalritro.pipi.wallpaper.textlock.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.blankj.utilcode.util.Utils;
import com.dalritro.pipi.wallpaper.textlock.widget.LockViewState;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import kotlin.Unit;

/** The text lock's pattern rules: set twice to save, then unlock with the saved pattern only. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PatternHelperTest {
    /**
     * Each test gets its own list, because JUnit makes a new instance for each test, so the
     * assertions see only that test's states, in the order they were reported.
     */
    private final List<LockViewState> states = new ArrayList<>();

    @Before
    public void setUp() {
        // The blankj utilities need an application registered before any of them is used.
        Utils.init(RuntimeEnvironment.getApplication());
    }

    /**
     * The callback is a Kotlin function returning Unit, hence the lambda returns Unit.INSTANCE.
     */
    private void set(PatternHelper helper, Integer... cells) {
        helper.validateForSetting(Arrays.asList(cells), state -> {
            states.add(state);
            return Unit.INSTANCE;
        });
    }

    private void check(PatternHelper helper, Integer... cells) {
        helper.validateForChecking(Arrays.asList(cells), state -> {
            states.add(state);
            return Unit.INSTANCE;
        });
    }

    @Test
    public void patternDrawnTwiceIsSavedAndUnlocksOnlyWithItself() {
        PatternHelper setting = new PatternHelper();
        set(setting, 1, 2, 3);
        assertTrue(setting.isFirstDrawn());
        assertFalse(setting.isUnlocked());
        set(setting, 1, 2, 3);
        assertTrue(setting.isUnlocked());

        PatternHelper lock = new PatternHelper();
        // The same cells in reverse order fail, so the order of the cells counts, not just which
        // cells are drawn.
        check(lock, 3, 2, 1);
        assertFalse(lock.isCheckPassed());
        check(lock, 1, 2, 3);
        assertTrue(lock.isCheckPassed());
        assertEquals(Arrays.asList(LockViewState.FINISH_DRAW_LINE_FOR_FIRST, LockViewState.FINISH_DRAW_LINE_FOR_SECOND,
                LockViewState.ERROR_UNLOCK, LockViewState.FINISH_UNLOCK), states);
    }

    @Test
    public void tooShortOrDifferentSecondPatternIsRefused() {
        PatternHelper helper = new PatternHelper();
        set(helper, 4);
        assertFalse(helper.isFirstDrawn());
        // A one-cell pattern is refused silently: no state is reported and it does not count as
        // the first draw.
        assertTrue(states.isEmpty());

        set(helper, 1, 5, 9);
        set(helper, 1, 5, 7);
        // Here 1,5,9 becomes the first draw and 1,5,7 differs in its last cell, so nothing is
        // saved.
        assertFalse(helper.isUnlocked());
        assertEquals(LockViewState.ERROR_DRAW_LINE_FOR_SECOND, states.get(states.size() - 1));
    }

    @Test
    public void forgotLinkShowsAfterTwoWrongTries() {
        PatternHelper lock = new PatternHelper();
        check(lock, 9);
        assertFalse(lock.isShowForgot());
        check(lock, 7, 8, 9);
        assertTrue(lock.isShowForgot());
    }
}
