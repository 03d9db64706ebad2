// Stand-in for the phone-number attribution service that PhoneAttributionClient calls, for runs
// and tests on this machine. A single-file Java program on the JDK's HTTP server, not part of the
// app's build.
//
// Start:  java stubs/attribution-server/Server.java PORT
// and point the app at it with -Dhuafei.attribution.url=http://127.0.0.1:PORT
//
// GET /phonearea.php?number=N answers, by N's first seven digits (its number segment) looked up in
// segments.txt beside this file (prefix<TAB>province<TAB>city<TAB>operator, short names):
//   {"code":0,"data":{"province":"广东","city":"深圳","sp":"移动"}}
//   {"code":1,"msg":"..."} when N is not an 11-digit number starting with 1 (malformed);
//   {"code":2,"msg":"..."} when N's segment is not in the data file.
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

public class Server {
    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(args[0]);
        // The source launcher names the file it runs; the data file sits beside it.
        Path data = Path.of(System.getProperty("jdk.launcher.sourcefile")).resolveSibling("segments.txt");
        Map<String, String[]> segments = new HashMap<>();
        for (String line : Files.readAllLines(data, StandardCharsets.UTF_8)) {
            if (!line.isBlank() && !line.startsWith("#")) {
                String[] fields = line.split("\t", -1);
                segments.put(fields[0], fields);
            }
        }

        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/phonearea.php", exchange -> {
            byte[] body = answer(segments, number(exchange.getRequestURI().getRawQuery()))
                    .getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        System.out.println("Attribution stand-in on http://127.0.0.1:" + port + " ("
                + segments.size() + " segments)");
    }

    private static String number(String query) {
        if (query != null) {
            for (String pair : query.split("&")) {
                if (pair.startsWith("number=")) {
                    return URLDecoder.decode(pair.substring(7), StandardCharsets.UTF_8).trim();
                }
            }
        }
        return "";
    }

    private static String answer(Map<String, String[]> segments, String number) {
        if (!number.matches("1\\d{10}")) {
            return "{\"code\":1,\"msg\":\"malformed number\"}";
        }
        String[] segment = segments.get(number.substring(0, 7));
        if (segment == null) {
            return "{\"code\":2,\"msg\":\"unknown number segment\"}";
        }
        return String.format("{\"code\":0,\"data\":{\"province\":\"%s\",\"city\":\"%s\",\"sp\":\"%s\"}}",
                segment[1], segment[2], segment[3]);
    }
}
