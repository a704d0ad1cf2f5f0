/*
 * Stand-in server: the mouth-shape words and picture-book reviews and their rewards, which go to
 * the lesson's coins (LessonEndpoints.credit). The word videos, pictures, page voices and review
 * videos it lists are files generated here.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

import javax.imageio.ImageIO;

import standin.StandInServer.Raw;
import standin.StandInServer.Refusal;

class ReviewEndpoints {

    /** The score (of 10) from which an answer earns coins. */
    static final double PASS_SCORE = 6;
    /** Coins for watching a lesson's review video, once. */
    static final int VIDEO_COINS = 2;

    static void register(StandInServer server) {
        server.route("/client/review/getVideoWord", call -> {
            call.user();
            JsonArray words = new JsonArray();
            for (JsonElement element : lessonList(server, "reviewWords", call)) {
                JsonObject word = element.getAsJsonObject().deepCopy();
                word.addProperty("pic", server.url() + "files/review/word/" + word.get("id") + ".png");
                word.addProperty("video", server.url() + "files/review/word/" + word.get("id") + ".mp4");
                words.add(word);
            }
            return words;
        });
        server.route("/client/review/afterLesson/pictureBook", call -> pictureBook(server, call));
        server.route("/client/review/getPictureBook", call -> pictureBook(server, call));
        server.route("/client/review/afterLesson/videos", call -> {
            call.user();
            JsonArray videos = new JsonArray();
            for (JsonElement element : lessonList(server, "reviewVideos", call)) {
                JsonObject video = element.getAsJsonObject().deepCopy();
                video.addProperty("lessonId", call.intParam("lessonId", 0));
                video.addProperty("videoUrl", server.url() + "files/review/video/" + video.get("videoId") + ".mp4");
                videos.add(video);
            }
            return videos;
        });

        server.route("/client/review/afterLesson/mouthReward", call -> reward(server, call,
                find(lessonList(server, "reviewWords", call), call.required("contentId")), call.required("mddResult")));
        server.route("/client/review/afterLesson/pictureReward", call -> reward(server, call,
                find(lessonList(server, "reviewPictureBooks", call), call.required("pictureId")), call.required("mddStr")));
        server.route("/client/review/afterLesson/videoReward", call -> {
            JsonObject account = call.user();
            find(lessonList(server, "reviewVideos", call), call.required("videoId"));
            String key = account.get("userId").getAsString() + "/" + call.param("videoId");
            JsonObject claimed = server.state.getAsJsonObject("reviewVideoRewards");
            boolean first = !claimed.has(key);
            claimed.addProperty(key, true);
            return rewardModel(server, call, first ? VIDEO_COINS : 0, 0, first ? "观看视频奖励" : "奖励已领取");
        });

        // The files listed above, one route each.
        for (String lesson : server.state.getAsJsonObject("reviewWords").keySet()) {
            for (JsonElement word : server.state.getAsJsonObject("reviewWords").getAsJsonArray(lesson)) {
                String id = word.getAsJsonObject().get("id").getAsString();
                server.route("/files/review/word/" + id + ".png", call -> picture(id));
                server.route("/files/review/word/" + id + ".mp4", call -> video(id));
            }
        }
        for (String lesson : server.state.getAsJsonObject("reviewPictureBooks").keySet()) {
            server.route("/files/review/book/" + lesson + "/back.png", call -> picture("back" + lesson));
            for (JsonElement page : server.state.getAsJsonObject("reviewPictureBooks").getAsJsonArray(lesson)) {
                JsonObject item = page.getAsJsonObject();
                String id = item.get("id").getAsString();
                server.route("/files/review/book/" + lesson + "/" + id + ".png", call -> picture(id));
                server.route("/files/review/book/" + lesson + "/" + id + ".wav", call -> voice(item.get("content").getAsString()));
            }
        }
        for (String lesson : server.state.getAsJsonObject("reviewVideos").keySet()) {
            for (JsonElement video : server.state.getAsJsonObject("reviewVideos").getAsJsonArray(lesson)) {
                String id = video.getAsJsonObject().get("videoId").getAsString();
                server.route("/files/review/video/" + id + ".mp4", call -> video(id));
            }
        }
    }

    private static JsonObject pictureBook(StandInServer server, StandInServer.Call call) throws Refusal {
        call.user();
        JsonArray pages = lessonList(server, "reviewPictureBooks", call);
        if (pages.size() == 0) {
            throw new Refusal("404", "本课没有绘本");
        }
        String base = server.url() + "files/review/book/" + call.param("lessonId") + "/";
        JsonObject book = new JsonObject();
        JsonArray content = new JsonArray();
        for (JsonElement element : pages) {
            JsonObject page = element.getAsJsonObject().deepCopy();
            page.addProperty("pic", base + page.get("id") + ".png");
            page.addProperty("voice", base + page.get("id") + ".wav");
            content.add(page);
        }
        book.addProperty("coverUrl", content.get(0).getAsJsonObject().get("pic").getAsString());
        book.addProperty("backCoverUrl", base + "back.png");
        book.add("content", content);
        return book;
    }

    /** The lesson's entries under key (by the lessonId parameter), empty when it has none. */
    private static JsonArray lessonList(StandInServer server, String key, StandInServer.Call call) throws Refusal {
        JsonElement list = server.state.getAsJsonObject(key).get(call.required("lessonId"));
        return list == null ? new JsonArray() : list.getAsJsonArray();
    }

    /** The entry of list whose id (or videoId) is id; refused when the lesson has no such entry. */
    private static JsonObject find(JsonArray list, String id) throws Refusal {
        for (JsonElement element : list) {
            JsonObject entry = element.getAsJsonObject();
            if (id.equals((entry.has("id") ? entry.get("id") : entry.get("videoId")).getAsString())) {
                return entry;
            }
        }
        throw new Refusal("404", "没有这项内容");
    }

    /**
     * Stars and coins for one scored answer, from the scoring result the app sends on (status 1 and
     * the result's score of 10): a star for each 2 points, and as many coins as stars for a passing
     * score only. A failed scoring (status -1) earns nothing.
     */
    private static JsonObject reward(StandInServer server, StandInServer.Call call, JsonObject content, String mdd)
            throws Refusal {
        double score;
        try {
            JsonObject scored = JsonParser.parseString(mdd).getAsJsonObject();
            JsonElement result = scored.get("result");
            score = scored.get("status").getAsInt() == 1 && result != null && result.isJsonObject()
                    && result.getAsJsonObject().has("score") ? result.getAsJsonObject().get("score").getAsDouble() : 0;
        } catch (RuntimeException e) {
            throw new Refusal("400", "评测结果无法识别");
        }
        int stars = (int) Math.max(0, Math.min(5, Math.round(score / 2)));
        boolean passed = score >= PASS_SCORE;
        server.log("score " + score + " for " + content.get("content").getAsString() + ": " + stars + " stars"
                + (passed ? ", passed" : ", not passed"));
        return rewardModel(server, call, passed ? stars : 0, stars, passed ? "太棒了" : "再试一次");
    }

    /** A RewardModel/PictureRewardModel; coins are added to the account and to the lesson's total. */
    private static JsonObject rewardModel(StandInServer server, StandInServer.Call call, int coins, int stars,
            String message) throws Refusal {
        JsonObject account = call.user();
        if (coins > 0) {
            LessonEndpoints.credit(server, account, call.required("lessonId"), coins);
        }
        JsonObject model = new JsonObject();
        model.addProperty("rewardState", coins > 0);
        model.addProperty("rewardAmount", coins);
        model.addProperty("starAmount", stars);
        model.addProperty("rewardMsg", message);
        return model;
    }

    /** A 400 x 300 PNG of one colour, picked by the name. */
    private static Raw picture(String name) {
        BufferedImage image = new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB);
        Color color = Color.getHSBColor((name.hashCode() & 0xFF) / 255f, 0.5f, 0.9f);
        for (int x = 0; x < image.getWidth(); x++) {
            for (int y = 0; y < image.getHeight(); y++) {
                image.setRGB(x, y, color.getRGB());
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return new Raw(out.toByteArray(), "image/png");
    }

    /** A small MP4 container (file type box and a media data box naming the clip). */
    private static Raw video(String name) {
        byte[] data = ("clip " + name).getBytes(StandardCharsets.US_ASCII);
        ByteBuffer mp4 = ByteBuffer.allocate(24 + 8 + data.length);
        mp4.putInt(24).put("ftypisom".getBytes(StandardCharsets.US_ASCII)).putInt(512)
                .put("isommp41".getBytes(StandardCharsets.US_ASCII));
        mp4.putInt(8 + data.length).put("mdat".getBytes(StandardCharsets.US_ASCII)).put(data);
        return new Raw(mp4.array(), "video/mp4");
    }

    /** A WAV tone (8 kHz, 8-bit mono), a third of a second a word of the text. */
    private static Raw voice(String text) {
        int samples = 8000 * text.split(" ").length / 3;
        ByteBuffer wav = ByteBuffer.allocate(44 + samples).order(ByteOrder.LITTLE_ENDIAN);
        wav.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + samples)
                .put("WAVEfmt ".getBytes(StandardCharsets.US_ASCII)).putInt(16).putShort((short) 1)
                .putShort((short) 1).putInt(8000).putInt(8000).putShort((short) 1).putShort((short) 8)
                .put("data".getBytes(StandardCharsets.US_ASCII)).putInt(samples);
        for (int i = 0; i < samples; i++) {
            wav.put((byte) (128 + 40 * Math.sin(2 * Math.PI * 440 * i / 8000)));
        }
        return new Raw(wav.array(), "audio/wav");
    }
}
