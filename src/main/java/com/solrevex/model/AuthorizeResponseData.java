/*
 * Gson envelope for server replies: a status string with either a result or an error part.
 * UserotpActivity treats status "200" as success and reads result, otherwise it shows messages
 * from error.
 */
package com.solrevex.model;

public class AuthorizeResponseData {

    private ResultResponseData result;
    private ErrorResponseData error;
    /**
     * Kept as a string, so callers compare it with "200" rather than a number.
     */
    private String status;

    public ResultResponseData getResult() {
        return result;
    }

    public void setResult(ResultResponseData result) {
        this.result = result;
    }

    public ErrorResponseData getError() {
        return error;
    }

    public void setError(ErrorResponseData error) {
        this.error = error;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    @Override
    public String toString() {
        return "AuthorizeResponseData{" +
                "result=" + result +
                ", error=" + error +
                ", status='" + status + '\'' +
                '}';
    }
}
