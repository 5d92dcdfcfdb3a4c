/*
 * Defines and loads the Clojure namespace lorvitro.core.webapp.views.common from Java. The static
 * block first fills the fields with vars, symbols and a metadata map, then runs load while a
 * namespace binding is pushed. load switches to the namespace, runs its setup functions, and binds
 * the layout var.
 */
package lorvitro.core.webapp.views;

import clojure.lang.AFn;
import clojure.lang.IFn;
import clojure.lang.IPersistentMap;
import clojure.lang.LockingTransaction;
import clojure.lang.PersistentList;
import clojure.lang.RT;
import clojure.lang.Symbol;
import clojure.lang.Tuple;
import clojure.lang.Util;
import clojure.lang.Var;

import java.util.Arrays;

public class common__init {

    public static Var inNsVar;
    public static AFn commonNamespace;
    public static AFn clojureCoreNamespace;
    public static Var layoutVar;
    public static AFn layoutMeta;

    static {
        // Must run before load, which reads every field set here.
        __init0();
        // Bind the current namespace and class loader while the namespace loads.
        clojure.lang.Compiler.pushNSandLoader(RT.classForName("lorvitro.core.webapp.views.common__init").getClassLoader());
        try {
          load();
        } finally {
          // Pops the pushed bindings even if load throws.
          Var.popThreadBindings();
        }
    }

    public static void load() {
        ((IFn) inNsVar.getRawRoot()).invoke(commonNamespace);
        new common$loading__6706__auto____22736().invoke();
        // Skips the transaction only when the namespace is clojure.core itself.
        if (!commonNamespace.equals(clojureCoreNamespace)) {
            try {
                LockingTransaction.runInTransaction(new common$fn__23370());
            } catch (Exception e) {
                // Rethrows the original exception without declaring or wrapping it.
                throw Util.sneakyThrow(e);
            }
        }
        new common$fn__23372().invoke();
        // Sets the metadata before binding the root, so layout gets arglists [page-title &
        // content] and its source position.
        layoutVar.setMeta((IPersistentMap) layoutMeta);
        layoutVar.bindRoot(new common$layout());
    }

    public static void __init0() {
        inNsVar = RT.var("clojure.core", "in-ns");
        commonNamespace = Symbol.intern(null, "lorvitro.core.webapp.views.common");
        clojureCoreNamespace = Symbol.intern(null, "clojure.core");
        layoutVar = RT.var(
                "lorvitro.core.webapp.views.common", "layout");
        layoutMeta = (AFn) RT.map(new Object[] {RT.keyword(null, "arglists"),
                                                  PersistentList.create(Arrays.asList(new Object[] {Tuple.create(Symbol.intern(null, "page-title"), Symbol.intern(null, "&"), Symbol.intern(null, "content"))})),
                                                  RT.keyword(null, "line"), Integer.valueOf(32),
                                                  RT.keyword(null, "column"), Integer.valueOf(1), RT.keyword(null, "file"),
                                                  "lorvitro/core/webapp/views/common.clj"});
    }

}
