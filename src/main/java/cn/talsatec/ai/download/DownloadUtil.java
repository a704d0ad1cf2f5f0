/*
 * Builds download jobs for the preview videos whose expected file is not yet present. It reads the
 * file list once from FileUtils, and for each video it forms a name from group, lesson and video
 * id. Each video whose name is missing from the list becomes a bean marked as must-download and as
 * a preview video.
 */
package cn.talsatec.ai.download;

import cn.talsatec.ai.model.preview.PreviewVideoModel;
import cn.talsatec.ai.ui.listener.ProgressListener;
import cn.talsatec.ai.util.FileUtils;

import java.util.ArrayList;
import java.util.List;

public class DownloadUtil {


    public static List<DownloadVideoBean> getNotDownloadList(List<PreviewVideoModel> list, String groupId, String lessonId, ProgressListener progressListener){
        List<DownloadVideoBean> downloadVideoBeans = new ArrayList<>();
        FileUtils instance = FileUtils.getInstance();
        // The list is read once before the loop, so files written while the loop runs are not
        // seen.
        List<String> files = instance.getFiles();
        for (int i = 0; i < list.size(); i++) {
            PreviewVideoModel previewVideoModel = list.get(i);
            // The name must be built the same way as the names of saved files, or every video will
            // look missing.
            String videoName = instance.getFormatName(groupId, lessonId, String.valueOf(previewVideoModel.getVideoId()));
            // The check uses String equality over the whole list, so each video costs a linear
            // scan.
            if (!files.contains(videoName)) {
                DownloadVideoBean downloadVideoBean = new DownloadVideoBean(groupId, lessonId, previewVideoModel, progressListener);
                // The bean holds the caller's model object itself, so these flags are set on the
                // caller's PreviewVideoModel too.
                downloadVideoBean.getModel().setMustDownload(true);
                downloadVideoBean.getModel().setPreviewVideo(true);
                downloadVideoBeans.add(downloadVideoBean);
            }
        }
        // With an empty input, or when every file exists, the result is an empty list, not null.
        return downloadVideoBeans;
    }
}
