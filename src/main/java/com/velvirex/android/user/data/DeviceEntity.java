/*
 * Wraps the collected device info maps and turns itself into JSON in toString.
 */
package com.velvirex.android.user.data;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;

/**
 * 设备上报内容: 采集到的各项设备信息
 */
public class DeviceEntity {
    private List<HashMap<String, Object>> deviceInfoList;

    public static DeviceEntity toEntity(List<HashMap<String, Object>> deviceInfoList) {
        DeviceEntity entity = new DeviceEntity();
        entity.deviceInfoList = deviceInfoList;
        return entity;
    }

    @Override
    public String toString() {
        // A new Gson per call. The JSON has one key, deviceInfoList, holding the list as given, or
        // is {} when the list is null, since Gson skips null fields by default.
        return new Gson().toJson(this);
    }
}
