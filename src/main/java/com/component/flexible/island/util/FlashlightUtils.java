package com.component.flexible.island.util;

import android.content.Context;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;

import com.component.flexible.island.App;

/**
 * Switches the torch of the first camera that has a flash.
 */
public class FlashlightUtils {

    public interface Listener {
        /**
         * Called after a switch, with the state the torch was set to.
         */
        void op(boolean f);
    }

    private static FlashlightUtils instance;

    public static FlashlightUtils getInstance() {
        if (instance == null) {
            instance = new FlashlightUtils();
        }
        return instance;
    }

    /**
     * Turns the torch on or off; the listener hears only of a switch that took place.
     */
    public void onAndOff(boolean on, Listener listener) {
        CameraManager manager = (CameraManager) App.getContext().getSystemService(Context.CAMERA_SERVICE);
        try {
            for (String id : manager.getCameraIdList()) {
                Boolean flash = manager.getCameraCharacteristics(id).get(CameraCharacteristics.FLASH_INFO_AVAILABLE);
                // FLASH_INFO_AVAILABLE may be null; that counts as no flash.
                if (Boolean.TRUE.equals(flash)) {
                    manager.setTorchMode(id, on);
                    // Only the first camera with a flash is switched. With none, the listener is
                    // never called.
                    listener.op(on);
                    return;
                }
            }
        } catch (CameraAccessException | IllegalArgumentException e) {
            e.printStackTrace();
        }
    }
}
