/*
 * Holds integer type codes from 0 to 10, plus a helper that looks up a resource id through the
 * engine kept in a static field of PictureSelectionConfig.
 */
package unnamed;

import android.content.Context;

import com.luck.picture.lib.config.PictureSelectionConfig;

public final class PictureTypeCodes {
    public static final int TYPE_0 = 0;

    public static final int TYPE_1 = 1;

    public static final int TYPE_2 = 2;

    public static final int TYPE_3 = 3;

    public static final int TYPE_6 = 6;

    public static final int TYPE_4 = 4;

    public final static int TYPE_5 = 5;

    public final static int TYPE_7 = 7;

    public final static int TYPE_8 = 8;

    public final static int TYPE_9 = 9;

    public final static int TYPE_10 = 10;


    /**
     * Delegates to the engine set in PictureSelectionConfig; 0 when none is set.
     */
    public static int getResourceId(Context context,int resName) {
        // The static field is read twice, once for this check and once for the call.
        if (PictureSelectionConfig.咠咠洊咠戓洊洊洊 != null) {
            return PictureSelectionConfig.咠咠洊咠戓洊洊洊.getResourceId(context,resName);
        }
        return 0;
    }

}
