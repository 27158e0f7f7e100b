// Stands in for the festival's backend (Fest.svc, Schedule.svc, Event and MapPin reviews,
// Roadtrip.svc, Radio.svc, Newsletter.svc, Images.svc, Game.svc), its asset hosts (map update with
// map image and tiles, Instagram tokens, photo-bingo cards, uploaded photos), the short-URL service,
// the proximity API and the www.google.com reachability probe.
package com.nz.fieldays.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

import static com.nz.fieldays.stub.StubServer.match;

class Backend {
    final Path root;
    final JsonObject data;
    final JsonArray update;
    final String facebookMe;
    final Map<String, String> passwords = new HashMap<>();
    final Map<String, Set<Long>> schedules = new HashMap<>();
    final Map<String, JsonArray> registrations = new HashMap<>();
    final Map<String, List<JsonObject>> reviews = new HashMap<>();
    final Map<String, JsonObject> signups = new HashMap<>();
    final Map<String, String> shortUrls = new LinkedHashMap<>();
    final List<JsonObject> packets = new ArrayList<>(), songRequests = new ArrayList<>(), proximityLogs = new ArrayList<>();
    final List<byte[]> uploads = new ArrayList<>();
    final JsonArray pins;
    final Wristbands wristbands = new Wristbands();

    Backend(Path root, JsonObject data, JsonArray update, String facebookMe) {
        this.root = root;
        this.data = data;
        this.update = update;
        this.facebookMe = facebookMe;
        for (Map.Entry<String, JsonElement> a : data.getAsJsonObject("accounts").entrySet()) {
            passwords.put(a.getKey(), a.getValue().getAsString());
        }
        pins = data.getAsJsonObject("roadtrip").getAsJsonArray("pins").deepCopy();
    }

    void handle(StubServer.Req r) throws IOException {
        String p = r.path;
        Matcher m;
        if (r.host.equals("www.google.com")) {
            r.send(200, "text/html", new byte[0]);
        } else if (r.host.equals("short.example")) {
            shortUrl(r);
        } else if ((m = match("/api/Fest\\.svc/packages/(\\d+)", p)) != null) {
            dataPackage(r, m.group(1));
        } else if (p.equals("/api/Fest.svc/packet/post/")) {
            packet(r);
        } else if ((m = match("/api/Fest\\.svc/[^/]*/registration/([^/]*)", p)) != null) {
            registration(r, m.group(1));
        } else if (match("/api/Fest\\.svc/[^/]+/tags", p) != null) {
            r.json(200, obj("tags", data.get("tags")));
        } else if (p.equals("/api/Schedule.svc/sync")) {
            sync(r);
        } else if (p.equals("/api/Schedule.svc/DoStuffSync")) {
            login(r);
        } else if ((m = match("/api/(Event|MapPin)\\.svc/reviews(/add)?", p)) != null) {
            if (m.group(2) == null) {
                listReviews(r, m.group(1));
            } else {
                addReview(r, m.group(1));
            }
        } else if (p.equals("/api/Roadtrip.svc/Roadtrip/pins/aroundme")) {
            aroundMe(r);
        } else if (p.equals("/api/Roadtrip.svc/Roadtrip/pins/add")) {
            addPin(r);
        } else if (p.equals("/api/Radio.svc/request")) {
            songRequest(r);
        } else if (p.equals("/api/Wristband.svc/register")) {
            wristbands.handle(r);
        } else if (p.equals("/api/Newsletter.svc/signup")) {
            signup(r);
        } else if (p.equals("/api/Images.svc/uploadsingle")) {
            upload(r);
        } else if (match("/api/Game\\.svc/questions/\\d+", p) != null) {
            r.json(200, obj("Questions", data.get("questions")));
        } else if (match("/festapp/\\d+/mapupdate\\.json", p) != null) {
            mapUpdate(r);
        } else if (match("/festapp/\\d+/instagram\\.json", p) != null) {
            r.json(200, data.get("instagram"));
        } else if ((m = match("/app/\\d+/photo_bingo_cards(?:_(\\w+))?\\.json", p)) != null) {
            JsonElement cards = data.getAsJsonObject("bingo").get(m.group(1) == null ? "en" : m.group(1));
            r.json(cards == null ? 404 : 200, cards == null ? obj("ResponseMessage", "Not found") : cards);
        } else if ((m = match(".*/expositions/(\\d+)/(configurations|live_messages/(\\d+)|logs)", p)) != null) {
            proximity(r, m);
        } else if ((m = match("/img/([\\w-]+)\\.(jpg|png)", p)) != null) {
            r.send(200, "image/" + m.group(2).replace("jpg", "jpeg"), image(m.group(1), m.group(2)));
        } else if ((m = match("/up/([1-9]\\d*)\\.jpg", p)) != null && Integer.parseInt(m.group(1)) <= uploads.size()) {
            r.send(200, "image/jpeg", uploads.get(Integer.parseInt(m.group(1)) - 1));
        } else if ((m = match("/tiles/([\\w-]+)-(\\d+)\\.zip", p)) != null && data.getAsJsonObject("maps").has(m.group(1))) {
            r.send(200, "application/zip", tiles(m.group(1), Integer.parseInt(m.group(2))));
        } else if ((m = match("/kml/([\\w-]+)\\.kml", p)) != null && data.getAsJsonObject("routes").has(m.group(1))) {
            r.send(200, "application/vnd.google-earth.kml+xml", route(m.group(1)));
        } else {
            r.json(404, obj("ResponseMessage", "Not found"));
        }
    }

    /** A route as a KML line string: its points as "lon,lat,0" separated by spaces. */
    private byte[] route(String name) {
        StringBuilder points = new StringBuilder();
        for (JsonElement p : data.getAsJsonObject("routes").getAsJsonArray(name)) {
            points.append(p.getAsJsonArray().get(0)).append(',').append(p.getAsJsonArray().get(1)).append(",0 ");
        }
        return ("<?xml version=\"1.0\" encoding=\"UTF-8\"?><kml xmlns=\"http://www.opengis.net/kml/2.2\"><Placemark><name>" + name
                + "</name><LineString><coordinates>" + points.toString().trim() + "</coordinates></LineString></Placemark></kml>").getBytes();
    }

    static JsonObject obj(String key, Object value) {
        JsonObject o = new JsonObject();
        if (value instanceof JsonElement) {
            o.add(key, (JsonElement) value);
        } else if (value instanceof Number) {
            o.addProperty(key, (Number) value);
        } else {
            o.addProperty(key, String.valueOf(value));
        }
        return o;
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** The bundled package of the checkout with this server's update appended to its sub-packages. */
    private void dataPackage(StubServer.Req r, String id) throws IOException {
        Path file = root.resolve("src/main/assets/pkgs/" + id + "/package.json");
        if (!Files.exists(file)) {
            r.json(404, obj("ResponseMessage", "No package " + id));
            return;
        }
        JsonObject pkg = JsonParser.parseString(Files.readString(file)).getAsJsonObject();
        for (Map.Entry<String, JsonElement> e : pkg.entrySet()) {
            if (e.getValue().isJsonArray()) {
                e.getValue().getAsJsonArray().addAll(update.deepCopy());
                break;
            }
        }
        r.json(200, pkg);
    }

    /** User data upload: schedule changes go to the device's and the Facebook user's schedule. */
    private void packet(StubServer.Req r) throws IOException {
        JsonObject b = r.json(), all = b.getAsJsonObject("AllPackets");
        JsonObject schedule = all.getAsJsonObject("Schedule"), info = all.getAsJsonObject("UserInfo");
        String fb = info != null && info.has("Facebook") ? str(info.getAsJsonObject("Facebook"), "UserId") : "";
        packets.add(b);
        for (JsonElement e : schedule.getAsJsonArray("SchedulePackets")) {
            JsonObject p = e.getAsJsonObject();
            for (String key : fb.isEmpty() ? List.of("udid:" + str(schedule, "Udid")) : List.of("udid:" + str(schedule, "Udid"), "fb:" + fb)) {
                Set<Long> s = schedules.computeIfAbsent(key, k -> new TreeSet<>());
                if (p.get("IsScheduled").getAsInt() == 1) {
                    s.add(p.get("EventId").getAsLong());
                } else {
                    s.remove(p.get("EventId").getAsLong());
                }
            }
        }
        JsonObject push = all.getAsJsonObject("UserDeviceInfo").getAsJsonObject("PushPackets");
        if (!str(push, "DeviceTokenId").isEmpty()) {
            registrations.put(str(push, "DeviceTokenId"), push.getAsJsonArray("tags"));
        }
        r.json(200, obj("ResponseMessage", "OK"));
    }

    private void registration(StubServer.Req r, String regId) throws IOException {
        if (regId.isEmpty()) {
            r.json(400, obj("ResponseMessage", "Missing registration id"));
        } else if (r.method.equals("POST")) {
            JsonArray tags = r.json().getAsJsonArray("tags");
            registrations.put(regId, tags);
            r.json(200, obj("tags", tags));
        } else {
            JsonArray tags = registrations.get(regId);
            r.json(tags == null ? 404 : 200, tags == null ? obj("ResponseMessage", "Not registered") : obj("tags", tags));
        }
    }

    private static JsonObject scheduleResult(Set<Long> events) {
        JsonObject o = obj("Result", events.isEmpty() ? "NONE" : "OK");
        o.addProperty("ResponseMessage", "Schedule synced");
        JsonArray ids = new JsonArray();
        events.forEach(ids::add);
        o.add("UserEvents", ids);
        return o;
    }

    private static List<Long> ids(String s) {
        List<Long> ids = new ArrayList<>();
        Matcher m = Pattern.compile("\\d+").matcher(s);
        while (m.find()) {
            ids.add(Long.parseLong(m.group()));
        }
        return ids;
    }

    /** Schedule sync: an account's (or the Facebook user's) schedule gets the adds and removals. */
    private void sync(StubServer.Req r) throws IOException {
        JsonObject b = r.json();
        String user = str(b, "Username"), key;
        if (!user.isEmpty()) {
            if (!str(b, "Password").equals(passwords.get(user))) {
                r.json(401, obj("ResponseMessage", "Invalid username or password"));
                return;
            }
            key = "user:" + user;
        } else if (!str(b, "AccessToken").isEmpty()) {
            key = "fb:" + facebookMe;
        } else {
            r.json(400, obj("ResponseMessage", "Username or access token required"));
            return;
        }
        Set<Long> s = schedules.computeIfAbsent(key, k -> new TreeSet<>());
        s.addAll(ids(str(b, "EventsToAdd")));
        s.removeAll(ids(str(b, "EventsToRemove")));
        r.json(200, scheduleResult(s));
    }

    /** DoStuffSync: the schedule stored for an account (username and password, posted) or a Facebook id. */
    private void login(StubServer.Req r) throws IOException {
        String user = r.param("username"), fbid = r.param("fbid");
        if (user != null && !user.isEmpty()) {
            if (!r.method.equals("POST")) {
                r.json(405, obj("ResponseMessage", "Post the username and password"));
            } else if (!String.valueOf(r.param("password")).equals(passwords.get(user))) {
                r.json(401, obj("ResponseMessage", "Invalid username or password"));
            } else {
                r.json(200, scheduleResult(schedules.getOrDefault("user:" + user, Set.of())));
            }
        } else if (fbid != null && !fbid.isEmpty()) {
            r.json(200, scheduleResult(schedules.getOrDefault("fb:" + fbid, Set.of())));
        } else {
            r.json(400, obj("ResponseMessage", "username or fbid required"));
        }
    }

    /** Reviews of one event or map pin, newest first, gzip-compressed as the callers read them. */
    private void listReviews(StubServer.Req r, String kind) throws IOException {
        List<JsonObject> all = reviews.getOrDefault(kind + ":" + r.param("vid"), List.of());
        int count = r.param("count") == null ? 999 : Integer.parseInt(r.param("count"));
        JsonArray out = new JsonArray();
        for (int i = all.size() - 1; i >= 0 && out.size() < count; i--) {
            out.add(all.get(i));
        }
        JsonObject o = obj("Reviews", out);
        o.addProperty("AverageRating", average(all));
        r.gzipJson(200, o);
    }

    private static double average(List<JsonObject> reviews) {
        return reviews.stream().mapToInt(v -> v.get("Rating").getAsInt()).average().orElse(0);
    }

    private void addReview(StubServer.Req r, String kind) throws IOException {
        JsonObject b = r.json(), v = new JsonObject();
        String id = str(b, kind.equals("Event") ? "EventId" : "MapPinId"), text = str(b, "ReviewText");
        int rating = str(b, "Rating").isEmpty() ? 0 : (int) Double.parseDouble(str(b, "Rating"));
        if (!id.matches("\\d+") || rating < 1 || rating > 5 || text.isEmpty()) {
            r.json(400, obj("ResponseMessage", "A review needs an id, a rating from 1 to 5 and a text"));
            return;
        }
        v.addProperty(kind.equals("Event") ? "EventId" : "MapPinId", Long.parseLong(id));
        if (b.has("MenuItemID")) {
            v.addProperty("MapPinItemId", b.get("MenuItemID").getAsLong());
        }
        v.addProperty("Rating", rating);
        v.addProperty("AverageRating", rating);
        v.addProperty("Title", str(b, "ReviewTitle"));
        v.addProperty("ReviewTitle", str(b, "ReviewTitle"));
        v.addProperty("ReviewText", text);
        String created = str(b, "CreatedOn");
        v.addProperty("ReviewDateTime", created.matches("\\d+") ? Long.parseLong(created) : System.currentTimeMillis() / 1000);
        reviews.computeIfAbsent(kind + ":" + id, k -> new ArrayList<>()).add(v);
        r.json(200, obj("ResponseMessage", "Review added"));
    }

    /** Roadtrip pins within Radius degrees of the point, nearest first, grouped by type name. */
    private void aroundMe(StubServer.Req r) throws IOException {
        JsonObject b = r.json(), roadtrip = data.getAsJsonObject("roadtrip"), out = new JsonObject();
        double lat = b.get("Lat").getAsDouble(), lon = b.get("Long").getAsDouble(), radius = b.get("Radius").getAsDouble();
        int start = b.has("Start") ? b.get("Start").getAsInt() : 0, take = b.has("Take") ? b.get("Take").getAsInt() : 100;
        Comparator<JsonObject> byDistance = Comparator.comparingDouble(p -> Math.hypot(p.get("Lat").getAsDouble() - lat, p.get("Long").getAsDouble() - lon));
        List<JsonObject> near = new ArrayList<>();
        for (JsonElement e : pins) {
            JsonObject p = e.getAsJsonObject().deepCopy();
            List<JsonObject> own = reviews.getOrDefault("MapPin:" + str(p, "MapPinId"), List.of());
            p.addProperty("AverageRating", average(own));
            if (Math.hypot(p.get("Lat").getAsDouble() - lat, p.get("Long").getAsDouble() - lon) <= radius) {
                near.add(p);
            }
        }
        near.sort(byDistance);
        near = near.subList(Math.min(start, near.size()), Math.min(start + take, near.size()));
        out.add("MapPinCategory", roadtrip.get("MapPinCategory"));
        out.add("MapPinTypes", roadtrip.get("MapPinTypes"));
        for (JsonElement t : roadtrip.getAsJsonArray("MapPinTypes")) {
            JsonArray ofType = new JsonArray();
            near.stream().filter(p -> str(p, "MapPinTypeId").equals(str(t.getAsJsonObject(), "MapPinTypeId"))).forEach(ofType::add);
            out.add(str(t.getAsJsonObject(), "MapPinTypeName"), ofType);
        }
        r.gzipJson(200, obj("MapPins", out));
    }

    /** A new roadtrip pin, placed by its coordinates or by its city in this server's place list. */
    private void addPin(StubServer.Req r) throws IOException {
        JsonObject b = r.json(), pin = new JsonObject(), address = new JsonObject();
        String name = str(b, "RoadtripPinName"), type = str(b, "FestAppRoadtripPinTypeId");
        boolean knownType = false;
        for (JsonElement t : data.getAsJsonObject("roadtrip").getAsJsonArray("MapPinTypes")) {
            knownType |= str(t.getAsJsonObject(), "MapPinTypeId").equals(type);
        }
        JsonElement place = data.getAsJsonObject("places").get(str(b, "City").trim().toLowerCase());
        if (name.isEmpty() || !knownType || (b.has("Address1") ? place == null : !b.has("Lat"))) {
            r.json(400, obj("ResponseMessage", "A pin needs a name, a known type and a location or known city"));
            return;
        }
        long id = 1;
        for (JsonElement e : pins) {
            id = Math.max(id, e.getAsJsonObject().get("MapPinId").getAsLong() + 1);
        }
        pin.addProperty("MapPinId", id);
        pin.addProperty("MapPinTypeId", Long.parseLong(type));
        pin.addProperty("MapPinName", name);
        pin.add("Lat", b.has("Address1") ? place.getAsJsonArray().get(0) : b.get("Lat"));
        pin.add("Long", b.has("Address1") ? place.getAsJsonArray().get(1) : b.get("Long"));
        pin.addProperty("MapPinWebsite", str(b, "Url"));
        for (String k : new String[]{"Address1", "Address2", "Address3", "City", "Zip"}) {
            address.addProperty(k, str(b, k));
        }
        address.addProperty("StateAbbr", str(b, "State"));
        pin.add("MapPinAddress", address);
        pins.add(pin);
        r.json(200, obj("MapPinId", id));
    }

    private void songRequest(StubServer.Req r) throws IOException {
        JsonObject b = r.json();
        if (str(b, "SongName").isEmpty() && str(b, "ArtistName").isEmpty()) {
            r.json(400, obj("ResponseMessage", "Name a song or an artist"));
            return;
        }
        songRequests.add(b);
        JsonObject o = obj("ResponseMessage", "Request received");
        o.addProperty("QueuePosition", songRequests.size());
        r.json(200, o);
    }

    private void signup(StubServer.Req r) throws IOException {
        JsonObject b = r.json();
        String email = str(b, "Email").trim().toLowerCase();
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            r.json(400, obj("ResponseMessage", "Please enter a valid email address"));
        } else if (signups.containsKey(email)) {
            r.json(400, obj("ResponseMessage", "This email address is already signed up"));
        } else {
            signups.put(email, b);
            r.json(200, obj("ResponseMessage", "Thanks for signing up"));
        }
    }

    /** The photo arrives as encoded text; the answer is the short URL it is served at. */
    private void upload(StubServer.Req r) throws IOException {
        String text = r.text().trim();
        if (text.isEmpty()) {
            r.json(400, obj("ResponseMessage", "No image"));
            return;
        }
        byte[] image;
        try {
            image = Base64.getMimeDecoder().decode(text);
        } catch (IllegalArgumentException e) {
            image = r.body;
        }
        uploads.add(image);
        r.send(200, "application/json", ("\"http:\\/\\/assets.example\\/up\\/" + uploads.size() + ".jpg\"").getBytes());
    }

    /** Per map (secondary file name): version, bounds, and the image and tile URLs on this server. */
    private void mapUpdate(StubServer.Req r) throws IOException {
        JsonObject out = new JsonObject();
        for (Map.Entry<String, JsonElement> e : data.getAsJsonObject("maps").entrySet()) {
            JsonObject map = e.getValue().getAsJsonObject().deepCopy(), tiles = new JsonObject();
            map.addProperty("SingleImageUrl", "http://assets.festival-maps.example/img/" + e.getKey() + ".jpg");
            for (JsonElement z : map.remove("Zooms").getAsJsonArray()) {
                tiles.addProperty(z.getAsString(), "http://assets.festival-maps.example/tiles/" + e.getKey() + "-" + z.getAsString() + ".zip");
            }
            map.add("MapTileURLs", tiles);
            out.add(e.getKey(), map);
        }
        r.json(200, out);
    }

    /** The tiles covering the map's bounds at one zoom, stored as z/x/y.png with y counted from the bottom. */
    private byte[] tiles(String name, int zoom) throws IOException {
        JsonObject c = data.getAsJsonObject("maps").getAsJsonObject(name).getAsJsonObject("MapConfiguration");
        int n = 1 << zoom;
        int x0 = tileX(c.get("SWLon").getAsDouble(), n), x1 = tileX(c.get("NELon").getAsDouble(), n);
        int y0 = tileY(c.get("NELat").getAsDouble(), n), y1 = tileY(c.get("SWLat").getAsDouble(), n);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            for (int x = x0; x <= x1; x++) {
                zip.putNextEntry(new ZipEntry(zoom + "/" + x + "/")); // folders come first, as zip tools write them
                for (int y = y0; y <= y1; y++) {
                    zip.putNextEntry(new ZipEntry(zoom + "/" + x + "/" + (n - y - 1) + ".png"));
                    zip.write(image(name + x + "-" + y, "png"));
                    zip.closeEntry();
                }
            }
        }
        return out.toByteArray();
    }

    private static int tileX(double lon, int n) {
        return (int) Math.floor((lon + 180) / 360 * n);
    }

    private static int tileY(double lat, int n) {
        double rad = Math.toRadians(lat);
        return (int) Math.floor((1 - Math.log(Math.tan(rad) + 1 / Math.cos(rad)) / Math.PI) / 2 * n);
    }

    /** A 256 x 256 picture in a colour drawn from its name, with a grid. */
    static byte[] image(String name, String format) throws IOException {
        BufferedImage img = new BufferedImage(256, 256, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(0x808080 | (name.hashCode() & 0x7f7f7f)));
        g.fillRect(0, 0, 256, 256);
        g.setColor(Color.WHITE);
        for (int i = 0; i < 256; i += 64) {
            g.drawLine(i, 0, i, 255);
            g.drawLine(0, i, 255, i);
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, format, out);
        return out.toByteArray();
    }

    /** YOURLS: action=shorturl gives a keyword per long URL; short.example/<keyword> redirects. */
    private void shortUrl(StubServer.Req r) throws IOException {
        if (!r.path.equals("/yourls-api.php")) {
            String url = shortUrls.get(r.path.substring(1));
            if (url == null) {
                r.json(404, obj("message", "Short URL not found"));
            } else {
                r.redirect(301, url);
            }
            return;
        }
        String url = r.param("url");
        if (!"shorturl".equals(r.param("action")) || url == null || !url.matches("https?://.+")) {
            JsonObject o = obj("status", "fail");
            o.addProperty("message", "Missing or malformed URL");
            r.json(400, o);
            return;
        }
        String keyword = null;
        for (Map.Entry<String, String> e : shortUrls.entrySet()) {
            keyword = e.getValue().equals(url) ? e.getKey() : keyword;
        }
        // A URL that is already stored gets status success here. YOURLS, when duplicate URLs are
        // not allowed, answers status fail with the same "already exists in database" message.
        JsonObject o = obj("status", "success");
        o.addProperty("message", keyword == null ? url + " added to database" : url + " already exists in database");
        if (keyword == null) {
            keyword = Integer.toString(shortUrls.size() + 1, 36);
            shortUrls.put(keyword, url);
        }
        JsonObject link = obj("keyword", keyword);
        link.addProperty("url", url);
        o.add("url", link);
        o.addProperty("shorturl", "http://short.example/" + keyword);
        o.addProperty("statusCode", 200);
        r.json(200, o);
    }

    /** Proximity API of one exposition: rules, groups and reactions; live messages; logs kept. */
    private void proximity(StubServer.Req r, Matcher m) throws IOException {
        JsonObject px = data.getAsJsonObject("proximity");
        if (r.header("Authorization") == null || r.header("Authorization").isEmpty()) {
            r.json(401, obj("error", "Authorization token required"));
        } else if (!m.group(1).equals(str(px, "expositionId"))) {
            r.json(404, obj("error", "No exposition " + m.group(1)));
        } else if (m.group(2).equals("configurations")) {
            JsonObject c = px.deepCopy();
            c.remove("expositionId");
            r.json(200, obj("configurations", c));
        } else if (m.group(3) != null) {
            for (JsonElement e : px.getAsJsonArray("reactions")) {
                if (str(e.getAsJsonObject(), "id").equals(m.group(3)) && str(e.getAsJsonObject(), "mode").equals("msglive")) {
                    r.json(200, e);
                    return;
                }
            }
            r.json(404, obj("error", "No live message " + m.group(3)));
        } else if (r.method.equals("POST")) {
            proximityLogs.add(r.json());
            r.json(200, new JsonObject());
        } else {
            r.json(405, obj("error", "POST logs"));
        }
    }
}
