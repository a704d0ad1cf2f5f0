/*
 * Wraps a list of LoggerDataBean entries with a log type tag so they can pass through Parcels. The
 * type defaults to "android", and the list stays null until set.
 */
package cn.talsatec.ai.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.talsatec.logutil.LoggerDataBean;

import java.util.ArrayList;
import java.util.List;

public class LoggerBean implements Parcelable {
    private String log_type ="android";
    private List<LoggerDataBean> data;

	
	public LoggerBean() {
		super();
	}



	/**
	 * Restores fields in write order. data is always a new ArrayList here, so a null list written
	 * by writeToParcel comes back empty rather than null.
	 */
	protected LoggerBean(Parcel in) {
        log_type = in.readString();
        data = new ArrayList<LoggerDataBean>();
        in.readList(data, LoggerDataBean.class.getClassLoader());
    }

	
	public String getLog_type() {
		return log_type;
	}

	public void setLog_type(String log_type) {
		this.log_type = log_type;
	}

	public List<LoggerDataBean> getData() {
		return data;
	}

	public void setData(List<LoggerDataBean> data) {
		this.data = data;
	}

	@Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(log_type);
        // Elements go through writeList, so reading them needs LoggerDataBean's class loader,
        // which the Parcel constructor supplies.
        dest.writeList(data);
    }

	@Override
	public int describeContents() {
		return 0;
	}
	public static final Creator<LoggerBean> CREATOR = new Creator<LoggerBean>() {
        @Override
        public LoggerBean createFromParcel(Parcel in) {
            return new LoggerBean(in);
        }

        @Override
        public LoggerBean[] newArray(int size) {
            return new LoggerBean[size];
        }
    };

}
