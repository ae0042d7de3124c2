package com.lornenia.buildingV1.models;

/**
 * The device's last known place, one instance per process. LorneniaUtil.getAddressFromLocation
 * fills it from the geocoder and JsonObjCreate.getLocationJsonObj reads it; every field stays null
 * until the first fix.
 */
public class DeviceLocation {

    private static DeviceLocation instance;

    private String city;

    private String state;

    private String country;

    private String lat;

    private String longitude;

    private DeviceLocation() {

    }

    public static synchronized DeviceLocation getInstance() {
        if (instance == null)
            instance = new DeviceLocation();
        return instance;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLong() {
        return longitude;
    }

    public void setLong(String longitude) {
        this.longitude = longitude;
    }
}
