package unnamed;

import java.io.IOException;
import kotlin.jvm.functions.Function1;

public class AppendableUtils {
   /**
    * Uses transform when given. Otherwise CharSequence and Character are appended directly, and
    * any other value goes through String.valueOf.
    */
   public static final <T> void appendElement(Appendable $this$appendElement, T element, Function1<? super T, ? extends CharSequence> transform) throws IOException {
      if (transform != null) {
         $this$appendElement.append((CharSequence)((CharSequence)transform.invoke(element)));
      } else {
         // A null element takes this branch, and Appendable writes "null" for a null sequence.
         if (element != null ? element instanceof CharSequence : true) {
            $this$appendElement.append((CharSequence)((CharSequence)element));
         } else if (element instanceof Character) {
            $this$appendElement.append(((Character)element).charValue());
         } else {
            $this$appendElement.append((CharSequence)String.valueOf(element));
         }
      }

   }
}
