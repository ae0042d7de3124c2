/*
 * Gathers the identity and app fields sent with each request into one Device object. getDeviceInfo
 * fills it from the Event and from stored preferences. JsonObjCreate.getDeviceInfoJson then turns
 * the result into the request's device JSON under short keys. The other fields are plain holders,
 * filled only through their setters.
 */
package com.lornenia.buildingV1.models;

import android.content.Context;
import android.preference.PreferenceManager;

import com.lornenia.buildingV1.LorneNia;
import com.lornenia.buildingV1.Prefs.LorneniaPreferenceManager;
import com.lornenia.buildingV1.util.LorneniaConstants;

import java.util.ArrayList;

public class Device {

    private String userAgent;

    /**
     * Copied from Event.getRegistrationId and sent as "regId" for every request except page-load
     * and batch.
     */
    private String registrationId;

    private String userId;

    private String languageUser;

    /**
     * Either the stored guid or the stored deviceId, chosen in getDeviceInfo; serialized under the
     * key "id".
     */
    private String lorneniaId;

    /**
     * Filled from the "serialNumber" preference but serialized under the key "deviceId", not "id".
     */
    private String serialNumber;

    private String chanType;

    private String appversion;

    /**
     * Held in plain text here; JsonObjCreate encrypts it with CryptLib before putting it under
     * "custId".
     */
    private String custId;

    private String browserLanguage;

    private String distribution;

    private String sdkVersion;

    /**
     * Not filled by getDeviceInfo; location JSON is built separately, from DeviceLocation or from
     * a UserLoginEvent.
     */
    private DeviceLocation location;

    private String name;

    private String ver;
    private String osName;
    private String osVersion;
    private String oldId;
// Topic At device level
    private ArrayList<String> topicArrayListForSubscribe ;
    /**
     * The device-level topic lists are not filled by getDeviceInfo; getDeviceInfoJson reads the
     * topic lists from the Event instead.
     */
    private ArrayList<String> topicArrayListForUnsubscribe;


    private User userInfo;


    /**
     * requestType is the request code. Code 1 uses the stored guid as the id when one exists.
     * User agent, location, OS fields, topics and userInfo are left null.
     */
    public static Device getDeviceInfo(Event arg, Context context, int requestType) {

        // A new object on every call, so one request's changes never leak into another's.
        Device deviceObject = new Device();
        // Language is lowercased with the default locale, and stays null when the event has none.
        if (arg.getLanguage() != null) {
            deviceObject.setLanguageUser(arg.getLanguage().toLowerCase());
        }
        deviceObject.setRegistrationId(arg.getRegistrationId());


        // registration requests use the stored guid when one exists
        if (requestType == LorneniaConstants.RequestConstant.REGISTRATION_TYPE
                 && LorneniaPreferenceManager.isGuidKeyExist(context)) {
            // Read straight from the default SharedPreferences under the "guid" key rather than
            // through LorneniaPreferenceManager.
            String guid = PreferenceManager.getDefaultSharedPreferences(context).getString("guid", null);
            deviceObject.setLorneniaId(guid);
        } else {
            // All other request types, and registration without a stored guid, use the stored
            // deviceId.
            deviceObject.setLorneniaId(LorneniaPreferenceManager.getString("deviceId", context));
        }

        deviceObject.setUserId(LorneniaPreferenceManager.getString("userId", context));
        // The channel, SDK version and distribution literals and the LorneNia version name are
        // repeated in JsonObjCreate.getBatchDeviceInfoJson, so changing them in one place alone
        // makes batch and per-event payloads differ.
        deviceObject.setChanType("app");
        deviceObject.setSdkVersion("1.1.1");
        deviceObject.setAppversion(LorneNia.getInstance().versionName);
        deviceObject.setDistribution("Android-SDK");
        // Read unencrypted from the "customerId" preference; encryption happens only when the JSON
        // is built.
        deviceObject.setCustId(LorneniaPreferenceManager.getString("customerId", context));
        deviceObject.setSerialNumber(LorneniaPreferenceManager.getString("serialNumber", context));

        return deviceObject;
    }

    public String getCustId() {
        return custId;
    }

    public void setCustId(String custId) {
        this.custId = custId;
    }

    public String getOldId() {
        return oldId;
    }

    public void setOldId(String oldId) {
        this.oldId = oldId;
    }

    public String getRegistrationId() {
        return registrationId;
    }

    public void setRegistrationId(String registrationId) {
        this.registrationId = registrationId;
    }

    public String getUserAgent() {
        return userAgent;
    }

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    public String getAppversion() {
        return appversion;
    }

    public void setAppversion(String appversion) {
        this.appversion = appversion;
    }

    public DeviceLocation getLocation() {
        return location;
    }

    public void setLocation(DeviceLocation location) {
        this.location = location;
    }

    public String getDistribution() {
        return distribution;
    }

    public void setDistribution(String distribution) {
        this.distribution = distribution;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    public String getBrowserLanguage() {
        return browserLanguage;
    }

    public void setBrowserLanguage(String browserLanguage) {
        this.browserLanguage = browserLanguage;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public String getLanguageUser() {
        return languageUser;
    }

    public void setLanguageUser(String languageUser) {
        this.languageUser = languageUser;
    }

    public String getChanType() {
        return chanType;
    }

    public void setChanType(String chanType) {
        this.chanType = chanType;
    }

    public String getLorneniaId() {
        return lorneniaId;
    }

    public void setLorneniaId(String lorneniaId) {
        this.lorneniaId = lorneniaId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getVer() {
        return ver;
    }

    public void setVer(String ver) {
        this.ver = ver;
    }

    public String getOsName() {
        return osName;
    }

    public void setOsName(String osName) {
        this.osName = osName;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public User getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(User userInfo) {
        this.userInfo = userInfo;
    }

    public ArrayList<String> getTopicArrayListForUnsubscribe() {
        return topicArrayListForUnsubscribe;
    }

    public void setTopicArrayListForUnsubscribe(ArrayList<String> topicArrayListForUnsubscribe) {
        this.topicArrayListForUnsubscribe = topicArrayListForUnsubscribe;
    }

    public ArrayList<String> getTopicArrayListForSubscribe() {
        return topicArrayListForSubscribe;
    }

    public void setTopicArrayListForSubscribe(ArrayList<String> topicArrayListForSubscribe) {
        this.topicArrayListForSubscribe = topicArrayListForSubscribe;
    }
}
