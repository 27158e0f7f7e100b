// Stands in for every web service the app calls: one loopback server for the festival backend
// (port 8765) and, through the hosts file, for the hosts the code and its SDKs name themselves
// (port 80 for HTTP, 443 for HTTPS with a key made at start-up by the JDK's keytool).
package com.nz.fieldays.stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import static java.nio.charset.StandardCharsets.UTF_8;

public class StubServer {
    /** The backend's base URL is http://127.0.0.1:8765 (the server URL settings). */
    public static final int BACKEND_PORT = 8765;
    static final String PASS = "changeit";
    static final String SAN = "dns:api.twitter.com,dns:api.instagram.com,dns:api.soundcloud.com,"
            + "dns:graph.facebook.com,dns:api.parse.com,dns:localhost,ip:127.0.0.1";

    final Path root;
    final Backend backend;
    final Social social;
    final Graph graph;
    final ParseApi parse = new ParseApi();
    final BugReports bugReports = new BugReports();
    private final List<HttpServer> servers = new ArrayList<>();
    private ExecutorService pool;

    /** repoRoot: the checkout, whose src/main/assets/pkgs holds the data packages served. */
    public StubServer(Path repoRoot) {
        root = repoRoot.toAbsolutePath().normalize();
        JsonObject s = load("social.json");
        graph = new Graph(s.getAsJsonObject("facebook"));
        social = new Social(s);
        backend = new Backend(root, load("backend.json"), load("package-update.json").getAsJsonArray("update"), graph.me);
    }

    static JsonObject load(String name) {
        return JsonParser.parseReader(new InputStreamReader(StubServer.class.getResourceAsStream("/data/" + name), UTF_8)).getAsJsonObject();
    }

    /** Truststore holding the server's certificate, for -Djavax.net.ssl.trustStore. */
    public Path trustStore() {
        return root.resolve("stubs/server/target/tls/truststore.jks");
    }

    public synchronized void start() throws Exception {
        InetAddress lo = InetAddress.getLoopbackAddress();
        HttpsServer https = HttpsServer.create(new InetSocketAddress(lo, 443), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(tls()));
        servers.add(HttpServer.create(new InetSocketAddress(lo, BACKEND_PORT), 0));
        servers.add(HttpServer.create(new InetSocketAddress(lo, 80), 0));
        servers.add(https);
        pool = Executors.newCachedThreadPool();
        for (HttpServer s : servers) {
            s.createContext("/", this::handle);
            s.setExecutor(pool);
            s.start();
        }
    }

    public synchronized void stop() {
        for (HttpServer s : servers) {
            s.stop(0);
        }
        servers.clear();
        if (pool != null) {
            pool.shutdownNow();
        }
    }

    /** The bug reports received, each as its form fields (token, type, comment, email, activity). */
    public synchronized List<Map<String, String>> bugReports() {
        return new ArrayList<>(bugReports.reports);
    }

    /** Makes the key pair and the truststore once; later starts reuse them. */
    private SSLContext tls() throws Exception {
        Path dir = trustStore().getParent(), ks = dir.resolve("server.p12"), pem = dir.resolve("server.pem");
        if (!Files.exists(trustStore())) {
            Files.createDirectories(dir);
            Files.deleteIfExists(ks);
            keytool("-genkeypair", "-alias", "stub", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
                    "-dname", "CN=stub", "-ext", "SAN=" + SAN, "-storetype", "PKCS12", "-keystore", ks.toString());
            keytool("-exportcert", "-rfc", "-alias", "stub", "-keystore", ks.toString(), "-file", pem.toString());
            keytool("-importcert", "-noprompt", "-alias", "stub", "-file", pem.toString(), "-storetype", "JKS",
                    "-keystore", trustStore().toString());
        }
        KeyStore k = KeyStore.getInstance("PKCS12");
        try (var in = Files.newInputStream(ks)) {
            k.load(in, PASS.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(k, PASS.toCharArray());
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), null, null);
        return ctx;
    }

    private static void keytool(String... args) throws Exception {
        List<String> cmd = new ArrayList<>(List.of(Path.of(System.getProperty("java.home"), "bin", "keytool").toString()));
        cmd.addAll(List.of(args));
        cmd.addAll(List.of("-storepass", PASS));
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes(), UTF_8);
        if (p.waitFor() != 0) {
            throw new IOException("keytool failed: " + out);
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            Req r = new Req(ex);
            try {
                synchronized (this) {
                    route(r);
                }
            } catch (RuntimeException e) {
                // Bodies the callers' shapes do not match (bad JSON, missing fields)
                r.json(400, Backend.obj("ResponseMessage", "Bad request: " + e));
            }
        } finally {
            ex.close();
        }
    }

    private void route(Req r) throws IOException {
        switch (r.host) {
            case "graph.facebook.com": graph.handle(r); break;
            case "api.parse.com": parse.handle(r); break;
            case "api.twitter.com": social.twitter(r); break;
            case "api.instagram.com": social.instagram(r); break;
            case "api.soundcloud.com": social.soundcloud(r); break;
            case "itunes.apple.com": social.itunes(r); break;
            case "api.instabug.example": bugReports.handle(r); break;
            default: backend.handle(r);
        }
    }

    static Matcher match(String regex, String s) {
        Matcher m = Pattern.compile(regex).matcher(s);
        return m.matches() ? m : null;
    }

    /** One request: host without port, decoded path, query and form parameters, body. */
    static class Req {
        final HttpExchange ex;
        final String method, host, path;
        final Map<String, String> params = new LinkedHashMap<>();
        final byte[] body;

        Req(HttpExchange ex) throws IOException {
            this.ex = ex;
            method = ex.getRequestMethod().toUpperCase();
            String h = header("Host");
            host = h == null ? "" : h.replaceFirst(":\\d+$", "").toLowerCase();
            path = ex.getRequestURI().getPath();
            byte[] b = ex.getRequestBody().readAllBytes();
            if (b.length > 0 && "gzip".equalsIgnoreCase(header("Content-Encoding"))) {
                b = new GZIPInputStream(new ByteArrayInputStream(b)).readAllBytes();
            }
            body = b;
            form(ex.getRequestURI().getRawQuery());
            String type = String.valueOf(header("Content-Type"));
            if (type.startsWith("application/x-www-form-urlencoded")) {
                form(text());
            } else if (type.startsWith("multipart/form-data")) {
                String boundary = "--" + type.replaceFirst(".*boundary=", "");
                for (String part : text().split(Pattern.quote(boundary))) {
                    Matcher m = Pattern.compile("(?s)name=\"([^\"]*)\".*?\r\n\r\n(.*)\r\n").matcher(part);
                    if (m.find()) {
                        params.put(m.group(1), m.group(2));
                    }
                }
            }
        }

        private void form(String s) {
            if (s == null || s.isEmpty()) {
                return;
            }
            for (String pair : s.split("&")) {
                int eq = pair.indexOf('=');
                String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
                params.put(URLDecoder.decode(k, UTF_8), URLDecoder.decode(v, UTF_8));
            }
        }

        String header(String name) {
            return ex.getRequestHeaders().getFirst(name);
        }

        String param(String name) {
            return params.get(name);
        }

        String text() {
            return new String(body, UTF_8);
        }

        JsonObject json() {
            return JsonParser.parseString(text()).getAsJsonObject();
        }

        void send(int status, String type, byte[] data) throws IOException {
            ex.getResponseHeaders().set("Content-Type", type);
            ex.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
            ex.getResponseBody().write(data);
        }

        void json(int status, Object o) throws IOException {
            JsonElement e = o instanceof JsonElement ? (JsonElement) o : new JsonPrimitive(String.valueOf(o));
            send(status, "application/json; charset=utf-8", e.toString().getBytes(UTF_8));
        }

        /** A gzip body without Content-Encoding: these callers unzip the body themselves. */
        void gzipJson(int status, JsonElement e) throws IOException {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (GZIPOutputStream gz = new GZIPOutputStream(out)) {
                gz.write(e.toString().getBytes(UTF_8));
            }
            send(status, "application/json", out.toByteArray());
        }

        void redirect(int status, String location) throws IOException {
            ex.getResponseHeaders().set("Location", location);
            send(status, "text/plain", new byte[0]);
        }
    }

    /** Starts the server: java -jar fieldays-stub-server-1.0.jar [repo root, default "."] */
    public static void main(String[] args) throws Exception {
        StubServer server = new StubServer(Path.of(args.length > 0 ? args[0] : "."));
        server.start();
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        System.out.println("Stand-in server: backend http://127.0.0.1:" + BACKEND_PORT
                + ", named hosts on 127.0.0.1:80 and :443; truststore " + server.trustStore());
    }
}
