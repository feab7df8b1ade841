// Stand-in for the AWS IoT MQTT endpoint (a vendor's service, not reachable here): sends the IoT client's connection to a local broker over plain TCP when one is set.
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

import javax.net.SocketFactory;

/**
 * The AWS IoT SDK connects its Paho client to "wss://ENDPOINT/mqtt?signature". Paho finds the
 * transport for a scheme through this service interface (META-INF/services), and this factory is
 * listed before Paho's own: while the system property {@link #PROPERTY} names a broker
 * ("tcp://127.0.0.1:1883"), every "wss" connection goes to that broker over plain TCP (the MQTT
 * session itself, with its will, subscriptions and QoS, is unchanged). Without the property,
 * Paho's own secure WebSocket transport is used.
 */
public class LoopbackBrokerModuleFactory implements NetworkModuleFactory {

    /** The broker the app's MQTT client is pointed at, e.g. "tcp://127.0.0.1:1883". */
    public static final String PROPERTY = "obvotor.mqtt.url";

    private final WebSocketSecureNetworkModuleFactory secure = new WebSocketSecureNetworkModuleFactory();

    @Override
    public Set<String> getSupportedUriSchemes() {
        return Collections.singleton("wss");
    }

    @Override
    public void validateURI(URI brokerUri) throws IllegalArgumentException {
        if (broker() == null) {
            secure.validateURI(brokerUri);
        }
    }

    @Override
    public NetworkModule createNetworkModule(URI brokerUri, MqttConnectOptions options, String clientId) throws MqttException {
        URI broker = broker();
        if (broker == null) {
            return secure.createNetworkModule(brokerUri, options, clientId);
        }
        TCPNetworkModule module = new TCPNetworkModule(SocketFactory.getDefault(), broker.getHost(),
                broker.getPort() == -1 ? 1883 : broker.getPort(), clientId);
        module.setConnectTimeout(options.getConnectionTimeout());
        return module;
    }

    static URI broker() {
        String url = System.getProperty(PROPERTY);
        return url == null || url.isEmpty() ? null : URI.create(url);
    }
}
