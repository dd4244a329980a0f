// Stands in for the mediation's servers (com.quatatix.vivatb: config, GDPR region, strategy,
// bidding, log and tracking), which are ad services and are not rebuilt: a plain replacement on
// loopback (JDK HttpServer) that decodes the protobuf requests the mediation sends and answers
// from stubs/server/resources/mediation-config.json.
//
// API
//   MediationServer server = MediationServer.start(0);   // 127.0.0.1, 0 = any free port
//   System.setProperty("mediation.url", server.url());   // before WindMillAd starts: the app's
//       // Volley stack (vivacn Networking) then sends every "https://<x>.example/..." url here
//   server.port(); server.received("/strategy/v6"); server.stop();
// The app's queues and config singletons live for the whole process: start one server per test
// JVM and keep it. Volley answers on the main looper, so a Robolectric test idles it while waiting.
// Under Robolectric the app's package has no signing certificate, and without one the strategy
// request goes out with no app or slot (CrashReporter.getSignatureSha256): give it one first, e.g.
//   shadowOf(pm).getInternalMutablePackageInfo(pkg).signatures = new Signature[]{new Signature("01")};
//
// Paths (those of WMSdkConfig's urls; the config reply names the same ones)
//   GET  /w/config      SdkConfigResponse: endpoints, refresh, channel app ids
//   GET  /extconfig     {"is_request_in_eea_or_unknown": false}
//   POST /strategy/v6   StrategyRequest -> WaterfallResponse for the placement (adslot_id)
//   POST /waterfall/v1  WaterfallRequest (client prices in hbs) -> WaterfallResponse re-ranked
//   POST /s/config      the Sigmob-like network SDK's SigmobSdkConfigRequest (key REPLACE_WITH_KEY)
//                       -> SigmobSdkConfigResponse: its channel's load_timeout, or an unknown app
//   any other path (/log, tracking, callbacks): 200, empty; every request is counted by path.
// Request bodies: "cp: 1" = gzip; an "agn" header = AES/CBC with that IV and the waterfall key.
// Replies are gzipped (with "cp: 1") when the request was. Error replies carry code != 0.
//
// mediation-config.json
//   app_id          the app id WindMillAd is started with ("" = any)
//   config_refresh  seconds between config refreshes
//   channels        {"<channel id>": {"name", "app_id", "app_key"}}, Octopus is 41, CSJ 13, GroMore 22, Sigmob 9,
//                   GDT 16, Kuaishou 19 (+ "load_timeout" ms its SDK's config gives); a custom channel adds
//                   "ad_init_class" (its proxy), "custom_info" (JSON given to the proxy) and may name "ad_class"
//   placements      {"<placement id>": {
//       "strategy": "sequential" | "batched" | "grouped"   (load model 0/1/2)
//       "concurrent": how many load at once (sequential/batched)
//       "load_timeout", "bidding_timeout": ms for the whole load / the client bidding round
//       "client_decides": true = the device ranks client bids itself, false = /waterfall/v1 does
//       "sources": [{"channel": 41, "placement": "<network placement id>", "price": cents,
//                    "bidding": "waterfall" | "client", "timeout": ms per source,
//                    "sub_ad_type", "render_type": 1 = a native source for this format,
//                    "ad_class": a custom channel's adapter class for this format,
//                    "options": {extra element options for the adapter}}]}}
package mediation;

import com.google.gson.JsonParser;
import com.quatatix.vivacn.common.models.BidRequest;
import com.quatatix.vivask.base.models.config.SigmobSdkConfigRequest;
import com.quatatix.vivatb.models.StrategyRequest;
import com.quatatix.vivatb.models.WaterfallRequest;
import com.quatatix.vivatb.models.WaterfallResponse;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class MediationServer {

    /** Key of the waterfall request bodies and of the uid in replies (WaterfallNetworkRequest). */
    private static final String KEY = "KGpfzbYsn4T9Jyuq";
    /** Key of the network SDK's config request bodies (vivask ConfigRequest). */
    private static final String SDK_CONFIG_KEY = "REPLACE_WITH_KEY";
    private static final SecureRandom RANDOM = new SecureRandom();

    private final HttpServer server;
    private final Waterfalls waterfalls;
    private final Map<String, Integer> counts = new ConcurrentHashMap<>();
    /** Device (android id / oaid / user id) -> uid given to it. */
    private final Map<String, String> uids = new ConcurrentHashMap<>();

    private MediationServer(int port) throws IOException {
        try (InputStream in = MediationServer.class.getResourceAsStream("/mediation-config.json")) {
            if (in == null) {
                throw new IOException("mediation-config.json not on the classpath");
            }
            waterfalls = new Waterfalls(JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject());
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
    }

    /** Starts the server on 127.0.0.1; port 0 takes any free port. */
    public static MediationServer start(int port) throws IOException {
        MediationServer mediation = new MediationServer(port);
        mediation.server.start();
        return mediation;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The value for the "mediation.url" setting. */
    public String url() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        server.stop(0);
    }

    /** How many requests reached this path (no query), e.g. "/log". */
    public int received(String path) {
        return counts.getOrDefault(path, 0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        counts.merge(path, 1, Integer::sum);
        String query = exchange.getRequestURI().getQuery();
        boolean gzip = "1".equals(exchange.getRequestHeaders().getFirst("cp"));
        byte[] reply;
        try {
            switch (path) {
                case "/w/config":
                    reply = waterfalls.config(param(query, "appId")).encode();
                    break;
                case "/extconfig":
                    reply = "{\"is_request_in_eea_or_unknown\":false}".getBytes(StandardCharsets.UTF_8);
                    break;
                case "/strategy/v6": {
                    StrategyRequest request = StrategyRequest.ADAPTER.decode(body(exchange, gzip));
                    reply = withUid(waterfalls.strategy(request.bidRequest, null), request.bidRequest);
                    break;
                }
                case "/s/config": {
                    SigmobSdkConfigRequest request = SigmobSdkConfigRequest.ADAPTER.decode(body(exchange, gzip, SDK_CONFIG_KEY));
                    reply = waterfalls.networkConfig(request.app != null ? request.app.app_id : "").encode();
                    break;
                }
                case "/waterfall/v1": {
                    WaterfallRequest request = WaterfallRequest.ADAPTER.decode(body(exchange, gzip));
                    reply = withUid(waterfalls.strategy(request.bidRequest, request.bidRequest.hbs), request.bidRequest);
                    break;
                }
                default:
                    exchange.getRequestBody().readAllBytes();
                    reply = new byte[0];
                    gzip = false;
            }
        } catch (Exception e) {
            exchange.sendResponseHeaders(400, -1);
            exchange.close();
            return;
        }
        if (gzip) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (GZIPOutputStream zip = new GZIPOutputStream(out)) {
                zip.write(reply);
            }
            reply = out.toByteArray();
            exchange.getResponseHeaders().set("cp", "1");
        }
        exchange.sendResponseHeaders(200, reply.length == 0 ? -1 : reply.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply);
        }
    }

    /** The request body, decrypted (agn header) and unzipped (cp header) as the client sent it. */
    private static byte[] body(HttpExchange exchange, boolean gzip) throws Exception {
        return body(exchange, gzip, KEY);
    }

    private static byte[] body(HttpExchange exchange, boolean gzip, String key) throws Exception {
        byte[] data = exchange.getRequestBody().readAllBytes();
        String agn = exchange.getRequestHeaders().getFirst("agn");
        if (agn != null) {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"),
                    new IvParameterSpec(Base64.getDecoder().decode(agn)));
            data = cipher.doFinal(data);
        }
        return gzip ? new GZIPInputStream(new ByteArrayInputStream(data)).readAllBytes() : data;
    }

    /** Gives the device its uid (Base64 of IV + AES cipher text, as the client decrypts it). */
    private byte[] withUid(WaterfallResponse response, BidRequest bid) throws Exception {
        String device = "";
        if (bid.device != null && bid.device.did != null) {
            device = bid.device.did.android_id + "|" + bid.device.did.oaid + "|" + bid.device.did.user_id;
        }
        String uid = uids.computeIfAbsent(device, d -> "u" + (uids.size() + 1));
        byte[] iv = new byte[16];
        RANDOM.nextBytes(iv);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY.getBytes(StandardCharsets.UTF_8), "AES"), new IvParameterSpec(iv));
        byte[] text = cipher.doFinal(uid.getBytes(StandardCharsets.UTF_8));
        byte[] all = new byte[16 + text.length];
        System.arraycopy(iv, 0, all, 0, 16);
        System.arraycopy(text, 0, all, 16, text.length);
        return response.newBuilder().uid(Base64.getEncoder().encodeToString(all)).build().encode();
    }

    private static String param(String query, String name) {
        if (query != null) {
            for (String pair : query.split("&")) {
                if (pair.startsWith(name + "=")) {
                    return pair.substring(name.length() + 1);
                }
            }
        }
        return "";
    }
}
