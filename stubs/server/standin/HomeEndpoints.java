/*
 * Stand-in server: the main screen, the home tab and the package page.
 */
package standin;

class HomeEndpoints {

    static void register(StandInServer server) {
    }
}
