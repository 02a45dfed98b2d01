package dasserver;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.List;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
// (on its own it compiles with the class path that tools/server-cp.sh prints: gson, okhttp, okio, mockwebserver, junit)
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

/**
 * das-server: a stand-in for the app's two web services, "DASMain"
 * ({@code /DASMainMobileServices/Service.svc/<Name>}: version, tenant info, slides, routing ...) and
 * the tenant service ({@code /DasMobileServices/Service.svc/<Name>}: login and everything after it),
 * served over HTTPS on 127.0.0.1:48443 with its own self-signed certificate (server.p12; the app's JVM
 * trusts it through truststore.p12 given as javax.net.ssl.trustStore). Routing answers this server's
 * own address, so both services are this one process.
 * <p>
 * State lives in one {@link Store} loaded from {@code stubs/das-server/seed.json} (a tenant, users
 * with passwords, slides) and changed by every call; file bytes go in a data folder given at start.
 * Requests: the body is the app's '~'-joined fields, or {@code ?param=<url-encoded JSON>} with an
 * empty body; answers are JSON or the plain strings the app compares with. Calls with a missing or
 * unknown ticket get 403 with an empty body (the app's WebRequest turns that into "").
 * <p>
 * Areas: one {@link ServisHandler} per area of the app (LoginHandler, ...), asked in turn; a handler
 * answers the service names it knows and returns null for others. A new area writes its handler
 * (and its models/lists in Store, seed data in seed.json) and adds one line in the constructor below.
 * <p>
 * Transport: okhttp's MockWebServer with a dispatcher (it takes request lines with raw JSON in the
 * query, such as the upload's {@code ?ticket={...}}, which the JDK's HttpServer refuses).
 * <p>
 * Start: {@code java -cp <test-classes>:$(tools/server-cp.sh) dasserver.DasServer [port] [dataFolder]} (defaults
 * 48443 and target/das-data; run from the project folder or set -Ddas.home=stubs/das-server);
 * -Ddas.log=true prints one line per call. In tests: DasTestRunner starts it once per JVM; tests use
 * {@code DasServer.get().store()} and {@code DasServer.get().reset()}.
 */
public final class DasServer {

    public static final int PORT = 48443;

    private static DasServer calisan;

    private final List<ServisHandler> handlerlar = new ArrayList<>();
    private final File ev;
    private final File veriKlasoru;
    private final int port;
    private volatile Store store;
    private MockWebServer http;

    private DasServer(File ev, int port, File veriKlasoru) {
        this.ev = ev;
        this.port = port;
        this.veriKlasoru = veriKlasoru;
        // ---- the app's areas, one line each ----
        handlerlar.add(new LoginHandler());
        handlerlar.add(new EntryHandler());
        handlerlar.add(new SettingsHandler());
        handlerlar.add(new TahtaHandler());
        handlerlar.add(new SharesHandler()); // before FilesHandler: it adds the share's rights to file lists in shared folders
        handlerlar.add(new FilesHandler());
        handlerlar.add(new TransfersHandler());
        handlerlar.add(new PagesHandler());
        handlerlar.add(new MediaHandler());
        handlerlar.add(new RequestsHandler());
        handlerlar.add(new NotesHandler());
        handlerlar.add(new MailHandler());
        handlerlar.add(new BankHandler());
        handlerlar.add(new AppConnectHandler());
    }

    /** Starts the server once per JVM (later calls return the running one). */
    public static synchronized DasServer baslat(int port, File veriKlasoru) throws IOException {
        if (calisan == null) {
            DasServer s = new DasServer(evKlasoru(), port, veriKlasoru);
            s.reset();
            s.dinle();
            calisan = s;
        }
        return calisan;
    }

    /** The running server, started with the defaults (port 48443, target/das-data) if none is. */
    public static DasServer get() {
        try {
            return baslat(PORT, new File("target/das-data"));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public Store store() {
        return store;
    }

    /** Back to seed.json: a fresh store, no tickets, an empty data folder. */
    public void reset() throws IOException {
        Store yeni = Store.yukle(new File(ev, "seed.json"), veriKlasoru);
        yeni.kurum.SunucuAdresi = adres();
        store = yeni;
    }

    /** host:port as the app's routing answer and R.string.domain say it. */
    public String adres() {
        return "localhost:" + port;
    }

    public int port() {
        return port;
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : PORT;
        File veri = new File(args.length > 1 ? args[1] : "target/das-data");
        DasServer s = baslat(port, veri);
        System.out.println("das-server: https://" + s.adres() + "/ (DASMain and tenant), data in " + veri.getAbsolutePath());
    }

    private static File evKlasoru() {
        String ev = System.getProperty("das.home");
        if (ev != null) {
            return new File(ev);
        }
        File f = new File("stubs/das-server");
        if (!new File(f, "seed.json").isFile() && System.getProperty("basedir") != null) {
            f = new File(System.getProperty("basedir"), "stubs/das-server");
        }
        return f;
    }

    private void dinle() throws IOException {
        try {
            char[] sifre = "changeit".toCharArray();
            KeyStore ks = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(new File(ev, "server.p12"))) {
                ks.load(in, sifre);
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(ks, sifre);
            SSLContext ssl = SSLContext.getInstance("TLS");
            ssl.init(kmf.getKeyManagers(), null, null);
            // Robolectric puts Conscrypt first among the JVM's security providers when its first
            // sandbox starts; the JDK's TLS (SunJSSE) then fails to set itself up (its EC group table
            // asks the first provider for binary curves, which Conscrypt refuses). Making one engine
            // now, before that, sets SunJSSE up with the JDK's own EC provider.
            ssl.createSSLEngine();
            java.util.logging.Logger.getLogger(MockWebServer.class.getName()).setLevel(java.util.logging.Level.WARNING);
            http = new MockWebServer();
            http.useHttps(ssl.getSocketFactory(), false);
            http.setProtocols(java.util.Collections.singletonList(okhttp3.Protocol.HTTP_1_1));
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException(e);
        }
        http.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest istek) {
                return cevapla(istek);
            }
        });
        http.start(InetAddress.getLoopbackAddress(), port);
    }

    private MockResponse cevapla(RecordedRequest ex) {
        Cevap c;
        String hedef = ex.getPath();
        int q = hedef.indexOf('?');
        String yol = q < 0 ? hedef : hedef.substring(0, q);
        String sorgu = q < 0 ? null : hedef.substring(q + 1);
        try {
            byte[] ham = ex.getBody().readByteArray();
            String[] p = yol.split("/");
            // /<Root>/Service.svc/<Name>
            String kok = p.length > 1 ? p[1] : "";
            String servis = p.length > 0 ? URLDecoder.decode(p[p.length - 1], StandardCharsets.UTF_8) : "";
            Store s = store;
            Istek r = new Istek(kok, servis, ex.getMethod(), ham, param(sorgu), s);
            r.sorgu = sorgu;
            c = null;
            synchronized (s) {
                for (ServisHandler h : handlerlar) {
                    c = h.handle(r, s);
                    if (c != null) {
                        break;
                    }
                }
            }
            if (c == null) {
                System.err.println("das-server: no handler for " + yol);
                c = new Cevap(404, new byte[0], "text/plain");
            }
        } catch (Exception e) {
            System.err.println("das-server: " + yol + " failed");
            e.printStackTrace();
            c = new Cevap(500, new byte[0], "text/plain");
        }
        if (Boolean.getBoolean("das.log")) {
            System.err.println("das-server: " + ex.getMethod() + " " + yol + " -> " + c.durum + " "
                    + new String(c.govde, 0, Math.min(c.govde.length, 200), StandardCharsets.UTF_8));
        }
        return new MockResponse().setResponseCode(c.durum).setHeader("Content-Type", c.tur)
                .setBody(new Buffer().write(c.govde));
    }

    private static String param(String sorgu) {
        if (sorgu == null) {
            return null;
        }
        for (String parca : sorgu.split("&")) {
            if (parca.startsWith("param=")) {
                return URLDecoder.decode(parca.substring(6), StandardCharsets.UTF_8);
            }
        }
        return null;
    }
}
