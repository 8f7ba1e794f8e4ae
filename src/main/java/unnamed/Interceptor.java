/*
 * Chain-of-responsibility contract over OkHttp requests: an interceptor receives a Chain, may read
 * or replace its Request, and calls proceed to obtain the Response.
 */
package unnamed;

import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

public interface Interceptor {

    Response intercept(Chain chain) throws IOException;

    interface Chain {

        Chain a(int timeout, TimeUnit unit);

        Request request();

        Response proceed(Request request) throws IOException;

        int b();

        Chain b(int timeout, TimeUnit unit);

        int c();

        Chain c(int timeout, TimeUnit unit);

        int d();
    }
}
