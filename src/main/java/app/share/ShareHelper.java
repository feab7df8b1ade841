/*
 * Builds Android share intents for referral links, profile or story links, media files and plain
 * text. Referral and profile shares first ask the Branch SDK for a short link. When the link
 * arrives, the listener wraps it in the user's REFER_URL as an "?extra=" parameter, then either
 * opens an SMS composer or passes it to shareMediaChooser. Chooser-based shares attach a broadcast
 * PendingIntent so that MyShareBraodCast is notified of the user's pick on API 22 and above. The
 * static shareTitle is written by shareProfileLink and read back in its link callback.
 */
package app.share;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.obvotor.R;
import com.obvotor.common.ui.activities.SagoonApplication;
import com.obvotor.model.deeplink.ShareWithModel;
import com.obvotor.model.vo.UserInfo;
import com.obvotor.secrets.OpenSecrets.MyShareBraodCast;

import app.navigation.ShareType;
import app.logging2.LogUtils;

import io.branch.referral.Branch;
import io.branch.referral.BranchError;

import io.branch.indexing.BranchUniversalObject;
import io.branch.referral.util.LinkProperties;

import java.io.File;
import java.net.URLEncoder;
import java.util.Base64;

public class ShareHelper {

    /**
     * Shared across all calls and holds the subject from the latest shareProfileLink. A second
     * call made before the first link arrives makes both shares use the newer title.
     */
    public static String shareTitle;

    public static String getShareTitle() {
        return shareTitle;
    }

    /**
     * Every argument goes straight to shareMediaChooser, so the same null and file rules apply.
     */
    public static void shareWithModel(final Activity activity,
                                      final ShareWithModel model,
                                      String refurl,
                                      String shareTitle, String packageName, String filePath, boolean isPostShare) {
        shareMediaChooser(activity, model, refurl, shareTitle, packageName, filePath, isPostShare);
    }

    public static void sendSmsInvite(Context context, String toNumber, String refUrl, String referId) {
        sendSmsMessage(context, toNumber, refUrl, referId);
    }

    /**
     * Nothing is shared until Branch returns a link. toNumber is used only when smsInvite is true.
     * skipUrlEncoding decides whether the short link is wrapped raw or first Base64-encoded and
     * then URL-encoded.
     */
    public static void shareReferralLink(final Activity activity, String toNumber,boolean smsInvite,boolean skipUrlEncoding) {

        UserInfo userInfo = SagoonApplication.getInstance().getPreferenceHelper().getUserInfo();
        String referId = userInfo.getReferId();

        BranchUniversalObject buo = new BranchUniversalObject()
                .setContentIndexingMode(BranchUniversalObject.CONTENT_INDEX_MODE.PUBLIC)
                .addContentMetadata("page","share_app_test")
                .setContentDescription("Follow interesting topics, share moments, jokes, hidden facts, happenings and earn for the time you spend." )
                .setTitle("Connect. Share. Earn | Connect with your People, Share Stories and Earn Smart Coins | Linkora.example")
                .setContentImageUrl("http://media.linkora.example/common/common/logo-v001.png");
        // Play Store referrer parameters, URL-encoded
        String referrerParams = "&referrer="+
                "utm_source"+"%3D"+referId+"%26"+
                "utm_medium"+"%3D"+(smsInvite?"SMS":"social")+"%26"+
                "utm_campaign"+"%3D"+"referrer"+"%26"+
                "referral_code"+"%3D"+referId;
        // The feature depends on smsInvite, so SMS and social shares produce distinct links
        // for the same refer id (the channel).
        LinkProperties lp = new LinkProperties()
                .setChannel(referId) //share channel
                .setFeature((smsInvite?"SMS":"social")) //share feature
                .setCampaign("referrer") //share campaign
                .addControlParameter("$android_url", "https://play.google.com/store/apps/details?id=" +activity.getPackageName()+referrerParams)
                .addControlParameter("$android_deeplink_path", "obvotor://open")
                .addControlParameter("$always_deeplink", "true");

        // The $android_url above ends with referrerParams. For referId "R1" and smsInvite true
        // they read
        // &referrer=utm_source%3DR1%26utm_medium%3DSMS%26utm_campaign%3Dreferrer%26referral_code%3DR1,
        // where %3D and %26 keep the inner pairs inside the single referrer value. The $utm_
        // entries below are fixed control parameters that do not depend on smsInvite.
        lp.addControlParameter("$utm_source","linkoralite");
        lp.addControlParameter("$utm_medium","share_app_test");
        lp.addControlParameter("$utm_campaign","share_app_test");
        // Concatenating with an empty string turns a null referId into the text "null" instead of
        // passing null.
        lp.addControlParameter("$referral_code",referId+"");

        // generateShortUrl returns at once and the listener runs later. All sharing happens inside
        // the listener, so the caller gets no result from this method.
        buo.generateShortUrl(activity, lp,
                new Branch.BranchLinkCreateListener() {
                    @Override
                    public void onLinkCreate(String defUrl, BranchError error) {
                        // If Branch gives no URL, the share is dropped without notice; error is
                        // not inspected.
                        if (defUrl == null) {
                            return;
                        }
                        String refer_url = userInfo.getREFER_URL();

                        String extra_url_whatsAp_sms = "?extra=";
                        // This is the default: refer_url plus "?extra=" plus the raw short link.
                        // The branches below may replace it.
                        String share_url =  refer_url+extra_url_whatsAp_sms+defUrl;

                        if(skipUrlEncoding){
                            share_url = refer_url + extra_url_whatsAp_sms + defUrl;
                        }else {
                            try {
                                // java.util.Base64 exists from API 26; older devices use
                                // android.util.Base64. For defUrl "ab" both produce "YWI=", which
                                // URL-encoding turns into "YWI%3D", so share_url ends in
                                // "?extra=YWI%3D".
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                    String encodedURL = URLEncoder.encode(Base64.getEncoder().encodeToString(defUrl.getBytes()), "utf-8");
                                    share_url = refer_url + extra_url_whatsAp_sms + encodedURL;

                                } else {
                                    // NO_WRAP keeps the output on one line, matching the API 26
                                    // branch for the same defUrl.
                                    String encodedURL = URLEncoder.encode(android.util.Base64.encodeToString(defUrl.getBytes(), android.util.Base64.NO_WRAP), "utf-8");
                                    share_url = refer_url + extra_url_whatsAp_sms + encodedURL;

                                }
                            } catch (Exception e) {
                                // Any encoding exception falls back to the raw short link rather
                                // than aborting the share.
                                share_url = refer_url + extra_url_whatsAp_sms + defUrl;
                            }
                        }

                        if (smsInvite) {
                            sendSmsInvite(activity, toNumber, share_url, referId);

                        } else {
                            // Non-SMS shares reach the chooser with no model, package or file, and
                            // with isPostShare false. As a result, the "Sign up today" text comes
                            // before the link.
                            ShareHelper.shareWithModel(activity, null, share_url, activity.getString(R.string.share_app_subject), null, null, false);
                        }
                    }
                });
    }

    /**
     * The number is escaped before it joins the SMS_TO prefix. For example, Uri.encode turns "+1
     * 555" into "%2B1%20555", so the plus sign survives URI parsing.
     */
    public static void sendSmsMessage(Context context, String toNumber, String shareUrl, String referId) {

        SagoonApplication.getInstance().getPreferenceHelper().getUserInfo();
        String shareMsg = "Hey! I just explored Linkora Lite - "
                +"You can earn coins, watch trending video, follow interesting topics"
                +", and shop by using your coins. "
                + "\n\nSign up today!\n\n"+shareUrl;

        Intent sendIntent = new Intent(Intent.ACTION_SENDTO);
        sendIntent.setData(Uri.parse(ShareType.SMS_TO.getValue() + Uri.encode(toNumber)));
        sendIntent.putExtra(ShareType.SMS_BODY.getValue(), shareMsg);
        context.startActivity(sendIntent);
    }

    /**
     * The MIME type depends only on the path. A path ending in ".mp4" is video, any other non-null
     * path is image, and a null path is the general type.
     */
    public static void shareMediaChooser(final Activity activity,
                                          final ShareWithModel model,
                                          String refurl,
                                          String shareTitle, String packageName, String filePath, boolean isPostShare) {
        Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
        if (filePath != null) {
            if (filePath.endsWith(".mp4")) {
                // If the url represents a video
                shareIntent.setType(ShareType.TYPE_VIDEO_SHARE.getValue());
            } else {
                // If the url represents an image
                shareIntent.setType(ShareType.TYPE_IMAGE_SHARE.getValue());
            }
            File f = new File(filePath);
            // A missing file keeps the media type but attaches no stream. getUriForFile throws
            // IllegalArgumentException if the file lies outside the paths configured for the
            // com.obvotor.fileprovider authority. The read grant lets the receiving app open the
            // content URI.
            if (f.exists()) {
                // Change the url into a valid URI
                shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(activity, "com.obvotor.fileprovider", f));
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
        } else {
            shareIntent.setType(ShareType.TYPE_GENERAL_SHARE.getValue());
        }
        // To set the sharing target.
        if (packageName != null) {
            // A non-null packageName limits resolution to that app, so the chooser lists only that
            // app's matching activities.
            shareIntent.setPackage(packageName);
        }
        shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, shareTitle);

        String shareMessage;
        // isPostShare picks which pitch text to use. Both texts end with a blank line, and refurl
        // is appended directly after it.
        if(isPostShare) {
            shareMessage = "Linkora – Connect, Share and Earn with this brand-new Social App " +
                    "\n\nFollow interesting topics, share moments, jokes, hidden facts, happenings and earn for the time you spend."+
                    "\n\nSign up now\n\n";
        }else{
            SagoonApplication.getInstance().getPreferenceHelper().getUserInfo();
            shareMessage = "Hey! I just explored Linkora Lite - "
                    +"You can earn coins, watch trending video, follow interesting topics"
                    +", and shop by using your coins. "
                    + "\n\nSign up today!\n\n";

        }
        shareMessage = shareMessage + refurl;
        shareIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
        LogUtils.info("share: " + filePath);

        // Request code 1 with FLAG_UPDATE_CURRENT reuses one PendingIntent for every share and
        // replaces its extras each time; the receiver gets share_external set to 12.
        PendingIntent shareCallback = PendingIntent.getBroadcast(activity, 1,
                new Intent(activity, MyShareBraodCast.class)
                        .putExtra("share_external", 12)
                , PendingIntent.FLAG_UPDATE_CURRENT);

        // The createChooser overload that takes an IntentSender exists from API 22; on older
        // devices no share callback is delivered.
        if (Build.VERSION.SDK_INT >= 22) {
            activity.startActivity(Intent.createChooser(shareIntent, null, shareCallback.getIntentSender()));
        } else {
            activity.startActivity(Intent.createChooser(shareIntent, null));
        }
    }

    /**
     * shareType must be non-null, since equals is called on it. Only "share_type_me_page" builds a
     * profile link. Any other value builds a story link keyed by secretId, with shareUrl as both
     * the canonical URL and the desktop URL.
     */
    public static void shareProfileLink(final Activity activity,
                                        final ShareWithModel model,
                                        final String shareType, final String pageName, String secretId, String description, String imageUrl, String shareUrl, String packageName, String filePath) {
        UserInfo userInfo = SagoonApplication.getInstance().getPreferenceHelper().getUserInfo();
        String fullname = userInfo.getFullName();

        BranchUniversalObject buo = new BranchUniversalObject()
                .setContentIndexingMode(BranchUniversalObject.CONTENT_INDEX_MODE.PUBLIC)
                .addContentMetadata("page",pageName)
                .addContentMetadata("user_id",userInfo.getUserId()+"")
                .setLocalIndexMode(BranchUniversalObject.CONTENT_INDEX_MODE.PUBLIC);

        if(shareType.equals("share_type_me_page")) {
            // Both branches set the static shareTitle, which the link callback later reads through
            // getShareTitle().
            shareTitle = activity.getString(R.string.share_mepage);
            buo.setContentDescription(activity.getString(R.string.share_desc));
            buo.setTitle(fullname);
            // The check uses getProfileImageName but the image set is getProfileImage, so an empty
            // name leaves the link without an image.
            if(!TextUtils.isEmpty(userInfo.getProfileImageName())) {
                buo.setContentImageUrl(userInfo.getProfileImage());
            }

        }else{
            shareTitle = userInfo.getFullName()+activity.getString(R.string.share_secret_email_subject);
            // For secretId "42", the canonical identifier becomes "story/42".
            buo.setCanonicalIdentifier("story"+"/"+secretId)
                .setContentDescription(description)
                .setTitle(fullname+" "+activity.getResources().getString(R.string.shared_a_story))
                    .addContentMetadata("secret_id",secretId+"")
                .setCanonicalUrl(shareUrl);

            if(!TextUtils.isEmpty(imageUrl)) {
                buo.setContentImageUrl(imageUrl);
            }
        }

        LinkProperties lp = new LinkProperties()
                .setChannel("email") //share channel
                .setFeature("sharing") //share feature
                .addControlParameter("$android_url", "https://play.google.com/store/apps/details?id="+activity.getPackageName())
                .addControlParameter("$android_deeplink_path", "obvotor://open")
                .addControlParameter("$always_deeplink", "true")
                .addControlParameter("$desktop_url", shareUrl)
                .addControlParameter("$ios_url", "https://itunes.apple.com/us/app/linkoralite/idYOUR_APP_STORE_ID?mt=8")
                .addControlParameter("$ios_deeplink_path", "obvotor://open");


        buo.generateShortUrl(activity, lp,
                new Branch.BranchLinkCreateListener() {
                    @Override
                    public void onLinkCreate(String defUrl, BranchError error) {
                        if (defUrl == null) {
                            return;
                        }
                        String refer_url = userInfo.getREFER_URL();
                        String extra_url = "?extra=";

                        String share_url_email = refer_url+extra_url+defUrl;
                        try {
                            share_url_email = refer_url+extra_url+URLEncoder.encode(defUrl,"utf-8");
                        }catch (Exception e){
                            share_url_email = refer_url+extra_url+defUrl;
                        }

                        // isPostShare true selects the longer pitch text; model, packageName and
                        // filePath pass through unchanged.
                        shareWithModel(activity,model,share_url_email,getShareTitle(),packageName,filePath,true);

                    }
                });
    }



    /**
     * This skips the chooser and the broadcast callback. startActivity runs only when imgPath is
     * non-null and the file exists; otherwise the call does nothing.
     */
    public static void shareImageFile(Context activity,String imgPath) {
        Intent imgShareIntent = new Intent(android.content.Intent.ACTION_SEND);
        if(imgPath!=null){
            imgShareIntent.setType(ShareType.TYPE_IMAGE_SHARE.getValue());
            File f = new File(imgPath);
            if(f.exists()) {
                // Change the url into a valid URI
                imgShareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(activity, "com.obvotor.fileprovider", f));
                imgShareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                activity.startActivity(imgShareIntent);
            }
        }
    }

    /**
     * For example, url "U" with notes "N" becomes "U\n\nN\n\n" followed by the fixed suffix. Null
     * or empty notes give "U\n\n" plus the suffix. A null url becomes the text "null" through
     * concatenation.
     */
    public static void shareTextChooser(Activity activity, String notes,String url) {
        if (notes != null && !notes.isEmpty()){
            url+="\n\n"+notes+"\n\nShared on Linkora";
        }else {
            url+="\n\n"+"Shared on Linkora";
        }

        Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
        shareIntent.setType(ShareType.TYPE_GENERAL_SHARE.getValue());
        shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, url);
        // This uses the same request code and extra as shareMediaChooser, so both methods share
        // the one PendingIntent.
        PendingIntent shareCallback = PendingIntent.getBroadcast(activity, 1,
                new Intent(activity, MyShareBraodCast.class)
                        .putExtra("share_external", 12)
                , PendingIntent.FLAG_UPDATE_CURRENT);
        if (Build.VERSION.SDK_INT >= 22) {
            activity.startActivity(Intent.createChooser(shareIntent, null, shareCallback.getIntentSender()));
        }else {
            activity.startActivity(Intent.createChooser(shareIntent, null));
        }
    }

    /**
     * Appends fixed tracking parameters after a "?". "W" becomes
     * "W?utm_source=app&utm_medium=android&utm_campaign=external_share&utm_term=196", which is
     * then passed to shareTextChooser with the notes.
     */
    public static void shareExternalLink(Activity activity, String notes, String webLink) {
        String medium = "app";
        String source = "android";
        String campaign = "external_share";
        String term = "196";
        webLink += "?utm_source="+medium+"&utm_medium="+source+"&utm_campaign="+campaign+"&utm_term="+term;
                shareTextChooser(activity, notes, webLink);
    }

}
