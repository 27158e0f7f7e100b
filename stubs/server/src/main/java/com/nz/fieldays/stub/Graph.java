// Stands in for the Facebook Graph API (graph.facebook.com, v2.2) as the Facebook SDK 3.23 calls
// it: the user and friends, page posts, feed posts, Open Graph objects and actions, kept as nodes
// and edges; a POST to an edge makes a node that later GETs of that edge return.
package com.nz.fieldays.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static com.nz.fieldays.stub.Backend.obj;
import static com.nz.fieldays.stub.Backend.str;

class Graph {
    /** Parameters the SDK adds to every request, not stored on nodes. */
    static final Set<String> SDK_PARAMS = Set.of("access_token", "format", "sdk", "migration_bundle", "method", "object", "fields");
    /** Items per page of an edge when no limit is given (small, so that few posts show paging). */
    static final int PAGE = 3;
    final Map<String, JsonObject> nodes = new HashMap<>();
    final Map<String, List<String>> edges = new HashMap<>();
    final String me;
    long nextId = 200000000;

    Graph(JsonObject fb) {
        JsonObject user = fb.getAsJsonObject("me");
        me = str(user, "id");
        nodes.put(me, user);
        for (JsonElement f : fb.getAsJsonArray("friends")) {
            nodes.put(str(f.getAsJsonObject(), "id"), f.getAsJsonObject());
            edge(me, "friends").add(str(f.getAsJsonObject(), "id"));
        }
        for (JsonElement p : fb.getAsJsonArray("pages")) {
            JsonObject page = p.getAsJsonObject().deepCopy();
            String id = str(page, "id");
            nodes.put(id, page);
            for (JsonElement post : page.remove("posts").getAsJsonArray()) {
                JsonObject o = post.getAsJsonObject();
                o.addProperty("id", id + "_" + (++nextId));
                o.add("from", from(page));
                nodes.put(str(o, "id"), o);
                edge(id, "posts").add(str(o, "id"));
            }
        }
    }

    private List<String> edge(String id, String name) {
        // The feed and posts edges share one list in this stub. In the Graph API, feed also holds
        // posts that others made on the profile, while posts holds only the owner's own.
        return edges.computeIfAbsent(id + "/" + (name.equals("feed") ? "posts" : name), k -> new ArrayList<>());
    }

    private static JsonObject from(JsonObject owner) {
        JsonObject f = obj("id", str(owner, "id"));
        f.addProperty("name", str(owner, "name"));
        return f;
    }

    private static void error(StubServer.Req r, int status, int code, String type, String message) throws IOException {
        JsonObject e = obj("message", message);
        e.addProperty("type", type);
        e.addProperty("code", code);
        r.json(status, obj("error", e));
    }

    private static JsonObject fields(JsonObject node, String fields) {
        if (fields == null) {
            return node;
        }
        JsonObject out = obj("id", str(node, "id"));
        for (String f : fields.split(",")) {
            if (node.has(f.trim())) {
                out.add(f.trim(), node.get(f.trim()));
            }
        }
        return out;
    }

    void handle(StubServer.Req r) throws IOException {
        String method = r.param("method") != null ? r.param("method").toUpperCase() : r.method;
        String[] path = r.path.replaceFirst("^/v\\d+\\.\\d+", "").replaceAll("^/+|/+$", "").split("/", 2);
        String id = path[0].equals("me") ? me : path[0];
        // The picture edge answers with the image bytes themselves in this stub. The Graph API by
        // default answers with a redirect to the image instead.
        if (path.length == 2 && path[1].equals("picture") && nodes.containsKey(id)) { // a profile picture needs no token
            r.send(200, "image/jpeg", Backend.image("fb-" + id, "jpg"));
        } else if (r.param("access_token") == null || r.param("access_token").isEmpty()) {
            error(r, 400, 104, "OAuthException", "An access token is required to request this resource.");
        } else if (!nodes.containsKey(id)) {
            error(r, 404, 803, "OAuthException", "(#803) Some of the aliases you requested do not exist: " + id);
        } else if (path.length == 1) {
            node(r, method, id);
        } else if (method.equals("GET")) {
            r.json(200, page(r, edge(id, path[1])));
        } else if (method.equals("POST")) {
            r.json(200, obj("id", create(r, id, path[1])));
        } else {
            error(r, 400, 100, "GraphMethodException", "Unsupported " + method + " request.");
        }
    }

    /**
     * One page of an edge: limit items (PAGE unless given) after the "after" cursor; paging.next
     * is the URL of the following page while items remain.
     */
    private JsonObject page(StubServer.Req r, List<String> all) {
        int limit = r.param("limit") == null ? PAGE : Integer.parseInt(r.param("limit"));
        int from = r.param("after") == null ? 0 : all.indexOf(r.param("after")) + 1, to = Math.min(from + limit, all.size());
        JsonArray data = new JsonArray();
        for (String n : all.subList(Math.min(from, to), to)) {
            data.add(fields(nodes.get(n), r.param("fields")));
        }
        JsonObject o = obj("data", data), paging = new JsonObject();
        if (to < all.size()) {
            paging.add("cursors", obj("after", all.get(to - 1)));
            paging.addProperty("next", "https://graph.facebook.com" + r.path + "?access_token=" + r.param("access_token") + "&limit=" + limit
                    + "&after=" + all.get(to - 1) + (r.param("fields") == null ? "" : "&fields=" + r.param("fields")));
        }
        o.add("paging", paging);
        return o;
    }

    private void node(StubServer.Req r, String method, String id) throws IOException {
        if (method.equals("GET")) {
            r.json(200, fields(nodes.get(id), r.param("fields")));
            return;
        } else if (method.equals("DELETE")) {
            nodes.remove(id);
            edges.values().forEach(l -> l.remove(id));
        } else {
            set(nodes.get(id), r);
        }
        r.json(200, new JsonPrimitive(true));
    }

    /** The "object" parameter's JSON and the other parameters become the node's fields. */
    private static void set(JsonObject node, StubServer.Req r) {
        if (r.param("object") != null) {
            for (Map.Entry<String, JsonElement> e : JsonParser.parseString(r.param("object")).getAsJsonObject().entrySet()) {
                node.add(e.getKey(), e.getValue());
            }
        }
        r.params.forEach((k, v) -> {
            if (!SDK_PARAMS.contains(k)) {
                node.addProperty(k, v);
            }
        });
    }

    /**
     * An Open Graph object (objects/namespace:type) gets its type; on an action edge
     * (namespace:action) each named object goes under data as {id}.
     */
    private String create(StubServer.Req r, String owner, String edgeName) {
        String id = (edgeName.equals("feed") ? owner + "_" : "") + (++nextId);
        JsonObject node = obj("id", id);
        node.add("from", from(nodes.get(owner)));
        node.addProperty("created_time", new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").format(new Date()));
        set(node, r);
        if (edgeName.startsWith("objects/")) {
            node.addProperty("type", edgeName.substring("objects/".length()));
        } else if (edgeName.contains(":")) {
            JsonObject data = new JsonObject();
            for (Map.Entry<String, String> e : r.params.entrySet()) {
                if (!SDK_PARAMS.contains(e.getKey()) && !e.getKey().contains(":") && !e.getKey().equals("privacy")) {
                    node.remove(e.getKey());
                    data.add(e.getKey(), obj("id", e.getValue()));
                }
            }
            node.add("data", data);
        }
        nodes.put(id, node);
        edge(owner, edgeName).add(0, id);
        return id;
    }
}
