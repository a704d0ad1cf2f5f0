/*
 * Holds one content block with an int type, a name and a list of strings. The type is a bare int,
 * so no set of allowed values is enforced here, and the list is stored as given.
 */
package cn.talsatec.ai.model.lesson;

import java.util.List;

public class MapContent{

    private int contentType;

    private String contentName;

    private List<String> contentList;

    public void setContentType(int contentType){
     this.contentType=contentType;
    }
    public int getContentType(){
     return this.contentType;
    }
    public void setContentName(String contentName){
     this.contentName=contentName;
    }
    public String getContentName(){
     return this.contentName;
    }
    public void setContentList(List<String> contentList){
     this.contentList=contentList;
    }
    public List<String> getContentList(){
     return this.contentList;
    }
}
