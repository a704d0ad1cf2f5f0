/*
 * Serializable pair of an int type code and a URL, held in public mutable fields.
 */
package cn.talsatec.ai.download;

import java.io.Serializable;

public class DownloadTask implements Serializable {

    public int type;
    public String url;

    public DownloadTask(int type, String url) {
        this.type = type;
        this.url = url;
    }


}
