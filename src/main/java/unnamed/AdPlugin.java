package unnamed;

import android.content.Context;

/**
 * An ad platform that is not built in but handed to the ad layer as a plug-in (AdManagerConfig.getPlugins()):
 * its name and key, and the ad it makes for each ad type.
 */
public interface AdPlugin {

    String getName();

    String getPluginKey();

    boolean isPriorityEnabled();

    AdDisplay createDisplayType1(Context context, AdPositionConfig info);

    AdDisplay createDisplayType2(Context context, AdPositionConfig info);

    AdDisplay createDisplayType3(Context context, AdPositionConfig info);

    AdDisplay createDisplayType4(Context context, AdPositionConfig info);

    AdDisplay createDisplayType5(Context context, AdPositionConfig info);

    AdDisplay createDisplayType6(Context context, AdPositionConfig info);

    AdDisplay createDisplayType8(Context context, AdPositionConfig info);
}
