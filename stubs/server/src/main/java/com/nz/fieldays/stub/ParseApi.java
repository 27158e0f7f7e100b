// Stands in for the Parse REST API (https://api.parse.com/1/) as parse-android 1.13.1 calls it:
// objects created, fetched, updated (with __op operations), deleted and queried (where, order,
// skip, limit, count), batches, config and analytics events.
package com.nz.fieldays.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;
import java.util.function.Function;
import java.util.regex.Matcher;

import static com.nz.fieldays.stub.Backend.obj;
import static com.nz.fieldays.stub.Backend.str;
import static com.nz.fieldays.stub.StubServer.match;

class ParseApi {
    final Map<String, Map<String, JsonObject>> classes = new HashMap<>();

    /** A status and a body; errors carry Parse's {code, error}. */
    record Res(int status, JsonElement body) {
        static Res error(int status, int code, String message) {
            JsonObject e = obj("code", code);
            e.addProperty("error", message);
            return new Res(status, e);
        }
    }

    void handle(StubServer.Req r) throws IOException {
        // Only the presence of the application id header is checked. Neither its value nor any
        // REST API key is compared, whereas the real Parse service rejects a wrong key with 401
        // unauthorized.
        if (r.header("X-Parse-Application-Id") == null) {
            r.json(401, obj("error", "unauthorized"));
            return;
        }
        JsonObject body = r.body.length > 0 ? r.json() : new JsonObject();
        String method = body.has("_method") ? body.remove("_method").getAsString() : r.method;
        Res res = call(method, r.path.replaceFirst("^/1/", ""), body, r::param);
        r.json(res.status, res.body);
    }

    private static String now() {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(new Date());
    }

    private Res call(String method, String path, JsonObject body, Function<String, String> query) {
        Matcher m = match("classes/([^/]+)(?:/([^/]+))?", path);
        // A batch here takes any number of requests, while the real API limits a batch to 50.
        if (path.equals("batch")) {
            JsonArray out = new JsonArray();
            for (JsonElement e : body.getAsJsonArray("requests")) {
                JsonObject q = e.getAsJsonObject();
                JsonObject b = q.has("body") ? q.getAsJsonObject("body") : new JsonObject();
                Res res = call(str(q, "method"), str(q, "path").replaceFirst("^/1/", ""), b, k -> null);
                out.add(obj(res.status < 300 ? "success" : "error", res.body));
            }
            return new Res(200, out);
        } else if (path.startsWith("events/")) {
            return new Res(200, new JsonObject());
        } else if (path.equals("config")) {
            // Config always comes back with empty params, so values set on the real service are
            // never seen.
            return new Res(200, obj("params", new JsonObject()));
        } else if (m == null) {
            return Res.error(404, 119, "unsupported path " + path);
        }
        Map<String, JsonObject> objects = classes.computeIfAbsent(m.group(1), k -> new LinkedHashMap<>());
        JsonObject o = m.group(2) == null ? null : objects.get(m.group(2));
        if (m.group(2) == null && method.equals("POST")) {
            o = new JsonObject();
            // Ids here are 10 hex characters cut from a random UUID, while real Parse ids use
            // letters and digits.
            o.addProperty("objectId", UUID.randomUUID().toString().replace("-", "").substring(0, 10));
            o.addProperty("createdAt", now());
            o.addProperty("updatedAt", str(o, "createdAt"));
            apply(o, body);
            objects.put(str(o, "objectId"), o);
            JsonObject out = obj("objectId", str(o, "objectId"));
            out.addProperty("createdAt", str(o, "createdAt"));
            return new Res(201, out);
        } else if (m.group(2) == null) {
            return query(objects, body, query);
        } else if (o == null) {
            return Res.error(404, 101, "object not found for " + method.toLowerCase());
        } else if (method.equals("GET")) {
            return new Res(200, o);
        } else if (method.equals("PUT")) {
            apply(o, body);
            o.addProperty("updatedAt", now());
            return new Res(200, obj("updatedAt", str(o, "updatedAt")));
        } else if (method.equals("DELETE")) {
            objects.remove(m.group(2));
            return new Res(200, new JsonObject());
        }
        return Res.error(400, 107, "unsupported method " + method);
    }

    /** Sets the fields, carrying out Delete, Increment, Add, AddUnique and Remove operations. */
    private static void apply(JsonObject o, JsonObject changes) {
        for (Map.Entry<String, JsonElement> e : changes.entrySet()) {
            JsonElement v = e.getValue();
            String op = v.isJsonObject() ? str(v.getAsJsonObject(), "__op") : "";
            JsonArray list = o.has(e.getKey()) && o.get(e.getKey()).isJsonArray() ? o.getAsJsonArray(e.getKey()) : new JsonArray();
            switch (op) {
                case "Delete": o.remove(e.getKey()); break;
                case "Increment":
                    double sum = (o.has(e.getKey()) ? o.get(e.getKey()).getAsDouble() : 0) + v.getAsJsonObject().get("amount").getAsDouble();
                    o.addProperty(e.getKey(), sum == Math.rint(sum) ? (Number) (long) sum : sum);
                    break;
                case "Add": case "AddUnique": case "Remove":
                    for (JsonElement item : v.getAsJsonObject().getAsJsonArray("objects")) {
                        if (op.equals("Remove")) {
                            while (list.remove(item)) { }
                        } else if (op.equals("Add") || !list.contains(item)) {
                            list.add(item);
                        }
                    }
                    o.add(e.getKey(), list);
                    break;
                // Any other __op, such as AddRelation or RemoveRelation, is stored as the raw
                // operation object. The real API applies it instead.
                default: o.add(e.getKey(), v);
            }
        }
    }

    private static JsonElement arg(JsonObject body, Function<String, String> query, String key) {
        if (body.has(key)) {
            return key.equals("where") && body.get(key).isJsonPrimitive() ? JsonParser.parseString(body.get(key).getAsString()) : body.get(key);
        }
        String q = query.apply(key);
        return q == null ? null : key.equals("where") ? JsonParser.parseString(q) : new JsonPrimitive(q);
    }

    private static Res query(Map<String, JsonObject> objects, JsonObject body, Function<String, String> query) {
        JsonElement where = arg(body, query, "where"), order = arg(body, query, "order");
        JsonElement skip = arg(body, query, "skip"), limit = arg(body, query, "limit"), count = arg(body, query, "count");
        List<JsonObject> hits = new ArrayList<>();
        for (JsonObject o : objects.values()) {
            if (where == null || matches(o, where.getAsJsonObject())) {
                hits.add(o);
            }
        }
        if (order != null) {
            Comparator<JsonObject> c = null;
            for (String key : order.getAsString().split(",")) {
                String k = key.replaceFirst("^-", "");
                Comparator<JsonObject> one = (a, b) -> compare(a.get(k), b.get(k));
                one = key.startsWith("-") ? one.reversed() : one;
                c = c == null ? one : c.thenComparing(one);
            }
            hits.sort(c);
        }
        int from = skip == null ? 0 : Math.min(skip.getAsInt(), hits.size());
        int to = Math.min(hits.size(), from + (limit == null ? 100 : limit.getAsInt()));
        JsonArray results = new JsonArray();
        hits.subList(from, to).forEach(results::add);
        JsonObject out = obj("results", results);
        if (count != null && count.getAsString().equals("1")) {
            out.addProperty("count", hits.size());
        }
        return new Res(200, out);
    }

    private static int compare(JsonElement a, JsonElement b) {
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : -1) : 1;
        }
        return a.getAsJsonPrimitive().isNumber() ? Double.compare(a.getAsDouble(), b.getAsDouble()) : a.getAsString().compareTo(b.getAsString());
    }

    /** Equality (or membership for array fields) and $in, $nin, $ne, $exists, $lt, $lte, $gt, $gte. */
    private static boolean matches(JsonObject o, JsonObject where) {
        for (Map.Entry<String, JsonElement> e : where.entrySet()) {
            JsonElement v = o.get(e.getKey()), cond = e.getValue();
            boolean operators = cond.isJsonObject() && cond.getAsJsonObject().keySet().stream().allMatch(k -> k.startsWith("$"));
            if (!operators) {
                if (!(cond.equals(v) || (v != null && v.isJsonArray() && v.getAsJsonArray().contains(cond)))) {
                    return false;
                }
                continue;
            }
            for (Map.Entry<String, JsonElement> c : cond.getAsJsonObject().entrySet()) {
                JsonElement x = c.getValue();
                boolean ok;
                switch (c.getKey()) {
                    case "$in": ok = x.getAsJsonArray().contains(v); break;
                    case "$nin": ok = !x.getAsJsonArray().contains(v); break;
                    case "$ne": ok = !x.equals(v); break;
                    case "$exists": ok = (v != null) == x.getAsBoolean(); break;
                    case "$lt": ok = v != null && compare(v, x) < 0; break;
                    case "$lte": ok = v != null && compare(v, x) <= 0; break;
                    case "$gt": ok = v != null && compare(v, x) > 0; break;
                    case "$gte": ok = v != null && compare(v, x) >= 0; break;
                    // An operator not listed here, such as $regex or $all, makes the object fail
                    // to match, while the real API supports those.
                    default: ok = false;
                }
                if (!ok) {
                    return false;
                }
            }
        }
        return true;
    }
}
