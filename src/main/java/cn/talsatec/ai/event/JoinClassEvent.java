package cn.talsatec.ai.event;

/**
 * 加入班级通知事件
 */
public class JoinClassEvent {
}
