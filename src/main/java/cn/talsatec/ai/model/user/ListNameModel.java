/*
 * Carries an updateKey and a list of NickNameGroup objects, and can cross Android component
 * boundaries as a Parcelable. writeToParcel writes the key and then the list, and the Parcel
 * constructor, reached through CREATOR, reads them back in that same order; the two must stay in
 * step or fields are read from the wrong position. The nested ResultBean and NickNameRspListBean
 * classes are Serializable beans describing a group id with its name entries.
 */
package cn.talsatec.ai.model.user;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ListNameModel implements Parcelable {

    private String updateKey;
    private List<NickNameGroup> result;

    public String getUpdateKey() {
        return updateKey;
    }

    public void setUpdateKey(String updateKey) {
        this.updateKey = updateKey;
    }

    public List<NickNameGroup> getResult() {
        return result;
    }

    public void setResult(List<NickNameGroup> result) {
        this.result = result;
    }

    public static class ResultBean implements Serializable {

        private String groupId;
        private List<NickNameRspListBean> nickNameRspList;

        public String getGroupId() {
            return groupId;
        }

        public void setGroupId(String groupId) {
            this.groupId = groupId;
        }

        public List<NickNameRspListBean> getNickNameRspList() {
            return nickNameRspList;
        }

        public void setNickNameRspList(List<NickNameRspListBean> nickNameRspList) {
            this.nickNameRspList = nickNameRspList;
        }

        public static class NickNameRspListBean implements Serializable {

            private String nickName;
            private int nickNameId;
            private String groupId;
            private int sex;

            public String getNickName() {
                return nickName;
            }

            public void setNickName(String nickName) {
                this.nickName = nickName;
            }

            public int getNickNameId() {
                return nickNameId;
            }

            public void setNickNameId(int nickNameId) {
                this.nickNameId = nickNameId;
            }

            public String getGroupId() {
                return groupId;
            }

            public void setGroupId(String groupId) {
                this.groupId = groupId;
            }

            public int getSex() {
                return sex;
            }

            public void setSex(int sex) {
                this.sex = sex;
            }
        }
    }




    public ListNameModel() {
    }

    protected ListNameModel(Parcel in) {
        this.updateKey = in.readString();
        // A fresh ArrayList is needed because readList fills an existing list instead of creating
        // one.
        result = new ArrayList<>();
        // The NickNameGroup class loader lets the Parcel rebuild each element through
        // NickNameGroup.CREATOR, since writeList stores Parcelable elements together with their
        // class name.
        in.readList(result, NickNameGroup.class.getClassLoader());
    }

    /**
     * Required by the Parcelable contract; Android reads this static CREATOR field to rebuild
     * single instances and arrays.
     */
    public static final Creator<ListNameModel> CREATOR = new Creator<ListNameModel>() {
        @Override
        public ListNameModel createFromParcel(Parcel in) {
            return new ListNameModel(in);
        }

        @Override
        public ListNameModel[] newArray(int size) {
            return new ListNameModel[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.updateKey);
        dest.writeList(this.result);
    }
}
