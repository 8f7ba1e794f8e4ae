package unnamed;

/**
 * Applies a socket API method's {@link CallAdapter} to a reply; without one the reply is the model.
 */
public final class ResponseConverter {

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static Object convert(CallAdapter converter, Object response) {
        return converter == null ? response : converter.onResponse(response);
    }
}
