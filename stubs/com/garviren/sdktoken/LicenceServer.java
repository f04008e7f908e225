// Stand-in for the plugin maker's licence and token server (the "sdktoken" platform): a small HTTP
// server on loopback that refuses every request, since no app is registered with it here.
package com.garviren.sdktoken;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public class LicenceServer {

    private HttpServer mServer;

    /** Starts on a free loopback port and returns the base address to point the client at. */
    public String start() throws IOException {
        this.mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        this.mServer.createContext("/", exchange -> {
            byte[] body = "{\"registered\":false,\"msg\":\"app not registered\"}".getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
            exchange.sendResponseHeaders(403, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        this.mServer.start();
        return "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + this.mServer.getAddress().getPort();
    }

    public void stop() {
        this.mServer.stop(0);
    }
}
