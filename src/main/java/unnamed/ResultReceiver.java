/*
 * Binder interface with one call, onReceiveResult, which carries an int result code and an
 * optional Bundle. Stub receives transactions and unpacks them into onReceiveResult. Proxy packs
 * the same call into a Parcel and sends it to a remote binder. Both sides use the descriptor
 * "android.support.v4.os.IResultReceiver" and must keep the same write and read order.
 */
package unnamed;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ResultReceiver extends IInterface {
   void onReceiveResult(int resultCode, Bundle resultData) throws RemoteException;

   /**
    * Registering the descriptor lets queryLocalInterface hand back this object within the same
    * process, so no Proxy is needed there.
    */
   public abstract static class Stub extends Binder implements ResultReceiver {
      public Stub() {
         this.attachInterface(this, "android.support.v4.os.IResultReceiver");
      }

      /**
       * A null binder gives null. A local object of this type is returned directly, and anything
       * else is wrapped in Proxy.
       */
      public static ResultReceiver asInterface(IBinder binder) {
         if (binder == null) {
            return null;
         } else {
            IInterface localInterface = binder.queryLocalInterface("android.support.v4.os.IResultReceiver");
            return localInterface != null && localInterface instanceof ResultReceiver ? (ResultReceiver) localInterface : new Proxy(binder);
         }
      }

      /**
       * Null unless some code assigns Proxy.defaultImpl; Proxy falls back to it when a transaction
       * is not delivered.
       */
      public static ResultReceiver getDefaultImpl() {
         return Proxy.defaultImpl;
      }

      public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
         Bundle resultData;
         // Code 1 is the result call. Code 1598968902 is answered with the descriptor string, and
         // any other code goes to Binder's own handling.
         if (code != 1) {
            if (code != 1598968902) {
               return super.onTransact(code, data, reply, flags);
            }

            reply.writeString("android.support.v4.os.IResultReceiver");
            return true;
         } else {
            // Throws when the caller's interface token does not match the descriptor.
            data.enforceInterface("android.support.v4.os.IResultReceiver");
            // The read order must match Proxy: result code, then a marker int, then the Bundle
            // only when the marker is nonzero.
            code = data.readInt();
            if (data.readInt() != 0) {
               resultData = Bundle.CREATOR.createFromParcel(data);
            } else {
               resultData = null;
            }

            this.onReceiveResult(code, resultData);
            return true;
         }
      }

      public IBinder asBinder() {
         return this;
      }

      public static class Proxy implements ResultReceiver {
         public static ResultReceiver defaultImpl;
         /**
          * Binder that every call is sent to; also what asBinder returns.
          */
         public IBinder remote;

         public Proxy(IBinder remote) {
            this.remote = remote;
         }

         public IBinder asBinder() {
            return this.remote;
         }

         public void onReceiveResult(int resultCode, Bundle resultData) throws RemoteException {
            // The Parcel is recycled in the finally block, so it goes back to the pool even if
            // writing or transact throws.
            Parcel data = Parcel.obtain();

            try {
               data.writeInterfaceToken("android.support.v4.os.IResultReceiver");
               data.writeInt(resultCode);
               // Marker 1 followed by the Bundle, or 0 alone for null, which Stub reads back as a
               // null Bundle.
               if (resultData != null) {
                  data.writeInt(1);
                  resultData.writeToParcel(data, 0);
               } else {
                  data.writeInt(0);
               }

               // No reply Parcel is passed. The default implementation is called only when
               // transact returns false and a default has been set.
               if (!this.remote.transact(1, data, null, 1) && Stub.getDefaultImpl() != null) {
                  Stub.getDefaultImpl().onReceiveResult(resultCode, resultData);
               }
            } finally {
               data.recycle();
            }

         }
      }
   }
}
