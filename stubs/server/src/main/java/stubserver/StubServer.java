/*
 * STAND-IN: the app's back end can't be had. This is the HTTP/SOAP 1.1 front of the stand-in:
 * three endpoints (/plat, /secondary, /cmn) on localhost, SOAP envelopes in and out, the work
 * done by Backend. Startable from main (see Main) or in-process from tests.
 */
package stubserver;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * A running back-end stand-in. {@link #start(int, Path, Path)} binds the loopback address only.
 * Besides the SOAP endpoints, /admin/... lets a test or a person change the announced version and
 * read the store (see README.md).
 */
public class StubServer {

    private static final String SOAP11 = "http://schemas.xmlsoap.org/soap/envelope/";

    private final HttpServer http;
    private final ExecutorService pool;
    private final Backend backend;
    private volatile boolean log;

    private StubServer(HttpServer http, ExecutorService pool, Backend backend) {
        this.http = http;
        this.pool = pool;
        this.backend = backend;
    }

    /**
     * Starts the server on localhost.
     *
     * @param port           the port, or 0 for a free one (see {@link #port()})
     * @param seedFile       seed.json; null looks for stubs/server/seed.json, then seed.json, in the working folder
     * @param storeDirOrNull folder that keeps the state between runs, or null for memory only
     */
    public static StubServer start(int port, Path seedFile, Path storeDirOrNull) throws IOException {
        if (seedFile == null) {
            seedFile = Files.exists(Paths.get("stubs/server/seed.json")) ? Paths.get("stubs/server/seed.json") : Paths.get("seed.json");
        }
        JsonObject seed = JsonParser.parseString(Files.readString(seedFile, StandardCharsets.UTF_8)).getAsJsonObject();
        Backend backend = new Backend(seed, storeDirOrNull);
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        ExecutorService pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        StubServer server = new StubServer(http, pool, backend);
        for (String endpoint : Backend.ENDPOINTS.keySet()) {
            http.createContext("/" + endpoint, exchange -> server.soap(endpoint, exchange));
        }
        http.createContext("/admin/", server::admin);
        String apk = "/download/" + seed.getAsJsonObject("app").get("apkName").getAsString();
        http.createContext("/download/", exchange -> server.download(apk, exchange));
        http.setExecutor(pool);
        http.start();
        return server;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public Backend backend() {
        return backend;
    }

    /** Prints one line per SOAP call to standard output. */
    public void setLog(boolean log) {
        this.log = log;
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    private void soap(String endpoint, HttpExchange ex) throws IOException {
        try {
            if (!"POST".equals(ex.getRequestMethod())) {
                send(ex, 200, "text/plain", "SOAP 1.1 endpoint '" + endpoint + "' of the back-end stand-in; operations: "
                        + String.join(", ", Backend.ENDPOINTS.get(endpoint)) + "\n");
                return;
            }
            Element envelope = parseXml(ex.getRequestBody().readAllBytes());
            Element body = child(envelope, "Body");
            Element operation = body == null ? null : firstElement(body);
            if (!"Envelope".equals(envelope.getLocalName()) || operation == null) {
                throw new Backend.Fault("Not a SOAP envelope with an operation in its body");
            }
            Map<String, String> params = new LinkedHashMap<>();
            for (Node n = operation.getFirstChild(); n != null; n = n.getNextSibling()) {
                if (n instanceof Element && !"true".equals(((Element) n).getAttributeNS("http://www.w3.org/2001/XMLSchema-instance", "nil"))) {
                    params.put(n.getLocalName(), n.getTextContent());
                }
            }
            String host = ex.getRequestHeaders().getFirst("Host");
            String baseUrl = "http://" + (host != null ? host : "localhost:" + port());
            String method = operation.getLocalName();
            String json = backend.call(endpoint, method, params, baseUrl);
            if (log) {
                System.out.println("[stub] " + endpoint + " " + method + " -> " + (json.length() > 300 ? json.substring(0, 300) + "..." : json));
            }
            String ns = operation.getNamespaceURI();
            String open = ns == null || ns.isEmpty() ? "<" + method + "Response>" : "<ns:" + method + "Response xmlns:ns=\"" + xml(ns) + "\">";
            String close = ns == null || ns.isEmpty() ? "</" + method + "Response>" : "</ns:" + method + "Response>";
            send(ex, 200, "text/xml; charset=utf-8", envelope(envelope.getNamespaceURI(),
                    open + "<return>" + text(json) + "</return>" + close));
        } catch (Backend.Fault | IllegalArgumentException e) {
            fault(ex, "Client", e.getMessage());
        } catch (RuntimeException e) {
            e.printStackTrace();
            fault(ex, "Server", String.valueOf(e));
        }
    }

    private void admin(HttpExchange ex) throws IOException {
        Map<String, String> q = new LinkedHashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int i = pair.indexOf('=');
                if (i > 0) {
                    q.put(URLDecoder.decode(pair.substring(0, i), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
                }
            }
        }
        String action = ex.getRequestURI().getPath().substring("/admin/".length());
        String answer;
        switch (action) {
            case "version":
                if (q.containsKey("no")) {
                    backend.setAppVersion(q.get("no"));
                }
                answer = backend.appVersion();
                break;
            case "businesses":
                answer = new GsonBuilder().setPrettyPrinting().create().toJson(backend.businesses());
                break;
            case "outbox":
                answer = new GsonBuilder().setPrettyPrinting().create().toJson(backend.outbox());
                break;
            default:
                send(ex, 404, "text/plain", "admin actions: version[?no=], businesses, outbox\n");
                return;
        }
        send(ex, 200, "text/plain; charset=utf-8", answer + "\n");
    }

    /**
     * The file the version answer names: a small zip with one text entry stands in for the
     * published APK, which can't be had here.
     */
    private void download(String apk, HttpExchange ex) throws IOException {
        if (!apk.equals(ex.getRequestURI().getPath())) {
            send(ex, 404, "text/plain", "only " + apk + " is served\n");
            return;
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("STAND-IN.txt"));
            zip.write("Stands in for the app's published APK; installs nothing.\n".getBytes(StandardCharsets.UTF_8));
        }
        send(ex, 200, "application/vnd.android.package-archive", bytes.toByteArray());
    }

    private void fault(HttpExchange ex, String code, String message) throws IOException {
        send(ex, 500, "text/xml; charset=utf-8", envelope(SOAP11, "<soap:Fault><faultcode>soap:" + code
                + "</faultcode><faultstring>" + text(String.valueOf(message)) + "</faultstring></soap:Fault>"));
    }

    private static String envelope(String soapNs, String bodyContent) {
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><soap:Envelope xmlns:soap=\"" + xml(soapNs == null ? SOAP11 : soapNs)
                + "\"><soap:Body>" + bodyContent + "</soap:Body></soap:Envelope>";
    }

    private static void send(HttpExchange ex, int status, String type, String text) throws IOException {
        send(ex, status, type, text.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        // One exchange a connection: the JDK client drops a "Connection: close" request header and
        // would reuse the socket this server closes, so the answer says it.
        ex.getResponseHeaders().set("Connection", "close");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Element parseXml(byte[] bytes) {
        try {
            DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
            f.setNamespaceAware(true);
            f.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            f.setExpandEntityReferences(false);
            Document d = f.newDocumentBuilder().parse(new ByteArrayInputStream(bytes));
            return d.getDocumentElement();
        } catch (Exception e) {
            throw new Backend.Fault("Unreadable XML: " + e.getMessage());
        }
    }

    private static Element child(Element parent, String localName) {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && localName.equals(n.getLocalName())) {
                return (Element) n;
            }
        }
        return null;
    }

    private static Element firstElement(Element parent) {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) {
                return (Element) n;
            }
        }
        return null;
    }

    private static String text(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static String xml(String s) {
        return text(s).replace("\"", "&quot;");
    }
}
