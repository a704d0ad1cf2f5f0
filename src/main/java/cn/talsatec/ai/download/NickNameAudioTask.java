/*
 * Downloads an audio file with HTTP GET and saves it through FileUtils.createCacheFile as nickName
 * plus ".mp3". run calls download and makes one more attempt if the first fails while the retry
 * counter is below MAX_DOWNLOAD_RETRY. download reports its outcome in the shared isSuccess field
 * and deletes the file on failure.
 */
package cn.talsatec.ai.download;

import cn.talsatec.ai.OnlineWarm;
import cn.talsatec.ai.util.FileUtils;

import com.talsatec.logutil.LogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class NickNameAudioTask implements Runnable {
    private String nickName;
    private String audioUrl;
    private boolean isSuccess = false;
    private static final int MAX_DOWNLOAD_RETRY = 3;
    private int currentDownloadCount = 0;

    public NickNameAudioTask(String nickName, String audioUrl) {
        this.nickName = nickName;
        this.audioUrl = audioUrl;
    }

    @Override
    public void run() {
        boolean success = download();
        // currentDownloadCount starts at 0 and goes up once for each failed run, so each run call
        // makes at most two attempts. The result of the second attempt is kept only in isSuccess.
        if (!success && currentDownloadCount < MAX_DOWNLOAD_RETRY) {
            currentDownloadCount = currentDownloadCount + 1;
            download();
        }
    }

    /**
     * Returns true when the server answers HTTP 200 and no exception is thrown while copying. Any
     * exception, including a timeout or a null cache file reaching the FileOutputStream
     * constructor, returns false.
     */
    private boolean download() {
        HttpURLConnection conn = null;
        InputStream inputStream = null;
        FileOutputStream fileOutputStream = null;
        File mp3 = null;
        try {
            URL url = new URL(audioUrl);
            conn = (HttpURLConnection) url.openConnection();
            // 设置超时间为10秒
            conn.setReadTimeout(1000 * 10);
            // Both timeouts are 10,000 ms. A stalled connect or read throws and ends in the catch
            // block as a failure.
            conn.setConnectTimeout(1000 * 10);
            // 设置请求属性
            conn.setRequestProperty("Charset", "UTF-8");
            // 设置请求的方法为GET
            conn.setRequestMethod("GET");
            int responseCode = conn.getResponseCode();
            if (responseCode == HttpURLConnection.HTTP_OK) {
                // 获取返回的数据
                inputStream = conn.getInputStream();
                if (inputStream != null) {
                    mp3 = FileUtils.getInstance().createCacheFile(nickName+".mp3");
                    // An existing file of the same name is deleted and created again, so the copy
                    // always starts from an empty file.
                    if (mp3 != null && mp3.exists()) {
                        mp3.delete();
                        mp3.createNewFile();
                    }
                    fileOutputStream = new FileOutputStream(mp3);
                    byte buf[] = new byte[1024];
                    int ch;
                    // Copies in 1,024-byte chunks and writes only the ch bytes each read returned,
                    // so the last short chunk is not padded.
                    while ((ch = inputStream.read(buf)) != -1) {
                        fileOutputStream.write(buf, 0, ch);
                    }
                }
                if (fileOutputStream != null) {
                    // The stream is flushed and closed before success is recorded, so a write
                    // error raised here still counts as a failure. Closing it again in finally has
                    // no further effect.
                    fileOutputStream.flush();
                    fileOutputStream.close();
                }
                isSuccess = true;
            } else {
                LogUtils.error(OnlineWarm.ErrorCode.SXLogErrNickUrlDownloadFail, "下载昵称" + nickName + "失败" + conn.getResponseCode());
                isSuccess = false;
            }
        } catch (Exception e) {
            isSuccess = false;
        } finally {
            // Stream and connection are released on every path, and errors while closing are
            // ignored.
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (Exception ignored) {
                }
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception ignored) {
                }
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
        // On failure the partly written or recreated file is removed.
        if (!isSuccess && mp3 != null) {
            mp3.delete();
        }
        return isSuccess;
    }
}
