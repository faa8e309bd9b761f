// Stand-in for the order server (not reachable here). It serves, on this machine:
//   GET  m/cfg.php       the config the app reads (pathGenerate, pathNotify2), pointing at itself;
//   POST m/generate.php  a new order for the goods count it is sent: order id, price, goods name,
//                        and for WeChat (pay_type=1) the pay data the pay plugin takes.
// Run alone: java -cp target/classes orderserver.OrderServer [port]
package orderserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class OrderServer {
    private final HttpServer server;
    private final AtomicInteger orders = new AtomicInteger();

    public OrderServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/m/cfg.php", this::config);
        server.createContext("/m/generate.php", this::generate);
        server.start();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void config(HttpExchange ex) throws IOException {
        answer(ex, String.format("{\"pathGenerate\":\"%sm/generate.php\",\"pathNotify2\":\"%sm/notify.php\"}",
                baseUrl(), baseUrl()));
    }

    private void generate(HttpExchange ex) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) {
                query.put(pair.substring(0, i), pair.substring(i + 1));
            }
        }
        int goods;
        try {
            goods = Integer.parseInt(query.get("goods_num"));
        } catch (NumberFormatException e) {
            goods = 0;
        }
        if (!"POST".equals(ex.getRequestMethod()) || goods <= 0) {
            answer(ex, "{\"status\":0,\"msg\":\"bad order\"}");
            return;
        }
        String orderId = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + orders.incrementAndGet();
        String name = goods + "朵鲜花";
        String payData = "1".equals(query.get("pay_type"))
                ? String.format(",\"pay_data\":\"mhtOrderNo=%s&mhtOrderName=%s&mhtOrderAmt=%d&payChannelType=13\"",
                orderId, name, goods * 100)
                : "";
        answer(ex, String.format("{\"status\":1,\"msg\":\"ok\",\"data\":{\"order_id\":\"%s\",\"price\":\"%d\",\"goods_name\":\"%s\"%s}}",
                orderId, goods, name, payData));
    }

    private static void answer(HttpExchange ex, String json) throws IOException {
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        OrderServer server = new OrderServer(args.length > 0 ? Integer.parseInt(args[0]) : 8399);
        System.out.println("order server on " + server.baseUrl());
    }
}
