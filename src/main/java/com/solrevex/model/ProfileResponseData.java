/*
 * Plain holder for four string fields filled by setters or Gson. The flag-like values isUser and
 * isotp stay strings exactly as received, with no conversion or validation. toString lists all
 * four fields, quoted, for logging.
 */
package com.solrevex.model;

public class ProfileResponseData {

    private String msg;
    private String ufor;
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
