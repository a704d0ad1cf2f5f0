/*
 * Serializable description of a game zip: OSS key, URL, version, MD5 text and size. NativeModel
 * passes it into MapNativeModel as the same object. The class only stores these values and
 * validates none of them.
 */
package cn.talsatec.ai.model.nativeRes;

import java.io.Serializable;

public class ResGameRsp implements Serializable {

    private String gameZipOssKey;

    private String gameZipUrl;
    private String gameZipVersion;
    /**
     * Held as plain text; nothing here computes it or compares it with the zip's contents.
     */
    private String gameZipMd5;
    /**
     * A long, so sizes beyond the int range fit; it reads 0 until set.
     */
    private long gameZipSize;


    public String getGameZipMd5() {
        return gameZipMd5;
    }

    public void setGameZipMd5(String gameZipMd5) {
        this.gameZipMd5 = gameZipMd5;
    }

    /**
     * @param gameZipUrl the gameZipUrl to set
     */
    public void setGameZipUrl(String gameZipUrl) {
        this.gameZipUrl = gameZipUrl;
    }

    /**
     * @return the gameZipUrl
     */
    public String getGameZipUrl() {
        return gameZipUrl;
    }

    /**
     * @param gameZipVersion the gameZipVersion to set
     */
    public void setGameZipVersion(String gameZipVersion) {
        this.gameZipVersion = gameZipVersion;
    }

    /**
     * @return the gameZipVersion
     */
    public String getGameZipVersion() {
        return gameZipVersion;
    }

    public void setGameZipSize(long gameZipSize) {
        this.gameZipSize = gameZipSize;
    }

    public long getGameZipSize() {
        return gameZipSize;
    }

    public String getGameZipOssKey() {
        return gameZipOssKey;
    }

    public void setGameZipOssKey(String gameZipOssKey) {
        this.gameZipOssKey = gameZipOssKey;
    }
}
