/*
 * Builds a proxy of the async pooling connection manager that also implements the marker
 * interface, from a form evaluated in the clj-http.conn-mgr namespace. An async client then drives
 * three GETs through it to a local server, and the test checks the pool state and a method
 * override swapped in at run time.
 */
package clj_http.conn_mgr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import clj_http.conn_mgr.proxy$org.apache.http.impl.nio.conn.PoolingNHttpClientConnectionManager$ReuseableAsyncConnectionManager$fff3515b;
import clojure.java.api.Clojure;
import clojure.lang.IFn;
import clojure.lang.RT;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.nio.client.CloseableHttpAsyncClient;
import org.apache.http.impl.nio.client.HttpAsyncClients;
import org.apache.http.impl.nio.conn.PoolingNHttpClientConnectionManager;
import org.apache.http.pool.PoolStats;
import org.apache.http.util.EntityUtils;
import org.junit.Test;

public class ConnectionManagerProxyTest {

    @Test
    public void asyncClientReusesPooledConnectionsThroughTheProxy() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = "pong".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        IFn loadString = Clojure.var("clojure.core", "load-string");
        // The vector holds the superclass constructor arguments. Only the "http" scheme is
        // registered, with the no-op session strategy, so the requests must use plain http.
        PoolingNHttpClientConnectionManager cm = (PoolingNHttpClientConnectionManager) loadString.invoke(
                "(ns clj-http.conn-mgr (:import [java.util.concurrent TimeUnit]"
                + " [org.apache.http.config RegistryBuilder]"
                + " [org.apache.http.impl.nio.conn PoolingNHttpClientConnectionManager]"
                + " [org.apache.http.impl.nio.reactor DefaultConnectingIOReactor IOReactorConfig]"
                + " [org.apache.http.nio.conn NoopIOSessionStrategy]))"
                + "(proxy [PoolingNHttpClientConnectionManager clj_http.conn_mgr.ReuseableAsyncConnectionManager]"
                + " [(DefaultConnectingIOReactor. IOReactorConfig/DEFAULT) nil"
                + "  (-> (RegistryBuilder/create) (.register \"http\" NoopIOSessionStrategy/INSTANCE) .build)"
                + "  nil nil 5 TimeUnit/SECONDS])");
        // Evaluating the form yields the proxy class already imported here, so changing the
        // superclass or interface list in the form would make this fail.
        assertSame(PoolingNHttpClientConnectionManager$ReuseableAsyncConnectionManager$fff3515b.class, cm.getClass());
        assertTrue(cm instanceof ReuseableAsyncConnectionManager);

        try (CloseableHttpAsyncClient client = HttpAsyncClients.custom().setConnectionManager(cm).build()) {
            client.start();
            String uri = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
            // get() blocks on each response, so each connection returns to the pool before the
            // next request leases one.
            for (int i = 0; i < 3; i++) {
                HttpResponse response = client.execute(new HttpGet(uri), null).get();
                assertEquals(200, response.getStatusLine().getStatusCode());
                assertEquals("pong", EntityUtils.toString(response.getEntity()));
            }
            PoolStats stats = cm.getTotalStats();
            assertEquals(0, stats.getLeased());
            // One available connection after three requests, not three, shows the pool reused it.
            assertEquals(1, stats.getAvailable());

            cm.setMaxTotal(5);
            assertEquals(5, cm.getMaxTotal());
            // update-proxy sets this instance's method map. The function gets the proxy as its
            // only argument, which (fn [_] 7) ignores, so the next call returns 7 instead of the
            // superclass's 5.
            Clojure.var("clojure.core", "update-proxy").invoke(cm, RT.map("getMaxTotal", loadString.invoke("(fn [_] 7)")));
            assertEquals(7, cm.getMaxTotal());
        } finally {
            server.stop(0);
        }
    }
}
