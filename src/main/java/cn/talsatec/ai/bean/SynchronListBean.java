/*
 * Groups SynchronBean items under a lesson id and passes them through Parcels. Equality compares
 * the lesson id and the list element by element, in order, using SynchronBean.equals.
 */
package cn.talsatec.ai.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class SynchronListBean implements Parcelable {
    private int lessonId;
    private List<SynchronBean> list;

    public int getLessonId() {
        return lessonId;
    }

    public void setLessonId(int lessonId) {
        this.lessonId = lessonId;
    }

    public List<SynchronBean> getList() {
        return list;
    }

    public void setList(List<SynchronBean> list) {
        this.list = list;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(this.lessonId);
        // Each element is written as a Parcelable value, so the reading side must use
        // SynchronBean's class loader to find its CREATOR.
        parcel.writeList(list);
    }

    public SynchronListBean() {
    }

    protected SynchronListBean(Parcel in) {
        this.lessonId = in.readInt();
        // The list is always rebuilt as a new ArrayList, so a null list written earlier reads back
        // as empty. An unparceled copy of a bean with a null list is therefore not equal to the
        // original.
        this.list = new ArrayList<>();
        in.readList(this.list, SynchronBean.class.getClassLoader());
    }

    public static final Creator<SynchronListBean> CREATOR = new Creator<SynchronListBean>() {
        @Override
        public SynchronListBean createFromParcel(Parcel in) {
            return new SynchronListBean(in);
        }

        @Override
        public SynchronListBean[] newArray(int size) {
            return new SynchronListBean[size];
        }
    };

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        SynchronListBean that = (SynchronListBean) o;
        return lessonId == that.lessonId && Objects.equals(list, that.list);
    }

    @Override
    public int hashCode() {
        return Objects.hash(lessonId, list);
    }
}
