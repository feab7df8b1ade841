// Stand-in for the InMobi SDK's AdMetaInfo (ad service, not reachable here): the stand-in never loads an ad, so none is created.
package com.inmobi.ads;

public final class AdMetaInfo {

    private AdMetaInfo() {
    }
}
