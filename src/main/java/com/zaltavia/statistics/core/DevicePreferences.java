/*
 * Reads and writes device hardware facts in a private SharedPreferences file, one key per value.
 * Each getter returns the caller's default when its key was never written. Each setter puts the
 * value on the shared editor and calls commit() at once, which writes synchronously, so the write
 * is attempted before the setter returns.
 */
package com.zaltavia.statistics.core;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 设备基本信息PREFERENCE
 */
public class DevicePreferences {

    private final static String FILE_NAME = "zaltavia_device_pre";
    private SharedPreferences preferences;
    /**
     * One editor, created in the constructor, serves every setter. Because each setter commits
     * right after its put, no staged value waits for a later call.
     */
    private SharedPreferences.Editor editor;

    public DevicePreferences(Context context) {
        preferences = context.getSharedPreferences(FILE_NAME,
                Context.MODE_PRIVATE);
        editor = preferences.edit();
    }

    public int getCpuCoreCount(int defValue) {
        return preferences.getInt("cpu_core_count", defValue);
    }

    public long getFrontCameraPixel(long defValue) {
        return preferences.getLong("front_camera_pixel", defValue);
    }

    public String getRamMemory(String defValue) {
        return preferences.getString("ram_memory", defValue);
    }

    public void setCpuCoreCount(int value) {
        editor.putInt("cpu_core_count", value);
        editor.commit();
    }

    public void setFrontCameraPixel(long value) {
        editor.putLong("front_camera_pixel", value);
        editor.commit();
    }

    public void setRamMemory(String value) {
        editor.putString("ram_memory", value);
        editor.commit();
    }

    public int getBatteryMaxVol(int defValue) {
        return preferences.getInt("battery_max_vol", defValue);
    }

    public long getBackCameraPixel(long defValue) {
        return preferences.getLong("back_camera_pixel", defValue);
    }

    public String getRomTotalSize(String defValue) {
        return preferences.getString("rom_total_size", defValue);
    }

    public void setBatteryMaxVol(int maxVol) {
        editor.putInt("battery_max_vol", maxVol);
        editor.commit();
    }

    public void setBackCameraPixel(long value) {
        editor.putLong("back_camera_pixel", value);
        editor.commit();
    }

    public void setRomTotalSize(String value) {
        editor.putString("rom_total_size", value);
        editor.commit();
    }
}
