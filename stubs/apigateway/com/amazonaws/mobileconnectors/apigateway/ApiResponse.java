// Stand-in for aws-android-sdk-apigateway-core (not served by any registry here): the status and body a client's execute() got back.
package com.amazonaws.mobileconnectors.apigateway;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

public class ApiResponse {
    public final int statusCode;
    public final byte[] content;

    public ApiResponse(int statusCode, byte[] content) {
        this.statusCode = statusCode;
        this.content = content;
    }

    public int getStatusCode() {
        return statusCode;
    }

    /** The whole body, error bodies included. */
    public InputStream getContent() {
        return new ByteArrayInputStream(content);
    }
}
