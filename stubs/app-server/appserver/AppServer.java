/*
 * Stand-in for the app's server, which is not rebuilt here. It only serves prepared answers.
 * It listens on the loopback address and answers a request "METHOD /a/b/c/" with the file
 * <dir>/METHOD/a/b/c.json (slashes at the ends of the path dropped), as application/json.
 * Any other request gets the server's error envelope {"status":"failed","msg":"..."}.
 * Each request (method, path, query and form fields) is logged to stdout.
 * Run: java stubs/app-server/appserver/AppServer.java <port> <dir>
 * Tests: start(dir) returns the base URL for the app.server property; requests(); stop().
 */
package appserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AppServer {
    private static final List<String> REQUESTS = new CopyOnWriteArrayList<>();
    private static HttpServer server;

    public static void main(String[] args) throws IOException {
        System.out.println("serving on " + start(Integer.parseInt(args[0]), Paths.get(args[1])));
    }

    public static String start(Path dir) throws IOException {
        return start(0, dir);
    }

    static synchronized String start(int port, Path dir) throws IOException {
        InetAddress host = InetAddress.getLoopbackAddress();
        server = HttpServer.create(new InetSocketAddress(host, port), 0);
        server.createContext("/", exchange -> answer(exchange, dir.toAbsolutePath().normalize()));
        server.start();
        return "http://" + host.getHostAddress() + ":" + server.getAddress().getPort() + "/";
    }

    /** The logged requests, oldest first, as "METHOD /path?query form-fields". */
    public static List<String> requests() {
        return new ArrayList<>(REQUESTS);
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
        REQUESTS.clear();
    }

    private static void answer(HttpExchange exchange, Path dir) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getRawQuery();
        String form = URLDecoder.decode(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), StandardCharsets.UTF_8);
        String line = method + " " + path + (query == null ? "" : "?" + URLDecoder.decode(query, StandardCharsets.UTF_8)) + (form.isEmpty() ? "" : " " + form);
        REQUESTS.add(line);
        System.out.println(line);

        Path file = dir.resolve(method + "/" + path.replaceAll("^/+|/+$", "") + ".json").normalize();
        byte[] body = file.startsWith(dir) && Files.isRegularFile(file)
                ? Files.readAllBytes(file)
                : ("{\"status\":\"failed\",\"msg\":\"no answer for " + method + " " + path + "\"}").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
