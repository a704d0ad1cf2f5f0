package cn.talsatec.ai.net.localize;

import cn.talsatec.ai.C;
import cn.talsatec.ai.model.nativeRes.Event;
import cn.talsatec.ai.model.nativeRes.EventWrapper;
import cn.talsatec.ai.model.webSocket.GameEventData;
import cn.talsatec.ai.model.webSocket.MicEventData;
import cn.talsatec.ai.util.FileUtils;
import cn.talsatec.ai.util.SPUtil;

import com.google.gson.Gson;

/**
 * Turns the script events that ScriptExecutorService hits into the lesson listener's calls: a game
 * (type 3) is sent to the H5 courseware as GameEventData JSON, a scoring turn (type 4) opens the
 * microphone, a roll call (type 6) plays the child's downloaded nickname audio, and a screen
 * switch (type 14) changes the layout. Events arriving without a listener are dropped.
 */
public class LocalizeSignalManager {

    private static final int EVENT_GAME = 3;
    private static final int EVENT_MDD = 4;
    private static final int EVENT_ROLL_CALL = 6;
    private static final int EVENT_SCREEN = 14;

    private LocalizeSignalCallback.LessonServerListener listener;

    public void setLocalizeSignalListener(LocalizeSignalCallback.LessonServerListener listener) {
        this.listener = listener;
    }

    public void removeLocalizeSignalListener() {
        listener = null;
    }

    public void onEvent(EventWrapper wrapper) {
        LocalizeSignalCallback.LessonServerListener current = listener;
        if (current == null) {
            return;
        }
        Event event = wrapper.getEvent();
        switch (wrapper.getEventType()) {
            case EVENT_GAME: {
                GameEventData game = new GameEventData();
                game.setGameId(event.getGameId());
                game.setGameName(event.getGameName());
                game.setNextGameName(event.getNextGameName());
                game.setGameElement(event.getGameElement());
                game.setGameState(event.getGameState());
                game.setCategory(event.getCategory());
                game.setPartId(event.getPartId());
                game.setUserId(event.getUserId());
                game.setRoomUserSize(event.getRoomUserSize());
                current.gameEvent(new Gson().toJson(game));
                break;
            }
            case EVENT_MDD: {
                MicEventData mic = new MicEventData();
                mic.setMicType(event.getMicType());
                mic.setMddId(event.getMddId());
                mic.setMddContent(event.getMddContent());
                mic.setMddKey(event.getMddKey());
                mic.setTurnOnTime(event.getTurnOnTime());
                mic.setPartId(event.getPartId());
                mic.setScoreContent(event.getScoreContent());
                current.micEvent(mic);
                break;
            }
            case EVENT_ROLL_CALL: {
                // NickNameAudioTask saved the nickname audio under the nickname in the cache.
                String nickName = SPUtil.getString(C.KEY_SP_NICK_NAME);
                current.rollCallEvent(FileUtils.getInstance().createCacheFile(nickName + ".mp3").getAbsolutePath());
                break;
            }
            case EVENT_SCREEN:
                current.screenEvent(event.getScreenType());
                break;
        }
    }
}
