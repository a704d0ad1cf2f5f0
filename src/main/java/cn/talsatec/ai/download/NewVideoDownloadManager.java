/*
 * Runs a loop that, while SPUtil.isDown() holds, takes the next DownloadVideoBean from the shared
 * DownloadQueue and wraps it in a DownloadVideoRunnable. Each runnable is handed to
 * ThreadPool.executeDownload, so this thread only pulls items from the queue and submits them.
 */
package cn.talsatec.ai.download;

import cn.talsatec.ai.executor.ThreadPool;
import cn.talsatec.ai.util.SPUtil;

import com.talsatec.logutil.CombineLog;

/**
 * 下载视频管理类
 * 从未下载完成队列取数据->交给线程池执行下载
 */
public class NewVideoDownloadManager implements Runnable {

    //单例
    private static volatile NewVideoDownloadManager instance;

    /**
     * This is the queue's single shared instance, so whatever is added there elsewhere is what
     * this loop consumes.
     */
    private DownloadQueue notReadyQueue = DownloadQueue.getInstance();

    /**
     * Double-checked locking: the volatile field and the second null check inside the lock keep
     * two racing callers from building two managers.
     */
    public static NewVideoDownloadManager getInstance() {
        if (instance == null) {
            synchronized (NewVideoDownloadManager.class) {
                if (instance == null)
                    instance = new NewVideoDownloadManager();
            }
        }
        return instance;
    }

    @Override
    public void run() {

        CombineLog.d("leashen", "创建NewVideoDownloadManager线程：" + Thread.currentThread());
        // isDown is checked again only between items. An InterruptedException from getNext is
        // logged and the loop continues rather than exiting.
        while (SPUtil.isDown()) {
            try {
                DownloadVideoBean downloadVideoBean = notReadyQueue.getNext();
                // The bean and its own progress listener go to the runnable together.
                ThreadPool.getInstance().executeDownload(new DownloadVideoRunnable(downloadVideoBean, downloadVideoBean.getProgressListener()));
            } catch (InterruptedException e) {
                CombineLog.d("leashen", "NewVideoDownloadManager InterruptedException");
                e.printStackTrace();
            }
        }
        CombineLog.d("leashen", "释放NewVideoDownloadManager线程：" + Thread.currentThread());
    }
}
