package cn.talsatec.ai.net.nim;

import cn.talsatec.ai.model.webSocket.MicEventData;
import cn.talsatec.ai.model.webSocket.VideoEventData;
import cn.talsatec.ai.model.webSocket.WebsocketLoginResponse;

import com.netease.nimlib.sdk.StatusCode;

/**
 * 底层连接回调
 */
public class SignalCallback {
    // 大课回调
    public interface  LessonServerListerner {
        // 登录
        void nimLogin(boolean success);

        // 加入房间
        void nimJoinRoom(boolean success,int errorCode);

        // 状态返回
        void nimStatus(StatusCode status) ;

        // login
        void loginRoomCallback(WebsocketLoginResponse data);
        // mic
        void micEvent(MicEventData data);

        // 视频
        void videoEvent(VideoEventData data);

        // h5
        void gameEvent(String data);

        // 录播提示
        void recordTipEvent();

        // 奖励
        void rewardEvent(int luck);
        //点名
        void rollCallEvent(String data);

        // 大课结束
        void lessonFinished();
    }
}
