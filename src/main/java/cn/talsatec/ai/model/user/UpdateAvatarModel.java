package cn.talsatec.ai.model.user;

/**
 * Reply of /client/user/userPic, read without the HttpResult wrapper: errCode "0" is success and
 * data holds the new picture address.
 */
public class UpdateAvatarModel {
    private String errCode;
    private String errMsg;
    private String data;

    public String getErrCode() {
        return errCode;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public String getData() {
        return data;
    }
}
