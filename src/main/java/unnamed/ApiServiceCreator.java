/*
 * Builds a dynamic proxy for a service interface whose methods describe socket requests rather
 * than sending them. On each call the handler reads the method's annotations for a service name,
 * an optional response adapter class and a mock response JSON. It then picks the payload from the
 * argument marked @ParamsMap or @Body. All of this goes into a new SocketRequest together with the
 * method's generic return type, which the caller later uses.
 */
package unnamed;

import androidx.annotation.Nullable;

import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;
import java.util.Map;

import retrofit2.http.Body;

public class ApiServiceCreator {

    /**
     * Each call on the proxy builds a new SocketRequest from the method's annotations and
     * arguments. No request is made here.
     */
    public <T> T create(final Class<T> service) {
        SocketApiUtils.validateServiceInterface(service);

        return (T) Proxy.newProxyInstance(service.getClassLoader(), new Class[]{service}, new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, @Nullable Object[] args) throws Throwable {
                // If the method is a method from Object then defer to normal invocation.
                if (method.getDeclaringClass() == Object.class) {
                    // Object methods such as toString run on the handler object itself, not on the
                    // proxy.
                    return method.invoke(this, args);
                }

                // An unannotated method gets an empty service name and mock response and a null
                // adapter.
                String url = "";
                CallAdapter adapter = null;
                String responseJson = "";
                for (Annotation annotation : method.getAnnotations()) {
                    if (annotation instanceof ServiceName) {
                        url = ((ServiceName) annotation).value();
                    } else if (annotation instanceof ResponseAdapter) {
                        // A fresh adapter is created by reflection on every call, so the adapter
                        // class needs an accessible no-argument constructor or newInstance throws.
                        adapter = (CallAdapter) ((ResponseAdapter) annotation).adapter().newInstance();
                    } else if (annotation instanceof MockResponse){
                        responseJson = ((MockResponse) annotation).responseJson();
                    }
                }

                Type[] parameterTypes = method.getGenericParameterTypes();
                Annotation[][] parameterAnnotationArrays = method.getParameterAnnotations();
                Object tempArgs = null;
                // If several parameters carry @ParamsMap or @Body, the last one wins; with none,
                // the payload passed on stays null.
                for (int i = 0; i < parameterAnnotationArrays.length; i++) {
                    Type type = parameterTypes[i];
                    Annotation[] parameterAnnotations = parameterAnnotationArrays[i];
                    for (Annotation annotation : parameterAnnotations) {
                        if (annotation instanceof ParamsMap) {
                            // Checks the raw type, so a parameterized type like Map<String,
                            // Object> passes while a non-Map parameter fails at call time, not at
                            // create time.
                            if (!Map.class.isAssignableFrom(SocketApiUtils.getRawType(type))) {
                                throw new IllegalArgumentException("@ParamsMap parameter type must be Map.");
                            }
                            tempArgs = args[i];
                        } else if (annotation instanceof Body) {
                            tempArgs = args[i];
                        }
                    }
                }

                return new SocketRequest<>(url, tempArgs, null, method.getGenericReturnType(), adapter, responseJson);
            }
        });
    }
}
