/*
 * Extends the pooling non-blocking HTTP connection manager so that each public method overridden
 * here can be replaced at run time by a Clojure function. Each override looks up a function in a
 * shared map keyed by the method's name. When one is found, it is called with this instance
 * followed by the method's arguments; otherwise the superclass does the work. Until a map is
 * installed through the init method, lookups find nothing and calls behave like the plain pool.
 * The constructors only hand their arguments to the matching superclass constructor.
 */
package clj_http.conn_mgr.proxy$org.apache.http.impl.nio.conn;

import clj_http.conn_mgr.ReuseableAsyncConnectionManager;

import clojure.lang.IFn;
import clojure.lang.IPersistentMap;
import clojure.lang.IProxy;
import clojure.lang.Numbers;
import clojure.lang.RT;

import java.io.IOException;
import java.util.Set;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import org.apache.http.HttpHost;
import org.apache.http.concurrent.FutureCallback;
import org.apache.http.config.ConnectionConfig;
import org.apache.http.config.Registry;
import org.apache.http.conn.DnsResolver;
import org.apache.http.conn.SchemePortResolver;
import org.apache.http.conn.routing.HttpRoute;
import org.apache.http.impl.nio.conn.PoolingNHttpClientConnectionManager;
import org.apache.http.nio.NHttpClientConnection;
import org.apache.http.nio.conn.NHttpConnectionFactory;
import org.apache.http.nio.pool.SocketAddressResolver;
import org.apache.http.nio.reactor.ConnectingIOReactor;
import org.apache.http.nio.reactor.IOEventDispatch;
import org.apache.http.pool.PoolStats;
import org.apache.http.protocol.HttpContext;

public class PoolingNHttpClientConnectionManager$ReuseableAsyncConnectionManager$fff3515b extends PoolingNHttpClientConnectionManager implements IProxy, ReuseableAsyncConnectionManager {

	/**
	 * Maps method-name strings to the functions that replace them; volatile so that a map
	 * installed or swapped on one thread is seen by threads calling the pool methods.
	 */
	private volatile IPersistentMap __clojureFnMap;

	/**
	 * Leaves the function map null, so overridden methods use the superclass behaviour until
	 * mappings are installed.
	 */
	public PoolingNHttpClientConnectionManager$ReuseableAsyncConnectionManager$fff3515b(ConnectingIOReactor ioReactor,
			NHttpConnectionFactory connFactory,
			Registry iosessionFactoryRegistry, SocketAddressResolver addressResolver) {
		super(ioReactor, connFactory, iosessionFactoryRegistry, addressResolver);
	}

	public PoolingNHttpClientConnectionManager$ReuseableAsyncConnectionManager$fff3515b(ConnectingIOReactor ioReactor,
			NHttpConnectionFactory connFactory,
			Registry iosessionFactoryRegistry) {
		super(ioReactor, connFactory, iosessionFactoryRegistry);
	}

	public PoolingNHttpClientConnectionManager$ReuseableAsyncConnectionManager$fff3515b(ConnectingIOReactor ioReactor,
			NHttpConnectionFactory connFactory,
			Registry iosessionFactoryRegistry, DnsResolver dnsResolver) {
		super(ioReactor, connFactory, iosessionFactoryRegistry, dnsResolver);
	}

	public PoolingNHttpClientConnectionManager$ReuseableAsyncConnectionManager$fff3515b(ConnectingIOReactor ioReactor) {
		super(ioReactor);
	}

	public PoolingNHttpClientConnectionManager$ReuseableAsyncConnectionManager$fff3515b(ConnectingIOReactor ioReactor,
			NHttpConnectionFactory connFactory) {
		super(ioReactor, connFactory);
	}

	public PoolingNHttpClientConnectionManager$ReuseableAsyncConnectionManager$fff3515b(ConnectingIOReactor ioReactor,
			Registry iosessionFactoryRegistry) {
		super(ioReactor, iosessionFactoryRegistry);
	}

	public PoolingNHttpClientConnectionManager$ReuseableAsyncConnectionManager$fff3515b(ConnectingIOReactor ioReactor,
			NHttpConnectionFactory connFactory, Registry iosessionFactoryRegistry, SchemePortResolver schemePortResolver,
			DnsResolver dnsResolver, long connTimeToLive, TimeUnit tunit) {
		super(ioReactor, connFactory, iosessionFactoryRegistry, schemePortResolver, dnsResolver, connTimeToLive, tunit);
	}

	public PoolingNHttpClientConnectionManager$ReuseableAsyncConnectionManager$fff3515b(ConnectingIOReactor ioReactor,
			NHttpConnectionFactory connFactory, SocketAddressResolver addressResolver) {
		super(ioReactor, connFactory, addressResolver);
	}

	public PoolingNHttpClientConnectionManager$ReuseableAsyncConnectionManager$fff3515b(ConnectingIOReactor ioReactor,
			NHttpConnectionFactory connFactory, Registry iosessionFactoryRegistry,
			SocketAddressResolver addressResolver, long connTimeToLive, TimeUnit tunit) {
		super(ioReactor, connFactory, iosessionFactoryRegistry, addressResolver, connTimeToLive, tunit);
	}

	public PoolingNHttpClientConnectionManager$ReuseableAsyncConnectionManager$fff3515b(ConnectingIOReactor ioReactor,
			NHttpConnectionFactory connFactory, DnsResolver dnsResolver) {
		super(ioReactor, connFactory, dnsResolver);
	}

	/**
	 * Replaces the whole mapping, dropping any functions installed earlier.
	 */
	public void __initClojureFnMappings(IPersistentMap m) {
		__clojureFnMap = m;
	}

	/**
	 * cons with a map argument adds each of its entries to the current map, so keys in m replace
	 * same-named functions and other keys are kept; e.g. {"shutdown" g} over {"shutdown" f,
	 * "toString" h} leaves g and h. A map must already be installed, since cons is called on the
	 * current field.
	 */
	public void __updateClojureFnMappings(IPersistentMap m) {
		__clojureFnMap = (IPersistentMap) __clojureFnMap.cons(m);
	}

	public IPersistentMap __getClojureFnMappings() {
		return __clojureFnMap;
	}

	public void setDefaultConnectionConfig(ConnectionConfig config) {
		// RT.get returns null both for a missing key and while the map itself is still null, which
		// is what routes the call to the superclass.
		IFn f = (IFn) RT.get(__clojureFnMap, "setDefaultConnectionConfig");
		if (f != null)
			f.invoke(this, config);
		else
			super.setDefaultConnectionConfig(config);
	}

	public boolean equals(Object obj) {
		IFn f = (IFn) RT.get(__clojureFnMap, "equals");
		// The result is cast to Boolean, so the function must return an actual Boolean rather than
		// just any truthy value.
		if (f != null)
			return (Boolean) f.invoke(this, obj);
		return super.equals(obj);
	}

	public PoolStats getStats(HttpRoute route) {
		IFn f = (IFn) RT.get(__clojureFnMap, "getStats");
		if (f != null)
			return (PoolStats) f.invoke(this, route);
		return super.getStats(route);
	}

	public int hashCode() {
		IFn f = (IFn) RT.get(__clojureFnMap, "hashCode");
		if (f != null)
			return ((Number) f.invoke(this)).intValue();
		return super.hashCode();
	}

	public void setConnectionConfig(HttpHost host, ConnectionConfig config) {
		IFn f = (IFn) RT.get(__clojureFnMap, "setConnectionConfig");
		if (f != null)
			f.invoke(this, host, config);
		else
			super.setConnectionConfig(host, config);
	}

	public void routeComplete(NHttpClientConnection conn, HttpRoute route, HttpContext context) {
		IFn f = (IFn) RT.get(__clojureFnMap, "routeComplete");
		if (f != null)
			f.invoke(this, conn, route, context);
		else
			super.routeComplete(conn, route, context);
	}

	public Object clone() throws CloneNotSupportedException {
		IFn f = (IFn) RT.get(__clojureFnMap, "clone");
		// The function's result is returned as the clone without any cast.
		if (f != null)
			return f.invoke(this);
		return super.clone();
	}

	public void closeIdleConnections(long idletime, TimeUnit tunit) {
		IFn f = (IFn) RT.get(__clojureFnMap, "closeIdleConnections");
		if (f != null)
			f.invoke(this, Numbers.num(idletime), tunit);
		else
			super.closeIdleConnections(idletime, tunit);
	}

	public void shutdown(long waitMs) throws IOException {
		// Shares the key "shutdown" with the no-argument overload, so one function serves both and
		// must accept either the instance alone or the instance plus a wait in milliseconds.
		IFn f = (IFn) RT.get(__clojureFnMap, "shutdown");
		if (f != null)
			f.invoke(this, Numbers.num(waitMs));
		else
			super.shutdown(waitMs);
	}

	public void shutdown() throws IOException {
		IFn f = (IFn) RT.get(__clojureFnMap, "shutdown");
		if (f != null)
			f.invoke(this);
		else
			super.shutdown();
	}

	public void execute(IOEventDispatch eventDispatch) throws IOException {
		IFn f = (IFn) RT.get(__clojureFnMap, "execute");
		if (f != null)
			f.invoke(this, eventDispatch);
		else
			super.execute(eventDispatch);
	}

	public void closeExpiredConnections() {
		IFn f = (IFn) RT.get(__clojureFnMap, "closeExpiredConnections");
		if (f != null)
			f.invoke(this);
		else
			super.closeExpiredConnections();
	}

	public void setMaxTotal(int max) {
		IFn f = (IFn) RT.get(__clojureFnMap, "setMaxTotal");
		// The int is autoboxed to an Integer here rather than passed through Numbers.num as the
		// long arguments are.
		if (f != null)
			f.invoke(this, max);
		else
			super.setMaxTotal(max);
	}

	public Set getRoutes() {
		IFn f = (IFn) RT.get(__clojureFnMap, "getRoutes");
		// The result is cast to Set without checking its elements, so the function decides what
		// the set contains.
		if (f != null)
			return (Set) f.invoke(this);
		return super.getRoutes();
	}

	public void upgrade(NHttpClientConnection conn, HttpRoute route, HttpContext context) throws IOException {
		IFn f = (IFn) RT.get(__clojureFnMap, "upgrade");
		// The three arguments pass through untouched; an IOException can come from the superclass
		// or from whatever the function throws.
		if (f != null)
			f.invoke(this, conn, route, context);
		else
			super.upgrade(conn, route, context);
	}

	public void validatePendingRequests() {
		IFn f = (IFn) RT.get(__clojureFnMap, "validatePendingRequests");
		if (f != null)
			f.invoke(this);
		else
			super.validatePendingRequests();
	}

	public void setMaxPerRoute(HttpRoute route, int max) {
		IFn f = (IFn) RT.get(__clojureFnMap, "setMaxPerRoute");
		if (f != null)
			f.invoke(this, route, max);
		else
			super.setMaxPerRoute(route, max);
	}

	public int getMaxPerRoute(HttpRoute route) {
		IFn f = (IFn) RT.get(__clojureFnMap, "getMaxPerRoute");
		if (f != null)
			return ((Number) f.invoke(this, route)).intValue();
		return super.getMaxPerRoute(route);
	}

	public void setDefaultMaxPerRoute(int max) {
		IFn f = (IFn) RT.get(__clojureFnMap, "setDefaultMaxPerRoute");
		if (f != null)
			f.invoke(this, max);
		else
			super.setDefaultMaxPerRoute(max);
	}

	public String toString() {
		// The result is cast to String, so a function returning a keyword or another object fails
		// with ClassCastException.
		IFn f = (IFn) RT.get(__clojureFnMap, "toString");
		if (f != null)
			return (String) f.invoke(this);
		return super.toString();
	}

	public void startRoute(NHttpClientConnection conn, HttpRoute route, HttpContext context) throws IOException {
		// Same dispatch as upgrade and routeComplete: instance, connection, route and context,
		// with the function's result discarded.
		IFn f = (IFn) RT.get(__clojureFnMap, "startRoute");
		if (f != null)
			f.invoke(this, conn, route, context);
		else
			super.startRoute(conn, route, context);
	}

	public boolean isRouteComplete(NHttpClientConnection conn) {
		IFn f = (IFn) RT.get(__clojureFnMap, "isRouteComplete");
		if (f != null)
			return (Boolean) f.invoke(this, conn);
		return super.isRouteComplete(conn);
	}

	public Future requestConnection(HttpRoute route, Object state, long connectTimeout, long leaseTimeout, TimeUnit tunit,
			FutureCallback callback) {
		IFn f = (IFn) RT.get(__clojureFnMap, "requestConnection");
		// Both timeouts are boxed separately and passed in declaration order, followed by the unit
		// and callback, so the function sees six arguments after the instance; its result must be
		// a Future.
		if (f != null)
			return (Future) f.invoke(this, route, state, Numbers.num(connectTimeout),
					Numbers.num(leaseTimeout), tunit, callback);
		return super.requestConnection(route, state, connectTimeout, leaseTimeout, tunit, callback);
	}

	public int getMaxTotal() {
		IFn f = (IFn) RT.get(__clojureFnMap, "getMaxTotal");
		if (f != null)
			return ((Number) f.invoke(this)).intValue();
		return super.getMaxTotal();
	}

	public int getDefaultMaxPerRoute() {
		IFn f = (IFn) RT.get(__clojureFnMap, "getDefaultMaxPerRoute");
		if (f != null)
			return ((Number) f.invoke(this)).intValue();
		return super.getDefaultMaxPerRoute();
	}

	public void releaseConnection(NHttpClientConnection conn, Object newState, long validDuration, TimeUnit timeUnit) {
		IFn f = (IFn) RT.get(__clojureFnMap, "releaseConnection");
		// Only validDuration is boxed; the connection and new state are passed through as they
		// are, and the function's return value is discarded.
		if (f != null)
			f.invoke(this, conn, newState, Numbers.num(validDuration), timeUnit);
		else
			super.releaseConnection(conn, newState, validDuration, timeUnit);
	}

	public PoolStats getTotalStats() {
		IFn f = (IFn) RT.get(__clojureFnMap, "getTotalStats");
		if (f != null)
			return (PoolStats) f.invoke(this);
		return super.getTotalStats();
	}

	public ConnectionConfig getConnectionConfig(HttpHost host) {
		IFn f = (IFn) RT.get(__clojureFnMap, "getConnectionConfig");
		// A function returning nil yields null here rather than the superclass value, because
		// fallback depends only on whether a function is registered, not on what it returns.
		if (f != null)
			return (ConnectionConfig) f.invoke(this, host);
		return super.getConnectionConfig(host);
	}

	public ConnectionConfig getDefaultConnectionConfig() {
		IFn f = (IFn) RT.get(__clojureFnMap, "getDefaultConnectionConfig");
		// As with the other getters, registering a function under this key fully replaces the
		// superclass lookup of the default configuration.
		if (f != null)
			return (ConnectionConfig) f.invoke(this);
		return super.getDefaultConnectionConfig();
	}

}
