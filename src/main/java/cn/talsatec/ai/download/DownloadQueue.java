/*
 * Process-wide singleton around one unbounded LinkedBlockingQueue of DownloadVideoBean. Producers
 * call add or addBatch, a consumer blocks in getNext until a bean is available, and clear drops
 * the beans that are still pending.
 */
package cn.talsatec.ai.download;

import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;

public class DownloadQueue {
    private static volatile DownloadQueue instance;
    private LinkedBlockingQueue<DownloadVideoBean> downloadQueue;

    private DownloadQueue() {
        downloadQueue = new LinkedBlockingQueue<>();
    }

    /**
     * Double-checked locking; the volatile field ensures other threads see a fully constructed
     * instance.
     */
    public static DownloadQueue getInstance() {
        if (instance == null)
            synchronized (DownloadQueue.class) { // 只允许一个线程进入
                if (instance == null)
                    instance = new DownloadQueue();
            }
        return instance;
    }

    public synchronized DownloadVideoBean getNext() throws InterruptedException {
        // take waits while the queue is empty and throws InterruptedException if the thread is
        // interrupted during the wait.
        return downloadQueue.take();
    }

    public void add(DownloadVideoBean downloadTask) {
        // The queue is unbounded, so add does not block, and LinkedBlockingQueue rejects a null
        // element with NullPointerException.
        downloadQueue.add(downloadTask);
    }

    public void addBatch(List<DownloadVideoBean> tasks){
        // addAll inserts the elements one by one, so a consumer may take the first ones before the
        // whole batch is in.
        downloadQueue.addAll(tasks);
    }

    public void clear() {
        downloadQueue.clear();
    }

}
