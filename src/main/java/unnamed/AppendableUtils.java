/*
 * Appends one element to an Appendable: the transform's text when a transform is given, otherwise
 * a CharSequence or null as is, a Character as one char, and anything else through String.valueOf.
 */
package unnamed;

import java.io.IOException;
import kotlin.jvm.functions.Function1;

public class AppendableUtils {
   public static final <T> void appendElement(Appendable appendable, T element, Function1<? super T, ? extends CharSequence> transform) throws IOException {
      if (transform != null) {
         appendable.append(transform.invoke(element));
      } else {
         // A null element takes this branch and goes to append(CharSequence), which for Appendable
         // writes the four characters "null".
         if (element != null ? element instanceof CharSequence : true) {
            appendable.append((CharSequence)element);
         } else if (element instanceof Character) {
            appendable.append(((Character)element).charValue());
         } else {
            appendable.append(String.valueOf(element));
         }
      }

   }
}
