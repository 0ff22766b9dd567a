package shopserver;

final class MallArea {
    private MallArea() {
    }

    static void register(ShopServer s) {
    }
}
