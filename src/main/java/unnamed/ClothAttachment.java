/*
 * Immutable pair of a non-null attachment name and a Bitmap, with value equality and hashing over
 * both fields.
 */
package unnamed;

import android.graphics.Bitmap;
import kotlin.jvm.internal.Intrinsics;

public final class ClothAttachment {
   public final String attachmentName;
   public final Bitmap bitmap;

   public final String getAttachmentName() {
      return this.attachmentName;
   }

   public final Bitmap getBitmap() {
      return this.bitmap;
   }

   public ClothAttachment(String attachmentName, Bitmap bitmap) {
      super();
      Intrinsics.checkNotNullParameter(attachmentName, "attachmentName");
      Intrinsics.checkNotNullParameter(bitmap, "bitmap");
      this.attachmentName = attachmentName;
      this.bitmap = bitmap;
   }

   @Override
   public boolean equals(Object other) {
      if (this != other) {
         if (!(other instanceof ClothAttachment)) {
            return false;
         }

         ClothAttachment attachment = (ClothAttachment)other;
         // Both fields must match under Intrinsics.areEqual for two distinct instances to be
         // equal.
         if (!Intrinsics.areEqual(this.attachmentName, attachment.attachmentName) || !Intrinsics.areEqual(this.bitmap, attachment.bitmap)) {
            return false;
         }
      }

      return true;
   }

   @Override
   public int hashCode() {
      String name = this.attachmentName;
      // The name hash is multiplied by 31 before the bitmap hash is added, e.g. name hash 2 and
      // bitmap hash 5 give 2 * 31 + 5 = 67; a null field would count as 0.
      int result = (name != null ? name.hashCode() : 0) * 31;
      Bitmap image = this.bitmap;
      return result + (image != null ? image.hashCode() : 0);
   }

   @Override
   public String toString() {
      return "DefaultClothModel(attachmentName=" + this.attachmentName + ", bitmap=" + this.bitmap + ")";
   }
}
