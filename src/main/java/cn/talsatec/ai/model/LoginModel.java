/*
 * Holds the account fields parsed from a login reply. There are getters only, so the app reads
 * these values but never sets them.
 */
package cn.talsatec.ai.model;

/**
 * The account returned by every login call, kept by PreLoad as JSON.
 */
public class LoginModel {
    private String authToken;
    // 99 = signed-in user, 2 = tourist (trial register)
    private int tokenType;
    /**
     * Numeric fields stay 0 and booleans stay false when the reply leaves them out, so 0 cannot be
     * told apart from a missing value.
     */
    private int userId;
    private String nickName;
    private String nickNameUrl;
    private String picUrl;
    private String mobile;
    private int sex;
    private String source;
    private boolean wxBind;
    private boolean paid;
    // C.FLAG_PERSON_INFO_NULL when the profile still has to be filled in
    private int toUpdateUser;
    private int recommendGroupId;
    private int recommendLessonId;

    /**
     * Null when the reply carried no token.
     */
    public String getAuthToken() {
        return authToken;
    }

    public int getTokenType() {
        return tokenType;
    }

    public int getUserId() {
        return userId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getNickNameUrl() {
        return nickNameUrl;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getMobile() {
        return mobile;
    }

    public int getSex() {
        return sex;
    }

    public String getSource() {
        return source;
    }

    public boolean isWxBind() {
        return wxBind;
    }

    public boolean isPaid() {
        return paid;
    }

    public int getToUpdateUser() {
        return toUpdateUser;
    }

    public int getRecommendGroupId() {
        return recommendGroupId;
    }

    public int getRecommendLessonId() {
        return recommendLessonId;
    }
}
