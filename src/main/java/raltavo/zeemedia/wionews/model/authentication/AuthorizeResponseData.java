/*
 * Groups the result, error and status of one authorize response in a mutable holder whose
 * accessors read and write the fields directly. Nothing here ties status to whether result or
 * error is set.
 */
package raltavo.zeemedia.wionews.model.authentication;

public class AuthorizeResponseData {
    private ResultResponseData result;
    private ErrorResponseData error;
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

    /**
     * Nested objects print through their own toString, and a field that was never set prints as
     * null.
     */
    @Override
    public String toString() {
        return "AuthorizeResponseData{" +
                "result=" + result +
                ", error=" + error +
                ", status='" + status + '\'' +
                '}';
    }
}
