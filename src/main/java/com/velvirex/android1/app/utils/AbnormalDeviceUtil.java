/*
 * Samples the light, proximity and accelerometer sensors for ten seconds, then reports the
 * device's channel, model, OS version, network type, emulator flag, sensor list and readings to
 * the server once. init registers the nested SensorManagerHelper as listener and posts report to
 * the main looper after SAMPLE_MILLIS. report reads the values the helper collected in the
 * meantime and sets reported, so later calls do nothing. Reporting does not unregister the
 * listeners; callers reach the helper through getSensorManagerHelper and call stop.
 */
package com.velvirex.android1.app.utils;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.velvirex.android.baselib.utils.AppUtils;
import com.velvirex.android.baselib.utils.DebugUtils;
import com.velvirex.android.common.baseapp.AppContext;
import com.velvirex.android.common.callback.ApiCallback;
import com.velvirex.android7.loglib.Logan;
import com.velvirex.android1.app.entity.AbnormalDevice;
import com.velvirex.android1.app.httpapi.MainHttpApi;

import java.util.List;

/**
 * 异常设备检测：读取光线、距离与加速度传感器，采样一段时间后把设备信息上报一次
 * （没有传感器、读数恒定不动的多为模拟器或挂机设备）。传感器在主页退出或前台运行
 * 30 分钟后（KEY_STOP_SENSOR）停止。
 */
public final class AbnormalDeviceUtil {

    private static final String TAG = "AbnormalDeviceUtil";
    /** 采样时长，之后上报 */
    private static final long SAMPLE_MILLIS = 10 * 1000L;
    /** 加速度变化低于该值视为静止（m/s²） */
    private static final float STILL_THRESHOLD = 0.05f;

    private static volatile AbnormalDeviceUtil instance;

    private SensorManagerHelper sensorManagerHelper;
    private boolean reported;
    /**
     * The handler is bound to the main looper, so report always runs on the main thread, whichever
     * thread called init.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    private AbnormalDeviceUtil() {
    }

    public static AbnormalDeviceUtil getInstance() {
        if (instance == null) {
            synchronized (AbnormalDeviceUtil.class) {
                if (instance == null) {
                    instance = new AbnormalDeviceUtil();
                }
            }
        }
        return instance;
    }

    public SensorManagerHelper getSensorManagerHelper() {
        return sensorManagerHelper;
    }

    /**
     * 开始采样；进程内只上报一次
     */
    public void init() {
        Context context = AppContext.getContext();
        if (context == null || reported) {
            return;
        }
        // The helper is created once and reused; start ignores repeated calls while the listener
        // is registered.
        if (sensorManagerHelper == null) {
            sensorManagerHelper = new SensorManagerHelper(context);
        }
        sensorManagerHelper.start();
        // Each init before the report posts another delayed report, but only the first one to run
        // sends anything, because of the reported check.
        handler.postDelayed(this::report, SAMPLE_MILLIS);
    }

    private void report() {
        if (reported || sensorManagerHelper == null) {
            return;
        }
        // The flag is set before sending, so a failed request is not retried in this process.
        reported = true;
        AbnormalDevice device = new AbnormalDevice();
        device.setAgent(AppUtils.getChannel());
        device.setModel(Build.MODEL);
        device.setOsVersion(Build.VERSION.RELEASE);
        device.setNetwork(networkType(AppContext.getContext()));
        // The value is 1 when either DebugUtils flag is set and 0 otherwise.
        device.setEmulator(DebugUtils.suspectDevice || DebugUtils.isEmulator ? 1 : 0);
        device.setSensorType(sensorManagerHelper.getSensorTypes());
        device.setLightSensor(sensorManagerHelper.getLight());
        device.setDistanceSensor(sensorManagerHelper.getDistance());
        device.setStillness(sensorManagerHelper.isStill() ? 1 : 0);
        new MainHttpApi().abnormalDeviceReport(device, new ApiCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Logan.debug(TAG, "report success");
            }

            @Override
            public void onFailed(int code, String msg) {
                Logan.debug(TAG, "report failed code=" + code + " msg=" + msg);
            }
        });
    }

    /**
     * Transports are checked in the order wifi, cellular, ethernet, so a network with several
     * transports reports the first match. No connectivity service, or no capabilities for the
     * active network, gives "none".
     */
    private static String networkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return "none";
        }
        NetworkCapabilities caps = cm.getNetworkCapabilities(cm.getActiveNetwork());
        if (caps == null) {
            return "none";
        }
        if (caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
            return "wifi";
        }
        if (caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
            return "mobile";
        }
        if (caps.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
            return "ethernet";
        }
        return "other";
    }

    /**
     * 传感器读数：光线、距离的最近一次读数，加速度的最大变化量
     */
    public static final class SensorManagerHelper implements SensorEventListener {

        private final SensorManager sensorManager;
        /**
         * Guards against registering the listener twice; stop clears it so start can register
         * again.
         */
        private boolean started;
        /**
         * light and distance stay 0 until the matching sensor sends a reading, so a device without
         * that sensor reports 0.
         */
        private double light;
        private double distance;
        private float[] lastAcceleration;
        /**
         * Holds the largest change on any axis between two consecutive accelerometer readings
         * since creation; it is only ever raised, and stop does not reset it.
         */
        private float maxAccelerationDelta;

        SensorManagerHelper(Context context) {
            sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        }

        void start() {
            if (started || sensorManager == null) {
                return;
            }
            started = true;
            register(Sensor.TYPE_LIGHT);
            register(Sensor.TYPE_PROXIMITY);
            register(Sensor.TYPE_ACCELEROMETER);
        }

        /**
         * A sensor type the device lacks is skipped, and its reading stays at 0.
         */
        private void register(int type) {
            Sensor sensor = sensorManager.getDefaultSensor(type);
            if (sensor != null) {
                sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL);
            }
        }

        /**
         * 注销所有传感器监听
         */
        public void stop() {
            if (started && sensorManager != null) {
                sensorManager.unregisterListener(this);
            }
            started = false;
        }

        /**
         * Lists every sensor on the device as comma-separated type codes; for example, an
         * accelerometer, a light sensor and a proximity sensor give "1,5,8". The result is empty
         * when there is no sensor manager.
         */
        String getSensorTypes() {
            if (sensorManager == null) {
                return "";
            }
            List<Sensor> sensors = sensorManager.getSensorList(Sensor.TYPE_ALL);
            StringBuilder sb = new StringBuilder();
            for (Sensor sensor : sensors) {
                if (sb.length() > 0) {
                    sb.append(',');
                }
                sb.append(sensor.getType());
            }
            return sb.toString();
        }

        double getLight() {
            return light;
        }

        double getDistance() {
            return distance;
        }

        /**
         * With fewer than two accelerometer readings the delta is still 0, so the device counts as
         * still. Example: the readings (0.00, 9.81, 0.00) then (0.02, 9.80, 0.01) give deltas
         * 0.02, 0.01 and 0.01; the max of 0.02 is below 0.05, so the device is still.
         */
        boolean isStill() {
            return maxAccelerationDelta < STILL_THRESHOLD;
        }

        @Override
        public void onSensorChanged(SensorEvent event) {
            switch (event.sensor.getType()) {
                case Sensor.TYPE_LIGHT:
                    light = event.values[0];
                    break;
                case Sensor.TYPE_PROXIMITY:
                    distance = event.values[0];
                    break;
                case Sensor.TYPE_ACCELEROMETER:
                    if (lastAcceleration != null) {
                        for (int i = 0; i < 3; i++) {
                            maxAccelerationDelta = Math.max(maxAccelerationDelta,
                                    Math.abs(event.values[i] - lastAcceleration[i]));
                        }
                    }
                    // The framework may reuse a SensorEvent's values array, so a copy is kept as
                    // the previous reading.
                    lastAcceleration = event.values.clone();
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
            // 只记录读数，精度变化不影响判断
        }
    }

}
