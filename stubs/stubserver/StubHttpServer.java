// Stand-in for the remote HTTP hosts the app names (the parallax listing, thumbnails, theme
// images, weather), which cannot be reached here. A small HTTP server on loopback that serves
// <folder>/<host>/<path> for both proxy-form requests ("GET http://host/path") and plain ones
// (host taken from the Host header); 404 with a JSON {"error": ...} body when the file is missing.
// Point the app's HTTP at it with the JVM proxy properties http.proxyHost=127.0.0.1 and
// http.proxyPort=<port>; no URL in the app changes. Credentials are not checked.
// Start: java -cp target/classes stubserver.StubHttpServer <folder> <port>
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLConnection;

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
        if (args.length != 2) {
            System.err.println("usage: StubHttpServer <folder> <port>");
            System.exit(2);
        }
        StubHttpServer server = start(new File(args[0]), Integer.parseInt(args[1]));
        System.out.println("Serving " + args[0] + " on http://127.0.0.1:" + server.getPort()
                + " (use -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=" + server.getPort() + ")");
    }

    private static void serve(File folder, HttpExchange exchange) throws IOException {
        try {
            URI uri = exchange.getRequestURI();
            String host = uri.getHost();
            if (host == null) {
                host = exchange.getRequestHeaders().getFirst("Host");
                if (host == null) {
                    host = "";
                }
                int colon = host.indexOf(':');
                if (colon >= 0) {
                    host = host.substring(0, colon);
                }
            }
            String path = uri.getPath() == null ? "" : uri.getPath();
            File root = folder.getCanonicalFile();
            File file = new File(root, host + path).getCanonicalFile();
            boolean inside = file.getPath().startsWith(root.getPath() + File.separator);
            if (!inside || !file.isFile()) {
                byte[] body = ("{\"error\":\"Not found: " + host + path.replace("\"", "") + "\"}").getBytes("UTF-8");
                exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
                send(exchange, 404, body);
                return;
            }
            String type = URLConnection.guessContentTypeFromName(file.getName());
            if (file.getName().endsWith(".json")) {
                type = "application/json; charset=utf-8";
            }
            exchange.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
            InputStream in = new FileInputStream(file);
            try {
                byte[] body = new byte[(int) file.length()];
                int read = 0;
                while (read < body.length) {
                    int n = in.read(body, read, body.length - read);
                    if (n < 0) {
                        break;
                    }
                    read += n;
                }
                send(exchange, 200, body);
            } finally {
                in.close();
            }
        } finally {
            exchange.close();
        }
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        if ("HEAD".equals(exchange.getRequestMethod())) {
            exchange.sendResponseHeaders(status, -1);
            return;
        }
        exchange.sendResponseHeaders(status, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }
}
