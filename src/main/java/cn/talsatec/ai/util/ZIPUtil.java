/*
 * Extracts a zip archive into a directory and deletes extraction directories. unzipFile opens the
 * archive and passes the stream to decompress. decompress walks the entries, skips any whose
 * resolved path leaves the destination, creates missing parents through fileProber and copies file
 * entries with decompressFile. On failure the destination directory is deleted.
 */
package cn.talsatec.ai.util;

import android.os.Build;
import android.text.TextUtils;

import cn.talsatec.ai.APPApplication;
import cn.talsatec.ai.UMENGEvent;
import cn.talsatec.ai.event.LoadProgress;

import com.talsatec.logutil.CombineLog;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.greenrobot.eventbus.EventBus;

public class ZIPUtil {
    /**
     * Copy buffer size in bytes, also passed as the maximum length of each read.
     */
    private static int			BUFFER_ZIP	= 4 * 1024;
    private static String TAG="leashen";
    /**
     * Returns true only if no exception escaped. Any Throwable makes it false and deletes
     * destDirPath entirely, including files that were there before the call. Only an IOException
     * also records UNZIP_FAIL and posts a LoadProgress of -1.
     */
    public static boolean unzipFile(String srcFile, String destDirPath) {
        CombineLog.i(TAG, "开始解压的文件： "+srcFile+"\n解压的目标路径："+destDirPath);
        boolean result=true;
        ZipInputStream zipInput = null;
        InputStream input = null;
        try {
            final File destDir = new File(destDirPath);
            if (!destDir.exists()) {
                destDir.mkdirs();
            }
            input = new FileInputStream(srcFile);
            // ZipInputStream takes a charset only from API 24, so entry names are read as GBK
            // there and with the default UTF-8 below it.
            if(Build.VERSION.SDK_INT >= 24){
                zipInput=new ZipInputStream(input, Charset.forName("GBK"));
            }else{
                zipInput=new ZipInputStream(input);
            }
            ZIPUtil.decompress(destDir, zipInput);
            zipInput.close();
            EventStatisticsUtil.onEvent(APPApplication.context(), UMENGEvent.UNZIP_SUCCESS);
            CombineLog.i(TAG,srcFile+"解压完成");
        } catch (IOException e) {
            result = false;
            EventStatisticsUtil.onEvent(APPApplication.context(), UMENGEvent.UNZIP_FAIL);
            CombineLog.i(TAG, srcFile+"游戏包解压失败");
            EventBus.getDefault().post(new LoadProgress(-1,"游戏包解压失败"));
        } catch (Throwable e) {
            result = false;
        } finally {
            if (zipInput != null) {
                try {
                    zipInput.close();
                } catch (IOException e) {
                }
            }
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                }
            }
            if(!result){
                clearUnzipDir(destDirPath);
            }
        }
        return result;
    }

    public static void clearUnzipDir(String dir) {
        // Null, empty or non-directory paths are ignored.
        if (!TextUtils.isEmpty(dir)) {
            File zipDir = new File(dir);
            if (zipDir.isDirectory()) {
                FileUtils.getInstance().recursionDeleteFile(zipDir);
            }
        }
    }

    /**
     * 清除所有解压包缓存
     */
    public static void clearAllUnzipDir() {
        // Deletes whatever directory the FileUtils singleton's unzipCache names at call time.
        String dir = FileUtils.getInstance().unzipCache;

        if (!TextUtils.isEmpty(dir)) {
            File zipDir = new File(dir);
            if (zipDir.isDirectory()) {
                FileUtils.getInstance().recursionDeleteFile(zipDir);
            }
        }
    }
    /**
     * 文件探针，当zip文件中在子文件夹下有文件时，检测外面文件夹是否存在

     */
    private static void fileProber(File f) {
        // Creates missing ancestors top down. For a/b/c.txt in an empty tree, the recursion
        // reaches a first and creates it, then b.
        File parentFile = f.getParentFile();
        if (!parentFile.exists()) {
            // 递归寻找上级目录
            fileProber(parentFile);
            parentFile.mkdir();
        }
    }

    /**
     * 把zip文件中的数据写到本地文件中

     */
    private static void decompressFile(File file, ZipInputStream in)
            throws IOException {
        BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(
                new FileOutputStream(file));
        try {
            int len = -1;
            byte[] buffer = new byte[BUFFER_ZIP];
            // ZipInputStream.read returns -1 at the end of the current entry, so only that entry
            // is copied and the stream stays ready for getNextEntry.
            while ((len = in.read(buffer, 0, BUFFER_ZIP)) != -1) {
                bufferedOutputStream.write(buffer, 0, len);
            }
        } finally {
            bufferedOutputStream.close();
        }
    }

    /**
     * 解压缩zip文件

     *
     * @throws IOException
     */
    public static void decompress(File parentFile, ZipInputStream zipStream)
            throws IOException {
        ZipEntry entry = null;
        while ((entry = zipStream.getNextEntry()) != null) {
            File targetFile = new File(parentFile.getPath() + File.separator
                    + entry.getName());
            // 跳过指向目标目录之外的条目
            if (!targetFile.getCanonicalPath().startsWith(
                    parentFile.getCanonicalPath() + File.separator)) {
                continue;
            }
            // Runs for directory and file entries alike, so files listed before their folder entry
            // still get their parents.
            fileProber(targetFile);
            if (entry.isDirectory()) {// 为目录时候判定
                targetFile.mkdirs();
            } else {
                decompressFile(targetFile, zipStream);
            }
        }
    }


}
