/*
 * Sets up process-wide services when the app process starts: disk loggers, the Unicorn
 * customer-service SDK with a customised UI and link handlers, MMKV storage, crash reporting and
 * KOOM heap monitoring. Heap reports from KOOM go to OSS, using STS credentials fetched from the
 * server that SPUtil currently selects. A static instance, set in both attachBaseContext and
 * onCreate, backs context() for code that has no Context of its own. Static helpers resolve a
 * cache folder, read manifest meta-data, pick the server URL and trim the video cache in the
 * background to a count limit held in CachePolicy, which adjustVideoCache sets in tiers by free
 * storage.
 */
package cn.talsatec.ai;

import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import cn.talsatec.ai.cache.CachePolicy;
import cn.talsatec.ai.executor.ThreadPool;
import cn.talsatec.ai.glide.GlideGifImagerLoader;
import cn.talsatec.ai.glide.GlideImageLoader;
import cn.talsatec.ai.http.HttpRequests;
import cn.talsatec.ai.ui.activity.main.MainActivity;
import cn.talsatec.ai.util.FileUtils;
import cn.talsatec.ai.util.QIYuUtils;
import cn.talsatec.ai.util.SPUtil;
import cn.talsatec.ai.util.SystemTool;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.common.auth.OSSAuthCredentialsProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.kwai.koom.javaoom.KOOM;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.qiyukf.unicorn.api.OnBotEventListener;
import com.qiyukf.unicorn.api.OnMessageItemClickListener;
import com.qiyukf.unicorn.api.UICustomization;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.YSFOptions;
import com.talsatec.logutil.AutoDiskLogAdapter;
import com.talsatec.logutil.AutoLogger;
import com.talsatec.logutil.CombineLog;
import com.talsatec.logutil.DiskLogAdapter;
import com.talsatec.logutil.Logger;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mmkv.MMKV;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class APPApplication extends Application {
    /**
     * Set in both attachBaseContext and onCreate; context() returns it, so it is null only before
     * attachBaseContext has run.
     */
    private static APPApplication instance;

    public static boolean isBindOnly = true;
    public IWXAPI api;


    /**
     * Order matters here: the disk log adapters are added first so later setup can log, and
     * KOOM.init must run before listenReportGenerateStatus, which calls KOOM.getInstance() to
     * register the uploader.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Logger.addLogAdapter(new DiskLogAdapter());
        AutoLogger.addLogAdapter(new AutoDiskLogAdapter());

        Unicorn.init(this, C.QIYU_KEY, ysfOptions(), new GlideImageLoader(this));


        // MMKV keeps its files in a fixed mmkv_2 subfolder of the app's internal files directory
        // instead of its default location.
        MMKV.initialize(getFilesDir().getAbsolutePath() + "/mmkv_2");
        // 设置该 CrashReport 的 App ID
            CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);

        KOOM.init(this);
        listenReportGenerateStatus();
    }
    /**
     * Builds the customer-service SDK options: centred title, custom back icon, audio hidden,
     * notifications that open MainActivity, Glide-backed GIF loading and the title bar from
     * QIYuUtils.
     */
    private YSFOptions ysfOptions() {
        YSFOptions options = new YSFOptions();
        UICustomization uiCustomization = new UICustomization();
        uiCustomization.titleCenter = true;//标题居中
        uiCustomization.titleBackBtnIconResId = R.mipmap.ic_back_blue;//通用icon返回按钮资源
        uiCustomization.hideAudio = true;//隐藏音频

        options.uiCustomization = uiCustomization;
        options.statusBarNotificationConfig = new StatusBarNotificationConfig();
        options.statusBarNotificationConfig.notificationEntrance = MainActivity.class;
        options.gifImageLoader = new GlideGifImagerLoader(this);
        options.onBotEventListener = new OnBotEventListener() {
            @Override
            public boolean onUrlClick(Context context, String url) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                try {
                    context.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
                // Returning true tells the SDK the click was handled, even when no activity could
                // open the link and the exception was only printed.
                return true;
            }
        };
        options.titleBarConfig = QIYuUtils.setConfig();//设置titlebar相关设置
        options.onMessageItemClickListener = new OnMessageItemClickListener() {
            @Override
            public void onURLClicked(Context context, String url) {
                // URL clicks on message items only show the URL in a short toast; nothing is
                // opened.
                Toast.makeText(APPApplication.this, url, Toast.LENGTH_SHORT).show();
            }
        };
        return options;
    }

    /**
     * Prefers the canonical path of the external cache directory; if that directory is unavailable
     * or resolving it throws, falls back to a folder named after the package at the external
     * storage root.
     */
    public static String getAppCacheDir(Context context) {
        String cacheDir = null;

        try {
            if (context.getExternalCacheDir() != null) {
                cacheDir = context.getExternalCacheDir().getCanonicalPath();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (TextUtils.isEmpty(cacheDir)) {
            return Environment.getExternalStorageDirectory() + "/" + context.getPackageName();
        } else {
            return cacheDir;
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Assigning here as well as in onCreate lets context() work for code that runs between
        // attachBaseContext and onCreate, such as content providers.
        instance = this;
    }

    public static APPApplication context() {
        return instance;
    }


    /**
     * Runs on the shared thread pool, so listing, sorting and deleting files stay off the caller's
     * thread.
     */
    public static void cleanVideoCache() {
        ThreadPool.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                File videoCache = new File(FileUtils.getInstance().getVideoCachePath());
                if (videoCache.isDirectory()) {
                    // Read once per run and compared with 5 below; adjustVideoCache logs this same
                    // value as gigabytes.
                    final float available = SystemTool.getAvailableExternalMemorySize(context());
                    File[] files = videoCache.listFiles(new FilenameFilter() {
                        @Override
                        public boolean accept(File dir, String name) {
                            // Only .mp4 names are candidates (a null name also passes); returning
                            // false keeps a file out of the list, which protects it from deletion.
                            if (name == null || name.endsWith(".mp4")) {
                                // 存储充足时保留课程视频
                                if (available > 5) {
                                    // With more than 5 free, names such as lesson_12_2_a.mp4 are
                                    // spared, but lesson_12_4_a.mp4 is not, because the digit
                                    // after the second underscore must be 1 to 3.
                                    Matcher m = Pattern.compile("^lesson_[0-9]+_[1-3]_").matcher(name);
                                    if (name != null && m.find()) {
                                        return false;
                                    }
                                }
                                return true;
                            }
                            return false;
                        }
                    });
                    List<File> list = Arrays.asList(files);
                    // Trimming happens only above the count limit; for example, with a limit of
                    // 900 and 1000 candidates, the list is sorted and the 100 entries from index
                    // 900 onward are deleted.
                    if (files != null && files.length > CachePolicy.VIDEO_CACHE_THRESHOLD) {
                        // 按修改时间从新到旧排序，无效文件排在最后
                        Collections.sort(list, new Comparator<File>() {
                            @Override
                            public int compare(File o1, File o2) {
                                // Null or vanished files compare as greater, so they sink to the
                                // end and fall in the deleted range first; otherwise a newer
                                // lastModified sorts earlier.
                                int errorFile1 = 0;
                                int errorFile2 = 0;
                                if (o1 == null || !o1.exists()) {
                                    errorFile1 = 1;
                                }
                                if (o2 == null || !o2.exists()) {
                                    errorFile2 = 1;
                                }

                                if (errorFile1 != 0 && errorFile2 != 0) {
                                    return 0;
                                } else if (errorFile1 != 0) {
                                    return 1;
                                } else if (errorFile2 != 0) {
                                    return -1;
                                } else {
                                    if (o1.lastModified() > o2.lastModified()) {
                                        return -1;
                                    } else if (o1.lastModified() < o2.lastModified()) {
                                        return 1;
                                    } else {
                                        return 0;
                                    }
                                }
                            }
                        });

                        // The sublist runs from the limit to the end of the sorted list, so the
                        // files that survive are the newest ones.
                        FileUtils.getInstance().deleteFiles(list.subList(CachePolicy.VIDEO_CACHE_THRESHOLD, list.size()));
                    }
                }
            }
        });
    }

    /**
     * Picks the base URL at the index SPUtil has stored; that index must lie within serverUrlList.
     */
    public static String getUrl() {
        return HttpRequests.serverUrlList.get(SPUtil.getBaseUrlIndex());
    }

    /**
     * Maps free external storage to a video-cache file limit: for example, 15 free gives 1200, 3
     * gives 500, and anything above 60 gives 3000. When the reading is 0 or below, no branch
     * matches and the limit keeps its previous value.
     */
    private void adjustVideoCache() {
        final float available = SystemTool.getAvailableExternalMemorySize(context());
        CombineLog.d("AppLog", "可用手机存储：" + available + "G");
        if (available > 60) {
            CachePolicy.VIDEO_CACHE_THRESHOLD = 3000;
        } else if (available > 30) {
            CachePolicy.VIDEO_CACHE_THRESHOLD = 2000;
        } else if (available > 20) {
            CachePolicy.VIDEO_CACHE_THRESHOLD = 1800;
        } else if (available > 10) {
            CachePolicy.VIDEO_CACHE_THRESHOLD = 1200;

        } else if (available > 5) {
            CachePolicy.VIDEO_CACHE_THRESHOLD = 900;

        } else if (available > 2) {
            CachePolicy.VIDEO_CACHE_THRESHOLD = 500;

        } else if (available > 1) {
            CachePolicy.VIDEO_CACHE_THRESHOLD = 300;

        } else if (available > 0.5) {
            CachePolicy.VIDEO_CACHE_THRESHOLD = 200;

        } else if (available > 0.0) {
            CachePolicy.VIDEO_CACHE_THRESHOLD = 100;
        }
    }

    /**
     * 读取应用 meta-data 中的字符串值
     */
    public static String getAppMetaData(Context context, String key) {
        // Returns null when the context or key is missing, when the package has no meta-data
        // bundle, when the key is absent or holds no string, or when the package lookup fails.
        if (context == null || TextUtils.isEmpty(key)) {
            return null;
        }
        String resultData = null;
        try {
            PackageManager packageManager = context.getPackageManager();
            if (packageManager != null) {
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                if (applicationInfo != null) {
                    if (applicationInfo.metaData != null) {
                        resultData = applicationInfo.metaData.getString(key);
                    }
                }

            }
        } catch (PackageManager.NameNotFoundException e) {

            e.printStackTrace();
        }

        return resultData;
    }

    /**
     * 注册回调事件
     */
    public void listenReportGenerateStatus() {
        // Each heap report file that KOOM produces goes to uploadOom, and the upload runs on
        // whatever thread KOOM calls back on.
        KOOM.getInstance().setHeapReportUploader((file) -> {
            uploadOom(file);
        });
    }

    private void uploadOom(File file) {
        // The STS endpoint sits on the currently selected server, so the credentials come from
        // whichever base URL SPUtil points to at upload time.
        String requestUrl = getUrl() + "client/oss/sts";

        OSSAuthCredentialsProvider credentialProvider = new OSSAuthCredentialsProvider(requestUrl);

        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000); // 连接超时15秒
        conf.setSocketTimeout(15 * 1000); // socket超时15秒
        conf.setMaxConcurrentRequest(5); // 最大并发请求数5个
        conf.setMaxErrorRetry(2); // 失败后最大重试次数2次

        // A new client is built for each report; the object key groups reports by app version, for
        // example class/app/android/oom/1.5.2/ followed by the report's file name.
        OSS oss = new OSSClient(context(), "http://oss-cn-shenzhen.aliyuncs.com", credentialProvider, conf);
        // 构造上传请求
        PutObjectRequest put = new PutObjectRequest(C.SELECT_BUCKET, "class/app/android/oom/" + BuildConfig.VERSION_NAME + "/" + file.getName(), file.getAbsolutePath());

        // putObject blocks until the upload finishes; any failure is caught and only logged, so
        // after the client's own two retries the report is not sent again.
        try {
            oss.putObject(put);
            Log.i("AppLog", "上传音频到oss " + C.WAV_MDD_URL);
            CombineLog.d("AppLog", "上传音频到oss " + C.WAV_MDD_URL);
        } catch (ClientException e) {
            // 本地异常如网络异常等
            e.printStackTrace();
            Logger.w("上传音频到oss ClientException" + e.getMessage());
        } catch (ServiceException e) {
            // 服务异常
            CombineLog.d("AppLog", "上传音频到oss ServiceException" + e.getStatusCode() + e.getMessage());
        } catch (Exception e) {
            CombineLog.d("AppLog", "上传音频到oss" + e.getMessage());
        }
    }

    //构造统计渠道参数
    private String constructUmengChannel() {
        // Joins the parts with '+': the UMENG_CHANNEL meta-data value, then C.PATCH only when it
        // is non-empty, then the stored phone number, giving channel+patch+phone or channel+phone.
        StringBuffer channelBuffer = new StringBuffer();
        //设置渠道
        channelBuffer.append(getAppMetaData(this, "UMENG_CHANNEL"));
        //设置补丁
        if (!TextUtils.isEmpty(C.PATCH)) {
            channelBuffer.append("+");
            channelBuffer.append(C.PATCH);
        }
        //设置手机号
        channelBuffer.append("+");
        channelBuffer.append(SPUtil.getPhoneNum());
        return channelBuffer.toString();
    }
}
