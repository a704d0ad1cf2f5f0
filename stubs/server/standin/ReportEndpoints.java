/*
 * Stand-in server: lesson reports, growth reports and learning records.
 */
package standin;

class ReportEndpoints {

    static void register(StandInServer server) {
    }
}
