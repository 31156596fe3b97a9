/*
 * Finds the front or back camera through the legacy Camera API and reports its largest
 * still-picture size as width times height in pixels, with -1 meaning unavailable. Both public
 * lookups first require the CAMERA permission and refuse to run inside the package named in
 * isCameraApp. They then walk camera ids and hand the first match to getCameraResolution, which
 * opens the device and releases it in all cases. The cached variants keep the result in
 * DevicePreferences, using -2 as the unset marker so that a stored -1 is still returned without
 * retrying.
 */
package com.zaltavia.statistics.util;

import android.content.Context;
import android.hardware.Camera;

import java.util.List;

import com.zaltavia.statistics.core.DevicePreferences;

public class CameraUtils {
    /**
     * Compares only the first and last supported picture sizes and keeps the larger product, e.g.
     * 640x480 = 307200 against 4000x3000 = 12000000 gives 12000000; an empty list or an open
     * failure returns -1, and the finally block still releases the camera.
     */
    private static long getCameraResolution(int paramInt){
        Camera camera = null;
        long resolution = -1;
        try
        {
            camera = Camera.open(paramInt);
            List<Camera.Size> localList = camera.getParameters().getSupportedPictureSizes();
            Camera.Size size1 = (Camera.Size)localList.get(0);
            Camera.Size size2 = (Camera.Size) localList.get(-1 + localList.size());
            boolean bool = size1.height * size1.width < size2.height * size2.width;

            resolution = size1.height * size1.width;
            long temp = size2.height * size2.width;
            if (bool)
                resolution = temp;
        }
        catch (Exception localException)
        {
            localException.printStackTrace();
            return -1;
        }
        finally{
            if (camera != null)
            {
                camera.release();
            }
        }

        return resolution;
    }

    public static long getFrontCameraResolution(Context context){
        if (!AgentUtils.hasPermission(context, "android.permission.CAMERA")) {
            return -1;
        }

        if(isCameraApp(context)){
            return -1;
        }

        int num = Camera.getNumberOfCameras();

        if (num <= 0) {
            return -1;
        }

        // Scans ids upward and returns the first front-facing camera; an error while reading
        // camera info stops the scan with -1.
        for(int i = 0; i< num; i++){
            try {
                if(getCameraFacing(i) == Camera.CameraInfo.CAMERA_FACING_FRONT){
                    return getCameraResolution(i);
                }
            } catch (Exception e) {
                e.printStackTrace();
                break;
            }
        }

        return -1;
    }


    public static long getFrontCameraResolutionCached(Context context, DevicePreferences prefs){
        long resolution = prefs.getFrontCameraPixel(-2L);
        if(resolution!=-2){
            return resolution;
        }
        resolution = getFrontCameraResolution(context);
        prefs.setFrontCameraPixel(resolution);
        return resolution;
    }

    private static int getCameraFacing(int cameraId){
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        return info.facing;
    }

    public static long getBackCameraResolution(Context context){
        if (!AgentUtils.hasPermission(context, "android.permission.CAMERA")) {
            return -1;
        }


        if(isCameraApp(context)){
            return -1;
        }

        int num = Camera.getNumberOfCameras();

        // With fewer than two cameras reported, no back camera is looked up.
        if (num <= 1) {
            return -1;
        }

        // Scans ids downward, so the highest-numbered back-facing camera wins.
        for(int i = num-1; i >= 0; i--){
            try {
                if(getCameraFacing(i) == Camera.CameraInfo.CAMERA_FACING_BACK){
                    return getCameraResolution(i);
                }
            } catch (Exception e) {
                e.printStackTrace();
                break;
            }
        }

        return -1;
    }


    public static long getBackCameraResolutionCached(Context context,DevicePreferences prefs){
        long resolution = prefs.getBackCameraPixel(-2L);
        if(resolution!=-2){
            return resolution;
        }
        resolution = getBackCameraResolution(context);
        prefs.setBackCameraPixel(resolution);
        return resolution;
    }


    private static boolean isCameraApp(Context context){
        String app = context.getPackageName();
        if(!"com.android.camera".equals(app)){
            return false;
        }
        return true;
    }

}
