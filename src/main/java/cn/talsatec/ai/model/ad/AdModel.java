/*
 * Ad data that can travel between components as a Parcelable. writeToParcel writes the four
 * strings in a fixed order, and the Parcel constructor reads them back in that same order.
 */
package cn.talsatec.ai.model.ad;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One ad of a named group: a cover for phones, one for tablets, and the H5 page it opens. The
 * parcel layout is name, cover, padCover, h5Url.
 */
public class AdModel implements Parcelable {
    private String name;
    private String cover;
    private String padCover;
    private String h5Url;

    public String getName() {
        return name;
    }

    public String getCover() {
        return cover;
    }

    public String getPadCover() {
        return padCover;
    }

    public String getH5Url() {
        return h5Url;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel content holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the reads in AdModel(Parcel). All four fields are strings, so
        // a swapped line still runs but puts a value in the wrong field.
        dest.writeString(this.name);
        dest.writeString(this.cover);
        dest.writeString(this.padCover);
        dest.writeString(this.h5Url);
    }

    public AdModel() {
    }

    protected AdModel(Parcel in) {
        this.name = in.readString();
        this.cover = in.readString();
        this.padCover = in.readString();
        this.h5Url = in.readString();
    }

    /**
     * Android finds this static field by the name CREATOR to rebuild instances, and newArray
     * supplies typed arrays for parcelled lists.
     */
    public static final Parcelable.Creator<AdModel> CREATOR = new Parcelable.Creator<AdModel>() {
        @Override
        public AdModel createFromParcel(Parcel source) {
            return new AdModel(source);
        }

        @Override
        public AdModel[] newArray(int size) {
            return new AdModel[size];
        }
    };
}
