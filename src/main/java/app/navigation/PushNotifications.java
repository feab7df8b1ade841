/*
 * Turns push payload data into an FCMPushModel and the model into an Intent for the screen to
 * open. fromBundle reads a Bundle's extras and fromMap reads a key-value map; both copy string
 * values key by key, parse friend_id as a long, and return null for null input. buildIntent then
 * chooses the target activity from the event and event_type fields. It collects extras in a Bundle
 * flagged is_from_notification and attaches it under BUNDLE_DATA.
 */
package app.navigation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import app.logging2.LogUtils;

import com.obvotor.block.activity.BlockDetailActivity;
import com.obvotor.common.ui.activities.SplashActivity;
import com.obvotor.contacts.activities.MyCircleActivity;
import com.obvotor.dashboard.newDashboard.DashboardActivity;
import com.obvotor.me.activity.ProfileActivity;
import com.obvotor.model.vo.ContactVO;
import com.obvotor.model.vo.FCMPushModel;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Map;

public class PushNotifications {

    /**
     * Each value is cast to String, so a non-String extra under one of these keys throws
     * ClassCastException; a missing key leaves that field null.
     */
    public static FCMPushModel fromBundle(Bundle bundle) {
        if (bundle != null) {
            FCMPushModel model = new FCMPushModel();
            model.setContent((String) bundle.get("content"));
            model.setId((String) bundle.get("id"));
            model.setTopicName((String) bundle.get("topicName"));
            model.setComment_id((String) bundle.get("comment_id"));
            model.setProfileImage((String) bundle.get("profile_image"));
            model.setFirst_name((String) bundle.get("first_name"));
            model.setLast_name((String) bundle.get("last_name"));
            model.setFrom((String) bundle.get("from"));
            model.setDevice_id((String) bundle.get("device_id"));
            model.setEvent((String) bundle.get("event"));
            model.setEvent_type((String) bundle.get("event_type"));
            model.setPopup_type((String) bundle.get("popup_type"));
            model.setModule_type((String) bundle.get("module"));
            model.setIsCreator((String) bundle.get("isCreator"));
            model.setLocationName((String) bundle.get("location"));
            model.setTopic_id((String)bundle.get("topic_id"));
            // friend_id is parsed only when non-empty; a non-numeric value throws
            // NumberFormatException out of this method, and a missing one leaves the friend id
            // unset.
            String friendId = (String)bundle.get("friend_id");
            LogUtils.debug("bundle share id="+friendId+"  eventtype="+model.getEvent_type());
            if(!TextUtils.isEmpty(friendId)){
                model.setFriend_id(Long.parseLong(friendId));
            }
            model.setReciever_id((String)bundle.get("reciever_id"));
            model.setSender_id((String)bundle.get("sender_id"));
            model.setActive((String)bundle.get("active"));
            model.setEmail_verified((String) bundle.get("email_verified"));
            model.setLink((String) bundle.get("link"));
            return model;
        }
        return null;
    }

    /**
     * Same copying as fromBundle but over a raw Map, so the same String casts apply; it also reads
     * room, timestamp, data_object, action, display_push and unique_id, and does not read
     * topicName.
     */
    public static FCMPushModel fromMap(Map map) {
        if (map != null) {
            FCMPushModel model = new FCMPushModel();
            model.setContent((String) map.get("content"));
            model.setId((String) map.get("id"));
            model.setComment_id((String) map.get("comment_id"));
            model.setProfileImage((String) map.get("profile_image"));
            model.setFirst_name((String) map.get("first_name"));
            model.setLast_name((String) map.get("last_name"));
            model.setFrom((String) map.get("from"));
            model.setDevice_id((String) map.get("device_id"));
            model.setEvent((String) map.get("event"));
            model.setEvent_type((String) map.get("event_type"));
            model.setPopup_type((String) map.get("popup_type"));
            model.setModule_type((String) map.get("module"));
            model.setTopic_id((String)map.get("topic_id"));
            model.setRoom((String)map.get("room"));
            model.setTimestamp((String)map.get("timestamp"));
            // The TypeToken subclass keeps the ArrayList<ContactVO> element type that erasure
            // would otherwise lose; data_object must hold a JSON array of contacts, and malformed
            // JSON makes Gson throw JsonSyntaxException.
            Gson serializer = new Gson();
            Type listType = new com.google.gson.reflect.TypeToken<ArrayList<ContactVO>>() {
            }.getType();
            model.setDataObject((ArrayList<ContactVO>) serializer.fromJson((String) map.get("data_object"), listType));
            model.setModule_type((String) map.get("module"));
            model.setAction((String) map.get("action"));
            model.setDisplay_push((String) map.get("display_push"));
            model.setIsCreator((String) map.get("isCreator"));
            model.setLocationName((String) map.get("location"));
            // Same empty check and parsing rule as friend_id in fromBundle.
            String sharedId = (String) map.get("friend_id");
            if(!TextUtils.isEmpty(sharedId))
                model.setFriend_id(Long.parseLong(sharedId));
            model.setReciever_id((String)map.get("reciever_id"));
            model.setSender_id((String)map.get("sender_id"));
            model.setActive((String)map.get("active"));
            model.setEmail_verified((String)map.get("email_verified"));
            model.setUnique_id((String) map.get("unique_id"));
            model.setLink((String) map.get("link"));
            return model;
        }
        return null;
    }


    /**
     * Branches are tested top to bottom and the first match decides the activity and extras.
     * pushModel must be non-null, and event_type must be non-null whenever event reaches a branch
     * that compares it, because equals is called on it. Ids go through Integer.parseInt, so they
     * must be numeric and fit in an int.
     */
    public static Intent buildIntent(FCMPushModel pushModel, Context context) {
        String eventModuleType = pushModel.getEvent();
        String event_type = pushModel.getEvent_type();
        String deepLinkPopupType = pushModel.getPopup_type();

        Intent intent;
        Bundle bundle = new Bundle();
        bundle.putBoolean("is_from_notification", true);

        if(eventModuleType != null) {
            //Secret events
            if (eventModuleType.equals("Secrets") && (event_type.equals("shareSecret") || event_type.equals("SecretHot") || event_type.equals("SecretBurning") || event_type.equals("SecretPopular") || event_type.equals("SecretDetail") || event_type.equals("SecretCommentList"))) {
                // For event Secrets, type SecretCommentList and id "42", the bundle gets secretid
                // 42, is_secret_detail and iscommentrequest; without an id the secret flags are
                // skipped and only iscommentrequest is set.
                intent = new Intent(context, DashboardActivity.class);
                if(pushModel.getId() != null){
                    bundle.putInt("secretid", Integer.parseInt(pushModel.getId()));
                    bundle.putBoolean("is_secret_detail", true);
                }
                if(event_type.equals("SecretCommentList")){
                    bundle.putBoolean("iscommentrequest", true);
                }

                    //User block deep link
            } else if (eventModuleType.equals("UserBlock") && event_type.equals("Disable")) {
                // Disable and Warning open the same BlockDetailActivity and differ only in the
                // isdisabled flag.
                bundle.putBoolean("isdisabled", true);
                intent = new Intent(context, BlockDetailActivity.class);
                //warning message
            } else if (eventModuleType.equals("UserBlock") && event_type.equals("Warning")) {
                bundle.putBoolean("isdisabled", false);
                intent = new Intent(context, BlockDetailActivity.class);
                // SMART CARD
            } else if (eventModuleType.equals("SmartCard")) {
                // SmartCard matches any event_type, even null, and forwards it unchanged as
                // push_action.
                intent = new Intent(context, DashboardActivity.class);
                bundle.putBoolean("is_smart_card", true);
                bundle.putString("push_action", event_type);
            }else if (eventModuleType.equalsIgnoreCase("contact") && event_type.equalsIgnoreCase("ContactLanding")) {
                    //contact landing panel
                    intent = new Intent(context, MyCircleActivity.class);
            } else if (eventModuleType.equalsIgnoreCase("contact") && event_type.equalsIgnoreCase("InvitePanel")) {
                    //contact invite panel
                    intent = new Intent(context, MyCircleActivity.class);
                    // Only the contact branches compare case-insensitively, so "CONTACT" with
                    // "invitepanel" also lands here.
                    bundle.putBoolean("is_invite_panel", true);
            }
            else if (eventModuleType.equals("Secrets") && event_type.equals("SecretLanding")) {
                    // Secrets landing..
                    intent = new Intent(context, DashboardActivity.class);
            }else if (eventModuleType.equals("Secrets") && event_type.equals("topicDetail")) {
                    // Secret topic detail
                    bundle.putInt("topicid", Integer.parseInt(pushModel.getId()));
                    // topicDetail requires a numeric id: a missing or non-numeric one makes
                    // parseInt throw NumberFormatException.
                    bundle.putString("topicname", pushModel.getTopicName());
                    bundle.putBoolean("is_secret_topic_detail", true);
                    intent = new Intent(context, DashboardActivity.class);
                // other  profile page
            } else if (eventModuleType.equals("OtherProfilePage") && event_type.equals("OtherProfilePageDisplay")){
                    // user_id is passed as the raw id string, without parsing.
                    intent = new Intent(context, ProfileActivity.class);
                    bundle.putString("user_id", pushModel.getId());
            } else if (eventModuleType.equals("ProfilePage") && event_type.equals("ProfilePageDisplay")){
                    intent = new Intent(context, DashboardActivity.class);
                    // is_self is set both as a direct intent extra and inside the bundle;
                    // isopenprofilepic is true only when popup_type is exactly "1".
                    intent.putExtra("is_self", true);
                    intent.putExtra("isopenprofilepic", deepLinkPopupType != null && deepLinkPopupType.equals("1"));
                    bundle.putBoolean("is_self", true);
            } else if (eventModuleType.equals("LoginSignup") && event_type.equals("LoginSignup")){
                    // LoginSignup, Signin and Signup each open SplashActivity with only the base
                    // bundle.
                    intent = new Intent(context, SplashActivity.class);
            } else if (eventModuleType.equals("Signin") && event_type.equals("SigninScreen")){
                    intent = new Intent(context, SplashActivity.class);
            } else if (eventModuleType.equals("Signup") && event_type.equals("SignupScreen")){
                    intent = new Intent(context, SplashActivity.class);
            } else if (eventModuleType.equals("ReferAndEarn")) {
                    // ReferAndEarn matches any event_type.
                    intent = new Intent(context, DashboardActivity.class);
                    bundle.putBoolean("is_refer_and_earn", true);
            }else if (eventModuleType.equals("BellNotification") && event_type.equals("BellNotification")) {
                    // The dashboard opens its notifications tab for this flag.
                    intent = new Intent(context, DashboardActivity.class);
                    bundle.putBoolean("is_bell_notification", true);
            } else if (eventModuleType.equals("Dashboard")){
                // Dashboard with an event_type other than TrendingVideos or NewsHeadlines opens
                // the dashboard with only the base bundle.
                intent = new Intent(context, DashboardActivity.class);
                // trnding video
                if (event_type.equals("TrendingVideos")) {
                    intent = new Intent(context, DashboardActivity.class);
                    if(pushModel.getId() != null){
                        bundle.putInt("video_id", Integer.parseInt(pushModel.getId()));
                    }
                    bundle.putBoolean("is_trending_video", true);
                } else if (event_type.equals("NewsHeadlines")) {
                    // News feed
                    if(pushModel.getId() != null){
                        // news_id and topicid are each added only when their string is present.
                        bundle.putInt("news_id", Integer.parseInt(pushModel.getId()));
                    }
                    if(pushModel.getTopic_id() != null){
                        bundle.putInt("topicid", Integer.parseInt(pushModel.getTopic_id()));
                    }
                    bundle.putBoolean("is_news",true);
                }
            }else{
                // Unmatched events fall back to the dashboard; this is the only path that sets
                // FLAG_ACTIVITY_CLEAR_TOP.
                intent = new Intent(context, DashboardActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            }

            // Attached after the branches so the extras added by whichever branch ran travel
            // together under BUNDLE_DATA.
            intent.putExtra("BUNDLE_DATA", bundle);
        }else{
            // A null event yields a bare dashboard intent with no BUNDLE_DATA.
            intent = new Intent(context, DashboardActivity.class);
        }

        return intent;
    }
}
