/*
 * Checks that the install-referrer broadcast turns campaign mode on only for a campaign referrer,
 * and that home then fetches and stores the unlock-screen ad config. A local HttpServer answers
 * the client and config paths and records the last request to each. The app is pointed at that
 * server through the base-URL system property. Because the app's network work runs off the main
 * thread, the test waits on those records and on MMKV keys while idling the main looper.
 */
package alterel.android.optimizer.admob;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import alterel.android.optimizer.MainActivity;

import com.quickswipe.service.SwipeService;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.tencent.mmkv.MMKV;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The install referrer turns campaign mode on; home then fetches the unlock-screen ad config. */
@RunWith(RobolectricTestRunner.class)
public class CampaignTest {
  private final Application app = RuntimeEnvironment.getApplication();
  /** The config server on this machine: the last request to each path. */
  private final Map<String, String> requests = new ConcurrentHashMap<>();
  /**
   * Created in the test; stopServer stops it and clears the base-URL property, so later tests do
   * not reach this server.
   */
  private HttpServer server;

  @After
  public void stopServer() {
    System.clearProperty(UnlockScreenConfigManager.PROPERTY_BASE_URL);
    server.stop(0);
  }

  @Test
  public void campaignReferrerThenConfigFetchStoresTheUnlockAdSettings() throws Exception {
    // Port 0 lets the system choose a free port, read back below to build the base URL.
    server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    server.createContext("/api/app/client", exchange -> reply(exchange, "{\"result\":\"ok\"}"));
    // Only the unlockscreen entry carries settings: active, an interval of 30 and an activation
    // period of 24 hours.
    server.createContext("/api/app/config", exchange -> reply(exchange, "{\"result\":{\"ads\":[{\"ad_id\":\"banner\"},"
        + "{\"ad_id\":\"unlockscreen\",\"active\":true,\"interval\":30,\"activation_period\":24}]}}"));
    server.start();
    // The base URL ends in /api/app/, so the app's client and config requests land on the two
    // contexts above.
    System.setProperty(UnlockScreenConfigManager.PROPERTY_BASE_URL,
        "http://127.0.0.1:" + server.getAddress().getPort() + "/api/app/");

    // An organic install is no campaign.
    app.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER")
        .putExtra("referrer", "utm_source=google-play&utm_medium=organic"));
    // The client request shows the referrer was handled; an organic referrer must still leave
    // CAMPAIGN false.
    waitFor(() -> requests.containsKey("/api/app/client"));
    assertFalse(MMKV.defaultMMKV().decodeBool("CAMPAIGN", false));

    // Cleared so the next wait sees only the request made for the second referrer.
    requests.clear();
    app.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER")
        .putExtra("referrer", "utm_source%3Dads%26utm_medium%3Dcpc%26utm_campaign%3Dspring%26utm_content%3Dclient42"));
    waitFor(() -> requests.containsKey("/api/app/client"));
    assertTrue(MMKV.defaultMMKV().decodeBool("CAMPAIGN", false));
    assertTrue(requests.get("/api/app/client").contains("\"utm_content\":\"client42\""));

    // An install time never stored: the first active entry stores it and counts from it.
    MMKV.defaultMMKV().encode("APP_STARTED", true);
    // Campaign mode also starts and binds the swipe service: the host hands over its binder.
    shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, SwipeService.class),
        Robolectric.setupService(SwipeService.class).onBind(null));
    // Taken before setup, so the install time stored during it can be no earlier.
    long before = System.currentTimeMillis();
    Robolectric.buildActivity(MainActivity.class).setup();
    // KEY_ACTIVE_TIME becomes nonzero once the config reply has been stored, so the checks below
    // read settled values.
    waitFor(() -> MMKV.defaultMMKV().decodeLong(UnlockScreenConfigManager.KEY_ACTIVE_TIME, 0) != 0);
    // The config request's query carries the campaign's utm_content as client_id.
    assertEquals("app_id=YOUR_APP_ID&client_id=client42", requests.get("/api/app/config"));
    long installTime = MMKV.defaultMMKV().decodeLong("INSTALL_TIME", 0);
    assertTrue(installTime >= before);
    // activation_period 24 gives 24 × 3,600,000 = 86,400,000 ms after the install time.
    assertEquals(installTime + 24 * 3600_000L, MMKV.defaultMMKV().decodeLong(UnlockScreenConfigManager.KEY_ACTIVE_TIME, 0));
    assertTrue(MMKV.defaultMMKV().decodeBool(UnlockScreenConfigManager.KEY_ENABLE, false));
    assertEquals(30, MMKV.defaultMMKV().decodeInt(UnlockScreenConfigManager.KEY_INTERVAL, 0));
  }

  /**
   * Records a request's raw query, or its UTF-8 body when it has no query, under its path, then
   * answers 200 with the given JSON.
   */
  private void reply(HttpExchange exchange, String json) throws java.io.IOException {
    ByteArrayOutputStream body = new ByteArrayOutputStream();
    // The request body is read to its end before the reply is sent.
    try (InputStream in = exchange.getRequestBody()) {
      for (int b; (b = in.read()) != -1; ) {
        body.write(b);
      }
    }
    String query = exchange.getRequestURI().getRawQuery();
    requests.put(exchange.getRequestURI().getPath(), query != null ? query : body.toString("UTF-8"));
    byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
    exchange.getResponseHeaders().set("Content-Type", "application/json");
    // The length sent is that of the UTF-8 bytes, not of the string, so the fixed-length reply is
    // read exactly.
    exchange.sendResponseHeaders(200, bytes.length);
    try (OutputStream out = exchange.getResponseBody()) {
      out.write(bytes);
    }
  }

  /**
   * Polls every 20 ms for up to 10,000 ms, idling the main looper each round so results posted
   * from other threads are handled.
   */
  private static void waitFor(BooleanSupplier done) throws InterruptedException {
    for (long end = System.currentTimeMillis() + 10_000; !done.getAsBoolean(); Thread.sleep(20)) {
      assertTrue("timed out", System.currentTimeMillis() < end);
      ShadowLooper.idleMainLooper();
    }
  }
}
