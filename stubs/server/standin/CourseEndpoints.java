/*
 * Stand-in server: the course tab, lesson lists, the course introduction and the lesson map.
 */
package standin;

class CourseEndpoints {

    static void register(StandInServer server) {
    }
}
