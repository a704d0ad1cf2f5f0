/*
 * Stand-in server: the mouth-shape words and picture-book reviews.
 */
package standin;

class ReviewEndpoints {

    static void register(StandInServer server) {
    }
}
