package cn.talsatec.ai.net.localize;

import cn.talsatec.ai.model.webSocket.MicEventData;
import cn.talsatec.ai.model.webSocket.VideoEventData;

/**
 * Callbacks of the local lesson channel, where the script on the device plays the teacher's part.
 */
public class LocalizeSignalCallback {

    public interface LessonServerListener {
        // 视频
        void videoEvent(VideoEventData data);

        // mic
        void micEvent(MicEventData data);

        // h5
        void gameEvent(String data);

        // 录播提示
        void recordTipEvent();

        // 点名
        void rollCallEvent(String data);

        // 切屏
        void screenEvent(int screenType);
    }
}
