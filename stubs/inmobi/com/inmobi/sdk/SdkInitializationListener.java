// Stand-in for the InMobi SDK's SdkInitializationListener (ad service, not reachable here).
package com.inmobi.sdk;

public interface SdkInitializationListener {

    void onInitializationComplete(Error error);
}
