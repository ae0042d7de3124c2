package com.solrevex.model;

import java.util.Arrays;

/**
 * Validation messages keyed by the request field they concern. Each is a list of messages, null
 * when that field passed; the screens show only the first entry.
 */
public class DetailsResponseData {

    private String[] uniqueid;
    private String[] otp;
    private String[] password;
    private String[] first_name;
    private String[] email;
    private String[] mobile;
    private String[] uuid;

    public String[] getUniqueid() {
        return uniqueid;
    }

    public String[] getOtp() {
        return otp;
    }

    public String[] getPassword() {
        return password;
    }

    public String[] getFirst_name() {
        return first_name;
    }

    public String[] getEmail() {
        return email;
    }

    public String[] getMobile() {
        return mobile;
    }

    public String[] getUuid() {
        return uuid;
    }

    @Override
    public String toString() {
        return "DetailsResponseData{" +
                "uniqueid=" + Arrays.toString(uniqueid) +
                ", otp=" + Arrays.toString(otp) +
                ", password=" + Arrays.toString(password) +
                ", first_name=" + Arrays.toString(first_name) +
                ", email=" + Arrays.toString(email) +
                ", mobile=" + Arrays.toString(mobile) +
                ", uuid=" + Arrays.toString(uuid) +
                '}';
    }
}
