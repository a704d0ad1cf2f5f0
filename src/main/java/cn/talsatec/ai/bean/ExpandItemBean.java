/*
 * Carries one row of the extension lists in two forms. Adapters read it through getters, and
 * getItemType returns type so a multi-type adapter picks the title or the part layout. Intents
 * carry it as a parcel: writeToParcel writes it, and CREATOR reads it back through the Parcel
 * constructor.
 */
package cn.talsatec.ai.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * One part of an extension group (a song video), or a group title row when type is 1. Parts from
 * the server keep type 0. Parcelable, because the list is handed to PlaySongActivity in an intent;
 * the parcel order is the field order below.
 */
public class ExpandItemBean implements MultiItemEntity, Parcelable {
    private int partId;
    private int groupId;
    private String title;
    private String coverUrl;
    private String videoUrl;
    // 0 = locked, 1 = unlocked
    private int unlock;
    // milliseconds
    private int duration;
    private int playTimes;
    private int type;

    public ExpandItemBean() {
    }

    /**
     * Reads in exactly the order writeToParcel writes: two ints, three strings, then four ints. A
     * new field must be added at the same place in both, or every later value lands in the wrong
     * field.
     */
    protected ExpandItemBean(Parcel in) {
        partId = in.readInt();
        groupId = in.readInt();
        title = in.readString();
        coverUrl = in.readString();
        videoUrl = in.readString();
        unlock = in.readInt();
        duration = in.readInt();
        playTimes = in.readInt();
        type = in.readInt();
    }

    /**
     * Android looks up a public static field named CREATOR when it unparcels, so this name must
     * not change.
     */
    public static final Creator<ExpandItemBean> CREATOR = new Creator<ExpandItemBean>() {
        @Override
        public ExpandItemBean createFromParcel(Parcel in) {
            return new ExpandItemBean(in);
        }

        @Override
        public ExpandItemBean[] newArray(int size) {
            return new ExpandItemBean[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(partId);
        dest.writeInt(groupId);
        dest.writeString(title);
        dest.writeString(coverUrl);
        dest.writeString(videoUrl);
        dest.writeInt(unlock);
        dest.writeInt(duration);
        dest.writeInt(playTimes);
        dest.writeInt(type);
    }

    /**
     * 0 because the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * 0 for a part and 1 for a group title row, the values the adapter keys its layouts on.
     */
    @Override
    public int getItemType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getPartId() {
        return partId;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public int getUnlock() {
        return unlock;
    }

    public void setUnlock(int unlock) {
        this.unlock = unlock;
    }

    public int getDuration() {
        return duration;
    }

    public int getPlayTimes() {
        return playTimes;
    }
}
