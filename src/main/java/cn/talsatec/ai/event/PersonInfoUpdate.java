package cn.talsatec.ai.event;

/**
 * 个人信息更新通知事件
 */
public class PersonInfoUpdate {
}
