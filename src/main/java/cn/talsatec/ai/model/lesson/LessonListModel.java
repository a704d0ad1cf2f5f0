/*
 * Wraps a list of LessonInfos in one object. The list is null until it is set and is stored
 * without copying.
 */
package cn.talsatec.ai.model.lesson;

import java.util.List;

public class LessonListModel{

    private List<LessonInfos> lessonInfos;

    public void setLessonInfos(List<LessonInfos> lessonInfos){
     this.lessonInfos=lessonInfos;
    }
    public List<LessonInfos> getLessonInfos(){
     return this.lessonInfos;
    }
}
