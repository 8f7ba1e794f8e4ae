/*
 * Base for Kotlin property references that answer reflective queries by delegating to the property
 * returned by getReflected. Equality compares owner, name, signature and bound receiver, while
 * hashCode mixes only owner, name and signature.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KProperty;

public abstract class PropertyReference extends CallableReference implements KProperty {
   public PropertyReference() {
   }

   public PropertyReference(Object receiver) {
      super(receiver);
   }

   @Override
   public KProperty getReflected() {
      return (KProperty)super.getReflected();
   }

   @Override
   public boolean isLateinit() {
      return this.getReflected().isLateinit();
   }

   @Override
   public boolean isConst() {
      return this.getReflected().isConst();
   }

   @Override
   public boolean equals(Object other) {
      if (other == this) {
         return true;
      } else if (other instanceof PropertyReference) {
         PropertyReference other_ = (PropertyReference)other;
         return this.getOwner().equals(other_.getOwner())
                 && this.getName().equals(other_.getName())
                 && this.getSignature().equals(other_.getSignature())
                 && Intrinsics.areEqual(this.getBoundReceiver(), other_.getBoundReceiver());
      } else if (other instanceof KProperty) {
         // A KProperty that is not a reference is compared through the computed reflected object,
         // so a reference can equal the real property.
         return other.equals(this.compute());
      } else {
         return false;
      }
   }

   @Override
   public int hashCode() {
      // The bound receiver is left out, which keeps hashing consistent with equals because equal
      // references also share owner, name and signature.
      return ((this.getOwner().hashCode() * 31 + this.getName().hashCode()) * 31)
              + this.getSignature().hashCode();
   }

   @Override
   public String toString() {
      ReflectFunction computed = this.compute();
      // When compute returns this reference itself, no reflected property is available and
      // fallback text is built instead.
      if (computed != this) {
         return computed.toString();
      } else {
         StringBuilder sb = new StringBuilder()
                 .append("property ")
                 .append(this.getName())
                 .append(" (Kotlin reflection is not available)");
         return sb.toString();
      }
   }
}
