/*
 * Holds four text values, msg, ufor, isUser and isotp, as a mutable record whose accessors read
 * and write the fields unchanged.
 */
package raltavo.zeemedia.wionews.model.authentication;

public class ProfileResponseData {
    private String msg;
    private String ufor;
    /**
     * isUser and isotp are kept as String, not boolean, so callers compare text and must allow for
     * null when the value was never set.
     */
    private String isUser;
    private String isotp;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getUfor() {
        return ufor;
    }

    public void setUfor(String ufor) {
        this.ufor = ufor;
    }

    public String getIsUser() {
        return isUser;
    }

    public void setIsUser(String isUser) {
        this.isUser = isUser;
    }

    public String getIsotp() {
        return isotp;
    }

    public void setIsotp(String isotp) {
        this.isotp = isotp;
    }

    @Override
    public String toString() {
        return "ProfileResponseData{" +
                "msg='" + msg + '\'' +
                ", ufor='" + ufor + '\'' +
                ", isUser='" + isUser + '\'' +
                ", isotp='" + isotp + '\'' +
                '}';
    }
}
