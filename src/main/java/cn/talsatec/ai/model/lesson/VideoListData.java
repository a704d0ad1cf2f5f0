/*
 * Plain mutable holder that groups one unit's number, its id list, a size, a time and a size-time
 * figure with the preview videos for that unit. Each setter stores its argument as given and each
 * getter returns it, so lists are shared by reference and nothing is validated or derived.
 */
package cn.talsatec.ai.model.lesson;

import cn.talsatec.ai.model.preview.PreviewVideoModel;

import java.util.List;

public class VideoListData {

    private int unitNumber;
    private List<Integer> unitIds;
    private long unitSize;
    private int unitTime;
    /**
     * Set on its own; nothing here computes it from unitSize or unitTime.
     */
    private double unitSizeTime;
    private List<PreviewVideoModel> videoList;

    public void setUnitNumber(int unitNumber) {
        this.unitNumber = unitNumber;
    }

    public int getUnitNumber() {
        return unitNumber;
    }

    public void setUnitIds(List<Integer> unitIds) {
        this.unitIds = unitIds;
    }

    public List<Integer> getUnitIds() {
        return unitIds;
    }

    public void setUnitSize(long unitSize) {
        this.unitSize = unitSize;
    }

    public long getUnitSize() {
        return unitSize;
    }

    public void setUnitTime(int unitTime) {
        this.unitTime = unitTime;
    }

    public int getUnitTime() {
        return unitTime;
    }

    public void setUnitSizeTime(double unitSizeTime) {
        this.unitSizeTime = unitSizeTime;
    }

    public double getUnitSizeTime() {
        return unitSizeTime;
    }

    public void setVideoList(List<PreviewVideoModel> videoList) {
        this.videoList = videoList;
    }

    public List<PreviewVideoModel> getVideoList() {
        return videoList;
    }
}
