/*
 * Stand-in server: the main screen, the home tab and the package page.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

class HomeEndpoints {

    static void register(StandInServer server) {
        server.route("/client/adv/home", call -> absolute(server, server.state.getAsJsonObject("homeAdvert"), "advUrl"));

        server.route("/client/act/listActivity", call -> {
            JsonArray named = new JsonArray();
            for (JsonElement element : server.list("homeActivities")) {
                JsonObject group = element.getAsJsonObject().deepCopy();
                JsonArray ads = new JsonArray();
                for (JsonElement ad : group.getAsJsonArray("activityRspList")) {
                    ads.add(absolute(server, ad.getAsJsonObject(), "h5Url"));
                }
                group.add("activityRspList", ads);
                named.add(group);
            }
            return named;
        });

        // The whole shop on one page; each package's detail page is served under this server.
        server.route("/client/auth/package/packagePageList", call -> {
            JsonArray datas = new JsonArray();
            for (JsonElement element : server.list("homePackages")) {
                JsonObject pack = element.getAsJsonObject().deepCopy();
                pack.addProperty("detailUrlNoToken", server.url() + pack.remove("detailPath").getAsString());
                datas.add(pack);
            }
            JsonObject page = new JsonObject();
            page.addProperty("total", datas.size());
            page.addProperty("pages", 1);
            page.add("datas", datas);
            return page;
        });

        // isUpdate: 0 up to date, 1 a newer version, 2 older than the lowest version still served.
        server.route("/client/version/get", call -> {
            JsonObject release = server.state.getAsJsonObject("appRelease");
            String version = call.required("version");
            String newest = release.get("newVersion").getAsString();
            int isUpdate = compare(version, newest) >= 0 ? 0
                    : compare(version, release.get("minVersion").getAsString()) < 0 ? 2 : 1;
            JsonObject update = new JsonObject();
            update.addProperty("currVersion", version);
            update.addProperty("newVersion", newest);
            update.addProperty("isUpdate", isUpdate);
            update.addProperty("versionDescr", release.get("versionDescr").getAsString());
            return update;
        });

        server.route("/client/sys/batchGetSysConfig", call -> {
            JsonObject config = server.state.getAsJsonObject("sysConfig");
            JsonArray list = new JsonArray();
            for (String key : call.required("configKey").split(",")) {
                if (config.has(key.trim())) {
                    JsonObject entry = new JsonObject();
                    entry.addProperty("key", key.trim());
                    entry.addProperty("keyVal", config.get(key.trim()).getAsString());
                    list.add(entry);
                }
            }
            return list;
        });

        // Names grouped by first letter; a client that already holds the current updateKey gets none.
        server.route("/client/user/listNickName", call -> {
            String updateKey = server.state.get("nickNamesUpdateKey").getAsString();
            String prefix = call.param("prefix") == null ? "" : call.param("prefix").toLowerCase();
            String sex = call.param("sex") == null ? "" : call.param("sex");
            Map<String, JsonArray> groups = new LinkedHashMap<>();
            if (!updateKey.equals(call.param("updateKey"))) {
                for (JsonElement element : server.list("nickNames")) {
                    JsonObject name = element.getAsJsonObject().deepCopy();
                    String nickName = name.get("nickName").getAsString();
                    if (nickName.toLowerCase().startsWith(prefix)
                            && (sex.isEmpty() || sex.equals(name.get("sex").getAsString()))) {
                        String groupId = nickName.substring(0, 1).toUpperCase();
                        name.addProperty("groupId", groupId);
                        groups.computeIfAbsent(groupId, k -> new JsonArray()).add(name);
                    }
                }
            }
            JsonArray result = new JsonArray();
            groups.forEach((groupId, names) -> {
                JsonObject group = new JsonObject();
                group.addProperty("groupId", groupId);
                group.add("nickNameRspList", names);
                result.add(group);
            });
            JsonObject model = new JsonObject();
            model.addProperty("updateKey", updateKey);
            model.add("result", result);
            return model;
        });
    }

    /** A copy of the object whose field, a path under this server, is made a full address. */
    private static JsonObject absolute(StandInServer server, JsonObject object, String field) {
        JsonObject copy = object.deepCopy();
        copy.addProperty(field, server.url() + copy.get(field).getAsString());
        return copy;
    }

    /** Compares dotted version names number by number: "1.5.2" is older than "1.10.0". */
    private static int compare(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(i < x.length ? Integer.parseInt(x[i]) : 0, i < y.length ? Integer.parseInt(y[i]) : 0);
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }
}
