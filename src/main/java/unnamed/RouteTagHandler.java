/*
 * Turns a markup tag with a non-empty route attribute into a clickable link. applyTag marks the
 * editable with a RouteHolder carrying the route. applySpan later finds the last such holder and
 * closes the marked range with a LinkClickableSpan bound to the stored context.
 */
package unnamed;

import android.content.Context;
import android.text.Editable;

import org.xml.sax.Attributes;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class RouteTagHandler extends RichTextParser {
    public final Context context;

    static {
        new Companion(null);
    }

    public RouteTagHandler(Context context) {
        this.context = context;
    }

    @Override
    public void applySpan(int i, Editable originEditable) {
        // Uses the most recent RouteHolder mark; without one no link is applied.
        RouteHolder routeHolder = (RouteHolder) SpanFinder.findLastSpan(i, originEditable, RouteHolder.class);
        if (routeHolder != null) {
            endMarkedSpans(originEditable, routeHolder, new LinkClickableSpan(this.context, routeHolder.getRoute()));
        }
    }

    @Override
    public boolean applyTag(Editable editable, Attributes attributes) {
        // Read with an empty namespace; missing attributes or an empty value leave the tag
        // unhandled and place no mark.
        String value = attributes != null ? attributes.getValue("", "route") : null;
        boolean handled = true;
        if (!(value == null || value.length() == 0)) {
            setMark(editable, new RouteHolder(value));
        } else {
            handled = false;
        }
        return handled;
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
