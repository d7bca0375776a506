package com.dalritro.pipi.wallpaper.base.pay.dialog;

import static com.dalritro.pipi.wallpaper.vip.GrantVipActTest.find;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.GsonUtils;
import com.dalritro.pipi.wallpaper.R;
import com.dalritro.pipi.wallpaper.base.PayManager;
import com.dalritro.pipi.wallpaper.base.PayManager4;
import com.dalritro.pipi.wallpaper.base.PayManager5;
import com.dalritro.pipi.wallpaper.testing.Jobs;
import com.dalritro.pipi.wallpaper.vip.bean.VipProductBean;
import com.yao.guang.base.services.function.FunctionInnerBuy;

import java.lang.reflect.Proxy;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import kotlin.Unit;
import unnamed.DialogHelper;
import unnamed.PayArg;
import unnamed.PayResult;
import unnamed.ServiceLocator;
import unnamed.SuccessCallback;

/**
 * Signing an auto-renewal product: the agreement, then the rules, whose agree button waits out a countdown before the
 * sign is asked for. PayManager.startPay shows the agreement only for Alipay, which can't count as installed here (its
 * package name is hidden, blank), so the agreement is shown as startPay shows it; so is the offer that PayManager.detainUser
 * shows when an Alipay payment fails, which counts down its last minutes.
 */
@RunWith(RobolectricTestRunner.class)
public class AutoRenewalDialogsTest {

    @Rule
    public final Jobs jobs = new Jobs();

    private AutoRenewalProxyDialog showAgreement(Activity activity) {
        VipProductBean product = GsonUtils.fromJson("{\"showGoodsId\":\"1\",\"showGoodsName\":\"Month\",\"signType\":1}", VipProductBean.class);
        PayArg arg = new PayArg(activity, product);
        AutoRenewalProxyDialog dialog = new AutoRenewalProxyDialog(arg, new PayManager4(arg));
        new DialogHelper.Builder(activity).setCancelable(false).setDialog(dialog).show();
        return dialog;
    }

    @Test
    public void rulesCountDownBeforeTheSignAndClosingSignsNothing() throws Exception {
        // the billing answers paid: set by this test alone, and put back after
        FunctionInnerBuy billing = ServiceLocator.get(FunctionInnerBuy.class);
        ServiceLocator.register(FunctionInnerBuy.class, (FunctionInnerBuy) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{FunctionInnerBuy.class}, (proxy, method, args) -> {
                    if (method.getName().equals("requestPayOrder")) {
                        PayResult result = new PayResult();
                        result.setOrderNo("sign-1");
                        ((SuccessCallback<PayResult>) args[1]).onSuccess(result);
                    }
                    return null;
                }));
        try {
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            View decor = activity.getWindow().getDecorView();
            showAgreement(activity).findViewById(R.id.ivClose).performClick();
            Jobs.waitFor(() -> find(decor, AutoRenewalProxyDialog.class) == null);
            assertNull(find(decor, SubscriptionRuleDialog.class));

            showAgreement(activity).findViewById(R.id.btnAgree).performClick();
            Jobs.waitFor(() -> find(decor, SubscriptionRuleDialog.class) != null);
            View agree = find(decor, SubscriptionRuleDialog.class).findViewById(R.id.tvAgree);
            assertFalse(agree.isEnabled());
            Jobs.waitFor(agree::isEnabled); // three seconds by default
            assertFalse(PayManager.INSTANCE.isPayInProgress());
            agree.performClick();
            assertTrue(PayManager.INSTANCE.isPayInProgress()); // the sign's order waits for the answer of Alipay
        } finally {
            ServiceLocator.register(FunctionInnerBuy.class, billing);
        }
    }

    @Test
    public void detainOfferCountsDownAndItsCountGoesAtTheEnd() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        VipProductBean product = GsonUtils.fromJson("{\"showGoodsId\":\"1\",\"showGoodsName\":\"Month\",\"showAmount\":\"9.9\",\"freeDay\":3}", VipProductBean.class);
        PayArg arg = new PayArg(activity, product);
        PayFailedDetainDialog dialog = new PayFailedDetainDialog(arg, new PayManager5(arg, type -> Unit.INSTANCE));
        dialog.setCount(2); // the offer's last two seconds
        new DialogHelper.Builder(activity).setCancelable(false).setDialog(dialog).show();
        TextView count = dialog.findViewById(R.id.tvCountInfo);
        View next = dialog.findViewById(R.id.tvInfo);
        Jobs.waitFor(() -> count.getText().length() > 0);
        int top = count.getTop();
        // at the end the count goes and the line under it takes its place
        Jobs.waitFor(() -> count.getVisibility() == View.GONE && next.getTop() == top);
    }
}
