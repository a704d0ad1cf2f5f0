/*
 * Parcelable group of AdModel entries filed under an actCode string. writeToParcel and the Parcel
 * constructor write and read the same two fields in the same order. CREATOR lets Android rebuild
 * instances and arrays.
 */
package cn.talsatec.ai.model.ad;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class NamedAdModel implements Parcelable {
    private String actCode;
    private List<AdModel> activityRspList;

    public void setActCode(String actCode) {
        this.actCode = actCode;
    }

    public String getActCode() {
        return actCode;
    }

    public void setActivityRspList(List<AdModel> activityRspList) {
        this.activityRspList = activityRspList;
    }

    public List<AdModel> getActivityRspList() {
        return activityRspList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The constructor reads in this same order, string then list. Reordering one side without
        // the other misreads the parcel.
        dest.writeString(this.actCode);
        dest.writeList(this.activityRspList);
    }

    public NamedAdModel() {
    }

    protected NamedAdModel(Parcel in) {
        this.actCode = in.readString();
        // The list is created before readList fills it, so a list written as null comes back as an
        // empty list. AdModel's class loader lets readList rebuild the elements.
        this.activityRspList = new ArrayList<AdModel>();
        in.readList(this.activityRspList, AdModel.class.getClassLoader());
    }

    public static final Parcelable.Creator<NamedAdModel> CREATOR = new Parcelable.Creator<NamedAdModel>() {
        @Override
        public NamedAdModel createFromParcel(Parcel source) {
            return new NamedAdModel(source);
        }

        @Override
        public NamedAdModel[] newArray(int size) {
            return new NamedAdModel[size];
        }
    };
}
