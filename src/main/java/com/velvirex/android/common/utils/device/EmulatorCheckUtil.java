package com.velvirex.android.common.utils.device;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

/**
 * Tells whether the device looks like an emulator: build properties of the usual emulator images
 * and a missing light sensor. What was found is handed to the callback as text.
 */
public class EmulatorCheckUtil {

    public static boolean isEmulator(Context context, EmulatorCheckCallback callback) {
        List<String> found = new ArrayList<>();
        String fingerprint = String.valueOf(Build.FINGERPRINT).toLowerCase();
        String model = String.valueOf(Build.MODEL).toLowerCase();
        String hardware = String.valueOf(Build.HARDWARE).toLowerCase();
        String product = String.valueOf(Build.PRODUCT).toLowerCase();
        if (fingerprint.startsWith("generic") || fingerprint.contains("vbox") || fingerprint.contains("test-keys")) {
            found.add("fingerprint=" + Build.FINGERPRINT);
        }
        if (model.contains("emulator") || model.contains("android sdk built for")) {
            found.add("model=" + Build.MODEL);
        }
        if (hardware.equals("goldfish") || hardware.equals("ranchu") || hardware.contains("vbox")) {
            found.add("hardware=" + Build.HARDWARE);
        }
        if (product.contains("sdk") || product.contains("emulator") || product.contains("simulator")) {
            found.add("product=" + Build.PRODUCT);
        }
        if (context != null) {
            SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
            if (sensorManager == null || sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT) == null) {
                found.add("no light sensor");
            }
        }
        // One sign alone (a test-keys build, a phone without light sensor) is not enough.
        boolean emulator = found.size() >= 2;
        if (callback != null) {
            callback.findEmulator(found.toString());
        }
        return emulator;
    }

    public interface EmulatorCheckCallback {
        void findEmulator(String emulatorInfo);
    }
}
