package cn.talsatec.ai.event;

/**
 * 密码更新成功
 */
public class UpdatePasswordSuccess {
}
