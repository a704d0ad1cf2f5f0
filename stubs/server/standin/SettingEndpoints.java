/*
 * Stand-in server: settings, the device check, information, about and privacy.
 */
package standin;

class SettingEndpoints {

    static void register(StandInServer server) {
    }
}
