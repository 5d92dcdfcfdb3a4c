/*
 * Returns one string made while *html-mode* is bound to :html on this thread: hiccup's html5
 * doctype, then the rendered page. RestFn passes every argument after the title to doInvoke as the
 * content seq.
 */
package lorvitro.core.webapp.views;

import clojure.lang.IFn;
import clojure.lang.ISeq;
import clojure.lang.Keyword;
import clojure.lang.RT;
import clojure.lang.RestFn;
import clojure.lang.Tuple;
import clojure.lang.Var;

// (defn layout [page-title & content] (html5 [:head [:title page-title]] [:body content])),
// with hiccup's html5 macro done at run time: in :html mode, the html5 doctype, then the rendered [:html ...].
public final class common$layout extends RestFn {

    public static final Var htmlModeVar = RT.var("hiccup.util", "*html-mode*");
    public static final Var doctypeVar = RT.var("hiccup.page", "doctype");
    public static final Var renderHtmlVar = RT.var("hiccup.compiler", "render-html");
    public static final Keyword htmlKeyword = RT.keyword(null, "html");
    public static final Keyword html5Keyword = RT.keyword(null, "html5");
    public static final Keyword headKeyword = RT.keyword(null, "head");
    public static final Keyword titleKeyword = RT.keyword(null, "title");
    public static final Keyword bodyKeyword = RT.keyword(null, "body");

    public static Object invokeStatic(Object pageTitle, ISeq content) {
        // Pushed before rendering so hiccup writes void tags in HTML form, which is why CommonTest
        // expects <br> and not <br />. The finally pops it even when rendering throws.
        Var.pushThreadBindings(RT.mapUniqueKeys(htmlModeVar, htmlKeyword));
        try {
            Object page = Tuple.create(htmlKeyword,
                                       Tuple.create(headKeyword, Tuple.create(titleKeyword, pageTitle)),
                                       Tuple.create(bodyKeyword, content));
            // The doctype comes first, giving "<!DOCTYPE html>\n" ahead of the html element, and
            // content stays a seq inside :body.
            return String.valueOf(((IFn) doctypeVar.getRawRoot()).invoke(html5Keyword))
                    + ((IFn) renderHtmlVar.getRawRoot()).invoke(page);
        } finally {
            Var.popThreadBindings();
        }
    }

    public Object doInvoke(Object pageTitle, Object content) {
        return invokeStatic(pageTitle, (ISeq) content);
    }

    /**
     * One required argument fixes the title, and any further arguments go into content. A call
     * with none throws ArityException.
     */
    public int getRequiredArity() {
        return 1;
    }
}
