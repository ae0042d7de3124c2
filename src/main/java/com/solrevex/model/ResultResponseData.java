package com.solrevex.model;

/**
 * The result part of a response. The is* flags are the strings "true" or "false", set only by the
 * request they answer (isRegister and isSend by registration and OTP, isVerify by the password
 * reset steps, isLogout by logout); token and sessionId come with a successful sign-in.
 */
public class ResultResponseData {

    private String message;
    private String token;
    private String sessionId;
    private String isRegister;
    private String isSend;
    private String isVerify;
    private String isLogout;

    public String getMessage() {
        return message;
    }

    public String getToken() {
        return token;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getIsRegister() {
        return isRegister;
    }

    public String getIsSend() {
        return isSend;
    }

    public String getIsVerify() {
        return isVerify;
    }

    public String getIsLogout() {
        return isLogout;
    }

    @Override
    public String toString() {
        return "ResultResponseData{" +
                "message='" + message + '\'' +
                ", token='" + token + '\'' +
                ", sessionId='" + sessionId + '\'' +
                ", isRegister='" + isRegister + '\'' +
                ", isSend='" + isSend + '\'' +
                ", isVerify='" + isVerify + '\'' +
                ", isLogout='" + isLogout + '\'' +
                '}';
    }
}
