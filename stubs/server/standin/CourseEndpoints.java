/*
 * Stand-in server: the course tab, lesson lists, the course introduction and the lesson map, the
 * lesson-hour deduction, and the OSS credentials (STS) and storage that the lesson logs go to.
 * The course tree is seeded from data/courses.json: courseGroups (top groups with parentId 0 and
 * their child groups), courseLessons (by child group, with their map buttons) and courseProgress
 * (per account and lesson: the stars earned and whether a lesson hour was spent on it).
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;

import cn.talsatec.ai.C;
import standin.StandInServer.Raw;
import standin.StandInServer.Refusal;

class CourseEndpoints {

    static void register(StandInServer server) {
        server.route("/client/lesson/index", call -> {
            JsonObject account = call.user();
            JsonArray groups = new JsonArray();
            JsonObject recommended = lessonOrNull(server, account.get("recommendLessonId").getAsInt());
            for (JsonObject group : groups(server, 0)) {
                JsonObject item = copy(group, "id", "name", "targetAge", "totalDesc", "detailDesc", "cover", "open",
                        "shortDesc", "version", "color", "effectDescV2", "targetAgeV2", "coverV2", "coverV3");
                int words = 0;
                List<JsonObject> lessons = lessonsOfGroup(server, group.get("id").getAsInt());
                for (JsonObject lesson : lessons) {
                    words += lesson.getAsJsonArray("words").size();
                }
                item.addProperty("lessonCount", lessons.size());
                item.addProperty("wordCount", words);
                item.addProperty("currStudy", recommended != null && lessons.contains(recommended) ? 1 : 0);
                groups.add(item);
            }
            JsonObject homePage = new JsonObject();
            homePage.add("groups", groups);
            JsonObject model = new JsonObject();
            model.add("homePageResp", homePage);
            model.add("recommendLessonRsp", recommended == null ? null : recommendLesson(server, recommended));
            return model;
        });

        server.route("/client/lesson/childGroup", call -> {
            JsonObject parent = group(server, call.intParam("groupId", -1));
            JsonArray infos = new JsonArray();
            for (JsonObject child : groups(server, parent.get("id").getAsInt())) {
                JsonObject info = new JsonObject();
                info.add("groupId", child.get("id"));
                info.add("groupName", child.get("name"));
                infos.add(info);
            }
            JsonObject model = new JsonObject();
            model.add("parentGroupId", parent.get("id"));
            model.add("parentGroupName", parent.get("name"));
            model.add("groupInfos", infos);
            return model;
        });

        server.route("/client/lesson/listLesson", call -> {
            JsonObject account = call.user();
            JsonArray infos = new JsonArray();
            boolean currentFound = false;
            for (JsonObject lesson : lessonsOf(server, group(server, call.intParam("childGroupId", -1)).get("id").getAsInt())) {
                int state = lessonState(server, account, lesson);
                JsonObject info = copy(lesson, "lessonId", "enNumberName", "name", "cover");
                info.addProperty("state", state);
                info.addProperty("lock", state == 2);
                info.addProperty("star", star(server, account, lesson));
                info.addProperty("currIdx", state == 1 && !currentFound);
                currentFound |= state == 1;
                infos.add(info);
            }
            JsonObject model = new JsonObject();
            model.add("lessonInfos", infos);
            return model;
        });

        server.route("/client/lesson/listLessonGroup", call -> {
            JsonObject group = group(server, call.intParam("groupId", -1));
            JsonObject model = copy(group, "groupName", "groupLevel", "effectDesc", "detail", "topicAmount", "sentenceAmount");
            model.add("groupId", group.get("id"));
            int words = 0;
            List<JsonObject> lessons = lessonsOfGroup(server, group.get("id").getAsInt());
            for (JsonObject lesson : lessons) {
                words += lesson.getAsJsonArray("words").size();
            }
            model.addProperty("lessonAmount", String.valueOf(lessons.size()));
            model.addProperty("wordAmount", String.valueOf(words));
            JsonArray children = new JsonArray();
            for (JsonObject child : groups(server, group.get("id").getAsInt())) {
                JsonObject info = copy(child, "childLevelNum", "ageDetail", "basisList", "topicList", "topicIcoList", "detailList");
                info.add("childGroupId", child.get("id"));
                info.add("childGroupName", child.get("name"));
                children.add(info);
            }
            model.add("childGroupList", children);
            return model;
        });

        server.route("/client/lesson/listLessonMap", call -> {
            JsonObject account = call.user();
            JsonObject lesson = lesson(server, call.intParam("lessonId", -1));
            JsonObject group = group(server, lesson.get("groupId").getAsInt());
            JsonObject map = copy(lesson, "lessonId", "enName", "groupId", "cover", "duration", "reward");
            map.add("lessonName", lesson.get("name"));
            map.add("groupName", group.get("name"));
            map.add("contentList", lesson.get("keyWords"));
            int star = star(server, account, lesson);
            map.addProperty("star", star);
            // The map's own states: 1 done, 2 open, 3 waiting for earlier lessons, 7 not released yet.
            int state = lessonState(server, account, lesson);
            map.addProperty("state", state == 3 ? 1 : state == 2 ? 3 : state == 4 ? 7 : 2);
            map.addProperty("allFinishReward", star == 3 ? lesson.get("allFinishReward").getAsInt() : 0);
            JsonObject words = new JsonObject();
            words.addProperty("contentType", 2);
            words.addProperty("contentName", "单词");
            words.add("contentList", lesson.get("words"));
            JsonArray contents = new JsonArray();
            contents.add(words);
            map.add("mapContentList", contents);
            // Shown first is the button with the highest buttonSeq.
            List<JsonObject> buttons = objects(lesson.getAsJsonArray("buttons"));
            buttons.sort(Comparator.comparingInt((JsonObject b) -> b.get("buttonSeq").getAsInt()).reversed());
            JsonArray buttonList = new JsonArray();
            for (JsonObject button : buttons) {
                JsonObject bean = button.deepCopy();
                bean.addProperty("buttonIcoUrl", "");
                JsonArray buttonGroup = new JsonArray();
                buttonGroup.add(group.get("name"));
                bean.add("buttonGroup", buttonGroup);
                buttonList.add(bean);
            }
            map.add("buttonList", buttonList);
            return map;
        });

        // Starting a lesson spends one of the account's lesson hours, once per lesson: deductionState
        // 2 when this start spent one, 1 when the lesson was paid before or is free; 210 when none
        // are left.
        server.route("/client/lesson/deduction", call -> {
            JsonObject account = call.user();
            JsonObject lesson = lesson(server, call.intParam("lessonId", -1));
            JsonObject progress = progress(server, account, lesson);
            JsonObject deduction = new JsonObject();
            deduction.addProperty("timeOutState", 0);
            if (lesson.get("free").getAsBoolean() || progress != null && progress.get("paid").getAsBoolean()) {
                deduction.addProperty("deductionState", 1);
                return deduction;
            }
            int balance = account.get("balance").getAsInt();
            if (balance <= 0) {
                throw new Refusal("210", "课时不足");
            }
            account.addProperty("balance", balance - 1);
            if (progress == null) {
                progress = new JsonObject();
                progress.add("userId", account.get("userId"));
                progress.add("lessonId", lesson.get("lessonId"));
                progress.addProperty("star", 0);
                server.list("courseProgress").add(progress);
            }
            progress.addProperty("paid", true);
            server.log("lesson " + lesson.get("lessonId") + " spent a lesson hour of " + account.get("mobile")
                    + ", " + (balance - 1) + " left");
            deduction.addProperty("deductionState", 2);
            return deduction;
        });

        // OSS: temporary credentials for the app's OSSAuthCredentialsProvider (a bare JSON object),
        // and the bucket's storage, reached through the device's proxy setting, which keeps each
        // object put (base64) under its key in ossObjects.
        server.route("/client/oss/sts", call -> {
            JsonObject token = new JsonObject();
            token.addProperty("StatusCode", 200);
            token.addProperty("AccessKeyId", "STS." + UUID.randomUUID().toString().replace("-", ""));
            token.addProperty("AccessKeySecret", UUID.randomUUID().toString().replace("-", ""));
            token.addProperty("SecurityToken", UUID.randomUUID().toString());
            token.addProperty("Expiration", Instant.now().plus(1, ChronoUnit.HOURS).truncatedTo(ChronoUnit.SECONDS).toString());
            return Raw.json(token);
        });
        server.route(C.SELECT_BUCKET + ".oss-cn-shenzhen.aliyuncs.com", call -> {
            String key = call.path.substring(1);
            // Every method other than PUT is answered as a GET here, DELETE and HEAD included, and
            // the request's signature is never checked, whereas OSS itself verifies the signature
            // made with the STS credentials and refuses a request whose signature does not match.
            if (!"PUT".equals(call.method)) {
                JsonElement stored = server.state.getAsJsonObject("ossObjects").get(key);
                // A key that was never stored gives an empty body in this stub, whereas OSS
                // answers a request for a missing object with a NoSuchKey error.
                return new Raw(stored == null ? new byte[0] : Base64.getDecoder().decode(stored.getAsString()),
                        "application/octet-stream");
            }
            server.state.getAsJsonObject("ossObjects").addProperty(key, Base64.getEncoder().encodeToString(call.body));
            server.log("OSS object " + key + " stored, " + call.body.length + " bytes");
            return new Raw(new byte[0], "application/xml");
        });

        // The app reports an uploaded lesson log by its OSS key.
        server.route("/client/log/add", call -> {
            JsonObject entry = new JsonObject();
            entry.add("userId", call.user().get("userId"));
            for (String name : new String[]{"source", "type", "roomId", "ossKey", "isError"}) {
                entry.addProperty(name, call.param(name));
            }
            server.list("lessonLogs").add(entry);
            return null;
        });
    }

    /** 4 not released, 99 free, 3 done, 1 the first lesson of its child group still to do, 2 locked behind it. */
    private static int lessonState(StandInServer server, JsonObject account, JsonObject lesson) {
        if (!lesson.get("released").getAsBoolean()) {
            return 4;
        }
        if (lesson.get("free").getAsBoolean()) {
            return 99;
        }
        if (star(server, account, lesson) > 0) {
            return 3;
        }
        for (JsonObject earlier : lessonsOf(server, lesson.get("groupId").getAsInt())) {
            if (earlier.get("released").getAsBoolean() && !earlier.get("free").getAsBoolean()
                    && star(server, account, earlier) == 0) {
                return earlier == lesson ? 1 : 2;
            }
        }
        return 2;
    }

    private static JsonObject recommendLesson(StandInServer server, JsonObject lesson) throws Refusal {
        JsonObject child = group(server, lesson.get("groupId").getAsInt());
        JsonObject parent = group(server, child.get("parentId").getAsInt());
        JsonObject recommend = copy(lesson, "groupId", "name", "enName", "level", "detail", "duration");
        recommend.add("id", lesson.get("lessonId"));
        recommend.add("groupName", child.get("name"));
        recommend.add("parentGroupId", parent.get("id"));
        recommend.add("parentGroupName", parent.get("name"));
        recommend.add("numberName", lesson.get("enNumberName"));
        recommend.add("chName", lesson.get("name"));
        recommend.add("coverUrl", lesson.get("cover"));
        return recommend;
    }

    private static int star(StandInServer server, JsonObject account, JsonObject lesson) {
        JsonObject progress = progress(server, account, lesson);
        return progress == null ? 0 : progress.get("star").getAsInt();
    }

    private static JsonObject progress(StandInServer server, JsonObject account, JsonObject lesson) {
        for (JsonObject progress : objects(server.list("courseProgress"))) {
            if (progress.get("userId").equals(account.get("userId")) && progress.get("lessonId").equals(lesson.get("lessonId"))) {
                return progress;
            }
        }
        return null;
    }

    private static JsonObject group(StandInServer server, int id) throws Refusal {
        JsonObject group = server.find("courseGroups", "id", String.valueOf(id));
        if (group == null) {
            throw new Refusal("404", "课程组不存在");
        }
        return group;
    }

    private static JsonObject lesson(StandInServer server, int lessonId) throws Refusal {
        JsonObject lesson = lessonOrNull(server, lessonId);
        if (lesson == null) {
            throw new Refusal("404", "课程不存在");
        }
        return lesson;
    }

    private static JsonObject lessonOrNull(StandInServer server, int lessonId) {
        return server.find("courseLessons", "lessonId", String.valueOf(lessonId));
    }

    /** The groups whose parent is parentId (0: the top groups). */
    private static List<JsonObject> groups(StandInServer server, int parentId) {
        List<JsonObject> groups = new ArrayList<>();
        for (JsonObject group : objects(server.list("courseGroups"))) {
            if (group.get("parentId").getAsInt() == parentId) {
                groups.add(group);
            }
        }
        return groups;
    }

    /** The lessons of a child group in their order. */
    private static List<JsonObject> lessonsOf(StandInServer server, int childGroupId) {
        List<JsonObject> lessons = new ArrayList<>();
        for (JsonObject lesson : objects(server.list("courseLessons"))) {
            if (lesson.get("groupId").getAsInt() == childGroupId) {
                lessons.add(lesson);
            }
        }
        lessons.sort(Comparator.comparingInt(lesson -> lesson.get("seq").getAsInt()));
        return lessons;
    }

    /** The lessons of all child groups of a top group. */
    private static List<JsonObject> lessonsOfGroup(StandInServer server, int groupId) {
        List<JsonObject> lessons = new ArrayList<>();
        for (JsonObject child : groups(server, groupId)) {
            lessons.addAll(lessonsOf(server, child.get("id").getAsInt()));
        }
        return lessons;
    }

    private static List<JsonObject> objects(JsonArray array) {
        List<JsonObject> objects = new ArrayList<>();
        for (JsonElement element : array) {
            objects.add(element.getAsJsonObject());
        }
        return objects;
    }

    private static JsonObject copy(JsonObject from, String... keys) {
        JsonObject to = new JsonObject();
        for (String key : keys) {
            to.add(key, from.get(key));
        }
        return to;
    }
}
