/*
 * Checks that Server.insertPurchase posts a purchase record to a local PurchaseServer, and that an
 * insertPurchaseThread whose URL has no listener reports SEND_ERROR to its handler. The URL
 * reaches the app through the system property "purchase.server.url". tearDown clears the property
 * and stops the server, so neither carries over to the next test.
 */
package princ.lifestyle.CoupleWidget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import purchase.PurchaseServer;

// Server.insertPurchase 가 구매 기록을 서버로 보내는지, 서버가 없을 때 어떤 오류를 내는지 본다
@RunWith(RobolectricTestRunner.class)
public class PurchaseServerTest {
    /**
     * Stays null in the test that runs without a server, which tearDown checks.
     */
    private PurchaseServer server;

    @After
    public void tearDown() {
        System.clearProperty("purchase.server.url");
        if (server != null) server.stop();
    }

    @Test
    public void purchaseRecordReachesTheServer() throws Exception {
        // Port 0 lets the system pick a free port; url() then carries it.
        server = PurchaseServer.start(0);
        System.setProperty("purchase.server.url", server.url());

        // The call returns before the record arrives, as the polling below assumes.
        new Server().insertPurchase("user@example.com", 3, "GPA.1234-5678", "{\"orderId\":\"GPA.1234-5678\"}", "c2ln+/=");

        List<Map<String, String>> records = server.records();
        // Polls every 20 ms for up to 20 s until the server has seen a record.
        for (long end = System.currentTimeMillis() + 20000; records.isEmpty() && System.currentTimeMillis() < end; records = server.records()) {
            Thread.sleep(20);
        }
        // Joins any remaining insertPurchaseThread so none is still running when tearDown clears
        // the property.
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (t instanceof insertPurchaseThread) t.join(20000);
        }

        assertEquals(1, records.size());
        Map<String, String> record = records.get(0);
        assertEquals("user@example.com", record.get("ur_id"));
        // The int 3 arrives as the string "3".
        assertEquals("3", record.get("buy"));
        assertEquals("GPA.1234-5678", record.get("ur_order"));
        assertEquals("{\"orderId\":\"GPA.1234-5678\"}", record.get("ur_original"));
        assertEquals("c2ln+/=", record.get("ur_signature"));
    }

    @Test
    public void noServerReportsASendError() throws Exception {
        int port;
        // Borrows a free local port and closes it at once, so nothing listens there and the
        // connection is refused.
        try (ServerSocket free = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            port = free.getLocalPort();
        }
        System.setProperty("purchase.server.url", "http://127.0.0.1:" + port + PurchaseServer.PATH);

        final List<Integer> errors = Collections.synchronizedList(new ArrayList<Integer>());
        insertPurchaseThread thread = new insertPurchaseThread("user@example.com", 3, "GPA.1", "{}", "sig");
        // The handler runs on the main looper. The thread reports through it with errCode in the
        // message's data bundle.
        thread.mAfterDown = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                errors.add(msg.getData().getInt("errCode"));
            }
        };
        thread.start();
        thread.join(30000);
        // The message is queued on the main looper, which only runs here when idled, so idle must
        // come after the join.
        shadowOf(Looper.getMainLooper()).idle();

        // Exactly one error, and it is SEND_ERROR.
        assertEquals(Collections.singletonList(ServerErr.SEND_ERROR), errors);
    }
}
