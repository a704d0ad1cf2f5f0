package cn.talsatec.ai.model.mdd;

/**
 * Has the same four string fields as TokenObject but not its two boolean flags. Unlike TokenObject
 * it is not Serializable. Every field is null until set.
 */
public class User {
    private String english_level;
    private String accent_type;
    private String feed_back_type;
    private String user_id;

    /**
     * @param english_level the english_level to set
     */
    public void setEnglish_level(String english_level) {
        this.english_level = english_level;
    }

    /**
     * @return the english_level
     */
    public String getEnglish_level() {
        return english_level;
    }

    /**
     * @param accent_type the accent_type to set
     */
    public void setAccent_type(String accent_type) {
        this.accent_type = accent_type;
    }

    /**
     * @return the accent_type
     */
    public String getAccent_type() {
        return accent_type;
    }

    /**
     * @param feed_back_type the feed_back_type to set
     */
    public void setFeed_back_type(String feed_back_type) {
        this.feed_back_type = feed_back_type;
    }

    /**
     * @return the feed_back_type
     */
    public String getFeed_back_type() {
        return feed_back_type;
    }

    /**
     * @param user_id the user_id to set
     */
    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    /**
     * @return the user_id
     */
    public String getUser_id() {
        return user_id;
    }
}
