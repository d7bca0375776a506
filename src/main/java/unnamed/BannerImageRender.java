/*
 * Shows an ad inside a banner container, either by loading the ad's first image URL into an
 * ImageView that may have rounded corners, or by adding the ad's own view. For image ads, the
 * loaded bitmap is posted to the container. showBitmap then sets the container's height from its
 * width and the bitmap's ratio, and waits for the ImageView's first layout if the container has no
 * width yet. For an ad's own view, a global layout listener resizes the container (video mode 0)
 * or the inner media view (mode 1) once sizes are known. A failed image load is retried once,
 * counted by loadCount.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.yao.guang.pack.view.RoundImageView;
import com.yao.guang.pack.view.banner_render.ImageStyle;
import com.yao.guang.pack.view.banner_render.VideoMode;
import com.yao.guang.pack.view.media.MediaViewLayout;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class BannerImageRender extends BaseBannerRender {
    public final static String TAG = StringDecoder.decrypt("");

    /**
     * When imageStyle equals this value, the image and bitmap sizing uses its adaptive rules; any
     * other style takes the other branches.
     */
    public final static int DEFAULT_SOURCE_TYPE = 1;

    /**
     * Every view is added here, its width drives each height calculation, and its layout params
     * height is overwritten by fitImageAspect and showBitmap.
     */
    public ViewGroup container;
    private String imageUrl;
    private boolean autoCircle;
    private int cornerRadius;
    private boolean useCustomCorner;
    private int topLeft;
    private int bottomRight;
    private int topRight;
    private int bottomLeft;
    /**
     * imageStyle is read only when a bitmap or layout pass arrives, so setImageStyle takes effect
     * if it is called before that point.
     */
    @ImageStyle
    private int imageStyle = DEFAULT_SOURCE_TYPE;
    /**
     * bind reads this at once: 0 picks fitImageAspect, 1 picks fitMediaAspect, and any other value
     * adds the view with no resizing, so setVideoMode must come before bind.
     */
    @VideoMode
    private int videoMode = 0;
    /**
     * Once set, this is never cleared, so across all showBitmap calls at most one deferred layout
     * listener is ever registered.
     */
    private boolean layoutListenerAdded = false;
    /**
     * This makes the deferred showBitmap run only on the first layout change, even if the listener
     * fires again before it is removed.
     */
    private final AtomicInteger layoutCounter = new AtomicInteger(0);

    /**
     * This is reset only in the constructors, so one instance allows a single retry in total, even
     * across several bind calls.
     */
    private int loadCount;

    public BannerImageRender(ViewGroup container) {
        this(container, false);
    }


    /**
     * Example: the first failure sets loadCount to 1 and requests again with the same listener; a
     * second failure sets it to 2, logs an error and stops.
     */
    private void retryLoad(ImageLoadingListener loadingListener) {
        loadCount++;
        AdLogger.d(TAG,
                StringDecoder.decrypt("").concat(String.valueOf(loadCount)));
        if (loadCount > 1) {
            AdLogger.e(TAG,
                    StringDecoder.decrypt(""));
            return;
        }
        AdLogger.d(TAG, StringDecoder.decrypt(""));
        requestImage(loadingListener);
    }

    /**
     * With a null or empty imageUrl nothing is requested, so the listener never fires and the
     * added ImageView stays blank.
     */
    private void requestImage(ImageLoadingListener imageRequestListener) {
        if (!TextUtils.isEmpty(imageUrl)) {
            ImageLoaderManager.getInstance()
                    .loadImage(imageUrl, DisplayImageOptions.createSimple(), imageRequestListener);
        }
    }

    /**
     * The shape is chosen in this order: auto circle, then a uniform radius above zero, then
     * per-corner radii, else a plain ImageView. CENTER_CROP is the default, which showBitmap may
     * switch to FIT_XY.
     */
    public ImageView createImageView() {
        ImageView imageView;
        if (autoCircle) {
            RoundImageView roundImageView = new RoundImageView(container.getContext());
            roundImageView.setAutoCircle(true);
            imageView = roundImageView;
        } else {
            if (cornerRadius > 0) {
                RoundImageView roundImageView = new RoundImageView(container.getContext());
                roundImageView.setCusCorner(cornerRadius);
                imageView = roundImageView;
            } else {
                if (useCustomCorner) {
                    RoundImageView roundImageView = new RoundImageView(container.getContext());
                    roundImageView.setCusCorner(topLeft, bottomRight, topRight, bottomLeft);
                    imageView = roundImageView;
                } else {
                    imageView = new ImageView(container.getContext());
                }
            }
        }
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    public BannerImageRender(ViewGroup container, boolean autoCircle) {
        // A radius of -1 fails the cornerRadius > 0 test in createImageView, so it means no
        // uniform corner.
        this(container, autoCircle, -1);
    }

    public BannerImageRender(ViewGroup container, int cornerRadius) {
        this(container, false, cornerRadius);
    }

    public BannerImageRender(ViewGroup container, boolean autoCircle, int cornerRadius) {
        this.container = container;
        this.autoCircle = autoCircle;
        this.cornerRadius = cornerRadius;
        this.loadCount = 0;
    }

    /**
     * Setting cornerRadius to -1 lets createImageView reach the per-corner branch. The corners are
     * passed to setCusCorner in the order topLeft, bottomRight, topRight, bottomLeft.
     */
    public BannerImageRender(ViewGroup container, int topLeft, int topRight, int bottomLeft,
                             int bottomRight) {
        this.container = container;
        this.autoCircle = false;
        this.useCustomCorner = true;
        this.cornerRadius = -1;
        this.topLeft = topLeft;
        this.bottomRight = bottomRight;
        this.topRight = topRight;
        this.bottomLeft = bottomLeft;
        this.loadCount = 0;
    }

    @Override
    public void bind(AdWrapper<?> mAdWrapper) {
        // A null container or ad does nothing, and nothing is added.
        if (container == null || mAdWrapper == null) {
            return;
        }
        View customerView = mAdWrapper.getView();
        if (customerView == null) {
            // An ad with no view of its own and no image URLs adds nothing.
            List<String> imageUrls = mAdWrapper.getImageUrls();
            if (imageUrls == null || imageUrls.size() == 0) {
                return;
            }
            final ImageView imageView = createImageView();
            // Only the first URL is used, and it is kept in a field so retryLoad can request it
            // again.
            imageUrl = imageUrls.get(0);
            AdLogger.d(TAG,
                    StringDecoder.decrypt("").concat(String.valueOf(imageUrl)));
            requestImage(new SimpleImageLoadingListener() {
                private void onBitmapReady(Bitmap loadedImage, ImageView iv) {
                    showBitmap(loadedImage, iv);
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, final Bitmap loadedImage) {
                    AdLogger.d(StringDecoder.decrypt(""),
                            StringDecoder.decrypt(""));
                    // The bitmap is handed over through container.post so that sizing and
                    // setImageBitmap run on the container's thread.
                    container.post(() -> onBitmapReady(loadedImage, imageView));
                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    // The same listener instance is passed back, so a successful retry still ends
                    // in onLoadingComplete.
                    retryLoad(this);
                }
            });
            // The ImageView is added straight away, before the bitmap arrives; the bitmap is set
            // later in showBitmap.
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
        } else {
            ExpressViewUtils.prepareView(customerView);
            container.addView(customerView, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            switch (videoMode) {
                case 0:
                    fitImageAspect(customerView);
                    break;
                case 1:
                    fitMediaAspect(customerView);
                    break;
            }
        }
    }

    public void setImageStyle(@ImageStyle int imageStyle) {
        this.imageStyle = imageStyle;
    }

    /**
     * 模板渲染视频的宽高适配问题，和普通的图片格式不同。
     */
    public void fitMediaAspect(View bindImgView) {
        // The listener stays registered until it applies a resize. Passes with a zero-sized view,
        // or with targets that already match the container, leave it in place for the next layout.
        bindImgView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                View view = bindImgView;
                if (bindImgView instanceof MediaViewLayout) {
                    view = ((MediaViewLayout) bindImgView).getMediaViewLayout();
                }
                int width = view.getWidth();
                int height = view.getHeight();
                if (width == 0 || height == 0) {
                    return;
                }

                // landscape keeps its own ratio; portrait is laid out as 16:9
                double ratio = (double) width / (double) height;
                int ratioMode = 0;
                // Example, container width 1080: a 1280x720 video gives targetHeight 607 and
                // targetWidth 1079. A 720x1280 video is forced to 16:9, giving height 607, width
                // 341 and a background colour.
                if (height >= width) {
                    ratioMode = 1;
                    ratio = 16f / 9;
                }

                int containerWidth = container.getWidth();
                int containerHeight = container.getHeight();
                int targetHeight = (int) (containerWidth / ratio);
                int targetWidth = (int) (targetHeight * ((double)width / (double)height));
                AdLogger.d(StringDecoder.decrypt(""),
                        StringDecoder.decrypt("").concat(String.valueOf(width)).concat(StringDecoder.decrypt("")).concat(String.valueOf(height)));
                AdLogger.d(StringDecoder.decrypt(""), StringDecoder.decrypt("") + containerWidth + StringDecoder.decrypt("").concat(String.valueOf(containerHeight)));
                if (targetHeight != containerHeight || targetWidth != containerWidth) {
                    AdLogger.d(StringDecoder.decrypt(""),
                            StringDecoder.decrypt("").concat(String.valueOf(containerHeight)).concat(StringDecoder.decrypt("")).concat(String.valueOf(targetHeight)));
                    // Here the inner media view is resized, not the container; a targetWidth of 0
                    // leaves its width as it was.
                    view.getLayoutParams().height = targetHeight;
                    if (targetWidth != 0) {
                        view.getLayoutParams().width = targetWidth;
                    }
                    if (ratioMode != 0) {
                        bindImgView.setBackgroundColor(Color.parseColor(StringDecoder.decrypt("")));
                    }
                    container.requestLayout();
                    bindImgView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });
    }

    public void fitImageAspect(View bindImgView) {
        // The listener is removed on the first layout pass, so the resize runs once even if the
        // sizes are still zero at that time.
        bindImgView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                bindImgView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int width = bindImgView.getWidth();
                int height = bindImgView.getHeight();
                double ratio = (double) width / (double) height;
                // Adaptive style keeps a landscape view's own ratio but lays a portrait view out
                // as 16:9. Otherwise a landscape view is laid out as 9:16 and a portrait view
                // keeps its own ratio.
                boolean allowAdaptive = imageStyle == DEFAULT_SOURCE_TYPE;
                if (height < width) {
                    if (!allowAdaptive) {
                        ratio = 9d / 16;
                    }
                } else {
                    if (allowAdaptive) {
                        ratio = 16f / 9;
                    }
                }
                int containerWidth = container.getWidth();
                int containerHeight = container.getHeight();
                // Example, container width 1080: an adaptive 1080x1920 view uses 16/9 and gives
                // 607; a non-adaptive landscape view uses 9/16 and gives 1920.
                int targetHeight = (int) (containerWidth / ratio);
                AdLogger.d(StringDecoder.decrypt(""),
                        StringDecoder.decrypt("").concat(String.valueOf(width))
                                .concat(StringDecoder.decrypt(""))
                                .concat(String.valueOf(height)));
                AdLogger.d(StringDecoder.decrypt(""),
                        StringDecoder.decrypt("") +
                                containerWidth +
                                StringDecoder.decrypt("").concat(String.valueOf(containerHeight)));
                if (targetHeight != containerHeight) {
                    AdLogger.d(StringDecoder.decrypt(""),
                            StringDecoder.decrypt("")
                                    .concat(String.valueOf(containerHeight))
                                    .concat(StringDecoder.decrypt(""))
                                    .concat(String.valueOf(targetHeight)));
                    // The container itself takes the new height, not bindImgView.
                    container.getLayoutParams().height = targetHeight;
                    container.requestLayout();
                }
            }
        });
    }

    public void setVideoMode(@VideoMode int videoMode) {
        this.videoMode = videoMode;
    }

    public void showBitmap(Bitmap loadedImage, ImageView imageView) {
        AdLogger.d(TAG,
                StringDecoder.decrypt(""));
        int bitmapWidth = loadedImage.getWidth();
        int bitmapHeight = loadedImage.getHeight();
        int containerWidth = container.getWidth();
        if (containerWidth != 0) {
            // 1.7777778 is about 16/9, so a width of 1080 gives a default height of 607.
            int containerHeight16X9 = (int) (containerWidth / 1.7777778F);
            double ratio = (double) bitmapWidth/(double) bitmapHeight;
            int containerHeight = containerHeight16X9;
            // A non-default style, or a bitmap whose width is more than 0.8 of its height, sizes
            // the container to the bitmap ratio and stretches it with FIT_XY. For example,
            // 1000x500 at width 1080 gives 540. A 400x600 bitmap in the default style keeps 607
            // and stays cropped.
            if (imageStyle != DEFAULT_SOURCE_TYPE || ratio > 0.8) {
                containerHeight = (int) (containerWidth / ratio);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                AdLogger.d(TAG, StringDecoder.decrypt("") + containerHeight);
            } else {
                AdLogger.d(TAG, StringDecoder.decrypt("") + containerHeight);
            }
            AdLogger.d(TAG,
                    StringDecoder.decrypt("")
                            .concat(String.valueOf(bitmapWidth))
                            .concat(StringDecoder.decrypt(""))
                            .concat(String.valueOf(bitmapHeight))
                            .concat(StringDecoder.decrypt(""))
                            .concat(String.valueOf(containerWidth))
                            .concat(StringDecoder.decrypt(""))
                            .concat(String.valueOf(containerHeight)));

            // The height is always written, but a layout is requested only when it differs from
            // the 16:9 value.
            container.getLayoutParams().height = containerHeight;
            if (containerHeight16X9 != containerHeight) {
                AdLogger.d(TAG,
                        StringDecoder.decrypt("")
                                .concat(String.valueOf(containerHeight16X9))
                                .concat(StringDecoder.decrypt(""))
                                .concat(String.valueOf(containerHeight)));
                container.requestLayout();
            }
        } else {
            // With no container width yet, sizing waits for the ImageView's next layout change,
            // which re-runs this method once.
            if(!layoutListenerAdded) {
                AdLogger.d(TAG, StringDecoder.decrypt(""));
                layoutListenerAdded = true;
                imageView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                    @Override
                    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                        AdLogger.d(StringDecoder.decrypt(""),
                                StringDecoder.decrypt("")+ left +
                                        StringDecoder.decrypt("") + top +
                                        StringDecoder.decrypt("") + right +
                                        StringDecoder.decrypt("") + bottom);
                        imageView.removeOnLayoutChangeListener(this);
                        // only the first layout pass re-measures with the bitmap
                        if (layoutCounter.getAndIncrement() == 0) {
                            showBitmap(loadedImage, imageView);
                        }
                    }
                });
            }
        }
        // The bitmap is set in both branches, so it shows at once even while sizing is deferred;
        // the deferred run sets it again.
        imageView.setImageBitmap(loadedImage);
    }
}
