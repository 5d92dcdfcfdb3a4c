/*
 * Runs the ns form's steps in order: it refers clojure.core into the namespace being loaded, then
 * loads hiccup.page, whose doctype var common$layout calls at render time.
 */
package lorvitro.core.webapp.views;

import clojure.lang.AFn;
import clojure.lang.AFunction;
import clojure.lang.Compiler;
import clojure.lang.IFn;
import clojure.lang.RT;
import clojure.lang.Symbol;
import clojure.lang.Var;

// The ns form's loading body: refers clojure.core and requires hiccup.page with the loader bound to this class's.
public final class common$loading__6706__auto____22736 extends AFunction {

    public static final Var referVar = RT.var("clojure.core", "refer");
    public static final AFn clojureCoreNamespace = Symbol.intern(null, "clojure.core");
    public static final Var requireVar = RT.var("clojure.core", "require");
    public static final AFn hiccupPageNamespace = Symbol.intern(null, "hiccup.page");

    public static Object invokeStatic() {
        // Binding Compiler.LOADER to this class's loader makes require look up hiccup's namespaces
        // through the loader that loaded this class. The finally pops it even if require throws.
        Var.pushThreadBindings(RT.mapUniqueKeys(Compiler.LOADER, common$loading__6706__auto____22736.class.getClassLoader()));
        try {
            ((IFn) referVar.getRawRoot()).invoke(clojureCoreNamespace);
            return ((IFn) requireVar.getRawRoot()).invoke(hiccupPageNamespace);
        } finally {
            Var.popThreadBindings();
        }
    }

    public Object invoke() {
        return invokeStatic();
    }
}
