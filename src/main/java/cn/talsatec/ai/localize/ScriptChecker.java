/*
 * Validates a MapNativeModel script and returns readable problem messages in Chinese. The result
 * is empty when nothing is found or the model is null. checkScript runs four checks and
 * concatenates their messages: missing collections, per-video event lists, per-video branch
 * entries, then walks that follow branches from the start video. Branch links live in branchMap
 * under keys made by appending right, wrong or default to a video name. Each value names the next
 * video, or end.
 */
package cn.talsatec.ai.localize;

import android.text.TextUtils;

import cn.talsatec.ai.model.nativeRes.EventWrapper;
import cn.talsatec.ai.model.nativeRes.MapNativeModel;
import cn.talsatec.ai.model.nativeRes.ResVideoRsp;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

/**
 * 检查脚本是否完整
 * index
 * 分支
 * URL
 * <p>
 * 一个视频结束后跳转到下一个视频
 */

public class ScriptChecker {

    /**
     * The branch key for video "A" is "Aright", "Awrong" or "Adefault"; BRANCH_END is compared
     * against a link's value, not appended.
     */
    private static final String BRANCH_RIGHT = "right";
    private static final String BRANCH_WRONG = "wrong";
    private static final String BRANCH_DEFAULT = "default";
    private static final String BRANCH_END = "end";

    /**
     * Each check reads the model on its own; the call order only decides the order of messages in
     * the result.
     */
    public static List<String> checkScript(MapNativeModel map) {
        List<String> listStr = new ArrayList<>();

        if (null != map) {
            List<String> temp = checkNullObject(map);
            listStr.addAll(temp);

            temp = checkSpecialEvent(map);
            listStr.addAll(temp);

            temp = checkFromVideo(map);
            listStr.addAll(temp);

            temp = checkFromBranch(map);
            listStr.addAll(temp);
        }
        return listStr;
    }

    /**
     * Inspects every script entry with at least two events. It reports a zero video time when the
     * first event that is checked has type 1, and a missing branch event when the last event's
     * type is not 11.
     */
    private static List<String> checkSpecialEvent(MapNativeModel map) {
        List<String> listStr = new ArrayList<>();

        LinkedHashMap<String, List<EventWrapper>> scriptMap = map.getScriptMap();
        if (null == scriptMap) {
            return listStr;
        }

        for (String key : scriptMap.keySet()) {
            List<EventWrapper> list = scriptMap.get(key);
            if (list == null || list.isEmpty()) {
                continue;
            }
            // Single-event lists are skipped, so neither the time check nor the branch check
            // applies to them.
            if (list.size() < 2) {
                continue;
            }
            EventWrapper first = list.get(0);
            // a leading event of type 14 is skipped
            if (first.getEventType() == 14) {
                // Only index 0 is tested, so for types [14, 14, 1] the second 14 is checked and no
                // time message can appear.
                first = list.get(1);
            }
            EventWrapper last = list.get(list.size() - 1);

            // check video time
            if (first.getEventType() == 1
                    && first.getEvent().getVideoTime() == 0) {
                listStr.add("视频" + key + "时长为0");
            }

            // check branch
            if (last.getEventType() != 11) {
                listStr.add("视频" + key + "缺少分支事件");
            }
        }
        return listStr;
    }

    /**
     * Reports each of the three collections that is null or empty, so a model with all three
     * missing yields three messages.
     */
    private static List<String> checkNullObject(MapNativeModel map) {
        List<String> listStr = new ArrayList<>();
        List<ResVideoRsp> listVideo = map.getVideoList();
        LinkedHashMap<String, String> branchMap = map.getBranchMap();
        LinkedHashMap<String, List<EventWrapper>> scriptMap = map.getScriptMap();

        if (null == listVideo || listVideo.isEmpty()) {
            listStr.add("视频列表为空");
        }

        if (null == branchMap || branchMap.isEmpty()) {
            listStr.add("分支Map为空");
        }

        if (null == scriptMap || scriptMap.isEmpty()) {
            listStr.add("脚本Map为空");
        }
        return listStr;
    }

    /**
     * 遍历每个视频是否有三个分支
     */
    private static List<String> checkFromVideo(MapNativeModel map) {
        // An empty string value counts the same as an absent key, because TextUtils.isEmpty treats
        // both as empty.
        List<String> listStr = new ArrayList<>();
        List<ResVideoRsp> listVideo = map.getVideoList();
        LinkedHashMap<String, String> branchMap = map.getBranchMap();
        LinkedHashMap<String, List<EventWrapper>> scriptMap = map.getScriptMap();

        // A null list or map yields no messages here; checkNullObject has already reported it.
        if (null == listVideo || null == branchMap) {
            return listStr;
        }
        for (int i = 0; i < listVideo.size(); i++) {
            ResVideoRsp videoRsp = listVideo.get(i);
            if (TextUtils.isEmpty(branchMap.get(videoRsp.getVideoName() + BRANCH_RIGHT))) {
                listStr.add(videoRsp.getVideoName() + "缺少" + BRANCH_RIGHT+"分支");
            }
            if (TextUtils.isEmpty(branchMap.get(videoRsp.getVideoName() + BRANCH_WRONG))) {
                listStr.add(videoRsp.getVideoName() + "缺少" + BRANCH_WRONG+"分支");
            }
            if (TextUtils.isEmpty(branchMap.get(videoRsp.getVideoName() + BRANCH_DEFAULT))) {
                listStr.add(videoRsp.getVideoName() + "缺少" + BRANCH_DEFAULT+"分支");
            }
        }
        return listStr;
    }

    /**
     * 从开始进行全部遍历所有视频能否在分支有效遍历到
     */
    private static List<String> checkFromBranch(MapNativeModel map) {
        // A HashSet merges a gap found by several walks into one message, so the returned list has
        // no defined order.
        Set<String> set = new HashSet<>();

        List<ResVideoRsp> listVideo = map.getVideoList();
        LinkedHashMap<String, String> branchMap = map.getBranchMap();
        LinkedHashMap<String, List<EventWrapper>> scriptMap = map.getScriptMap();
        if (null == listVideo || null == branchMap) {
            return new ArrayList<>(set);
        }
        String videoName = map.getStartInfo().getStartVideoName();

        // An empty start video name skips all three walks and returns no messages.
        if (!TextUtils.isEmpty(videoName)) {
            //right right right
            String temp = new String(videoName);
            // The visited set ends cycles: with Aright=B and Bright=A the walk goes A, B, then
            // stops when add("A") returns false.
            Set<String> visited = new HashSet<>();
            // Follows right branches from the start video until a name is empty, "end" or already
            // visited. "end" itself is never checked for branches or a download link.
            while (!TextUtils.isEmpty(temp) && !BRANCH_END.equals(temp) && visited.add(temp)) {
                // In this walk a missing right link records one message and stops. Missing wrong
                // or default links are recorded and the walk goes on.
                if (TextUtils.isEmpty(branchMap.get(temp + BRANCH_RIGHT))) {
                    set.add(temp + "缺少"+BRANCH_RIGHT+"分支");
                    break;
                } else {
                    if (TextUtils.isEmpty(branchMap.get(temp + BRANCH_WRONG))) {
                        set.add(temp + "缺少" + BRANCH_WRONG + "分支");
                    }

                    if (TextUtils.isEmpty(branchMap.get(temp + BRANCH_DEFAULT))) {
                        set.add(temp + "缺少" + BRANCH_DEFAULT + "分支");
                    }

                    // The download check runs only when the right link exists, so a video with no
                    // right branch gets no download message here.
                    if (!isInDownloadList(temp, map.getVideoList())) {
                        set.add(temp + "缺少" + temp + "下载链接");
                    }
                    // Moves to the linked video: Aright=B continues at B, while Aright=end stops
                    // at the loop condition.
                    temp = branchMap.get(temp + BRANCH_RIGHT);
                }
            }

            // wrong wrong wrong end
            temp = new String(videoName);
            visited.clear();
            // The right walk's pattern with wrong as the followed link. Right and default gaps are
            // recorded first, and a missing wrong link stops the walk before the download check.
            while (!TextUtils.isEmpty(temp) && !BRANCH_END.equals(temp) && visited.add(temp)) {
                if (TextUtils.isEmpty(branchMap.get(temp + BRANCH_RIGHT))) {
                    set.add(temp + "缺少"+BRANCH_RIGHT+"分支");
                }
                if (TextUtils.isEmpty(branchMap.get(temp + BRANCH_DEFAULT))) {
                    set.add(temp + "缺少"+BRANCH_DEFAULT+"分支");
                }
                if (TextUtils.isEmpty(branchMap.get(temp + BRANCH_WRONG))) {
                    set.add(temp + "缺少" +BRANCH_WRONG+ "分支");
                    break;
                } else {
                    if (!isInDownloadList(temp, map.getVideoList())) {
                        set.add(temp + "缺少" + temp + "下载链接");
                    }
                    temp = branchMap.get(temp + BRANCH_WRONG);
                }
            }

            // default default end
            temp = new String(videoName);
            visited.clear();
            // The same pattern with default as the followed link. A missing default link ends the
            // walk after right and wrong gaps have been recorded.
            while (!TextUtils.isEmpty(temp) && !BRANCH_END.equals(temp) && visited.add(temp)) {
                if (TextUtils.isEmpty(branchMap.get(temp + BRANCH_RIGHT))) {
                    set.add(temp + "缺少" + BRANCH_RIGHT+ "分支");
                }
                if (TextUtils.isEmpty(branchMap.get(temp + BRANCH_WRONG))) {
                    set.add(temp + "缺少"+BRANCH_WRONG + "分支");
                }
                if (TextUtils.isEmpty(branchMap.get(temp + BRANCH_DEFAULT))) {
                    set.add(temp + "缺少"+BRANCH_DEFAULT+"分支");
                    break;
                } else {
                    if (!isInDownloadList(temp, map.getVideoList())) {
                        set.add(temp + "缺少" + temp + "下载链接");
                    }
                    temp = branchMap.get(temp + BRANCH_DEFAULT);
                }
            }
        }


        // Copies the deduplicated messages out. On the early return above, the same conversion
        // yields an empty list.
        return new ArrayList<>(set);
    }

    /**
     * VideoTest是否在ResVideos集合中
     */
    private static boolean isInDownloadList(String VideoTest, List<ResVideoRsp> ResVideos) {
        // Compares the name by equals against each video's name in order; an empty list returns
        // false.
        for (ResVideoRsp ResVideo : ResVideos) {
            if (VideoTest.equals(ResVideo.getVideoName())) {
                return true;
            }
        }
        return false;
    }

}
