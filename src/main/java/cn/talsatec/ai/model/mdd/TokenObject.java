package cn.talsatec.ai.model.mdd;

import java.io.Serializable;

/**
 * Serializable with no declared serialVersionUID, so the default one is computed from the class
 * shape. Adding, removing or retyping a field can stop earlier serialized copies from being read.
 */
public class TokenObject implements Serializable {
    private String english_level;
    /**
     * Both boolean flags are primitives, so an unset enable_vad or for_child reads as false. The
     * object cannot record that the flag was omitted.
     */
    private boolean enable_vad;
    private String accent_type;
    private String feed_back_type;
    private String user_id;
    private boolean for_child;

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
     * @param enable_vad the enable_vad to set
     */
    public void setEnable_vad(boolean enable_vad) {
        this.enable_vad = enable_vad;
    }

    /**
     * @return the enable_vad
     */
    public boolean getEnable_vad() {
        return enable_vad;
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

    /**
     * @param for_child the for_child to set
     */
    public void setFor_child(boolean for_child) {
        this.for_child = for_child;
    }

    /**
     * @return the for_child
     */
    public boolean getFor_child() {
        return for_child;
    }
}
