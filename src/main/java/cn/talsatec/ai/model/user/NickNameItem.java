/*
 * Represents one selectable name entry, with gender, sex, name, id, group label and a selection
 * flag, usable both as a Parcelable and as a Serializable. writeToParcel and the Parcel
 * constructor handle the six fields in one fixed order, so adding or reordering a field means
 * changing both together. isSelected is part of the parcel, so selection state survives a round
 * trip.
 */
package cn.talsatec.ai.model.user;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class NickNameItem implements Parcelable, Serializable {

    private int gender;
    private String nickName;
    private int nickNameId;
    private String group;
    /**
     * Starts false, so newly created items are unselected until setSelected is called.
     */
    private boolean isSelected=false;
    private int sex;

    public NickNameItem() {
    }

    protected NickNameItem(Parcel in) {
        this.gender = in.readInt();
        this.nickName = in.readString();
        this.nickNameId = in.readInt();
        this.group = in.readString();
        // Booleans travel as a byte; any nonzero byte reads back as true, which matches the 1 or 0
        // written by writeToParcel.
        this.isSelected = in.readByte()!= 0 ;
        this.sex = in.readInt();
    }

    /**
     * This static CREATOR is what Android uses to rebuild items, including those inside
     * NickNameGroup lists.
     */
    public static final Creator<NickNameItem> CREATOR = new Creator<NickNameItem>() {
        @Override
        public NickNameItem createFromParcel(Parcel in) {
            return new NickNameItem(in);
        }

        @Override
        public NickNameItem[] newArray(int size) {
            return new NickNameItem[size];
        }
    };

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }


    public void setGender(int gender) {
        this.gender = gender;
    }


    public int getGender() {
        return gender;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickNameId(int nickNameId) {
        this.nickNameId = nickNameId;
    }

    public int getNickNameId() {
        return nickNameId;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public String getGroup() {
        return group;
    }


    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public boolean isSelected() {
        return isSelected;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.gender);
        dest.writeString(this.nickName);
        dest.writeInt(this.nickNameId);
        dest.writeString(this.group);
        // Encoded as 1 for true and 0 for false, and read back by the constructor's nonzero check.
        dest.writeByte( this.isSelected ? (byte) 1 : (byte) 0);
        dest.writeInt(this.sex);
    }

    @Override
    public String toString() {
        return "NickNameItem{" +
                "gender=" + gender +
                ", nickName='" + nickName + '\'' +
                ", nickNameId=" + nickNameId +
                ", group='" + group + '\'' +
                ", isSelected=" + isSelected +
                ", sex=" + sex +
                '}';
    }
}
