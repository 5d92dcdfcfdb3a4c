package lorvitro.core.webapp.views;

import clojure.lang.AFunction;

// A top-level form that runs once while the namespace loads; the init class does not tell what it did, so it returns nil.
public final class common$fn__23372 extends AFunction {

    /**
     * This takes no arguments; AFn's other invoke arities throw ArityException.
     */
    public static Object invokeStatic() {
        return null;
    }

    public Object invoke() {
        return invokeStatic();
    }
}
