package unnamed;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;

/**
 * The chat's services on the socket channel (made by {@link SocketServiceLocator}).
 */
public interface DpApi {

    @ServiceName("im.SendMessage")
    SocketRequest<ServerResponse> sendMessage(@Body AddMessageRequestModel request);

    @ServiceName("im.GetMessageList")
    SocketRequest<ServerResult> getConversationList(@Body ConversationRequest request);

    /** The signed-in user's conversations, newest first, each with its other side and last message. */
    @ServiceName("im.GetConversationList")
    SocketRequest<ConversationList> getConversations(@Body Map<String, Object> body);

    @ServiceName("im.ReadMessages")
    SocketRequest<Object> readMessages(@Body Map<String, List<String>> body);
}
