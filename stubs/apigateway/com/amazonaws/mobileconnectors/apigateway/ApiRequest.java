// Stand-in for aws-android-sdk-apigateway-core (not served by any registry here): one HTTP request for ApiClientFactory's clients to send.
package com.amazonaws.mobileconnectors.apigateway;

import com.amazonaws.http.HttpMethodName;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Method, path, headers and body of a request. The app passes its API base URL as the name;
 * the path is appended to it (see ApiClientFactory).
 */
public class ApiRequest {
    public final String apiName;
    public String path = "";
    public HttpMethodName httpMethod = HttpMethodName.GET;
    public final Map<String, String> headers = new LinkedHashMap<>();
    public String body;

    public ApiRequest(String apiName) {
        this.apiName = apiName;
    }

    public ApiRequest withPath(String path) {
        this.path = path;
        return this;
    }

    public ApiRequest withHttpMethod(HttpMethodName httpMethod) {
        this.httpMethod = httpMethod;
        return this;
    }

    public ApiRequest addHeader(String name, String value) {
        headers.put(name, value);
        return this;
    }

    public ApiRequest withBody(String body) {
        this.body = body;
        return this;
    }
}
