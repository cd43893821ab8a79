// Stand-in for the app's backend, which can't be had: a small HTTP server on this machine (the JDK's
// HttpServer + Gson). It answers every UrlConfig endpoint the app calls with {"code":…,"message":…,"data":…},
// computed from stubs/server/catalog.json and per-user state kept in memory; serves placeholder PNGs for
// covers and pages, a small game page, an H5 page and the offerwall page with its offers' placeholder
// packages, and takes the ad events. Start: see README.
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

public class StandInServer {
    public static final int OK = 1;
    public static final int LOCKED = 4000;
    public static final int VIP_ONLY = 0;
    public static final int VIP_EXPIRED = 4100;

    /** the catalog; tests may change its config */
    public final JsonObject catalog;
    private final HttpServer http;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Map<String, User> usersByDevice = new HashMap<>();
    private final Map<String, User> usersById = new HashMap<>();
    /** ad events received (the AdEvent JSON of each) */
    public final List<JsonObject> adEvents = new CopyOnWriteArrayList<>();
    /** time source, so that tests can move past a VIP expiry */
    public volatile long now = -1;

    static class User {
        String userid;
        String nickname;
        int bookVip;
        long vipUntil;
        boolean expiryNoticed;
        final Set<String> follows = new LinkedHashSet<>();
        final Set<String> likes = new HashSet<>();
        final Set<String> unlocked = new HashSet<>();
        final Set<String> read = new HashSet<>();
        final Map<String, String> records = new HashMap<>();
        final Map<String, Integer> videos = new HashMap<>();
    }

    public StandInServer(File catalogFile, int port) throws IOException {
        catalog = JsonParser.parseString(new String(Files.readAllBytes(catalogFile.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
    }

    /** Starts a server on a free loopback port with the catalog beside this source. */
    public static StandInServer start() throws IOException {
        StandInServer server = new StandInServer(new File("stubs/server/catalog.json"), 0);
        server.http.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        StandInServer server = new StandInServer(new File("stubs/server/catalog.json"), port);
        server.http.start();
        System.out.println("stand-in server at " + server.url());
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    private long now() {
        return now >= 0 ? now : System.currentTimeMillis();
    }

    // ---- HTTP ----

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            Map<String, String> params = new HashMap<>();
            parseQuery(exchange.getRequestURI().getRawQuery(), params);
            parseQuery(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8), params);
            if (path.startsWith("/img/")) {
                send(exchange, 200, "image/png", placeholderPng(path));
            } else if (path.equals("/game.html") || path.equals("/h5.html")) {
                send(exchange, 200, "text/html; charset=utf-8", page(path).getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("/list")) {
                send(exchange, 200, "text/html; charset=utf-8", offerwall().getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/offers/")) {
                send(exchange, 200, "application/vnd.android.package-archive", ("placeholder package " + path).getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("/pmuplogs.json")) {
                adEvents.add(JsonParser.parseString(params.get("data")).getAsJsonObject());
                send(exchange, 200, "application/json", "{}".getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/api/")) {
                JsonObject body;
                synchronized (this) {
                    body = api(path.substring(5), params);
                }
                String json = gson.toJson(body).replace("@/", url());
                send(exchange, 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
            } else {
                send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }

    private static void parseQuery(String query, Map<String, String> into) throws IOException {
        if (query == null || query.isEmpty()) return;
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            into.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    // ---- API ----

    private static JsonObject answer(int code, String message, JsonElement data) {
        JsonObject body = new JsonObject();
        body.addProperty("code", code);
        body.addProperty("message", message);
        if (data != null) body.add("data", data);
        return body;
    }

    private static JsonObject ok(JsonElement data) {
        return answer(OK, "ok", data);
    }

    private static JsonObject list(List<? extends JsonElement> items) {
        JsonObject data = new JsonObject();
        JsonArray array = new JsonArray();
        for (JsonElement item : items) array.add(item);
        data.add("list", array);
        data.addProperty("count", String.valueOf(items.size()));
        return data;
    }

    JsonObject api(String name, Map<String, String> p) {
        if (name.equals("config")) return ok(catalog.get("config"));
        if (name.equals("user/guest_login")) {
            String device = p.get("equipment");
            if (device == null || device.isEmpty()) return answer(2, "no device id", null);
            User user = usersByDevice.get(device);
            if (user == null) {
                user = new User();
                user.userid = String.valueOf(10000 + usersById.size() + 1);
                user.nickname = "Guest%20" + user.userid;
                usersByDevice.put(device, user);
                usersById.put(user.userid, user);
            }
            return ok(userInfo(user));
        }
        if (name.equals("index/cover")) {
            JsonObject header = new JsonObject();
            header.add("type", catalog.get("classes"));
            JsonArray banners = new JsonArray();
            for (JsonElement id : catalog.getAsJsonArray("gallery")) banners.add(item(book(id.getAsString())));
            header.add("banners", banners);
            return ok(header);
        }
        if (name.equals("index/resource")) return ok(list(sections()));
        User user = usersById.get(p.get("userid"));
        if (user == null) return answer(3, "please log in", null);
        switch (name) {
            case "user/info":
                return ok(userInfo(user));
            case "adv/chapter":
                return reportChapterAd(user, p);
            case "adv/cartoon":
                return reportVipAd(user);
            case "book/add_video_num": {
                String bookId = p.get("book_id");
                user.videos.put(bookId, videos(user, bookId) + 1);
                return ok(unlockStatus(user, bookId));
            }
            case "book/chapter_more":
                return ok(unlockStatus(user, p.get("book_id")));
            case "cartoon/like_list": {
                List<JsonObject> liked = byCategory(classTitle(p.get("scene")));
                return ok(list(items(sorted(liked.isEmpty() ? allBooks() : liked, "hot"), 0, 6)));
            }
            case "cartoon/blood_list":
                return ok(page(sorted(allBooks(), "hot"), p));
            case "cartoon/cate":
                return ok(page(sorted(byCategory(p.get("category")), sortKey(p)), p));
            case "cartoon/icon":
                return ok(page(sorted(byCategory(p.get("type")), sortKey(p)), p));
            case "cartoon/list":
                if (p.get("data_type") == null) {
                    List<JsonObject> followed = new ArrayList<>();
                    for (String id : user.follows) followed.add(book(id));
                    return ok(list(items(followed, 0, followed.size())));
                }
                JsonObject data = page(sorted(allBooks(), sortKey(p)), p);
                data.add("ad_item_config", catalog.get("stream_ad"));
                return ok(data);
            case "cartoon/detail":
                return book(p.get("book_id")) == null ? answer(404, "no such cartoon", null) : ok(details(user, book(p.get("book_id"))));
            case "cartoon/follow":
                toggle(user.follows, p.get("book_id"));
                return ok(new JsonObject());
            case "cartoon/up":
                toggle(user.likes, p.get("book_id"));
                return ok(new JsonObject());
            case "chapter":
                return chapter(user, p.get("book_id"), p.get("chapter_id"));
            default:
                return answer(404, "no such endpoint: " + name, null);
        }
    }

    private static void toggle(Set<String> set, String id) {
        if (!set.remove(id)) set.add(id);
    }

    // ---- users, VIP and unlocking ----

    private boolean vipActive(User user) {
        return user.vipUntil > now();
    }

    private boolean vipExpired(User user) {
        return user.vipUntil > 0 && !vipActive(user);
    }

    private int configBookNum() {
        return Integer.parseInt(catalog.get("config_book_num").getAsString());
    }

    private void grantVip(User user) {
        user.vipUntil = now() + Long.parseLong(catalog.get("vip_days").getAsString()) * 24L * 3600 * 1000;
        user.expiryNoticed = false;
    }

    private JsonObject userInfo(User user) {
        JsonObject info = new JsonObject();
        info.addProperty("userid", user.userid);
        info.addProperty("nickname", user.nickname);
        info.addProperty("avatar", "@/img/avatar_" + user.userid + ".png");
        info.addProperty("book_vip", String.valueOf(user.bookVip));
        info.addProperty("is_book_vip", vipActive(user) ? "1" : "0");
        info.addProperty("config_book_num", String.valueOf(configBookNum()));
        info.add("guide", catalog.get("guide"));
        return info;
    }

    /**
     * A VIP video: one more towards config_book_num; at the target the user becomes VIP. After an expiry
     * the first one answers 4100 (the notice) and the next starts a new round.
     */
    private JsonObject reportVipAd(User user) {
        if (vipExpired(user)) {
            if (!user.expiryNoticed) {
                user.expiryNoticed = true;
                return answer(VIP_EXPIRED, "the free VIP has ended", null);
            }
            user.vipUntil = 0;
            user.bookVip = 0;
        }
        user.bookVip++;
        if (user.bookVip >= configBookNum() && !vipActive(user)) grantVip(user);
        return ok(new JsonObject());
    }

    /** A chapter video unlocks the chapter; with no book it renews an expired VIP. */
    private JsonObject reportChapterAd(User user, Map<String, String> p) {
        String bookId = p.get("book_id");
        if (bookId == null || "0".equals(bookId)) {
            if (!vipExpired(user)) return answer(VIP_EXPIRED, "no expired VIP to renew", null);
            grantVip(user);
            return ok(new JsonObject());
        }
        JsonObject chapter = findChapter(book(bookId), p.get("chapter_id"));
        if (chapter == null) return answer(404, "no such chapter", null);
        user.unlocked.add(chapter.get("id").getAsString());
        return ok(new JsonObject());
    }

    private int videos(User user, String bookId) {
        Integer n = user.videos.get(bookId);
        return n == null ? 0 : n;
    }

    private JsonObject unlockStatus(User user, String bookId) {
        int configNum = Integer.parseInt(catalog.get("video_config_num").getAsString());
        int num = videos(user, bookId);
        JsonObject status = new JsonObject();
        status.addProperty("num", String.valueOf(num));
        status.addProperty("configNum", String.valueOf(configNum));
        status.addProperty("numCode", num >= configNum ? "1" : "0");
        return status;
    }

    private JsonObject chapter(User user, String bookId, String chapterId) {
        JsonObject book = book(bookId);
        JsonObject chapter = findChapter(book, chapterId);
        if (chapter == null) return answer(404, "no such chapter", null);
        String id = chapter.get("id").getAsString();
        if ("1".equals(chapter.get("vip").getAsString())) {
            if (vipExpired(user)) return answer(VIP_EXPIRED, "your VIP has expired", null);
            if (!vipActive(user)) return answer(VIP_ONLY, "for VIP members", null);
        } else if (!"1".equals(chapter.get("free").getAsString()) && !vipActive(user) && !user.unlocked.contains(id)) {
            return answer(LOCKED, "watch a video to unlock this chapter", null);
        }
        user.read.add(id);
        user.records.put(bookId, id);
        JsonArray chapters = book.getAsJsonArray("chapters");
        JsonObject info = new JsonObject();
        info.addProperty("now_chapter_id", id);
        for (int i = 0; i < chapters.size(); i++) {
            if (chapters.get(i) == chapter && i + 1 < chapters.size()) {
                JsonObject next = chapters.get(i + 1).getAsJsonObject();
                info.addProperty("next_chapter_id", next.get("id").getAsString());
                info.addProperty("next_chapter_title", next.get("chapter_name").getAsString());
            }
        }
        JsonArray images = new JsonArray();
        JsonArray sizes = catalog.getAsJsonArray("pages");
        for (int i = 0; i < sizes.size(); i++) {
            JsonObject image = new JsonObject();
            image.addProperty("img_path", "@/img/page_" + id + "_" + (i + 1) + ".png");
            image.addProperty("width", sizes.get(i).getAsJsonArray().get(0).getAsString());
            image.addProperty("height", sizes.get(i).getAsJsonArray().get(1).getAsString());
            image.addProperty("item_category", "");
            images.add(image);
            if (i == 1) {
                JsonObject ad = new JsonObject();
                ad.addProperty("item_category", "1");
                ad.add("ad_config", catalog.get("chapter_ad"));
                images.add(ad);
            }
        }
        info.add("list", images);
        return ok(info);
    }

    // ---- catalog ----

    private List<JsonObject> allBooks() {
        List<JsonObject> books = new ArrayList<>();
        for (JsonElement book : catalog.getAsJsonArray("cartoons")) books.add(book.getAsJsonObject());
        return books;
    }

    private JsonObject book(String id) {
        for (JsonObject book : allBooks()) {
            if (book.get("id").getAsString().equals(id)) return book;
        }
        return null;
    }

    private static JsonObject findChapter(JsonObject book, String chapterId) {
        if (book == null) return null;
        for (JsonElement chapter : book.getAsJsonArray("chapters")) {
            if (chapter.getAsJsonObject().get("id").getAsString().equals(chapterId)) return chapter.getAsJsonObject();
        }
        return null;
    }

    private List<JsonObject> byCategory(String category) {
        List<JsonObject> books = new ArrayList<>();
        for (JsonObject book : allBooks()) {
            for (JsonElement c : book.getAsJsonArray("category")) {
                if (c.getAsJsonObject().get("title").getAsString().equals(category)) books.add(book);
            }
        }
        return books;
    }

    /** The title of the category with this id; null when none has it. */
    private String classTitle(String id) {
        for (JsonElement c : catalog.getAsJsonArray("classes")) {
            if (c.getAsJsonObject().get("id").getAsString().equals(id)) return c.getAsJsonObject().get("title").getAsString();
        }
        return null;
    }

    /** data_type "2" sorts by popularity, anything else by newest */
    private static String sortKey(Map<String, String> p) {
        return "2".equals(p.get("data_type")) ? "hot" : "addtime";
    }

    private static List<JsonObject> sorted(List<JsonObject> books, final String key) {
        List<JsonObject> copy = new ArrayList<>(books);
        Collections.sort(copy, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return Long.compare(Long.parseLong(b.get(key).getAsString()), Long.parseLong(a.get(key).getAsString()));
            }
        });
        return copy;
    }

    /** The requested page of the books, with the count of all of them. */
    private JsonObject page(List<JsonObject> books, Map<String, String> p) {
        int page = Math.max(1, parse(p.get("page"), 1));
        int size = Math.max(1, parse(p.get("page_size"), 10));
        JsonObject data = list(items(books, (page - 1) * size, size));
        data.addProperty("count", String.valueOf(books.size()));
        return data;
    }

    private static int parse(String s, int fallback) {
        try {
            return Integer.parseInt(s);
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    private List<JsonObject> items(List<JsonObject> books, int from, int count) {
        List<JsonObject> items = new ArrayList<>();
        for (int i = from; i < Math.min(books.size(), from + count); i++) items.add(item(books.get(i)));
        return items;
    }

    private static JsonObject item(JsonObject book) {
        JsonObject item = new JsonObject();
        for (String key : new String[]{"id", "title", "intro", "hot", "addtime", "jump_url"}) {
            if (book.has(key)) item.add(key, book.get(key));
        }
        item.addProperty("cover", cover(book));
        item.addProperty("chapters", String.valueOf(book.getAsJsonArray("chapters").size()));
        item.add("category", book.get("category"));
        return item;
    }

    private static String cover(JsonObject book) {
        return "@/img/cover_" + book.get("id").getAsString() + ".png";
    }

    private List<JsonObject> sections() {
        List<JsonObject> sections = new ArrayList<>();
        for (JsonElement e : catalog.getAsJsonArray("sections")) {
            JsonObject spec = e.getAsJsonObject();
            JsonObject temp = new JsonObject();
            temp.add("item_category", spec.get("item_category"));
            if (spec.has("stream_ad")) temp.add("ad_item_config", catalog.get("stream_ad"));
            if (spec.has("banners")) {
                temp.add("banners", catalog.get("banners"));
            } else {
                JsonObject index = new JsonObject();
                index.add("title", spec.get("title"));
                index.add("type", spec.get("type"));
                index.add("item_category", spec.get("item_category"));
                JsonArray books = new JsonArray();
                for (JsonElement id : spec.getAsJsonArray("books")) books.add(item(book(id.getAsString())));
                index.add("list", books);
                JsonArray titles = new JsonArray();
                titles.add(index);
                temp.add("title_list", titles);
            }
            sections.add(temp);
        }
        return sections;
    }

    private JsonObject details(User user, JsonObject book) {
        String id = book.get("id").getAsString();
        JsonObject details = new JsonObject();
        for (String key : new String[]{"id", "title", "intro", "hot", "addtime", "view_num", "category", "comment"}) {
            details.add(key, book.get(key));
        }
        details.addProperty("cover", cover(book));
        details.addProperty("up_num", String.valueOf(Integer.parseInt(book.get("up_num").getAsString()) + (user.likes.contains(id) ? 1 : 0)));
        details.addProperty("follow", user.follows.contains(id) ? "1" : "0");
        details.addProperty("user_up", user.likes.contains(id) ? "1" : "0");
        if (user.records.containsKey(id)) details.addProperty("record_id", user.records.get(id));
        JsonArray chapters = new JsonArray();
        int order = 1;
        for (JsonElement e : book.getAsJsonArray("chapters")) {
            JsonObject c = e.getAsJsonObject();
            JsonObject chapter = new JsonObject();
            chapter.add("id", c.get("id"));
            chapter.add("chapter_name", c.get("chapter_name"));
            chapter.add("free", c.get("free"));
            chapter.addProperty("book_id", id);
            chapter.addProperty("chapterorder", String.valueOf(order++));
            chapter.addProperty("chaptercover", "@/img/chapter_" + c.get("id").getAsString() + ".png");
            chapter.addProperty("is_read", user.read.contains(c.get("id").getAsString()) ? "1" : "0");
            chapters.add(chapter);
        }
        details.add("chapters", chapters);
        return details;
    }

    // ---- pages and images ----

    private String page(String path) {
        if (path.equals("/h5.html")) {
            return "<html><body><h1>Reader</h1><p>Download the reader app to read more chapters.</p></body></html>";
        }
        return "<html><head><script>"
                + "function continue_game(){document.getElementById('state').innerText='continued';}"
                + "</script></head><body><h1>Blocks</h1><p id='state'>playing</p>"
                + "<button onclick=\"injectedObject.setJsContent('show_reward_video','')\">Watch a video for a bonus</button>"
                + "</body></html>";
    }

    /** The offerwall: the catalog's offers, each with buttons that call the page's bridge. */
    private String offerwall() {
        StringBuilder html = new StringBuilder("<html><head><script>"
                + "function show(t){document.getElementById('state').innerText=t;}"
                + "function CheckInstall_Return(r){show(r==1?'installed':'not installed');}"
                + "function DownloadProgress_Return(p){show('download '+p+'%');}"
                + "function UnInstall_Return(r){show('uninstalled');}"
                + "</script></head><body><h1>Offers</h1><p id='state'></p>");
        for (JsonElement e : catalog.getAsJsonArray("offers")) {
            String name = e.getAsJsonObject().get("name").getAsString();
            String pkg = e.getAsJsonObject().get("package").getAsString();
            html.append("<p><b>").append(name).append("</b> ").append(pkg)
                    .append(" <button onclick=\"android.CheckInstall('").append(pkg).append("')\">Installed?</button>")
                    .append(" <button onclick=\"android.InstallApp('").append(url()).append("offers/").append(pkg)
                    .append(".apk')\">Install</button></p>");
        }
        return html.append("</body></html>").toString();
    }

    /** A solid 16x16 PNG, its colour taken from the image name. */
    static byte[] placeholderPng(String name) throws IOException {
        int hash = name.hashCode();
        byte r = (byte) (64 + (hash & 0x7f)), g = (byte) (64 + ((hash >> 8) & 0x7f)), b = (byte) (64 + ((hash >> 16) & 0x7f));
        int size = 16;
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < size; y++) {
            raw.write(0);
            for (int x = 0; x < size; x++) {
                raw.write(r);
                raw.write(g);
                raw.write(b);
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw.toByteArray());
        deflater.finish();
        byte[] buffer = new byte[4096];
        int length = deflater.deflate(buffer);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(png, "IHDR", new byte[]{0, 0, 0, (byte) size, 0, 0, 0, (byte) size, 8, 2, 0, 0, 0});
        byte[] data = new byte[length];
        System.arraycopy(buffer, 0, data, 0, length);
        chunk(png, "IDAT", data);
        chunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        byte[] typeBytes = type.getBytes(StandardCharsets.US_ASCII);
        writeInt(out, data.length);
        out.write(typeBytes);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(typeBytes);
        crc.update(data);
        writeInt(out, (int) crc.getValue());
    }

    private static void writeInt(ByteArrayOutputStream out, int v) {
        out.write(v >>> 24);
        out.write(v >>> 16);
        out.write(v >>> 8);
        out.write(v);
    }
}
