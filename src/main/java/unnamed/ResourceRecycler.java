package unnamed;

import com.bumptech.glide.load.engine.Resource;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Recycles resources, posting the work to the main thread when a recycle is
 * already running or when the caller asks for it to be deferred.
 */
public class ResourceRecycler {
    public boolean isRecycling;
    public final Handler handler = new Handler(Looper.getMainLooper(),new RecycleCallback());

    public synchronized void recycle(Resource<?> resource, boolean isResourceSet) {
        // A recycle started from inside another recycle is posted to the main looper instead of
        // running re-entrantly. isResourceSet forces the same deferral.
        if (isRecycling || isResourceSet) {
            handler.obtainMessage(RecycleCallback.MSG_RECYCLE_RESOURCE, resource).sendToTarget();
        } else {
            // If recycle() throws, the flag stays true and every later call is deferred.
            isRecycling = true;
            resource.recycle();
            isRecycling = false;
        }
    }

    public static final class RecycleCallback implements Handler.Callback {
        private static final int MSG_RECYCLE_RESOURCE = 1;

        @Override
        public boolean handleMessage(Message message) {
            if (message.what == MSG_RECYCLE_RESOURCE) {
                ((Resource<?>) message.obj).recycle();
                return true;
            }
            return false;
        }
    }
}
