/*
 * Holds one configuration entry as a key string and its keyVal string, with plain accessors and no
 * validation or defaults.
 */
package cn.talsatec.ai.model;

public class SysConfig {

    private String key;
    private String keyVal;

    public void setKey(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }

    public void setKeyVal(String keyVal) {
        this.keyVal = keyVal;
    }

    public String getKeyVal() {
        return keyVal;
    }

}
