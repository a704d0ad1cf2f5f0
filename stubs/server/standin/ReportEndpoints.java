/*
 * Stand-in server: lesson reports, growth reports and learning records. The scores a lesson posts
 * (mddScore, gameScore) are kept in the state list "lessonScores"; report/sync closes an attempt
 * (a userSchId) into "lessonRecords"; reports and record lists are computed from both, with the
 * words and games of each lesson in "reportLessons".
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

import standin.StandInServer.Refusal;

class ReportEndpoints {

    static void register(StandInServer server) {
        server.route("/client/lesson/mddScore", call -> {
            JsonObject user = call.user();
            String key = call.required("mddKey");
            JsonObject lesson = lessonWith(server, "words", "mddKey", key);
            if (lesson == null) {
                throw new Refusal("400", "没有这个评测: " + key);
            }
            // mddResult is the app's MddObjectWrapperForReward as JSON; result.score is the score.
            JsonObject result = JsonParser.parseString(call.required("mddResult")).getAsJsonObject();
            JsonElement scored = result.has("result") && result.get("result").isJsonObject()
                    ? result.getAsJsonObject("result").get("score") : null;
            JsonObject score = score(user, lesson, key);
            score.addProperty("userSchId", call.intParam("userSchId", 0));
            score.addProperty("score", scored == null || scored.isJsonNull() ? 0 : scored.getAsDouble());
            keep(server, score);
            return null;
        });

        server.route("/client/lesson/gameScore", call -> {
            JsonObject user = call.user();
            String gameId = call.required("gameId");
            JsonObject lesson = lessonWith(server, "games", "gameId", gameId);
            if (lesson == null) {
                throw new Refusal("400", "没有这个游戏: " + gameId);
            }
            JsonObject score = score(user, lesson, "game" + gameId);
            score.addProperty("played", call.intParam("isPlay", 0) == 1);
            score.addProperty("correct", call.intParam("correctAmount", 0));
            keep(server, score);
            return null;
        });

        // Closes an attempt with the reward the app counted; isMatch tells whether it agrees with
        // what an earlier sync of the same attempt said.
        server.route("/client/lesson/report/sync", call -> {
            JsonObject user = call.user();
            int lessonId = call.intParam("lessonId", 0);
            int userSchId = call.intParam("userSchId", 0);
            int reward = call.intParam("rewardAmount", 0);
            if (server.find("reportLessons", "lessonId", String.valueOf(lessonId)) == null) {
                throw new Refusal("400", "课程不存在");
            }
            JsonObject record = record(server, user, lessonId, userSchId);
            boolean match = record == null || record.get("rewardAmount").getAsInt() == reward;
            if (record == null) {
                record = new JsonObject();
                record.addProperty("userId", userId(user));
                record.addProperty("lessonId", lessonId);
                record.addProperty("userSchId", userSchId);
                record.addProperty("time", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")));
                server.list("lessonRecords").add(record);
            }
            record.addProperty("rewardAmount", reward);
            JsonObject data = new JsonObject();
            data.addProperty("userSchId", userSchId);
            data.addProperty("rewardAmount", reward);
            data.addProperty("isMatch", match);
            return data;
        });

        // userSchId -1 asks for the user's latest attempt at the lesson.
        server.route("/client/lesson/report", call -> {
            JsonObject user = call.user();
            int lessonId = call.intParam("lessonId", 0);
            JsonObject lesson = server.find("reportLessons", "lessonId", String.valueOf(lessonId));
            if (lesson == null) {
                throw new Refusal("404", "课程不存在");
            }
            int userSchId = call.intParam("userSchId", -1);
            return report(server, user, lesson, record(server, user, lessonId, userSchId), userSchId);
        });

        server.route("/client/survey/group/list", call -> {
            call.user();
            JsonArray groups = new JsonArray();
            for (JsonElement group : server.list("surveyGroups")) {
                if (group.getAsJsonObject().get("groupId").getAsString().equals(call.param("groupId"))) {
                    groups.add(group);
                }
            }
            return groups;
        });

        server.route("/client/survey/group/share", call -> {
            JsonObject user = call.user();
            int lessonId = call.intParam("lessonId", 0);
            int userSchId = call.intParam("userSchId", 0);
            JsonObject record = record(server, user, lessonId, userSchId);
            if (record == null) {
                throw new Refusal("404", "报告不存在");
            }
            JsonObject lesson = server.find("reportLessons", "lessonId", String.valueOf(lessonId));
            JsonObject report = report(server, user, lesson, record, userSchId);
            JsonObject share = new JsonObject();
            share.addProperty("title", report.get("userName").getAsString() + "的英语学习报告");
            share.addProperty("desc", lesson.get("lessonName").getAsString() + "，获得"
                    + report.get("totalStar").getAsInt() + "颗星");
            share.addProperty("cover", "");
            share.addProperty("inviteUrl", server.url() + "share/report?userSchId=" + userSchId);
            return share;
        });

        // The detail options of one answer of a survey.
        server.route("/client/survey/group/option/list", call -> {
            call.user();
            for (JsonElement group : server.list("surveyGroups")) {
                for (JsonElement option : group.getAsJsonObject().getAsJsonObject("optionRsp").getAsJsonArray("options")) {
                    JsonObject answer = option.getAsJsonObject();
                    if (answer.get("surveyId").getAsString().equals(call.param("surveyId"))
                            && answer.get("id").getAsString().equals(call.param("optionId"))) {
                        JsonObject details = new JsonObject();
                        details.add("options", answer.get("details"));
                        return details;
                    }
                }
            }
            throw new Refusal("404", "没有这个选项");
        });

        // A reply to a lesson's survey; the report stops offering the survey once it has one.
        server.route("/client/survey/randomSurvey/reply", call -> {
            JsonObject reply = new JsonObject();
            reply.addProperty("userId", userId(call.user()));
            reply.addProperty("lessonId", call.intParam("lessonId", 0));
            reply.addProperty("surveyId", call.intParam("surveyId", 0));
            reply.addProperty("optionIds", call.required("optionIds"));
            reply.addProperty("content", call.param("content"));
            server.list("surveyReplies").add(reply);
            return null;
        });

        server.route("/client/lesson/user/uploadState", call -> {
            JsonObject state = new JsonObject();
            state.addProperty("userId", userId(call.user()));
            state.addProperty("lessonId", call.intParam("lessonId", 0));
            state.addProperty("type", call.intParam("type", 0));
            if (!server.list("lessonStates").contains(state)) {
                server.list("lessonStates").add(state);
            }
            return null;
        });

        // The user's finished attempts, newest first, of one parent group or of all (no groupId).
        server.route("/client/lesson/userRecord", call -> {
            JsonObject user = call.user();
            List<JsonObject> rows = new ArrayList<>();
            JsonArray records = server.list("lessonRecords");
            for (int i = records.size() - 1; i >= 0; i--) {
                JsonObject record = records.get(i).getAsJsonObject();
                JsonObject lesson = server.find("reportLessons", "lessonId", record.get("lessonId").getAsString());
                if (record.get("userId").getAsInt() == userId(user) && (call.param("groupId") == null
                        || lesson.get("groupId").getAsString().equals(call.param("groupId")))) {
                    rows.add(finishedLesson(server, user, lesson, record));
                }
            }
            int size = call.intParam("pageSize", 15);
            int from = Math.min(rows.size(), (call.intParam("pageNo", 1) - 1) * size);
            JsonObject page = new JsonObject();
            page.add("finishedLessons", StandInServer.GSON.toJsonTree(rows.subList(from, Math.min(rows.size(), from + size))));
            return page;
        });
    }

    private static int userId(JsonObject user) {
        return user.get("userId").getAsInt();
    }

    private static JsonObject lessonWith(StandInServer server, String list, String field, String value) {
        for (JsonElement lesson : server.list("reportLessons")) {
            for (JsonElement item : lesson.getAsJsonObject().getAsJsonArray(list)) {
                if (item.getAsJsonObject().get(field).getAsString().equals(value)) {
                    return lesson.getAsJsonObject();
                }
            }
        }
        return null;
    }

    private static JsonObject score(JsonObject user, JsonObject lesson, String key) {
        JsonObject score = new JsonObject();
        score.addProperty("userId", userId(user));
        score.addProperty("lessonId", lesson.get("lessonId").getAsInt());
        score.addProperty("key", key);
        return score;
    }

    /** Adds the score, replacing an earlier one of the same user, attempt and item (a replay). */
    private static void keep(StandInServer server, JsonObject score) {
        JsonArray scores = server.list("lessonScores");
        for (int i = 0; i < scores.size(); i++) {
            JsonObject old = scores.get(i).getAsJsonObject();
            if (old.get("userId").equals(score.get("userId")) && old.get("key").equals(score.get("key"))
                    && String.valueOf(old.get("userSchId")).equals(String.valueOf(score.get("userSchId")))) {
                scores.set(i, score);
                return;
            }
        }
        scores.add(score);
    }

    /** The user's attempt userSchId at the lesson, or the latest one for -1; null when there is none. */
    private static JsonObject record(StandInServer server, JsonObject user, int lessonId, int userSchId) {
        JsonObject found = null;
        for (JsonElement element : server.list("lessonRecords")) {
            JsonObject record = element.getAsJsonObject();
            if (record.get("userId").getAsInt() == userId(user) && record.get("lessonId").getAsInt() == lessonId
                    && (userSchId == -1 || record.get("userSchId").getAsInt() == userSchId)) {
                found = record;
            }
        }
        return found;
    }

    /** The latest score of the user for the key, within the attempt for words (userSchId set). */
    private static JsonObject latestScore(StandInServer server, JsonObject user, String key, Integer userSchId) {
        JsonObject found = null;
        for (JsonElement element : server.list("lessonScores")) {
            JsonObject score = element.getAsJsonObject();
            if (score.get("userId").getAsInt() == userId(user) && score.get("key").getAsString().equals(key)
                    && (userSchId == null || score.get("userSchId").getAsInt() == userSchId)) {
                found = score;
            }
        }
        return found;
    }

    private static int star(double ratio) {
        return ratio >= 0.8 ? 3 : ratio >= 0.6 ? 2 : ratio > 0 ? 1 : 0;
    }

    /** The report of one attempt in the shape of the app's ReportModel, computed from its scores. */
    static JsonObject report(StandInServer server, JsonObject user, JsonObject lesson, JsonObject record, int userSchId) {
        int attempt = record != null ? record.get("userSchId").getAsInt() : userSchId;
        JsonArray words = new JsonArray();
        List<String> contents = new ArrayList<>();
        int stars = 0;
        int spoken = 0;
        double total = 0;
        for (JsonElement element : lesson.getAsJsonArray("words")) {
            JsonObject word = element.getAsJsonObject();
            JsonObject score = latestScore(server, user, word.get("mddKey").getAsString(), attempt);
            double value = score == null ? 0 : score.get("score").getAsDouble();
            JsonObject row = new JsonObject();
            row.add("mddId", word.get("mddId"));
            row.add("content", word.get("content"));
            row.add("contentSoundmark", word.get("contentSoundmark"));
            row.addProperty("score", value);
            row.addProperty("star", star(value / 100));
            row.addProperty("played", score != null);
            words.add(row);
            contents.add(word.get("content").getAsString());
            stars += star(value / 100);
            spoken += score == null ? 0 : 1;
            total += value;
        }
        JsonArray games = new JsonArray();
        int played = 0;
        int correct = 0;
        for (JsonElement element : lesson.getAsJsonArray("games")) {
            JsonObject game = element.getAsJsonObject();
            JsonObject score = latestScore(server, user, "game" + game.get("gameId").getAsString(), null);
            boolean isPlayed = score != null && score.get("played").getAsBoolean();
            int right = isPlayed ? score.get("correct").getAsInt() : 0;
            JsonObject row = new JsonObject();
            row.add("gameName", game.get("gameName"));
            row.addProperty("played", isPlayed);
            row.addProperty("star", star(right / game.get("questions").getAsDouble()));
            games.add(row);
            stars += star(right / game.get("questions").getAsDouble());
            played += isPlayed ? 1 : 0;
            correct += right;
        }
        int items = words.size() + games.size();
        String name = user.get("nickName").getAsString();
        long average = spoken == 0 ? 0 : Math.round(total / spoken);
        JsonObject report = new JsonObject();
        report.add("userId", user.get("userId"));
        report.addProperty("userName", name);
        report.add("userAvatar", user.get("picUrl"));
        report.add("lessonName", lesson.get("lessonName"));
        report.add("enName", lesson.get("enName"));
        report.addProperty("statDate", record == null ? "" : record.get("time").getAsString());
        report.addProperty("mddAmount", spoken);
        report.addProperty("interactionAmount", played);
        report.addProperty("rewardAmount", record == null ? 0 : record.get("rewardAmount").getAsInt());
        report.addProperty("totalStar", items == 0 ? 0 : Math.round((float) stars / items));
        report.addProperty("averageScore", average);
        report.addProperty("teacherComments", spoken == 0 ? name + "这节课还没有跟读哦，下次大声读出来吧！"
                : name + "跟读了" + spoken + "个单词，平均" + average + "分，" + (average >= 80 ? "发音非常标准，继续保持！"
                : average >= 60 ? "发音不错，多听多读会更好！" : "还要多跟着老师读一读，加油！"));
        report.addProperty("lessonComments", "本节课学习了" + String.join("、", contents)
                + (played == 0 ? "" : "，玩了" + played + "个游戏，答对" + correct + "题"));
        report.add("mddScores", words);
        report.add("gameScores", games);
        report.add("soundmarkSwitch", lesson.get("soundmarkSwitch"));
        report.addProperty("userSchId", attempt);
        report.addProperty("finishState", record == null ? 0 : 1);
        boolean replied = false;
        for (JsonElement reply : server.list("surveyReplies")) {
            replied |= reply.getAsJsonObject().get("userId").getAsInt() == userId(user)
                    && reply.getAsJsonObject().get("lessonId").equals(lesson.get("lessonId"));
        }
        report.addProperty("surveyState", server.list("surveyGroups").size() > 0 && !replied);
        return report;
    }

    /** One row of the record lists, in the shape of the app's FinishedLessons. */
    private static JsonObject finishedLesson(StandInServer server, JsonObject user, JsonObject lesson, JsonObject record) {
        JsonObject report = report(server, user, lesson, record, record.get("userSchId").getAsInt());
        String[] time = record.get("time").getAsString().split(" ");
        JsonObject row = new JsonObject();
        for (String key : new String[]{"lessonId", "lessonName", "enName", "enNumberName", "groupName", "coverUrl", "cost"}) {
            row.add(key, lesson.get(key));
        }
        row.add("parentGroupName", lesson.get("groupName"));
        row.add("userSchId", record.get("userSchId"));
        row.addProperty("scheduleDate", time[0]);
        row.addProperty("scheduleTime", time[1]);
        row.add("star", report.get("totalStar"));
        row.add("totalScore", report.get("averageScore"));
        return row;
    }
}
