/*
 * Runs the lesson download code against the server from TestSupport.startServer() and checks
 * courseware zips, in-class video downloads and video cache pruning. Each test starts with the
 * download, zip and unzip directories emptied. It watches progress through EventBus:
 * DownloadedSize events add up into a byte count, and the latest LoadProgress and
 * InLessonDownloadProgress are kept for the assertions. Zip downloads run on the test thread
 * through DownloadZipRunnable.run. Videos go through DownloadQueue, drained by
 * NewVideoDownloadManager on ThreadPool, so those tests poll with TestSupport.waitFor. The last
 * test drives APPApplication.cleanVideoCache with storage figures faked through ShadowStatFs.
 */
package cn.talsatec.ai.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import cn.talsatec.ai.APPApplication;
import cn.talsatec.ai.TestSupport;
import cn.talsatec.ai.cache.CachePolicy;
import cn.talsatec.ai.event.DownloadedSize;
import cn.talsatec.ai.event.InLessonDownloadProgress;
import cn.talsatec.ai.event.LoadProgress;
import cn.talsatec.ai.executor.ThreadPool;
import cn.talsatec.ai.http.DataManager;
import cn.talsatec.ai.model.nativeRes.ResGameRsp;
import cn.talsatec.ai.model.preview.PreviewVideoModel;
import cn.talsatec.ai.util.FileUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicInteger;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class LessonDownloadsTest {

    private StandInServer server;
    private final FileUtils files = FileUtils.getInstance();
    /**
     * Running total of the bytes from every DownloadedSize event; the checksum test divides it by
     * the zip size to count the full fetches.
     */
    private final AtomicInteger downloaded = new AtomicInteger();
    /**
     * Volatile because downloads may post from worker threads while the test thread polls these
     * fields.
     */
    private volatile LoadProgress progress;
    private volatile InLessonDownloadProgress inLesson;

    @Subscribe
    public void onSize(DownloadedSize size) {
        downloaded.addAndGet(size.getSize());
    }

    @Subscribe
    public void onProgress(LoadProgress event) {
        progress = event;
    }

    @Subscribe
    public void onInLesson(InLessonDownloadProgress event) {
        inLesson = event;
    }

    @Before
    public void setUp() {
        server = TestSupport.startServer();
        TestSupport.signIn("13800000001", "abc123456");
        // Empties all three directories so that a page unzipped by an earlier test cannot make an
        // existence check pass.
        for (String dir : new String[]{files.path, files.zipCache, files.unzipCache}) {
            files.recursionDeleteFile(new File(dir));
        }
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        // Unregistering here stops this instance from receiving the next test's events.
        EventBus.getDefault().unregister(this);
        server.stop();
    }

    @Test
    public void theCoursewareIsUnzippedOnlyWhenItsMd5MatchesAndIsFetchedAtMostThreeTimesMore() throws IOException {
        // Blocks until the server answers with lesson 101's resources, which give the zip URL,
        // size and checksum used below.
        ResGameRsp game = DataManager.getInstance().getLessonRes(101, false).toBlocking().first().getData().getResGameRsp();
        String md5 = game.getGameZipMd5();
        File page = new File(files.unzipCache, "9_101/index.html");

        // A checksum that cannot match forces every fetch to be rejected, so the runnable retries
        // and then gives up without unzipping.
        game.setGameZipMd5("0123456789abcdef0123456789abcdef");
        new DownloadZipRunnable(new DownloadGameBean("9", "101", game), 0, null).run();
        TestSupport.waitFor("the courseware given up", () -> progress != null);
        // A progress of -1 together with the error message is how the give-up reaches the
        // LoadProgress subscriber.
        assertEquals(-1, progress.getProgress());
        assertEquals("网络异常，请检查网络", progress.getErrMsg());
        // Four full copies of the zip means the first fetch plus three retries; with a 1000-byte
        // zip the total would be 4000.
        assertEquals(4 * game.getGameZipSize(), downloaded.get());
        assertFalse(page.exists());

        // The real checksum, but upper-cased, must still be accepted, so the checksum comparison
        // has to ignore letter case.
        game.setGameZipMd5(md5.toUpperCase());
        new DownloadZipRunnable(new DownloadGameBean("9", "101", game), 0, null).run();
        assertTrue(new String(Files.readAllBytes(page.toPath()), StandardCharsets.UTF_8).contains("lesson 101 courseware v1"));
    }

    /** Queues lesson 101's video name, at port on this machine, for download during the class. */
    private static DownloadVideoBean downloadInClass(int id, String name, int port) {
        PreviewVideoModel video = new PreviewVideoModel();
        video.setVideoId(id);
        video.setVideoName(name);
        video.setVideoUrl("http://127.0.0.1:" + port + "/" + name + ".mp4");
        // The original URL is set to the same address, so every request for this video reaches the
        // test's socket.
        video.setVideoOriginalUrl(video.getVideoUrl());
        DownloadVideoBean bean = new DownloadVideoBean("9", "101", video, true);
        // The manager is started on the pool before the bean is queued, so a consumer is running
        // when the bean is added.
        ThreadPool.getInstance().execute(NewVideoDownloadManager.getInstance());
        DownloadQueue.getInstance().add(bean);
        return bean;
    }

    @Test
    public void aVideoCutShortInClassIsFetchedAgainThreeTimesAndThenKept() throws IOException {
        AtomicInteger requests = new AtomicInteger();
        // Port 0 lets the system pick a free port, which getLocalPort reads back for the video
        // URL.
        try (ServerSocket cdn = new ServerSocket(0)) {
            // A server that closes each download after 10 of the 20 bytes it announces.
            Thread serving = new Thread(() -> {
                while (true) {
                    try (Socket socket = cdn.accept()) {
                        InputStream in = socket.getInputStream();
                        byte[] request = new byte[2048];
                        // One read consumes the request before the reply; each accepted connection
                        // counts as one request.
                        in.read(request);
                        requests.incrementAndGet();
                        OutputStream out = socket.getOutputStream();
                        // The header promises 20 bytes but only 10 follow before the socket
                        // closes, so every download ends short.
                        out.write(("HTTP/1.1 200 OK\r\nContent-Length: 20\r\nConnection: close\r\n\r\n0123456789")
                                .getBytes(StandardCharsets.US_ASCII));
                        out.flush();
                    } catch (IOException e) {
                        // accept fails once try-with-resources closes the ServerSocket, which ends
                        // this loop.
                        return;
                    }
                }
            });
            // Daemon, so this loop cannot keep the JVM alive after the test.
            serving.setDaemon(true);
            serving.start();

            DownloadVideoBean bean = downloadInClass(10199, "cut", cdn.getLocalPort());

            TestSupport.waitFor("the video kept", () -> inLesson != null);
            assertEquals(1f, inLesson.getProgress(), 0f);
            assertEquals(3, bean.getDownloadRetryCount());
            // Four requests are the first attempt plus the three retries recorded in the bean; the
            // kept file holds the 10 bytes that arrived.
            assertEquals(4, requests.get());
            assertEquals(10, new File(files.getFilePath(files.getFormatName("9", "101", "cut"))).length());
        }
    }

    @Test
    public void aVideoThatCannotBeReachedInClassIsTriedFourTimesAndThenGivenUp() throws Exception {
        int port;
        // The socket is closed straight away, so nothing listens on this port and every connection
        // is refused.
        try (ServerSocket closed = new ServerSocket(0)) {
            port = closed.getLocalPort();
        }
        DownloadVideoBean bean = downloadInClass(10198, "unreachable", port);

        TestSupport.waitFor("the video given up", () -> bean.getDownloadRetryCount() == 4);
        // After the fourth attempt, the extra half second lets any fifth attempt show up before
        // the count is checked again.
        Thread.sleep(500);
        assertEquals(4, bean.getDownloadRetryCount());
        // No InLessonDownloadProgress arrives for a video that was given up.
        assertNull(inLesson);
    }

    @Test
    public void aCoursewareZipSentInChunksWithoutItsLengthIsUnzipped() throws IOException {
        ResGameRsp game = DataManager.getInstance().getLessonRes(101, false).toBlocking().first().getData().getResGameRsp();
        byte[] zip;
        // Fetches the real zip from the server so that it can be served again over chunked
        // encoding.
        try (InputStream in = new URL(game.getGameZipUrl()).openStream()) {
            zip = in.readAllBytes();
        }
        try (ServerSocket cdn = new ServerSocket(0)) {
            // A server that sends the zip as one chunk, with no Content-Length header.
            Thread serving = new Thread(() -> {
                try (Socket socket = cdn.accept()) {
                    socket.getInputStream().read(new byte[2048]);
                    OutputStream out = socket.getOutputStream();
                    // One chunk: its size in hex (for example 1000 bytes gives 3e8), the bytes,
                    // then a zero-size chunk ending the body.
                    out.write(("HTTP/1.1 200 OK\r\nTransfer-Encoding: chunked\r\nConnection: close\r\n\r\n"
                            + Integer.toHexString(zip.length) + "\r\n").getBytes(StandardCharsets.US_ASCII));
                    out.write(zip);
                    out.write("\r\n0\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                } catch (IOException ignored) {
                }
            });
            serving.setDaemon(true);
            serving.start();

            game.setGameZipUrl("http://127.0.0.1:" + cdn.getLocalPort() + "/h5_1.zip");
            new DownloadZipRunnable(new DownloadGameBean("9", "101", game), 0, null).run();
            assertTrue("the courseware unzipped", new File(files.unzipCache, "9_101/index.html").exists());
        }
    }

    /**
     * Writes the file's own name as its content and sets its modification time, asserting that the
     * time was set, since the pruning order depends on it.
     */
    private File video(String name, long modified) throws IOException {
        File file = new File(files.getVideoCachePath(), name);
        Files.write(file.toPath(), name.getBytes(StandardCharsets.UTF_8));
        assertTrue(file.setLastModified(modified));
        return file;
    }

    @Test
    public void theVideoCacheKeepsTheNewestVideosAndSparesLessonsOneToThreeWhileStorageLasts() throws IOException {
        new File(files.getVideoCachePath()).mkdirs();
        File early = video("lesson_9_1_video_hello.mp4", 1_000_000L);
        File oldest = video("lesson_9_101_video_hello.mp4", 2_000_000L);
        File older = video("word.mp4", 3_000_000L);
        File[] newest = {video("lesson_9_101_video_game.mp4", 4_000_000L), video("lesson_9_102_video_game.mp4", 5_000_000L),
                video("song.mp4", 6_000_000L)};
        File notVideo = video("notes.txt", 500_000L);
        // ShadowStatFs counts in blocks, so gigabytes are turned into blocks; 1024^3 still fits in
        // an int.
        int blocksPerGb = 1024 * 1024 * 1024 / ShadowStatFs.BLOCK_SIZE;
        // The static threshold is saved here and restored in finally so that other tests see the
        // default.
        int threshold = CachePolicy.VIDEO_CACHE_THRESHOLD;
        CachePolicy.VIDEO_CACHE_THRESHOLD = 3;
        try {
            // 64 GB in total with 6 GB free. Of the six .mp4 files the three newest stay and the
            // older lesson 101 video and word.mp4 go, while lesson 1's video survives despite
            // being the oldest, and notes.txt is never touched.
            ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 64 * blocksPerGb, 6 * blocksPerGb, 6 * blocksPerGb);
            APPApplication.cleanVideoCache();
            TestSupport.waitFor("the oldest videos pruned", () -> !oldest.exists() && !older.exists());
            assertTrue(early.exists() && notVideo.exists());
            for (File file : newest) {
                assertTrue(file.getName(), file.exists());
            }

            // With only 1 GB free, lesson 1's video is pruned as well, while the three newest
            // videos and the text file stay.
            ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 64 * blocksPerGb, blocksPerGb, blocksPerGb);
            APPApplication.cleanVideoCache();
            TestSupport.waitFor("lesson 1 pruned too", () -> !early.exists());
            for (File file : newest) {
                assertTrue(file.getName(), file.exists());
            }
            assertTrue(notVideo.exists());
        } finally {
            CachePolicy.VIDEO_CACHE_THRESHOLD = threshold;
        }
    }
}
