/*
 * Reads the battery's design full-charge value from its sysfs uevent file, divided by 1000, and
 * caches it in DevicePreferences so later calls skip the file.
 */
package com.zaltavia.statistics.util;

import android.text.TextUtils;

import com.zaltavia.statistics.core.DevicePreferences;

public class BatteryUtils {
    public static int getBatteryCapacity(){
        try {
            String capStr = AgentUtils.readKeyValue("/sys/class/power_supply/battery/uevent", "POWER_SUPPLY_CHARGE_FULL_DESIGN");

            if(!TextUtils.isEmpty(capStr)){
                // Drops all non-digits before parsing, so "3000000" gives 3000; any read or parse
                // failure returns 0.
                capStr = capStr.replaceAll("\\D+", "");
                return Integer.parseInt(capStr)/1000;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return 0;
    }

    public static int getBatteryCapacityCached(DevicePreferences prefs){
        int capacity = prefs.getBatteryMaxVol(-1);
        // -1 marks a value that was never stored; a failed 0 is stored as well, so it is not
        // retried.
        if (capacity==-1){
            capacity = getBatteryCapacity();
            prefs.setBatteryMaxVol(capacity);
            return capacity;
        }
        return capacity;
    }
}
