/*
 * Stand-in server: the lesson class: resources, script, downloads, scores and report sync; and the
 * state of a child's lessons that every area reads: the steps reached and the coins earned.
 *
 * Each lesson in lessonResources (data/lesson.json) lists its videos, branches and script. The
 * videos and the courseware zip are generated here: a video is a few bytes that name it (Robolectric's
 * MediaPlayer shadow plays it for the duration a test registers), the zip holds the courseware's
 * index.html and is built in memory, its MD5 given with the resources. A child's sitting of a lesson
 * is a room in lessonRooms: the scores, luck draws and played videos posted to it give its coins,
 * which report/sync compares with the app's count. A sitting is finished (finishTime) when the
 * class ends (step 12) or report/sync closes it; the reports and learning records are computed
 * from the finished sittings. lessonSteps holds the steps (uploadState types) a child reached in
 * a lesson, lessonRewards the coins of its preview and reviews, both keyed "userId/lessonId".
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import standin.StandInServer.Raw;
import standin.StandInServer.Refusal;

class LessonEndpoints {

    private static final String[] OUTCOMES = {"right", "wrong", "default"};

    static void register(StandInServer server) {
        for (JsonElement element : server.list("lessonResources")) {
            JsonObject lesson = element.getAsJsonObject();
            byte[] zip = courseware(lesson);
            server.route(zipPath(lesson), call -> new Raw(zip, "application/zip"));
            for (JsonElement video : lesson.getAsJsonArray("videos")) {
                String name = video.getAsJsonObject().get("videoName").getAsString();
                byte[] bytes = video(lesson, video.getAsJsonObject(), "compressed");
                byte[] original = video(lesson, video.getAsJsonObject(), "original");
                server.route(videoPath(lesson, name, false), call -> new Raw(bytes, "video/mp4"));
                server.route(videoPath(lesson, name, true), call -> new Raw(original, "video/mp4"));
            }
        }

        // isRestart starts a new sitting; otherwise the last one goes on from the last video played.
        server.route("/client/lesson/res/get", call -> {
            JsonObject user = call.user();
            JsonObject lesson = lesson(server, call.required("lessonId"));
            JsonObject room = room(server, user, lesson, "true".equals(call.param("isRestart")));
            return resources(server, lesson, room, user);
        });

        server.route("/client/lesson/rewardCfg/get", call -> {
            lesson(server, call.required("lessonId"));
            return server.state.get("lessonRewardCfg");
        });

        server.route("/client/lesson/mddScore", call -> {
            JsonObject room = roomOf(server, call.user(), "userSchId", call.required("userSchId"));
            String key = call.required("mddKey");
            if (ReportEndpoints.word(server, room.get("lessonId").getAsString(), key) == null) {
                throw new Refusal("400", "没有这个评测: " + key);
            }
            JsonObject result = JsonParser.parseString(call.required("mddResult")).getAsJsonObject();
            JsonObject score = new JsonObject();
            score.addProperty("mddKey", key);
            score.addProperty("status", result.has("status") ? result.get("status").getAsInt() : -1);
            JsonElement mdd = result.get("result");
            score.addProperty("score", mdd != null && mdd.isJsonObject() && mdd.getAsJsonObject().has("score")
                    ? mdd.getAsJsonObject().get("score").getAsString() : "");
            // The recording that the scoring stream kept under the result's utterance id.
            JsonElement utter = mdd != null && mdd.isJsonObject() ? mdd.getAsJsonObject().get("utter_info") : null;
            if (utter != null && utter.isJsonObject() && utter.getAsJsonObject().has("utterance_id")) {
                score.addProperty("repeatUrl", server.url() + "static/recording/"
                        + utter.getAsJsonObject().get("utterance_id").getAsString() + ".wav");
            }
            record(server, room, "mddScores", score, "mddKey");
            return null;
        });

        server.route("/client/lesson/gameScore", call -> {
            JsonObject room = roomOf(server, call.user(), "roomId", call.required("roomId"));
            JsonObject score = new JsonObject();
            score.addProperty("gameId", call.intParam("gameId", 0));
            score.addProperty("partId", call.intParam("partId", 0));
            score.addProperty("isPlay", call.intParam("isPlay", 0));
            score.addProperty("correctAmount", call.intParam("correctAmount", 0));
            score.addProperty("key", call.param("gameId") + "/" + call.param("partId"));
            record(server, room, "gameScores", score, "key");
            return null;
        });

        server.route("/client/lesson/game/luckDraw", call -> {
            JsonObject room = roomOf(server, call.user(), "roomId", call.required("roomId"));
            JsonObject luck = new JsonObject();
            luck.addProperty("reward", call.intParam("reward", 0));
            luck.addProperty("key", call.param("gameId") + "/" + call.param("partId"));
            record(server, room, "luckDraws", luck, "key");
            return null;
        });

        server.route("/client/lesson/videoPlay/log", call -> {
            JsonObject room = roomOf(server, call.user(), "roomId", call.required("roomId"));
            int videoId = call.intParam("videoId", 0);
            JsonArray played = room.getAsJsonArray("playedVideos");
            // A video played again counts once, at the place it was last played.
            for (int i = played.size() - 1; i >= 0; i--) {
                if (played.get(i).getAsInt() == videoId) {
                    played.remove(i);
                }
            }
            played.add(videoId);
            return null;
        });

        // Closes the sitting; isMatch tells whether the app counted the coins the server did.
        server.route("/client/lesson/report/sync", call -> {
            JsonObject room = roomOf(server, call.user(), "userSchId", call.required("userSchId"));
            finish(room);
            int coins = room.get("rewardAmount").getAsInt();
            JsonObject sync = new JsonObject();
            sync.addProperty("userSchId", room.get("userSchId").getAsInt());
            sync.addProperty("rewardAmount", coins);
            sync.addProperty("isMatch", coins == call.intParam("rewardAmount", -1));
            return sync;
        });

        // The steps of a lesson the child reached (11 preview, 12 class, ...), once each; the
        // class's step finishes its last sitting.
        server.route("/client/lesson/user/uploadState", call -> {
            JsonObject account = call.user();
            String lessonId = call.required("lessonId");
            JsonObject steps = server.state.getAsJsonObject("lessonSteps");
            if (!steps.has(key(account, lessonId))) {
                steps.add(key(account, lessonId), new JsonArray());
            }
            int type = call.intParam("type", 0);
            if (!steps.getAsJsonArray(key(account, lessonId)).contains(new JsonPrimitive(type))) {
                steps.getAsJsonArray(key(account, lessonId)).add(type);
            }
            JsonObject room = latestRoom(server, account, lessonId);
            if (type == 12 && room != null) {
                finish(room);
            }
            return null;
        });

        // The coins of the lesson: those of its steps and those of its last class sitting.
        server.route("/client/lesson/getUserRewardAmount", call -> {
            String lessonId = call.required("lessonId");
            JsonObject room = latestRoom(server, call.user(), lessonId);
            return earned(server, call.user(), lessonId) + (room == null ? 0 : room.get("rewardAmount").getAsInt());
        });
    }

    /** Adds coins that the account earned in the lesson (preview, reviews) to its lesson's and its own total. */
    static void credit(StandInServer server, JsonObject account, String lessonId, int coins) {
        account.addProperty("reward", account.get("reward").getAsInt() + coins);
        server.state.getAsJsonObject("lessonRewards").addProperty(key(account, lessonId),
                earned(server, account, lessonId) + coins);
    }

    /** Whether the account has reached the step (uploadState type) in the lesson. */
    private static boolean reached(StandInServer server, JsonObject account, String lessonId, int type) {
        JsonArray steps = server.state.getAsJsonObject("lessonSteps").getAsJsonArray(key(account, lessonId));
        return steps != null && steps.contains(new JsonPrimitive(type));
    }

    /** The coins the account earned in the lesson's preview and reviews. */
    private static int earned(StandInServer server, JsonObject account, String lessonId) {
        JsonElement coins = server.state.getAsJsonObject("lessonRewards").get(key(account, lessonId));
        return coins == null ? 0 : coins.getAsInt();
    }

    private static String key(JsonObject account, String lessonId) {
        return account.get("userId").getAsString() + "/" + lessonId;
    }

    private static void finish(JsonObject room) {
        if (!room.has("finishTime")) {
            room.addProperty("finishTime", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")));
        }
    }

    private static JsonObject lesson(StandInServer server, String lessonId) throws Refusal {
        JsonObject lesson = server.find("lessonResources", "lessonId", lessonId);
        if (lesson == null) {
            throw new Refusal("404", "课程资源不存在");
        }
        return lesson;
    }

    /** The user's last sitting of the lesson, or null. */
    private static JsonObject latestRoom(StandInServer server, JsonObject user, String lessonId) {
        JsonObject latest = null;
        for (JsonElement element : server.list("lessonRooms")) {
            JsonObject room = element.getAsJsonObject();
            if (room.get("userId").getAsInt() == user.get("userId").getAsInt()
                    && room.get("lessonId").getAsString().equals(lessonId)) {
                latest = room;
            }
        }
        return latest;
    }

    private static JsonObject room(StandInServer server, JsonObject user, JsonObject lesson, boolean restart) {
        JsonObject last = latestRoom(server, user, lesson.get("lessonId").getAsString());
        if (last != null && !restart) {
            return last;
        }
        JsonArray rooms = server.list("lessonRooms");
        JsonObject room = new JsonObject();
        room.addProperty("roomId", 7000 + rooms.size() + 1);
        room.addProperty("userSchId", 9000 + rooms.size() + 1);
        room.addProperty("userId", user.get("userId").getAsInt());
        room.addProperty("lessonId", lesson.get("lessonId").getAsInt());
        room.addProperty("rewardAmount", 0);
        // Coins are given once a lesson: a sitting after the class was finished (state 12) earns none.
        room.addProperty("getReward", reached(server, user, lesson.get("lessonId").getAsString(), 12));
        for (String list : new String[]{"playedVideos", "mddScores", "gameScores", "luckDraws"}) {
            room.add(list, new JsonArray());
        }
        rooms.add(room);
        return room;
    }

    /** The user's room whose field has the value, as the app names it in a post. */
    private static JsonObject roomOf(StandInServer server, JsonObject user, String field, String value) throws Refusal {
        JsonObject room = server.find("lessonRooms", field, value);
        if (room == null || room.get("userId").getAsInt() != user.get("userId").getAsInt()) {
            throw new Refusal("400", "课堂不存在");
        }
        return room;
    }

    /**
     * Keeps the entry in the room's list, replacing an earlier one with the same key (a post sent
     * again), then counts the room's coins anew and moves the account's coins by the difference.
     */
    private static void record(StandInServer server, JsonObject room, String list, JsonObject entry, String key) {
        JsonArray entries = room.getAsJsonArray(list);
        for (int i = entries.size() - 1; i >= 0; i--) {
            if (entries.get(i).getAsJsonObject().get(key).equals(entry.get(key))) {
                entries.remove(i);
            }
        }
        entries.add(entry);
        int before = room.get("rewardAmount").getAsInt();
        int after = room.get("getReward").getAsBoolean() ? 0 : coins(server, room);
        room.addProperty("rewardAmount", after);
        JsonObject account = server.find("accounts", "userId", room.get("userId").getAsString());
        account.addProperty("reward", account.get("reward").getAsInt() + after - before);
    }

    /**
     * The coins the app shows for the scores posted: per scored sentence the cookies of the score's
     * range, per game the cookies of the first threshold its correct answers reach, plus the luck
     * draws.
     */
    private static int coins(StandInServer server, JsonObject room) {
        JsonObject cfg = server.state.getAsJsonObject("lessonRewardCfg");
        int coins = 0;
        for (JsonElement element : room.getAsJsonArray("mddScores")) {
            JsonObject score = element.getAsJsonObject();
            if (score.get("status").getAsInt() != 1 || score.get("score").getAsString().isEmpty()) {
                continue;
            }
            double value = Double.parseDouble(score.get("score").getAsString());
            for (JsonElement range : cfg.getAsJsonArray("mddCfgList")) {
                JsonObject r = range.getAsJsonObject();
                if (r.get("minScore").getAsDouble() <= value && value < r.get("maxScore").getAsDouble()) {
                    coins += r.get("rewardAmount").getAsInt();
                    break;
                }
            }
        }
        for (JsonElement element : room.getAsJsonArray("gameScores")) {
            int correct = element.getAsJsonObject().get("correctAmount").getAsInt();
            for (JsonElement level : cfg.getAsJsonArray("gameCfgList")) {
                if (correct >= level.getAsJsonObject().get("isCorrect").getAsInt()) {
                    coins += level.getAsJsonObject().get("rewardAmount").getAsInt();
                    break;
                }
            }
        }
        for (JsonElement element : room.getAsJsonArray("luckDraws")) {
            coins += element.getAsJsonObject().get("reward").getAsInt();
        }
        return coins;
    }

    /** The lesson's resources for the room, in the shape of the app's NativeModel. */
    private static JsonObject resources(StandInServer server, JsonObject lesson, JsonObject room, JsonObject user) {
        JsonArray videos = new JsonArray();
        JsonObject start = null;
        JsonObject resume = null;
        JsonArray played = room.getAsJsonArray("playedVideos");
        int seq = 0;
        for (JsonElement element : lesson.getAsJsonArray("videos")) {
            JsonObject seed = element.getAsJsonObject();
            String name = seed.get("videoName").getAsString();
            JsonObject video = new JsonObject();
            video.add("videoId", seed.get("videoId"));
            video.addProperty("videoName", name);
            video.addProperty("videoSeq", ++seq);
            video.add("videoTime", seed.get("videoTime"));
            video.addProperty("videoUrl", url(server, videoPath(lesson, name, false)));
            video.addProperty("videoSize", video(lesson, seed, "compressed").length);
            video.addProperty("videoOriginalUrl", url(server, videoPath(lesson, name, true)));
            video.addProperty("videoOriginalSize", video(lesson, seed, "original").length);
            videos.add(video);
            if (name.equals(lesson.get("startVideo").getAsString())) {
                start = video;
            }
            if (played.size() > 0 && seed.get("videoId").getAsInt() == played.get(played.size() - 1).getAsInt()) {
                resume = video;
            }
        }
        if (resume != null) {
            start = resume;
        }
        JsonObject startInfo = new JsonObject();
        startInfo.add("lessonId", lesson.get("lessonId"));
        startInfo.add("lessonName", lesson.get("lessonName"));
        startInfo.add("startVideoId", start.get("videoId"));
        startInfo.add("startVideoName", start.get("videoName"));
        startInfo.add("startVideoTime", start.get("videoTime"));
        startInfo.add("startVideoUrl", start.get("videoUrl"));
        startInfo.add("startVideoOriginalUrl", start.get("videoOriginalUrl"));
        startInfo.add("startGameId", lesson.get("startGameId"));
        startInfo.add("startGameName", lesson.get("startGameName"));

        byte[] zip = courseware(lesson);
        JsonObject game = new JsonObject();
        game.addProperty("gameZipUrl", url(server, zipPath(lesson)));
        game.add("gameZipVersion", lesson.get("zipVersion"));
        game.addProperty("gameZipMd5", md5(zip));
        game.addProperty("gameZipSize", zip.length);

        JsonObject roomRsp = new JsonObject();
        roomRsp.add("userId", user.get("userId"));
        roomRsp.add("userName", user.get("nickName"));
        roomRsp.add("roomId", room.get("roomId"));
        roomRsp.add("getReward", room.get("getReward"));
        roomRsp.add("userSchId", room.get("userSchId"));
        roomRsp.add("rewardAmount", room.get("rewardAmount"));

        JsonArray branches = new JsonArray();
        for (Map.Entry<String, JsonElement> video : lesson.getAsJsonObject("branches").entrySet()) {
            for (String outcome : OUTCOMES) {
                JsonObject branch = new JsonObject();
                branch.addProperty("branchKey", video.getKey() + outcome);
                branch.add("branchValue", video.getValue().getAsJsonObject().get(outcome));
                branches.add(branch);
            }
        }
        JsonArray scripts = new JsonArray();
        for (Map.Entry<String, JsonElement> video : lesson.getAsJsonObject("scripts").entrySet()) {
            JsonObject script = new JsonObject();
            script.addProperty("videoEventKey", video.getKey());
            script.add("videoEventList", video.getValue().deepCopy());
            scripts.add(script);
        }

        JsonObject model = new JsonObject();
        model.add("resStartInfoRsp", startInfo);
        model.add("resGameRsp", game);
        model.add("resRoomRsp", roomRsp);
        model.add("resBranchRspList", branches);
        model.add("resScriptRsp", scripts);
        model.add("resVideoRsp", videos);
        return model;
    }

    private static String zipPath(JsonObject lesson) {
        return "/files/lesson/" + lesson.get("lessonId").getAsString() + "/h5_" + lesson.get("zipVersion").getAsString() + ".zip";
    }

    private static String videoPath(JsonObject lesson, String name, boolean original) {
        return "/files/lesson/" + lesson.get("lessonId").getAsString() + "/" + name + (original ? "_original" : "") + ".mp4";
    }

    private static String url(StandInServer server, String path) {
        return server.url() + path.substring(1);
    }

    /** A stand-in video: a few bytes that say which video, version and length it is. */
    private static byte[] video(JsonObject lesson, JsonObject video, String version) {
        return ("stand-in video " + lesson.get("lessonId").getAsString() + "/" + video.get("videoName").getAsString()
                + " " + version + " " + video.get("videoTime").getAsInt() + " ms\n").getBytes(StandardCharsets.UTF_8);
    }

    /** The courseware zip: its index.html, with a fixed entry time so that its MD5 stays the same. */
    private static byte[] courseware(JsonObject lesson) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
                ZipEntry entry = new ZipEntry("index.html");
                entry.setTime(0);
                zip.putNextEntry(entry);
                zip.write(("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>"
                        + lesson.get("lessonName").getAsString() + "</title></head><body>lesson "
                        + lesson.get("lessonId").getAsString() + " courseware v" + lesson.get("zipVersion").getAsString()
                        + "</body></html>\n").getBytes(StandardCharsets.UTF_8));
                zip.closeEntry();
            }
            return bytes.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String md5(byte[] data) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
                hex.append(String.format("%02x", b & 0xFF));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
