/*
 * dispatch is the single path a push takes. For each registered object it scans the public
 * methods, keeps those whose push annotation names the push type and that take exactly one
 * parameter, parses the JSON with the shared Gson into that parameter's type, and posts the call
 * to the main looper. Parsing happens on the caller's thread; only the invocation moves. The
 * subscriber list is copy-on-write, so dispatch iterates a snapshot and registering or
 * unregistering meanwhile does not disturb the loop.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.gson.Gson;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands the server's pushes from the socket channel (SocketClient) to the screens registered here:
 * every method marked with a push annotation ({@link Notify}, {@link NotifySubscribe},
 * {@link TcpNotify}, {@link ServerEvent}, {@link ImMessage}, {@link BusReceiver}) whose type is
 * the push's gets the payload read as its parameter's model, on the main thread.
 */
public final class NotifyHub {

    public static final String TAG = "NotifyHub";

    public static final NotifyHub instance = new NotifyHub();

    public final List<Object> subscribers = new CopyOnWriteArrayList<>();

    public final Gson gson = new Gson();

    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static NotifyHub getInstance() {
        return instance;
    }

    public void register(Object subscriber) {
        // The same object registered twice (by equals) keeps one entry, so each push reaches its
        // methods once.
        if (!subscribers.contains(subscriber)) {
            subscribers.add(subscriber);
        }
    }

    public void unregister(Object subscriber) {
        subscribers.remove(subscriber);
    }

    public void dispatch(String type, String json) {
        for (final Object subscriber : subscribers) {
            // getMethods lists public methods only, inherited ones included, so a private or
            // protected receiver is never found.
            for (final Method method : subscriber.getClass().getMethods()) {
                // A method with no push annotation gets null from typeOf and never matches; one
                // with two parameters is skipped even when its type matches.
                if (!type.equals(typeOf(method)) || method.getParameterTypes().length != 1) {
                    continue;
                }
                Class<?> registered = MessageRegistry.INSTANCE.classOf(type);
                // An Object parameter gives Gson nothing to map to, so it takes the class
                // MessageRegistry holds for the type; otherwise the declared generic type is used,
                // e.g. List<Foo> parses as a list of Foo. Each matching method gets its own parse.
                final Object payload = gson.fromJson(json, method.getParameterTypes()[0] == Object.class && registered != null
                        ? registered : method.getGenericParameterTypes()[0]);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Checked again when the call runs, so an object unregistered between
                        // parsing and the main thread's turn receives nothing.
                        if (!subscribers.contains(subscriber)) {
                            return;
                        }
                        try {
                            method.invoke(subscriber, payload);
                        } catch (ReflectiveOperationException e) {
                            Log.e(TAG, "push " + method.getName() + " failed", e);
                        }
                    }
                });
            }
        }
    }

    public static String typeOf(Method method) {
        // The first push annotation in the order getAnnotations returns wins; with two on one
        // method, which type is used depends on that order.
        for (Annotation annotation : method.getAnnotations()) {
            if (annotation instanceof Notify) {
                return ((Notify) annotation).type();
            } else if (annotation instanceof NotifySubscribe) {
                return ((NotifySubscribe) annotation).type();
            } else if (annotation instanceof TcpNotify) {
                return ((TcpNotify) annotation).type();
            } else if (annotation instanceof ServerEvent) {
                return ((ServerEvent) annotation).type();
            } else if (annotation instanceof ImMessage) {
                return ((ImMessage) annotation).type();
            } else if (annotation instanceof BusReceiver) {
                return ((BusReceiver) annotation).type();
            }
        }
        return null;
    }
}
