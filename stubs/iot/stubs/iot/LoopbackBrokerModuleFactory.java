// Stand-in for the AWS IoT MQTT endpoint (a vendor's service, not reachable here): while the app is pointed at the backend stand-in, sends the IoT client's connection to the broker it names, over plain TCP.
package stubs.iot;

import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.internal.NetworkModule;
import org.eclipse.paho.client.mqttv3.internal.TCPNetworkModule;
import org.eclipse.paho.client.mqttv3.internal.websocket.WebSocketSecureNetworkModuleFactory;
import org.eclipse.paho.client.mqttv3.spi.NetworkModuleFactory;

import java.net.URI;
import java.util.Collections;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.SocketFactory;

import stubs.server.BackendServer;

/**
 * The AWS IoT SDK connects its Paho client to "wss://ENDPOINT:443/mqtt?signature". Paho finds the
 * transport for a scheme through this service interface (META-INF/services), and this factory is
 * listed before Paho's own. While the app is pointed at the backend stand-in (the system property
 * {@link BackendServer#PROPERTY}, "http://127.0.0.1:PORT") and the IoT host it was handed
 * (MOODTALK.AWS_IOT_HOST) is a broker the backend names, "loopback-BROKERPORT.iot.REGION.amazonaws.com",
 * the connection goes over plain TCP to that port on the backend's host. The MQTT session itself,
 * with its will, subscriptions and QoS, is unchanged. Any other connection uses Paho's own secure
 * WebSocket transport.
 */
public class LoopbackBrokerModuleFactory implements NetworkModuleFactory {

    /** An IoT host naming a broker on the backend's host by its port. */
    static final Pattern LOOPBACK_HOST = Pattern.compile("loopback-(\\d+)\\.iot\\..+");

    private final WebSocketSecureNetworkModuleFactory secure = new WebSocketSecureNetworkModuleFactory();

    @Override
    public Set<String> getSupportedUriSchemes() {
        return Collections.singleton("wss");
    }

    @Override
    public void validateURI(URI brokerUri) throws IllegalArgumentException {
        if (backend(brokerUri) == null) {
            secure.validateURI(brokerUri);
        }
    }

    @Override
    public NetworkModule createNetworkModule(URI brokerUri, MqttConnectOptions options, String clientId) throws MqttException {
        URI backend = backend(brokerUri);
        if (backend == null) {
            return secure.createNetworkModule(brokerUri, options, clientId);
        }
        Matcher host = LOOPBACK_HOST.matcher(brokerUri.getHost());
        host.matches();
        TCPNetworkModule module = new TCPNetworkModule(SocketFactory.getDefault(), backend.getHost(),
                Integer.parseInt(host.group(1)), clientId);
        module.setConnectTimeout(options.getConnectionTimeout());
        return module;
    }

    /** The backend stand-in the app is pointed at, when the IoT host is a broker it named; else null. */
    static URI backend(URI brokerUri) {
        String url = System.getProperty(BackendServer.PROPERTY);
        if (url == null || url.isEmpty() || brokerUri.getHost() == null || !LOOPBACK_HOST.matcher(brokerUri.getHost()).matches()) {
            return null;
        }
        return URI.create(url);
    }
}
