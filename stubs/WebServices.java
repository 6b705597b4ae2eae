import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the web services that ZTool calls, on 127.0.0.1: a GET answers the caller's
 * address as the public-IP lookup would; a POST (the video status report) is printed on one line
 * and answered OK. Start: java stubs/WebServices.java PORT
 */
public class WebServices {
    public static void main(String[] args) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String answer = exchange.getRemoteAddress().getAddress().getHostAddress() + "\n";
                if (exchange.getRequestMethod().equals("POST")) {
                    String report = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                    System.out.println("report " + exchange.getRequestURI() + " " + report);
                    answer = "OK";
                }
                byte[] body = answer.getBytes(StandardCharsets.UTF_8);
                exchange.sendResponseHeaders(200, body.length);
                OutputStream out = exchange.getResponseBody();
                out.write(body);
                out.close();
            }
        });
        server.start();
        System.out.println("WebServices on 127.0.0.1:" + args[0]);
    }
}
