/*
 * Turns a rich-text tag with an href into a clickable link span. onTagStart marks the opening
 * position with a RouteHolder that holds the route, and onTagEnd finds that mark and replaces it
 * with a LinkClickableSpan built from the same route.
 */
package unnamed;

import android.content.Context;
import android.text.Editable;

import org.xml.sax.Attributes;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class LinkSpanHandler extends RichTextElementHandler {

    public final Context context;

    public LinkSpanHandler(Context context) {
        super();
        Intrinsics.checkParameterIsNotNull(context, "context");
        this.context = context;
    }

    @Override
    public void onTagEnd(int index, Editable originEditable) {
        Intrinsics.checkParameterIsNotNull(originEditable, "originEditable");
        // Null when no RouteHolder mark exists for this index, for example when onTagStart
        // returned false; then no span is set.
        RouteHolder route = RichTextElementHandler.Companion.findLastSpan(index, originEditable, RouteHolder.class);
        if (route != null)
            setSpanFromMark(originEditable, route, new LinkClickableSpan(context, route.getRoute()));
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    static {
        new LinkSpanHandler.Companion(null);
    }

    @Override
    public boolean onTagStart(Editable editable, Attributes xmlAttribute) {
        // Read with an empty namespace; a missing or empty href leaves no mark and returns false.
        String route = xmlAttribute != null ? xmlAttribute.getValue("" , "href") : null;
        if (route != null && route.length() != 0) {
            setMark(editable, new RouteHolder(route));
            return true;
        } else {
            return false;
        }
    }
}
