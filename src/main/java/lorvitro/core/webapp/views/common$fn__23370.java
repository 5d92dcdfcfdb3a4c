/*
 * Records this namespace as loaded by adding its symbol to the ref held in *loaded-libs*.
 */
package lorvitro.core.webapp.views;

import clojure.lang.AFn;
import clojure.lang.AFunction;
import clojure.lang.IFn;
import clojure.lang.RT;
import clojure.lang.Symbol;
import clojure.lang.Var;

// (commute @#'*loaded-libs* conj 'lorvitro.core.webapp.views.common): registers the namespace as loaded.
public final class common$fn__23370 extends AFunction {

    public static final Var commuteVar = RT.var("clojure.core", "commute");
    public static final Var loadedLibsVar = RT.var("clojure.core", "*loaded-libs*");
    public static final Var conjVar = RT.var("clojure.core", "conj");
    public static final AFn commonNamespace = Symbol.intern(null, "lorvitro.core.webapp.views.common");

    public static Object invokeStatic() {
        // Deref of the var yields the ref, not the set; commute applies conj with the symbol to
        // that ref's value.
        return ((IFn) commuteVar.getRawRoot()).invoke(loadedLibsVar.deref(), conjVar.getRawRoot(), commonNamespace);
    }

    public Object invoke() {
        return invokeStatic();
    }
}
