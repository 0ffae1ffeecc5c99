// Stand-in for the remote HTTP hosts the app names (the parallax listing, thumbnails, theme
// images, weather), which cannot be reached here. A small HTTP server on loopback that serves
// <folder>/<host>/<path> for proxy-form requests ("GET http://host/path"); 404 with a JSON
// {"error": ...} body when the file is missing.
// Point the app's HTTP at it with the JVM proxy properties http.proxyHost=127.0.0.1 and
// http.proxyPort=<port>; no URL in the app changes. Credentials are not checked.
// Start: java -cp target/classes stubserver.StubHttpServer <folder> <port>
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLConnection;
import java.nio.file.Files;

public class StubHttpServer {

    private final HttpServer server;

    private StubHttpServer(HttpServer server) {
        this.server = server;
    }

    /** Serves folder on loopback; port 0 picks a free port (see getPort()). */
    public static StubHttpServer start(final File folder, int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                serve(folder, exchange);
            }
        });
        server.start();
        return new StubHttpServer(server);
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        StubHttpServer server = start(new File(args[0]), Integer.parseInt(args[1]));
        System.out.println("Serving " + args[0] + " on http://127.0.0.1:" + server.getPort());
    }

    private static void serve(File folder, HttpExchange exchange) throws IOException {
        URI uri = exchange.getRequestURI();
        // The query string is dropped, so every query to one path gets the same file, unlike the
        // real hosts; a request without a scheme and host looks under a folder named null.
        String name = uri.getHost() + uri.getPath();
        File file = new File(folder, name);
        int status = 200;
        byte[] body;
        if (file.isFile()) {
            body = Files.readAllBytes(file.toPath());
            String type = name.endsWith(".json") ? "application/json; charset=utf-8" : URLConnection.guessContentTypeFromName(name);
            exchange.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
        } else {
            status = 404;
            body = ("{\"error\":\"Not found: " + name + "\"}").getBytes("UTF-8");
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        }
        exchange.sendResponseHeaders(status, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }
}
