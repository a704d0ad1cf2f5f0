/*
 * Stand-in server: the preview cards, the after-class games and the step finished page.
 */
package standin;

class PreviewEndpoints {

    static void register(StandInServer server) {
    }
}
