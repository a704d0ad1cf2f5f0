/*
 * Describes one child group for an introduction view: its id, name, level number and age text,
 * plus lists of basis lines, topic numbers, topic icon strings and detail lines. Setters store the
 * passed lists directly and getters hand the same objects back, so callers share one list object.
 */
package cn.talsatec.ai.model.lesson;

import java.util.List;

public class IntroduceInfo {

    private int childGroupId;

    private String childGroupName;

    private int childLevelNum;

    private String ageDetail;

    /**
     * All four list fields start as null, not empty, so any reader must handle null when a setter
     * was never called.
     */
    private List<String> basisList;

    /**
     * Topic entries are Integers while topicIcoList holds Strings. Nothing here ties the two lists
     * together by index or checks that their sizes match, so any pairing is left to the code that
     * fills them.
     */
    private List<Integer> topicList;

    private List<String> topicIcoList;

    private List<String> detailList;

    public void setChildGroupId(int childGroupId){
     this.childGroupId=childGroupId;
    }
    public int getChildGroupId(){
     return this.childGroupId;
    }
    public void setChildGroupName(String childGroupName){
     this.childGroupName=childGroupName;
    }
    public String getChildGroupName(){
     return this.childGroupName;
    }
    public void setChildLevelNum(int childLevelNum){
     this.childLevelNum=childLevelNum;
    }
    public int getChildLevelNum(){
     return this.childLevelNum;
    }
    public void setAgeDetail(String ageDetail){
     this.ageDetail=ageDetail;
    }
    public String getAgeDetail(){
     return this.ageDetail;
    }
    public void setBasisList(List<String> basisList){
     this.basisList=basisList;
    }
    public List<String> getBasisList(){
     return this.basisList;
    }
    public void setTopicList(List<Integer> topicList){
     this.topicList=topicList;
    }
    public List<Integer> getTopicList(){
     return this.topicList;
    }

    public List<String> getTopicIcoList() {
        return topicIcoList;
    }

    public void setTopicIcoList(List<String> topicIcoList) {
        this.topicIcoList = topicIcoList;
    }

    public void setDetailList(List<String> detailList) {
        this.detailList = detailList;
    }

    public List<String> getDetailList() {
        return detailList;
    }
}
