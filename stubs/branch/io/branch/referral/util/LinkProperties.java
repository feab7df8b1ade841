// Stand-in for Branch's LinkProperties (deep-link service, not reachable here): the channel, feature, campaign and control parameters of a link.
package io.branch.referral.util;

import java.util.HashMap;

public class LinkProperties {

    private String channel;
    private String feature;
    private String campaign;
    private final HashMap<String, String> controlParams = new HashMap<>();

    public LinkProperties setChannel(String channel) {
        this.channel = channel;
        return this;
    }

    public LinkProperties setFeature(String feature) {
        this.feature = feature;
        return this;
    }

    public LinkProperties setCampaign(String campaign) {
        this.campaign = campaign;
        return this;
    }

    public LinkProperties addControlParameter(String key, String value) {
        controlParams.put(key, value);
        return this;
    }

    public HashMap<String, String> getControlParams() {
        return controlParams;
    }

}
