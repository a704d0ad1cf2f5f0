/*
 * Holds the single work id tied to an uploaded review picture, which is 0 until it is set.
 */
package cn.talsatec.ai.model.lesson;

public class UploadReviewPictureModel {

    private int workId;

    public void setWorkId(int workId){
     this.workId=workId;
    }
    public int getWorkId(){
     return this.workId;
    }
}
