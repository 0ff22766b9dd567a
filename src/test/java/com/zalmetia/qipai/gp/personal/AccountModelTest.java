package com.zalmetia.qipai.gp.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.zalmetia.qipai.gp.base.OnHttpCallBack;
import com.zalmetia.qipai.gp.base.ResponseData;
import com.zalmetia.qipai.gp.personal.model.BankModel;
import com.zalmetia.qipai.gp.personal.model.ShareDoubleModel;
import com.zalmetia.qipai.gp.personal.model.WalletModel;
import com.zalmetia.qipai.gp.personal.model.entity.BankCardsReturnData;
import com.zalmetia.qipai.gp.personal.model.entity.BindUNameReturnData;
import com.zalmetia.qipai.gp.personal.model.entity.RechargeDetailsReturnData;
import com.zalmetia.qipai.gp.personal.model.entity.TransferCapitalReturnData;
import com.zalmetia.qipai.gp.personal.model.entity.WithdrawablsDetailsReturnData;
import com.zalmetia.qipai.gp.personal.model.entity.WithdrawalApplyResultReturnData;
import com.zalmetia.qipai.gp.testing.ShopServerRule;
import com.zalmetia.qipai.gp.utils.MD5Util;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.function.Consumer;

import shopserver.State;

/** The account jobs through the app's own models against the backend stand-in (P11, P12, F3). */
@RunWith(RobolectricTestRunner.class)
public class AccountModelTest {
    private static final String PHONE = "13800000001";

    @Rule
    public ShopServerRule rule = new ShopServerRule();
    private State.User user;
    private String token;

    @Before
    public void logIn() {
        user = rule.server.state.register(PHONE, MD5Util.MD5("123456"));
        token = rule.server.state.login(user);
    }

    /** Runs a model call and waits for its answer: the result, or the failure text. */
    static <T> Object answer(Consumer<OnHttpCallBack<T>> call) {
        final Object[] out = new Object[1];
        call.accept(new OnHttpCallBack<T>() {
            @Override
            public void onSuccessful(T result, int reqType) {
                out[0] = result;
            }

            @Override
            public void onFaild(String msg) {
                out[0] = msg;
            }
        });
        ShopServerRule.waitFor(() -> out[0] != null);
        return out[0];
    }

    static <T> T ok(Class<T> type, Consumer<OnHttpCallBack<T>> call) {
        Object out = answer(call);
        assertTrue(String.valueOf(out), type.isInstance(out));
        return type.cast(out);
    }

    static <T> String fail(Class<T> type, Consumer<OnHttpCallBack<T>> call) {
        return (String) answer(call);
    }

    private static String sign(long time, String value) {
        return MD5Util.MD5(time + value + "abcdefg").toUpperCase();
    }

    private List<BankCardsReturnData.DataBean.ListBean> cards(BankModel bank) {
        return ok(BankCardsReturnData.class, cb -> bank.bankCards(token, 1, cb)).getData().getList();
    }

    @Test
    public void bindBankCardsWithSmsSetDefaultAndUnbind_P11() {
        BankModel bank = new BankModel();
        long t = System.currentTimeMillis();
        ok(ResponseData.class, cb -> bank.bindBCardSendSMS(PHONE, cb));
        assertTrue(fail(BindUNameReturnData.class, cb -> bank.getBindUName(PHONE, token, "x", "" + t, sign(t, PHONE), cb)).contains("403"));
        String code = rule.server.smsCode(PHONE);
        assertTrue(fail(BindUNameReturnData.class, cb -> bank.getBindUName(PHONE, token, code, "" + t, sign(t, PHONE), cb)).contains("400"));
        String id = "11010119900101123X";
        for (String no : new String[]{"6222020000001234", "6222020000005678"}) {
            ok(ResponseData.class, cb -> bank.bindBankCard(token, "张三", no, id, "招商银行", "南山支行", "", "" + t, sign(t, id), cb));
        }
        assertTrue(fail(ResponseData.class, cb -> bank.bindBankCard(token, "张三", "6222020000005678", id, "招商银行", "南山支行", "",
                "" + t, sign(t, id), cb)).contains("453"));
        List<BankCardsReturnData.DataBean.ListBean> cards = cards(bank);
        assertEquals(2, cards.size());
        assertEquals("1 0", cards.get(0).getIs_default() + " " + cards.get(1).getIs_default());
        assertEquals("张三", cards.get(1).getCardholder());

        String second = "" + cards.get(1).getId();
        ok(ResponseData.class, cb -> bank.defaultCard(token, second, "" + t, sign(t, token.toUpperCase()), cb));
        cards = cards(bank);
        assertEquals("0 1", cards.get(0).getIs_default() + " " + cards.get(1).getIs_default());

        ok(ResponseData.class, cb -> bank.bindBCardSendSMS(PHONE, cb));
        String unbind = rule.server.smsCode(PHONE);
        ok(ResponseData.class, cb -> bank.cancelBoundCard(token, second, unbind, PHONE, "" + t, MD5Util.MD5(t + PHONE + "abcdefg"), cb));
        cards = cards(bank);
        assertEquals(1, cards.size());
        assertEquals("6222020000001234 1", cards.get(0).getBank_no() + " " + cards.get(0).getIs_default());
    }

    @Test
    public void earningsToBalanceAndWithdrawalWithItsRecord_P12() {
        BankModel bank = new BankModel();
        user.profit = 100;
        JsonObject card = new JsonObject();
        card.addProperty("id", 7);
        card.addProperty("bank_no", "6222020000001234");
        card.addProperty("bank_account", "招商银行");
        user.list("bankcards").add(card);

        assertEquals("1", ok(TransferCapitalReturnData.class, cb -> bank.transferCapital(token, "150", cb)).getData().getError_code());
        assertEquals("0", ok(TransferCapitalReturnData.class, cb -> bank.transferCapital(token, "30", cb)).getData().getError_code());
        assertEquals("30.0 70.0", user.capital + " " + user.profit);

        assertEquals(1, ok(WithdrawalApplyResultReturnData.class, cb -> bank.apply(token, "7", "招商银行", "南山支行", "", "深圳市", "20", 0, cb))
                .getData().getError_code());
        assertEquals(0, ok(WithdrawalApplyResultReturnData.class, cb -> bank.apply(token, "7", "招商银行", "南山支行", "广东省", "深圳市", "20", 0, cb))
                .getData().getError_code());
        assertEquals(50.0, user.profit, 0);

        List<WithdrawablsDetailsReturnData.DataBean.ListBean> list =
                ok(WithdrawablsDetailsReturnData.class, cb -> bank.withdrawalList(token, 1, cb)).getData().getList();
        assertEquals(2, list.size());
        assertEquals("0 1 1234 20.0", list.get(0).getApply_type() + " " + list.get(0).getState() + " "
                + list.get(0).getBank_no().substring(12) + " " + list.get(0).getWithdrawal_price());
        assertEquals("1 4", list.get(1).getApply_type() + " " + list.get(1).getState());

        RechargeDetailsReturnData.DataBean.ListBean record = ok(RechargeDetailsReturnData.class,
                cb -> new WalletModel().rechargeDetails(token, 1, cb)).getData().getList().get(0);
        assertEquals("30.0 1 8", record.getPayPrice() + " " + record.getCategory() + " " + record.getPayType());
    }

    @Test
    public void sharingDoublesTheLastGameRewardOnce_F3() {
        user.coinVirtual = 10;
        user.gameReward = 5;
        ShareDoubleModel share = new ShareDoubleModel();
        ok(ResponseData.class, cb -> share.shareDoubleCoin(token, cb));
        assertEquals(15.0, user.coinVirtual, 0);
        assertTrue(fail(ResponseData.class, cb -> share.shareDoubleCoin(token, cb)).contains("400"));
        assertEquals(15.0, user.coinVirtual, 0);
    }
}
