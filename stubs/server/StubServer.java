// Stand-in for the app's own server, which can't be had here. JDK only, on 127.0.0.1:
//   java stubs/server/StubServer.java [port, default 8765] [videos folder, default stubs/videos]
// POST /splash registers a device (m_imei, m_imei2) on first sight with pending = the number of
// videos and completed 0, and answers its counts; POST /watch moves one video from pending to
// completed; GET /LoveStatus lists the *.mp4 files of the videos folder; GET /files/NAME serves
// a file of that folder (a video, or its NAME.png thumbnail).
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * All handlers share the static map, folder and base set in main. The folder is listed again on
 * each /LoveStatus call and for each new device, so files added later show in the list but not in
 * counts already stored.
 */
public class StubServer {

    private static final Map<String, int[]> devices = new HashMap<>(); // device: {completed, pending}
    private static File folder;
    private static String base;

    public static void main(String[] args) throws IOException {
        // A port that is not a number stops the start with NumberFormatException.
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        folder = new File(args.length > 1 ? args[1] : "stubs/videos");
        base = "http://127.0.0.1:" + port;
        // A backlog of 0 leaves the queue length to the system default.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/splash", exchange -> {
            Map<String, String> form = form(exchange);
            String device = form.getOrDefault("m_imei", "");
            // A request with no m_imei registers nothing and answers flag false.
            if (device.isEmpty()) {
                send(exchange, "{\"flag\":\"false\"}");
                return;
            }
            // The key joins both IDs, as "111/222", or "111/" with no second ID. On first sight it
            // gets {0, the number of .mp4 files now}, and later /splash posts return the stored
            // pair without changing it.
            int[] counts = devices.computeIfAbsent(device + "/" + form.getOrDefault("m_imei2", ""),
                    key -> new int[]{0, videos().length});
            send(exchange, counts(counts));
        });
        server.createContext("/watch", exchange -> {
            Map<String, String> form = form(exchange);
            int[] counts = devices.get(form.getOrDefault("m_imei", "") + "/" + form.getOrDefault("m_imei2", ""));
            if (counts == null) {
                send(exchange, "{\"flag\":\"false\"}");
                return;
            }
            // One watch turns {0, 3} into {1, 2}; pending stops at 0 while completed keeps
            // counting, so {3, 0} becomes {4, 0}.
            counts[0]++;
            counts[1] = Math.max(0, counts[1] - 1);
            send(exchange, counts(counts));
        });
        server.createContext("/LoveStatus", exchange -> {
            StringBuilder data = new StringBuilder();
            for (File video : videos()) {
                String name = video.getName();
                // videos() only returns names ending in .mp4, so dropping four characters leaves
                // the stem: a.mp4 gives the thumbnail a.png, while the title keeps the full a.mp4.
                String stem = name.substring(0, name.length() - 4);
                // A comma goes before each entry but the first.
                data.append(data.length() == 0 ? "" : ",")
                        .append("{\"url\":\"").append(base).append("/files/").append(name)
                        .append("\",\"thumb\":\"").append(base).append("/files/").append(stem).append(".png")
                        .append("\",\"title\":\"").append(name).append("\"}");
            }
            send(exchange, "{\"flag\":\"true\",\"data\":[" + data + "]}");
        });
        server.createContext("/files/", exchange -> {
            // Only a plain file name of the folder is served.
            File file = new File(folder, new File(exchange.getRequestURI().getPath()).getName());
            if (!file.isFile()) {
                // -1 sends the 404 with no body.
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
            byte[] body = Files.readAllBytes(file.toPath());
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        System.out.println("Stand-in server on " + base + ", videos from " + folder);
    }

    private static File[] videos() {
        // listFiles gives null when the folder is missing or not a directory, which becomes an
        // empty list and a pending count of 0.
        File[] videos = folder.listFiles((dir, name) -> name.endsWith(".mp4"));
        if (videos == null) {
            return new File[0];
        }
        // Sorting by path keeps the list order the same on every call.
        Arrays.sort(videos);
        return videos;
    }

    private static String counts(int[] counts) {
        // Both counts go out as JSON strings, not numbers.
        return "{\"flag\":\"true\",\"video_count\":\"" + counts[0] + "\",\"pending_count\":\"" + counts[1] + "\"}";
    }

    private static Map<String, String> form(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            // Pairs with no '=' or an empty name are dropped, as is the single empty piece of an
            // empty body. A repeated name keeps its last value, and + decodes to a space.
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    private static void send(HttpExchange exchange, String json) throws IOException {
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        // The length is the UTF-8 byte count, not the string length; the two differ for non-ASCII
        // text.
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
