package shopserver;

final class LoginArea {
    private LoginArea() {
    }

    static void register(ShopServer s) {
    }
}
