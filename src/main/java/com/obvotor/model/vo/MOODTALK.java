/*
 * Holds a block of client configuration that Gson fills from JSON whose keys are the upper-case
 * names given in @SerializedName, such as AWS_REGION or BUCKET_NAME_VIDEO. The values fall into
 * three groups: the API gateway URL, IoT host and region; the identity and user pool ids; and the
 * access key, secret key, bucket name and bucket region for video storage. Every field is a String
 * except MQTT_DEBUG_LEVEL, which is a Boolean, and each has a plain getter and setter. A key
 * absent from the JSON leaves its field null, and the class does no checking of any value.
 */
package com.obvotor.model.vo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MOODTALK {
    @SerializedName("AWS_API_GATEWAY_INVOKE_URL")
    @Expose
    private String aWSAPIGATEWAYINVOKEURL;
    @SerializedName("AWS_IOT_HOST")
    @Expose
    private String aWSIOTHOST;
    @SerializedName("AWS_REGION")
    @Expose
    private String aWSREGION;

    @SerializedName("IDENTITY_POOL_ID")
    @Expose
    private String iDENTITYPOOLID;
    @SerializedName("USER_POOL_CLIENT_ID")
    @Expose
    private String uSERPOOLCLIENTID;
    @SerializedName("USER_POOL_ID")
    @Expose
    private String uSERPOOLID;

    @SerializedName("AWS3_ACCESS_KEY_VIDEO")
    @Expose
    private String aWS3ACCESSKEYVIDEO;
    @SerializedName("AWS3_SECRET_KEY_VIDEO")
    @Expose
    private String aWS3SECRETKEYVIDEO;
    @SerializedName("BUCKET_NAME_VIDEO")
    @Expose
    private String bUCKETNAMEVIDEO;
    @SerializedName("BUCKET_REGION_VIDEO")
    @Expose
    private String bUCKETREGIONVIDEO;

    /**
     * The JSON key is spelled CLLIENT_SECRET, with a double L, and the field and accessors copy
     * that spelling; changing the key here would stop Gson from filling the field from JSON that
     * uses it.
     */
    @SerializedName("CLLIENT_SECRET")
    @Expose
    private String cLLIENTSECRET;
    /**
     * Boxed Boolean, so it holds JSON true or false and stays null when the key is missing;
     * unboxing it without a null check throws NullPointerException.
     */
    @SerializedName("MQTT_DEBUG_LEVEL")
    @Expose
    private Boolean mQTTDEBUGLEVEL;


    public String getAWS3ACCESSKEYVIDEO() {
        return aWS3ACCESSKEYVIDEO;
    }

    public String getAWS3SECRETKEYVIDEO() {
        return aWS3SECRETKEYVIDEO;
    }

    public String getAWSAPIGATEWAYINVOKEURL() {
        return aWSAPIGATEWAYINVOKEURL;
    }

    public String getAWSIOTHOST() {
        return aWSIOTHOST;
    }

    public String getAWSREGION() {
        return aWSREGION;
    }

    public String getBUCKETNAMEVIDEO() {
        return bUCKETNAMEVIDEO;
    }

    public String getBUCKETREGIONVIDEO() {
        return bUCKETREGIONVIDEO;
    }

    public String getCLLIENTSECRET() {
        return cLLIENTSECRET;
    }

    public String getIDENTITYPOOLID() {
        return iDENTITYPOOLID;
    }

    public Boolean getMQTTDEBUGLEVEL() {
        return mQTTDEBUGLEVEL;
    }

    public String getUSERPOOLCLIENTID() {
        return uSERPOOLCLIENTID;
    }

    public String getUSERPOOLID() {
        return uSERPOOLID;
    }

    public void setAWS3ACCESSKEYVIDEO(String aWS3ACCESSKEYVIDEO) {
        this.aWS3ACCESSKEYVIDEO = aWS3ACCESSKEYVIDEO;
    }

    public void setAWS3SECRETKEYVIDEO(String aWS3SECRETKEYVIDEO) {
        this.aWS3SECRETKEYVIDEO = aWS3SECRETKEYVIDEO;
    }

    public void setAWSAPIGATEWAYINVOKEURL(String aWSAPIGATEWAYINVOKEURL) {
        this.aWSAPIGATEWAYINVOKEURL = aWSAPIGATEWAYINVOKEURL;
    }

    public void setAWSIOTHOST(String aWSIOTHOST) {
        this.aWSIOTHOST = aWSIOTHOST;
    }

    public void setAWSREGION(String aWSREGION) {
        this.aWSREGION = aWSREGION;
    }

    public void setBUCKETNAMEVIDEO(String bUCKETNAMEVIDEO) {
        this.bUCKETNAMEVIDEO = bUCKETNAMEVIDEO;
    }

    public void setBUCKETREGIONVIDEO(String bUCKETREGIONVIDEO) {
        this.bUCKETREGIONVIDEO = bUCKETREGIONVIDEO;
    }

    public void setCLLIENTSECRET(String cLLIENTSECRET) {
        this.cLLIENTSECRET = cLLIENTSECRET;
    }

    public void setIDENTITYPOOLID(String iDENTITYPOOLID) {
        this.iDENTITYPOOLID = iDENTITYPOOLID;
    }

    public void setMQTTDEBUGLEVEL(Boolean mQTTDEBUGLEVEL) {
        this.mQTTDEBUGLEVEL = mQTTDEBUGLEVEL;
    }

    public void setUSERPOOLCLIENTID(String uSERPOOLCLIENTID) {
        this.uSERPOOLCLIENTID = uSERPOOLCLIENTID;
    }

    public void setUSERPOOLID(String uSERPOOLID) {
        this.uSERPOOLID = uSERPOOLID;
    }
}
