package cn.talsatec.ai.http.result;

/**
 * Envelope of every API reply: errCode "0" means success and data holds the payload; any other
 * code comes with the server's errMsg. repeat marks a report the server already had.
 */
public class HttpResult<T> {

    private String errCode;
    private String errMsg;
    private T data;
    private boolean repeat;

    public boolean isSuccessful() {
        return "0".equals(errCode);
    }

    public String getErrCode() {
        return errCode;
    }

    public void setErrCode(String errCode) {
        this.errCode = errCode;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public boolean isRepeat() {
        return repeat;
    }
}
