// Stand-in for the video search service (a YouTube Data API v3 search endpoint), which can't be reached
// here: serves GET /youtube/v3/search on a loopback port, searching the catalogue beside this file, and
// one solid-colour image for every thumbnail URL it hands out. Tests and the start point the app at it
// through the system property "search.service".
package searchservice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.imageio.ImageIO;

public final class VideoSearchService {

    private static String baseUrl;

    private VideoSearchService() {
    }

    /** Starts the service once per class loader and returns its base URL, such as http://127.0.0.1:PORT. */
    public static synchronized String start() throws IOException {
        if (baseUrl == null) {
            HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            baseUrl = "http://127.0.0.1:" + server.getAddress().getPort();
            List<String> catalogue = Files.readAllLines(Paths.get("stubs/search/catalogue.tsv"), StandardCharsets.UTF_8);
            server.createContext("/youtube/v3/search", exchange -> {
                try {
                    reply(exchange, "application/json",
                            search(catalogue, query(exchange)).toString().getBytes(StandardCharsets.UTF_8));
                } catch (JSONException e) {
                    throw new IOException(e);
                }
            });
            byte[] thumbnail = solidPng();
            server.createContext("/thumbnails/", exchange -> reply(exchange, "image/png", thumbnail));
            server.start();
        }
        return baseUrl;
    }

    private static JSONObject search(List<String> catalogue, Map<String, String> query) throws JSONException {
        // The key parameter is never read, so any key, or none, gets results, unlike the YouTube
        // Data API, which rejects a request without a valid key.
        String text = query.getOrDefault("q", "").toLowerCase(Locale.ROOT);
        int maxResults = Integer.parseInt(query.getOrDefault("maxResults", "5"));
        JSONArray items = new JSONArray();
        for (String line : catalogue) {
            String[] entry = line.split("\t");
            // Matching is a case-insensitive substring test on title and description only, and
            // maxResults is not capped at 50. The real search ranks by relevance and rejects
            // larger values.
            if (line.startsWith("#") || entry.length < 6 || items.length() >= maxResults
                    || !(entry[3] + "\n" + entry[4]).toLowerCase(Locale.ROOT).contains(text)) {
                continue;
            }
            JSONObject id = new JSONObject().put("kind", "youtube#" + entry[0])
                    .put(entry[0].equals("video") ? "videoId" : "channelId", entry[1]);
            // Only a high thumbnail is given, where the real reply also carries default and
            // medium.
            JSONObject high = new JSONObject().put("url", baseUrl + "/thumbnails/" + entry[1] + ".png");
            JSONObject snippet = new JSONObject().put("publishedAt", entry[2]).put("title", entry[3])
                    .put("description", entry[4]).put("channelTitle", entry[5])
                    .put("thumbnails", new JSONObject().put("high", high));
            items.put(new JSONObject().put("kind", "youtube#searchResult").put("id", id).put("snippet", snippet));
        }
        return new JSONObject().put("kind", "youtube#searchListResponse").put("items", items);
    }

    private static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return query;
    }

    private static byte[] solidPng() throws IOException {
        BufferedImage image = new BufferedImage(120, 90, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < image.getWidth(); x++) {
            for (int y = 0; y < image.getHeight(); y++) {
                image.setRGB(x, y, 0x2e7d32);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return png.toByteArray();
    }

    private static void reply(HttpExchange exchange, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
