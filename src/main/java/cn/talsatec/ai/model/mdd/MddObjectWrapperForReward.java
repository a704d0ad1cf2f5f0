package cn.talsatec.ai.model.mdd;

/**
 * A scoring result sent to the server as JSON: the recording's key, status 1 (scored) or -1
 * (failed), and the result itself, which may be null.
 */
public class MddObjectWrapperForReward {
    private String key;
    private int status;
    private MddObject result;

    public void setKey(String key) {
        this.key = key;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public MddObject getResult() {
        return result;
    }

    public void setResult(MddObject result) {
        this.result = result;
    }
}
