/*
 * Lookup form of NativeModel, filled by NativeModel.toMapNativeModel. The start, game, room and
 * video data are carried over as the same references, while the branch and script lists become
 * ordered maps. The accessors store and return these maps directly.
 */
package cn.talsatec.ai.model.nativeRes;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.List;

public class MapNativeModel implements Serializable {


    /**
     * Maps a branch key to its value; LinkedHashMap keeps the order of the source list, and a
     * repeated key holds its last value at its first position.
     */
    private LinkedHashMap<String, String> branchMap;
    private ResStartInfoRsp startInfo;
    private ResGameRsp resGameRsp;

    private ResRoomRsp resRoomRsp;


    private List<ResVideoRsp> videoList;
    /**
     * Maps a script key to its EventWrapper list, ordered the same way; toMapNativeModel sets it
     * to an empty map rather than null.
     */
    private LinkedHashMap<String, List<EventWrapper>> scriptMap;

    public ResStartInfoRsp getStartInfo() {
        return startInfo;
    }

    public void setStartInfo(ResStartInfoRsp startInfo) {
        this.startInfo = startInfo;
    }

    public ResGameRsp getResGameRsp() {
        return resGameRsp;
    }

    public void setResGameRsp(ResGameRsp resGameRsp) {
        this.resGameRsp = resGameRsp;
    }

    /**
     * @return the resRoomRsp
     */
    public ResRoomRsp getResRoomRsp() {
        return resRoomRsp;
    }

    /**
     * @param resRoomRsp the resRoomRsp to set
     */
    public void setResRoomRsp(ResRoomRsp resRoomRsp) {
        this.resRoomRsp = resRoomRsp;
    }

    public LinkedHashMap<String, String> getBranchMap() {
        return branchMap;
    }

    public void setBranchMap(LinkedHashMap<String, String> branchMap) {
        this.branchMap = branchMap;
    }

    public List<ResVideoRsp> getVideoList() {
        return videoList;
    }

    public void setVideoList(List<ResVideoRsp> videoList) {
        this.videoList = videoList;
    }

    public LinkedHashMap<String, List<EventWrapper>> getScriptMap() {
        return scriptMap;
    }

    public void setScriptMap(LinkedHashMap<String, List<EventWrapper>> scriptMap) {
        this.scriptMap = scriptMap;
    }
}
