;; The host's part of the four jobs, against the HTTP server whose URL is the first argument.
(require 'lorvitro.core.webapp.views.common)
(println (lorvitro.core.webapp.views.common/layout "Example" [:h1 "Hello"] [:p "from lorvitro"]))

(ns clj-http.core
  (:import [java.net URI]
           [org.apache.http.client.methods HttpRequestBase HttpEntityEnclosingRequestBase]
           [org.apache.http.entity StringEntity]
           [org.apache.http.impl.client HttpClients]))

(def url (URI. (first *command-line-args*)))

(with-open [client (HttpClients/createDefault)]
  (doseq [request [(doto (proxy [HttpRequestBase] [] (getMethod [] "PROPFIND")) (.setURI url))
                   (doto (proxy [HttpEntityEnclosingRequestBase] [] (getMethod [] "PATCH"))
                     (.setURI url)
                     (.setEntity (StringEntity. "hello")))]]
    (with-open [response (.execute client request)]
      (println (.getMethod request) (str (.getStatusLine response))))))

(ns clj-http.conn-mgr
  (:import [java.util.concurrent TimeUnit]
           [clj_http.conn_mgr ReuseableAsyncConnectionManager]
           [org.apache.http.client.methods HttpGet]
           [org.apache.http.config RegistryBuilder]
           [org.apache.http.impl.nio.client HttpAsyncClients]
           [org.apache.http.impl.nio.conn PoolingNHttpClientConnectionManager]
           [org.apache.http.impl.nio.reactor DefaultConnectingIOReactor IOReactorConfig]
           [org.apache.http.nio.conn NoopIOSessionStrategy]))

(def registry (-> (RegistryBuilder/create) (.register "http" NoopIOSessionStrategy/INSTANCE) .build))
(def conn-mgr (proxy [PoolingNHttpClientConnectionManager ReuseableAsyncConnectionManager]
                [(DefaultConnectingIOReactor. IOReactorConfig/DEFAULT) nil registry nil nil 5 TimeUnit/SECONDS]))

(with-open [client (-> (HttpAsyncClients/custom) (.setConnectionManager conn-mgr) .build)]
  (.start client)
  (dotimes [_ 2]
    (println "GET" (str (.getStatusLine (.get (.execute client (HttpGet. clj-http.core/url) nil)))))))
