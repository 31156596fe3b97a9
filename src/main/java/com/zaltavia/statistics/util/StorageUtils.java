/*
 * Reports the data partition size and total RAM as strings formatted by SizeUtils, caching each in
 * DevicePreferences with null as the unset marker; a failed read yields an empty string, which is
 * cached too and not retried.
 */
package com.zaltavia.statistics.util;

import android.annotation.SuppressLint;
import android.os.Environment;

import com.zaltavia.statistics.core.DevicePreferences;

public class StorageUtils {

    @SuppressLint("NewApi")
    public static String getDataDirSize(){
        String size = "";
        try {
            // Any exception from the size lookup becomes an empty string.
            size = SizeUtils.getDirectorySize(Environment.getDataDirectory().getPath());
        } catch (Exception e) {
            e.printStackTrace();
            size = "";
        }

        return size;
    }

    public static String getDataDirSizeCached(DevicePreferences prefs){
        String size = prefs.getRomTotalSize(null);
        if(size==null){
            size = getDataDirSize();
            prefs.setRomTotalSize(size);
            return size;
        }
        return size;
    }

    /**
     * 内存大小
     * @return
     */
    public static String getTotalMemory() {
    	String memory = "";
    	try {
            String memStr = AgentUtils.readKeyValue("/proc/meminfo","MemTotal");
            // MemTotal is in kB, so it is multiplied by 1024 as a long: 4000000 kB gives
            // 4096000000 bytes, beyond the int range.
            memory = SizeUtils.formatSize(Integer.parseInt(memStr.replaceAll("\\D+", "")) * 1024L);
        } catch (Exception e) {
            e.printStackTrace();
            memory = "";
        }

        return memory;
    }

    public static String getTotalMemoryCached(DevicePreferences prefs){
        String total_memory = prefs.getRamMemory(null);
        if (total_memory==null) {
            total_memory = getTotalMemory();
            prefs.setRamMemory(total_memory);
            return total_memory;
        }
        return total_memory;
    }
}
