/*
 * Describes one lesson in a list: its id, names, cover, star count, a lock flag, a current-lesson
 * flag and a progress state. LessonListModel holds a list of these objects.
 */
package cn.talsatec.ai.model.lesson;

import java.io.Serializable;

public class LessonInfos implements Serializable {

    private boolean lock;
    private int lessonId;

    private String enNumberName;

    private String name;

    private int star;

    private boolean currIdx;

    private String cover;

    /**
     * 0- 未开始
     * 1- 进行中
     * 2- 已完成
     */
    private int state;

    /**
     * The setter stores any int without checking it against the three documented states, so
     * out-of-range values pass through unchanged.
     */
    public void setState(int state){
     this.state=state;
    }
    public int getState(){
     return this.state;
    }
    public void setLessonId(int lessonId){
     this.lessonId=lessonId;
    }
    public int getLessonId(){
     return this.lessonId;
    }
    public void setEnNumberName(String enNumberName){
     this.enNumberName=enNumberName;
    }
    public String getEnNumberName(){
     return this.enNumberName;
    }
    public void setName(String name){
     this.name=name;
    }
    public String getName(){
     return this.name;
    }
    public void setStar(int star){
     this.star=star;
    }
    public int getStar(){
     return this.star;
    }
    public void setCurrIdx(boolean currIdx){
     this.currIdx=currIdx;
    }
    /**
     * The boolean getters here use the get prefix rather than is, so getLock and getCurrIdx are
     * the names to call.
     */
    public boolean getCurrIdx(){
     return this.currIdx;
    }
    public void setCover(String cover){
     this.cover=cover;
    }
    public String getCover(){
     return this.cover;
    }
    public void setLock(boolean lock){
     this.lock=lock;
    }
    public boolean getLock(){
     return this.lock;
    }
}
