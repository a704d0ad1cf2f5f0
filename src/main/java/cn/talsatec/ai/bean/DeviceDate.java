/*
 * Holds a good/bad flag with a title and info text, and moves them across Android Parcels;
 * writeToParcel and the Parcel constructor must keep the same field order.
 */
package cn.talsatec.ai.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class DeviceDate implements Parcelable {
    private boolean isGood;
    private String title;
    private String info;

    public final static Creator<DeviceDate> CREATOR = new Creator<DeviceDate>() {

        @Override
        public DeviceDate createFromParcel(Parcel in) {
            return new DeviceDate(in);
        }

        @Override
        public DeviceDate[] newArray(int size) {
            return (new DeviceDate[size]);
        }

    };

    /**
     * Reads fields in the order writeToParcel wrote them: flag byte, then title, then info. Any
     * nonzero byte counts as true.
     */
    public DeviceDate(Parcel in) {
        this.isGood = in.readByte() != 0;
        this.title = in.readString();
        this.info = in.readString();
    }

    public DeviceDate()
    {

    }

    public boolean isGood() {
        return isGood;
    }

    public void setGood(boolean good) {
        isGood = good;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The flag goes out as one byte, 1 or 0, which the Parcel constructor maps back to a
        // boolean.
        dest.writeByte((byte) (isGood ? 1 : 0));
        dest.writeString(title);
        dest.writeString(info);
    }

    @Override
    public int describeContents() {
        return 0;
    }

}
