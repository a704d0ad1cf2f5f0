/*
 * Serializable splash ad description with a cover size string, a URL, an H5 URL, a width and a
 * height. equals, hashCode and compareTo all use coverHeight alone, so ads sort and deduplicate by
 * height only.
 */
package cn.talsatec.ai.model.ad;

import java.io.Serializable;
import java.util.Objects;

public class SplashAdModel  implements Serializable, Comparable {
    private String coverSize;
    private String coverUrl;
    private String coverH5Url;

    private int coverWidth;
    private int coverHeight;

    public void setCoverSize(String coverSize) {
        this.coverSize = coverSize;
    }

    public String getCoverSize() {
        return coverSize;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverH5Url(String coverH5Url) {
        this.coverH5Url = coverH5Url;
    }

    public String getCoverH5Url() {
        return coverH5Url;
    }

    public int getCoverWidth() {
        return coverWidth;
    }

    public void setCoverWidth(int coverWidth) {
        this.coverWidth = coverWidth;
    }

    public int getCoverHeight() {
        return coverHeight;
    }

    public void setCoverHeight(int coverHeight) {
        this.coverHeight = coverHeight;
    }


    @Override
    public boolean equals(Object o) {
        // Two ads with the same coverHeight are equal even when their URLs or widths differ. For
        // example, two covers 1920 high are equal, and a HashSet keeps only one of them.
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        SplashAdModel that = (SplashAdModel) o;
        return coverHeight == that.coverHeight;
    }

    @Override
    public int hashCode() {
        return Objects.hash(coverHeight);
    }

    @Override
    public int compareTo(Object o) {
        if (this == o) {
            return 0;
        }
        if (o == null || getClass() != o.getClass()) {
            return 0;
        }
        SplashAdModel b = (SplashAdModel)o;
        if (coverHeight < b.getCoverHeight()) {
            return -1;
        } else if (coverHeight == b.getCoverHeight()) {
            return 0;
        } else {
            return 1;
        }
    }
}
