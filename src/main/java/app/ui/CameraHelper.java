package app.ui;

import android.hardware.Camera;

import java.util.Locale;

// Cameras of the device for the status screen: which id faces back/front, and a camera's largest picture in megapixels.
public class CameraHelper {

    private static int findCamera(int facing) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int id = 0; id < Camera.getNumberOfCameras(); id++) {
            Camera.getCameraInfo(id, info);
            if (info.facing == facing) {
                return id;
            }
        }
        return -1;
    }

    public static int getBackCameraId() {
        return findCamera(Camera.CameraInfo.CAMERA_FACING_BACK);
    }

    public static int getFrontCameraId() {
        return findCamera(Camera.CameraInfo.CAMERA_FACING_FRONT);
    }

    public static String describeCamera(int cameraId) {
        Camera camera = null;
        try {
            camera = Camera.open(cameraId);
            long maxPixels = 0;
            for (Camera.Size size : camera.getParameters().getSupportedPictureSizes()) {
                maxPixels = Math.max(maxPixels, (long) size.width * size.height);
            }
            return String.format(Locale.US, "%.1f MP", maxPixels / 1000000f);
        } catch (Exception e) {
            return "";
        } finally {
            if (camera != null) {
                camera.release();
            }
        }
    }
}
