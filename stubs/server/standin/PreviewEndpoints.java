/*
 * Stand-in server: the preview cards, the after-class games and the step finished page, with the
 * coins a child earns in a lesson. The lessons' cards and games are in data/preview.json under
 * "previewLessons"; the pictures (one solid colour each) and the model readings (a tone a word) are
 * generated here. A card's stars come from the score (0 to 10) of its scoring result (0, up to 1,
 * 4, 6, 8, above 8: 0 to 5 stars, the bands of the app's ReviewPictureAloudFragment) and each star
 * more than the card's best so far earns a coin; finishing the preview earns a coin a passed card
 * (4 stars or more), once. The coins go to the lesson's coins (LessonEndpoints.credit).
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
import java.util.Map;

import javax.imageio.ImageIO;

import standin.StandInServer.Refusal;

class PreviewEndpoints {

    static void register(StandInServer server) {
        for (Map.Entry<String, JsonElement> lesson : server.state.getAsJsonObject("previewLessons").entrySet()) {
            for (JsonElement element : lesson.getValue().getAsJsonObject().getAsJsonArray("cards")) {
                JsonObject card = element.getAsJsonObject();
                String picId = card.get("picId").getAsString();
                server.route("/static/preview/" + picId + ".png", call -> picture(card.get("color").getAsString()));
                server.route("/static/preview/" + picId + ".wav",
                        call -> reading(card.get("mddContent").getAsString().split(" ").length));
            }
        }

        server.route("/client/preview/resList", call -> {
            call.user();
            JsonObject lesson = lesson(server, call.required("lessonId"));
            JsonObject res = new JsonObject();
            res.add("gameList", games(server, lesson, "previewGames"));
            JsonArray pictures = new JsonArray();
            if (lesson != null) {
                for (JsonElement element : lesson.getAsJsonArray("cards")) {
                    JsonObject card = element.getAsJsonObject().deepCopy();
                    String picId = card.get("picId").getAsString();
                    card.remove("color");
                    card.addProperty("picUrl", server.url() + "static/preview/" + picId + ".png");
                    card.addProperty("mddStandardUrl", server.url() + "static/preview/" + picId + ".wav");
                    pictures.add(card);
                }
            }
            res.add("pictureList", pictures);
            return res;
        });

        server.route("/client/preview/pictureReward", call -> {
            JsonObject account = call.user();
            String picId = call.required("picId");
            String lessonId = null;
            for (Map.Entry<String, JsonElement> lesson : server.state.getAsJsonObject("previewLessons").entrySet()) {
                for (JsonElement card : lesson.getValue().getAsJsonObject().getAsJsonArray("cards")) {
                    if (card.getAsJsonObject().get("picId").getAsString().equals(picId)) {
                        lessonId = lesson.getKey();
                    }
                }
            }
            if (lessonId == null) {
                throw new Refusal("400", "没有这张图片");
            }
            JsonObject wrapper = JsonParser.parseString(call.required("mddResult")).getAsJsonObject();
            JsonElement result = wrapper.get("result");
            int stars = 0;
            if (wrapper.get("status").getAsInt() == 1 && result != null && result.isJsonObject()
                    && result.getAsJsonObject().has("score")) {
                stars = stars(Float.parseFloat(result.getAsJsonObject().get("score").getAsString()));
            }
            JsonObject best = object(server, "previewStars", key(account, lessonId));
            int gain = stars - (best.has(picId) ? best.get(picId).getAsInt() : 0);
            JsonObject reward = new JsonObject();
            reward.addProperty("starAmount", stars);
            reward.addProperty("rewardState", gain > 0);
            reward.addProperty("rewardAmount", Math.max(gain, 0));
            reward.addProperty("rewardMsg", gain > 0 ? "获得" + gain + "个奖励" : "");
            if (gain > 0) {
                best.addProperty(picId, stars);
                LessonEndpoints.credit(server, account, lessonId, gain);
            }
            return reward;
        });

        server.route("/client/preview/previewReward", call -> {
            JsonObject account = call.user();
            String lessonId = call.required("lessonId");
            JsonObject lesson = lesson(server, lessonId);
            JsonObject rewarded = server.state.getAsJsonObject("previewRewarded");
            int passed = 0;
            if (lesson != null && !rewarded.has(key(account, lessonId))) {
                JsonObject best = object(server, "previewStars", key(account, lessonId));
                for (JsonElement card : lesson.getAsJsonArray("cards")) {
                    String picId = card.getAsJsonObject().get("picId").getAsString();
                    if (best.has(picId) && best.get(picId).getAsInt() >= 4) {
                        passed++;
                    }
                }
            }
            if (passed > 0) {
                rewarded.addProperty(key(account, lessonId), passed);
                LessonEndpoints.credit(server, account, lessonId, passed);
            }
            JsonObject reward = new JsonObject();
            reward.addProperty("rewardAmount", passed);
            return reward;
        });

        server.route("/client/review/afterLesson/games", call -> {
            call.user();
            return games(server, lesson(server, call.required("lessonId")), "afterLessonGames");
        });
    }

    private static String key(JsonObject account, String lessonId) {
        return account.get("userId").getAsString() + "/" + lessonId;
    }

    private static JsonObject lesson(StandInServer server, String lessonId) {
        return server.state.getAsJsonObject("previewLessons").getAsJsonObject(lessonId);
    }

    private static JsonObject object(StandInServer server, String stateKey, String key) {
        JsonObject all = server.state.getAsJsonObject(stateKey);
        if (!all.has(key)) {
            all.add(key, new JsonObject());
        }
        return all.getAsJsonObject(key);
    }

    /** The games of the lesson's list, as the app's PreviewGame reads them. */
    private static JsonArray games(StandInServer server, JsonObject lesson, String list) {
        JsonArray games = new JsonArray();
        if (lesson != null) {
            for (JsonElement gameId : lesson.getAsJsonArray(list)) {
                JsonObject game = new JsonObject();
                game.addProperty("gameUrl", server.url() + "static/game/" + gameId.getAsString() + "/index.html");
                games.add(game);
            }
        }
        return games;
    }

    private static int stars(float score) {
        if (score <= 0) {
            return 0;
        }
        return score <= 1 ? 1 : score <= 4 ? 2 : score <= 6 ? 3 : score <= 8 ? 4 : 5;
    }

    private static StandInServer.Raw picture(String color) {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.decode(color).getRGB();
        for (int y = 0; y < 64; y++) {
            for (int x = 0; x < 64; x++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", png);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return new StandInServer.Raw(png.toByteArray(), "image/png");
    }

    /** A model reading: half a second of a 330 Hz tone a word, as a 16 kHz mono WAV. */
    static StandInServer.Raw reading(int words) {
        ByteBuffer pcm = ByteBuffer.allocate(words * 8000 * 2).order(ByteOrder.LITTLE_ENDIAN);
        for (int i = 0; i < words * 8000; i++) {
            pcm.putShort((short) (6000 * Math.sin(2 * Math.PI * 330 * i / 16000.0)));
        }
        return new StandInServer.Raw(wav(pcm.array()), "audio/wav");
    }

    /** 16 kHz mono 16-bit PCM as a WAV file. */
    static byte[] wav(byte[] pcm) {
        byte[] wav = new byte[44 + pcm.length];
        ByteBuffer out = ByteBuffer.wrap(wav).order(ByteOrder.LITTLE_ENDIAN);
        out.put(ascii("RIFF")).putInt(36 + pcm.length).put(ascii("WAVEfmt ")).putInt(16)
                .putShort((short) 1).putShort((short) 1).putInt(16000).putInt(32000)
                .putShort((short) 2).putShort((short) 16).put(ascii("data")).putInt(pcm.length).put(pcm);
        return wav;
    }

    private static byte[] ascii(String text) {
        return text.getBytes(StandardCharsets.US_ASCII);
    }
}
