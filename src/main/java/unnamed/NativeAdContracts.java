/*
 * Groups the contracts for a native ad view: AdLoader2 drives loading and binding, AdStyle
 * supplies layout and text appearance values, and AdTextFormatter checks views and text. The
 * interfaces meet in AdLoader2, which takes an AdTextFormatter through setCallback and reads or
 * applies an AdStyle through setStyle, getStyle and withStyle. Only signatures are declared here;
 * all behaviour belongs to implementations.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.LayoutRes;
import androidx.annotation.StringRes;

/**
 * 原生广告相关接口定义集合
 */
public final class NativeAdContracts {

    /**
     * Private constructor keeps other classes from instantiating this holder of nested interfaces.
     */
    private NativeAdContracts() {
    }

    /**
     * 广告加载器接口
     */
    public interface AdLoader2 {

        /**
         * @return 加载器实例
         */
        AdLoader2 getLoader();

        void init(Context t);

        void reset();

        void setLayout(@LayoutRes int layoutResId);


        void bindView(View view, int position);

        void detachView(View view);

        void setAutoRefresh(boolean autoRefresh);

        void setCount(int count);

        /**
         * Despite its name, the parameter is the AdTextFormatter used for view and text checks.
         */
        void setCallback(AdTextFormatter formatter);

        void logFormatted(String template, Object... args);

        void attachView(View view);

        void setTitle(String title);

        void setStyle(AdStyle style);

        /**
         * 获取广告加载器样式
         */
        AdStyle getStyle();

        /**
         * @param ID    字符串资源ID
         * @param args  格式化参数
         */
        void showMessage(@StringRes int ID, Object... args);

        /**
         * Returns an AdLoader2 so calls can be chained; whether that is the same instance is left
         * to the implementation.
         */
        AdLoader2 withStyle(AdStyle adStyle);

        void cancel();
    }

    /**
     * 广告样式
     */
    public interface AdStyle {
        /**
         * Padding as an int array; the contract fixes neither its length nor its order.
         */
        int[] getPadding();

        /** 获取背景 Drawable */
        Drawable getBackground();

        int getMaxLines();

        int getMinHeight();

        int getMinWidth();

        /** 获取文字颜色 */
        @ColorInt
        int getTextColor();

        TextUtils.TruncateAt getEllipsize();

        float getTextSize();

        @ColorInt
        int getHintColor();

        /** 获取字体 */
        Typeface getTypeface();

        int getGravity();

        int getLineSpacing();

        int getMarginTop();

        float getLetterSpacing();

        int getIconSize();
    }

    /**
     * 广告文本处理
     */
    public interface AdTextFormatter {

        /**
         * @param view 要检查的视图
         */
        boolean shouldShow(View view);

        /**
         * @param text 待校验文本内容
         */
        boolean isValid(String text);

        /**
         * @param originalText 原始文本
         * @return 处理后的文本
         */
        String formatText(String originalText);
    }
}
