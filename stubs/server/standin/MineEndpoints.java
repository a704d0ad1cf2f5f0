/*
 * Stand-in server: the mine tab: coins, lesson hours, promotion codes, coupons, honors and the error book.
 * The coin and lesson-hour totals are the account's fields reward and balance; the histories,
 * codes, coupons and honors are kept in data/mine.json.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import standin.StandInServer.Refusal;

class MineEndpoints {

    static void register(StandInServer server) {
        server.route("/client/center/listReward", call -> {
            JsonObject account = call.user();
            JsonObject model = history(server, call, "rewardRecords", account);
            model.add("reward", account.get("reward"));
            return model;
        });

        server.route("/client/center/listBalance", call -> {
            JsonObject account = call.user();
            JsonObject model = history(server, call, "balanceRecords", account);
            model.add("balance", account.get("balance"));
            return model;
        });

        server.route("/client/user/promotionCode", call -> {
            JsonObject account = call.user();
            JsonObject code = server.find("promotionCodes", "code", call.required("code").trim());
            if (code == null) {
                throw new Refusal("400", "兑换码不存在，请检查后重新输入");
            }
            if (!code.get("usedBy").isJsonNull()) {
                throw new Refusal("400", "该兑换码已被使用");
            }
            code.add("usedBy", account.get("userId"));
            int hours = code.get("hours").getAsInt();
            account.addProperty("balance", account.get("balance").getAsInt() + hours);
            record(server, "balanceRecords", account, "兑换课时码", hours, 1);
            JsonObject lessonTime = new JsonObject();
            lessonTime.add("balance", account.get("balance"));
            return lessonTime;
        });

        server.route("/client/auth/coupon/userCouponPageList", call -> {
            JsonObject account = call.user();
            String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
            List<JsonElement> coupons = new ArrayList<>();
            for (JsonElement element : server.list("userCoupons")) {
                JsonObject owned = element.getAsJsonObject();
                if (!owned.get("userId").equals(account.get("userId"))) {
                    continue;
                }
                JsonObject coupon = server.find("coupons", "couponId", owned.get("couponId").getAsString()).deepCopy();
                String invalidDay = owned.get("invalidDay").getAsString();
                // 1 usable, 2 expired, 3 used (the states CouponView draws)
                int state = owned.get("used").getAsBoolean() ? 3 : invalidDay.compareTo(today) < 0 ? 2 : 1;
                if (state != 1 && "true".equals(call.param("available"))) {
                    continue;
                }
                coupon.add("userCouponId", owned.get("userCouponId"));
                coupon.addProperty("couponState", state);
                coupon.addProperty("invalidDay", invalidDay);
                coupon.addProperty("isPackageAvailable", state == 1);
                coupon.addProperty("packageUrl", server.url() + "h5/package/detail?packageId=" + coupon.get("packageId").getAsInt());
                coupons.add(coupon);
            }
            JsonObject page = new JsonObject();
            page.add("datas", page(coupons, call.intParam("page", 1), call.intParam("size", 10)));
            return page;
        });

        server.route("/client/auth/coupon/userExchange", call -> {
            JsonObject account = call.user();
            JsonObject code = server.find("couponCodes", "code", call.required("couponCode").trim());
            if (code == null) {
                throw new Refusal("400", "兑换码不存在");
            }
            if (!code.get("usedBy").isJsonNull()) {
                throw new Refusal("400", "该兑换码已被使用");
            }
            code.add("usedBy", account.get("userId"));
            JsonObject owned = new JsonObject();
            owned.addProperty("userCouponId", server.list("userCoupons").size() + 1);
            owned.add("userId", account.get("userId"));
            owned.add("couponId", code.get("couponId"));
            owned.addProperty("used", false);
            owned.addProperty("invalidDay", new SimpleDateFormat("yyyy-MM-dd").format(
                    new Date(System.currentTimeMillis() + code.get("days").getAsLong() * 86_400_000L)));
            server.list("userCoupons").add(owned);
            return new JsonObject();
        });

        server.route("/client/act/achm/index", call -> {
            JsonObject account = call.user();
            JsonArray groups = new JsonArray();
            int waiting = 0;
            for (JsonElement element : server.list("achmGroups")) {
                JsonObject group = element.getAsJsonObject().deepCopy();
                int available = 0;
                boolean reached = false;
                for (JsonObject achievement : achievements(server, account, group.get("id").getAsInt())) {
                    reached |= achievement.get("achmState").getAsInt() == 1;
                    available += achievement.get("achmState").getAsInt() == 1
                            && achievement.get("achmReceiveState").getAsInt() == 2 ? 1 : 0;
                }
                waiting += available;
                group.addProperty("available", available);
                group.addProperty("achmGroupState", reached ? 1 : 2);
                groups.add(group);
            }
            account.addProperty("achmAvailable", waiting > 0);
            JsonObject home = new JsonObject();
            home.add("userAchmAmount", account.get("achmAmount"));
            home.add("achmGroups", groups);
            return home;
        });

        server.route("/client/act/achm/listByUser", call -> {
            JsonObject account = call.user();
            JsonArray list = new JsonArray();
            achievements(server, account, Integer.parseInt(call.required("achmGroupId"))).forEach(list::add);
            JsonObject detail = new JsonObject();
            detail.add("achievements", list);
            return detail;
        });

        server.route("/client/act/achm/userGetAct", call -> {
            JsonObject account = call.user();
            JsonObject achievement = server.find("achievements", "id", call.required("achmId"));
            if (achievement == null) {
                throw new Refusal("400", "成就不存在");
            }
            for (JsonObject state : achievements(server, account, achievement.get("achmGroupId").getAsInt())) {
                if (state.get("id").equals(achievement.get("id"))) {
                    if (state.get("achmState").getAsInt() != 1) {
                        throw new Refusal("400", "成就未达成");
                    }
                    if (state.get("achmReceiveState").getAsInt() == 1) {
                        throw new Refusal("400", "奖励已领取");
                    }
                }
            }
            JsonObject claim = new JsonObject();
            claim.add("userId", account.get("userId"));
            claim.add("achmId", achievement.get("id"));
            server.list("achmClaims").add(claim);
            int reward = achievement.get("rewardAmount").getAsInt();
            account.addProperty("reward", account.get("reward").getAsInt() + reward);
            account.addProperty("achmAmount", account.get("achmAmount").getAsInt() + 1);
            record(server, "rewardRecords", account, "荣誉勋章奖励", reward, 1);
            return null;
        });
    }

    /** One page of the account's records under key, newest first, filtered by the type parameter. */
    private static JsonObject history(StandInServer server, StandInServer.Call call, String key, JsonObject account) {
        List<JsonElement> records = new ArrayList<>();
        for (JsonElement element : server.list(key)) {
            JsonObject record = element.getAsJsonObject();
            if (record.get("userId").equals(account.get("userId"))
                    && (call.param("type") == null || record.get("type").getAsString().equals(call.param("type")))) {
                records.add(record);
            }
        }
        records.sort((a, b) -> b.getAsJsonObject().get("createDate").getAsString()
                .compareTo(a.getAsJsonObject().get("createDate").getAsString()));
        JsonObject model = new JsonObject();
        model.add("nickName", account.get("nickName"));
        model.add("balanceList", page(records, call.intParam("pageNo", 1), call.intParam("pageSize", 15)));
        return model;
    }

    private static void record(StandInServer server, String key, JsonObject account, String title, int amount, int type) {
        JsonObject record = new JsonObject();
        record.add("userId", account.get("userId"));
        record.addProperty("title", title);
        record.addProperty("amount", amount);
        record.addProperty("type", type);
        record.addProperty("createDate", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        server.list(key).add(record);
    }

    /** The achievements of a group with the account's progress: achmState 1 reached, 2 not; achmReceiveState 1 claimed, 2 not. */
    private static List<JsonObject> achievements(StandInServer server, JsonObject account, int groupId) {
        JsonObject group = server.find("achmGroups", "id", String.valueOf(groupId));
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement element : server.list("achievements")) {
            JsonObject achievement = element.getAsJsonObject().deepCopy();
            if (achievement.get("achmGroupId").getAsInt() != groupId) {
                continue;
            }
            int current = account.get(achievement.get("measure").getAsString()).getAsInt();
            boolean claimed = false;
            for (JsonElement claim : server.list("achmClaims")) {
                claimed |= claim.getAsJsonObject().get("userId").equals(account.get("userId"))
                        && claim.getAsJsonObject().get("achmId").equals(achievement.get("id"));
            }
            achievement.addProperty("achmGroupName", group.get("name").getAsString());
            achievement.addProperty("currAmount", Math.min(current, achievement.get("achmAmount").getAsInt()));
            achievement.addProperty("achmState", current >= achievement.get("achmAmount").getAsInt() ? 1 : 2);
            achievement.addProperty("achmReceiveState", claimed ? 1 : 2);
            list.add(achievement);
        }
        return list;
    }

    /** Page pageNo (from 1) of pageSize items. */
    static JsonArray page(List<JsonElement> items, int pageNo, int pageSize) {
        JsonArray page = new JsonArray();
        for (int i = (pageNo - 1) * pageSize; i >= 0 && i < Math.min(items.size(), pageNo * pageSize); i++) {
            page.add(items.get(i));
        }
        return page;
    }
}
