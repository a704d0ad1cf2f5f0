/*
 * Stand-in server: the device licence check, sign-in, SMS codes and the user centre.
 */
package standin;

import com.google.gson.JsonObject;

import java.security.SecureRandom;

import standin.StandInServer.Refusal;

class AccountEndpoints {

    private static final SecureRandom RANDOM = new SecureRandom();

    static void register(StandInServer server) {
        // The licence server for the device serial number: it always refuses (unknown terminal).
        server.route("/client/dmai/serialNoAuth", call -> {
            throw new Refusal("404", "非法终端");
        });

        server.route("/client/login", call -> {
            if (!"2".equals(call.param("type"))) {
                throw new Refusal("400", "不支持的登录方式");
            }
            JsonObject account = server.find("accounts", "mobile", call.required("mobile"));
            if (account == null || !StandInServer.md5(account.get("password").getAsString()).equals(call.param("password"))) {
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

        server.route("/client/user/center", call -> personInfo(call.user()));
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
