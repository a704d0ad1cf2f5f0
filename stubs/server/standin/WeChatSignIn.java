/*
 * Stand-in for WeChat's sign-in service (its OAuth server can't be had). WeChat, played by a test,
 * asks it for an authorization code once its user agrees (authorize); the app turns the code into
 * the user's openId at sns/oauth2/access_token, answered in WeChat's bare JSON. A code works once.
 */
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.UUID;

public class WeChatSignIn {

    static void register(StandInServer server) {
        server.state.add("wechatCodes", new JsonObject());
        server.route("/sns/oauth2/access_token", call -> {
            JsonElement openId = call.param("code") == null ? null
                    : server.state.getAsJsonObject("wechatCodes").remove(call.param("code"));
            JsonObject answer = new JsonObject();
            if (openId == null || call.param("appid") == null || call.param("secret") == null
                    || !"authorization_code".equals(call.param("grant_type"))) {
                answer.addProperty("errcode", 40029);
                answer.addProperty("errmsg", "invalid code");
            } else {
                answer.addProperty("access_token", UUID.randomUUID().toString());
                answer.addProperty("expires_in", 7200);
                answer.addProperty("refresh_token", UUID.randomUUID().toString());
                answer.addProperty("openid", openId.getAsString());
                answer.addProperty("scope", "snsapi_userinfo");
            }
            return StandInServer.Raw.json(answer);
        });
    }

    /** The code that WeChat hands the app when its user openId agrees to sign in. */
    public static String authorize(StandInServer server, String openId) {
        String code = UUID.randomUUID().toString().replace("-", "");
        server.state.getAsJsonObject("wechatCodes").addProperty(code, openId);
        return code;
    }
}
