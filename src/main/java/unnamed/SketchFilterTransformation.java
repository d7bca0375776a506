/*
 * Glide transformation that applies GPUImage's sketch filter through GPUFilterTransformation, with
 * a fixed identity so every instance compares equal and shares one cache key.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.security.MessageDigest;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageSketchFilter;
import jp.wasabeef.glide.transformations.gpu.GPUFilterTransformation;

public class SketchFilterTransformation extends GPUFilterTransformation {

    private static final int VERSION = 1;
    /**
     * Raising VERSION changes ID, and with it the bytes fed to the disk cache key, so entries
     * cached under an older ID stop matching.
     */
    private static final String ID = "jp.wasabeef.glide.transformations.gpu.SketchFilterTransformation." + VERSION;

    public SketchFilterTransformation() {
        super(new GPUImageSketchFilter());
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof SketchFilterTransformation;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID.getBytes(CHARSET));
    }

    @Override
    public int hashCode() {
        // A constant hash stays consistent with equals, which treats every instance as equal.
        return -1790215191;
    }

    @Override
    public String toString() {
        return "SketchFilterTransformation()";
    }
}
