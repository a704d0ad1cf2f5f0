package cn.talsatec.ai.model.webSocket;

/**
 * Reply to joining a lesson room. No field of it is read in the app.
 */
public class WebsocketLoginResponse {
}
