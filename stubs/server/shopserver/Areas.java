/*
 * The backend stand-in's areas: each registers the paths of one part of the app's API.
 */
package shopserver;

final class Areas {
    private Areas() {
    }

    static void register(ShopServer s) {
        LoginArea.register(s);
        MallArea.register(s);
        OrderArea.register(s);
        AccountArea.register(s);
    }
}
