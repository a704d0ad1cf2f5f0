/*
 * Carries one sync item as a Parcelable: a user id string, an integer type, a map of extra values,
 * two URL strings and a reward amount. equals and hashCode cover all six fields, so two beans with
 * the same contents compare equal, and SynchronListBean's equality relies on this. writeToParcel
 * and the Parcel constructor share one field order.
 */
package cn.talsatec.ai.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Objects;

public class SynchronBean implements Parcelable {
    /**
     * Starts as an empty string rather than null; the Parcel constructor overwrites it with
     * whatever was written, null included.
     */
    private String userSchId="";
    private int type;
    private HashMap<String, Object> hashMap;
    private String WAV_MDD_URL;
    private String fileUrl;
    private int rewardAmount;

    public SynchronBean() {
    }


    public int getRewardAmount() {
        return rewardAmount;
    }

    public void setRewardAmount(int rewardAmount) {
        this.rewardAmount = rewardAmount;
    }

    public String getWAV_MDD_URL() {
        return WAV_MDD_URL;
    }

    public void setWAV_MDD_URL(String WAV_MDD_URL) {
        this.WAV_MDD_URL = WAV_MDD_URL;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public HashMap<String, Object> getHashMap() {
        return hashMap;
    }

    public void setHashMap(HashMap<String, Object> hashMap) {
        this.hashMap = hashMap;
    }


    public String getUserSchId() {
        return userSchId;
    }

    public void setUserSchId(String userSchId) {
        this.userSchId = userSchId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        SynchronBean that = (SynchronBean) o;
        // Fields are compared with Objects.equals, so null on both sides counts as equal. Every
        // field is mutable, so changing one after putting the bean in a hash-based set or map
        // changes its hash.
        return type == that.type && rewardAmount == that.rewardAmount && Objects.equals(userSchId, that.userSchId) && Objects.equals(hashMap, that.hashMap) && Objects.equals(WAV_MDD_URL, that.WAV_MDD_URL) && Objects.equals(fileUrl, that.fileUrl);
    }

    @Override
    public int hashCode() {
        return Objects.hash(userSchId, type, hashMap, WAV_MDD_URL, fileUrl, rewardAmount);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.userSchId);
        parcel.writeInt(type);
        // The map is written with Java serialization, so every value in it must be Serializable or
        // writing fails. A null map reads back as null.
        parcel.writeSerializable(hashMap);
        parcel.writeString(WAV_MDD_URL);
        parcel.writeString(fileUrl);
        parcel.writeInt(rewardAmount);
    }

    protected SynchronBean(Parcel in) {
        this.userSchId = in.readString();
        this.type = in.readInt();
        // Unchecked cast: whatever Serializable was written is assumed to be a HashMap<String,
        // Object>.
        this.hashMap = (HashMap<String, Object>) in.readSerializable();
        this.WAV_MDD_URL = in.readString();
        this.fileUrl = in.readString();
        this.rewardAmount = in.readInt();
    }

    public static final Creator<SynchronBean> CREATOR = new Creator<SynchronBean>() {
        @Override
        public SynchronBean createFromParcel(Parcel in) {
            return new SynchronBean(in);
        }

        @Override
        public SynchronBean[] newArray(int size) {
            return new SynchronBean[size];
        }
    };

}
