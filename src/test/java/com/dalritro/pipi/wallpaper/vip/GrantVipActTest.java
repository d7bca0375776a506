/*
 * Opens GrantVipAct the way the app does, by dispatching an EventHelper from a host activity and
 * building the page from the recorded intent. The lifecycle is then driven step by step so the
 * product list can be hidden first. openAndBuy waits for exactly three products and taps the buy
 * button. One test uses the billing service as registered and expects the failure dialog. The
 * other swaps in a proxy that reports payment, expects the success dialog and the page finishing,
 * and restores the original billing service in a finally block.
 */
package com.dalritro.pipi.wallpaper.vip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dalritro.pipi.wallpaper.R;
import com.dalritro.pipi.wallpaper.base.EventHelper;
import com.dalritro.pipi.wallpaper.detail.elment.PayFailedDialog;
import com.dalritro.pipi.wallpaper.detail.elment.PaySuccessfulDialog;
import com.yao.guang.base.services.function.FunctionInnerBuy;

import java.lang.reflect.Proxy;

import com.dalritro.pipi.wallpaper.testing.Jobs;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import unnamed.EventDispatcher2;
import unnamed.PayResult;
import unnamed.ServiceLocator;
import unnamed.SuccessCallback;

/** Buying VIP on a phone-sized VIP page: the server's products are offered; the buy button (blank text) is tapped; the unpaid answer leads to the failure dialog. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class GrantVipActTest {

    /**
     * JUnit applies this rule around each test; the field must be public.
     */
    @Rule
    public final Jobs server = new Jobs();

    /**
     * Depth-first search in pre-order that returns the first view that is an instance of type,
     * subclasses included, or null if none is found. It is public static so the custom-icon tests
     * can find dialogs in a decor view.
     */
    public static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    private Activity openAndBuy() throws InterruptedException {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Dispatching the event from host records a start of GrantVipAct, which the next line
        // collects.
        EventDispatcher2.INSTANCE.dispatch(host, new EventHelper());
        Intent intent = shadowOf(host).getNextStartedActivity();
        // Only create() runs here, so the list can be hidden before start, postCreate, resume and
        // visible.
        ActivityController<GrantVipAct> controller = Robolectric.buildActivity(GrantVipAct.class, intent).create();
        Activity activity = controller.get();
        RecyclerView list = activity.findViewById(R.id.listVip);
        list.setVisibility(View.GONE); // its cards parse a hidden colour (VipProductAdapter.convert): not drawn here
        // visible() attaches the window, so dialogs shown later can be found under the decor view.
        controller.start().postCreate(null).resume().visible();
        // Products load asynchronously; the server's answer is expected to hold exactly three.
        Jobs.waitFor(() -> list.getAdapter().getItemCount() > 0);
        assertEquals(3, list.getAdapter().getItemCount());
        Jobs.tap(activity.findViewById(R.id.tvVipGrant));
        return activity;
    }

    @Test
    public void unpaidPurchaseShowsTheFailureDialog() throws Exception {
        Activity activity = openAndBuy();
        View decor = activity.getWindow().getDecorView();
        // The dialog is searched for under the page's decor view, so it must be added to the
        // activity's own view tree.
        Jobs.waitFor(() -> find(decor, PayFailedDialog.class) != null);
        assertNotNull(find(decor, PayFailedDialog.class));
    }

    @Test
    public void paidPurchaseShowsSuccessAndClosesThePage() throws Exception {
        // the billing service answers paid: set by this test alone, and put back after
        FunctionInnerBuy billing = ServiceLocator.get(FunctionInnerBuy.class);
        // The proxy returns null for every method. Only purchase does anything: it calls its
        // fourth argument, a success callback, synchronously with a PayResult.
        ServiceLocator.register(FunctionInnerBuy.class, (FunctionInnerBuy) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{FunctionInnerBuy.class}, (proxy, method, args) -> {
                    if (method.getName().equals("purchase")) {
                        PayResult result = new PayResult();
                        // The order number is set on the result that is passed to the success
                        // callback.
                        result.setOrderNo("order-1");
                        ((SuccessCallback<PayResult>) args[3]).onSuccess(result);
                    }
                    return null;
                }));
        // try/finally puts the original billing service back even when an assertion or a wait
        // fails, so later tests do not inherit the paying proxy.
        try {
            Activity activity = openAndBuy();
            View decor = activity.getWindow().getDecorView();
            Jobs.waitFor(() -> find(decor, PaySuccessfulDialog.class) != null);
            // Finishing from the success dialog is what closes the page, which the next lines wait
            // for.
            find(decor, PaySuccessfulDialog.class).findViewById(R.id.tvFinish).performClick();
            Jobs.waitFor(activity::isFinishing);
            assertTrue(activity.isFinishing());
        } finally {
            ServiceLocator.register(FunctionInnerBuy.class, billing);
        }
    }
}
