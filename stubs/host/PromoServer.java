package host;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * Stand-in for the promotion server: answers the path that AppSdk.APIInterface names with the
 * JSON file of promoted apps it is given (promo_apps.json beside this file is a sample).
 */
public class PromoServer {

    public static final String PATH = "/prelax_sdk/Web-services/Displayrecord.php";
    private final HttpServer server;

    public PromoServer(int port, Path json) throws IOException {
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext(PATH, exchange -> {
            byte[] body = Files.readAllBytes(json);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
    }

    public PromoServer start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }
}
