/*
 * Holds one VIP product as the server sends it: shown name, price texts and notes, discount data,
 * the pay channels that may pay for it, and its sign and free-day numbers. Only getters are
 * declared, apart from the public pay4Second flag, so values come in from outside the class's
 * code. @Keep keeps the class and its members from being renamed or removed by shrinking.
 */
package com.dalritro.pipi.wallpaper.vip.bean;

import androidx.annotation.Keep;

import java.util.ArrayList;

/** A VIP product of the server's product list: what the pay sheet shows and what an order buys. */
@Keep
public class VipProductBean {
    private String showGoodsId;
    private String showGoodsName;
    private String showAmount;
    private String showDayAmountStr;
    private String showDoc;
    private String goodsExtDoc;
    private String originAmount;
    private String originAmountDoc;
    /**
     * discountAmount is one amount object, while discountList holds several entries that pair a
     * goods id with a discount id.
     */
    private DiscountAmount discountAmount;
    private ArrayList<Discount> discountList;
    private String commodityProperty;
    private String commodityAttention;
    /**
     * PayTypeViewHelper.setBean reads each entry's channelCode; when this list is null it returns
     * early and leaves the pay options as they were.
     */
    private ArrayList<PayChannel> payChannel;
    /**
     * These ints have no null state and read 0 when never set.
     */
    private int signType;
    private int type;
    private int freeDay;
    private int freeDayType;
    /** Set once the auto-renewal sign is done and the order is paid a second time. */
    public boolean pay4Second;

    public String getShowGoodsId() {
        return showGoodsId;
    }

    public String getShowGoodsName() {
        return showGoodsName;
    }

    public String getShowAmount() {
        return showAmount;
    }

    public String getShowDayAmountStr() {
        return showDayAmountStr;
    }

    public String getShowDoc() {
        return showDoc;
    }

    public String getGoodsExtDoc() {
        return goodsExtDoc;
    }

    public String getOriginAmount() {
        return originAmount;
    }

    public String getOriginAmountDoc() {
        return originAmountDoc;
    }

    public DiscountAmount getDiscountAmount() {
        return discountAmount;
    }

    public ArrayList<Discount> getDiscountList() {
        return discountList;
    }

    public String getCommodityProperty() {
        return commodityProperty;
    }

    public int getSignType() {
        return signType;
    }

    public int getType() {
        return type;
    }

    public int getFreeDay() {
        return freeDay;
    }

    public int getFreeDayType() {
        return freeDayType;
    }

    public String getCommodityAttention() {
        return commodityAttention;
    }

    public ArrayList<PayChannel> getPayChannel() {
        return payChannel;
    }

    public boolean isPay4Second() {
        return pay4Second;
    }

    /**
     * Pairs an actualGoodsId with a discountId; the long id reads 0 when never set.
     */
    @Keep
    public static class Discount {
        private String actualGoodsId;
        private long discountId;

        public String getActualGoodsId() {
            return actualGoodsId;
        }

        public long getDiscountId() {
            return discountId;
        }
    }

    /**
     * Only channelCode is kept; it is compared with PayType.code when the pay options are
     * narrowed.
     */
    @Keep
    public static class PayChannel {
        private int channelCode;

        public int getChannelCode() {
            return channelCode;
        }
    }

    /**
     * Wraps one amount as text, like the product's other amounts.
     */
    @Keep
    public static class DiscountAmount {
        private String amount;

        public String getAmount() {
            return amount;
        }
    }
}
