/*
 * Runs the attribution tab against a local HttpServer that answers /phonearea.php with the status
 * and body set by each test. The server counts requests and records the last query string. setUp
 * points the client at the server through a system property, and tearDown stops the server and
 * clears the property. Fragment tests click the query button through MainActivity and then poll
 * the main looper, because results arrive from the fragment's worker thread. clientNormalizesNames
 * calls the client directly to check the name normalisation.
 */
package com.zalbelio.huafei;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AttributionFragmentTest {
    private HttpServer server;
    private final AtomicInteger requests = new AtomicInteger();
    /**
     * volatile because the test thread writes status and body, the server's handler thread reads
     * them, and lastQuery goes the other way.
     */
    private volatile String lastQuery;
    private volatile int status = 200;
    private volatile String body;

    @Before
    public void startServer() throws IOException {
        // Port 0 lets the OS pick a free port. The real port is read back for the base URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/phonearea.php", exchange -> {
            requests.incrementAndGet();
            lastQuery = exchange.getRequestURI().getQuery();
            // body must be set before any request arrives, because a null body would make the
            // handler throw.
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            // For the empty 503 body the length is 0, which HttpServer treats as a chunked
            // response with no data.
            exchange.sendResponseHeaders(status, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        // The test relies on the client building its request URL from this property, so lookups
        // reach the local server.
        System.setProperty(PhoneAttributionClient.BASE_URL_PROPERTY,
                "http://127.0.0.1:" + server.getAddress().getPort());
    }

    @After
    public void stopServer() {
        server.stop(0);
        // Cleared so later tests do not inherit a base URL that points at a stopped server.
        System.clearProperty(PhoneAttributionClient.BASE_URL_PROPERTY);
    }

    @Test
    public void queryShowsNormalizedResult() {
        // The raw names have no suffixes. The expected values below show the client adding 省, 市
        // and 中国.
        body = answer("广东", "深圳", "移动");
        Activity activity = query(null, "13800138000");
        View card = activity.findViewById(R.id.resultCard);
        await(() -> card.getVisibility() == View.VISIBLE);
        assertEquals("number=13800138000", lastQuery);
        assertEquals("13800138000", text(activity, R.id.resultPhoneValue));
        assertEquals("广东省", text(activity, R.id.resultProvinceValue));
        assertEquals("深圳市", text(activity, R.id.resultCityValue));
        assertEquals("中国移动", text(activity, R.id.resultOperatorValue));
    }

    @Test
    public void failedLookupsShowTheirMessage() {
        status = 503;
        body = "";
        Activity activity = query(null, "13800138000");
        // A non-200 status produces a message that ends with the status code.
        await(() -> "归属地服务不可用：503".equals(ShadowToast.getTextOfLatestToast()));
        status = 200;
        // HTTP 200 with a non-zero code is still a failure, and it has its own message.
        body = "{\"code\":1}";
        query(activity, "13800138000");
        await(() -> "归属地服务返回异常。".equals(ShadowToast.getTextOfLatestToast()));
        // Both failures reached the server. The card stays hidden because showResult never ran.
        assertEquals(2, requests.get());
        assertEquals(View.GONE, activity.findViewById(R.id.resultCard).getVisibility());
    }

    @Test
    public void emptyNumberSendsNothing() throws InterruptedException {
        // Whitespace is trimmed to empty, so the toast appears right away without any network
        // call.
        query(null, "  ");
        assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());
        // Gives a wrongly started thread time to reach the server before the count is checked.
        Thread.sleep(200);
        assertEquals(0, requests.get());
    }

    @Test
    public void clientNormalizesNames() throws IOException {
        // Cases: a municipality with an empty city takes the province name as city; an empty city
        // elsewhere becomes "--"; short regions gain their full names (广西 becomes 广西壮族自治区, 南宁
        // becomes 南宁市); city names that already end in 自治州 or 地区 are kept; short operators gain
        // 中国, while 中国移动 and 虚拟运营商 stay unchanged.
        assertResult("北京市", "北京市", "中国电信", "北京", "", "电信");
        assertResult("重庆市", "重庆市", "中国联通", "重庆市", "", "联通");
        assertResult("广东省", "--", "中国移动", "广东省", "", "中国移动");
        assertResult("广西壮族自治区", "南宁市", "虚拟运营商", "广西", "南宁", "虚拟运营商");
        assertResult("吉林省", "延边朝鲜族自治州", "中国联通", "吉林", "延边朝鲜族自治州", "联通");
        assertResult("黑龙江省", "大兴安岭地区", "中国电信", "黑龙江", "大兴安岭地区", "电信");
    }

    private void assertResult(String province, String city, String operator,
            String rawProvince, String rawCity, String rawOperator) throws IOException {
        body = answer(rawProvince, rawCity, rawOperator);
        // Called on the test thread, so the result is available without any looper polling.
        PhoneAttributionClient.Result result = PhoneAttributionClient.lookup("13800138000");
        assertEquals(province + "/" + city + "/" + operator,
                result.province + "/" + result.city + "/" + result.operator);
    }

    private static String answer(String province, String city, String sp) {
        return "{\"code\":0,\"data\":{\"province\":\"" + province + "\",\"city\":\"" + city
                + "\",\"sp\":\"" + sp + "\"}}";
    }

    private static Activity query(Activity activity, String phone) {
        if (activity == null) {
            // Tab index 2 of MainActivity is the one that holds phoneInput and queryButton.
            activity = Robolectric.buildActivity(MainActivity.class,
                    MainActivity.createIntent(RuntimeEnvironment.getApplication(), 2)).setup().get();
        }
        ((EditText) activity.findViewById(R.id.phoneInput)).setText(phone);
        activity.findViewById(R.id.queryButton).performClick();
        // Runs the click's main-thread work, such as the empty-number toast. The lookup result is
        // posted later from the worker thread, hence await.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static void await(BooleanSupplier done) {
        // Polls up to 200 times at 25 ms, about 5 s. Each round idles the main looper so that
        // updates posted by deliver get to run.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
        // A final check, so a timeout fails with the condition's last state.
        assertEquals(true, done.getAsBoolean());
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
