/*
 * Downloads one lesson video over HTTP into a cache file, moves it into place, checks its size,
 * and reports the outcome through EventBus events or a weakly held listener. run() registers the
 * instance on EventBus while the download runs, so a DownloadCancel event can set a volatile flag
 * that the read loop checks between chunks. getVideoResolutionUrl picks the compressed or original
 * URL from a stored preference and a global flag, and records that choice on the bean. Failures
 * raise the bean's retry counter. Failed in-lesson downloads are requeued as the original version;
 * other failures go to the listener.
 */
package cn.talsatec.ai.download;

import android.text.TextUtils;
import android.util.Log;

import cn.talsatec.ai.C;
import cn.talsatec.ai.OnlineWarm;
import cn.talsatec.ai.event.DownloadCancel;
import cn.talsatec.ai.event.DownloadFail;
import cn.talsatec.ai.event.DownloadProgress;
import cn.talsatec.ai.event.DownloadedSize;
import cn.talsatec.ai.event.InLessonDownloadProgress;
import cn.talsatec.ai.event.InLessonDownloadedSize;
import cn.talsatec.ai.event.LoadProgress;
import cn.talsatec.ai.ui.listener.ProgressListener;
import cn.talsatec.ai.util.FileUtils;
import cn.talsatec.ai.util.SPUtil;

import com.talsatec.logutil.CombineLog;
import com.talsatec.logutil.LogUtils;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DownloadVideoRunnable implements Runnable {

    private DownloadVideoBean downloadBean;
    /**
     * Stays 0 unless the server answered 200 or 404, so DownloadFail carries 0 for other status
     * codes, exceptions and a missing URL.
     */
    private int httpResponseCode;
    private FileUtils mFileUtils;
    /**
     * Set true only when the file already exists or a download passed the checks; the finally
     * block reads it to decide whether to run failure handling.
     */
    private boolean isSuccess = false;
    /**
     * Volatile because onDownloadCancel writes it on the main thread while run() reads it on the
     * download thread.
     */
    private volatile boolean isCancel = false;
    /**
     * Held weakly so this task does not keep the listener alive; every use calls get() and skips a
     * null result. The field stays null when the one-argument constructor is used.
     */
    private WeakReference<ProgressListener> progressListener;

    /**
     * Without a listener, non-lesson progress and failure callbacks are dropped; in-lesson events
     * still go out on EventBus.
     */
    public DownloadVideoRunnable(DownloadVideoBean downloadBean) {
        this.downloadBean = downloadBean;
        mFileUtils = FileUtils.getInstance();
    }

    public DownloadVideoRunnable(DownloadVideoBean downloadBean,
            ProgressListener progressListener) {
        this.downloadBean = downloadBean;
        this.progressListener = new WeakReference<>(progressListener);
        mFileUtils = FileUtils.getInstance();
    }

    /**
     * Delivered only between register and unregister in run(); the event's contents are ignored,
     * so every registered download is cancelled.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDownloadCancel(DownloadCancel data) {
        isCancel = true;
    }

    @Override
    public void run() {
        CombineLog.d("Lin", "下载视频线程：" + Thread.currentThread());
        // A missing bean, model or URL posts LoadProgress(-2) and returns before registering, so
        // none of the failure handling in finally runs.
        if (downloadBean == null || downloadBean.getModel() == null ||
                TextUtils.isEmpty(downloadBean.getModel().getVideoUrl())) {
            EventBus.getDefault().post(new LoadProgress(-2));
            CombineLog.d("Lin", "video url is null");
            return;
        }
        // 视频本地文件名称
        String fileName = "";
        HttpURLConnection connection = null;
        InputStream inputStream = null;
        FileOutputStream outputStream = null;
        // Snapshot used in finally to tell whether the size check below has already counted this
        // attempt.
        int retryCountAtStart = downloadBean.getDownloadRetryCount();
        EventBus.getDefault().register(this);


        try {
            // The same name is used for the cache file, the move and the final path lookup.
            fileName = mFileUtils.getFormatName(String.valueOf
                            (downloadBean.getGroupId()),
                    downloadBean.getLessonId(),
                    String.valueOf(downloadBean.getModel().getVideoName()));
            // 避免重复下载
            if (FileUtils.getInstance().getFiles().contains(fileName)) {
                CombineLog.d("Lin", "视频已下载 "
                        + downloadBean
                        .getModel().getVideoName());
                if (downloadBean.isInLesson()) {
                    EventBus.getDefault()
                            .post(new InLessonDownloadProgress
                                    (downloadBean.getModel(), 1f));
                } else {
                    ProgressListener listener = progressListener != null ? progressListener.get() : null;
                    if (listener != null) {
                        listener.onDownloadProgress(new DownloadProgress
                                (downloadBean
                                        .getModel(), 1f));
                    }
                }
                isSuccess = true;
                return;
            }
            // 获取视频地址
            URL url = getVideoResolutionUrl();
            // An empty URL leaves isSuccess false, so finally handles it as a failure with
            // response code 0.
            if (url == null) {
                return;
            }
            //创建连接
            connection = (HttpURLConnection) url.openConnection();
            connection.setReadTimeout(35 * 1000);
            connection.setConnectTimeout(35 * 1000);
            connection.setRequestProperty("Charset", "UTF-8");
            connection.setRequestMethod("GET");
            // 获得数据
            if (connection.getResponseCode() == 200) {
                httpResponseCode = 200;
                // 获得输入流
                inputStream = connection.getInputStream();
                int mCurrentOffset;
                // 文件大小
                int mAllOffset = connection.getContentLength();
                if (inputStream != null) {
                    outputStream = new FileOutputStream
                            (mFileUtils.createCacheFile(fileName));
                    byte[] bytes = new byte[4 * 1024];
                    int value;
                    mCurrentOffset = 0;
                    while ((value = inputStream.read(bytes)) != -1) {
                        // Checked before each chunk is written. Returning leaves the partial cache
                        // file unmoved, and isCancel skips the failure handling in finally.
                        if (isCancel) {
                            outputStream.flush();
                            outputStream.close();
                            return;
                        }
                        outputStream.write(bytes, 0, value);
                        // Each post carries only the byte count of this chunk, stamped with the
                        // current time.
                        if (downloadBean.isInLesson()) {
                            EventBus.getDefault().post(new InLessonDownloadedSize(System
                                    .currentTimeMillis(), value));
                        } else {
                            EventBus.getDefault().post(new DownloadedSize(System
                                    .currentTimeMillis(), value));
                        }
                        mCurrentOffset += value;
                        // For example, 2048 of 8192 bytes reports 0.25. The chunk that reaches the
                        // total is not reported here; 1f is sent only after the file is verified.
                        if (mCurrentOffset < mAllOffset && !downloadBean.isInLesson()) {
                            ProgressListener listener = progressListener != null ? progressListener.get() : null;
                            if (listener != null) {
                                listener.onDownloadProgress(new DownloadProgress
                                        (downloadBean.getModel(), mCurrentOffset * 1f /
                                                mAllOffset));
                            }
                        }
                    }
                }
                // Closed before the move so all bytes are on disk; the second close in finally has
                // no further effect.
                if (outputStream != null) {
                    outputStream.flush();
                    outputStream.close();
                }
                // 移动文件
                boolean isMoveSuccess = mFileUtils.moveFile(fileName);
                if (!isMoveSuccess) {
                    CombineLog.d("Lin", " 文件移动失败 " + downloadBean
                            .getModel().getVideoName());
                    isSuccess = false;
                    return;
                }
                String filePath = FileUtils.getInstance().getFilePath(fileName);
                if (filePath == null) {
                    if (downloadBean.isFirstDownload()) {
                        CombineLog.d("Lin", "getFilePath fail " + downloadBean
                                .getModel().getVideoName());
                    }
                    isSuccess = false;
                    return;
                }
                File file = new File(filePath);
                long videoSize = file.length();
                // Example: a content length of 1000 and a file of 990 bytes is a mismatch, so
                // while the counter is below 3 the file is deleted and the attempt counted. Once
                // the counter reaches 3, the file is kept and reported complete.
                if ((mAllOffset >= 0 && videoSize != mAllOffset) || videoSize == 0) {
                    // 文件大小不符时删除文件并计入重试次数
                    if (downloadBean.getDownloadRetryCount() < 3) {
                        downloadBean.incDownloadRetryCount();
                        isSuccess = false;
                        file.delete();
                        return;
                    }
                }
                if (downloadBean.isInLesson()) {
                    EventBus.getDefault()
                            .post(new InLessonDownloadProgress
                                    (downloadBean.getModel(), 1f));
                } else {
                    ProgressListener listener = progressListener != null ? progressListener.get() : null;
                    if (listener != null) {
                        CombineLog.d("Lin", "下载进度完成 " + downloadBean.getModel()
                                .getVideoName());
                        listener.onDownloadProgress(new DownloadProgress
                                (downloadBean
                                        .getModel(), 1f));
                    }
                }
                isSuccess = true;
                Log.d("Lin", "结束线程：" + Thread.currentThread().getName());
            } else if (connection.getResponseCode() == 404) {
                httpResponseCode = 404;
            }
        } catch (Exception e) {
            // Any exception marks the bean failed; isSuccess stays false, so finally also runs its
            // failure handling.
            if (downloadBean.isFirstDownload()) {
                CombineLog.i("Lin", "fail FileNotFoundException " + e
                        .getMessage());
            }
            downloadBean.downFail();
        } finally {
            // Unregistered first so no cancel event reaches a finished task; the streams and
            // connection are then released whichever path exited the try.
            EventBus.getDefault().unregister(this);
            closeQuietly(outputStream);
            closeQuietly(inputStream);
            if (connection != null) {
                connection.disconnect();
            }
            // Runs for every non-cancelled failure and logs the URL of whichever version was
            // attempted.
            if (!isSuccess && !isCancel) {
                if (downloadBean.isCompressVersion()) {
                    if (downloadBean.isFirstDownload()) {
                        //压缩视频下载出错记录错误日志
                        LogUtils.error(OnlineWarm.ErrorCode
                                .SXLogErrVideoDownloadFail, "视频：" + downloadBean
                                .getModel().getVideoUrl());
                    }
                    CombineLog.i("Lin", "视频下载失败 " + downloadBean
                            .getModel().getVideoUrl() + " " + fileName);
                } else {
                    if (downloadBean.isFirstDownload()) {
                        //非压缩视频下载出错记录错误日志
                        LogUtils.error(OnlineWarm.ErrorCode
                                .SXLogErrVideoDownloadFail, "视频：" + downloadBean
                                .getModel().getVideoOriginalUrl());
                    }
                    CombineLog.i("Lin", "视频下载失败 " + downloadBean
                            .getModel().getVideoOriginalUrl() + " " + fileName);
                }
                downloadBean.downFail();
                // A size mismatch has counted its retry already; every other failure counts here.
                if (downloadBean.getDownloadRetryCount() == retryCountAtStart) {
                    downloadBean.incDownloadRetryCount();
                }
                // Global flag set for each non-cancelled failure, including those that stop at the
                // retry limit just below.
                C.IS_LESSON_ERROR = true;
                // For example, a count of 4 on a model that is not mandatory stops here, with no
                // requeue and no callback.
                if (downloadBean.getDownloadRetryCount() > 3 && !downloadBean.getModel()
                        .isMustDownload()) {
                    return;
                }
                ProgressListener listener = progressListener != null ? progressListener.get() : null;
                // In-lesson failures switch to the original version and requeue the bean as a
                // one-item batch; otherwise the listener gets the response code and the version
                // that failed.
                if (downloadBean.isInLesson()) {
                    // 课时内下载失败时改用非压缩版本，重新加入下载队列
                    downloadBean.setCompressVersion(false);
                    List<DownloadVideoBean> list = new ArrayList<>();
                    list.add(downloadBean);
                    DownloadQueue.getInstance().addBatch(list);
                } else if (listener != null) {
                    listener.onDownloadFail(new DownloadFail
                            (downloadBean
                                    .getModel(), httpResponseCode, downloadBean
                                    .isCompressVersion()));
                }
            }
        }
    }

    /**
     * Swallows IOException from close so the remaining cleanup steps in finally still run.
     */
    private void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * With no stored HD preference, the first call in the process uses the compressed URL and sets
     * IS_CHECK_HD, so later calls use the original. A stored true means the original; a stored
     * false keeps the bean's current choice. A malformed URL throws into run()'s catch.
     */
    private URL getVideoResolutionUrl() throws MalformedURLException {
        String url;
        if (!SPUtil.contains(C.KEY_SP_VIDEO_HD)) {
            if (!C.IS_CHECK_HD) {
                downloadBean.setCompressVersion(true);
                url = downloadBean.getModel().getVideoUrl();
                C.IS_CHECK_HD = true;
            } else {
                downloadBean.setCompressVersion(false);
                url = downloadBean.getModel().getVideoOriginalUrl();
            }
        } else {
            if (SPUtil.getBoolean(C.KEY_SP_VIDEO_HD)) {
                downloadBean.setCompressVersion(false);
                url = downloadBean.getModel().getVideoOriginalUrl();
            } else {
                if (downloadBean.isCompressVersion()) {
                    url = downloadBean.getModel().getVideoUrl();
                } else {
                    url = downloadBean.getModel().getVideoOriginalUrl();
                }
            }
        }
        // An empty URL returns null instead of throwing, and run() then exits early.
        if (!TextUtils.isEmpty(url)) {
            return new URL(url);
        }
        return null;
    }
}
