/*
 * Declares a type whose only member is an empty public no-argument constructor, so instances carry
 * no data.
 */
package cn.talsatec.ai.event;

/**
 * 课程初始化标记
 */
public class NeedInitLesson {
    public NeedInitLesson() {
    }
}
