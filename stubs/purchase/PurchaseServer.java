// Replacement for the purchase server insertPurchaseThread posts to: keeps every record it receives; point -Dpurchase.server.url at url().
package purchase;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class PurchaseServer {
	public static final String PATH = "/couple/insert_purchase.php";

	private final HttpServer mServer;
	private final List<Map<String, String>> mRecords = new ArrayList<>();

	private PurchaseServer(int port) throws IOException {
		mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		mServer.createContext(PATH, this::handle);
		mServer.start();
	}

	// port 0 은 빈 포트를 고른다
	public static PurchaseServer start(int port) throws IOException {
		return new PurchaseServer(port);
	}

	public String url() {
		return "http://127.0.0.1:" + mServer.getAddress().getPort() + PATH;
	}

	// 받은 순서대로, 필드는 ur_id, buy, ur_order, ur_original, ur_signature
	public synchronized List<Map<String, String>> records() {
		return new ArrayList<>(mRecords);
	}

	public void stop() {
		mServer.stop(0);
	}

	private void handle(HttpExchange exchange) throws IOException {
		int status = 405;
		if ("POST".equals(exchange.getRequestMethod())) {
			Map<String, String> record = new LinkedHashMap<>();
			for (String pair : readBody(exchange.getRequestBody()).split("&")) {
				int eq = pair.indexOf('=');
				if (eq < 0) continue;
				record.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
			synchronized (this) {
				mRecords.add(record);
			}
			status = 200;
		}
		byte[] reply = (status == 200 ? "OK\n" : "").getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(status, reply.length == 0 ? -1 : reply.length);
		OutputStream out = exchange.getResponseBody();
		out.write(reply);
		out.close();
	}

	private static String readBody(InputStream in) throws IOException {
		try {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		} finally {
			in.close();
		}
	}

	public static void main(String[] args) throws IOException {
		PurchaseServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
		System.out.println(server.url());
	}
}
