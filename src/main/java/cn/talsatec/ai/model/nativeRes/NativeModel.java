/*
 * Holds the list-shaped model (start info, game, room, branch, script and video responses) and
 * converts it into a MapNativeModel, where branch and script entries are reachable by key. Callers
 * set the lists and then call toMapNativeModel, which reads them but does not change them.
 */
package cn.talsatec.ai.model.nativeRes;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.List;

public class NativeModel implements Serializable {


    private ResStartInfoRsp resStartInfoRsp;

    private ResGameRsp resGameRsp;

    private ResRoomRsp resRoomRsp;
    private List<ResBranch> resBranchRspList;
    private List<ResScriptRsp> resScriptRsp;
    private List<ResVideoRsp> resVideoRsp;

    /**
     * Builds a new MapNativeModel on each call; later setter calls on this object do not reach a
     * model already built, though changes inside the shared referenced objects show in both.
     */
    public MapNativeModel toMapNativeModel() {

        MapNativeModel model = new MapNativeModel();

        model.setStartInfo(resStartInfoRsp);
        model.setResGameRsp(resGameRsp);
        model.setResRoomRsp(resRoomRsp);
        model.setVideoList(resVideoRsp);

        // A null or empty branch list yields an empty map, never a null one.
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        if (null != resBranchRspList && !resBranchRspList.isEmpty()) {

            for (ResBranch resBranch : resBranchRspList) {
                // A duplicate key overwrites the earlier value: keys a, b, a give a map of a to
                // the third value and b to the second, in the order a then b.
                map.put(resBranch.getBranchKey(), resBranch.getBranchValue());
            }
        }

        model.setBranchMap(map);

        LinkedHashMap<String, List<EventWrapper>> map1 = new LinkedHashMap<>();
        if (null != resScriptRsp && !resScriptRsp.isEmpty()) {

            for (ResScriptRsp rsp : resScriptRsp) {

                // The same rule applies to scripts: the last list for a repeated key wins.
                map1.put(rsp.getVideoEventKey(), rsp.getVideoEventList());
            }
        }

        model.setScriptMap(map1);

        return model;
    }


    public void setResStartInfoRsp(ResStartInfoRsp resStartInfoRsp) {
        this.resStartInfoRsp = resStartInfoRsp;
    }

    public ResStartInfoRsp getResStartInfoRsp() {
        return resStartInfoRsp;
    }

    public void setResGameRsp(ResGameRsp resGameRsp) {
        this.resGameRsp = resGameRsp;
    }

    public ResGameRsp getResGameRsp() {
        return resGameRsp;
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

    public List<ResBranch> getResBranchRspList() {
        return resBranchRspList;
    }

    public void setResBranchRspList(List<ResBranch> resBranchRspList) {
        this.resBranchRspList = resBranchRspList;
    }

    public void setResVideoRsp(List<ResVideoRsp> resVideoRsp) {
        this.resVideoRsp = resVideoRsp;
    }

    public List<ResVideoRsp> getResVideoRsp() {
        return resVideoRsp;
    }

    public void setResScriptRsp(List<ResScriptRsp> resScriptRsp) {
        this.resScriptRsp = resScriptRsp;
    }

    public List<ResScriptRsp> getResScriptRsp() {
        return resScriptRsp;
    }
}
