/*
 * Stand-in for the ad server that Smart_Start_Activity.serverURL names, which can't be reached
 * from here. It answers GET /data/index.php with the list of apps built from a data file, one app
 * a line: name, icon URL and link, separated by tabs.
 * Run: java stubs/java/adserver/AdServer.java 8080 stubs/adserver/apps.tsv
 */
package adserver;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class AdServer {
    public static HttpServer start(int port, final Path dataFile) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/data/index.php", exchange -> {
            StringBuilder json = new StringBuilder("{\"success\":\"1\",\"data\":[");
            String separator = "";
            for (String line : Files.readAllLines(dataFile, StandardCharsets.UTF_8)) {
                String[] fields = line.split("\t");
                if (fields.length == 3) {
                    json.append(separator).append("{\"appName\":").append(quote(fields[0]))
                            .append(",\"appIconPath\":").append(quote(fields[1]))
                            .append(",\"appLink\":").append(quote(fields[2])).append('}');
                    separator = ",";
                }
            }
            byte[] body = json.append("]}").toString().getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }

    private static String quote(String text) {
        return '"' + text.replace("\\", "\\\\").replace("\"", "\\\"") + '"';
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args[0]), Paths.get(args[1]));
        System.out.println("Ad server: http://127.0.0.1:" + server.getAddress().getPort() + "/data/index.php");
    }
}
