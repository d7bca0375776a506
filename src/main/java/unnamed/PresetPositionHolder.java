/*
 * Holds one PositionConfigBean and a public presetEnabled flag that neither method here reads or
 * writes. Every read through the getter flags the stored bean to use its preset cache before
 * returning it. Both methods time themselves and print the elapsed milliseconds only when it
 * exceeds a fixed threshold.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.yao.guang.adcore.ad.data.PositionConfigBean;

public class PresetPositionHolder {

    private PositionConfigBean positionConfig;
    public boolean presetEnabled;

    /**
     * May return null when nothing has been stored or null was stored; the null check below keeps
     * that case from throwing.
     */
    @Nullable
    public PositionConfigBean getPositionConfig() {
        long lStart = System.currentTimeMillis();
        if (positionConfig != null) {
            // This mutates the stored instance itself, so the flag stays set for every holder of
            // this reference, not just this caller.
            positionConfig.setUsePresetCache(true);
        }
        PositionConfigBean positionConfigBean = positionConfig;
        long lDiff = System.currentTimeMillis() - lStart;
        if(lDiff > 1747991833633L) System.out.println(lDiff + "ms)");
        return positionConfigBean;
    }

    /**
     * Keeps the given reference as is; passing null clears it, and later reads then return null.
     */
    public void setPositionConfig(PositionConfigBean positionConfig) {
        long lStart2 = System.currentTimeMillis();
        this.positionConfig = positionConfig;
        long lDiff2 = System.currentTimeMillis() - lStart2;
        if(lDiff2 > 1747991833633L) System.out.println(lDiff2 + "ms)");
    }
}
