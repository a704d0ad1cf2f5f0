/*
 * Stand-in server: the device licence check, sign-in, SMS codes, passwords, phone and WeChat
 * binding, the user centre and the profile (avatar, nickname lists, English levels).
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.Period;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import standin.StandInServer.Call;
import standin.StandInServer.Raw;
import standin.StandInServer.Refusal;

class AccountEndpoints {

    private static final SecureRandom RANDOM = new SecureRandom();

    static void register(StandInServer server) {
        // Password-update tokens from /client/userAuth, and uploaded avatars by their key.
        Map<String, JsonObject> passwordTokens = new HashMap<>();
        Map<String, byte[]> uploads = new HashMap<>();
        WeChatSignIn.register(server);

        // The licence server for the device serial number: it always refuses (unknown terminal).
        server.route("/client/dmai/serialNoAuth", call -> {
            throw new Refusal("404", "非法终端");
        });

        server.route("/client/login", call -> {
            if (!"2".equals(call.param("type"))) {
                throw new Refusal("400", "不支持的登录方式");
            }
            JsonObject account = server.find("accounts", "mobile", call.required("mobile"));
            if (account == null || !passwordMd5(account).equals(call.param("password"))) {
                throw new Refusal("401", "手机号或密码错误");
            }
            return loginModel(server, account);
        });

        server.route("/client/sms/sendCode", call -> {
            String mobile = call.required("mobile");
            if (!mobile.matches("^1\\d{10}$")) {
                throw new Refusal("400", "手机号格式不正确");
            }
            String code = String.format("%06d", RANDOM.nextInt(1000000));
            String smsType = call.required("smsType");
            server.smsCodes.put(mobile + "/" + smsType, code);
            server.log("SMS code for " + mobile + " (type " + smsType + "): " + code);
            boolean known = server.find("accounts", "mobile", mobile) != null;
            JsonObject data = new JsonObject();
            data.addProperty("toRegister", known ? 0 : 1);
            data.addProperty("toLogin", known ? 1 : 0);
            return data;
        });

        server.route("/client/userAuth", call -> {
            JsonObject account = server.find("accounts", "mobile", checkCode(server, call, "3"));
            if (account == null) {
                throw new Refusal("404", "该手机号未注册");
            }
            String token = UUID.randomUUID().toString();
            passwordTokens.put(token, account);
            JsonObject data = new JsonObject();
            data.addProperty("token", token);
            return data;
        });

        server.route("/client/user/updatePassword", call -> {
            JsonObject account = passwordTokens.remove(call.required("token"));
            if (account == null) {
                throw new Refusal("401", "验证已失效，请重新获取验证码");
            }
            account.addProperty("passwordMd5", call.required("password"));
            return null;
        });

        // A visitor binds a phone number (mobileSn names the device); an unknown number is registered.
        server.route("/client/codeAuth", call -> {
            String mobileSn = call.header("mobileSn");
            if (mobileSn == null || mobileSn.isEmpty()) {
                throw new Refusal("400", "缺少设备号");
            }
            JsonObject account = accountFor(server, checkCode(server, call, "1"));
            account.addProperty("mobileSn", mobileSn);
            return loginModel(server, account);
        });

        server.route("/client/weChatAuth", call -> {
            String openId = call.required("openId");
            JsonObject account = accountFor(server, checkCode(server, call, "1"));
            account.addProperty("openId", openId);
            account.addProperty("wxBind", true);
            return loginModel(server, account);
        });

        server.route("/client/user/wxBind", call -> {
            JsonObject account = call.user();
            if (!"2".equals(call.param("type"))) {
                throw new Refusal("400", "不支持的操作");
            }
            account.addProperty("openId", "");
            account.addProperty("wxBind", false);
            return null;
        });

        server.route("/client/user/center", call -> personInfo(call.user()));

        server.route("/client/user/updateUser", call -> {
            JsonObject account = call.user();
            if (call.param("nickName") == null || call.param("nickName").trim().isEmpty()) {
                throw new Refusal("400", "昵称不能为空");
            }
            JsonObject level = server.find("levels", "id", call.required("levelId"));
            if (level == null) {
                throw new Refusal("400", "英语基础不存在");
            }
            for (String key : new String[]{"nickName", "birthday", "levelId", "province", "city", "area"}) {
                account.addProperty(key, call.required(key).trim());
            }
            account.addProperty("sex", call.intParam("sex", 0));
            account.addProperty("levelTitle", level.get("title").getAsString());
            account.addProperty("age", Period.between(LocalDate.parse(call.param("birthday")), LocalDate.now()).getYears());
            JsonObject data = new JsonObject();
            data.addProperty("lessonId", account.get("recommendLessonId").getAsInt());
            return data;
        });

        // The avatar is kept by the server and served at its own address.
        server.route("/client/upload/user/headImg", call -> {
            JsonObject account = call.user();
            byte[] image = call.files.get("img");
            if (image == null || image.length == 0) {
                throw new Refusal("400", "缺少图片");
            }
            String ossKey = "head/" + account.get("userId").getAsString() + "/" + UUID.randomUUID() + ".jpg";
            uploads.put(ossKey, image);
            server.route("/" + ossKey, file -> new Raw(image, "image/jpeg"));
            JsonObject data = new JsonObject();
            data.addProperty("ossKey", ossKey);
            data.addProperty("picUrl", server.url() + ossKey);
            return data;
        });

        server.route("/client/user/userPic", call -> {
            JsonObject account = call.user();
            String ossKey = call.required("ossKey");
            if (!uploads.containsKey(ossKey)) {
                throw new Refusal("404", "图片不存在");
            }
            account.addProperty("picUrl", server.url() + ossKey);
            return server.url() + ossKey;
        });

        server.route("/client/user/listLevel", call -> server.list("levels"));

        // Popular nicknames of one sex, page by page; past the last page it starts again.
        server.route("/client/user/getNickNames", call -> {
            JsonArray names = new JsonArray();
            for (JsonElement name : server.list("nickNames")) {
                if (name.getAsJsonObject().get("sex").getAsString().equals(call.param("sex"))) {
                    names.add(name);
                }
            }
            int rows = Math.max(1, call.intParam("rows", 6));
            int pages = Math.max(1, (names.size() + rows - 1) / rows);
            int from = (Math.max(1, call.intParam("page", 1)) - 1) % pages * rows;
            JsonArray page = new JsonArray();
            for (int i = from; i < Math.min(from + rows, names.size()); i++) {
                page.add(names.get(i));
            }
            JsonObject data = new JsonObject();
            data.addProperty("total", names.size());
            data.add("nickNameList", page);
            return data;
        });
    }

    /** The mobile of the request, once its code matches the last one sent for smsType; the code is used up. */
    private static String checkCode(StandInServer server, Call call, String smsType) throws Refusal {
        String key = call.required("mobile") + "/" + smsType;
        if (!call.required("code").equals(server.smsCodes.get(key))) {
            throw new Refusal("400", "验证码错误");
        }
        server.smsCodes.remove(key);
        return call.param("mobile");
    }

    private static String passwordMd5(JsonObject account) {
        return account.has("passwordMd5") ? account.get("passwordMd5").getAsString()
                : StandInServer.md5(account.get("password").getAsString());
    }

    /** The account of the mobile; an unknown mobile gets a new account with an empty profile. */
    private static JsonObject accountFor(StandInServer server, String mobile) {
        JsonObject account = server.find("accounts", "mobile", mobile);
        if (account == null) {
            account = new JsonObject();
            account.addProperty("userId", 1001 + server.list("accounts").size());
            account.addProperty("mobile", mobile);
            for (String key : new String[]{"password", "nickName", "birthday", "picUrl", "levelId", "levelTitle",
                    "province", "city", "area", "openId"}) {
                account.addProperty(key, "");
            }
            for (String key : new String[]{"sex", "age", "balance", "reward", "studyDays", "achmAmount"}) {
                account.addProperty(key, 0);
            }
            for (String key : new String[]{"achmAvailable", "wxBind", "paid"}) {
                account.addProperty(key, false);
            }
            account.addProperty("source", "app");
            account.addProperty("recommendGroupId", 7);
            account.addProperty("recommendLessonId", 101);
            server.list("accounts").add(account);
        }
        return account;
    }

    /** A new token for the account, in the shape of the app's LoginModel. */
    static JsonObject loginModel(StandInServer server, JsonObject account) {
        JsonObject model = new JsonObject();
        model.addProperty("authToken", server.issueToken(account));
        model.addProperty("tokenType", account.has("tokenType") ? account.get("tokenType").getAsInt() : 99);
        for (String key : new String[]{"userId", "nickName", "picUrl", "mobile", "sex", "source", "wxBind",
                "paid", "recommendGroupId", "recommendLessonId"}) {
            model.add(key, account.get(key));
        }
        // An account without a nickname has an empty profile, which the app completes first.
        model.addProperty("toUpdateUser", account.get("nickName").getAsString().isEmpty() ? 1 : 0);
        return model;
    }

    /** The account's profile, in the shape of the app's PersonInfoModel. */
    static JsonObject personInfo(JsonObject account) {
        JsonObject info = new JsonObject();
        for (String key : new String[]{"picUrl", "nickName", "sex", "reward", "balance", "birthday", "source",
                "levelId", "levelTitle", "province", "area", "city", "wxBind", "paid", "achmAvailable", "age",
                "studyDays", "achmAmount"}) {
            info.add(key, account.get(key));
        }
        return info;
    }
}
