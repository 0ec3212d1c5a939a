/*
 * A stand-in for the draw-data service (http://f.apiplus.net/<code>-<rows>.json), which cannot be
 * reached from here. It answers GET and POST of /<code>-<rows>.json with that lottery's newest
 * <rows> draws from a data file (stubs/draws.tsv: code, issue, numbers, time; newest first), as
 * {"rows":n,"code":"...","data":[{"expect":"...","opencode":"...","opentime":"..."}]}.
 * A request that comes less than the minimum interval after the one before is refused with the
 * service's rate-limit reply (请求频率过快).
 *
 * Start from the project's root: java stubs/DrawService.java [port] [minIntervalMillis] [dataFile]
 * and point the app at it with -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=<port>.
 */
package stubs;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DrawService {

    private static final Pattern PATH = Pattern.compile("/([a-z0-9]+)-(\\d+)\\.json");

    /**
     * Starts the service on the loopback address; port 0 takes a free port.
     */
    public static HttpServer start(int port, long minIntervalMillis, Path dataFile) throws IOException {
        List<String[]> draws = new ArrayList<>();
        for (String line : Files.readAllLines(dataFile, StandardCharsets.UTF_8)) {
            if (!line.isBlank() && !line.startsWith("#")) {
                draws.add(line.split("\t"));
            }
        }
        long[] lastRequest = {Long.MIN_VALUE / 2};
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            exchange.getRequestBody().readAllBytes();
            Matcher m = PATH.matcher(exchange.getRequestURI().getPath());
            long now = System.currentTimeMillis();
            boolean tooSoon = now - lastRequest[0] < minIntervalMillis;
            lastRequest[0] = now;
            int status = 200;
            String body;
            if (!m.matches()) {
                status = 404;
                body = "{\"info\":\"not found\"}";
            } else if (tooSoon) {
                body = "{\"rows\":0,\"code\":\"" + m.group(1) + "\",\"info\":\"请求频率过快\"}";
            } else {
                body = reply(draws, m.group(1), Integer.parseInt(m.group(2)));
            }
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(status, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        return server;
    }

    private static String reply(List<String[]> draws, String code, int rows) {
        StringBuilder data = new StringBuilder();
        int n = 0;
        for (String[] draw : draws) {
            if (n < rows && draw[0].equals(code)) {
                data.append(n++ == 0 ? "" : ",")
                        .append("{\"expect\":\"").append(draw[1])
                        .append("\",\"opencode\":\"").append(draw[2])
                        .append("\",\"opentime\":\"").append(draw[3]).append("\"}");
            }
        }
        return "{\"rows\":" + n + ",\"code\":\"" + code + "\",\"data\":[" + data + "]}";
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        long minInterval = args.length > 1 ? Long.parseLong(args[1]) : 0;
        Path dataFile = Paths.get(args.length > 2 ? args[2] : "stubs/draws.tsv");
        HttpServer server = start(port, minInterval, dataFile);
        System.out.println("Draw-data stand-in on 127.0.0.1:" + server.getAddress().getPort());
    }
}
