/*
 * Gson body for the abnormal device report; each field maps to the JSON key of the same name
 * through @SerializedName. MainHttpApi.abnormalDeviceReport serializes an instance with
 * JsonUtil.toJson and posts it. The two sensor readings are primitive doubles and go out as 0.0
 * when never set. emulator and stillness are boxed Integers that stay null until set, and Gson by
 * default leaves null fields out of its output.
 */
package com.velvirex.android1.app.entity;

import com.google.gson.annotations.SerializedName;

public class AbnormalDevice {

  /**
   * agent : string distanceSensor : 0 emulator : 0 lightSensor : 0 model : string network : string
   * osVersion : string sensorType : string stillness : 0
   */

  @SerializedName("agent")
  private String agent;
  /**
   * This is a primitive double, so an unset reading is sent as 0.0 instead of being omitted.
   */
  @SerializedName("distanceSensor")
  private double distanceSensor;
  /**
   * This is boxed, so an unset value stays null rather than 0, unlike the sensor doubles.
   */
  @SerializedName("emulator")
  private Integer emulator;
  @SerializedName("lightSensor")
  private double lightSensor;
  @SerializedName("model")
  private String model;
  @SerializedName("network")
  private String network;
  @SerializedName("osVersion")
  private String osVersion;
  @SerializedName("sensorType")
  private String sensorType;
  /**
   * Like emulator, this stays null until setStillness is called.
   */
  @SerializedName("stillness")
  private Integer stillness;

  public String getAgent() {
    return agent;
  }

  public void setAgent(String agent) {
    this.agent = agent;
  }

  public double getDistanceSensor() {
    return distanceSensor;
  }

  public void setDistanceSensor(double distanceSensor) {
    this.distanceSensor = distanceSensor;
  }

  public Integer getEmulator() {
    return emulator;
  }

  public void setEmulator(Integer emulator) {
    this.emulator = emulator;
  }

  public double getLightSensor() {
    return lightSensor;
  }

  public void setLightSensor(double lightSensor) {
    this.lightSensor = lightSensor;
  }

  public String getModel() {
    return model;
  }

  public void setModel(String model) {
    this.model = model;
  }

  public String getNetwork() {
    return network;
  }

  public void setNetwork(String network) {
    this.network = network;
  }

  public String getOsVersion() {
    return osVersion;
  }

  public void setOsVersion(String osVersion) {
    this.osVersion = osVersion;
  }

  public String getSensorType() {
    return sensorType;
  }

  public void setSensorType(String sensorType) {
    this.sensorType = sensorType;
  }

  public Integer getStillness() {
    return stillness;
  }

  public void setStillness(Integer stillness) {
    this.stillness = stillness;
  }
}
