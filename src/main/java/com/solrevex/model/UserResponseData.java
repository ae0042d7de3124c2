/*
 * Holds a token, an expiry token and a nested DetailsResponseData, exactly as set by callers or
 * Gson, with no validation or defaults. Every getter can return null when its field was never set.
 * toString prints all three fields.
 */
package com.solrevex.model;

public class UserResponseData {
    private String expire_token;
    private DetailsResponseData details;
    private String token;

    public String getExpire_token() {
        return expire_token;
    }

    public void setExpire_token(String expire_token) {
        this.expire_token = expire_token;
    }

    public DetailsResponseData getDetails() {
        return details;
    }

    public void setDetails(DetailsResponseData details) {
        this.details = details;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    @Override
    public String toString() {
        return "UserResponseData{" +
                "expire_token='" + expire_token + '\'' +
                ", details=" + details +
                ", token='" + token + '\'' +
                '}';
    }
}
