/*
 * Response extending BaseVO that reports whether the smart card is activated, along with the card
 * details and features content, each mapped by Gson from its key.
 */
package com.obvotor.model.smartcard;

import com.obvotor.model.vo.BaseVO;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SocialSmartCardVO extends BaseVO {


    /**
     * Primitive boolean, so a reply without "smartcard_activated" reads as not activated, while
     * smartcard and featuresContent stay null when missing.
     */
    @SerializedName("smartcard_activated")
    @Expose
    private boolean smartcardActivated;
    @SerializedName("smartcard")
    @Expose
    private Smartcard smartcard;

    @SerializedName("features_content")
    @Expose
    private FeaturesContent featuresContent;

    public FeaturesContent getFeaturesContent() {
        return featuresContent;
    }

    public Smartcard getSmartcard() {
        return smartcard;
    }

    public boolean isSmartcardActivated() {
        return smartcardActivated;
    }

    public void setFeaturesContent(FeaturesContent featuresContent) {
        this.featuresContent = featuresContent;
    }

    public void setSmartcard(Smartcard smartcard) {
        this.smartcard = smartcard;
    }

    public void setSmartcardActivated(boolean smartcardActivated) {
        this.smartcardActivated = smartcardActivated;
    }


}
