/*
 * Stand-in for the maker's own services, which can't be had: the feed service (videos, channel
 * lists, survey votes), the tracking service (plays) and the add-on service (add-ons and promoted
 * apps). One small HTTP server on 127.0.0.1 answers for all of them from stubs/data.tsv, in the
 * JSON that the app's parsers read. The app reaches it as its HTTP proxy: start() points Java's
 * http.proxyHost and http.proxyPort at it, so the app's URLs stay as they are.
 */
package com.galdalio.travel.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class StubServer {
    private static StubServer running;

    private final HttpServer server;
    private final Map<String, String> categories = new LinkedHashMap<>();
    private final Map<String, String[]> channels = new LinkedHashMap<>();
    private final List<String[]> videos = new ArrayList<>();
    private final List<String[]> addons = new ArrayList<>();
    private final List<String[]> apps = new ArrayList<>();
    /** Plays per video id, as the tracking service recorded them. */
    private final Map<String, Integer> plays = new ConcurrentHashMap<>();
    /** Survey answers per video id: answer key to vote count. */
    private final Map<String, Map<String, Integer>> votes = new ConcurrentHashMap<>();
    private final byte[] image;

    private StubServer(Path dir) throws IOException {
        for (String line : Files.readAllLines(dir.resolve("data.tsv"), StandardCharsets.UTF_8)) {
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            String[] f = line.split("\t");
            switch (f[0]) {
                case "category": categories.put(f[1], f[2]); break;
                case "channel": channels.put(f[1], f); break;
                case "video": videos.add(f); break;
                case "addon": addons.add(f); break;
                case "app": apps.add(f); break;
                default: throw new IOException("Unknown record: " + line);
            }
        }
        image = Files.readAllBytes(dir.resolve("image.png"));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts the server once per JVM and makes it the HTTP proxy; returns its port. */
    public static synchronized int start() throws IOException {
        if (running == null) {
            running = new StubServer(Paths.get(System.getProperty("stubs.dir", "stubs")));
        }
        int port = running.server.getAddress().getPort();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
        System.setProperty("http.nonProxyHosts", "");
        return port;
    }

    /** How often the tracking service was told that the video was played. */
    public static int plays(String videoId) {
        return running.plays.getOrDefault(videoId, 0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        URI uri = exchange.getRequestURI();
        String host = uri.getHost() != null ? uri.getHost() : exchange.getRequestHeaders().getFirst("Host");
        Map<String, String> params = parse(uri.getRawQuery());
        if (exchange.getRequestMethod().equals("POST")) {
            try (InputStream in = exchange.getRequestBody()) {
                params.putAll(parse(new String(in.readAllBytes(), StandardCharsets.UTF_8)));
            }
        }
        String path = host.replaceFirst(":.*", "") + uri.getPath();
        if (path.endsWith(".png")) {
            send(exchange, 200, "image/png", image);
            return;
        }
        String body;
        switch (path) {
            case "www.feedservice.example/youtube-api/feed": body = feed(params); break;
            case "www.feedservice.example/youtube-api/channels": body = channelList(params); break;
            case "www.feedservice.example/youtube-api/survey": body = survey(params); break;
            case "tracking.example/youtube-api/track": body = track(params); break;
            case "www.addon-service.example/api/mobile-app":
                body = "addon".equals(params.get("source")) ? addonList() : appList();
                break;
            default:
                send(exchange, 404, "text/plain", ("No such service: " + path).getBytes(StandardCharsets.UTF_8));
                return;
        }
        // No charset is named, as the real service names none; the app decodes the bytes as UTF-8.
        send(exchange, 200, "application/json", body.getBytes(StandardCharsets.UTF_8));
    }

    private String feed(Map<String, String> params) {
        String type = params.getOrDefault("type", "");
        String value = params.getOrDefault("value", "");
        List<String> excludes = Arrays.asList(params.getOrDefault("excludes", "").split(","));
        List<String[]> found = new ArrayList<>();
        for (String[] v : videos) {
            String channel = v[2];
            boolean match;
            switch (type) {
                case "category": match = channels.get(channel)[2].equals(value); break;
                case "feed": match = channel.equals(value); break;
                case "home": match = true; break;
                default: match = false;
            }
            if (match && (type.equals("feed") || !excludes.contains(channel))) {
                found.add(v);
            }
        }
        if (type.equals("home") && value.equals("random")) {
            Collections.shuffle(found);
        } else if (type.equals("home")) {
            found.sort(Comparator.comparing((String[] v) -> plays.getOrDefault(v[1], 0)).reversed());
        } else {
            found.sort(Comparator.comparing((String[] v) -> v[6]).reversed());
        }
        int limit = Integer.parseInt(params.getOrDefault("limit", "30"));
        List<String> items = new ArrayList<>();
        for (String[] v : found.subList(0, Math.min(limit, found.size()))) {
            String[] c = channels.get(v[2]);
            items.add(videoJson(v[1], v[3], "A travel video by " + c[3] + ".", c[2], c[3], v[2], v[6], v[4], v[5],
                    "https://www.youtube.com/watch?v=" + v[1], "Watch"));
        }
        if ("1".equals(params.get("getaddon"))) {
            List<String> purchased = Arrays.asList(params.getOrDefault("purchasedAddOns", "").split(","));
            for (String[] a : addons) {
                if (!purchased.contains(a[1])) {
                    items.add(Math.min(4, items.size()), videoJson("smad-" + a[2], a[4], a[6], a[3], a[4], "smad", "", "", "",
                            "https://play.google.com/store/apps/details?id=" + a[1], "GetAddOn"));
                    break;
                }
            }
        }
        return "[" + String.join(",", items) + "]";
    }

    private String videoJson(String id, String title, String content, String category, String source, String feed,
                             String date, String duration, String views, String link, String linkText) {
        String img = "http://img.feedservice.example/img/" + id + ".png";
        return object("id", id, "title", title, "summary", "", "content", content, "category_shortcode", category,
                "category_name", categories.getOrDefault(category, category), "source", source, "feed_short_code", feed,
                "pub_date", date, "duration", duration, "view_count", views, "image_available", "true",
                "image_small", img, "image_medium", img, "image_large", img,
                "link", link, "link_text", linkText, "link_share", link);
    }

    private String channelList(Map<String, String> params) {
        String category = params.getOrDefault("category_shortcode", "");
        List<String[]> found = new ArrayList<>();
        for (String[] c : channels.values()) {
            if (c[2].equals(category)) {
                found.add(c);
            }
        }
        if ("mostpopular".equals(params.get("sort"))) {
            found.sort(Comparator.comparing((String[] c) -> Integer.parseInt(c[4])).reversed());
        } else {
            found.sort(Comparator.comparing((String[] c) -> c[5]).reversed());
        }
        List<String> items = new ArrayList<>();
        for (int i = 0; i < found.size(); i++) {
            String[] c = found.get(i);
            String img = "http://img.feedservice.example/img/" + c[1] + ".png";
            items.add(object("category_shortcode", c[2], "category_name", categories.get(c[2]), "shortcode", c[1],
                    "name", c[3], "description", "Videos by " + c[3] + ".", "thumbnail", img, "cover_img", img,
                    "rank", String.valueOf(i + 1), "rating", "", "follower_count", c[4], "date_updated", c[5]));
        }
        return "[" + String.join(",", items) + "]";
    }

    /** Records the vote, then answers each answer's share of this video's votes in whole percent. */
    private String survey(Map<String, String> params) {
        Map<String, Integer> counts = votes.computeIfAbsent(params.getOrDefault("vid", ""), k -> new LinkedHashMap<>());
        List<String> items = new ArrayList<>();
        synchronized (counts) {
            counts.merge(params.getOrDefault("surveyKey", ""), 1, Integer::sum);
            int total = counts.values().stream().mapToInt(Integer::intValue).sum();
            counts.forEach((key, n) -> items.add(object(key, String.valueOf(Math.round(100f * n / total)))));
        }
        return "[" + String.join(",", items) + "]";
    }

    private String track(Map<String, String> params) {
        plays.merge(params.getOrDefault("vid", ""), 1, Integer::sum);
        return object("status", "ok");
    }

    private String addonList() {
        List<String> items = new ArrayList<>();
        for (String[] a : addons) {
            String img = "http://img.addon-service.example/img/" + a[2] + ".png";
            items.add(object("package_id", a[1], "addon_type", "category", "sku", a[2], "category_shortcode", a[3],
                    "title", a[4], "title_alt", a[5], "body", a[6], "icon", img, "iconSmall", img, "imageCover", img));
        }
        return "[" + String.join(",", items) + "]";
    }

    private String appList() {
        List<String> items = new ArrayList<>();
        for (String[] a : apps) {
            items.add(object("package_id", a[1], "title", a[2], "body", a[3],
                    "icon", "http://img.addon-service.example/img/" + a[1] + ".png", "btn_type", "install", "btn_text", a[4]));
        }
        return "[" + String.join(",", items) + "]";
    }

    private static String object(String... keysAndValues) {
        StringBuilder json = new StringBuilder("{");
        for (int i = 0; i < keysAndValues.length; i += 2) {
            json.append(i == 0 ? "" : ",").append(quote(keysAndValues[i])).append(':').append(quote(keysAndValues[i + 1]));
        }
        return json.append('}').toString();
    }

    private static String quote(String text) {
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    private static Map<String, String> parse(String query) {
        Map<String, String> params = new HashMap<>();
        if (query != null) {
            for (String pair : query.split("&")) {
                String[] kv = pair.split("=", 2);
                params.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                        kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }
        return params;
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
