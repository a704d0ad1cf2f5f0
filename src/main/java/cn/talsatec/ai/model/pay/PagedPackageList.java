/*
 * One page of Packages results, with a total count, a page count and the list of entries, that
 * Android can pass between components as a Parcelable. writeToParcel writes total, then pages,
 * then the list, and the Parcel constructor reads them back in that same order; both must change
 * together, or values land in the wrong fields.
 */
package cn.talsatec.ai.model.pay;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class PagedPackageList implements Parcelable{

    private int total;

    private int pages;

    private List<Packages> datas ;

    public static final Creator<PagedPackageList> CREATOR = new Creator<PagedPackageList>() {
        @Override
        public PagedPackageList createFromParcel(Parcel parcel) {
            return new PagedPackageList(parcel);
        }

        @Override
        public PagedPackageList[] newArray(int i) {
            return new PagedPackageList[i];
        }
    };

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getPages() {
        return pages;
    }

    public void setPages(int pages) {
        this.pages = pages;
    }

    public List<Packages> getDatas() {
        return datas;
    }

    public void setDatas(List<Packages> datas) {
        this.datas = datas;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(this.total);
        parcel.writeInt(this.pages);
        parcel.writeTypedList(this.datas);
    }

    public PagedPackageList() { }

    /**
     * Used by CREATOR; createTypedArrayList rebuilds each element through Packages.CREATOR, so
     * Packages must be Parcelable and read what it wrote.
     */
    protected PagedPackageList(Parcel parcel) {
        this.total = parcel.readInt();
        this.pages = parcel.readInt();
        this.datas = parcel.createTypedArrayList(Packages.CREATOR);
    }
}
