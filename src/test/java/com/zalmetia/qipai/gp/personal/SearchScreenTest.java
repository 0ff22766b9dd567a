/*
 * Tests the goods search screen. Enter submits the typed term and the screen loads a results page
 * in its WebView. The test downloads that page itself, finds links by their href, and passes them
 * to Ui.hook. In these tests, hook returning true comes with a native screen being started. The
 * first test covers a customer, the hot-word link and the history kept when the screen is opened
 * again. The second starts the screen with the shopkeeper extra, which adds location=store, keeps
 * the results to platform goods and marks opened goods for the shop.
 */
package com.zalmetia.qipai.gp.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.EditText;

import com.zalmetia.qipai.gp.R;
import com.zalmetia.qipai.gp.personal.activity.search.SearchActivity;
import com.zalmetia.qipai.gp.shoppmall.activity.CategoryActivity;
import com.zalmetia.qipai.gp.shoppmall.activity.GoodsDetailsActivity;
import com.zalmetia.qipai.gp.testing.ShopServerRule;
import com.zalmetia.qipai.gp.testing.Ui;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** P14: searching goods keeps the history in the local database; the result page lists goods and hot words. */
@RunWith(RobolectricTestRunner.class)
public class SearchScreenTest {
    @Rule
    public ShopServerRule rule = new ShopServerRule();

    private static WebView web(SearchActivity search) {
        return search.findViewById(R.id.search_web);
    }

    /** Types the text and presses Enter, then returns the page the screen loads (null if none). */
    private static String search(SearchActivity search, String text) {
        EditText input = search.findViewById(R.id.et_input_search);
        input.setText(text);
        // Only the key-down of Enter is sent. getLastLoadedUrl returns the last URL ever loaded,
        // so a blank term gives null only while nothing has loaded yet.
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        return shadowOf(web(search)).getLastLoadedUrl();
    }

    /** The absolute address of the first link on the page whose href contains the text. */
    private static String link(String pageUrl, String page, String part) throws Exception {
        // Only hrefs in double quotes are captured; the first that contains the part wins. It is
        // resolved against the page URL so relative links become absolute. If nothing matches, the
        // whole page goes into the failure message.
        Matcher m = Pattern.compile("href=\"([^\"]*)\"").matcher(page);
        while (m.find()) {
            if (m.group(1).contains(part)) {
                return new URL(new URL(pageUrl), m.group(1)).toString();
            }
        }
        throw new AssertionError(part + " not linked in " + page);
    }

    @Test
    public void searchKeepsHistoryListsGoodsAndHotWords_P14() throws Exception {
        Ui.signIn(rule, "13800000141", 1, 1);
        SearchActivity search = Ui.start(SearchActivity.class);
        assertTrue(Ui.texts(search).contains("热门搜索"));

        // The blank check must come before any real search, because of how getLastLoadedUrl
        // behaves.
        assertNull(search(search, "  "));
        String url = search(search, "面膜");
        // The term is URL-encoded and followed directly by &location=.
        assertTrue(url, url.contains("searchTxt=" + Uri.encode("面膜") + "&location="));
        String page = Ui.fetch(url);
        // Results are filtered by the term: the mask is listed and the lipstick is not.
        assertTrue(page, page.contains("雪颜补水面膜") && !page.contains("花漾丝绒口红"));

        // A goods link must be taken over by the app and open the goods screen with code G101.
        assertTrue(Ui.hook(web(search), link(url, page, "goodsCode=")));
        Intent goods = Ui.next(search, GoodsDetailsActivity.class);
        assertEquals("G101", goods.getStringExtra("good_code"));

        String hot = link(url, page, "searchTxt=口红");
        // A hot-word link is not taken over and stays in the WebView as a new search, whose page
        // lists the lipstick.
        assertFalse(Ui.hook(web(search), hot));
        assertTrue(Ui.fetch(hot).contains("花漾丝绒口红"));

        // the next time the screen opens, the term waits in the history; tapping it searches again
        search.finish();
        SearchActivity again = Ui.start(SearchActivity.class);
        RecyclerView lately = again.findViewById(R.id.rv_lately_search);
        // The history holds exactly one entry. The blank term and the hot-word search add nothing.
        assertEquals("面膜\n", Ui.texts(lately));
        lately.getChildAt(0).findViewById(R.id.tv_search).performClick();
        assertTrue(shadowOf(web(again)).getLastLoadedUrl().contains("searchTxt=" + Uri.encode("面膜")));
    }

    @Test
    public void stockMallSearchKeepsToPlatformGoodsAndOpensThemForTheShop_P14() throws Exception {
        Ui.signIn(rule, "13800000142", 2, 1);
        // The extra's value is the same string as its key.
        Intent fromStock = new Intent(Ui.app(), SearchActivity.class).putExtra("IS_INTER_FROM_SHOPKEEPER", "IS_INTER_FROM_SHOPKEEPER");
        SearchActivity search = Ui.start(SearchActivity.class, fromStock);
        String url = search(search, "口红");
        assertTrue(url, url.endsWith("&location=store"));
        String page = Ui.fetch(url);
        // The lipstick exists for customers but not in the stock mall, so this search finds
        // nothing.
        assertTrue(page, page.contains("没有找到相关商品"));

        url = search(search, "热销");
        page = Ui.fetch(url);
        assertTrue(page, page.contains("雪颜补水面膜") && page.contains("花漾气垫粉底"));
        Ui.hook(web(search), link(url, page, "goodsCode=G105"));
        Intent goods = Ui.next(search);
        // The goods intent's target class is not checked here. It must carry code G105 and the
        // extra set to "Shopkeeper".
        assertEquals("G105 Shopkeeper", goods.getStringExtra("good_code") + " " + goods.getStringExtra("IS_INTER_FROM_SHOPKEEPER"));

        // The brand "more" link opens the category screen.
        assertTrue(Ui.hook(web(search), link(url, page, "brandMore")));
        Ui.next(search, CategoryActivity.class);
    }
}
