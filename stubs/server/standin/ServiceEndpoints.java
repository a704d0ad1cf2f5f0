/*
 * Stand-in server: help, feedback, the invite poster, contact us and the extension songs.
 */
package standin;

class ServiceEndpoints {

    static void register(StandInServer server) {
    }
}
