// Stand-in for the distance-calculator service, another program of the larger system: it answers
// POST /distance-calculator with 200 and the node it was sent, and prints that node.

import com.sun.net.httpserver.HttpServer;
import java.net.InetSocketAddress;

public class DistanceCalculator {

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8081;
        HttpServer server = HttpServer.create(new InetSocketAddress(port), 0);
        server.createContext("/distance-calculator", exchange -> {
            byte[] body = exchange.getRequestBody().readAllBytes();
            System.out.println("distance-calculator received " + new String(body, "UTF-8"));
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        System.out.println("distance-calculator stand-in listening on port " + port);
    }
}
