/*
 * Stand-in server: the speech-scoring stream (the protocol of cn/talsatec/stream/UploadRunnable.java).
 * A request with a requestId and no offset registers the sentence (word_name) and answers the
 * user_id; an empty sentence is not registered. Each following request carries 16 kHz mono 16-bit
 * PCM under that requestId, by offset and index; the last one has length -1 and is answered with
 * the result, an MddObject without err_code. The other patches are answered with err_code 3000
 * (received), 3002 (the score so far, in err_info, after each second of audio) or 3005 (stop: the
 * child spoke and has been silent for a second since); a patch of an unregistered requestId with
 * 4001. The score (0 to 10) comes from the audio itself: the speech span (from the first to the
 * last loud frame) is split evenly among the sentence's words, and a word scores by how much of
 * its part is voiced and how long it is voiced; silence scores 0. A scored recording is served as a
 * WAV file at static/recording/<requestId>.wav.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

class ScoringEndpoints {

    private static final int FRAME_BYTES = 640; // 20 ms
    private static final int FRAME_MS = 20;
    private static final double VOICED_RMS = 300;
    private static final int WORD_MS = 250;
    private static final int STOP_SILENCE_MS = 1000;
    private static final int BYTES_PER_SECOND = 32000;

    private static class Session {
        String sentence;
        String userId;
        final TreeMap<Integer, byte[]> patches = new TreeMap<>();
        int received;
        boolean stopAsked;
        boolean done;

        byte[] audio() {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            for (byte[] patch : patches.values()) {
                out.write(patch, 0, patch.length);
            }
            return out.toByteArray();
        }
    }

    static void register(StandInServer server) {
        Map<String, Session> sessions = new HashMap<>();
        server.route("/mdd/chunk", call -> {
            String requestId = call.header("requestId");
            if (call.header("offset") == null) {
                String sentence = call.header("word_name");
                if (sentence == null || sentence.trim().isEmpty()) {
                    return answer(4000, "no text to score");
                }
                Session session = new Session();
                session.sentence = sentence.trim();
                session.userId = call.header("user_id");
                sessions.put(requestId, session);
                server.log("scoring " + requestId + ": \"" + session.sentence + "\"");
                return new StandInServer.Raw(String.valueOf(session.userId).getBytes(StandardCharsets.UTF_8), "text/plain");
            }
            Session session = sessions.get(requestId);
            if (session == null) {
                return answer(4001, "requestId not registered");
            }
            if (session.done) {
                return answer(3000, "already scored");
            }
            session.patches.put(Integer.parseInt(call.header("offset")), call.body);
            session.received++;
            JsonObject result = score(session.sentence, session.audio(), requestId, session.userId);
            if ("-1".equals(call.header("length"))) {
                session.done = true;
                // The recording, kept where the lesson report's rows point the child's voice button.
                byte[] recording = PreviewEndpoints.wav(session.audio());
                server.route("/static/recording/" + requestId + ".wav", played -> new StandInServer.Raw(recording, "audio/wav"));
                server.log("scored " + requestId + ": " + result.get("score").getAsString());
                return StandInServer.Raw.json(result);
            }
            if (!session.stopAsked && silentAfterSpeech(session.audio())) {
                session.stopAsked = true;
                return answer(3005, "speech ended");
            }
            if (session.received % 10 == 0) {
                return answer(3002, StandInServer.GSON.toJson(result));
            }
            return answer(3000, "received");
        });
    }

    private static StandInServer.Raw answer(int code, String info) {
        JsonObject answer = new JsonObject();
        answer.addProperty("err_code", code);
        answer.addProperty("err_info", info);
        return StandInServer.Raw.json(answer);
    }

    private static boolean[] voicedFrames(byte[] pcm) {
        boolean[] voiced = new boolean[pcm.length / FRAME_BYTES];
        for (int f = 0; f < voiced.length; f++) {
            double sum = 0;
            for (int i = f * FRAME_BYTES; i < (f + 1) * FRAME_BYTES; i += 2) {
                short sample = (short) ((pcm[i] & 0xff) | (pcm[i + 1] << 8));
                sum += sample * sample;
            }
            voiced[f] = Math.sqrt(sum / (FRAME_BYTES / 2)) >= VOICED_RMS;
        }
        return voiced;
    }

    private static boolean silentAfterSpeech(byte[] pcm) {
        boolean[] voiced = voicedFrames(pcm);
        int last = voiced.length - 1;
        while (last >= 0 && !voiced[last]) {
            last--;
        }
        return last >= 0 && (voiced.length - 1 - last) * FRAME_MS >= STOP_SILENCE_MS;
    }

    /** The result in the shape of the app's MddObject. */
    static JsonObject score(String sentence, byte[] pcm, String requestId, String userId) {
        boolean[] voiced = voicedFrames(pcm);
        int first = 0;
        while (first < voiced.length && !voiced[first]) {
            first++;
        }
        int last = voiced.length - 1;
        while (last >= first && !voiced[last]) {
            last--;
        }
        List<String> names = new ArrayList<>();
        for (String name : sentence.split("[^A-Za-z0-9']+")) {
            if (!name.isEmpty()) {
                names.add(name);
            }
        }
        int named = names.size();
        int span = last - first + 1;
        JsonArray words = new JsonArray();
        double total = 0;
        int voicedCount = 0;
        for (int index = 0; index < named; index++) {
            int from = first + span * index / named;
            int to = first + span * (index + 1) / named;
            int loud = 0;
            for (int f = from; f < to; f++) {
                if (voiced[f]) {
                    loud++;
                }
            }
            voicedCount += loud;
            double wordScore = to > from
                    ? 10.0 * loud / (to - from) * Math.min(1.0, loud * FRAME_MS / (double) WORD_MS) : 0;
            total += wordScore;
            JsonObject word = new JsonObject();
            word.addProperty("name", names.get(index));
            word.addProperty("score", oneDecimal(wordScore));
            word.addProperty("start", from * FRAME_MS);
            word.addProperty("end", to * FRAME_MS);
            words.add(word);
        }
        String score = oneDecimal(named == 0 ? 0 : total / named);
        JsonObject detail = new JsonObject();
        detail.addProperty("integrity", oneDecimal(named == 0 ? 0
                : 10 * Math.min(1.0, voicedCount * FRAME_MS / (double) (named * WORD_MS))));
        detail.addProperty("fluency", oneDecimal(span > 0 ? 10.0 * voicedCount / span : 0));
        detail.addProperty("overall", score);
        JsonObject utter = new JsonObject();
        utter.addProperty("utterance_id", requestId);
        utter.addProperty("ref_text", sentence);
        utter.addProperty("wave_length_time", pcm.length / (double) BYTES_PER_SECOND);
        JsonObject user = new JsonObject();
        user.addProperty("user_id", userId);
        JsonObject result = new JsonObject();
        result.addProperty("score", score);
        result.add("detail_score", detail);
        result.add("words", words);
        result.add("user", user);
        result.add("utter_info", utter);
        return result;
    }

    private static String oneDecimal(double value) {
        return String.format(Locale.ROOT, "%.1f", value);
    }
}
