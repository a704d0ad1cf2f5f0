package cn.talsatec.ai.event;

/**
 * 饼干详情更新通知事件
 */
public class CookiesDetailUpdate {
}
