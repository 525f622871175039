/*
 * Toggles the flashlight each time the service is started. Below Android M it holds an open Camera
 * with the flash mode set and preview running. From M on it calls CameraManager.setTorchMode
 * instead. After each toggle the new state is saved through PrefsStore and EventReporter is asked
 * to refresh. Binding is not supported.
 */
package com.app.booster.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.FeatureInfo;
import android.hardware.Camera;
import android.hardware.camera2.CameraManager;
import android.os.Build;
import android.os.IBinder;

import com.app.booster.app.BoostApplication;

import app.ui.EventReporter;
import app.ui.PrefsStore;
import app.ui.StringDecoder;

public class FlashLightService extends Service {
    private static final String LOG_TAG =  StringDecoder.decode("");
    /**
     * The only record of the torch state between start commands, so it is lost whenever the
     * service instance is recreated.
     */
    private boolean torchOn;
    private Context appContext;
    private Camera camera = null;
    private CameraManager cameraManager;

    public FlashLightService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException( StringDecoder.decode(""));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        cameraManager = (CameraManager) getSystemService( StringDecoder.decode(""));
        torchOn = false;
        appContext = BoostApplication.getInstance();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        int sdkVersion = Build.VERSION.SDK_INT;

        if (torchOn) {
            if (sdkVersion < Build.VERSION_CODES.M) {
                // Below M, turning off releases the camera and nulls the field, so the next start
                // opens it again.
                if (this.camera != null) {
                    this.camera.stopPreview();
                    this.camera.release();
                    this.camera = null;
                }
            } else {
                try {
                    cameraManager.setTorchMode( StringDecoder.decode(""), false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            if (sdkVersion < Build.VERSION_CODES.M) {
                FeatureInfo[] featuresList = getPackageManager()
                        .getSystemAvailableFeatures();
                // Only a system feature whose name matches the decoded constant leads to the
                // camera being opened and the flash mode applied; other features are passed over.
                for (FeatureInfo f : featuresList) {
                    if ( StringDecoder.decode("").equals(f.name)) {
                        if (this.camera == null) {
                            this.camera = Camera.open();
                        } else {
                            torchOn = true;
                        }
                        Camera.Parameters parameters = this.camera.getParameters();
                        parameters.setFlashMode(StringDecoder.decode(""));
                        this.camera.setParameters(parameters);
                        this.camera.startPreview();
                    }
                }
            } else {
                try {
                    cameraManager.setTorchMode( StringDecoder.decode(""), true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // The flag is flipped after either branch, even when setTorchMode threw and was caught, so
        // the stored state follows the number of starts.
        torchOn = !torchOn;

        PrefsStore.getInstance().setFlagI2(torchOn);
        EventReporter.getInstance().refresh();

        // Returns the base Service result for the start request.
        return super.onStartCommand(intent, flags, startId);
    }
}
