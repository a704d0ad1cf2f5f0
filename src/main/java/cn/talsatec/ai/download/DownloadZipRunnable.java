/*
 * Downloads one lesson's game zip over HTTP GET, checks it against the server MD5 and unzips it
 * into a per group and lesson cache folder, reporting progress to a weakly held listener. On a
 * first attempt, an existing zip is kept when its modification time is later than the server's
 * Last-Modified header and its unpacked index.html can be read; otherwise stale files are deleted
 * and the zip is fetched again. A DownloadCancel event, received only while run is registered on
 * the EventBus, sets a volatile flag that the copy loop checks for each buffer. A failed attempt
 * that was not cancelled schedules a new runnable with a higher retry count until
 * C.ZIP_DOWNLOAD_MAX_RETRY, then raises a lesson error.
 */
package cn.talsatec.ai.download;

import android.text.TextUtils;

import cn.talsatec.ai.C;
import cn.talsatec.ai.OnlineWarm;
import cn.talsatec.ai.event.DownloadCancel;
import cn.talsatec.ai.event.DownloadProgress;
import cn.talsatec.ai.event.DownloadedSize;
import cn.talsatec.ai.event.LoadProgress;
import cn.talsatec.ai.executor.ThreadPool;
import cn.talsatec.ai.ui.listener.ProgressListener;
import cn.talsatec.ai.util.FileUtils;
import cn.talsatec.ai.util.SystemTool;
import cn.talsatec.ai.util.UtilHelpers;
import cn.talsatec.ai.util.ZIPUtil;

import com.talsatec.logutil.CombineLog;
import com.talsatec.logutil.LogUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Zip压缩包下载 ，数据一个包含：资源地址、包名、版本号、MD5等
 */
public class DownloadZipRunnable implements Runnable {
    /**
     * Held weakly so a pending download does not keep the listener reachable; every use calls
     * get() again and checks for null.
     */
    private WeakReference<ProgressListener> progressListener;
    /**
     * Modification time of an already present zip, recorded only on the first attempt; 0 means no
     * local zip was found.
     */
    private long localFileCreateLong = 0;
    private DownloadGameBean downloadBean;
    private FileUtils mFileUtils;
    /**
     * Attempt index, 0 on the first run; the finally block increments it and hands it to the retry
     * runnable, and it also scales the reported progress.
     */
    private int retryCount;
    /**
     * Read in the finally block to decide on a retry; an exception leaves it false, so any thrown
     * error leads to another attempt.
     */
    boolean isSuccess = false;
    //是否取消下载
    private volatile boolean isCancel = false;
    //资源包MD5值
    private String fileMD5 = "-1";

    public DownloadZipRunnable(DownloadGameBean downloadBean, int count, ProgressListener listener) {
        this.downloadBean = downloadBean;
        this.retryCount = count;
        progressListener = new WeakReference<>(listener);
        mFileUtils = FileUtils.getInstance();
    }

    /**
     * Runs on the main thread and only sets the flag; the worker thread sees it at its next buffer
     * read.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDownloadCancel(DownloadCancel event) {
        isCancel = true;
    }

    @Override
    public void run() {
        CombineLog.i("devtag", "下载游戏包线程：" + Thread.currentThread());
        // Returning here happens before the try, so the finally block does not run and no retry is
        // scheduled.
        if (downloadBean == null || downloadBean.getResGameRsp() == null || TextUtils.isEmpty(downloadBean.getResGameRsp().getGameZipUrl())) {
            CombineLog.i("devtag", "游戏包存在资源为空");
            CombineLog.d("devtag", "游戏包存在资源为空");
            return;
        }
        HttpURLConnection urlConnection = null;
        InputStream in = null;
        FileOutputStream output = null;
        // Must come before the try because the finally block always unregisters.
        EventBus.getDefault().register(this);
        try {

            String zipName = mFileUtils.getZipFormatName(String.valueOf(downloadBean.getGroupId()), downloadBean.getLessonId(), String.valueOf(downloadBean.getResGameRsp().getGameZipVersion()));
            if (FileUtils.getInstance().getZipFiles().contains(zipName)) {
                File file = FileUtils.getInstance().createZipFile(zipName);
                // On a retry, the previous zip, possibly partial or corrupt, is deleted so it is
                // fetched in full; on the first run only its timestamp is recorded for the
                // freshness check below.
                if (retryCount != 0) {
                    //重试,删除重试
                    file.delete();
                } else {
                    //初次进入，如果压缩包存在，就需要从服务端获取更新时间，方便校验是否需要重新下载
                    CombineLog.d("devtag", "游戏包已下载，需要校验更新时间 ");
                    localFileCreateLong = file.lastModified();
                }
            }
            // A return inside the try still runs the finally block, where the false result
            // schedules a retry.
            if (TextUtils.isEmpty(downloadBean.getResGameRsp().getGameZipUrl())) {
                isSuccess = false;
                CombineLog.d("devtag", "游戏包下载地址为空 ");
                return;
            }
            urlConnection = (HttpURLConnection) new URL(downloadBean.getResGameRsp().getGameZipUrl()).openConnection();
            // A connect or read timeout throws, is caught below and ends in a retry.
            urlConnection.setReadTimeout(5000);
            urlConnection.setConnectTimeout(5000);
            urlConnection.setRequestProperty("Charset", "UTF-8");
            urlConnection.setRequestMethod("GET");
            // Any status other than 200 skips the download, leaving isSuccess false so the finally
            // block retries.
            if (urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                in = urlConnection.getInputStream();
                // When the length is unknown this is -1, so currentSize < fileSize never holds and
                // no intermediate progress is reported.
                int fileSize = urlConnection.getContentLength();
                //若文件已下载，就校验文件更新时间  只有retryCount==0的时候才进行zip文件更新校验
                if (retryCount == 0) {
                    String serverTimeStr = urlConnection.getHeaderField("Last-Modified");
                    long serverLong = SystemTool.changeGmtTimeToLong(serverTimeStr);
                    if (localFileCreateLong > 0) {
                        CombineLog.d("devtag", "游戏包本地时间 " + UtilHelpers.getDateToString(localFileCreateLong));
                    }
                    CombineLog.d("devtag", "游戏包更新时间 " + SystemTool.changeGmtTimeToDateTime(serverTimeStr));
                    boolean isExist = true;
                    // The local copy is kept only if it is newer than the server copy and its
                    // unpacked index.html has content.
                    if (localFileCreateLong > serverLong) {
                        CombineLog.d("devtag", "本地包更新时间 > 网络包更新时间");
                        String unZipFilePath = downloadBean.getGroupId() + "_" + downloadBean.getLessonId() + File.separator + "index.html";
                        File file = mFileUtils.createUnZipFile(unZipFilePath);

                        FileInputStream inputStream = null;
                        try {
                            inputStream = new FileInputStream(file);
                            // A file that exists but is empty counts as missing, as does one that
                            // raises FileNotFoundException.
                            isExist = inputStream.read() != -1;
                        } catch (FileNotFoundException e) {
                            isExist = false;
                        } finally {
                            if (inputStream != null) {
                                try {
                                    inputStream.close();
                                } catch (IOException e) {
                                    CombineLog.d("devtag", "游戏包解压文件夹不存在");
                                }
                            }
                        }
                        // Returns with success set, so the finally block does not retry, and the
                        // listener gets full progress (1).
                        if (isExist) {
                            isSuccess = true;
                            //完成
                            ProgressListener listener = progressListener != null ? progressListener.get() : null;
                            if (listener != null) {
                                CombineLog.d("devtag", "下载进度完成zip");
                                listener.onDownloadProgress(new DownloadProgress(downloadBean.getResGameRsp(), 1));
                            }
                            CombineLog.d("devtag", "不需要下载游戏包");
                            return;
                        } else {
                            // Falls through to the download below, which overwrites the local zip.
                            LogUtils.warning("12000", "游戏包解压文件夹不存在，删除本地游戏包，重新下载");
                        }

                    } else if (localFileCreateLong != 0) {
                        //本地包更新时间 < 网络包更新时间
                        LogUtils.warning("12000", "本地包更新时间 < 网络包更新时间  删除本地包和本地解压目录");
                        // The server copy is newer, so both the old zip and its unpacked folder
                        // are removed before downloading.
                        File lessonFile = FileUtils.getInstance().createZipFile(zipName);
                        lessonFile.delete();
                        String unZipFilePath = FileUtils.getInstance().unzipCache + File.separator + downloadBean.getGroupId() + "_" + downloadBean.getLessonId();
                        ZIPUtil.clearUnzipDir(unZipFilePath);
                    }
                }
                File zipFile = null;
                if (in != null) {
                    // FileOutputStream truncates any existing file with this name.
                    zipFile = mFileUtils.createZipFile(zipName);
                    output = new FileOutputStream(zipFile);
                    byte[] buffer = new byte[4096];
                    int count = 0;
                    int currentSize = 0;
                    while ((count = in.read(buffer)) != -1) {
                        // The partial file is deleted; because isCancel is true, the finally block
                        // skips the retry.
                        if (isCancel) {
                            output.close();
                            zipFile.delete();
                            return;
                        }
                        output.write(buffer, 0, count);
                        EventBus.getDefault().post(new DownloadedSize(System.currentTimeMillis(), count));
                        currentSize = currentSize + count;
                        // Progress is (currentSize/fileSize) × ((retryCount+1)/MAX); for example,
                        // halfway through the first try with a MAX of 3 it reports 0.5 × 1/3 ≈
                        // 0.17. The last chunk, where currentSize equals fileSize, reports
                        // nothing; 1 is sent only after the unzip succeeds.
                        if (currentSize < fileSize) {
                            ProgressListener listener = progressListener != null ? progressListener.get() : null;
                            if (listener != null) {
                                listener.onDownloadProgress(new DownloadProgress(downloadBean.getResGameRsp(), (currentSize * 1.0f / fileSize) * ((retryCount + 1) * 1.0f / C.ZIP_DOWNLOAD_MAX_RETRY)));
                            }
                        }
                    }
                }
                if (output != null) {
                    // Flushed and closed before hashing so the MD5 covers every written byte.
                    output.flush();
                    output.close();
                }
                CombineLog.d("devtag", "groupId：" + downloadBean.getGroupId() + " lessonId：" + downloadBean.getLessonId() + " gameZipUrl：" + downloadBean.getResGameRsp().getGameZipUrl() + " 下载完成");
                if (zipFile != null) {
                    fileMD5 = FileUtils.getFileMD5(zipFile);
                    long zipFileLength = zipFile.length();
                    if (!TextUtils.isEmpty(fileMD5)) {
                        CombineLog.d("devtag", "游戏包MD5：" + fileMD5 + "服务器接口返回MD5：" + downloadBean.getResGameRsp().getGameZipMd5() + "MD5是否相等 ：" + fileMD5.equals(downloadBean.getResGameRsp().getGameZipMd5()));
                        // Fails when the server gives an MD5 that differs, ignoring case, or when
                        // the file is empty; a blank server MD5 skips the comparison.
                        if (((!TextUtils.isEmpty(downloadBean.getResGameRsp().getGameZipMd5())) && (!fileMD5.equalsIgnoreCase(downloadBean.getResGameRsp().getGameZipMd5()))) || (zipFileLength == 0L)) {
                            isSuccess = false;
                        } else {
                            // Unpacks into unzipCache/groupId_lessonId, the same folder the
                            // freshness check and the cleanup above use; the unzip result becomes
                            // the attempt's result.
                            isSuccess = ZIPUtil.unzipFile(zipFile.getAbsolutePath(), FileUtils.getInstance().unzipCache + File.separator + downloadBean.getGroupId() + "_" + downloadBean.getLessonId());
                            if (isSuccess) {
                                //完成
                                ProgressListener listener = progressListener != null ? progressListener.get() : null;
                                if (listener != null) {
                                    CombineLog.d("devtag", "下载进度完成2");
                                    listener.onDownloadProgress(new DownloadProgress(downloadBean.getResGameRsp(), 1));
                                }
                            }
                        }
                    } else {
                        // An empty hash cannot be verified, so the attempt counts as failed.
                        isSuccess = false;
                        CombineLog.d("devtag", "本地游戏包MD5值为空");
                    }
                }
            }
        } catch (Exception e) {
            // Any exception, including I/O and timeouts, leaves isSuccess false and leads to a
            // retry below.
            LogUtils.error(OnlineWarm.ErrorCode.SXLogErrH5ZipDownloadFail, "fail " + e.getMessage());
            CombineLog.d("devtag", "DownloadZipRunnable fail " + e.getMessage());
        } finally {
            // Unregistering first stops further cancel events from reaching this finished
            // runnable.
            EventBus.getDefault().unregister(this);
            if (output != null) {
                try {
                    output.close();
                } catch (IOException e) {
                    CombineLog.d("devtag", "close output fail " + e.getMessage());
                }
            }
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    CombineLog.d("devtag", "close input fail " + e.getMessage());
                }
            }
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
            // Only an attempt that neither succeeded nor was cancelled is retried.
            if (!isSuccess && !isCancel) {
                retryCount += 1;
                // The new runnable gets a fresh bean built from the same ids and response, plus
                // the listener's current referent, which may be null if it was collected.
                if (retryCount <= C.ZIP_DOWNLOAD_MAX_RETRY) {
                    //重试
                    ThreadPool.getInstance().executeDownload(new DownloadZipRunnable(new DownloadGameBean(String.valueOf(downloadBean.getGroupId()), String.valueOf(downloadBean.getLessonId()), downloadBean.getResGameRsp()), retryCount, progressListener.get()));
                } else {
                    CombineLog.i("devtag", "尝试" + C.ZIP_DOWNLOAD_MAX_RETRY + "次后，游戏包下载失败");
                    CombineLog.d("devtag", "尝试" + C.ZIP_DOWNLOAD_MAX_RETRY + "次后，游戏包下载失败");
                    //游戏包，获取H5包资源失败
                    CombineLog.d("devtag", "H5资源包下载失败");
                    // All retries have failed: the global error flag is set and a LoadProgress of
                    // -1 tells subscribers the load failed.
                    C.IS_LESSON_ERROR = true;
                    EventBus.getDefault().post(new LoadProgress(-1, "网络异常，请检查网络"));
                }
            }
            CombineLog.i("devtag", "释放游戏包线程" + Thread.currentThread());
        }
    }
}
