/*
 * A plain stand-in for one wifi module, the device in a room that switches its lights. It is not
 * the device's firmware: it only answers the HTTP calls that the app makes, on 127.0.0.1.
 *
 *   java stubs/WifiModule.java <port> <code>...
 *
 * It keeps one state per switch code, all "low" at start. POST /ledstatus<code> answers the
 * state, /ledon<code> and /ledoff<code> set it, /allon and /alloff set all. An unknown code or
 * path answers 404. Each request is printed with the states after it.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Map;
import java.util.TreeMap;

public class WifiModule {
    private final Map<String, String> states = new TreeMap<>();
    private final HttpServer server;

    public WifiModule(int port, String... codes) throws IOException {
        for (String code : codes) {
            states.put(code, "low");
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** The module's name as the app stores it: the host and port it calls. */
    public String name() {
        return "127.0.0.1:" + server.getAddress().getPort();
    }

    public synchronized String state(String code) {
        return states.get(code);
    }

    public synchronized void set(String code, String state) {
        states.put(code, state);
    }

    public void stop() {
        server.stop(0);
    }

    private synchronized String answer(String method, String path) {
        String reply = reply(path);
        System.out.println(method + " " + path + " -> " + (reply == null ? 404 : reply) + " " + states);
        return reply;
    }

    private String reply(String path) {
        if (path.equals("/allon") || path.equals("/alloff")) {
            states.replaceAll((code, state) -> path.equals("/allon") ? "high" : "low");
            return "ok";
        }
        for (String code : states.keySet()) {
            if (path.equals("/ledstatus" + code)) {
                return states.get(code);
            } else if (path.equals("/ledon" + code)) {
                states.put(code, "high");
                return "high";
            } else if (path.equals("/ledoff" + code)) {
                states.put(code, "low");
                return "low";
            }
        }
        return null;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String reply = answer(exchange.getRequestMethod(), path);
        byte[] body = (reply == null ? "not found" : reply).getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(reply == null ? 404 : 200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        WifiModule module = new WifiModule(Integer.parseInt(args[0]), Arrays.copyOfRange(args, 1, args.length));
        System.out.println("wifi module stand-in at " + module.name() + ", switch codes " + module.states.keySet());
    }
}
