/*
 * Stand-in server: help, feedback, the invite poster, contact us and the extension songs.
 * Seed data in data/service.json; the pictures it hands out (QR codes, covers) are drawn by
 * picture() from their text.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.List;

import javax.imageio.ImageIO;

import standin.StandInServer.Refusal;

class ServiceEndpoints {

    static void register(StandInServer server) {
        for (JsonElement part : server.list("expandParts")) {
            String title = part.getAsJsonObject().get("title").getAsString();
            server.route("/static/expand/" + part.getAsJsonObject().get("partId").getAsInt() + ".mp4", call -> video(title));
        }

        server.route("/client/survey/getFAQ", call -> server.list("faq"));

        server.route("/client/survey/feedback", call -> {
            String content = call.param("content");
            if (content == null || content.trim().isEmpty()) {
                throw new Refusal("400", "反馈内容不能为空");
            }
            JsonObject account = call.account();
            JsonObject feedback = new JsonObject();
            feedback.add("userId", account == null ? null : account.get("userId"));
            feedback.addProperty("content", content);
            feedback.addProperty("appVersion", call.param("appVersion"));
            feedback.addProperty("deviceType", call.param("deviceType"));
            byte[] picture = call.files.get("file");
            feedback.addProperty("picture", picture == null ? null : Base64.getEncoder().encodeToString(picture));
            feedback.addProperty("createDate", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
            server.list("feedbacks").add(feedback);
            return null;
        });

        server.route("/client/invite/inviteQRCode", call -> {
            JsonObject account = call.user();
            JsonObject poster = server.find("invitePosters", "posterId", call.required("posterId"));
            if (poster == null) {
                throw new Refusal("400", "海报不存在");
            }
            JsonObject share = new JsonObject();
            share.add("title", poster.get("title"));
            // The qrCodeUrl here leads to a grid drawn from the SHA-256 of the invite address
            // rather than a QR code, so scanning it yields nothing, whereas a real invite QR code
            // encodes the address it is made from.
            share.addProperty("qrCodeUrl", pictureUrl(server, inviteUrl(server, account, 1)));
            return share;
        });

        server.route("/client/user/invite", call -> {
            JsonObject account = call.user();
            JsonObject invite = server.find("inviteShares", "inviteType", call.required("inviteType"));
            if (invite == null) {
                throw new Refusal("400", "不支持的邀请类型");
            }
            int type = invite.get("inviteType").getAsInt();
            JsonObject share = new JsonObject();
            share.add("title", invite.get("title"));
            share.add("desc", invite.get("desc"));
            share.addProperty("type", String.valueOf(type));
            share.addProperty("inviteKey", inviteKey(account, type));
            share.addProperty("inviteUrl", inviteUrl(server, account, type));
            share.addProperty("cover", pictureUrl(server, "invite cover " + type));
            return share;
        });

        server.route("/client/sys/listWeixinInfo", call -> {
            JsonArray list = new JsonArray();
            for (JsonElement element : server.list("weixinInfo")) {
                JsonObject info = element.getAsJsonObject().deepCopy();
                if (info.get("type").getAsString().equals(call.required("type"))) {
                    // As with the invite poster, wxQrCode is a hash-drawn grid that no scanner
                    // reads, not a real QR code of the account.
                    info.addProperty("wxQrCode", pictureUrl(server, "weixin://" + info.get("wxAccont").getAsString()));
                    list.add(info);
                }
            }
            return list;
        });

        server.route("/client/expand/group/index", call -> {
            JsonObject account = call.user();
            List<JsonElement> groups = new ArrayList<>();
            for (JsonElement element : server.list("expandGroups")) {
                if (element.getAsJsonObject().get("type").getAsString().equals(call.param("type"))) {
                    JsonObject group = element.getAsJsonObject().deepCopy();
                    group.add("partRsps", MineEndpoints.page(parts(server, account, group.get("groupId").getAsInt()),
                            1, call.intParam("size", 10)));
                    groups.add(group);
                }
            }
            JsonObject index = new JsonObject();
            index.add("datas", MineEndpoints.page(groups, call.intParam("page", 1), call.intParam("size", 10)));
            return index;
        });

        server.route("/client/expand/part/pageList", call -> {
            JsonObject account = call.user();
            List<JsonElement> parts = parts(server, account, Integer.parseInt(call.required("groupId")));
            int size = call.intParam("size", 10);
            JsonObject page = new JsonObject();
            page.addProperty("total", parts.size());
            page.addProperty("pages", (parts.size() + size - 1) / size);
            page.add("datas", MineEndpoints.page(parts, call.intParam("page", 1), size));
            return page;
        });

        // Asking for a part's share link is what unlocks it for the account.
        server.route("/client/expand/part/shareLink", call -> {
            JsonObject account = call.user();
            JsonObject part = server.find("expandParts", "partId", call.required("partId"));
            if (part == null) {
                throw new Refusal("400", "内容不存在");
            }
            JsonObject unlock = new JsonObject();
            unlock.add("userId", account.get("userId"));
            unlock.add("partId", part.get("partId"));
            if (!server.list("expandUnlocks").contains(unlock)) {
                server.list("expandUnlocks").add(unlock);
            }
            JsonObject share = new JsonObject();
            share.add("partId", part.get("partId"));
            share.add("title", part.get("title"));
            share.addProperty("desc", "和我一起唱英文儿歌吧");
            share.addProperty("shareLink", server.url() + "h5/expand/share?partId=" + part.get("partId").getAsInt()
                    + "&inviteKey=" + inviteKey(account, 2));
            // The cover is the same kind of hash grid drawn from the title rather than artwork of
            // the song.
            share.addProperty("coverUrl", pictureUrl(server, part.get("title").getAsString()));
            return share;
        });
    }

    /** The parts of a group as the account sees them: unlock 1 when free or shared before. */
    private static List<JsonElement> parts(StandInServer server, JsonObject account, int groupId) {
        List<JsonElement> parts = new ArrayList<>();
        for (JsonElement element : server.list("expandParts")) {
            JsonObject part = element.getAsJsonObject().deepCopy();
            if (part.get("groupId").getAsInt() != groupId) {
                continue;
            }
            JsonObject unlock = new JsonObject();
            unlock.add("userId", account.get("userId"));
            unlock.add("partId", part.get("partId"));
            boolean open = part.remove("free").getAsBoolean() || server.list("expandUnlocks").contains(unlock);
            part.addProperty("unlock", open ? 1 : 0);
            part.addProperty("type", 0);
            part.addProperty("coverUrl", pictureUrl(server, part.get("title").getAsString()));
            part.addProperty("videoUrl", server.url() + "static/expand/" + part.get("partId").getAsInt() + ".mp4");
            parts.add(part);
        }
        return parts;
    }

    private static String inviteKey(JsonObject account, int type) {
        return StandInServer.md5(account.get("userId").getAsString() + "/" + type).substring(0, 8);
    }

    private static String inviteUrl(StandInServer server, JsonObject account, int type) {
        return server.url() + "h5/invite?inviteKey=" + inviteKey(account, type);
    }

    /** Each picture at a path of its own, since the app's image cache keys on the address without its query. */
    private static String pictureUrl(StandInServer server, String text) {
        String path = "static/picture/" + StandInServer.md5(text) + ".png";
        server.route("/" + path, call -> picture(text));
        return server.url() + path;
    }

    /** A small MP4 file: its file type box and a media data box naming the song. */
    private static StandInServer.Raw video(String title) {
        byte[] name = title.getBytes(StandardCharsets.UTF_8);
        // The file holds only the ftyp box and an mdat box carrying the title's UTF-8 bytes, with
        // no moov box. Under the MP4 format a player cannot decode or play it, unlike the song
        // videos it stands in for; it only gives the app a reply of type video/mp4 to fetch.
        ByteBuffer mp4 = ByteBuffer.allocate(24 + 8 + name.length);
        mp4.putInt(24).put("ftypisom".getBytes(StandardCharsets.US_ASCII)).putInt(512)
                .put("isommp41".getBytes(StandardCharsets.US_ASCII));
        mp4.putInt(8 + name.length).put("mdat".getBytes(StandardCharsets.US_ASCII)).put(name);
        return new StandInServer.Raw(mp4.array(), "video/mp4");
    }

    /** A 96×96 PNG: a 16×16 grid, each cell dark where the matching bit of the text's SHA-256 is set. */
    static StandInServer.Raw picture(String text) {
        try {
            byte[] bits = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
            BufferedImage image = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
            for (int y = 0; y < 96; y++) {
                for (int x = 0; x < 96; x++) {
                    int bit = (y / 6) * 16 + x / 6;
                    boolean dark = (bits[bit / 8] >> (bit % 8) & 1) == 1;
                    image.setRGB(x, y, dark ? Color.DARK_GRAY.getRGB() : Color.WHITE.getRGB());
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "png", out);
            return new StandInServer.Raw(out.toByteArray(), "image/png");
        } catch (IOException | java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
