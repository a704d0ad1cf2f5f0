/*
 * Stand-in server: lesson reports, growth reports and learning records, computed from the class
 * sittings of LessonEndpoints (lessonRooms: the scores the class posted, its coins, finishTime
 * once finished), with the words and games of each lesson in "reportLessons". A word is scored
 * 0 to 10, as the scoring stream answers. A word's row points at the child's recording (kept by
 * ScoringEndpoints) and at the word's model reading.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import standin.StandInServer.Refusal;

class ReportEndpoints {

    static void register(StandInServer server) {
        // userSchId -1 asks for the user's latest finished sitting of the lesson.
        server.route("/client/lesson/report", call -> {
            JsonObject user = call.user();
            int lessonId = call.intParam("lessonId", 0);
            JsonObject lesson = server.find("reportLessons", "lessonId", String.valueOf(lessonId));
            if (lesson == null) {
                throw new Refusal("404", "课程不存在");
            }
            int userSchId = call.intParam("userSchId", -1);
            return report(server, user, lesson, sitting(server, user, lessonId, userSchId), userSchId);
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
            JsonObject record = sitting(server, user, lessonId, userSchId);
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

        // The user's finished sittings, newest first, of one parent group or of all (no groupId).
        server.route("/client/lesson/userRecord", call -> {
            JsonObject user = call.user();
            List<JsonObject> rows = new ArrayList<>();
            JsonArray records = server.list("lessonRooms");
            for (int i = records.size() - 1; i >= 0; i--) {
                JsonObject record = records.get(i).getAsJsonObject();
                JsonObject lesson = server.find("reportLessons", "lessonId", record.get("lessonId").getAsString());
                if (record.get("userId").getAsInt() == userId(user) && record.has("finishTime") && lesson != null
                        && (call.param("groupId") == null || lesson.get("groupId").getAsString().equals(call.param("groupId")))) {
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

    /** The lesson's word of the mddKey, or null. */
    static JsonObject word(StandInServer server, String lessonId, String mddKey) {
        JsonObject lesson = server.find("reportLessons", "lessonId", lessonId);
        for (JsonElement word : lesson == null ? new JsonArray() : lesson.getAsJsonArray("words")) {
            if (word.getAsJsonObject().get("mddKey").getAsString().equals(mddKey)) {
                return word.getAsJsonObject();
            }
        }
        return null;
    }

    /** The user's sitting userSchId of the lesson, or the latest finished one for -1; null when there is none. */
    private static JsonObject sitting(StandInServer server, JsonObject user, int lessonId, int userSchId) {
        JsonObject found = null;
        for (JsonElement element : server.list("lessonRooms")) {
            JsonObject room = element.getAsJsonObject();
            if (room.get("userId").getAsInt() == userId(user) && room.get("lessonId").getAsInt() == lessonId
                    && (userSchId == -1 ? room.has("finishTime") : room.get("userSchId").getAsInt() == userSchId)) {
                found = room;
            }
        }
        return found;
    }

    /** The entry of the sitting's list whose field has the value, or null. */
    private static JsonObject posted(JsonObject room, String list, String field, String value) {
        for (JsonElement element : room == null ? new JsonArray() : room.getAsJsonArray(list)) {
            if (element.getAsJsonObject().get(field).getAsString().equals(value)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private static int star(double ratio) {
        return ratio >= 0.8 ? 3 : ratio >= 0.6 ? 2 : ratio > 0 ? 1 : 0;
    }

    /** The report of one sitting in the shape of the app's ReportModel, computed from what it posted. */
    static JsonObject report(StandInServer server, JsonObject user, JsonObject lesson, JsonObject record, int userSchId) {
        int attempt = record != null ? record.get("userSchId").getAsInt() : userSchId;
        JsonArray words = new JsonArray();
        List<String> contents = new ArrayList<>();
        int stars = 0;
        int spoken = 0;
        double total = 0;
        for (JsonElement element : lesson.getAsJsonArray("words")) {
            JsonObject word = element.getAsJsonObject();
            JsonObject score = posted(record, "mddScores", "mddKey", word.get("mddKey").getAsString());
            double value = score == null || score.get("status").getAsInt() != 1 || score.get("score").getAsString().isEmpty()
                    ? 0 : score.get("score").getAsDouble();
            JsonObject row = new JsonObject();
            row.add("mddId", word.get("mddId"));
            row.add("content", word.get("content"));
            row.add("contentSoundmark", word.get("contentSoundmark"));
            row.addProperty("score", value);
            row.addProperty("star", star(value / 10));
            row.addProperty("played", score != null);
            row.add("repeatUrl", score == null ? null : score.get("repeatUrl"));
            String reading = "static/reading/" + word.get("mddKey").getAsString() + ".wav";
            int wordCount = word.get("content").getAsString().split(" ").length;
            server.route("/" + reading, call -> PreviewEndpoints.reading(wordCount));
            row.addProperty("standardUrl", server.url() + reading);
            words.add(row);
            contents.add(word.get("content").getAsString());
            stars += star(value / 10);
            spoken += score == null ? 0 : 1;
            total += value;
        }
        JsonArray games = new JsonArray();
        int played = 0;
        int correct = 0;
        for (JsonElement element : lesson.getAsJsonArray("games")) {
            JsonObject game = element.getAsJsonObject();
            JsonObject score = posted(record, "gameScores", "gameId", game.get("gameId").getAsString());
            boolean isPlayed = score != null && score.get("isPlay").getAsInt() == 1;
            int right = isPlayed ? score.get("correctAmount").getAsInt() : 0;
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
        double average = spoken == 0 ? 0 : Math.round(total / spoken * 10) / 10.0;
        boolean finished = record != null && record.has("finishTime");
        JsonObject report = new JsonObject();
        report.add("userId", user.get("userId"));
        report.addProperty("userName", name);
        report.add("userAvatar", user.get("picUrl"));
        report.add("lessonName", lesson.get("lessonName"));
        report.add("enName", lesson.get("enName"));
        report.addProperty("statDate", finished ? record.get("finishTime").getAsString() : "");
        report.addProperty("mddAmount", spoken);
        report.addProperty("interactionAmount", played);
        report.addProperty("rewardAmount", record == null ? 0 : record.get("rewardAmount").getAsInt());
        report.addProperty("totalStar", items == 0 ? 0 : Math.round((float) stars / items));
        report.addProperty("averageScore", average);
        report.addProperty("teacherComments", spoken == 0 ? name + "这节课还没有跟读哦，下次大声读出来吧！"
                : name + "跟读了" + spoken + "个单词，平均" + average + "分，" + (average >= 8 ? "发音非常标准，继续保持！"
                : average >= 6 ? "发音不错，多听多读会更好！" : "还要多跟着老师读一读，加油！"));
        report.addProperty("lessonComments", "本节课学习了" + String.join("、", contents)
                + (played == 0 ? "" : "，玩了" + played + "个游戏，答对" + correct + "题"));
        report.add("mddScores", words);
        report.add("gameScores", games);
        report.add("soundmarkSwitch", lesson.get("soundmarkSwitch"));
        report.addProperty("userSchId", attempt);
        report.addProperty("finishState", finished ? 1 : 0);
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
        String[] time = record.get("finishTime").getAsString().split(" ");
        JsonObject row = new JsonObject();
        for (String key : new String[]{"lessonId", "lessonName", "enName", "enNumberName", "groupName", "coverUrl", "cost"}) {
            row.add(key, lesson.get(key));
        }
        row.add("parentGroupName", lesson.get("groupName"));
        row.add("userSchId", record.get("userSchId"));
        row.addProperty("scheduleDate", time[0]);
        row.addProperty("scheduleTime", time[1]);
        row.add("star", report.get("totalStar"));
        row.addProperty("totalScore", Math.round(report.get("averageScore").getAsDouble()));
        return row;
    }
}
