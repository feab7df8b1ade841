// Stand-in for the app's object storage (AWS S3, not reachable here): an S3-compatible store of objects under buckets, path-style.
package stubs.server;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import stubs.server.BackendServer.Call;
import stubs.server.BackendServer.Raw;

/**
 * The part of the S3 REST protocol the app's AWS client uses, path-style: PUT, GET and HEAD of
 * "/BUCKET/KEY". Uploads signed with AWS signature v4 come in "aws-chunked" encoding (each chunk
 * "SIZE;chunk-signature=..."), which is decoded; the answer's ETag is the quoted MD5 of the data,
 * which the client compares with its own. Signatures are not checked (no real credentials exist
 * here). Errors are S3's XML error documents (404 NoSuchKey, 400 IncompleteBody ...).
 *
 * Keys may hold up to {@link #MAX_DEPTH} path segments. Buckets exist from the start; the app
 * uploads into {@link OnboardingApi#MEDIA_BUCKET}.
 */
public class ObjectStore {

    public static final int MAX_DEPTH = 8;

    public static class StoredObject {
        public final byte[] data;
        public final String contentType;
        public final String etag;
        public final String acl;
        public final String cacheControl;

        StoredObject(byte[] data, String contentType, String etag, String acl, String cacheControl) {
            this.data = data;
            this.contentType = contentType;
            this.etag = etag;
            this.acl = acl;
            this.cacheControl = cacheControl;
        }
    }

    final Map<String, Map<String, StoredObject>> buckets = new LinkedHashMap<>();
    final BackendServer server;

    public ObjectStore(BackendServer server) {
        this.server = server;
        createBucket(OnboardingApi.MEDIA_BUCKET);
    }

    /** Adds an empty bucket and its routes. */
    public void createBucket(String bucket) {
        if (buckets.containsKey(bucket)) {
            return;
        }
        buckets.put(bucket, new LinkedHashMap<>());
        StringBuilder path = new StringBuilder("/" + bucket);
        for (int depth = 1; depth <= MAX_DEPTH; depth++) {
            path.append("/{k").append(depth).append('}');
            server.route("PUT", path.toString(), call -> put(bucket, call));
            server.route("GET", path.toString(), call -> get(bucket, call, true));
            server.route("HEAD", path.toString(), call -> get(bucket, call, false));
        }
    }

    // ---------------------------------------------------------------- state used by other areas

    public boolean exists(String bucket, String key) {
        return object(bucket, key) != null;
    }

    public StoredObject object(String bucket, String key) {
        Map<String, StoredObject> objects = buckets.get(bucket);
        return objects == null ? null : objects.get(key);
    }

    /** Stores an object the server itself makes (as a PUT would). */
    public void store(String bucket, String key, byte[] data, String contentType) {
        buckets.get(bucket).put(key, new StoredObject(data, contentType, "\"" + md5(data) + "\"", "public-read", null));
        System.out.println("[backend] object stored: " + bucket + "/" + key + " (" + data.length + " bytes)");
    }

    public List<String> keys(String bucket) {
        Map<String, StoredObject> objects = buckets.get(bucket);
        return objects == null ? new ArrayList<>() : new ArrayList<>(objects.keySet());
    }

    // ---------------------------------------------------------------- S3 operations

    Object put(String bucket, Call call) {
        String key = key(bucket, call);
        if (key.isEmpty()) {
            return error(400, "InvalidArgument", "An object key is needed", bucket, key);
        }
        byte[] data = call.bytes;
        String sha = call.header("x-amz-content-sha256");
        String encoding = call.header("Content-Encoding");
        if ("STREAMING-AWS4-HMAC-SHA256-PAYLOAD".equals(sha) || (encoding != null && encoding.contains("aws-chunked"))) {
            data = dechunk(data);
            if (data == null) {
                return error(400, "IncompleteBody", "The chunked body is malformed", bucket, key);
            }
            String decoded = call.header("x-amz-decoded-content-length");
            if (decoded != null && Long.parseLong(decoded.trim()) != data.length) {
                return error(400, "IncompleteBody", "The body is shorter than announced", bucket, key);
            }
        }
        String type = call.header("Content-Type");
        StoredObject object = new StoredObject(data, type != null ? type : "binary/octet-stream",
                "\"" + md5(data) + "\"", call.header("x-amz-acl"), call.header("Cache-Control"));
        buckets.get(bucket).put(key, object);
        System.out.println("[backend] object stored: " + bucket + "/" + key + " (" + data.length + " bytes)");
        Raw raw = new Raw(200, null, new byte[0]);
        raw.headers.put("ETag", object.etag);
        return raw;
    }

    Object get(String bucket, Call call, boolean withBody) {
        String key = key(bucket, call);
        StoredObject object = object(bucket, key);
        if (object == null) {
            return error(404, "NoSuchKey", "The specified key does not exist.", bucket, key);
        }
        Raw raw = new Raw(200, object.contentType, object.data);
        raw.headers.put("ETag", object.etag);
        if (object.cacheControl != null) {
            raw.headers.put("Cache-Control", object.cacheControl);
        }
        if (!withBody) {
            raw.headers.put("Content-Length", "" + object.data.length);
        }
        return raw;
    }

    // ---------------------------------------------------------------- helpers

    static String key(String bucket, Call call) {
        String prefix = "/" + bucket + "/";
        return call.path.startsWith(prefix) ? call.path.substring(prefix.length()) : "";
    }

    /** Decodes aws-chunked data ("HEXSIZE;chunk-signature=SIG\r\nDATA\r\n" ... up to size 0); null if malformed. */
    static byte[] dechunk(byte[] body) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int pos = 0;
        while (true) {
            int lineEnd = indexOfCrlf(body, pos);
            if (lineEnd < 0) {
                return null;
            }
            String header = new String(body, pos, lineEnd - pos, StandardCharsets.US_ASCII);
            int semicolon = header.indexOf(';');
            int size;
            try {
                size = Integer.parseInt((semicolon < 0 ? header : header.substring(0, semicolon)).trim(), 16);
            } catch (NumberFormatException e) {
                return null;
            }
            pos = lineEnd + 2;
            if (size == 0) {
                return out.toByteArray();
            }
            if (pos + size > body.length) {
                return null;
            }
            out.write(body, pos, size);
            pos += size + 2;
        }
    }

    static int indexOfCrlf(byte[] data, int from) {
        for (int i = from; i + 1 < data.length; i++) {
            if (data[i] == '\r' && data[i + 1] == '\n') {
                return i;
            }
        }
        return -1;
    }

    static String md5(byte[] data) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
                hex.append(String.format(Locale.ROOT, "%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    static Raw error(int code, String s3Code, String message, String bucket, String key) {
        String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Error><Code>" + s3Code + "</Code><Message>" + message
                + "</Message><BucketName>" + bucket + "</BucketName><Key>" + key + "</Key><RequestId>stand-in</RequestId></Error>";
        return new Raw(code, "application/xml", xml.getBytes(StandardCharsets.UTF_8));
    }
}
