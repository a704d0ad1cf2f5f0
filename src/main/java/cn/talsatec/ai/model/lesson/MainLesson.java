/*
 * Holds the list of MainLessonItem course groups, which is stored and returned as given.
 */
package cn.talsatec.ai.model.lesson;

import java.util.List;

public class MainLesson{

    private List<MainLessonItem> groups;

    public void setGroups(List<MainLessonItem> groups){
     this.groups=groups;
    }
    public List<MainLessonItem> getGroups(){
     return this.groups;
    }
}
