// Stand-in for aws-android-sdk-apigateway-core (not served by any registry here): builds an API client interface whose execute(ApiRequest) really sends the request over HTTP.
package com.amazonaws.mobileconnectors.apigateway;

import com.amazonaws.AmazonClientException;
import com.amazonaws.auth.AWSCredentialsProvider;
import com.amazonaws.mobileconnectors.apigateway.annotation.Service;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * build(type) returns an implementation of a client interface (one annotated with Service) whose
 * execute(ApiRequest) sends the request with HttpURLConnection and returns status and body, for any
 * status. The URL is the request's name when that is an http(s) URL (the app passes its API base
 * URL there), else the interface's Service endpoint, followed by the request's path. Requests are
 * not signed: the region and credentials provider are kept but no AWS service is reached.
 */
public class ApiClientFactory {
    public static final int CONNECT_TIMEOUT_MS = 15000;
    public static final int READ_TIMEOUT_MS = 30000;

    public String region;
    public AWSCredentialsProvider credentialsProvider;

    public ApiClientFactory region(String region) {
        this.region = region;
        return this;
    }

    public ApiClientFactory credentialsProvider(AWSCredentialsProvider credentialsProvider) {
        this.credentialsProvider = credentialsProvider;
        return this;
    }

    @SuppressWarnings("unchecked")
    public <T> T build(final Class<T> apiClass) {
        Service service = apiClass.getAnnotation(Service.class);
        final String endpoint = service != null ? service.endpoint() : null;
        InvocationHandler handler = new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) {
                if (method.getDeclaringClass() == Object.class) {
                    switch (method.getName()) {
                        case "equals":
                            return proxy == args[0];
                        case "hashCode":
                            return System.identityHashCode(proxy);
                        default:
                            return apiClass.getName() + " client";
                    }
                }
                if (method.getName().equals("execute") && args != null && args.length == 1
                        && args[0] instanceof ApiRequest) {
                    return execute(endpoint, (ApiRequest) args[0]);
                }
                throw new UnsupportedOperationException(method.getName() + ": only execute(ApiRequest) is served");
            }
        };
        return (T) Proxy.newProxyInstance(apiClass.getClassLoader(), new Class<?>[]{apiClass}, handler);
    }

    public static ApiResponse execute(String endpoint, ApiRequest request) {
        String base = request.apiName != null && (request.apiName.startsWith("http://") || request.apiName.startsWith("https://"))
                ? request.apiName : endpoint;
        if (base == null) {
            throw new AmazonClientException("No endpoint for " + request.apiName);
        }
        String url = join(base, request.path);
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(CONNECT_TIMEOUT_MS);
            connection.setReadTimeout(READ_TIMEOUT_MS);
            connection.setRequestMethod(request.httpMethod.name());
            for (Map.Entry<String, String> header : request.headers.entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            if (request.body != null) {
                byte[] body = request.body.getBytes(StandardCharsets.UTF_8);
                connection.setDoOutput(true);
                connection.setFixedLengthStreamingMode(body.length);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body);
                }
            }
            int status = connection.getResponseCode();
            InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
            return new ApiResponse(status, readAll(in));
        } catch (IOException e) {
            throw new AmazonClientException("Request to " + url + " failed: " + e.getMessage(), e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /** "https://h/Moodtalk" + "policy/attach" gives "https://h/Moodtalk/policy/attach". */
    public static String join(String base, String path) {
        if (path == null || path.isEmpty()) {
            return base;
        }
        boolean baseSlash = base.endsWith("/");
        boolean pathSlash = path.startsWith("/");
        if (baseSlash && pathSlash) {
            return base + path.substring(1);
        }
        return baseSlash || pathSlash ? base + path : base + "/" + path;
    }

    public static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (in == null) {
            return out.toByteArray();
        }
        try (InputStream stream = in) {
            byte[] buffer = new byte[8192];
            for (int n; (n = stream.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
        }
        return out.toByteArray();
    }
}
