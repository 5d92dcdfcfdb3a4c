/*
 * Evaluates three proxies of HttpClient's request base classes in the clj-http.core namespace and
 * sends the two that override getMethod to a local server, which records each request's method and
 * body. The third overrides nothing, so calling its abstract getMethod must throw.
 */
package clj_http.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import clj_http.core.proxy$org.apache.http.client.methods.HttpEntityEnclosingRequestBase$ff19274a;
import clj_http.core.proxy$org.apache.http.client.methods.HttpRequestBase$ff19274a;
import clojure.java.api.Clojure;
import clojure.lang.IPersistentVector;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.junit.Test;

public class RequestProxyTest {

    @Test
    public void proxiesSendAnyMethodWithAndWithoutBody() throws Exception {
        // Filled by the server's handler. Each entry is added before the response is sent, so it
        // is present once execute returns.
        List<String> seen = new ArrayList<>();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            seen.add(exchange.getRequestMethod() + " "
                    + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            // 204 with length -1 sends no body, so there is no entity left to consume before
            // closing.
            exchange.sendResponseHeaders(204, -1);
            exchange.close();
        });
        server.start();
        try (CloseableHttpClient client = HttpClients.createDefault()) {
            // Vector order fixes the indexes read below: 0 sends PROPFIND without a body, 1 sends
            // PATCH with one, and 2 has no overrides.
            IPersistentVector proxies = (IPersistentVector) Clojure.var("clojure.core", "load-string").invoke(
                    "(ns clj-http.core (:import [org.apache.http.client.methods HttpRequestBase HttpEntityEnclosingRequestBase]))"
                    + "[(proxy [HttpRequestBase] [] (getMethod [] \"PROPFIND\"))"
                    + " (proxy [HttpEntityEnclosingRequestBase] [] (getMethod [] \"PATCH\"))"
                    + " (proxy [HttpRequestBase] [])]");
            HttpRequestBase noBody = (HttpRequestBase) proxies.nth(0);
            HttpEntityEnclosingRequestBase withBody = (HttpEntityEnclosingRequestBase) proxies.nth(1);
            assertSame(HttpRequestBase$ff19274a.class, noBody.getClass());
            assertSame(HttpEntityEnclosingRequestBase$ff19274a.class, withBody.getClass());

            URI uri = new URI("http://127.0.0.1:" + server.getAddress().getPort() + "/");
            noBody.setURI(uri);
            withBody.setURI(uri);
            // Only the entity-enclosing proxy carries a body. The other sends none, hence
            // "PROPFIND " with a trailing space.
            withBody.setEntity(new StringEntity("a body"));
            for (HttpRequestBase request : List.of(noBody, withBody)) {
                try (CloseableHttpResponse response = client.execute(request)) {
                    assertEquals(204, response.getStatusLine().getStatusCode());
                }
            }
            // Entries follow send order because execute runs each request to completion.
            assertEquals(List.of("PROPFIND ", "PATCH a body"), seen);

            HttpRequestBase unmapped = (HttpRequestBase) proxies.nth(2);
            // A proxy method with no mapping and no superclass body throws
            // UnsupportedOperationException carrying the method's name.
            assertEquals("getMethod", assertThrows(UnsupportedOperationException.class, unmapped::getMethod).getMessage());
        } finally {
            server.stop(0);
        }
    }
}
