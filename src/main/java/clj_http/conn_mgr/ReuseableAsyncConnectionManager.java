package clj_http.conn_mgr;

// clj-http's marker interface: reusable? is an instance? check on it, so it has no members.
public interface ReuseableAsyncConnectionManager {
}
