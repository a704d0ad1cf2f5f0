package cn.talsatec.ai.model.lesson;

/**
 * Reply of /client/lesson/lessonMap. No field of it is read in the app yet.
 */
public class LessonMapModel {
}
