/*
 * Describes the chat REST API for the AWS API Gateway mobile connector, which builds a client from
 * this interface. Each @Operation method is bound to an HTTP method and a path under the @Service
 * endpoint, and methods that share a path differ only in method. Path placeholders such as
 * {roomName} are filled from @Parameter arguments with location "path". The void methods hand no
 * response data back to the caller; execute sends any prepared ApiRequest and returns the whole
 * ApiResponse.
 */
package mqtt;

import com.amazonaws.mobileconnectors.apigateway.ApiRequest;
import com.amazonaws.mobileconnectors.apigateway.ApiResponse;
import com.amazonaws.mobileconnectors.apigateway.annotation.Operation;
import com.amazonaws.mobileconnectors.apigateway.annotation.Parameter;
import com.amazonaws.mobileconnectors.apigateway.annotation.Service;

/**
 * Every operation path below is appended to this base endpoint.
 */
@Service(endpoint = "https://gateway.example/Moodtalk")
public interface MoodTalkApiGatewayClient {
    /**
     * Almost every path is listed once with OPTIONS next to its POST or GET; the OPTIONS entries
     * take no parameters.
     */
    @Operation(path = "/chats", method = "OPTIONS")
    void chatsOptions();

    @Operation(path = "/chats", method = "POST")
    void chatsPost();

    @Operation(path = "/chats", method = "GET")
    void chatsGet();

    @Operation(path = "/fileupload", method = "OPTIONS")
    void fileuploadOptions();

    @Operation(path = "/fileupload", method = "POST")
    void fileuploadPost();

    @Operation(path = "/messages", method = "OPTIONS")
    void messagesOptions();

    @Operation(path = "/messages", method = "POST")
    void messagesPost();

    /**
     * roomName is placed into the path; for example, "r1" requests GET /messages/r1.
     */
    @Operation(path = "/messages/{roomName}", method = "GET")
    void messagesRoomNameGet(
            @Parameter(location = "path", name = "roomName") String roomName);

    @Operation(path = "/messages/{roomName}", method = "OPTIONS")
    void messagesRoomNameOptions();

    /**
     * The policy paths each offer only OPTIONS and POST, with no GET.
     */
    @Operation(path = "/policy/attach_connect", method = "OPTIONS")
    void policyAttachConnectOptions();

    @Operation(path = "/policy/attach_connect", method = "POST")
    void policyAttachConnectPost();

    @Operation(path = "/policy/attach", method = "OPTIONS")
    void policyAttachOptions();

    @Operation(path = "/policy/attach", method = "POST")
    void policyAttachPost();

    @Operation(path = "/policy/attach_public_publish", method = "OPTIONS")
    void policyAttachPublicPublishOptions();

    @Operation(path = "/policy/attach_public_publish", method = "POST")
    void policyAttachPublicPublishPost();

    @Operation(path = "/policy/attach_public_receive", method = "OPTIONS")
    void policyAttachPublicReceiveOptions();

    @Operation(path = "/policy/attach_public_receive", method = "POST")
    void policyAttachPublicReceivePost();

    @Operation(path = "/policy/attach_public_subscribe", method = "OPTIONS")
    void policyAttachPublicSubscribeOptions();

    @Operation(path = "/policy/attach_public_subscribe", method = "POST")
    void policyAttachPublicSubscribePost();

    @Operation(path = "/users", method = "OPTIONS")
    void usersOptions();

    @Operation(path = "/users", method = "POST")
    void usersPost();

    @Operation(path = "/users", method = "GET")
    void usersGet();

    /**
     * identityId fills the path segment, so an id "abc" requests GET /users/abc.
     */
    @Operation(path = "/users/{identityId}", method = "GET")
    void usersIdentityIdGet(
            @Parameter(location = "path", name = "identityId") String identityId);

    @Operation(path = "/users/{identityId}", method = "OPTIONS")
    void usersIdentityIdOptions();

    @Operation(path = "/users/me", method = "OPTIONS")
    void usersMeOptions();

    /**
     * The fixed path /users/me is its own operation, so the caller passes no identity argument.
     */
    @Operation(path = "/users/me", method = "GET")
    void usersMeGet();

    @Operation(path = "/users_dev", method = "OPTIONS")
    void usersDevOptions();

    /**
     * Like the /users GET, but against the separate /users_dev path.
     */
    @Operation(path = "/users_dev", method = "GET")
    void usersDevGet();

    /**
     * This method executes a request.
     * @param request request object that represents the request parameters.
     * @return response object that represents the response from server.
     */
    ApiResponse execute(ApiRequest request);
}
