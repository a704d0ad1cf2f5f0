/*
 * Stand-in server: the speech-scoring stream (the protocol of cn/talsatec/stream/UploadRunnable.java).
 */
package standin;

class ScoringEndpoints {

    static void register(StandInServer server) {
    }
}
