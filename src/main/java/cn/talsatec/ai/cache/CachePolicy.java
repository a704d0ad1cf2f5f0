/*
 * Shared constants for cache folder names, HTTP cache headers and cache sizes, plus a base cache
 * path and a video threshold.
 */
package cn.talsatec.ai.cache;

import cn.talsatec.ai.APPApplication;

public class CachePolicy {
    public static final String HTTP_CACHE = "http_cache";
    public static final String WEB_CACHE = "web_cache";
    public static final String ZIP_CACHE = "zip_cache";
    public static final String UNZIP_CACHE = "unzip_cache";
    public static final String VIDEO_CACHE = "download_video";
    public static final String VIDEO_CACHE_TEMP = "download_video_cache";
    public final static String CACHE_CONTROL_NO_STORE = "no-store";
    /**
     * A standard Cache-Control value that lets a response be reused for 3500 seconds.
     */
    public final static String cacheControl = "max-age=3500";
    public final static int HTTP_CACHE_SIZE = 10 * 1024 * 1024;
    public static final int WEB_CACHE_SIZE = 200 * 1024 * 1024;


    /**
     * Computed once when CachePolicy is first loaded, so APPApplication.context() must be ready by
     * then.
     */
    public static final String BASE_CACHE = APPApplication.getAppCacheDir(APPApplication.context());

    public static final int PRE_LOAD_IMAGE_PICTURE_BOOK_THRESHOLD = 1;
    
    /**
     * Not final, so code can change it at runtime; it starts at 20 * 60 = 1200.
     */
    public static int VIDEO_CACHE_THRESHOLD = 20 * 60;
}
