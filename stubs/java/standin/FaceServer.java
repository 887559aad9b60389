// Stands in for the cloud face service (Baidu AI open platform): the OAuth token endpoint, face detect,
// face attribute edit, selfie anime, style transfer, the face library's face list and face merge.
// Faces are found in a plain way (the centre region of any picture that is not one flat colour).
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.AlphaComposite;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import javax.imageio.ImageIO;

/**
 * One handler answers every request. The token endpoint issues and records access tokens, and
 * every other path needs one of them in its query before its JSON or form body is routed on.
 * Detect stores the centred face square under a new face_token, which getlist lists and merge uses
 * as a template. The edits run per-pixel colour filters in place of any face model.
 */
public class FaceServer {
    private final HttpServer server;
    private final Set<String> tokens = ConcurrentHashMap.newKeySet();
    /** The face library: each detected face's picture region under its face_token. */
    private final Map<String, BufferedImage> faces = Collections.synchronizedMap(new LinkedHashMap<>());
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();

    private FaceServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static FaceServer start() {
        try {
            return new FaceServer();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        JsonObject answer;
        try {
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            answer = answer(ex.getRequestURI().getPath(), form(ex.getRequestURI().getRawQuery()), body,
                    ex.getRequestHeaders().getFirst("Content-Type"));
        } catch (RuntimeException e) {
            answer = error(222200, "request body should be json format");
        }
        byte[] out = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        ex.sendResponseHeaders(answer.has("error") ? 401 : 200, out.length);
        ex.getResponseBody().write(out);
        ex.close();
    }

    private JsonObject answer(String path, Map<String, String> query, String body, String type) {
        if (path.equals("/oauth/2.0/token")) {
            Map<String, String> p = new HashMap<>(query);
            p.putAll(form(body));
            JsonObject o = new JsonObject();
            if (!"client_credentials".equals(p.get("grant_type")) 
                    || p.getOrDefault("client_id", "").isEmpty() || p.getOrDefault("client_secret", "").isEmpty()) {
                o.addProperty("error", "invalid_client");
                o.addProperty("error_description", "unknown client id");
                return o;
            }
            String token = "24." + hex();
            tokens.add(token);
            o.addProperty("access_token", token);
            o.addProperty("expires_in", 2592000);
            return o;
        }
        if (!tokens.contains(query.get("access_token"))) return error(110, "Access token invalid or no longer valid");
        JsonObject in = new JsonObject();
        if (type != null && type.contains("json")) {
            in = gson.fromJson(body, JsonObject.class);
        } else {
            for (Map.Entry<String, String> e : form(body).entrySet()) in.addProperty(e.getKey(), e.getValue());
        }
        switch (path) {
            // The service returns age and gender only when face_field asks for them, and it can
            // report several faces. This stub ignores face_field and max_face_num and always gives
            // one face with both.
            case "/rest/2.0/face/v3/detect": return detect(in);
            case "/rest/2.0/face/v1/editattr": return edit(in, str(in, "action_type"), true);
            case "/rest/2.0/image-process/v1/selfie_anime": return edit(in, "anime", false);
            case "/rest/2.0/image-process/v1/style_trans": return edit(in, str(in, "option"), false);
            case "/rest/2.0/face/v1/merge": return merge(in);
            case "/rest/2.0/face/v3/faceset/face/getlist": return faceList();
            default: return error(3, "Unsupported openapi method");
        }
    }

    /**
     * The service lists one user's faces in a group. Here user_id and group_id are ignored, and
     * every stored token is listed in detection order.
     */
    private JsonObject faceList() {
        JsonArray list = new JsonArray();
        synchronized (faces) {
            for (String token : faces.keySet()) list.add(gson.toJsonTree(Collections.singletonMap("face_token", token)));
        }
        JsonObject result = new JsonObject();
        result.add("face_list", list);
        return ok(result);
    }

    private JsonObject detect(JsonObject in) {
        BufferedImage img = picture(str(in, "image"));
        if (img == null) return error(222203, "image check fail");
        if (flat(img)) return error(222202, "pic not has face");
        int[] b = box(img);
        long red = 0, blue = 0, lum = 0; // sums over the face region: age from brightness, gender from hue
        for (int y = b[1]; y < b[1] + b[3]; y++) {
            for (int x = b[0]; x < b[0] + b[2]; x++) {
                int c = img.getRGB(x, y);
                red += (c >> 16) & 255;
                blue += c & 255;
                lum += lum(c);
            }
        }
        lum /= (long) b[2] * b[3];
        String token = hex();
        // The service's detect does not add faces to a face library. Here every detected face is
        // stored, so that getlist and merge can use its token.
        faces.put(token, copy(img.getSubimage(b[0], b[1], b[2], b[3])));
        JsonObject loc = new JsonObject();
        loc.addProperty("left", b[0]);
        loc.addProperty("top", b[1]);
        loc.addProperty("width", b[2]);
        loc.addProperty("height", b[3]);
        loc.addProperty("rotation", 0);
        JsonObject gender = new JsonObject();
        gender.addProperty("type", red > blue ? "female" : "male");
        gender.addProperty("probability", 0.99);
        JsonObject face = new JsonObject();
        face.addProperty("face_token", token);
        face.add("location", loc);
        face.addProperty("face_probability", 1);
        face.add("gender", gender);
        // Age runs from 5 for a white face region to 70 for a black one; an average lum of 128
        // gives 5 + 127 * 65 / 255 = 37.
        face.addProperty("age", 5 + (255 - lum) * 65 / 255); // age last: MyAsyncTask cuts it from the text up to "}"
        JsonArray list = new JsonArray();
        list.add(face);
        JsonObject result = new JsonObject();
        result.addProperty("face_num", 1);
        result.add("face_list", list);
        return ok(result);
    }

    /** Face edits answer {result:{image}}; image-process calls answer {image} at the top level. */
    private JsonObject edit(JsonObject in, String kind, boolean faceCall) {
        BufferedImage img = picture(str(in, "image"));
        if (img == null) return faceCall ? error(222203, "image check fail") : error(216201, "image format error");
        if (faceCall && flat(img)) return error(222202, "pic not has face");
        BufferedImage out = filter(img, kind);
        if (out == null) return faceCall ? error(100, "Invalid parameter") : error(216100, "invalid param");
        if (!faceCall) {
            JsonObject o = new JsonObject();
            o.addProperty("log_id", System.nanoTime());
            o.addProperty("image", jpeg(out));
            return o;
        }
        JsonObject result = new JsonObject();
        result.addProperty("image", jpeg(out));
        return ok(result);
    }

    /** Blends the template face (a face_token of the library) into the target's face region. */
    private JsonObject merge(JsonObject in) {
        JsonObject imageTemplate = in.getAsJsonObject("image_template");
        JsonObject imageTarget = in.getAsJsonObject("image_target");
        if (imageTemplate == null || imageTarget == null) return error(100, "Invalid parameter");
        // image_template's image is always taken as a face_token and image_target's as base64,
        // whereas the service reads each by its image_type.
        BufferedImage face = faces.get(str(imageTemplate, "image"));
        if (face == null) return error(222209, "face token not exist");
        BufferedImage target = picture(str(imageTarget, "image"));
        if (target == null) return error(222203, "image check fail");
        if (flat(target)) return error(222202, "pic not has face");
        int[] b = box(target);
        Graphics2D gr = target.createGraphics();
        gr.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.6f));
        gr.drawImage(face, b[0], b[1], b[2], b[3], null);
        gr.dispose();
        JsonObject result = new JsonObject();
        result.addProperty("merge_image", jpeg(target));
        return ok(result);
    }

    /** One pixel filter per edit / art style; null for an unknown kind. */
    private static BufferedImage filter(BufferedImage img, String kind) {
        if (kind == null) return null;
        BufferedImage out = new BufferedImage(img.getWidth(), img.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < img.getHeight(); y++) {
            for (int x = 0; x < img.getWidth(); x++) {
                int c = img.getRGB(x, y);
                int r = (c >> 16) & 255, g = (c >> 8) & 255, b = c & 255, l = lum(c);
                int edge = Math.abs(l - lum(img.getRGB(Math.max(x - 1, 0), Math.max(y - 1, 0)))) * 3;
                int[] o;
                switch (kind) {
                    case "TO_OLD": o = new int[]{l * 9 / 10, l * 9 / 10, l * 9 / 10}; break;
                    case "TO_KID": o = new int[]{r + (255 - r) * 35 / 100, g + (255 - g) * 35 / 100, b + (255 - b) * 35 / 100}; break;
                    case "TO_FEMALE": o = new int[]{r + 40, g, b + 25}; break;
                    case "TO_FEMALE_V2": o = new int[]{r + 30, g - 10, b + 45}; break;
                    case "TO_MALE": o = new int[]{r - 20, g, b + 40}; break;
                    case "anime": o = new int[]{r / 64 * 85, g / 64 * 85, b / 64 * 85}; break;
                    case "color_pencil": o = new int[]{255 - (255 - r) / 2 - edge, 255 - (255 - g) / 2 - edge, 255 - (255 - b) / 2 - edge}; break;
                    case "gothic": o = new int[]{l * l / 255 * 8 / 10, l * l / 255 * 6 / 10, l * l / 255}; break;
                    case "cartoon": o = edge > 60 ? new int[]{0, 0, 0} : new int[]{r / 43 * 51, g / 43 * 51, b / 43 * 51}; break;
                    // Only these kinds are known here; other options the service offers get an
                    // invalid-parameter error from this stub.
                    default: return null;
                }
                out.setRGB(x, y, (clamp(o[0]) << 16) | (clamp(o[1]) << 8) | clamp(o[2]));
            }
        }
        return out;
    }

    /** The face region: a centred square of half the shorter side. */
    private static int[] box(BufferedImage img) {
        int s = Math.max(1, Math.min(img.getWidth(), img.getHeight()) / 2);
        return new int[]{(img.getWidth() - s) / 2, (img.getHeight() - s) / 2, s, s};
    }

    /** One colour (within JPEG noise) over the whole picture. */
    private static boolean flat(BufferedImage img) {
        int first = img.getRGB(0, 0);
        for (int y = 0; y < img.getHeight(); y += 2) {
            for (int x = 0; x < img.getWidth(); x += 2) {
                int c = img.getRGB(x, y);
                for (int s = 0; s <= 16; s += 8) {
                    if (Math.abs(((c >> s) & 255) - ((first >> s) & 255)) > 12) return false;
                }
            }
        }
        return true;
    }

    private static BufferedImage picture(String base64) {
        try {
            BufferedImage img = ImageIO.read(new ByteArrayInputStream(Base64.getMimeDecoder().decode(base64)));
            return img == null ? null : copy(img);
        } catch (Exception e) {
            return null;
        }
    }

    private static BufferedImage copy(BufferedImage img) {
        BufferedImage rgb = new BufferedImage(img.getWidth(), img.getHeight(), BufferedImage.TYPE_INT_RGB);
        Graphics2D g = rgb.createGraphics();
        g.drawImage(img, 0, 0, null);
        g.dispose();
        return rgb;
    }

    private static String jpeg(BufferedImage img) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "jpg", out);
            return Base64.getEncoder().encodeToString(out.toByteArray());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static int lum(int c) {
        return (299 * ((c >> 16) & 255) + 587 * ((c >> 8) & 255) + 114 * (c & 255)) / 1000;
    }

    private static int clamp(int v) {
        return Math.max(0, Math.min(255, v));
    }

    private static JsonObject ok(JsonObject result) {
        JsonObject o = error(0, "SUCCESS");
        o.addProperty("timestamp", System.currentTimeMillis() / 1000);
        o.add("result", result);
        return o;
    }

    private static JsonObject error(int code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("error_code", code);
        o.addProperty("error_msg", msg);
        o.addProperty("log_id", System.nanoTime());
        return o;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static Map<String, String> form(String s) {
        Map<String, String> map = new HashMap<>();
        if (s == null || s.isEmpty()) return map;
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) map.put(pair.substring(0, i), URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
        }
        return map;
    }

    private static String hex() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
