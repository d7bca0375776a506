/*
 * A changeable holder for one payment. It is built with the activity and the product, then filled
 * through setters before it is handed on. Several differently named getters and setters read and
 * write the same field, so a value set under one name is seen under all its aliases. Only the
 * activity is fixed at construction.
 */
package unnamed;

import android.app.Activity;
import android.widget.CheckBox;

import com.dalritro.pipi.wallpaper.base.AliPayHelper;
import com.dalritro.pipi.wallpaper.base.EventHelper;
import com.dalritro.pipi.wallpaper.base.bean.BeanType;
import com.dalritro.pipi.wallpaper.base.enum_class.PayType;
import com.dalritro.pipi.wallpaper.vip.bean.VipProductBean;

/** What one payment needs: the activity, the product, the pay type, the event data and the callback of its end. */
public class PayArg {
    /**
     * Fixed for the object's life; getActivity, activity and getContext all return it.
     */
    private final Activity activity;
    /**
     * Replaced through setProduct or setGoodsInfo; getProduct, getGoods, getVipProduct and
     * goodsInfo all read this one field.
     */
    private VipProductBean product;
    /**
     * Alipay unless setPayType changes it; getPayMode reads the same value.
     */
    private PayType payType = PayType.ALI;
    /**
     * Written by both setEventHelper and setHelper, so the later call wins; null until one is
     * called.
     */
    private EventHelper eventHelper;
    /**
     * Set through setCallback or setPayCallback, which share this field; null until one of them is
     * called.
     */
    private PayCallback2<Integer, Integer> commonCallBack;
    /**
     * Starts true; only setNeedDetain changes it.
     */
    private boolean needDetain = true;
    /**
     * Written by setCheckBox and setAgreeBox alike and read by both getters; null until one is
     * set.
     */
    private CheckBox checkBox;
    /**
     * Read by both aliPayHelper and getAliPayHelper; null until setAliPayHelper is called.
     */
    private AliPayHelper aliPayHelper;
    /**
     * Starts as a non-null string, so getExtra returns null only after setExtra is given null;
     * buildExtra makes a value for it.
     */
    private String extra = "";

    public PayArg(Activity activity, VipProductBean product) {
        this.activity = activity;
        this.product = product;
    }

    /** The extra data of an order that unlocks one item: its kind and id. */
    public static String buildExtra(BeanType beanType, String execId) {
        // Joins the kind's code and the id with an underscore: a code of 3 and an id of "42" give
        // "3_42".
        return beanType.getCode() + "_" + execId;
    }

    public Activity getActivity() {
        return activity;
    }

    public Activity activity() {
        return activity;
    }

    public Activity getContext() {
        return activity;
    }

    public VipProductBean getProduct() {
        return product;
    }

    public void setProduct(VipProductBean product) {
        this.product = product;
    }

    public VipProductBean getGoods() {
        return product;
    }

    public VipProductBean getVipProduct() {
        return product;
    }

    public VipProductBean goodsInfo() {
        return product;
    }

    public void setGoodsInfo(VipProductBean product) {
        this.product = product;
    }

    public PayType getPayType() {
        return payType;
    }

    public void setPayType(PayType payType) {
        this.payType = payType;
    }

    public PayType getPayMode() {
        return payType;
    }

    public EventHelper getEventHelper() {
        return eventHelper;
    }

    public void setEventHelper(EventHelper eventHelper) {
        this.eventHelper = eventHelper;
    }

    public void setHelper(EventHelper eventHelper) {
        this.eventHelper = eventHelper;
    }

    public PayCallback2<Integer, Integer> getCommonCallBack() {
        return commonCallBack;
    }

    public void setCallback(PayCallback2<Integer, Integer> callback) {
        this.commonCallBack = callback;
    }

    public void setPayCallback(PayCallback2<Integer, Integer> callback) {
        this.commonCallBack = callback;
    }

    public boolean getNeedDetain() {
        return needDetain;
    }

    public void setNeedDetain(boolean needDetain) {
        this.needDetain = needDetain;
    }

    public CheckBox getCheckBox() {
        return checkBox;
    }

    public void setCheckBox(CheckBox checkBox) {
        this.checkBox = checkBox;
    }

    public CheckBox getAgreeBox() {
        return checkBox;
    }

    public void setAgreeBox(CheckBox checkBox) {
        this.checkBox = checkBox;
    }

    public AliPayHelper aliPayHelper() {
        return aliPayHelper;
    }

    public AliPayHelper getAliPayHelper() {
        return aliPayHelper;
    }

    public void setAliPayHelper(AliPayHelper aliPayHelper) {
        this.aliPayHelper = aliPayHelper;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
