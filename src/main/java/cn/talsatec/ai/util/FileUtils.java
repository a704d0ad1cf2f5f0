/*
 * Manages the app's on-disk file locations. Static helpers build recording-file paths under a root
 * set by setRootDir, while a lazily created singleton owns four folders under
 * CachePolicy.BASE_CACHE: downloaded videos, in-progress downloads, zips and unzipped content.
 * Field initializers give each folder field the base path, and the private constructor's single
 * call to init appends one subfolder to each, so every instance method works on those final paths.
 * Downloads are created in pathCache and moveFile renames them into path, where the lookups,
 * listings and lesson, zip and word-video name builders operate. It also hashes files to MD5 hex,
 * deletes directory trees and saves bitmaps into the camera gallery.
 */
package cn.talsatec.ai.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import cn.talsatec.ai.APPApplication;
import cn.talsatec.ai.cache.CachePolicy;

import com.talsatec.logutil.CombineLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

public class FileUtils {

    /**
     * Name of the folder created under storageDirectory that holds every recording file returned
     * by the static getters.
     */
    private static final String APP_BASE_PATH = "cn.talsatec.ai_class_android";
    /**
     * All four folder fields start as CachePolicy.BASE_CACHE. After construction, path ends in
     * download_video, pathCache in download_video_cache, zipCache in zip_cache and unzipCache in
     * unzip_cache.
     */
    public String path = CachePolicy.BASE_CACHE;
    public String pathCache = CachePolicy.BASE_CACHE;
    public String zipCache = CachePolicy.BASE_CACHE;
    public String unzipCache = CachePolicy.BASE_CACHE;

    /**
     * 录音文件存储的根目录
     */
    private static String storageDirectory;


    /**
     * M4A 录音文件
     */
    public static final String AUDIO_RECORDER_TEMP_FILE = "record_temp.m4a";

    /**
     * Creates the recording folder if needed and returns the fixed M4A path inside it. It expects
     * setRootDir to have set storageDirectory, because with a null parent java.io.File treats the
     * folder name as a relative path. Every call returns the same name, so a new recording
     * overwrites the previous one.
     */
    public static String getM4aFile() {
        File file = new File(storageDirectory, APP_BASE_PATH);
        if (!file.exists()) {
            boolean mkdirs = file.mkdirs();
            System.out.println("getM4aFile mkdirs ==> " +file.getAbsolutePath()+"："+mkdirs );
        }
        Log.d("apptag", "录音文件："+file.getAbsolutePath());
        return file.getAbsolutePath() + "/" + AUDIO_RECORDER_TEMP_FILE;
    }

    /**
     * PCM 录音文件
     */
    public static final String AUDIO_RECORDER_PCM_FILE = "record_pcm.pcm";

    /**
     * Same folder rule as getM4aFile, with the fixed PCM file name.
     */
    public static String getPCMFile() {

        File file = new File(storageDirectory, APP_BASE_PATH);
        if (!file.exists()) {
            boolean mkdirs = file.mkdirs();
            System.out.println("getPCMFile mkdirs ==> " +file.getAbsolutePath()+"："+mkdirs );
        }
        return file.getAbsolutePath() + "/" + AUDIO_RECORDER_PCM_FILE;
    }

    public static final String AUDIO_RECORDER_WAV_FILE = "record_wav.wav";

    /**
     * Same folder rule as getM4aFile, with one fixed WAV name that each recording overwrites.
     */
    public static String getWAVFile() {

        File file = new File(storageDirectory, APP_BASE_PATH);
        if (!file.exists()) {
            boolean mkdirs = file.mkdirs();
            System.out.println("getWAVFile mkdirs ==> " +file.getAbsolutePath()+"："+mkdirs );
        }
        Log.d("apptag", "录音文件："+file.getAbsolutePath());
        return file.getAbsolutePath() + "/" + AUDIO_RECORDER_WAV_FILE;
    }

    /**
     * Unlike getWAVFile, the name starts with the current time in milliseconds, so calls made in
     * different milliseconds get distinct files, e.g. 123456_record_wav.wav.
     */
    public static String getWAVSynFile() {

        File file = new File(storageDirectory, APP_BASE_PATH);
        if (!file.exists()) {
            boolean mkdirs = file.mkdirs();
            System.out.println("getWAVSynFile mkdirs ==> " +file.getAbsolutePath()+"："+mkdirs );
        }
        Log.d("apptag", "录音文件："+file.getAbsolutePath());
        return file.getAbsolutePath() + "/" + System.currentTimeMillis()+"_record_wav.wav";
    }

    /**
     * Builds the same path that init gives the path field, without touching the singleton.
     */
    public String getVideoCachePath() {
        return CachePolicy.BASE_CACHE + File.separator + "download_video";
    }

    /**
     * Declared volatile so the double-checked locking in getInstance publishes a fully constructed
     * instance to other threads.
     */
    private static volatile FileUtils instance = null;

    /**
     * Field initializers run before this body, so path and this.pathCache still hold the bare base
     * path here. The locals below shadow the fields, which is why the fields are reached through
     * this.
     */
    private FileUtils() {
        String pathVideo = "download_video";
        String pathCache = "download_video_cache";
        String zipCache = "zip_cache";
        String unZipCache = "unzip_cache";
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
        File fileCache = new File(this.pathCache);
        if (!fileCache.exists()) {
            fileCache.mkdirs();
        }
        Log.w("apptagff", "构造：" + "FileUtils");
        // Must run exactly once, because init appends to the fields; a second call would nest the
        // subfolders again, as in download_video/download_video.
        init(pathVideo, pathCache, zipCache, unZipCache);
        if (new File(path).exists()) {
            Log.w("apptagff", path + "  is exist");
        }
        if (new File(this.pathCache).exists()) {
            Log.w("apptagff", this.pathCache + "  is exist");
        }
    }

    /**
     * The unsynchronized check skips locking once the instance exists. The second check inside the
     * lock stops two threads that both saw null from each constructing one.
     */
    public static FileUtils getInstance() {
        if (instance == null) {
            synchronized (FileUtils.class) {
                if (instance == null) {
                    instance = new FileUtils();
                }
            }
        }
        return instance;
    }

    /**
     * Appends each subfolder to its field and creates the folder. Only the video and download
     * folders get a .nomedia marker.
     */
    private void init(String pathVideo, String pathCache, String zipCache, String unZipCache) {
        path += File.separator + pathVideo;
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
        createNoMediaFile(file);
        this.pathCache += File.separator + pathCache;
        File cacheFile = new File(this.pathCache);
        if (!cacheFile.exists()) {
            cacheFile.mkdirs();
        }
        createNoMediaFile(cacheFile);

        this.zipCache += File.separator + zipCache;
        File cacheZipFile = new File(this.zipCache);
        if (!cacheZipFile.exists()) cacheZipFile.mkdirs();

        this.unzipCache += File.separator + unZipCache;
        File unCacheZipFile = new File(this.unzipCache);
        if (!unCacheZipFile.exists()) unCacheZipFile.mkdirs();
    }

    /**
     * Failure to create the marker is only printed; the folder is still returned to use as is.
     */
    private void createNoMediaFile(File file) {
        // 创建一个 .nomedia 文件，防止被媒体扫描，占用资源
        File noMedia = new File(file.getAbsolutePath(), ".nomedia");
        if (!noMedia.exists()) {
            try {
                noMedia.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns a File inside the download folder without creating the file itself; the caller
     * writes to it.
     */
    public File createCacheFile(String fileCache) {
        File file = new File(pathCache);
        if (!file.exists()) file.mkdirs();

        return new File(pathCache, fileCache);
    }

    /**
     * Same as createCacheFile, but targets zipCache.
     */
    public File createZipFile(String fileCache) {
        File file = new File(zipCache);
        if (!file.exists()) file.mkdirs();

        return new File(zipCache, fileCache);
    }

    public File createUnZipFile(String fileCache) {
        File file = new File(unzipCache);
        if (!file.exists()) file.mkdirs();

        return new File(unzipCache, fileCache);
    }

    /**
     * Like createCacheFile, but deletes any existing file of that name first so the caller starts
     * from an empty target. The delete result is ignored.
     */
    public File createOrUpdateFile(String fileCache) {
        File file = new File(pathCache);
        if (!file.exists()) file.mkdirs();

        File refile = new File(pathCache, fileCache);
        if (refile.exists()) {
            refile.delete();
        }
        return refile;
    }

    /**
     * Returns the absolute path of a finished video in path, or null when it is absent. A missing
     * folder is created and also yields null.
     */
    public String getFilePath(String fileName) {
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
            return null;
        } else {
            File f = new File(path, fileName);
            if (f.exists()) {
                return f.getAbsolutePath();
            }
            return null;
        }
    }

    /**
     * Unlike getFilePath, it still checks the file after creating a missing folder, which then
     * reports false.
     */
    public boolean isExist(String fileName) {
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
        File f = new File(path, fileName);
        return f.exists();
    }


    public String getFormatNameForSound(String url) {
        String[] split = url.split("/");
        String s = split[split.length - 1];
        return s;
    }

    /**
     * Adds .mp4 only when url does not already end with it, so (7, 2, abc) and (7, 2, abc.mp4)
     * both give lesson_7_2_video_abc.mp4. A null url is formatted as the text null.
     */
    public String getFormatName(String lessonId, String modulePos, String url) {
        String s;
        if (url != null && url.endsWith(".mp4")) {
            s = "lesson_%s_%s_video_%s";
            return String.format(s, lessonId, modulePos, url);
        }
        s = "lesson_%s_%s_video_%s.mp4";
        return String.format(s, lessonId, modulePos, url);
    }

    /**
     * Uses the same pattern with h5 and .zip, e.g. (7, 2, abc) gives lesson_7_2_h5_abc.zip.
     */
    public String getZipFormatName(String lessonId, String modulePos, String url) {
        String s = "lesson_%s_%s_h5_%s.zip";
        return String.format(s, lessonId, modulePos, url);
    }

    /**
     * Its prefix is the one getWordVideoFiles filters on, so changing either breaks the other.
     */
    public String getWordVideoFormatName(String wordId) {
        Log.w("apptag", "getWordVideoFormatName：id=" + wordId);
        String s = "lesson_word_video_%s.mp4";
        return String.format(s, wordId);
    }

    /**
     * Lists bare names, not paths, of everything in the video folder, including word videos and
     * the .nomedia marker. The list is empty when the folder is missing or cannot be listed.
     */
    public List<String> getFiles() {
        File file = new File(path);
        List<String> fileList = new ArrayList<>();
        if (!file.exists()) {
            file.mkdirs();
            return fileList;
        }
        String[] files = file.list();
        if (null == files) {
            return fileList;
        }
        for (int i = 0; i < files.length; i++) {
            String f = files[i];
            fileList.add(f);
        }
        return fileList;
    }

    /**
     * Same as getFiles for zipCache, which gets no .nomedia marker.
     */
    public List<String> getZipFiles() {
        File file = new File(zipCache);
        List<String> fileList = new ArrayList<>();
        if (!file.exists()) {
            file.mkdirs();
            return fileList;
        }
        String[] files = file.list();
        if (null == files) {
            return fileList;
        }
        for (int i = 0; i < files.length; i++) {
            String f = files[i];
            fileList.add(f);
        }
        return fileList;
    }

    /**
     * Keeps only names in the video folder that carry the word-video prefix.
     */
    public List<String> getWordVideoFiles() {
        File file = new File(path);
        List<String> fileList = new ArrayList<>();
        if (!file.exists()) {
            file.mkdirs();
            return fileList;
        }
        String[] files = file.list();
        if (null == files) {
            return fileList;
        }
        for (int i = 0; i < files.length; i++) {
            String f = files[i];
            if (f.startsWith("lesson_word_video_")) {
                fileList.add(f);
            }
        }
        return fileList;
    }

    /**
     * The boolean result of each delete is discarded.
     */
    public void deleteFiles(List<File> delFiles) {
        if (null == delFiles || delFiles.size() == 0) return;
        for (int i = 0; i < delFiles.size(); i++) {
            delFiles.get(i).delete();
        }
    }

    /*
     * 移动文件
     * */
    public boolean moveFile(String fileName) {
        // Moves a completed download from pathCache into path under the same name. Returns false
        // when the source is missing or is not a regular file; otherwise returns the result of
        // File.renameTo.
        File file = new File(pathCache);
        if (!file.exists()) file.mkdirs();
        File scrfile = new File(pathCache, fileName);
        if (!scrfile.exists() || !scrfile.isFile()) return false;

        File desfile = new File(path);
        if (!desfile.exists()) desfile.mkdirs();

        File relocation = new File(path, fileName);
        // An older copy is deleted first, because whether renameTo can replace an existing file
        // depends on the platform.
        if (relocation.exists()) {
            CombineLog.d("apptag", "目标视频文件已存在");
            relocation.delete();
        }
        return scrfile.renameTo(new File(path, fileName));
    }

    /*
     * 递归删除
     * */
    public void recursionDeleteFile(File file) {
        // Works depth-first: children are removed before their directory, because File.delete only
        // removes empty directories. A path that is neither a file nor a directory, such as a
        // missing one, is left alone.
        if (file.isFile()) {
            file.delete();
            return;
        }
        if (file.isDirectory()) {
            File[] childFile = file.listFiles();
            if (childFile == null || childFile.length == 0) {
                file.delete();
                return;
            }
            for (File f : childFile) {
                recursionDeleteFile(f);
            }
            file.delete();
        }
    }


    /**
     * Streams the file through MD5 in 1024-byte chunks and returns 32 lowercase hex characters.
     * Returns null for anything that is not a regular file, or when reading or the digest lookup
     * throws.
     */
    public static String getFileMD5(File file) {
        if (!file.isFile()) {
            return null;
        }
        MessageDigest digest = null;
        FileInputStream in = null;
        byte buffer[] = new byte[1024];
        int len;
        try {
            digest = MessageDigest.getInstance("MD5");
            in = new FileInputStream(file);
            while ((len = in.read(buffer, 0, 1024)) != -1) {
                digest.update(buffer, 0, len);
            }
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
            return null;
        }
        return bytesToHexString(digest.digest());
    }

    /**
     * Masks each byte to 0..255 and writes it as two hex digits, e.g. -1 gives ff, and 10 gives a,
     * padded to 0a. Null or empty input gives null rather than an empty string.
     */
    public static String bytesToHexString(byte[] src) {
        StringBuilder stringBuilder = new StringBuilder("");
        if (src == null || src.length <= 0) {
            return null;
        }
        for (int i = 0; i < src.length; i++) {
            int v = src[i] & 0xFF;
            String hv = Integer.toHexString(v);
            if (hv.length() < 2) {
                stringBuilder.append(0);
            }
            stringBuilder.append(hv);
        }
        return stringBuilder.toString();
    }

    /**
     * 保存Bitmap至本地
     */
    public void saveBitmap(Bitmap bitmap, String bitName) {
        String fileName;
        // Build.BRAND is compared case-sensitively, so only the two exact brand strings listed
        // choose DCIM/Camera; every other brand writes directly into DCIM.
        if (Build.BRAND.equals("xiaomi")) { // 小米手机
            fileName = Environment.getExternalStorageDirectory().getPath() + "/DCIM/Camera/" + bitName;
        } else if (Build.BRAND.equals("Huawei")) {
            fileName = Environment.getExternalStorageDirectory().getPath() + "/DCIM/Camera/" + bitName;
        } else {
            fileName = Environment.getExternalStorageDirectory().getPath() + "/DCIM/" + bitName;
        }
        File file = new File(fileName);
        // An existing file of the same name is replaced.
        if (file.exists()) {
            file.delete();
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // 通过io流的方式来压缩保存图片
            boolean isSuccess = bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            // The image is registered with MediaStore only when compress succeeded, while the scan
            // broadcast below is sent either way.
            if (isSuccess) {
                out.flush();
                out.close();
                // 把文件插入到系统图库
                MediaStore.Images.Media.insertImage(APPApplication.context().getContentResolver(), file.getAbsolutePath(), bitName, null);
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + fileName));
        APPApplication.context().sendBroadcast(intent);
    }


    /**
     * 设置音频存储文件夹路径
     */
    public static void setRootDir(Context context) {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File dir = context.getExternalFilesDir(null);
            if (dir != null) {
                storageDirectory = dir.getAbsolutePath();
            }
        }
        storageDirectory = context.getFilesDir().getAbsolutePath();


        // Creates the recording folder that the static path getters use.
        File file = new File(storageDirectory, APP_BASE_PATH);
        if (!file.exists()) {
            boolean mkdirs = file.mkdirs();
            System.out.println("setRootDir mkdirs ==> " +file.getAbsolutePath()+"："+mkdirs );
        }
    }

}
