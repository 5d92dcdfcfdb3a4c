/*
 * Lets Clojure functions take the place of the methods of an Apache HttpClient request that
 * carries an entity. Each overridden method looks up a function in one shared volatile map under
 * the method's bare name. If it finds one, it calls it with the proxy instance first and the
 * method's own arguments after; otherwise it runs the inherited HttpEntityEnclosingRequestBase
 * behaviour. The map must be installed with __initClojureFnMappings before
 * __updateClojureFnMappings is used, and a changed map takes effect on the next call of any
 * method. getMethod alone has no inherited fallback.
 */
package clj_http.core.proxy$org.apache.http.client.methods;

import clojure.lang.IFn;
import clojure.lang.IPersistentMap;
import clojure.lang.IProxy;
import clojure.lang.RT;

import java.net.URI;

import org.apache.http.Header;
import org.apache.http.HeaderIterator;
import org.apache.http.HttpEntity;
import org.apache.http.ProtocolVersion;
import org.apache.http.RequestLine;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;
import org.apache.http.concurrent.Cancellable;
import org.apache.http.conn.ClientConnectionRequest;
import org.apache.http.conn.ConnectionReleaseTrigger;
import org.apache.http.params.HttpParams;

// Clojure proxy: each method calls the function mapped under its name, or the superclass when none is mapped.
public class HttpEntityEnclosingRequestBase$ff19274a extends HttpEntityEnclosingRequestBase implements IProxy
{
  /**
   * The name-to-function map that every method consults on each call. It is volatile, so a map
   * stored by one thread is seen by calls on other threads, but each call reads it afresh, so two
   * calls may see different maps.
   */
  private volatile IPersistentMap __clojureFnMap;

  public void __initClojureFnMappings(IPersistentMap map)
  {
    // Replaces any earlier map outright. This must run before __updateClojureFnMappings, which
    // calls cons on the current field and would throw NullPointerException while it is still null.
    this.__clojureFnMap = map;
  }

  public void __updateClojureFnMappings(IPersistentMap map) {
    // cons merges the argument's entries over the current map, so new entries win on matching keys
    // and the rest are kept: with {"abort" f, "reset" g} installed, updating with {"abort" h}
    // sends abort to h and leaves reset on g. The read and the write are separate steps, so two
    // threads updating at once can lose one update.
    this.__clojureFnMap = (IPersistentMap)this.__clojureFnMap.cons(map);
  }

  public IPersistentMap __getClojureFnMappings() {
    return this.__clojureFnMap;
  }

  public void completed() {
    // The key is the plain method name as a String, looked up anew on every call, so a newly
    // mapped function applies from the very next call.
    IFn fn = (IFn)RT.get(this.__clojureFnMap, "completed");
    if (fn != null)
      fn.invoke(this);
    else
      super.completed();
  }

  public void addHeader(String name, String value) {
    // Both addHeader overloads share the "addHeader" key, so one function serves both. It is
    // called here with (proxy, name, value) and from addHeader(Header) with (proxy, header), and
    // it must accept both arities or the other overload fails with an arity error.
    IFn fn = (IFn)RT.get(this.__clojureFnMap, "addHeader");
    if (fn != null)
      fn.invoke(this, name, value);
    else
      super.addHeader(name, value);
  }

  public void setEntity(HttpEntity entity) {
    IFn fn = (IFn)RT.get(this.__clojureFnMap, "setEntity");
    // For a void method like this, whatever the mapped function returns is discarded.
    if (fn != null)
      fn.invoke(this, entity);
    else
      super.setEntity(entity);
  }

  public void removeHeader(Header header) {
    IFn fn = (IFn)RT.get(this.__clojureFnMap, "removeHeader");
    if (fn != null)
      fn.invoke(this, header);
    else
      super.removeHeader(header);
  }

  public boolean containsHeader(String name) {
    IFn fn = (IFn)RT.get(this.__clojureFnMap, "containsHeader");
    // The result is cast to Boolean and unboxed, so the function must return a Boolean. A nil
    // result throws NullPointerException, and a number or other type throws ClassCastException.
    if (fn != null)
      return ((Boolean)fn.invoke(this, name)).booleanValue();
    return super.containsHeader(name);
  }

  public ProtocolVersion getProtocolVersion() {
    IFn fn = (IFn)RT.get(this.__clojureFnMap, "getProtocolVersion");
    if (fn != null)
      return (ProtocolVersion)fn.invoke(this);
    return super.getProtocolVersion();
  }

  public void reset() {
    IFn fn = (IFn)RT.get(this.__clojureFnMap, "reset");
    if (fn != null)
      fn.invoke(this);
    else
      super.reset();
  }

  public boolean equals(Object other) {
    IFn fn = (IFn)RT.get(this.__clojureFnMap, "equals");
    if (fn != null)
      return ((Boolean)fn.invoke(this, other)).booleanValue();
    return super.equals(other);
  }

  public void removeHeaders(String name) {
    IFn fn = (IFn)RT.get(this.__clojureFnMap, "removeHeaders");
    if (fn != null)
      fn.invoke(this, name);
    else
      super.removeHeaders(name);
  }

  public void setParams(HttpParams params) {
    IFn fn = (IFn)RT.get(this.__clojureFnMap, "setParams");
    if (fn != null)
      fn.invoke(this, params);
    else
      super.setParams(params);
  }

  public URI getURI() {
    IFn fn = (IFn)RT.get(this.__clojureFnMap, "getURI");
    if (fn != null)
      return (URI)fn.invoke(this);
    return super.getURI();
  }

  public int hashCode() {
    IFn fn = (IFn)RT.get(this.__clojureFnMap, "hashCode");
    // Any Number is accepted and narrowed with intValue, which keeps the low 32 bits: a Long of
    // 4294967297 yields 1.
    if (fn != null)
      return ((Number)fn.invoke(this)).intValue();
    return super.hashCode();
  }

  public HttpParams getParams() {
    IFn fn = (IFn)RT.get(this.__clojureFnMap, "getParams");
    if (fn != null)
      return (HttpParams)fn.invoke(this);
    return super.getParams();
  }

  public void abort() {
    IFn fn = (IFn)RT.get(this.__clojureFnMap, "abort");
    if (fn != null)
      fn.invoke(this);
    else
      super.abort();
  }

  public Object clone() throws CloneNotSupportedException {
    IFn fn = (IFn)RT.get(this.__clojureFnMap, "clone");
    // The function's result is returned as is, with no cast, so callers receive whatever object it
    // produces.
    if (fn != null)
      return fn.invoke(this);
    return super.clone();
  }

  public void started() {
    IFn fn = (IFn)RT.get(this.__clojureFnMap, "started");
    if (fn != null)
      fn.invoke(this);
    else
      super.started();
  }

  public HeaderIterator headerIterator() {
    IFn fn = (IFn)RT.get(this.__clojureFnMap, "headerIterator");
    if (fn != null)
      return (HeaderIterator)fn.invoke(this);
    return super.headerIterator();
  }

  public void setProtocolVersion(ProtocolVersion version) {
    IFn fn = (IFn)RT.get(this.__clojureFnMap, "setProtocolVersion");
    if (fn != null)
      fn.invoke(this, version);
    else
      super.setProtocolVersion(version);
  }

  public void addHeader(Header header) {
    IFn fn = (IFn)RT.get(this.__clojureFnMap, "addHeader");
    if (fn != null)
      fn.invoke(this, header);
    else
      super.addHeader(header);
  }

  public void setHeader(String name, String value) {
    IFn fn = (IFn)RT.get(this.__clojureFnMap, "setHeader");
    if (fn != null)
      fn.invoke(this, name, value);
    else
      super.setHeader(name, value);
  }

  public HeaderIterator headerIterator(String name) {
    // As with addHeader, both headerIterator overloads use one key, so the mapped function is
    // called with (proxy) from headerIterator() and with (proxy, name) here.
    IFn fn = (IFn)RT.get(this.__clojureFnMap, "headerIterator");
    if (fn != null)
      return (HeaderIterator)fn.invoke(this, name);
    return super.headerIterator(name);
  }

  public void setConnectionRequest(ClientConnectionRequest request) {
    IFn fn = (IFn)RT.get(this.__clojureFnMap, "setConnectionRequest");
    if (fn != null)
      fn.invoke(this, request);
    else
      super.setConnectionRequest(request);
  }

  public boolean isAborted() {
    IFn fn = (IFn)RT.get(this.__clojureFnMap, "isAborted");
    if (fn != null)
      return ((Boolean)fn.invoke(this)).booleanValue();
    return super.isAborted();
  }

  public HttpEntity getEntity() {
    IFn fn = (IFn)RT.get(this.__clojureFnMap, "getEntity");
    if (fn != null)
      return (HttpEntity)fn.invoke(this);
    return super.getEntity();
  }

  public RequestConfig getConfig() {
    IFn fn = (IFn)RT.get(this.__clojureFnMap, "getConfig");
    if (fn != null)
      return (RequestConfig)fn.invoke(this);
    return super.getConfig();
  }

  public void setURI(URI uri) {
    IFn fn = (IFn)RT.get(this.__clojureFnMap, "setURI");
    if (fn != null)
      fn.invoke(this, uri);
    else
      super.setURI(uri);
  }

  public boolean expectContinue() {
    IFn fn = (IFn)RT.get(this.__clojureFnMap, "expectContinue");
    if (fn != null)
      return ((Boolean)fn.invoke(this)).booleanValue();
    return super.expectContinue();
  }

  public void releaseConnection() {
    IFn fn = (IFn)RT.get(this.__clojureFnMap, "releaseConnection");
    if (fn != null)
      fn.invoke(this);
    else
      super.releaseConnection();
  }

  public String toString() {
    IFn fn = (IFn)RT.get(this.__clojureFnMap, "toString");
    if (fn != null)
      return (String)fn.invoke(this);
    return super.toString();
  }

  public void setHeaders(Header[] headers) {
    IFn fn = (IFn)RT.get(this.__clojureFnMap, "setHeaders");
    if (fn != null)
      fn.invoke(this, headers);
    else
      super.setHeaders(headers);
  }

  public void setCancellable(Cancellable cancellable) {
    IFn fn = (IFn)RT.get(this.__clojureFnMap, "setCancellable");
    if (fn != null)
      fn.invoke(this, cancellable);
    else
      super.setCancellable(cancellable);
  }

  public Header getLastHeader(String name) {
    IFn fn = (IFn)RT.get(this.__clojureFnMap, "getLastHeader");
    if (fn != null)
      return (Header)fn.invoke(this, name);
    return super.getLastHeader(name);
  }

  public Header[] getAllHeaders() {
    IFn fn = (IFn)RT.get(this.__clojureFnMap, "getAllHeaders");
    // The result is cast to Header[], so the function must return a Java array of Header rather
    // than a Clojure vector or list, or a ClassCastException follows.
    if (fn != null)
      return (Header[])fn.invoke(this);
    return super.getAllHeaders();
  }

  public Header getFirstHeader(String name) {
    IFn fn = (IFn)RT.get(this.__clojureFnMap, "getFirstHeader");
    if (fn != null)
      return (Header)fn.invoke(this, name);
    return super.getFirstHeader(name);
  }

  public void setConfig(RequestConfig config) {
    IFn fn = (IFn)RT.get(this.__clojureFnMap, "setConfig");
    if (fn != null)
      fn.invoke(this, config);
    else
      super.setConfig(config);
  }

  public void setReleaseTrigger(ConnectionReleaseTrigger trigger) {
    IFn fn = (IFn)RT.get(this.__clojureFnMap, "setReleaseTrigger");
    if (fn != null)
      fn.invoke(this, trigger);
    else
      super.setReleaseTrigger(trigger);
  }

  public void setHeader(Header header) {
    IFn fn = (IFn)RT.get(this.__clojureFnMap, "setHeader");
    // setHeader(Header) shares the "setHeader" key with setHeader(String, String), so the function
    // receives either (proxy, header) or (proxy, name, value).
    if (fn != null)
      fn.invoke(this, header);
    else
      super.setHeader(header);
  }

  public Header[] getHeaders(String name) {
    IFn fn = (IFn)RT.get(this.__clojureFnMap, "getHeaders");
    if (fn != null)
      return (Header[])fn.invoke(this, name);
    return super.getHeaders(name);
  }

  public RequestLine getRequestLine() {
    IFn fn = (IFn)RT.get(this.__clojureFnMap, "getRequestLine");
    if (fn != null)
      return (RequestLine)fn.invoke(this);
    return super.getRequestLine();
  }
  public String getMethod() {
    IFn fn = (IFn)RT.get(this.__clojureFnMap, "getMethod");
    if (fn != null)
      return (String)fn.invoke(this);
    // Unlike every other method here, getMethod has no inherited body to fall back to. A proxy
    // whose map lacks "getMethod" therefore throws UnsupportedOperationException as soon as
    // anything asks for its method name.
    throw new UnsupportedOperationException("getMethod");
  }
}
