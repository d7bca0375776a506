/*
 * A Glide transformation that runs a GPUImage contrast filter over images; the default constructor
 * uses contrast 1. Equality, hash and disk cache key all depend only on the contrast value, so
 * transformations with equal contrast are treated as the same cache entry.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.security.MessageDigest;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter;
import jp.wasabeef.glide.transformations.gpu.GPUFilterTransformation;

/**
 * 功能特性：
 * 继承GpuFilterTransformation，应用对比度滤镜变换。
 * 定义滤镜ID、版本、对比度参数，生成缓存Key和描述信息。
 * 主要作用：
 * 对图片应用对比度调整。
 * 
 * 细粒度功能点：
 * 1. 对比度滤镜应用
 * 2. 缓存Key生成
 * 3. 描述信息输出
 * 4. 可配置对比度参数
 */
public class ContrastFilterTransformation extends GPUFilterTransformation {

    private static final int VERSION = 1;
    private static final String ID =
            "jp.wasabeef.glide.transformations.gpu.ContrastFilterTransformation." + VERSION;

    private float contrast;

    public ContrastFilterTransformation() {
        this(1.f);
    }

    public ContrastFilterTransformation(float contrast) {
        super(new GPUImageContrastFilter());
        this.contrast = contrast;
        ((GPUImageContrastFilter) getFilter()).setContrast(this.contrast);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ContrastFilterTransformation
                && ((ContrastFilterTransformation) o).contrast == contrast;
    }

    @Override
    public int hashCode() {
        // Truncates contrast times ten, so 1.5 and 1.55 both add 15; equal hashes are still told
        // apart by equals.
        return -306633601 + (int) (contrast * 10);
    }

    @Override
    public String toString() {
        return "ContrastFilterTransformation(contrast=" + contrast + ")";
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The key is the ID text followed by the contrast, encoded with the inherited CHARSET; for
        // contrast 1.0 it ends in "ContrastFilterTransformation.11.0".
        messageDigest.update((ID + contrast).getBytes(CHARSET));
    }
}
