/*
 * Loads the common views namespace through require, then checks layout's output, the namespace's
 * entry in loaded-libs, the arglists metadata, and that a call with no title fails.
 */
package lorvitro.core.webapp.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import clojure.java.api.Clojure;
import clojure.lang.ArityException;
import clojure.lang.IFn;
import clojure.lang.Var;

import org.junit.Test;

public class CommonTest {

    @Test
    public void requireThenLayoutRendersAnHtml5Page() {
        Clojure.var("clojure.core", "require").invoke(Clojure.read("lorvitro.core.webapp.views.common"));
        IFn layout = Clojure.var("lorvitro.core.webapp.views.common", "layout");

        // Vectors are rendered as elements, the plain string goes in unescaped, and [:br] becomes
        // a void tag with no closing tag.
        assertEquals("<!DOCTYPE html>\n<html><head><title>Home</title></head>"
                        + "<body><h1>Hi</h1><p>raw</p><br></body></html>",
                layout.invoke("Home", Clojure.read("[:h1 \"Hi\"]"), "<p>raw</p>", Clojure.read("[:br]")));
        assertTrue(((java.util.Collection) Clojure.var("clojure.core", "loaded-libs").invoke())
                .contains(Clojure.read("lorvitro.core.webapp.views.common")));
        assertEquals(Clojure.read("([page-title & content])"),
                ((Var) layout).meta().valAt(Clojure.read(":arglists")));
        // Zero arguments is below layout's one required argument.
        assertThrows(ArityException.class, layout::invoke);
    }
}
