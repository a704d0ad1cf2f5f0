/*
 * Stand-in server: settings and the device check. /client/download/video/speed answers the
 * address of a test file that this server generates; "speedTest" in the state sets its size and
 * the rate it is sent at (0: as fast as the connection goes), as a slower network would.
 */
package standin;

import com.google.gson.JsonObject;

import java.util.Random;

class SettingEndpoints {

    static void register(StandInServer server) {
        server.route("/client/download/video/speed", call -> server.url() + "download/speedtest.mp4");

        server.route("/download/speedtest.mp4", call -> {
            JsonObject test = server.state.getAsJsonObject("speedTest");
            byte[] video = new byte[test.get("sizeKB").getAsInt() * 1024];
            new Random(video.length).nextBytes(video);
            return new StandInServer.Raw(video, "video/mp4").throttled(test.get("kbps").getAsInt());
        });
    }
}
