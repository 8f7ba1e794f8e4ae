/*
 * Text span that, on click, opens an email chooser when the uri matches the platform email-address
 * pattern and otherwise passes the uri to the router. updateDrawState leaves the paint untouched,
 * so the span keeps the look of the surrounding text instead of the default link styling.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.util.Patterns;
import android.view.View;

import com.ralrelio.xiaodupi.utils.router.Router;
import kotlin.jvm.internal.Intrinsics;

public final class LinkClickableSpan extends ClickableSpan {
   public final Context context;
   public final String uri;

   public final void handleLink(Context context, String uri) {
      if (Patterns.EMAIL_ADDRESS.matcher(uri).matches()) {
         Intent email = new Intent("android.intent.action.SEND");
         // The whole uri becomes the only recipient in the EMAIL extra.
         email.putExtra("android.intent.extra.EMAIL", new String[]{uri});
         email.setType("text/csv");
         email.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
         context.startActivity(Intent.createChooser(email, "EMail File"));
      } else {
         // Any uri that is not an email address, whatever its form, goes to routeForServer.
         Router.INSTANCE.routeForServer(context, uri);
      }
   }

   @Override
   public void onClick(View widget) {
      Intrinsics.checkNotNullParameter(widget, "widget");
      this.handleLink(this.context, this.uri);
   }

   @Override
   public void updateDrawState(TextPaint ds) {
      Intrinsics.checkNotNullParameter(ds, "ds");
   }

   public LinkClickableSpan(Context context, String uri) {
      super();
      Intrinsics.checkNotNullParameter(context, "context");
      Intrinsics.checkNotNullParameter(uri, "uri");
      this.context = context;
      this.uri = uri;
   }
}
