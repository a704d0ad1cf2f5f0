/*
 * Stand-in server: the lesson class: resources, script, downloads, scores and report sync.
 */
package standin;

class LessonEndpoints {

    static void register(StandInServer server) {
    }
}
