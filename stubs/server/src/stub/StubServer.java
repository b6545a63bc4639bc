/*
 * Stub server: a small working stand-in for the app's backend, which can't be had. It keeps its
 * state in memory, loaded from seed.json beside this folder, and answers the app's calls under
 * <backend>/index.php/api/Controller/Method and its images under <backend>/<path>, where
 * <backend> is http://<lyka.stub.host>:<lyka.stub.port>/app/ (settings; 127.0.0.1 and a free port by default).
 */
package stub;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Function;

import javax.imageio.ImageIO;

import fi.iki.elonen.NanoHTTPD;

public class StubServer extends NanoHTTPD {
    static final String ROOT = "/app/", API = ROOT + "index.php/api/";
    private static StubServer shared;

    private final String seedFile;
    private final Map<String, Function<Call, Object>> routes = new HashMap<>();
    private final Map<String, byte[]> images = new ConcurrentHashMap<>();
    private final AtomicInteger served = new AtomicInteger();
    /** The calls answered so far, by path ("Controller/Method"), oldest first. */
    public final List<String> calls = new CopyOnWriteArrayList<>();
    /** The data: the seed's JSON, changed by the calls. */
    public JsonObject db;

    /** One call: its method and its parameters, query, form and multipart fields alike. */
    public static class Call {
        public final Method method;
        final Map<String, String> params = new HashMap<>();
        final Map<String, byte[]> files = new HashMap<>();

        Call(Method method) {
            this.method = method;
        }

        /** A parameter's value, or "" when it is absent. */
        public String get(String name) {
            String v = params.get(name);
            return v == null ? "" : v;
        }
    }

    public StubServer(String host, int port, String seedFile) {
        super(host, port);
        this.seedFile = seedFile;
        reset();
        Catalogue.register(this);
        Users.register(this);
        Categories.register(this);
        Couriers.register(this);
        Checkout.register(this);
        Orders.register(this);
        BankInfo.register(this);
        Wallet.register(this);
        Info.register(this);
    }

    /** The server that the tests or the app's host share in one JVM; port 0 takes a free one. */
    public static synchronized StubServer shared() throws IOException {
        if (shared == null) {
            shared = new StubServer(System.getProperty("lyka.stub.host", "127.0.0.1"),
                    Integer.getInteger("lyka.stub.port", 0), seedPath());
            shared.start(SOCKET_READ_TIMEOUT, true);
        }
        return shared;
    }

    static String seedPath() {
        return System.getProperty("lyka.stub.seed", "stubs/server/seed.json");
    }

    /** The backend root that the app's "lyka.backend" setting takes. */
    public String backend() {
        return "http://" + getHostname() + ":" + getListeningPort() + ROOT;
    }

    /** Reloads the seed: every change that calls made is dropped. */
    public synchronized void reset() {
        try {
            db = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(seedFile)),
                    StandardCharsets.UTF_8)).getAsJsonObject();
            Orders.resolveDates(db);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        images.clear();
        addImages(db);
        calls.clear();
    }

    /** How many calls have been answered so far. */
    public int served() {
        return served.get();
    }

    /** Keeps an uploaded picture, served under path until the next reset; answers the path. */
    String store(String path, byte[] picture) {
        images.put(path, picture);
        return path;
    }

    /** Answers the call at path with endpoint; returns the endpoint it had. */
    Function<Call, Object> route(String path, Function<Call, Object> endpoint) {
        return routes.put(path, endpoint);
    }

    /** Every string in the seed that names an image gets a plain placeholder picture. */
    private void addImages(JsonElement e) {
        if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> m : e.getAsJsonObject().entrySet()) addImages(m.getValue());
        } else if (e.isJsonArray()) {
            for (JsonElement c : e.getAsJsonArray()) addImages(c);
        } else if (e.isJsonPrimitive() && e.getAsString().matches("[\\w/]+\\.(jpg|png)")) {
            images.put(e.getAsString(), placeholder(e.getAsString()));
        }
    }

    private static byte[] placeholder(String path) {
        BufferedImage img = new BufferedImage(120, 160, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((path.hashCode() & 0xff) / 255f, 0.5f, 0.9f);
        for (int y = 0; y < img.getHeight(); y++) {
            for (int x = 0; x < img.getWidth(); x++) img.setRGB(x, y, rgb);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "jpg", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    @Override
    public Response serve(IHTTPSession session) {
        try {
            String uri = session.getUri();
            if (uri.startsWith(API)) {
                Function<Call, Object> endpoint = routes.get(uri.substring(API.length()));
                if (endpoint == null) return newFixedLengthResponse(Response.Status.NOT_FOUND, MIME_PLAINTEXT, "no such call");
                Call call = read(session);
                calls.add(uri.substring(API.length()));
                Object answer;
                synchronized (this) {
                    answer = endpoint.apply(call);
                }
                return newFixedLengthResponse(Response.Status.OK, "application/json", new Gson().toJson(answer));
            }
            byte[] img = uri.startsWith(ROOT) ? images.get(uri.substring(ROOT.length())) : null;
            if (img == null) return newFixedLengthResponse(Response.Status.NOT_FOUND, MIME_PLAINTEXT, "not found");
            return newFixedLengthResponse(Response.Status.OK, "image/jpeg", new ByteArrayInputStream(img), img.length);
        } catch (Exception e) {
            return newFixedLengthResponse(Response.Status.INTERNAL_ERROR, MIME_PLAINTEXT, String.valueOf(e));
        } finally {
            served.incrementAndGet();
        }
    }

    private static Call read(IHTTPSession session) throws IOException, ResponseException {
        Call call = new Call(session.getMethod());
        Map<String, String> files = new HashMap<>();
        if (call.method == Method.POST || call.method == Method.PUT) session.parseBody(files);
        for (Map.Entry<String, List<String>> p : session.getParameters().entrySet()) {
            call.params.put(p.getKey(), p.getValue().get(0));
        }
        for (Map.Entry<String, String> f : files.entrySet()) {
            if (f.getKey().equals("postData")) continue;
            byte[] data = f.getValue().isEmpty() ? new byte[0] : Files.readAllBytes(Paths.get(f.getValue()));
            // NanoHTTPD takes every multipart part with a content type for a file, and loopj sends
            // its text fields so: a part without a file name is a field.
            if (call.get(f.getKey()).isEmpty()) call.params.put(f.getKey(), new String(data, StandardCharsets.UTF_8));
            else call.files.put(f.getKey(), data);
        }
        return call;
    }

    // Helpers for the calls.

    static JsonObject answer(String status) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        return o;
    }

    /** A field as text; "" when it is absent. */
    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    /** The first row of a table whose field key has the value, or null. */
    static JsonObject find(JsonObject db, String table, String key, String value) {
        for (JsonElement e : db.getAsJsonArray(table)) {
            if (str(e.getAsJsonObject(), key).equals(value)) return e.getAsJsonObject();
        }
        return null;
    }

    /** The page (0-based, size a page) of the rows; empty past the end. */
    static <T> List<T> page(List<T> rows, int page, int size) {
        int from = page * size;
        return from < 0 || from >= rows.size() ? new ArrayList<T>() : rows.subList(from, Math.min(rows.size(), from + size));
    }

    static int number(String text, int otherwise) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }
}
