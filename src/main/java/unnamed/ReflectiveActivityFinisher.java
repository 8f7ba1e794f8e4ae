/*
 * Finishes an activity by reflectively calling finishActivity on the object returned by
 * ActivityManagerNative.getDefault(), using a token taken from a Message. Start, stop and resume
 * messages carry the token directly in obj. For pause, obj is an object whose private token field
 * is read reflectively. Each callback catches and prints any failure, so a missing class or method
 * leaves the activity running.
 */
package unnamed;

import android.content.Intent;
import android.os.IBinder;
import android.os.Message;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * reflective activity finisher
 */
public class ReflectiveActivityFinisher implements ActivityFinisherCallback {

    public final void finishActivity(IBinder token) throws Exception {
        Class<?> forName = Class.forName("android.app.ActivityManagerNative");
        Method getDefault = forName.getDeclaredMethod("getDefault");
        Object amn = getDefault.invoke(null);
        // The method is looked up on the runtime class of the returned object, with the signature
        // (IBinder, int, Intent).
        Method finishActivity = amn.getClass().getDeclaredMethod("finishActivity", IBinder.class, int.class, Intent.class);
        // Passes the token, 0 and a null Intent.
        finishActivity.invoke(amn, token, 0, null);
    }

    @Override
    public void onStart(Message message) {
        try {
            finishActivity((IBinder) message.obj);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStop(Message message) {
        try {
            finishActivity((IBinder) message.obj);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause(Message message) {
        try {
            Object obj = message.obj;
            // getDeclaredField only finds a field declared on obj's own class, not one it
            // inherits.
            Field token = obj.getClass().getDeclaredField("token");
            token.setAccessible(true);
            finishActivity((IBinder) token.get(obj));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume(Message message) {
        try {
            finishActivity((IBinder) message.obj);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
