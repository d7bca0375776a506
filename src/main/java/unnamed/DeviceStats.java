package unnamed;

import android.content.Context;
import android.os.BatteryManager;
import android.telephony.TelephonyManager;

/** The device's SIM state and battery level, which the ad statistics report (a service of ServiceLocator). */
public class DeviceStats {
    public int getSimState(Context context) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return manager == null ? 0 : manager.getSimState();
    }

    public int getBatteryLevel(Context context) {
        BatteryManager manager = (BatteryManager) context.getSystemService(Context.BATTERY_SERVICE);
        return manager == null ? 0 : manager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
    }
}
