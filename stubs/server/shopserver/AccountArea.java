package shopserver;

final class AccountArea {
    private AccountArea() {
    }

    static void register(ShopServer s) {
    }
}
