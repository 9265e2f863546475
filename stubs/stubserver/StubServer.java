// Stands in for the app's API server (the routes of app/network/ApiEndpoints): a small HTTP server on 127.0.0.1
// that holds the data of seed.json (beside this file) in memory, keeps changes while it runs, and serves the
// audio and image files the data names. Replies use the envelope VolleyHelper reads: {"status":true,"data":...},
// {"status":false,"message":...} when refused, HTTP 401 when a route needs a user and no valid bearer token came.
// Start: java -cp <classes>:<gson jar> stubserver.StubServer [port]   (port 0 = a free port; default 8080)
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import java.util.stream.StreamSupport;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

public class StubServer implements HttpHandler {

    static final int PAGE_SIZE = 50;
    private static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private static StubServer shared;
    private JsonObject db;
    private final Map<String, String> tokens = new HashMap<>();   // access token -> user id
    private final Map<String, byte[]> uploads = new HashMap<>();  // files/upload/<name> -> bytes
    private final int port;
    private HttpServer server;
    private String base;                                          // base URL of the request being answered

    /** A refused request: answered with {"status":false} and the given HTTP code. */
    static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    public StubServer(int port) {
        this.port = port;
        reset();
    }

    /** Drops every change: the data as seeded, no logged-in tokens, no uploads. */
    public synchronized void reset() {
        tokens.clear();
        uploads.clear();
        try (Reader r = new InputStreamReader(StubServer.class.getResourceAsStream("seed.json"), UTF_8)) {
            db = JsonParser.parseReader(r).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("seed.json not readable", e);
        }
    }

    public StubServer start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this);
        server.start();
        return this;
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** The address to give the app: Preferences.setApiUrl(getBaseUrl()). */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + getPort() + "/";
    }

    /** One server for all tests in a JVM: ApiEndpoints keeps the first address it reads. */
    public static synchronized StubServer shared() throws IOException {
        if (shared == null) shared = new StubServer(0).start();
        return shared;
    }

    public static void main(String[] args) throws IOException {
        StubServer s = new StubServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080).start();
        System.out.println("stub API server listening at " + s.getBaseUrl());
    }

    @Override
    public synchronized void handle(HttpExchange ex) throws IOException {
        String host = ex.getRequestHeaders().getFirst("Host");
        base = "http://" + (host != null ? host : "127.0.0.1:" + getPort()) + "/";
        String path = ex.getRequestURI().getRawPath().substring(1);
        byte[] body = ex.getRequestBody().readAllBytes();
        int code = 200;
        String type = "application/json; charset=utf-8";
        byte[] out;
        try {
            byte[] file = file(path);
            if (file != null) {
                type = contentType(path);
                out = file;
            } else {
                JsonObject env = new JsonObject();
                env.addProperty("status", true);
                env.add("data", route(ex, path, query(ex.getRequestURI().getRawQuery()), body));
                out = GSON.toJson(out(env)).getBytes(UTF_8);
            }
        } catch (Fail f) {
            code = f.code;
            JsonObject env = new JsonObject();
            env.addProperty("status", false);
            env.addProperty("message", f.getMessage());
            out = GSON.toJson(env).getBytes(UTF_8);
        } catch (RuntimeException e) {
            code = 500;
            JsonObject env = new JsonObject();
            env.addProperty("status", false);
            env.addProperty("message", e.toString());
            out = GSON.toJson(env).getBytes(UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, out.length == 0 ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    // ---------------------------------------------------------------- routes

    private JsonElement route(HttpExchange ex, String p, Map<String, String> q, byte[] body) {
        boolean post = ex.getRequestMethod().equals("POST");
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        JsonObject me = auth == null ? null : userOfToken(auth.replaceFirst("(?i)^bearer\\s+", ""));
        int page = Math.max(1, num(q.get("page"), 1));
        String[] m;
        if (p.equals("api/token")) return login(json(body));
        if (p.equals("api/home")) return home(page);
        if (p.equals("api/newest")) return newest();
        if (p.equals("api/artists")) return artistHome(page, q.get("userId"), me);
        if ((m = match(p, "api/artists/(\\d+)")) != null) return artistOut(find("artists", m[0]), me, true);
        if (post && (m = match(p, "api/followers/(\\d+)")) != null)
            return toggle(find("artists", m[0]), need(me)); // the follow toggle: ArtistPageFragment posts to followers/<id>
        if ((m = match(p, "api/followers/(\\d+)")) != null)
            return array(ids(find("artists", m[0]), "_followers").map(id -> followerOut(find("users", id))));
        if ((m = match(p, "api/albums/(\\d+)")) != null) return albumHome(num(m[0], 0), page, "newest".equals(q.get("type")));
        if ((m = match(p, "api/media/comments//?(\\d+)")) != null) {
            String mediaId = m[0];
            return page(all("comments").filter(c -> c.get("media_id").getAsString().equals(mediaId))
                    .sorted(byDesc("id")), page, this::commentOut);
        }
        if (p.equals("api/media/addcomment/")) return addComment(json(body), me);
        if ((m = match(p, "api/media/(like|dislike|play|download|lock)/(\\d+)")) != null)
            return counter(m[0], find("media", m[1]), me);
        if ((m = match(p, "api/media/(\\d+)")) != null)
            return q.containsKey("type") ? mediaList(q.get("type"), num(m[0], 0), q.get("userId"), me, page)
                    : mediaOut(find("media", m[0]));
        if (p.equals("api/playlists"))
            return post ? createPlaylist(json(body), need(me)) : playlistHome(page, q.get("type"), q.get("userId"), me);
        if ((m = match(p, "api/playlists/(\\d+)")) != null) return playlistOut(find("playlists", m[0]), me, true);
        if ((m = match(p, "api/playlists/addMedia/(\\d+)")) != null) return addMedia(find("playlists", m[0]), json(body), need(me));
        if ((m = match(p, "api/playlistFollowers/(\\d+)")) != null) return toggle(find("playlists", m[0]), need(me));
        if ((m = match(p, "api/users/profile(?:/(.+))?")) != null)
            return m[0] == null || m[0].isEmpty() ? profileOut(need(me), true) : profileOut(find("users", m[0]), false);
        if (p.equals("api/users/toTalent")) {
            need(me).addProperty("is_talent", true);
            return new JsonPrimitive("ok");
        }
        if (p.equals("api/users/info")) return userInfo(json(body), need(me));
        if (p.equals("api/users/upload")) return profileImage(json(body), need(me));
        if (p.equals("api/search/")) return search(q.getOrDefault("q", ""), q.getOrDefault("type", ""), page);
        if (p.equals("api/upload/") && post) return upload(ex.getRequestHeaders().getFirst("Content-Type"), body, me);
        throw new Fail(404, "no route: " + ex.getRequestMethod() + " " + p);
    }

    private JsonElement login(JsonObject b) {
        JsonObject u = all("users").filter(x -> x.get("user_name").getAsString().equals(str(b, "user_name").trim())
                && x.get("_password").getAsString().equals(str(b, "password"))).findFirst()
                .orElseThrow(() -> new Fail(200, "wrong user name or password"));
        String token = UUID.randomUUID().toString();
        tokens.put(token, u.get("id").getAsString());
        JsonObject p = profileOut(u, true);
        p.addProperty("access_token", token);
        return p;
    }

    private JsonElement home(int page) {
        JsonObject h = new JsonObject();
        h.add("homes", page(all("media").sorted(byDesc("id")), page, this::homeOut));
        h.add("suggested_videos", page == 1 ? circles(all("media").filter(x -> type(x) == 1).sorted(byDesc("like"))) : new JsonArray());
        h.add("suggested_sounds", page == 1 ? circles(all("media").filter(x -> type(x) == 0).sorted(byDesc("like"))) : new JsonArray());
        return h;
    }

    private JsonElement newest() {
        JsonObject h = new JsonObject();
        h.add("banners", banners(all("media").sorted(byDesc("id")), x -> str(mediaOut(x), "artist")));
        h.add("newest_musics", circles(all("media").filter(x -> type(x) == 0).sorted(byDesc("id"))));
        h.add("newest_albums", circles(all("albums").sorted(byDesc("release_date_time"))));
        h.add("newest_videos", circles(all("media").filter(x -> type(x) == 1).sorted(byDesc("id"))));
        h.add("newest_concerts", circles(all("media").filter(x -> type(x) == 2).sorted(byDesc("id"))));
        h.add("talent_videos", circles(all("media").filter(x -> type(x) == 1 && talent(x)).sorted(byDesc("id"))));
        h.add("talent_musics", circles(all("media").filter(x -> type(x) == 0 && talent(x)).sorted(byDesc("id"))));
        return h;
    }

    private JsonElement artistHome(int page, String userId, JsonObject me) {
        JsonObject h = new JsonObject();
        if (page == 1) {
            h.add("banners", banners(all("artists").sorted(byDesc("play_count")), x -> str(x, "bio")));
            h.add("most_like", circles(all("artists").sorted(byDesc("like"))));
            h.add("talent", circles(all("artists").filter(a -> a.get("talent").getAsBoolean())));
            h.add("most_popular", circles(all("artists").sorted(byDesc("play_count"))));
        }
        boolean byUser = userId != null && !userId.isEmpty();
        h.add("artists", page(all("artists").filter(a -> !byUser || has(a, "_followers", userId)), page, a -> artistOut(a, me, false)));
        return h;
    }

    private JsonElement albumHome(int artistId, int page, boolean newest) {
        JsonObject h = new JsonObject();
        Stream<JsonObject> s = all("albums").filter(a -> artistId == 0 || a.get("artist_id").getAsInt() == artistId);
        h.add("albums", page(newest ? s.sorted(byDesc("release_date_time")) : s, page, this::albumOut));
        return h;
    }

    private JsonElement playlistHome(int page, String type, String userId, JsonObject me) {
        String uid = userId != null && !userId.isEmpty() ? userId : me != null ? id(me) : null;
        Stream<JsonObject> s;
        switch (type == null ? "" : type) {
            case "Online": s = publicPlaylists(); break;
            case "Followed": s = all("playlists").filter(x -> has(x, "_followers", need(uid))); break;
            case "Mine": s = all("playlists").filter(x -> str(x, "user_id").equals(need(uid))); break;
            case "More": s = publicPlaylists().filter(x -> uid == null || str(x, "user_id").equals(uid)); break;
            default: throw new Fail(200, "unknown playlist type: " + type);
        }
        JsonObject h = new JsonObject();
        if (page == 1) {
            Comparator<JsonObject> byFollowers = Comparator.comparingInt(x -> -arr(x, "_followers").size());
            h.add("banners", banners(publicPlaylists().sorted(byFollowers), x -> str(playlistOut(x, null, false), "owner")));
            h.add("most_popular", circles(publicPlaylists().sorted(byFollowers)));
            h.add("newest", circles(publicPlaylists().sorted(byDesc("id"))));
        }
        h.add("play_lists", page(s, page, x -> playlistOut(x, me, false)));
        return h;
    }

    /** The lists of MediaListFragment.MediaListType; id is an artist, album, playlist or media id, or 0. */
    private JsonElement mediaList(String type, int id, String userId, JsonObject me, int page) {
        Stream<JsonObject> s = all("media");
        switch (type) {
            case "ONLINE_VIA_ARTIST_ID_VIDEO": s = s.filter(x -> artistId(x) == id && type(x) == 1); break;
            case "ONLINE_VIA_ARTIST_ID_CONCERT": s = s.filter(x -> artistId(x) == id && type(x) == 2); break;
            case "ONLINE_VIA_ARTIST_ID_UNOFFICIAL": s = s.filter(x -> artistId(x) == id && !str(x, "user_id").isEmpty()); break;
            case "ONLINE_VIA_ARTIST_ID_NON_ALBUM": s = s.filter(x -> artistId(x) == id && x.get("album_id").getAsInt() == 0); break;
            case "ONLINE_VIA_ALBUM_ID": s = s.filter(x -> x.get("album_id").getAsInt() == id); break;
            case "ONLINE_VIA_PLAYLIST_ID":
            case "ONLINE_VIA_PLAYLIST_ID_MOST_POPULAR": {
                JsonObject pl = find("playlists", String.valueOf(id));
                s = s.filter(x -> has(pl, "_media", x.get("id").getAsString()));
                if (type.endsWith("MOST_POPULAR")) s = s.sorted(byDesc("visit"));
                break;
            }
            case "RELATED": {
                JsonObject of = find("media", String.valueOf(id));
                s = s.filter(x -> x != of && (artistId(x) == artistId(of) || type(x) == type(of)));
                break;
            }
            case "MINE_SONGS":
            case "MINE_VIDEOS": {
                String uid = userId != null && !userId.isEmpty() ? userId : id(need(me));
                s = s.filter(x -> str(x, "user_id").equals(uid) && (type(x) == 0) == type.equals("MINE_SONGS"));
                break;
            }
            case "SUGGESTED_SOUNDS": s = s.filter(x -> type(x) == 0).sorted(byDesc("like")); break;
            case "NEW_SOUNDS": s = s.filter(x -> type(x) == 0).sorted(byDesc("id")); break;
            case "NEW_VIDEOS": s = s.filter(x -> type(x) == 1).sorted(byDesc("id")); break;
            case "NEW_CONCERTS": s = s.filter(x -> type(x) == 2).sorted(byDesc("id")); break;
            case "TALENT_SOUNDS": s = s.filter(x -> type(x) == 0 && talent(x)).sorted(byDesc("id")); break;
            case "TALENT_VIDEOS": s = s.filter(x -> type(x) == 1 && talent(x)).sorted(byDesc("id")); break;
            default: throw new Fail(200, "unknown media list type: " + type);
        }
        return page(s, page, this::mediaOut);
    }

    /** The counters of api/media/*: like/dislike/play/download answer the new count; lock answers true. */
    private JsonElement counter(String what, JsonObject media, JsonObject me) {
        String mid = media.get("id").getAsString();
        switch (what) {
            case "like":
            case "dislike": {
                JsonArray liked = arr(need(me), "_liked");
                boolean had = liked.remove(new JsonPrimitive(media.get("id").getAsInt()));
                if (what.equals("like")) liked.add(media.get("id").getAsInt());
                int delta = what.equals("like") ? (had ? 0 : 1) : (had ? -1 : 0);
                return add(media, "like", delta);
            }
            case "play":
                JsonObject artist = opt("artists", String.valueOf(artistId(media)));
                if (artist != null) add(artist, "play_count", 1);
                return add(media, "visit", 1);
            case "download": return add(media, "download", 1);
            default: need(me).addProperty("_locked", Integer.parseInt(mid)); return new JsonPrimitive(true);
        }
    }

    private JsonElement addComment(JsonObject b, JsonObject me) {
        String text = str(b, "Text");
        int mediaId = num(str(b, "MediaId"), 0);
        if (text.trim().isEmpty()) throw new Fail(200, "empty comment");
        if (mediaId != 0) { // MediaId 0 is a contact message (ProfileActivity), sent also without a login
            need(me);
            find("media", String.valueOf(mediaId));
        }
        JsonObject c = new JsonObject();
        c.addProperty("id", nextId("comments"));
        c.addProperty("media_id", mediaId);
        c.addProperty("user_id", me == null ? "" : id(me));
        c.addProperty("name", !str(b, "Name").isEmpty() || me == null ? str(b, "Name") : str(me, "display_name"));
        c.addProperty("text", text);
        c.addProperty("date", new SimpleDateFormat("yyyy/MM/dd").format(new Date()));
        db.getAsJsonArray("comments").add(c);
        return commentOut(c);
    }

    private JsonElement createPlaylist(JsonObject b, JsonObject me) {
        if (str(b, "name").trim().isEmpty()) throw new Fail(200, "playlist name is empty");
        JsonObject pl = new JsonObject();
        int id = nextId("playlists");
        pl.addProperty("id", id);
        pl.addProperty("name", str(b, "name"));
        String cover = "files/cover.png";
        if (!str(b, "image").isEmpty()) {
            cover = "files/upload/playlist" + id + "." + ext(str(b, "file_name"), "png");
            uploads.put(cover, Base64.getMimeDecoder().decode(str(b, "image")));
        }
        pl.addProperty("cover", cover);
        pl.addProperty("thumb", cover);
        pl.addProperty("user_id", id(me));
        pl.addProperty("is_public", Boolean.parseBoolean(str(b, "is_public")));
        pl.add("_media", new JsonArray());
        pl.add("_followers", new JsonArray());
        db.getAsJsonArray("playlists").add(pl);
        return new JsonPrimitive(true);
    }

    private JsonElement addMedia(JsonObject pl, JsonObject b, JsonObject me) {
        if (!str(pl, "user_id").equals(id(me))) throw new Fail(200, "not your playlist");
        JsonArray ids = b.has("a") ? b.getAsJsonArray("a") : new JsonArray();
        for (JsonElement e : ids) {
            find("media", e.getAsString());
            if (!has(pl, "_media", e.getAsString())) arr(pl, "_media").add(e.getAsInt());
        }
        return new JsonPrimitive(true);
    }

    private JsonElement userInfo(JsonObject b, JsonObject me) {
        switch (str(b, "type")) {
            case "name": me.addProperty("display_name", str(b, "text")); break;
            case "bio": me.addProperty("information", str(b, "text")); break;
            default: throw new Fail(200, "unknown info type");
        }
        return new JsonPrimitive("ok");
    }

    private JsonElement profileImage(JsonObject b, JsonObject me) {
        String path = "files/upload/" + id(me) + "-" + System.nanoTime() + ".png";
        uploads.put(path, Base64.getMimeDecoder().decode(str(b, "image")));
        me.addProperty("profile_image", path);
        JsonObject r = new JsonObject();
        r.addProperty("image", path);
        return r;
    }

    /** type "" or "all": every kind; else a comma list of artists, albums, playlists, sounds, videos, media. */
    private JsonElement search(String q, String type, int page) {
        String needle = q.toLowerCase();
        String k = type.isEmpty() || type.contains("all") ? ",artists,albums,playlists,media," : "," + type + ",";
        List<JsonObject> rows = new ArrayList<>();
        if (k.contains(",artist")) section(rows, "Artists", 0, all("artists").filter(x -> hit(x, needle)).map(x ->
                row(x, str(x, "image"), str(x, "bio"), "artists/" + id(x), 0)));
        if (k.contains(",album")) section(rows, "Albums", 1, all("albums").filter(x -> hit(x, needle)).map(x ->
                row(x, str(x, "cover"), str(albumOut(x), "artist_name"), "albums/" + id(x), 1)));
        if (k.contains(",playlist")) section(rows, "Playlists", 2, publicPlaylists().filter(x -> hit(x, needle)).map(x ->
                row(x, str(x, "cover"), str(playlistOut(x, null, false), "owner"), "playlists/" + id(x), 2)));
        boolean sounds = k.contains(",media") || k.contains(",sound"), videos = k.contains(",media") || k.contains(",video");
        if (sounds || videos) section(rows, "Media", 3, all("media").filter(x -> hit(x, needle) && (type(x) == 0 ? sounds : videos)).map(x ->
                row(x, str(x, "cover"), str(mediaOut(x), "artist"), str(x, "link"), 3)));
        return page(rows.stream(), page, x -> x);
    }

    private JsonElement upload(String contentType, byte[] body, JsonObject me) {
        Map<String, String> f = new HashMap<>();
        byte[] file = null, thumb = null;
        String fileName = "", thumbName = "";
        for (String[] part : multipart(contentType, body)) {
            if (part[1] == null) f.put(part[0], new String(part[3].getBytes(ISO_8859_1), UTF_8));
            else if (part[2].startsWith("image/") || part[0].contains("thumb")) { thumb = part[3].getBytes(ISO_8859_1); thumbName = part[1]; }
            else { file = part[3].getBytes(ISO_8859_1); fileName = part[1]; }
        }
        need(me);
        if (file == null) throw new Fail(200, "no media file");
        int id = nextId("media");
        JsonObject m = new JsonObject();
        m.addProperty("id", id);
        m.addProperty("artist_id", num(f.get("artist_id"), 0));
        m.addProperty("album_id", 0);
        m.addProperty("name", f.getOrDefault("video_title", fileName));
        m.addProperty("type", "true".equals(f.get("is_video")) ? 1 : 0);
        m.addProperty("duration", f.getOrDefault("video_duration", ""));
        m.addProperty("date", new SimpleDateFormat("yyyy/MM/dd").format(new Date()));
        m.addProperty("lyric", f.getOrDefault("video_description", ""));
        for (String c : new String[]{"like", "visit", "download", "rate"}) m.addProperty(c, 0);
        m.addProperty("user_id", id(me));
        String link = "files/upload/" + id + "." + ext(fileName, "mp3");
        uploads.put(link, file);
        String cover = thumb == null ? "files/cover.png" : "files/upload/" + id + "-thumb." + ext(thumbName, "png");
        if (thumb != null) uploads.put(cover, thumb);
        m.addProperty("cover", cover);
        m.addProperty("thumb", cover);
        m.addProperty("link", link);
        m.addProperty("status", true);
        db.getAsJsonArray("media").add(m);
        return mediaOut(m);
    }

    // ---------------------------------------------------------------- views (the JSON the app's models read)

    /** Slider banners of the items a tab opens by their id: the item's name and image, and a line on it. */
    private JsonArray banners(Stream<JsonObject> s, Function<JsonObject, String> description) {
        return array(s.limit(3).map(x -> {
            JsonObject b = new JsonObject();
            b.add("id", x.get("id"));
            b.add("title", x.get("name"));
            b.addProperty("image", str(x, x.has("image") ? "image" : "cover"));
            b.addProperty("description", description.apply(x));
            return b;
        }));
    }

    /** CircleItem: type = HomeAdapter.ContentType ordinal (0 artist, 1 album, 2 playlist, 3 media). */
    private JsonArray circles(Stream<JsonObject> s) {
        return array(s.limit(10).map(x -> {
            JsonObject c = new JsonObject();
            c.add("id", x.get("id"));
            c.add("text", x.get("name"));
            boolean artist = x.has("play_count"), album = x.has("release_date_time");
            c.addProperty("type", artist ? 0 : album ? 1 : x.has("_media") ? 2 : 3);
            c.addProperty("image", str(x, artist ? "image" : "cover"));
            c.addProperty("info", artist ? str(x, "play_count") : album ? str(albumOut(x), "artist_name") : str(x, "visit"));
            return c;
        }));
    }

    private JsonObject mediaOut(JsonObject m) {
        JsonObject v = m.deepCopy();
        JsonObject a = opt("artists", String.valueOf(artistId(m)));
        JsonObject u = opt("users", str(m, "user_id"));
        v.addProperty("artist", a != null ? str(a, "name") : u != null ? str(u, "display_name") : "");
        return v;
    }

    private JsonObject homeOut(JsonObject m) {
        JsonObject h = new JsonObject(), a = opt("artists", String.valueOf(artistId(m)));
        List<JsonObject> comments = all("comments").filter(c -> c.get("media_id").getAsInt() == m.get("id").getAsInt()).toList();
        h.add("name", m.get("name"));
        h.addProperty("info", str(mediaOut(m), "artist"));
        h.add("last_comment", comments.isEmpty() ? null : commentOut(comments.get(comments.size() - 1)));
        h.addProperty("comment", comments.size());
        h.add("like", m.get("like"));
        h.add("lyric", m.get("lyric"));
        h.add("media_id", m.get("id"));
        h.add("media_url", m.get("link"));
        h.add("photo", m.get("cover"));
        h.add("type", m.get("type"));
        h.addProperty("artist_id", artistId(m));
        h.addProperty("artist_name", a == null ? "" : str(a, "name"));
        h.addProperty("artist_image", a == null ? "files/cover.png" : str(a, "image"));
        return h;
    }

    private JsonObject artistOut(JsonObject a, JsonObject me, boolean full) {
        JsonObject v = a.deepCopy();
        v.addProperty("follower_count", arr(a, "_followers").size());
        v.addProperty("followed", me != null && has(a, "_followers", id(me)));
        if (full) {
            v.add("albums", array(all("albums").filter(x -> x.get("artist_id").getAsInt() == a.get("id").getAsInt()).map(this::albumOut)));
            v.add("followers", array(ids(a, "_followers").map(id -> followerOut(find("users", id)))));
        }
        return v;
    }

    private JsonObject albumOut(JsonObject al) {
        JsonObject v = al.deepCopy(), a = opt("artists", str(al, "artist_id"));
        v.addProperty("artist_name", a == null ? "" : str(a, "name"));
        v.addProperty("media_count", all("media").filter(x -> x.get("album_id").getAsInt() == al.get("id").getAsInt()).count());
        return v;
    }

    private JsonObject playlistOut(JsonObject pl, JsonObject me, boolean full) {
        JsonObject v = pl.deepCopy(), u = opt("users", str(pl, "user_id"));
        v.addProperty("owner", u == null ? "" : str(u, "display_name"));
        v.addProperty("followers_count", arr(pl, "_followers").size());
        v.addProperty("followed", me != null && has(pl, "_followers", id(me)));
        if (full) v.add("media", array(ids(pl, "_media").map(id -> mediaOut(find("media", id)))));
        return v;
    }

    private JsonObject followerOut(JsonObject u) {
        JsonObject f = new JsonObject();
        f.add("id", u.get("id"));
        f.add("information", u.get("information"));
        f.add("image", u.get("profile_image"));
        f.add("nickname", u.get("display_name"));
        f.add("private_account", u.get("private_account"));
        return f;
    }

    private JsonObject profileOut(JsonObject u, boolean self) {
        JsonObject p = new JsonObject();
        for (String k : new String[]{"id", "user_name", "display_name", "information", "profile_image", "is_talent", "private_account"})
            p.add(k, u.get(k));
        if (self) p.add("email", u.get("email"));
        p.addProperty("status", true);
        p.addProperty("play_list_count", all("playlists").filter(x -> str(x, "user_id").equals(id(u))).count());
        p.addProperty("follower_count", all("playlists").filter(x -> str(x, "user_id").equals(id(u)))
                .mapToInt(x -> arr(x, "_followers").size()).sum());
        p.add("media", u.has("_locked") ? mediaOut(find("media", u.get("_locked").getAsString())) : null);
        return p;
    }

    private JsonObject commentOut(JsonObject c) {
        JsonObject v = c.deepCopy(), u = opt("users", str(c, "user_id"));
        v.addProperty("profile_image", u == null ? "files/cover.png" : str(u, "profile_image"));
        return v;
    }

    private static JsonObject row(JsonObject x, String image, String info, String link, int type) {
        JsonObject r = new JsonObject();
        r.add("id", x.get("id"));
        r.add("name", x.get("name"));
        r.addProperty("image", image);
        r.addProperty("information", info);
        r.addProperty("link", link);
        r.addProperty("type", type);
        return r;
    }

    /** A header row (id -1) and the found rows, when any were found. */
    private static void section(List<JsonObject> rows, String title, int type, Stream<JsonObject> found) {
        List<JsonObject> list = found.toList();
        if (list.isEmpty()) return;
        JsonObject h = new JsonObject();
        h.addProperty("id", -1);
        h.addProperty("name", title);
        h.addProperty("type", type);
        rows.add(h);
        rows.addAll(list);
    }

    // ---------------------------------------------------------------- data helpers

    private Stream<JsonObject> all(String coll) {
        return StreamSupport.stream(db.getAsJsonArray(coll).spliterator(), false).map(JsonElement::getAsJsonObject);
    }

    private Stream<JsonObject> publicPlaylists() {
        return all("playlists").filter(x -> x.get("is_public").getAsBoolean());
    }

    private JsonObject opt(String coll, String id) {
        return all(coll).filter(x -> x.get("id").getAsString().equals(id)).findFirst().orElse(null);
    }

    private JsonObject find(String coll, String id) {
        JsonObject o = opt(coll, id);
        if (o == null) throw new Fail(404, coll + " " + id + " not found");
        return o;
    }

    private int nextId(String coll) {
        return all(coll).mapToInt(x -> x.get("id").getAsInt()).max().orElse(0) + 1;
    }

    private JsonObject userOfToken(String token) {
        String id = tokens.get(token);
        return id == null ? null : opt("users", id);
    }

    private static <T> T need(T userOrId) {
        if (userOrId == null) throw new Fail(401, "login required");
        return userOrId;
    }

    /** Follow toggles: adds or removes the user and answers the new state. */
    private JsonElement toggle(JsonObject o, JsonObject me) {
        JsonArray f = arr(o, "_followers");
        boolean now = !f.remove(new JsonPrimitive(id(me)));
        if (now) f.add(id(me));
        return new JsonPrimitive(now);
    }

    private static JsonElement add(JsonObject o, String key, int delta) {
        o.addProperty(key, o.get(key).getAsLong() + delta);
        return o.get(key);
    }

    private static JsonArray arr(JsonObject o, String key) {
        if (!o.has(key)) o.add(key, new JsonArray());
        return o.getAsJsonArray(key);
    }

    private static boolean has(JsonObject o, String key, String id) {
        return ids(o, key).anyMatch(id::equals);
    }

    private static Stream<String> ids(JsonObject o, String key) {
        return StreamSupport.stream(arr(o, key).spliterator(), false).map(JsonElement::getAsString);
    }

    private static JsonArray array(Stream<? extends JsonElement> s) {
        JsonArray a = new JsonArray();
        s.forEach(a::add);
        return a;
    }

    private static JsonArray page(Stream<JsonObject> s, int page, Function<JsonObject, JsonElement> view) {
        return array(s.skip((long) (page - 1) * PAGE_SIZE).limit(PAGE_SIZE).map(view));
    }

    private static Comparator<JsonObject> byDesc(String key) {
        return Comparator.comparingDouble(x -> -x.get(key).getAsDouble());
    }

    private boolean talent(JsonObject m) {
        JsonObject a = opt("artists", String.valueOf(artistId(m))), u = opt("users", str(m, "user_id"));
        return a != null && a.get("talent").getAsBoolean() || u != null && u.get("is_talent").getAsBoolean();
    }

    private static boolean hit(JsonObject x, String needle) {
        return !needle.isEmpty() && str(x, "name").toLowerCase().contains(needle);
    }

    private static int type(JsonObject m) {
        return m.get("type").getAsInt();
    }

    private static int artistId(JsonObject m) {
        return m.get("artist_id").getAsInt();
    }

    private static String id(JsonObject o) {
        return o.get("id").getAsString();
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static int num(String s, int def) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private static String[] match(String path, String regex) {
        Matcher m = Pattern.compile(regex).matcher(path);
        if (!m.matches()) return null;
        String[] g = new String[m.groupCount()];
        for (int i = 0; i < g.length; i++) g[i] = m.group(i + 1);
        return g;
    }

    private static JsonObject json(byte[] body) {
        try {
            return body.length == 0 ? new JsonObject() : JsonParser.parseString(new String(body, UTF_8)).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new Fail(400, "body is not a JSON object");
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw != null) for (String kv : raw.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) q.put(URLDecoder.decode(kv.substring(0, i), UTF_8), URLDecoder.decode(kv.substring(i + 1), UTF_8));
        }
        return q;
    }

    /** multipart/form-data parts as {name, filename or null, content type, content as ISO-8859-1 text}. */
    private static List<String[]> multipart(String contentType, byte[] body) {
        if (contentType == null || !contentType.contains("boundary=")) throw new Fail(400, "multipart/form-data expected");
        String boundary = "--" + contentType.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1");
        List<String[]> parts = new ArrayList<>();
        for (String chunk : new String(body, ISO_8859_1).split(Pattern.quote(boundary))) {
            int h = chunk.indexOf("\r\n\r\n");
            if (h < 0) continue;
            String head = chunk.substring(0, h), data = chunk.substring(h + 4);
            Matcher n = Pattern.compile(";\\s*name=\"([^\"]*)\"").matcher(head), f = Pattern.compile("filename=\"([^\"]*)\"").matcher(head),
                    t = Pattern.compile("(?i)content-type:\\s*(\\S+)").matcher(head);
            parts.add(new String[]{n.find() ? n.group(1) : "", f.find() ? f.group(1) : null, t.find() ? t.group(1) : "",
                    data.endsWith("\r\n") ? data.substring(0, data.length() - 2) : data});
        }
        return parts;
    }

    private static String ext(String name, String def) {
        int i = name.lastIndexOf('.');
        return i >= 0 && i < name.length() - 1 ? name.substring(i + 1).toLowerCase() : def;
    }

    /** Drops the keys the server keeps to itself (_...) and turns files/... paths into URLs on this server. */
    private JsonElement out(JsonElement e) {
        if (e.isJsonObject()) {
            JsonObject o = new JsonObject();
            e.getAsJsonObject().entrySet().stream().filter(en -> !en.getKey().startsWith("_")).forEach(en -> o.add(en.getKey(), out(en.getValue())));
            return o;
        }
        if (e.isJsonArray()) return array(StreamSupport.stream(e.getAsJsonArray().spliterator(), false).map(this::out));
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString() && e.getAsString().startsWith("files/"))
            return new JsonPrimitive(base + e.getAsString());
        return e;
    }

    // ---------------------------------------------------------------- files

    /** The served files: a cover PNG, a WAV per media, uploads, and the plain pages the app opens; null if not a file. */
    private byte[] file(String path) {
        Matcher wav = Pattern.compile("files/audio/(\\d+)\\.wav").matcher(path);
        if (wav.matches()) return wav(Integer.parseInt(wav.group(1)));
        if (path.equals("files/cover.png") || path.equals("content/images/update_dialog.png")) return png(0x3F51B5);
        if (path.startsWith("files/")) {
            if (!uploads.containsKey(path)) throw new Fail(404, "no file " + path);
            return uploads.get(path);
        }
        if (path.matches("about|faq|ask|privacy")) return ("<html><body><h1>" + path + "</h1></body></html>").getBytes(UTF_8);
        return null;
    }

    private static String contentType(String path) {
        switch (ext(path, "")) {
            case "png": return "image/png";
            case "jpg": case "jpeg": return "image/jpeg";
            case "wav": return "audio/wav";
            case "mp3": return "audio/mpeg";
            case "mp4": return "video/mp4";
            case "": return "text/html; charset=utf-8";
            default: return "application/octet-stream";
        }
    }

    /** Two seconds of a sine tone (pitch by media id), PCM 16-bit mono 8 kHz. */
    static byte[] wav(int id) {
        int rate = 8000, n = rate * 2;
        ByteBuffer b = ByteBuffer.allocate(44 + 2 * n).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes(ISO_8859_1)).putInt(36 + 2 * n).put("WAVEfmt ".getBytes(ISO_8859_1)).putInt(16)
                .putShort((short) 1).putShort((short) 1).putInt(rate).putInt(rate * 2).putShort((short) 2).putShort((short) 16)
                .put("data".getBytes(ISO_8859_1)).putInt(2 * n);
        for (int i = 0; i < n; i++) b.putShort((short) (8000 * Math.sin(2 * Math.PI * (220 + 55 * (id % 8)) * i / rate)));
        return b.array();
    }

    /** A 16x16 PNG of one colour. */
    static byte[] png(int rgb) {
        try {
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            try (DeflaterOutputStream z = new DeflaterOutputStream(raw)) {
                for (int y = 0; y < 16; y++) {
                    z.write(0);
                    for (int x = 0; x < 16; x++) z.write(new byte[]{(byte) (rgb >> 16), (byte) (rgb >> 8), (byte) rgb});
                }
            }
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
            chunk(png, "IHDR", ByteBuffer.allocate(13).putInt(16).putInt(16).put((byte) 8).put((byte) 2).array());
            chunk(png, "IDAT", raw.toByteArray());
            chunk(png, "IEND", new byte[0]);
            return png.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        CRC32 crc = new CRC32();
        crc.update(type.getBytes(ISO_8859_1));
        crc.update(data);
        out.write(ByteBuffer.allocate(4).putInt(data.length).array());
        out.write(type.getBytes(ISO_8859_1));
        out.write(data);
        out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }
}
