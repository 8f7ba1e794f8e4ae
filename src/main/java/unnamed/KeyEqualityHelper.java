package unnamed;

import com.google.common.collect.Multimap;
import org.checkerframework.checker.nullness.compatqual.NullableDecl;

/**
 * Equality helper for multimaps, comparing their map views.
 */
public final class KeyEqualityHelper {

  public static boolean areKeysEqual(Multimap<?, ?> first, @NullableDecl Object second) {
    if (second == first) {
      return true;
    }
    
    // Any other value, including null, is never equal.
    if(second instanceof Multimap){
      Multimap<?, ?> secondKey = (Multimap<?, ?>) second;
      // Compares map views, so equal keys must map to equal value collections.
      return first.asMap().equals(secondKey.asMap());
    }
    return false;
  }
}
