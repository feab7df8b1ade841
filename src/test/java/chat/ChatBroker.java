package chat;

import java.net.ServerSocket;
import java.util.Properties;

import io.moquette.broker.Server;
import stubs.server.BackendServer;

/**
 * The MQTT broker the chat runs on in tests and the start command: Moquette on a loopback port,
 * started once per JVM and named to the backend stand-in, which hands it to the app as its IoT host.
 */
public final class ChatBroker {

    private static String url;

    private ChatBroker() {
    }

    /** Starts the broker on first use and tells the backend about it; returns its "tcp://" address. */
    public static synchronized String start(BackendServer backend) {
        if (url == null) {
            try (ServerSocket socket = new ServerSocket(0)) {
                int port = socket.getLocalPort();
                socket.close();
                Properties config = new Properties();
                config.setProperty("host", "127.0.0.1");
                config.setProperty("port", String.valueOf(port));
                config.setProperty("websocket_port", "disabled");
                config.setProperty("allow_anonymous", "true");
                config.setProperty("persistence_enabled", "false");
                config.setProperty("telemetry_enabled", "false");
                new Server().startServer(config);
                url = "tcp://127.0.0.1:" + port;
            } catch (Exception e) {
                throw new IllegalStateException("cannot start the MQTT broker", e);
            }
        }
        backend.chat.broker = url;
        return url;
    }
}
