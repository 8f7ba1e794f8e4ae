package unnamed;

/**
 * Base of the family app's response models: the server's status/message/data envelope.
 */
public class BaseResponse extends ApiResponse {
}
