/*
 * Stand-in server: the mine tab: coins, lesson hours, promotion codes, coupons, honors and the error book.
 */
package standin;

class MineEndpoints {

    static void register(StandInServer server) {
    }
}
