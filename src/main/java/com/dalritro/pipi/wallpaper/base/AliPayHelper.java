/*
 * The constructor registers the helper with the context's lifecycle only when the context is a
 * LifecycleOwner; any other context gets no callbacks from it. Before a resume can trigger the
 * order check, a product must be set through setProduct or one of its aliases, and PayManager's
 * pay-in-progress flag must be on. release() clears the product and the callback, so later resumes
 * do nothing.
 */
package com.dalritro.pipi.wallpaper.base;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.dalritro.pipi.wallpaper.vip.bean.VipProductBean;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import unnamed.PayCallback2;

/**
 * Follows an auto-renewal product signed through Alipay: when the page comes back from Alipay while the sign is
 * pending, it asks the server whether the order went through (PayManager.checkOrder4Ali), and on success runs the
 * page's finish callback.
 */
public class AliPayHelper implements LifecycleEventObserver {
    private final Context context;
    private VipProductBean product;
    private EventHelper eventHelper;
    private Function0<Unit> onFinish;

    public AliPayHelper(Context context) {
        this.context = context;
        if (context instanceof LifecycleOwner) {
            ((LifecycleOwner) context).getLifecycle().addObserver(this);
        }
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner owner, @NonNull Lifecycle.Event event) {
        // A check runs only if all four conditions hold: the event is a resume, a product is set,
        // PayManager reports a payment in progress, and there is an Activity to hand to
        // checkOrder4Ali.
        if (event != Lifecycle.Event.ON_RESUME || product == null || !PayManager.INSTANCE.isPayInProgress() || !(context instanceof Activity)) {
            return;
        }
        try {
            PayManager.INSTANCE.checkOrder4Ali((Activity) context, product, eventHelper, new PayCallback2<Integer, Integer>() {
                @Override
                public void onSuccess(Integer result) {
                    // Clearing the flag before the callback means the next resume returns early
                    // instead of checking the same order again.
                    PayManager.INSTANCE.setPayInProgress(false);
                    if (onFinish != null) {
                        onFinish.invoke();
                    }
                }

                // A failed check leaves the in-progress flag on, so the next resume asks the
                // server again.
                @Override
                public void onFailure(Integer result) {
                }
            });
        } catch (Exception e) {
            // An exception from the check is printed and dropped, and the page stays as it is.
            e.printStackTrace();
        }
    }

    /** The auto-renewal product being signed. */
    public void setProduct(VipProductBean product) {
        this.product = product;
    }

    /**
     * startPay, startAliPay, payWithAli and pay only record the product; none of them starts a
     * payment.
     */
    public void startPay(VipProductBean product) {
        setProduct(product);
    }

    public void startAliPay(VipProductBean product) {
        setProduct(product);
    }

    public void payWithAli(VipProductBean product) {
        setProduct(product);
    }

    public void pay(VipProductBean product) {
        setProduct(product);
    }

    public EventHelper getEventHelper() {
        return eventHelper;
    }

    public void setEventHelper(EventHelper eventHelper) {
        this.eventHelper = eventHelper;
    }

    public void init(EventHelper eventHelper) {
        setEventHelper(eventHelper);
    }

    public Function0<Unit> getOnFinish() {
        return onFinish;
    }

    public void setOnFinish(Function0<Unit> onFinish) {
        this.onFinish = onFinish;
    }

    /**
     * setOnFinished, setCloseCallback and setOnDismiss are aliases of setOnFinish, and whichever
     * was called last wins.
     */
    public void setOnFinished(Function0<Unit> onFinish) {
        setOnFinish(onFinish);
    }

    public void setCloseCallback(Function0<Unit> onFinish) {
        setOnFinish(onFinish);
    }

    public void setOnDismiss(Function0<Unit> onFinish) {
        setOnFinish(onFinish);
    }

    /**
     * The lifecycle observer stays registered; after this call a resume stops at the null-product
     * check.
     */
    public void release() {
        product = null;
        onFinish = null;
    }

    public void close() {
        release();
    }
}
