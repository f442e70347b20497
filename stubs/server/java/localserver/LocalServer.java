// The local replacement server: the app's API server and web hosts cannot be reached here, so
// this small server (the JDK's com.sun.net.httpserver) answers in their place on a loopback port.
// The app sends every request to it with the original path and query and the original host in
// the Host header (the system property pmap.server in PwApi's client); it routes on host and path
// and computes each answer from the request and the data set in stubs/server/data (see Api for
// the JSON endpoints and data files, Pages for the HTML pages and images). API and data requests
// must carry the Basic auth the app sends. A request whose Host is the server itself is routed by
// path alone, so curl and a browser can reach it too.
//
// Alone (see README.md):
//   mvn -B -o -q test-compile dependency:build-classpath -Dmdep.outputFile=target/test-classpath.txt
//   java -cp "target/test-classes:$(cat target/test-classpath.txt)" localserver.LocalServer [port]
package localserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class LocalServer {
    /** What the app's BasicAuthInterceptor sends. */
    static final String AUTHORIZATION = "Basic "
            + Base64.getEncoder().encodeToString("API_USERNAME:API_PASSWORD".getBytes(StandardCharsets.ISO_8859_1));

    static final String API_HOST = "api.example";
    static final String DATA_HOST = "www.hallmap.example";

    /** One request: the original host, path and query. */
    static final class Req {
        final String host;
        final String path;
        final Map<String, List<String>> query;
        final String authorization;

        Req(String host, String path, Map<String, List<String>> query, String authorization) {
            this.host = host;
            this.path = path;
            this.query = query;
            this.authorization = authorization;
        }

        /** The first value of the parameter, or "" when absent. */
        String q(String name) {
            List<String> values = query.get(name);
            return values == null || values.isEmpty() ? "" : values.get(0);
        }

        List<String> all(String name) {
            return query.getOrDefault(name, Collections.emptyList());
        }

        /** The parameter as an int, or null when absent or not a number. */
        Integer qInt(String name) {
            try {
                return Integer.valueOf(q(name).trim());
            } catch (NumberFormatException e) {
                return null;
            }
        }

        Double qDouble(String name) {
            try {
                return Double.valueOf(q(name).trim());
            } catch (NumberFormatException e) {
                return null;
            }
        }
    }

    /** One answer. */
    static final class Res {
        final int status;
        final String type;
        final byte[] body;

        Res(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }

        static Res json(Object value) {
            return json(200, value);
        }

        static Res json(int status, Object value) {
            return new Res(status, "application/json; charset=utf-8", Json.write(value).getBytes(StandardCharsets.UTF_8));
        }

        static Res html(String html) {
            return html(200, html);
        }

        static Res html(int status, String html) {
            return new Res(status, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        }
    }

    interface Handler {
        Res handle(Req req) throws Exception;
    }

    private record Route(boolean auth, Handler handler) {
    }

    private final HttpServer server;
    private final ExecutorService executor;
    private final Map<String, Route> routes = new LinkedHashMap<>();
    private final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    final Data data;
    final State state = new State();
    private final Pages pages;

    private LocalServer(Path dataDir, int port) throws IOException {
        data = new Data(dataDir);
        pages = new Pages(data);
        new Api(data, state).register(this);
        pages.register(this);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "local-server");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::exchange);
        server.start();
    }

    /** Starts on a free loopback port with the data in stubs/server/data. */
    public static LocalServer start() throws IOException {
        return start(0);
    }

    public static LocalServer start(int port) throws IOException {
        return new LocalServer(dataDir(), port);
    }

    /** The data folder: the system property pmap.server.data, else stubs/server/data of this checkout. */
    private static Path dataDir() throws IOException {
        String property = System.getProperty("pmap.server.data");
        if (property != null) return Paths.get(property);
        Path cwd = Paths.get("stubs/server/data").toAbsolutePath();
        if (Files.isDirectory(cwd)) return cwd;
        try {
            // target/test-classes -> the project root
            Path classes = Paths.get(LocalServer.class.getProtectionDomain().getCodeSource().getLocation().toURI());
            Path fromClasses = classes.getParent().getParent().resolve("stubs/server/data");
            if (Files.isDirectory(fromClasses)) return fromClasses;
        } catch (Exception ignored) {
            // fall through
        }
        throw new IOException("stubs/server/data not found; set -Dpmap.server.data");
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** e.g. http://127.0.0.1:PORT, the value for the system property pmap.server. */
    public String url() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** The requests served so far, as "host path?query", oldest first. */
    public List<String> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    /** How often hallCountUp.cgi counted the hall's page of that kind (e.g. app_top). */
    public int accessCount(int hallId, String kind) {
        return state.accessCount(hallId, kind);
    }

    /** The hall ids the user follows on the server, in the order followed. */
    public List<Integer> followedHalls(String userId) {
        State.User user = state.user(userId);
        return user == null ? Collections.emptyList() : state.followedHalls(user);
    }

    /** The areas the user follows on the server, as "pref city" (e.g. "東京都 千代田区"). */
    public List<String> followedAreas(String userId) {
        State.User user = state.user(userId);
        List<String> list = new ArrayList<>();
        if (user != null) for (String[] area : state.followedAreas(user)) list.add(area[0] + " " + area[1]);
        return list;
    }

    /**
     * Sends a notice now, as the push service would log it: "MAIL" to the followers of the hall
     * (target: its id), "AREA" to the followers of the area (target: "pref/city", e.g.
     * "東京都/千代田区"), "PW_INFO" to everyone (target: ""). Returns its message id.
     */
    public long sendNotice(String type, String target, String title, String body) {
        boolean known = switch (type) {
            case "MAIL" -> target.matches("[0-9]+") && data.halls.containsKey(Integer.parseInt(target));
            case "AREA" -> target.contains("/") && data.area(target.split("/", 2)[0], target.split("/", 2)[1]) != null;
            case "PW_INFO" -> true;
            default -> false;
        };
        if (!known) throw new IllegalArgumentException("no such notice target: " + type + " " + target);
        synchronized (data.notices) {
            long id = data.notices.stream().mapToLong(Data.Notice::id).max().orElse(900) + 1;
            data.notices.add(new Data.Notice(id, type, target, title, LocalDateTime.now(Data.TOKYO), body));
            return id;
        }
    }

    void on(String host, String path, boolean auth, Handler handler) {
        routes.put(host + path, new Route(auth, handler));
    }

    private Route find(String host, String path) {
        Route route = routes.get(host + path);
        if (route != null) return route;
        Handler dynamic = pages.dynamic(host, path);
        if (dynamic != null) return new Route(false, dynamic);
        if (isSelf(host)) {
            // no original host: by path alone
            for (Map.Entry<String, Route> e : routes.entrySet()) {
                String key = e.getKey();
                if (key.endsWith(path) && key.indexOf('/') == key.length() - path.length()) return e.getValue();
            }
            for (String h : new String[] {"www.hallguide.example", "www.machine-images.example"}) {
                dynamic = pages.dynamic(h, path);
                if (dynamic != null) return new Route(false, dynamic);
            }
        }
        return null;
    }

    private static boolean isSelf(String host) {
        return host.isEmpty() || host.equals("127.0.0.1") || host.equals("localhost");
    }

    private void exchange(HttpExchange ex) throws IOException {
        Res res;
        String hostHeader = ex.getRequestHeaders().getFirst("Host");
        String host = hostHeader == null ? "" : hostHeader.replaceFirst(":\\d+$", "").toLowerCase();
        String path = ex.getRequestURI().getRawPath();
        String rawQuery = ex.getRequestURI().getRawQuery();
        requests.add(host + " " + path + (rawQuery == null ? "" : "?" + rawQuery));
        try {
            Req req = new Req(host, decode(path), parseQuery(rawQuery), ex.getRequestHeaders().getFirst("Authorization"));
            Route route = find(host, req.path);
            if (route == null) {
                res = Res.html(404, Pages.page("Not Found", "<p>" + Pages.esc(host + req.path) + " はありません。</p>"));
            } else if (route.auth && !AUTHORIZATION.equals(req.authorization)) {
                ex.getResponseHeaders().set("WWW-Authenticate", "Basic realm=\"api\"");
                res = Res.json(401, Json.obj("status", "NG", "message", "authorization required"));
            } else if (!ex.getRequestMethod().equals("GET") && !ex.getRequestMethod().equals("HEAD")) {
                res = Res.json(405, Json.obj("status", "NG", "message", "GET only"));
            } else {
                res = route.handler.handle(req);
            }
        } catch (Exception e) {
            e.printStackTrace();
            res = Res.json(500, Json.obj("status", "NG", "message", String.valueOf(e)));
        }
        ex.getResponseHeaders().set("Content-Type", res.type);
        boolean head = ex.getRequestMethod().equals("HEAD");
        ex.sendResponseHeaders(res.status, head || res.body.length == 0 ? -1 : res.body.length);
        try (OutputStream out = ex.getResponseBody()) {
            if (!head) out.write(res.body);
        }
    }

    private static String decode(String s) {
        return URLDecoder.decode(s.replace("+", "%2B"), StandardCharsets.UTF_8);
    }

    private static Map<String, List<String>> parseQuery(String raw) {
        Map<String, List<String>> query = new HashMap<>();
        if (raw == null || raw.isEmpty()) return query;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            query.computeIfAbsent(name, k -> new ArrayList<>()).add(value);
        }
        return query;
    }

    /** Runs until killed; the optional argument is the port (default: a free one). */
    public static void main(String[] args) throws Exception {
        LocalServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("Local replacement server: " + server.url()
                + "  (run the app with -Dpmap.server=" + server.url() + ")");
        Thread.currentThread().join();
    }
}
