/*
 * Parcelable wrapper around a list of NamedAdModel groups, so the whole set can be passed between
 * Android components in one Parcel.
 */
package cn.talsatec.ai.model.ad;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class HomeAdBean implements Parcelable {
    private List<NamedAdModel> list;

    public List<NamedAdModel> getList() {
        return list;
    }

    public void setList(List<NamedAdModel> list) {
        this.list = list;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeTypedList here and createTypedArrayList with NamedAdModel.CREATOR in the
        // constructor form a matched pair. A null list is written as a marker and read back as
        // null.
        dest.writeTypedList(this.list);
    }

    public HomeAdBean() {
    }

    protected HomeAdBean(Parcel in) {
        this.list = in.createTypedArrayList(NamedAdModel.CREATOR);
    }

    public static final Parcelable.Creator<HomeAdBean> CREATOR = new Parcelable.Creator<HomeAdBean>() {
        @Override
        public HomeAdBean createFromParcel(Parcel source) {
            return new HomeAdBean(source);
        }

        @Override
        public HomeAdBean[] newArray(int size) {
            return new HomeAdBean[size];
        }
    };
}
