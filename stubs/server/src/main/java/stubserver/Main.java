/*
 * STAND-IN: the app's back end can't be had. Command-line start of the back-end stand-in
 * (StubServer); it runs until the process is stopped.
 */
package stubserver;

import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.concurrent.CountDownLatch;

/**
 * Settings, each a system property or an argument (the argument wins):
 * stub.port / --port (default 8089), stub.seed / --seed (default stubs/server/seed.json or seed.json),
 * stub.store / --store (a folder keeping the state; default none, memory only),
 * stub.appVersion / --app-version (the version the back end announces; default the seed's),
 * --quiet (no line per call).
 */
public class Main {

    public static void main(String[] args) throws Exception {
        String port = System.getProperty("stub.port", "8089");
        String seed = System.getProperty("stub.seed");
        String store = System.getProperty("stub.store");
        String appVersion = System.getProperty("stub.appVersion");
        boolean quiet = false;
        for (int i = 0; i < args.length; i++) {
            String value = i + 1 < args.length ? args[i + 1] : null;
            switch (args[i]) {
                case "--port":
                    port = value;
                    i++;
                    break;
                case "--seed":
                    seed = value;
                    i++;
                    break;
                case "--store":
                    store = value;
                    i++;
                    break;
                case "--app-version":
                    appVersion = value;
                    i++;
                    break;
                case "--quiet":
                    quiet = true;
                    break;
                default:
                    System.err.println("usage: stubserver.Main [--port N] [--seed FILE] [--store DIR] [--app-version V] [--quiet]");
                    System.exit(2);
            }
        }
        Path seedPath = seed == null ? null : Paths.get(seed);
        StubServer server = StubServer.start(Integer.parseInt(port), seedPath, store == null ? null : Paths.get(store));
        if (appVersion != null) {
            server.backend().setAppVersion(appVersion);
        }
        server.setLog(!quiet);
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        System.out.println("Back-end stand-in on http://localhost:" + server.port() + "/{plat,secondary,cmn}"
                + " (app version " + server.backend().appVersion() + (store == null ? ", memory only)" : ", store " + store + ")"));
        new CountDownLatch(1).await();
    }
}
