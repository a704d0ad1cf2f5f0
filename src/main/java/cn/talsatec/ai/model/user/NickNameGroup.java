/*
 * Holds a groupId and its list of NickNameItem entries, and is parcelable so a group can be passed
 * between Android components. writeToParcel writes the id and then the list, and the Parcel
 * constructor, called from CREATOR, reads them in the same order. toString prints the id and each
 * item through the items' own toString.
 */
package cn.talsatec.ai.model.user;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>description：姓名分组</p>
 */
public class NickNameGroup implements Parcelable{
    private String groupId;
    private List<NickNameItem> nickNameRspList;

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setNickNameRspList(List<NickNameItem> nickNameRspList) {
        this.nickNameRspList = nickNameRspList;
    }

    public List<NickNameItem> getNickNameRspList() {
        return nickNameRspList;
    }


    public NickNameGroup() {
    }

    protected NickNameGroup(Parcel in) {
        this.groupId = in.readString();
        // readList fills an existing list, so a new ArrayList is created first; the NickNameItem
        // class loader lets each element be rebuilt by its CREATOR.
        nickNameRspList = new ArrayList<>();
        in.readList(nickNameRspList, NickNameItem.class.getClassLoader());
    }


    @Override
    public String toString() {
        return "NickNameGroup{" +
                "groupId='" + groupId + '\'' +
                ", nickNameRspList=" + nickNameRspList +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.groupId);
        dest.writeList(this.nickNameRspList);
    }

    public static final Creator<NickNameGroup> CREATOR = new Creator<NickNameGroup>() {
        @Override
        public NickNameGroup createFromParcel(Parcel in) {
            return new NickNameGroup(in);
        }

        @Override
        public NickNameGroup[] newArray(int size) {
            return new NickNameGroup[size];
        }
    };
}
