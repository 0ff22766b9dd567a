package shopserver;

final class OrderArea {
    private OrderArea() {
    }

    static void register(ShopServer s) {
    }
}
