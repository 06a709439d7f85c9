/*
 * Runs a local HTTP server that answers Instagram-style page and API requests from the JSON
 * records in one data folder, rereading the folder on every request. handle routes by path:
 * /media/ serves only files lying directly in the folder, the reels API needs a sessionid cookie,
 * media info and post paths look a record up by media_id or shortcode, and story paths look one up
 * by story_id. The X-Original-Host header decides between the imginn page and Instagram's. Unlike
 * the real hosts, it listens only on the loopback address over plain HTTP. Any RuntimeException,
 * such as one from a malformed record, comes back as a 500 whose body is the exception text.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for Instagram's web pages and API (www.instagram.com, i.instagram.com, the media CDN)
 * and for the outside sites the parsers use (imginn, GlobalConfig.instaNewHost), on this machine.
 * It serves nothing of its own: every answer is built from the records in the data folder the run
 * gives it. A record is one JSON file per post or story:
 * {"shortcode": "C1", "media_id": "3001", "story_id": "", "owner": {"id": "42", "username": "a",
 * "full_name": "A", "profile_pic": "avatar.jpg"}, "caption": "text",
 * "media": [{"file": "a.jpg", "video": false}, {"file": "b.mp4", "video": true, "duration": "3.5"}]}
 * with the media files beside it. A story record has a "story_id" and is served under its owner.
 * Unknown posts, stories and files get 404, as the real hosts answer; the reels API sends a request
 * without a session cookie to the login page. session.HttpClients sends the
 * app's requests here when the system property insta.host holds this server's address.
 */
public final class InstagramServer {
    private static final Gson GSON = new Gson();
    private static final Pattern POST = Pattern.compile("^/(?:p|reel|tv)/([^/]+)/(embed/captioned/)?$");
    private static final Pattern STORY = Pattern.compile("^/stories/([^/]+)/(\\d+)/?$");
    private static final Pattern MEDIA_INFO = Pattern.compile("^/api/v1/media/([^/]+)/info/$");

    private final File dataDir;
    private final HttpServer server;

    private InstagramServer(File dataDir, int port) throws IOException {
        this.dataDir = dataDir;
        this.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        this.server.createContext("/", this::handle);
        this.server.start();
    }

    public static InstagramServer start(File dataDir, int port) throws IOException {
        return new InstagramServer(dataDir, port);
    }

    /** The address to give the app as the system property insta.host. */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        InstagramServer server = start(new File(args[0]), args.length > 1 ? Integer.parseInt(args[1]) : 0);
        System.out.println("Stand-in Instagram server at " + server.baseUrl() + " serving " + args[0]);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            String host = String.valueOf(exchange.getRequestHeaders().getFirst("X-Original-Host"));
            Matcher m;
            if (path.startsWith("/media/")) {
                File file = new File(dataDir, path.substring("/media/".length()));
                if (!file.isFile() || !file.getParentFile().equals(dataDir)) {
                    send(exchange, 404, "text/plain", "not found");
                } else {
                    String type = URLConnection.guessContentTypeFromName(file.getName());
                    send(exchange, 200, type == null ? "application/octet-stream" : type, Files.readAllBytes(file.toPath()));
                }
            } else if (path.equals("/api/v1/feed/reels_media/")) {
                // The API reads reels only for a logged-in session; others are sent to the login page.
                if (!String.valueOf(exchange.getRequestHeaders().getFirst("Cookie")).contains("sessionid=")) {
                    exchange.getResponseHeaders().set("Location", "/accounts/login/?next=" + path);
                    send(exchange, 302, "text/html", "");
                } else {
                    reels(exchange, exchange.getRequestURI().getQuery());
                }
            } else if (path.equals("/accounts/login/")) {
                send(exchange, 200, "text/html", "<html><body><form action=\"/accounts/login/ajax/\"></form></body></html>");
            } else if ((m = MEDIA_INFO.matcher(path)).matches()) {
                JsonObject record = find("media_id", m.group(1));
                if (record == null) {
                    send(exchange, 404, "application/json", "{\"message\":\"Media not found or unavailable\",\"status\":\"fail\"}");
                } else {
                    JsonObject answer = new JsonObject();
                    JsonArray items = new JsonArray();
                    items.add(apiItem(record));
                    answer.add("items", items);
                    answer.addProperty("num_results", 1);
                    send(exchange, 200, "application/json", GSON.toJson(answer));
                }
            } else if ((m = POST.matcher(path)).matches()) {
                JsonObject record = find("shortcode", m.group(1));
                if (record == null) {
                    send(exchange, 404, "text/html", "<html><body>Sorry, this page isn't available.</body></html>");
                } else if (host.contains("imginn")) {
                    send(exchange, 200, "text/html", imginnPage(record));
                } else {
                    send(exchange, 200, "text/html", postPage(record, m.group(2) != null));
                }
            } else if ((m = STORY.matcher(path)).matches()) {
                JsonObject record = find("story_id", m.group(2));
                if (record == null) {
                    send(exchange, 404, "text/html", "<html><body>Sorry, this page isn't available.</body></html>");
                } else {
                    JsonObject user = new JsonObject();
                    user.addProperty("id", record.getAsJsonObject("owner").get("id").getAsString());
                    user.addProperty("username", record.getAsJsonObject("owner").get("username").getAsString());
                    JsonObject page = new JsonObject();
                    page.add("user", user);
                    page.addProperty("user_id", user.get("id").getAsString());
                    send(exchange, 200, "text/html", "<html><head><script type=\"application/json\">"
                            + "{\"require\":[[\"PolarisStoriesRoot\",{\"props\":" + GSON.toJson(page) + "}]]}</script>"
                            + "<script>window._sharedData = {\"entry_data\":{\"StoriesPage\":[{\"highlight\":null," + GSON.toJson(page).substring(1) + "]}};</script>"
                            + "</head><body></body></html>");
                }
            } else {
                send(exchange, 404, "text/plain", "not found");
            }
        } catch (RuntimeException e) {
            send(exchange, 500, "text/plain", String.valueOf(e));
        }
    }

    private JsonObject find(String key, String value) throws IOException {
        File[] files = dataDir.listFiles((dir, name) -> name.endsWith(".json"));
        if (files == null) {
            return null;
        }
        for (File file : files) {
            JsonObject record = JsonParser.parseString(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
            JsonElement field = record.get(key);
            if (field != null && field.getAsString().equals(value)) {
                return record;
            }
        }
        return null;
    }

    private String mediaUrl(String file) {
        return "https://scontent.cdninstagram.com/media/" + file;
    }

    private JsonObject user(JsonObject record) {
        JsonObject owner = record.getAsJsonObject("owner");
        JsonObject user = new JsonObject();
        user.addProperty("pk", owner.get("id").getAsString());
        user.addProperty("id", owner.get("id").getAsString());
        user.addProperty("username", owner.get("username").getAsString());
        user.addProperty("full_name", owner.get("full_name").getAsString());
        user.addProperty("profile_pic_url", mediaUrl(owner.get("profile_pic").getAsString()));
        return user;
    }

    /** One media entry as the API's items carry it: media_type 1 image, 2 video. */
    private JsonObject apiMedia(JsonObject media) {
        JsonObject item = new JsonObject();
        boolean video = media.get("video").getAsBoolean();
        item.addProperty("media_type", video ? 2 : 1);
        item.addProperty("has_audio", video);
        JsonObject candidate = new JsonObject();
        candidate.addProperty("url", mediaUrl(media.get("file").getAsString()));
        JsonArray candidates = new JsonArray();
        candidates.add(candidate);
        JsonObject imageVersions = new JsonObject();
        imageVersions.add("candidates", candidates);
        item.add("image_versions2", imageVersions);
        if (video) {
            item.add("video_versions", candidates.deepCopy());
        }
        return item;
    }

    private JsonObject apiItem(JsonObject record) {
        JsonArray media = record.getAsJsonArray("media");
        JsonObject item = media.size() == 1 ? apiMedia(media.get(0).getAsJsonObject()) : new JsonObject();
        if (media.size() > 1) {
            item.addProperty("media_type", 8);
            item.addProperty("carousel_media_count", media.size());
            JsonArray children = new JsonArray();
            for (JsonElement child : media) {
                children.add(apiMedia(child.getAsJsonObject()));
            }
            item.add("carousel_media", children);
        }
        item.addProperty("id", record.get("media_id").getAsString());
        item.addProperty("code", record.get("shortcode").getAsString());
        item.add("user", user(record));
        JsonObject caption = new JsonObject();
        caption.addProperty("text", record.get("caption").getAsString());
        item.add("caption", caption);
        return item;
    }

    /** The post as the page's GraphQL data carries it: GraphImage, GraphVideo or GraphSidecar. */
    private JsonObject shortcodeMedia(JsonObject record) {
        JsonArray media = record.getAsJsonArray("media");
        JsonObject node = graphNode(media.get(0).getAsJsonObject());
        if (media.size() > 1) {
            node.addProperty("__typename", "GraphSidecar");
            JsonArray edges = new JsonArray();
            for (JsonElement child : media) {
                JsonObject edge = new JsonObject();
                edge.add("node", graphNode(child.getAsJsonObject()));
                edges.add(edge);
            }
            JsonObject sidecar = new JsonObject();
            sidecar.add("edges", edges);
            node.add("edge_sidecar_to_children", sidecar);
        }
        node.addProperty("id", record.get("media_id").getAsString());
        node.addProperty("shortcode", record.get("shortcode").getAsString());
        node.add("owner", user(record));
        JsonObject text = new JsonObject();
        text.addProperty("text", record.get("caption").getAsString());
        JsonObject edge = new JsonObject();
        edge.add("node", text);
        JsonArray edges = new JsonArray();
        edges.add(edge);
        JsonObject captions = new JsonObject();
        captions.add("edges", edges);
        node.add("edge_media_to_caption", captions);
        return node;
    }

    private JsonObject graphNode(JsonObject media) {
        JsonObject node = new JsonObject();
        boolean video = media.get("video").getAsBoolean();
        node.addProperty("__typename", video ? "GraphVideo" : "GraphImage");
        node.addProperty("is_video", video);
        node.addProperty("display_url", mediaUrl(media.get("file").getAsString()));
        if (video) {
            node.addProperty("video_url", mediaUrl(media.get("file").getAsString()));
            if (media.has("duration")) {
                node.addProperty("video_duration", media.get("duration").getAsString());
            }
        }
        return node;
    }

    private String postPage(JsonObject record, boolean embed) {
        // The embed page carries the post's data at the top, the post page under "graphql".
        JsonObject data = new JsonObject();
        data.add("shortcode_media", shortcodeMedia(record));
        if (!embed) {
            JsonObject graphql = data;
            data = new JsonObject();
            data.add("graphql", graphql);
        }
        JsonObject props = new JsonObject();
        props.addProperty("media_id", record.get("media_id").getAsString());
        props.addProperty("shortcode", record.get("shortcode").getAsString());
        String code = record.get("shortcode").getAsString();
        return "<html><head><meta property=\"og:description\" content=\"" + escape(record.get("caption").getAsString()) + "\">"
                + (embed ? "" : "<script type=\"application/json\">{\"require\":[[\"PolarisPostRoot\",{\"props\":" + GSON.toJson(props) + "}]]}</script>")
                + "<script>window.__additionalDataLoaded('/p/" + code + "/'," + GSON.toJson(data) + ");</script>"
                + "</head><body></body></html>";
    }

    private String imginnPage(JsonObject record) {
        JsonObject owner = record.getAsJsonObject("owner");
        StringBuilder show = new StringBuilder();
        for (JsonElement child : record.getAsJsonArray("media")) {
            JsonObject media = child.getAsJsonObject();
            String url = mediaUrl(media.get("file").getAsString());
            // A video slide names its file in data-video, a picture slide in data-src.
            show.append(media.get("video").getAsBoolean() ? "<swiper-slide data-video=\"" : "<swiper-slide data-src=\"").append(url).append("\">")
                    .append(media.get("video").getAsBoolean() ? "<video src=\"" + url + "\"></video>" : "<img src=\"" + url + "\">")
                    .append("</swiper-slide>");
        }
        return "<html><head><meta property=\"og:description\" content=\"" + escape(record.get("caption").getAsString()) + "\"></head><body>"
                + "<user><img src=\"" + mediaUrl(owner.get("profile_pic").getAsString()) + "\"><fullname><a>"
                + escape(owner.get("full_name").getAsString()) + "</a></fullname></user>"
                + "<show>" + show + "</show></body></html>";
    }

    private void reels(HttpExchange exchange, String query) throws IOException {
        String reelId = query == null ? "" : query.replaceFirst("^.*reel_ids=([^&]*).*$", "$1");
        File[] files = dataDir.listFiles((dir, name) -> name.endsWith(".json"));
        JsonArray items = new JsonArray();
        JsonObject reel = null;
        for (File file : files == null ? new File[0] : files) {
            JsonObject record = JsonParser.parseString(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
            if (!record.has("story_id") || !record.getAsJsonObject("owner").get("id").getAsString().equals(reelId)) {
                continue;
            }
            if (reel == null) {
                reel = new JsonObject();
                reel.addProperty("id", Long.parseLong(reelId));
                reel.add("user", user(record));
            }
            for (JsonElement media : record.getAsJsonArray("media")) {
                JsonObject item = apiMedia(media.getAsJsonObject());
                // Every item built from one story record gets the same id, its story_id, so a
                // story record with two media files yields two items sharing one id, where the
                // real API gives each story item its own.
                item.addProperty("id", record.get("story_id").getAsString());
                items.add(item);
            }
        }
        if (reel == null) {
            send(exchange, 404, "application/json", "{\"message\":\"reel not found\",\"status\":\"fail\"}");
            return;
        }
        reel.add("items", items);
        JsonObject answer = new JsonObject();
        JsonObject reels = new JsonObject();
        reels.add(reelId, reel);
        answer.add("reels", reels);
        JsonArray reelsMedia = new JsonArray();
        reelsMedia.add(reel);
        answer.add("reels_media", reelsMedia);
        send(exchange, 200, "application/json", GSON.toJson(answer));
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;");
    }

    private static void send(HttpExchange exchange, int code, String type, String body) throws IOException {
        send(exchange, code, type + "; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
