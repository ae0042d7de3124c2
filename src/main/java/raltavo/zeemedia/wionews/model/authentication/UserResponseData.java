/*
 * Carries a token, its expire_token and a nested DetailsResponseData through plain accessors, with
 * a toString that prints all three.
 */
package raltavo.zeemedia.wionews.model.authentication;

public class UserResponseData {
    /**
     * Stored as a raw String. Nothing here parses or compares it, so any format check is up to the
     * caller.
     */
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

    /**
     * Both strings are wrapped in single quotes, while details prints through its own toString.
     */
    @Override
    public String toString() {
        return "UserResponseData{" +
                "expire_token='" + expire_token + '\'' +
                ", details=" + details +
                ", token='" + token + '\'' +
                '}';
    }
}
