/*
 * Plain holder of a user login's profile and location as strings, each null until its setter runs.
 * ApiCall.userEvent turns it into JSON text once, stores that text in the registration table, and
 * the registration/subscription chain posts it later, so setting fields after that call changes
 * nothing that is sent.
 */
package com.lornenia.buildingV1.models;

/**
 * User login event passed to LorneNia.userEvent. It is not an Event: JsonObjCreate.getEventName
 * checks for it separately. JsonObjCreate sends the user fields as they are and the location
 * fields encrypted.
 */
public class UserLoginEvent {

    private String eventName;

    private String propertyId;

    private String loginType;

    private String userId;

    private String userName;

    private String emailId;

    private String gender;

    /**
     * Kept as text, so no number check happens here and any string, empty included, is passed on
     * as given.
     */
    private String age;

    /**
     * City, state, country and the two coordinates below are the fields sent encrypted;
     * CryptLib.encryptMsg turns a null one into null, so a missing value goes out as an explicit
     * null rather than being dropped.
     */
    private String city;

    private String state;

    private String country;

    /**
     * Held as a string with no range check; nothing here parses or validates the coordinate.
     */
    private String latitute;

    private String longitute;

    /**
     * Leaves every field null; callers fill it through the setters before handing it to
     * LorneNia.userEvent.
     */
    public UserLoginEvent() {

    }

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public String getPropertyId() {
        return propertyId;
    }

    public void setPropertyId(String propertyId) {
        this.propertyId = propertyId;
    }

    public String getLoginType() {
        return loginType;
    }

    public void setLoginType(String loginType) {
        this.loginType = loginType;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getEmailId() {
        return emailId;
    }

    public void setEmailId(String emailId) {
        this.emailId = emailId;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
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

    public String getLatitute() {
        return latitute;
    }

    public void setLatitute(String latitute) {
        this.latitute = latitute;
    }

    public String getLongitute() {
        return longitute;
    }

    public void setLongitute(String longitute) {
        this.longitute = longitute;
    }
}
