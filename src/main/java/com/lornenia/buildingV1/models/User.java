/*
 * Holds profile data for a user as seven string fields with getters and setters, with age kept as
 * text rather than a number. getUserInfo builds a fixed sample profile.
 */
package com.lornenia.buildingV1.models;

public class User {
    private String socialLoginName;

    private String userNameId;

    private String userFullName;

    private String userEmailId;

    private String genderOfUser;

    private String deviceId;

    private String age;

    public String getSocialLoginName() {
        return socialLoginName;
    }

    public void setSocialLoginName(String socialLoginName) {
        this.socialLoginName = socialLoginName;
    }

    public String getUserNameId() {
        return userNameId;
    }

    public void setUserNameId(String userNameId) {
        this.userNameId = userNameId;
    }

    public String getUserFullName() {
        return userFullName;
    }

    public void setUserFullName(String userFullName) {
        this.userFullName = userFullName;
    }

    public String getUserEmailId() {
        return userEmailId;
    }

    public void setUserEmailId(String userEmailId) {
        this.userEmailId = userEmailId;
    }

    public String getGenderOfUser() {
        return genderOfUser;
    }

    public void setGenderOfUser(String genderOfUser) {
        this.genderOfUser = genderOfUser;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    /**
     * Returns a new User filled with the same hard-coded sample values on every call; nothing is
     * read from the device, from preferences or from a login. The user name id is set to an empty
     * string rather than left null, and the social login name holds several network names in one
     * comma-separated string.
     */
    public static User getUserInfo() {
        User user = new User();
        user.setSocialLoginName("Facebook,Twitter,Insta,etc");
        user.setUserNameId("");
        user.setUserFullName("sample user");
        user.setUserEmailId("sample.user@mail.example");
        user.setGenderOfUser("male");
        user.setDeviceId("121212212");
        user.setAge("27 year");
        return user;
    }


}
