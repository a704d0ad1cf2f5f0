/*
 * Downloads one word's video to local storage on the thread that runs it, reporting progress and
 * failure to a weakly held listener. run first checks the URL, then registers with EventBus so a
 * DownloadCancel event can set a flag the read loop polls. If the file already exists it reports
 * full progress; otherwise it streams the HTTP GET body into a cache file in 4 KB chunks and posts
 * a DownloadedSize event per chunk. It then asks FileUtils to move the file. The finally block
 * unregisters, reports failure unless the download succeeded or was cancelled, and releases the
 * streams and connection.
 */
package cn.talsatec.ai.download;

import android.text.TextUtils;

import cn.talsatec.ai.event.DownloadCancel;
import cn.talsatec.ai.event.DownloadedSize;
import cn.talsatec.ai.event.LoadProgress;
import cn.talsatec.ai.event.WordVideoDownloadFail;
import cn.talsatec.ai.event.WordVideoDownloadProgress;
import cn.talsatec.ai.model.lesson.VideoWordModel;
import cn.talsatec.ai.ui.listener.WordVideoProgressListener;
import cn.talsatec.ai.util.FileUtils;

import com.talsatec.logutil.CombineLog;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.SocketTimeoutException;
import java.net.URL;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 单词口型视频下载
 */
public class DownloadWordVideoRunnable implements Runnable {
    private VideoWordModel videoWordModel;
    /**
     * Set true only when the file already exists or moveFile succeeds; finally reads it to decide
     * whether to report failure.
     */
    private boolean isSuccess = false;
    private FileUtils mFileUtils;
    /**
     * Written by onDownloadCancel on the main thread and read by the loop on the download thread,
     * hence volatile.
     */
    private volatile boolean isCancel = false;
    /**
     * Held weakly; every use re-reads it and skips the callback once it has been cleared.
     */
    private WeakReference<WordVideoProgressListener> progressListener;

    public DownloadWordVideoRunnable(VideoWordModel videoWordModel, WordVideoProgressListener progressListener) {
        this.videoWordModel = videoWordModel;
        this.progressListener = new WeakReference<>(progressListener);
        mFileUtils = FileUtils.getInstance();
    }

    /**
     * Any DownloadCancel posted while this runnable is registered stops the loop before its next
     * write.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDownloadCancel(DownloadCancel event) {
        isCancel = true;
    }


    @Override
    public void run() {
        CombineLog.i("leashen", "下载口型视频线程：" + Thread.currentThread());
        String url = "";
        // With no model or an empty URL, LoadProgress(-2) is posted and run returns before
        // registering, so neither unregister nor the failure callback runs.
        if (videoWordModel != null && !TextUtils.isEmpty(videoWordModel.getVideo())) {
            url = videoWordModel.getVideo();
        } else {
            EventBus.getDefault().post(new LoadProgress(-2));
            CombineLog.i("leashen", "video url is null");
            return;
        }
        String fileName = "";
        HttpURLConnection conn = null;
        InputStream is = null;
        FileOutputStream fos = null;
        // Registered only after the URL check; the unregister in finally covers every later return
        // and exception.
        EventBus.getDefault().register(this);
        try {
            fileName = mFileUtils
                    .getWordVideoFormatName(videoWordModel.getId() + "");

            // An existing file counts as success: progress 1.0 is reported and the return still
            // runs finally, which then sends no failure.
            if (FileUtils.getInstance().getWordVideoFiles().contains(fileName)) {
                CombineLog.d("leashen", "口型视频已下载 " + videoWordModel.getVideo());
                WordVideoProgressListener listener = progressListener != null ? progressListener.get() : null;
                if (listener != null) {
                    float mProgress = 1.0f;
                    WordVideoDownloadProgress wordVideoDownloadProgress =
                            new WordVideoDownloadProgress(videoWordModel, mProgress);
                    listener.onDownloadProgress(wordVideoDownloadProgress);
                }
                isSuccess = true;
                return;
            }

            URL mUrl = new URL(url);
            conn = (HttpURLConnection) mUrl.openConnection();
            conn.setReadTimeout(35000);
            conn.setConnectTimeout(35000);
            conn.setRequestProperty("Charset", "UTF-8");
            conn.setRequestMethod("GET");
            // Any status other than 200 skips the body, leaving isSuccess false, so finally
            // reports failure.
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                is = conn.getInputStream();
                // This is -1 when no length is sent; then sum < totalLength never holds and only
                // the final 1.0 is reported.
                int totalLength = conn.getContentLength();

                int sum = 0;
                if (is != null) {
                    fos = new FileOutputStream(mFileUtils.createCacheFile(fileName));
                    byte[] arr = new byte[1024 * 4];
                    int len;
                    while ((len = is.read(arr)) != -1) {
                        // Cancelling closes the partial cache file and returns without moving it;
                        // since isCancel is set, finally sends no failure.
                        if (isCancel) {
                            fos.flush();
                            fos.close();
                            return;
                        }
                        fos.write(arr, 0, len);
                        EventBus.getDefault().post(
                                new DownloadedSize(System.currentTimeMillis(), len));
                        sum += len;
                        // 除法运算，在java中，如果除数、被除数都时int，就会截断，如果想要精确地结果
                        // 参与运算的数中，至少有一个要是浮点型
                        WordVideoProgressListener listener = progressListener != null ? progressListener.get() : null;
                        // Progress is reported only below totalLength, e.g. 4096 of 10000 bytes
                        // gives 0.4096; 1.0 comes only after the move.
                        if (sum < totalLength && listener != null) {
                            float mProgress = ((float) sum) / totalLength;
                            WordVideoDownloadProgress wordVideoDownloadProgress = new WordVideoDownloadProgress(videoWordModel, mProgress);
                            listener.onDownloadProgress(wordVideoDownloadProgress);
                        }
                    }
                }
                if (fos != null) {
                    fos.flush();
                    fos.close();
                }
                CombineLog.d("leashen", "id："
                        + videoWordModel.getId() + " showContent："
                        + videoWordModel.getShowContent() + " " + "下载完成");
                // The result of moveFile alone decides isSuccess, so a failed move ends in the
                // failure callback.
                if (mFileUtils.moveFile(fileName)) {
                    WordVideoProgressListener listener = progressListener != null ? progressListener.get() : null;
                    if (listener != null) {
                        CombineLog.d("leashen", "下载进度完成 " + videoWordModel.getId());
                        float mProgress = 1.0f;
                        WordVideoDownloadProgress wordVideoDownloadProgress = new WordVideoDownloadProgress(videoWordModel, mProgress);
                        listener.onDownloadProgress(wordVideoDownloadProgress);
                    }
                    isSuccess = true;
                } else {
                    CombineLog.d("leashen", "文件移动失败 " + videoWordModel.getId());
                    isSuccess = false;
                }
            }
        } catch (FileNotFoundException e) {
            // These handlers only log; the failure callback comes from finally because isSuccess
            // is still false.
            CombineLog.d("leashen", getClass().getSimpleName() + " fail FileNotFoundException " + e.getMessage());
        } catch (SocketTimeoutException e) {
            CombineLog.d("leashen", getClass().getSimpleName() + " fail SocketTimeoutException " + e.getMessage());
        } catch (NumberFormatException e) {
            CombineLog.d("leashen", getClass().getSimpleName() + " fail NumberFormatException " + e.getMessage());
        } catch (ProtocolException e) {
            CombineLog.d("leashen", getClass().getSimpleName() + " fail ProtocolException " + e.getMessage());
        } catch (IOException e) {
            CombineLog.d("leashen", getClass().getSimpleName() + " fail IOException " + e.getMessage());
        } finally {
            EventBus.getDefault().unregister(this);
            if (!isSuccess && !isCancel) {
                CombineLog.d("leashen", "视频下载失败 " + videoWordModel.getVideo() + " " + fileName);
                WordVideoProgressListener listener = progressListener != null ? progressListener.get() : null;
                if (listener != null) {
                    WordVideoDownloadFail downloadFail = new WordVideoDownloadFail(videoWordModel);
                    listener.onDownloadFail(downloadFail);
                }
            }
            // On the normal path fos is already closed; these closes cover early returns and
            // exceptions.
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException ignored) {
                }
            }
            if (is != null) {
                try {
                    is.close();
                } catch (IOException ignored) {
                }
            }
            if (conn != null) {
                conn.disconnect();
            }
            CombineLog.d("leashen", "释放下载口型视频线程" + Thread.currentThread());
        }
    }
}
