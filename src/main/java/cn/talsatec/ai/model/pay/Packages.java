/*
 * Holds one lesson package and carries it between Android components as a Parcelable.
 * writeToParcel writes the fields one by one, the Parcel constructor reads them back in the same
 * sequence, and CREATOR is what Android calls to rebuild one package or an array of them.
 */
package cn.talsatec.ai.model.pay;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * A lesson package for sale: price, number of lessons, covers, detail page and gifts. The parcel
 * layout is the field order below; gifts are written with writeList, so PackageGiftList stays
 * Serializable.
 */
public class Packages implements Parcelable {
    private int id;
    private String name;
    private float fee;
    private int lessonAmount;
    private String coverUrl;
    private String padCoverUrl;
    private String detailUrlNoToken;
    private List<PackageGiftList> packageGiftList;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public float getFee() {
        return fee;
    }

    public int getLessonAmount() {
        return lessonAmount;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getPadCoverUrl() {
        return padCoverUrl;
    }

    public String getDetailUrlNoToken() {
        return detailUrlNoToken;
    }

    public List<PackageGiftList> getPackageGiftList() {
        return packageGiftList;
    }

    @Override
    public int describeContents() {
        // 0, because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match the reads in Packages(Parcel). Swapping two writes of the same
        // type, such as coverUrl and padCoverUrl, silently swaps their values, and any other
        // mismatch misreads every field after it.
        dest.writeInt(this.id);
        dest.writeString(this.name);
        dest.writeFloat(this.fee);
        dest.writeInt(this.lessonAmount);
        dest.writeString(this.coverUrl);
        dest.writeString(this.padCoverUrl);
        dest.writeString(this.detailUrlNoToken);
        dest.writeList(this.packageGiftList);
    }

    /**
     * Leaves every field at its default value (0, 0f or null).
     */
    public Packages() {
    }

    protected Packages(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
        this.fee = in.readFloat();
        this.lessonAmount = in.readInt();
        this.coverUrl = in.readString();
        this.padCoverUrl = in.readString();
        this.detailUrlNoToken = in.readString();
        // A fresh list is always created before readList fills it, so an unpacked package never
        // has a null gift list.
        this.packageGiftList = new ArrayList<PackageGiftList>();
        in.readList(this.packageGiftList, PackageGiftList.class.getClassLoader());
    }

    public static final Creator<Packages> CREATOR = new Creator<Packages>() {
        @Override
        public Packages createFromParcel(Parcel source) {
            return new Packages(source);
        }

        @Override
        public Packages[] newArray(int size) {
            return new Packages[size];
        }
    };
}
