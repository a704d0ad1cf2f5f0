package cn.talsatec.ai.event;

/**
 * The preview game has finished; carries no data.
 */
public class GameDoneEvent {
}
