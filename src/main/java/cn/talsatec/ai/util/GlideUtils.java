/*
 * Checks whether an image URL is already in Glide's disk cache without downloading it. getCache
 * submits a download-only, cache-only request and blocks the caller until it finishes. It then
 * reads the future's private resource field by reflection to get the cached file. isCache turns
 * that into a boolean, so any failure, including a missing field, counts as not cached.
 */
package cn.talsatec.ai.util;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestFutureTarget;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.lang.reflect.Field;

/**
 * 描述:判断Glide的 DiskCache 是否有缓存
 */
public class GlideUtils {

    private static File getCache(Context context, String url) {
        RequestFutureTarget<File> future = (RequestFutureTarget<File>) Glide.with(context)
                .downloadOnly()
                .load(url)
                .apply(new RequestOptions().onlyRetrieveFromCache(true)) //检查缓存
                .submit();
        Class<?> targetClass = future.getClass();//调用get后才会有结果，所以我们这里趁机把线程阻塞
        try {
            // Waits on the future's own monitor and re-checks isDone after each wake-up, so the
            // calling thread stays blocked until Glide completes the request.
            synchronized (future) {
                while (!future.isDone()) {
                    future.wait();
                }
            }
            Field resultFile = targetClass.getDeclaredField("resource");
            resultFile.setAccessible(true);
            return (File) resultFile.get(future);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();

        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
            // Restores the interrupt flag so callers can still see it; the method then returns
            // null.
            Thread.currentThread().interrupt();
        } finally {
            // Clears the request whether or not a file was read, releasing what Glide holds for
            // it.
            Glide.with(context).clear(future);
        }
        return null;
    }

    public static boolean isCache(Context context, String url) {
        return getCache(context, url) != null;
    }

}
