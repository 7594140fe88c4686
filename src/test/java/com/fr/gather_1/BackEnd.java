package com.fr.gather_1;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubserver.StubServer;

/** Starts the back-end stand-in (stubs/server) on the port the app's settings name, unless one answers there. */
public final class BackEnd {
    private static StubServer server;

    private BackEnd() {
    }

    /** The port of the plat endpoint in the app's assets/props/diff.properties. */
    public static int port() throws IOException {
        try (InputStream in = Files.newInputStream(Paths.get("src/main/assets/props/diff.properties"))) {
            Matcher m = Pattern.compile("localhost:(\\d+)").matcher(new String(in.readAllBytes(), "UTF-8"));
            if (!m.find())
                throw new IllegalStateException("no localhost endpoint in diff.properties");
            return Integer.parseInt(m.group(1));
        }
    }

    public static synchronized StubServer startIfNeeded() throws IOException {
        int port = port();
        try (Socket s = new Socket()) {
            s.connect(new InetSocketAddress("localhost", port), 300);
            return server; // something answers already
        } catch (IOException nothingThere) {
            server = StubServer.start(port, Paths.get("stubs/server/seed.json"), null);
            return server;
        }
    }
}
