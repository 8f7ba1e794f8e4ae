package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * The common parameters of a request: a form request starts from {@link #getParams()} and the
 * request interceptor adds and signs them; a multipart body has them added and signed by
 * {@link #fill(Map)}.
 */
public final class CommonParams {

    private CommonParams() {
    }

    public static Map<String, Object> getParams() {
        return new HashMap<>();
    }

    public static void fill(Map<String, Object> params) {
        ApiParams.addSystemParams(params);
    }
}
