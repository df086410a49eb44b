// Stand-in for the college's backend (the REST API under /api/v1/ the app's hard-coded hosts point
// at), which is not reachable here. A small JDK HttpServer on 127.0.0.1 serving made-up data read
// from stubs/backend/data.json with Jackson (jackson-databind 2.17.2).
// Point the app at it with the system property "backend.url" (read by the com.androidnetworking
// stand-in), e.g. System.setProperty("backend.url", server.url()).
//
// Endpoints (a trailing slash is optional; anything else is 404):
//   anuncios/, actividades_simple/, podcast/, sponsors/, boletines/, guias/, leyes/,
//   reglamentos/, normas/          the array stored under that name
//   actividades_all/               the "actividades" array
//   actividades_all/{id}           {"presentaciones": [...]} of that activity (404 if no such activity)
//   actividades/{cat_id}           {"activity_category": [{"title", "actividades": [activity...]}]}
//                                  from the "activity_groups" with that cat_id (404 if none)
package backend;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Executors;

public final class BackendServer {

    private static final String DATA_FILE = "stubs/backend/data.json";
    private static final String PREFIX = "/api/v1/";
    private static final List<String> LISTS = Arrays.asList("anuncios", "actividades_simple",
            "podcast", "sponsors", "boletines", "guias", "leyes", "reglamentos", "normas");

    private final ObjectMapper mapper = new ObjectMapper();
    private final JsonNode data;
    private final HttpServer server;

    private BackendServer(int port) throws IOException {
        data = mapper.readTree(Paths.get(DATA_FILE).toFile());
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        }));
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts a server on 127.0.0.1:port (0 = any free port) serving DATA_FILE (relative to the working directory). */
    public static BackendServer start(int port) throws IOException {
        return new BackendServer(port);
    }

    /** The origin to use as "backend.url", e.g. http://127.0.0.1:8765 (no trailing slash). */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            JsonNode body = route(exchange.getRequestURI().getPath());
            int status = 200;
            if (body == null) {
                status = 404;
                ObjectNode error = mapper.createObjectNode();
                error.put("detail", "Not found.");
                body = error;
            }
            byte[] bytes = mapper.writeValueAsBytes(body);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(status, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        } finally {
            exchange.close();
        }
    }

    /** The response for path, or null for 404. */
    private JsonNode route(String path) {
        if (path == null || !path.startsWith(PREFIX)) {
            return null;
        }
        String rest = path.substring(PREFIX.length());
        while (rest.endsWith("/")) {
            rest = rest.substring(0, rest.length() - 1);
        }
        String[] parts = rest.split("/", -1);
        if (parts.length == 1) {
            if (LISTS.contains(parts[0])) {
                return data.get(parts[0]);
            }
            if (parts[0].equals("actividades_all")) {
                return data.get("actividades");
            }
            return null;
        }
        if (parts.length != 2) {
            return null;
        }
        if (parts[0].equals("actividades_all")) {
            return presentaciones(parts[1]);
        }
        if (parts[0].equals("actividades")) {
            return categoryGroups(parts[1]);
        }
        return null;
    }

    private JsonNode presentaciones(String activityId) {
        if (findActivity(activityId) == null) {
            return null;
        }
        ArrayNode list = mapper.createArrayNode();
        for (JsonNode p : data.path("presentaciones")) {
            if (p.path("actividad").asText().equals(activityId)) {
                list.add(p);
            }
        }
        ObjectNode result = mapper.createObjectNode();
        result.set("presentaciones", list);
        return result;
    }

    private JsonNode categoryGroups(String catId) {
        ArrayNode groups = mapper.createArrayNode();
        for (JsonNode g : data.path("activity_groups")) {
            if (!g.path("cat_id").asText().equals(catId)) {
                continue;
            }
            ArrayNode activities = mapper.createArrayNode();
            for (JsonNode id : g.path("actividades")) {
                JsonNode activity = findActivity(id.asText());
                if (activity != null) {
                    activities.add(activity);
                }
            }
            ObjectNode group = mapper.createObjectNode();
            group.put("title", g.path("title").asText());
            group.set("actividades", activities);
            groups.add(group);
        }
        if (groups.size() == 0) {
            return null;
        }
        ObjectNode result = mapper.createObjectNode();
        result.set("activity_category", groups);
        return result;
    }

    private JsonNode findActivity(String id) {
        for (JsonNode a : data.path("actividades")) {
            if (a.path("id").asText().equals(id)) {
                return a;
            }
        }
        return null;
    }
}
