/*
 * Builds analytics events and sends them to two channels: most methods fill a HashMap, push it to
 * CleverTap under an event name, then pass the same map to dispatchEvent, which logs it to
 * Firebase Analytics. Each map starts from one of the builders near the end (baseParams,
 * defaultParams/buildParams, buildUserParams, buildBasicUserParams), gets event-specific keys, and
 * is then sent, so a later put replaces an earlier value under the same key. There is no state of
 * its own: the stored user info, the application context and both analytics clients are all read
 * through the application singleton on each call. A few methods differ: two send a CleverTap
 * profile update through onUserLogin with no Firebase event, sendLocation only forwards a
 * location, and some groups use one name for CleverTap but a prefixed name for Firebase.
 * Flattening helpers turn serialised user and post objects into map keys.
 */
package app.analytics;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;

import com.obvotor.common.ui.activities.SagoonApplication;
import com.obvotor.model.compose.UploadPostDataModel;
import com.obvotor.model.smartcard.Item;
import com.obvotor.model.smartcard.RedeemItem;
import com.obvotor.model.smartcard.RedeemableItem;
import com.obvotor.model.smartcard.RedeemedItemDetail;
import com.obvotor.model.smartcard.SocialSmartCardVO;
import com.obvotor.model.vo.BaseVO;
import com.obvotor.model.vo.ReferredByVO;
import com.obvotor.model.vo.TagUser;
import com.obvotor.model.vo.UserInfo;

import com.google.gson.Gson;
import app.storage2.DateUtil;
import app.logging.ErrorReporter;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import mqtt.models.MessageInfo;

import app.model2.RoomUserLink;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Has no fields and only static methods. Callers need no instance or setup beyond the application
 * singleton being available, because every method reaches its clients and stored data through it.
 */
public class AnalyticsTracker {

	/**
	 * Uses the fixed event name Moodtalk_Debug on both channels and passes the caller's text only
	 * as the Action value, so all debug lines are grouped under one event.
	 */
	public static void trackMoodTalkDebug(String actionEvent) {
		HashMap<String, Object> data = defaultParams();
		data.put("Action", actionEvent);
		SagoonApplication.getInstance().getCleverTapApi().pushEvent("Moodtalk_Debug", data);
		dispatchEvent("Moodtalk_Debug", data);
	}

	/**
	 * Delegates with a null phone number, and the next step passes null message info. As a result,
	 * the online/offline and message-received cases, which check that value, add no fields on this
	 * path.
	 */
	public static void trackMoodTalkEvent(String event, RoomUserLink roomUser, String moodName) {
		trackMoodTalkEventWithPhone(event, roomUser, moodName, null);
	}

	/**
	 * Adds only the phone number to what trackMoodTalkAction receives. Only the
	 * MOODTALK_tap_on_Talk case records it; other cases write an empty Phone_Number or leave the
	 * key out.
	 */
	public static void trackMoodTalkEventWithPhone(String event, RoomUserLink roomUser, String moodName, String phoneNumber) {
		trackMoodTalkAction(event, roomUser, moodName, null, phoneNumber);
	}

	/**
	 * The caller's event string is used both as the event name and as the Action value. The
	 * timestamp and room name are stored as given, and HashMap accepts null for either.
	 */
	public static void trackMoodTalkTimestamp(String event, String timestamp, String roomName) {
		HashMap<String, Object> data = defaultParams();
		data.put("Action", event);
		data.put("timestamp", timestamp);
		data.put("RoomName", roomName);
		SagoonApplication.getInstance().getCleverTapApi().pushEvent(event, data);
		dispatchEvent(event, data);
	}

	/**
	 * Starts from the default user parameters and sets Action to the event. A string switch then
	 * adds case-specific fields before the same map goes to both channels. The moodName argument
	 * means different things per case: a room name for received messages, a sender name for sent
	 * ones, a user id for online changes, the previous mood for set mood, and a Source label for
	 * the remove, talk and cross-tap events. A null event throws at the switch before anything is
	 * sent.
	 */
	public static void trackMoodTalkAction(String event, RoomUserLink roomUser, String moodName, MessageInfo messageInfo, String phoneNumber) {
		HashMap<String, Object> data = defaultParams();
		data.put("Action", event);

		switch (event) {

			// The message author is recorded as user_id. When messageInfo is null, as on the
			// trackMoodTalkEvent path, the event carries no user id.
			case "MOODTALK_user_is_online":
			case "MOODTALK_user_is_offline":
				if ( messageInfo != null ) {
					data.put("user_id", messageInfo.getAuthor());
				}
				break;

			// Several keys are written as empty strings here. The sent-message case below fills
			// the same keys from the room, so both message events carry one key set. moodName
			// supplies the room name for this event.
			case "MOODTALK_message_received":
				if( messageInfo != null ){
					data.put("RoomName", moodName);
					data.put("Profile_id", "");
					data.put("Contact_Name", "");
					data.put("mime_type", "");
					data.put("type", messageInfo.getType() );
					data.put("uuid", messageInfo.getUuid() );
					data.put("timestamp", messageInfo.getTimestamp() );
					data.put("InitiatedTime", "");
					data.put("ExpiryTime", "");
					data.put("PrimaryUser", "");
					data.put("SecondaryUser", "");
				}
				break;

			// This case reads type, uuid and timestamp from messageInfo as well as contact and
			// room data from roomUser. Any caller that passes a room user for this event must
			// therefore pass the message info too.
			case "MOODTALK_message_sent":
				if( roomUser != null ){
					data.put("Profile_id", roomUser.getContact().getId());
					data.put("Contact_Name", roomUser.getContact().getName());
					data.put("mime_type", "");
					data.put("RoomName", roomUser.getRoom().getName());
					data.put("Sender_Name", moodName);
					data.put("type", messageInfo.getType() );
					data.put("uuid", messageInfo.getUuid() );
					data.put("timestamp", messageInfo.getTimestamp() );
					data.put("InitiatedTime", roomUser.getRoom().getCreatedAt() );
					data.put("ExpiryTime", roomUser.getRoom().getExpiry() );
					data.put("PrimaryUser", roomUser.getRoom().getPrimaryUser() );
					data.put("SecondaryUser", roomUser.getRoom().getSecondaryUser() );
				}
				break;

			// For these two events moodName carries the user id. A null value leaves the key out
			// instead of storing null.
			case "MOODTALK_user_become_online":
			case "MOODTALK_user_become_offline":
				if (moodName != null) {
					data.put("user_id", moodName);
				}
				break;

			// The string "0" in moodName marks that no mood was set before, and it chooses the
			// Source label: "0" gives tap_to_set_your_mood, any other value gives
			// tap_on_already_set_mood. moodName is also stored as PreviousMoodName while MoodName
			// comes from the room. It must be non-null whenever roomUser is, because equals is
			// called on it.
			case "MOODTALK_set_mood":
				if (roomUser != null) {
					data.put("Source", moodName.equals("0") ? "tap_to_set_your_mood" : "tap_on_already_set_mood");
					data.put("Contact_Name", roomUser.getContact().getName());
					data.put("Phone_Number", "");
					data.put("PreviousMoodName", moodName);
					data.put("MoodName", roomUser.getRoom().getMood());
					data.put("RoomName", roomUser.getRoom().getName());
					data.put("InitiatedTime", roomUser.getRoom().getCreatedAt());
					data.put("ExpiryTime", roomUser.getRoom().getExpiry());
					data.put("PrimaryUser", roomUser.getRoom().getPrimaryUser());
					data.put("SecondaryUser", roomUser.getRoom().getSecondaryUser());
				}
				break;

			// Action already holds the event from the shared setup above, so this case adds
			// nothing to the map.
			case "MOODTALK_import_contact":
				data.put("Action", event);
				break;

			// Falls through, so the success and already-exists events record exactly the same
			// fields.
			case "MOODTALK_initiated_success":

			case "MOODTALK_initiated_already_exists":
				if (roomUser != null) {
					data.put("Contact_Name", roomUser.getContact().getName());
					data.put("Phone_Number", "");
					// Mood is "yes" only when the room's MoodTalkID is neither empty nor "0". For
					// example, "" and "0" both give "no", and "12" gives "yes". The ID must be
					// non-null here, because isEmpty is called on it.
					data.put("Mood", !roomUser.getRoom().getMoodTalkID().isEmpty() && !roomUser.getRoom().getMoodTalkID().equals("0") ? "yes" : "no");
					data.put("MoodName", roomUser.getRoom().getMood());
					data.put("RoomName", roomUser.getRoom().getName());
					data.put("InitiatedTime", roomUser.getRoom().getCreatedAt());
					data.put("ExpiryTime", roomUser.getRoom().getExpiry());
					data.put("PrimaryUser", roomUser.getRoom().getPrimaryUser());
					data.put("SecondaryUser", roomUser.getRoom().getSecondaryUser());
				}
				break;

			// Records the same Mood flag and room fields as the success case, except that
			// InitiatedTime and ExpiryTime are left out.
			case "MOODTALK_initiated_falied":
				if (roomUser != null) {
					data.put("Contact_Name", roomUser.getContact().getName());
					data.put("Phone_Number", "");
					data.put("Mood", !roomUser.getRoom().getMoodTalkID().isEmpty() && !roomUser.getRoom().getMoodTalkID().equals("0") ? "yes" : "no");
					data.put("MoodName", roomUser.getRoom().getMood());
					data.put("RoomName", roomUser.getRoom().getName());
					data.put("PrimaryUser", roomUser.getRoom().getPrimaryUser());
					data.put("SecondaryUser", roomUser.getRoom().getSecondaryUser());
				}
				break;

			// Records the current room state with a blank phone, and no Mood flag or Source.
			case "MOODTALK_tap_on_dot_menu":
				if (roomUser != null) {
					data.put("Contact_Name", roomUser.getContact().getName());
					data.put("Phone_Number", "");
					data.put("MoodName", roomUser.getRoom().getMood());
					data.put("RoomName", roomUser.getRoom().getName());
					data.put("InitiatedTime", roomUser.getRoom().getCreatedAt());
					data.put("ExpiryTime", roomUser.getRoom().getExpiry());
					data.put("PrimaryUser", roomUser.getRoom().getPrimaryUser());
					data.put("SecondaryUser", roomUser.getRoom().getSecondaryUser());
				}
				break;

			// Like the import case, this adds nothing beyond the Action set before the switch.
			case "MOODTALK_tap_on_profile_detail":
				data.put("Action", event);
				break;

			// moodName supplies the Source label here, not a mood name. The mood being removed is
			// read from the room as MoodName.
			case "MOODTALK_remove_mood":
				if (roomUser != null) {
					data.put("Source", moodName);
					data.put("Contact_Name", roomUser.getContact().getName());
					data.put("Phone_Number", "");
					data.put("MoodName", roomUser.getRoom().getMood());
					data.put("RoomName", roomUser.getRoom().getName());
					data.put("InitiatedTime", roomUser.getRoom().getCreatedAt());
					data.put("ExpiryTime", roomUser.getRoom().getExpiry());
					data.put("PrimaryUser", roomUser.getRoom().getPrimaryUser());
					data.put("SecondaryUser", roomUser.getRoom().getSecondaryUser());
				}
				break;

			// Both PreviousMoodName and MoodName come from the room's current mood, so they are
			// always equal for this event.
			case "MOODTALK_tap_on_profile_back_button_on_chat":
				if (roomUser != null) {
					data.put("Profile_id", roomUser.getContact().getId());
					data.put("Contact_Name", roomUser.getContact().getName());
					data.put("Phone_Number", "");
					data.put("PreviousMoodName", roomUser.getRoom().getMood());
					data.put("MoodName", roomUser.getRoom().getMood());
					data.put("RoomName", roomUser.getRoom().getName());
					data.put("InitiatedTime", roomUser.getRoom().getCreatedAt());
					data.put("ExpiryTime", roomUser.getRoom().getExpiry());
					data.put("PrimaryUser", roomUser.getRoom().getPrimaryUser());
					data.put("SecondaryUser", roomUser.getRoom().getSecondaryUser());
				}
				break;

			case "MOODTALK_tap_on_profile_on_dashboard_carausel":
				if (roomUser != null) {
					// RedDot is "yes" when the room has any unread messages: an unread count of 3
					// gives "yes", 0 gives "no". This case sends no phone, id or created time.
					data.put("RedDot", roomUser.getRoom().getUnReadCount() > 0 ? "yes" : "no");
					data.put("Contact_Name", roomUser.getContact().getName());
					data.put("MoodName", roomUser.getRoom().getMood());
					data.put("RoomName", roomUser.getRoom().getName());
					data.put("ExpiryTime", roomUser.getRoom().getExpiry());
					data.put("PrimaryUser", roomUser.getRoom().getPrimaryUser());
					data.put("SecondaryUser", roomUser.getRoom().getSecondaryUser());
				}
				break;

			case "MOODTALK_tap_on_message_box":
				if (roomUser != null) {
					data.put("Profile_id", roomUser.getContact().getId());
					data.put("Contact_Name", roomUser.getContact().getName());
					data.put("Phone_Number", "");
					// PreviousMoodName is always an empty string for this event, unlike the
					// set-mood and back-button cases, which fill it.
					data.put("PreviousMoodName", "");
					data.put("MoodName", roomUser.getRoom().getMood());
					data.put("RoomName", roomUser.getRoom().getName());
					data.put("InitiatedTime", roomUser.getRoom().getCreatedAt());
					data.put("ExpiryTime", roomUser.getRoom().getExpiry());
					data.put("PrimaryUser", roomUser.getRoom().getPrimaryUser());
					data.put("SecondaryUser", roomUser.getRoom().getSecondaryUser());
				}
				break;

			// Records the same room fields as the dot-menu case.
			case "MOODTALK_tap_on_already_set_mood":
				if (roomUser != null) {
					data.put("Contact_Name", roomUser.getContact().getName());
					data.put("Phone_Number", "");
					data.put("MoodName", roomUser.getRoom().getMood());
					data.put("RoomName", roomUser.getRoom().getName());
					data.put("InitiatedTime", roomUser.getRoom().getCreatedAt());
					data.put("ExpiryTime", roomUser.getRoom().getExpiry());
					data.put("PrimaryUser", roomUser.getRoom().getPrimaryUser());
					data.put("SecondaryUser", roomUser.getRoom().getSecondaryUser());
				}
				break;

			// Same as the message-box case without PreviousMoodName.
			case "MOODTALK_tap_on_expiry_popup_button":
				if (roomUser != null) {
					data.put("Profile_id", roomUser.getContact().getId());
					data.put("Contact_Name", roomUser.getContact().getName());
					data.put("Phone_Number", "");
					data.put("MoodName", roomUser.getRoom().getMood());
					data.put("RoomName", roomUser.getRoom().getName());
					data.put("InitiatedTime", roomUser.getRoom().getCreatedAt());
					data.put("ExpiryTime", roomUser.getRoom().getExpiry());
					data.put("PrimaryUser", roomUser.getRoom().getPrimaryUser());
					data.put("SecondaryUser", roomUser.getRoom().getSecondaryUser());
				}
				break;

			// Records only contact details; no room field is read.
			case "MOODTALK_tap_to_set_your_mood":
				if (roomUser != null) {
					data.put("Contact_Name", roomUser.getContact().getName());
					data.put("Profile_id", roomUser.getContact().getId());
					data.put("Phone_Number", "");
				}
				break;

			// The only case that records the phoneNumber argument instead of a blank. moodName
			// supplies Source.
			case "MOODTALK_tap_on_Talk":
				if (roomUser != null) {
					data.put("Source", moodName);
					data.put("Profile_id", roomUser.getContact().getId());
					data.put("Contact_Name", roomUser.getContact().getName());
					data.put("Phone_Number", phoneNumber);
				}
				break;

			// moodName supplies Source, and the room name is the only room field recorded.
			case "MOODTALK_tap_cross_on_set_your_mood":
				if (roomUser != null) {
					data.put("Source", moodName);
					data.put("RoomName", roomUser.getRoom().getName());
					data.put("Contact_Name", roomUser.getContact().getName());
					data.put("Profile_id", roomUser.getContact().getId());
					data.put("Phone_Number", "");
				}
				break;

			// Unlisted events skip the switch and go out with just the defaults and Action.
			default:
				break;
		}
		// Both channels receive the same map under the caller's event name. The Firebase call
		// wraps it in a bundle.
		SagoonApplication.getInstance().getCleverTapApi().pushEvent(event, data);
		dispatchEvent(event, data);
	}


	/**
	 * Every navigation is pushed under the fixed name Navigate, with the specific step in Action.
	 * The secret, topic and profile ids are stored even when null, so the map always carries these
	 * keys.
	 */
	public static void trackNavigation(String from, String to, String action, String secretId, String topicId, String profileId){
		HashMap<String, Object> map = defaultParams();
		map.put("Action", action);
		map.put("navigate_from", from);
		map.put("navigate_to", to);
		map.put("Secret_id", secretId);
		map.put("topic_id", topicId);
		map.put("profile_id", profileId);
		SagoonApplication.getInstance().getCleverTapApi().pushEvent("Navigate", map);
		dispatchEvent("Navigate", map);
	}

	/**
	 * Same as trackNavigation without the three id keys.
	 */
	public static void trackNavigationSimple(String from, String to, String action){
		HashMap<String, Object> map = defaultParams();
		map.put("Action", action);
		map.put("navigate_from", from);
		map.put("navigate_to", to);
		SagoonApplication.getInstance().getCleverTapApi().pushEvent("Navigate", map);
		dispatchEvent("Navigate", map);
	}

	/**
	 * All onboarding steps share the On_Boarding event name. eventName goes into Action and stage
	 * tells the steps apart.
	 */
	public static void trackOnBoardingStage(String eventName, String stage){
		HashMap<String, Object> map = defaultParams();
		map.put("Action", eventName);
		map.put("stage", stage);
		SagoonApplication.getInstance().getCleverTapApi().pushEvent("On_Boarding", map);
		dispatchEvent("On_Boarding", map);
	}

	/**
	 * Uses the fixed name Invite, which trackInviteReferral also uses with extra referral keys.
	 */
	public static void trackInviteEvent(String action, String screenName){
		HashMap<String, Object> map = defaultParams();
		map.put("Action", action);
		map.put("Screen_Name", screenName);
		SagoonApplication.getInstance().getCleverTapApi().pushEvent("Invite", map);
		dispatchEvent("Invite", map);
	}


	/**
	 * Starts from the full profile set built by buildParams(false). Phone is built by
	 * concatenation: code "1" and mobile "5550100" give "+15550100", and a null part appears as
	 * the text null. putUserInfoFields runs last, so any same-named key from the serialised user
	 * replaces values set above.
	 */
	public static void trackSigninComplete(UserInfo userInfo, String type) {
		HashMap<String, Object> data = buildParams(false);
		data.put("Phone", "+" + userInfo.getMobileCountryCode() + userInfo.getMobile());
		data.put("signin_type", type);
		data.put("show_verified_number", userInfo.getShowVerifiedNumber());
		data.put("Photo", userInfo.getProfileImage());
		putUserInfoFields(data, userInfo);
		SagoonApplication.getInstance().getCleverTapApi().pushEvent("Signin_Complete", data);
		dispatchEvent("Signin_Complete", data);
	}

	/**
	 * The CleverTap push always uses Signup_Complete, while the Firebase dispatch uses the
	 * caller's event. The two channels can therefore record this under different names. Only base
	 * parameters are sent, with no user fields.
	 */
	public static void trackSignupComplete(String event, String screenName, String actionName) {
		HashMap<String, Object> data = baseParams();
		data.put("Screen_Name", screenName);
		data.put("Action", actionName);
		SagoonApplication.getInstance().getCleverTapApi().pushEvent("Signup_Complete", data);
		dispatchEvent(event, data);
	}


	/**
	 * This sends through the onUserLogin profile call only and does not dispatch an event on the second
	 * channel.
	 */
	public static void trackUserProfileUpdate(UserInfo userInfo) {
		// Builds the full profile set so the profile call carries location and identity keys, then
		// adds name, email, birth date and gender explicitly. The flattened user fields added last
		// replace any of these that share a key.
		HashMap<String, Object> data = buildParams(false);
		data.put("Phone", "+" + userInfo.getMobileCountryCode() + userInfo.getMobile());
		data.put("Source", "Mobile");
		data.put("Name", userInfo.getFullName());
		data.put("Email", userInfo.getEmail());
		data.put("date_of_birth", userInfo.getDateOfBirth());
		data.put("Gender", userInfo.getGender());
		putUserInfoFields(data, userInfo);
		SagoonApplication.getInstance().getCleverTapApi().onUserLogin(data);
	}

	/**
	 * The whole body sits in a try. A failure before the push, such as a null user on the Phone
	 * line, is reported and neither channel is sent. A failure between the push and the dispatch
	 * leaves only CleverTap sent.
	 */
	public static void trackLogout(UserInfo userInfo) {
		try {
			HashMap<String, Object> data = buildParams(false);
			data.put("Phone", "+" + userInfo.getMobileCountryCode() + userInfo.getMobile());
			data.put("Source", "Mobile");
			data.put("is_mobile_verified ", userInfo.getIsMobileVerified());
			data.put("show_verified_number", userInfo.getShowVerifiedNumber());
			// signin_type is fixed to mobile here instead of being taken from the caller, as
			// trackSigninComplete does.
			data.put("signin_type", "mobile");
			putUserInfoFields(data, userInfo);
			SagoonApplication.getInstance().getCleverTapApi().pushEvent("Logout", data);
			dispatchEvent("Logout", data);
		} catch (Exception e) {
			ErrorReporter.report(e);
		}
	}

	/**
	 * Sends only base parameters and the profile values given. The birth date uses the key dob,
	 * while trackUserProfileUpdate uses date_of_birth.
	 */
	public static void trackProfileDetails(String event, String screenName, String actionName, String name, String dob, String email, String gender) {
		HashMap<String, Object> data = baseParams();
		data.put("Screen_Name", screenName);
		data.put("Action", actionName);
		data.put("Name", name);
		data.put("dob", dob);
		data.put("Email", email);
		data.put("Gender", gender);
		SagoonApplication.getInstance().getCleverTapApi().pushEvent(event, data);
		dispatchEvent(event, data);
	}

	/**
	 * Response fields are added only when baseVO is non-null, and the retry pair only when
	 * retryCount is non-null. retryLabel can still be null inside that branch and is then stored
	 * as null.
	 */
	public static void trackMobileVerificationRetry(String event, String actionName, String mobile, String countryCode, String countryIso, String countryId, BaseVO baseVO, String retryCount, String retryLabel) {
		HashMap<String, Object> data = baseParams();
		data.put("Action", actionName);
		data.put("mobile", mobile);
		data.put("country_code", countryCode);
		data.put("country_iso", countryIso);
		data.put("country_id", countryId);
		if (baseVO != null) {
			data.put("message", baseVO.getMessage());
			// Concatenating with an empty string stores the status as text, whatever type
			// getStatus returns.
			data.put("status", "" + baseVO.getStatus());
			data.put("error", baseVO.getErrors());
		}
		if (retryCount != null){
			data.put("retry", retryCount);
			data.put("ResendLabel", retryLabel);
		}
		SagoonApplication.getInstance().getCleverTapApi().pushEvent(event, data);
		dispatchEvent(event, data);
	}

	/**
	 * Stores the whole stored UserInfo object as a single value. putUserInfoFields, by contrast,
	 * flattens it into separate keys.
	 */
	public static void trackUserInfoEvent(String event, String actionName) {
		HashMap<String, Object> data = baseParams();
		data.put("Action", actionName);
		data.put("user_info", SagoonApplication.getInstance().getPreferenceHelper().getUserInfo());
		SagoonApplication.getInstance().getCleverTapApi().pushEvent(event, data);
		dispatchEvent(event, data);
	}

	/**
	 * Same as trackUserInfoEvent, plus the response message, status and errors when baseVO is
	 * non-null.
	 */
	public static void trackResponseEvent(String event, String actionName, BaseVO baseVO) {
		HashMap<String, Object> data = baseParams();
		data.put("Action", actionName);
		data.put("user_info", SagoonApplication.getInstance().getPreferenceHelper().getUserInfo());
		if (baseVO != null) {
			data.put("message", baseVO.getMessage());
			data.put("status", "" + baseVO.getStatus());
			data.put("error", baseVO.getErrors());
		}
		SagoonApplication.getInstance().getCleverTapApi().pushEvent(event, data);
		dispatchEvent(event, data);
	}

	/**
	 * Starts from buildBasicUserParams with the stored user, which returns only base parameters
	 * when no user is stored.
	 */
	public static void trackSourcedEvent(String event, String actionName, String source, BaseVO baseVO) {
		HashMap<String, Object> data = buildBasicUserParams(SagoonApplication.getInstance().getPreferenceHelper().getUserInfo());
		data.put("Action", actionName);
		data.put("Source", source);
		if (baseVO != null) {
			data.put("message", baseVO.getMessage());
			data.put("status", "" + baseVO.getStatus());
			data.put("error", baseVO.getErrors());
		}
		SagoonApplication.getInstance().getCleverTapApi().pushEvent(event, data);
		dispatchEvent(event, data);
	}

	/**
	 * Builds the same map as trackSourcedEvent; only the argument order differs.
	 */
	public static void trackSourcedResponseEvent(String event, String actionName, BaseVO baseVO, String source) {
		HashMap<String, Object> data = buildBasicUserParams(SagoonApplication.getInstance().getPreferenceHelper().getUserInfo());
		data.put("Action", actionName);
		data.put("Source", source);
		if (baseVO != null) {
			data.put("message", baseVO.getMessage());
			data.put("status", "" + baseVO.getStatus());
			data.put("error", baseVO.getErrors());
		}
		SagoonApplication.getInstance().getCleverTapApi().pushEvent(event, data);
		dispatchEvent(event, data);
	}

	/**
	 * Same as trackSourcedEvent with an added Name key.
	 */
	public static void trackNameResponseEvent(String event, String actionName, String name, String source, BaseVO baseVO) {
		HashMap<String, Object> data = buildBasicUserParams(SagoonApplication.getInstance().getPreferenceHelper().getUserInfo());
		data.put("Action", actionName);
		data.put("Name", name);
		data.put("Source", source);
		if (baseVO != null) {
			data.put("message", baseVO.getMessage());
			data.put("status", "" + baseVO.getStatus());
			data.put("error", baseVO.getErrors());
		}
		SagoonApplication.getInstance().getCleverTapApi().pushEvent(event, data);
		dispatchEvent(event, data);
	}

	public static void trackTopicResponseEvent(String event, String actionName, String source, String topicId, BaseVO baseVO) {
		// The user_id line calls the stored user directly. So although buildBasicUserParams
		// tolerates a null user, this method needs a stored user.
		UserInfo userInfo = SagoonApplication.getInstance().getPreferenceHelper().getUserInfo();
		HashMap<String, Object> data = buildBasicUserParams(userInfo);
		data.put("Action", actionName);
		data.put("Source", source);
		data.put("topic_id", topicId);
		data.put("user_id", userInfo.getUserId());
		if (baseVO != null) {
			data.put("message", baseVO.getMessage());
			data.put("status", "" + baseVO.getStatus());
			data.put("error", baseVO.getErrors());
		}
		SagoonApplication.getInstance().getCleverTapApi().pushEvent(event, data);
		dispatchEvent(event, data);
	}

	/**
	 * The coin and already-used keys appear only when the response is a ReferredByVO. already_used
	 * is sent as the text true or false, and earned_coin is turned into text by concatenation.
	 */
	public static void trackReferredByResponse(String event, String actionName, BaseVO baseVO) {
		HashMap<String, Object> data = buildBasicUserParams(SagoonApplication.getInstance().getPreferenceHelper().getUserInfo());
		data.put("Action", actionName);
		if (baseVO != null) {
			data.put("message", baseVO.getMessage());
			data.put("status", "" + baseVO.getStatus());
			data.put("error", baseVO.getErrors());

			if (baseVO instanceof ReferredByVO) {
				ReferredByVO referredByVO = (ReferredByVO) baseVO;
				data.put("already_used", referredByVO.isAlreadyUsed() ? "true" : "false");
				data.put("earned_coin", "" + referredByVO.getCoin());
			}
		}
		SagoonApplication.getInstance().getCleverTapApi().pushEvent(event, data);
		dispatchEvent(event, data);
	}

	/**
	 * Same as trackReferredByResponse plus referral_code, which is added even when baseVO is null.
	 */
	public static void trackReferredByCodeResponse(String event, String actionName, BaseVO baseVO, String referralCode) {
		HashMap<String, Object> data = buildBasicUserParams(SagoonApplication.getInstance().getPreferenceHelper().getUserInfo());
		data.put("Action", actionName);
		if (baseVO != null) {
			data.put("message", baseVO.getMessage());
			data.put("status", "" + baseVO.getStatus());
			data.put("error", baseVO.getErrors());

			if (baseVO instanceof ReferredByVO) {
				ReferredByVO referredByVO = (ReferredByVO) baseVO;
				data.put("already_used", referredByVO.isAlreadyUsed() ? "true" : "false");
				data.put("earned_coin", "" + referredByVO.getCoin());
			}
		}
		data.put("referral_code", referralCode);
		SagoonApplication.getInstance().getCleverTapApi().pushEvent(event, data);
		dispatchEvent(event, data);
	}

	/**
	 * The code is stored under refferal_Code, the key trackDebugReferral also uses. The
	 * referral_code key in other methods is a different key.
	 */
	public static void trackReferralCodeEvent(String event, String actionName, String referralCode) {
		HashMap<String, Object> data = buildBasicUserParams(SagoonApplication.getInstance().getPreferenceHelper().getUserInfo());
		data.put("Action", actionName);
		data.put("refferal_Code", referralCode);
		SagoonApplication.getInstance().getCleverTapApi().pushEvent(event, data);
		dispatchEvent(event, data);
	}


	/**
	 * Same fields as trackMobileVerificationRetry without the retry pair.
	 */
	public static void trackMobileVerificationEvent(String event, String actionName, String mobile, String countryCode, String countryIso, String countryId, BaseVO baseVO) {
		HashMap<String, Object> data = baseParams();
		data.put("Action", actionName);
		data.put("mobile", mobile);
		data.put("country_code", countryCode);
		data.put("country_iso", countryIso);
		data.put("country_id", countryId);
		if (baseVO != null) {
			data.put("message", baseVO.getMessage());
			data.put("status", "" + baseVO.getStatus());
			data.put("error", baseVO.getErrors());
		}
		SagoonApplication.getInstance().getCleverTapApi().pushEvent(event, data);
		dispatchEvent(event, data);
	}

	/**
	 * Builds product fields from the card and the current date, reads the stored smart card, then
	 * switches on the event to choose the balance keys. For the success, error and won events, the
	 * before value is the stored balance and the after value is the balance argument. The dismiss
	 * case derives both from stored data instead. Those four events need a stored smart card with
	 * its inner card; other events never touch it.
	 */
	public static void trackScratchCardResult(String event, RedeemableItem card, boolean scratchedNotCompleted,
											  boolean scratchedCardClosedWithoutScratch, String balance, String errorCode, boolean adsDisplayed, String reward) {
		HashMap<String, Object> data = defaultParams();
		data.put("Action", event);
		data.put("product_id", card.getObjectId());
		data.put("product_name", card.getHeading());
		data.put("product_price", card.getPrice());
		data.put("product_image", card.getImage());
		data.put("product_coin_winnable", card.getCoin());
		// DATE_FILTER holds whatever DateUtil.getCurrentDate returns at call time.
		data.put("DATE_FILTER", DateUtil.getCurrentDate());

		SocialSmartCardVO socialSmartCardVO = SagoonApplication.getInstance().getPreferenceHelper().getSocialSmartCard();
		switch (event) {
			case "ScratchCardTappedSuccess":
				data.put("reward_coin_value", reward);
				data.put("user_coinbalance_before", socialSmartCardVO.getSmartcard().getBalance());
				data.put("user_coinbalance_after", balance);
				// The key carries the inverse of the flag: scratchedNotCompleted true is sent as
				// "false", and false as "true".
				data.put("scratch_notcompleted", scratchedNotCompleted ? "false" : "true");
				// Only one of the two ads keys is present per event: ads_displayed_success with
				// "1" when ads were shown, otherwise ads_displayed_failed with "0".
				if (adsDisplayed) {
					data.put("ads_displayed_success", "1");
				} else {
					data.put("ads_displayed_failed", "0");
				}
				data.put("closed_withoutscratch", scratchedCardClosedWithoutScratch ? "true" : "false");
				break;

			// The error case adds the error code and sends no scratch or ads flags.
			case "ScratchCardTappedError":
				data.put("reward_coin_value", reward);
				data.put("user_coinbalance_before", socialSmartCardVO.getSmartcard().getBalance());
				data.put("user_coinbalance_after", balance);
				data.put("ERROR", errorCode);
				break;

			case "ScratchCardTappedDismiss":
				data.put("reward_coin_value", reward);
				// Both the reward and the stored balance must parse as integers. Otherwise
				// parseInt throws NumberFormatException and neither channel is sent.
				int coinRewarded = Integer.parseInt(reward);
				// the stored balance already includes the reward and excludes the card cost
				int originalBalance = Integer.parseInt(socialSmartCardVO.getSmartcard().getBalance()) + card.getCoin() - coinRewarded;
				// Worked example: stored balance 120, card coin 50 and reward 30 give a before
				// balance of 120 + 50 - 30 = 140, with 120 sent as the after value. The before
				// value is an Integer, while the after value is the stored balance as returned.
				data.put("user_coinbalance_before", originalBalance);
				data.put("user_coinbalance_after", socialSmartCardVO.getSmartcard().getBalance());
				break;

			// Won events record the same reward and balances as the success case, without the
			// flags.
			case "ScratchCardTappedWon":
				data.put("reward_coin_value", reward);
				data.put("user_coinbalance_before", socialSmartCardVO.getSmartcard().getBalance());
				data.put("user_coinbalance_after", balance);
				break;

			// Other events send only product fields, Action and DATE_FILTER.
			default:
				break;
		}
		SagoonApplication.getInstance().getCleverTapApi().pushEvent(event, data);
		dispatchEvent(event, data);
	}

	/**
	 * Forwards with adsDisplayed fixed to false, so success events sent from here always carry
	 * ads_displayed_failed.
	 */
	public static void trackScratchCardTapped(String event, RedeemableItem card,
											  boolean scratchedNotCompleted, boolean scratchedCardClosedWithoutScratch, String balance, String errorCode, String reward) {
		trackScratchCardResult(event, card, scratchedNotCompleted, scratchedCardClosedWithoutScratch, balance, errorCode, false, reward);
	}

	/**
	 * Item fields go in first. The labelled keys added next share no name with the eight item
	 * keys, so nothing is overwritten.
	 */
	public static void trackItemCategoryAction(String category, String event, String screenName, String actionName, Item item) {
		HashMap<String, Object> data = baseParams();
		putItemDetails(data, item);
		data.put("Category", category);
		data.put("Screen_Name", screenName);
		data.put("Action", actionName);
		SagoonApplication.getInstance().getCleverTapApi().pushEvent(event, data);
		dispatchEvent(event, data);
	}

	/**
	 * The helper takes the item before the redeem record, which is the reverse of this method's
	 * argument order.
	 */
	public static void trackRedeemItemCategoryAction(String category, String event, String screenName, String actionName, RedeemItem redeemItem, Item item) {
		HashMap<String, Object> data = baseParams();
		putRedeemItemDetails(data, item, redeemItem);
		data.put("Category", category);
		data.put("Screen_Name", screenName);
		data.put("Action", actionName);
		SagoonApplication.getInstance().getCleverTapApi().pushEvent(event, data);
		dispatchEvent(event, data);
	}

	/**
	 * currentBalance must be a decimal integer string: "250" is stored as the Integer 250.
	 * Anything else makes parseInt throw before either channel is sent.
	 */
	public static void trackRedeemItemCoinBalanceAction(String category, String event, String screenName, String actionName, Item item, RedeemItem redeemItem, String currentBalance) {
		HashMap<String, Object> data = baseParams();
		putRedeemItemDetails(data, item, redeemItem);
		data.put("coin_balance", Integer.parseInt(currentBalance));
		data.put("Category", category);
		data.put("Screen_Name", screenName);
		data.put("Action", actionName);
		SagoonApplication.getInstance().getCleverTapApi().pushEvent(event, data);
		dispatchEvent(event, data);
	}

	/**
	 * Same as trackRedeemItemCategoryAction without Category.
	 */
	public static void trackRedeemItemAction(String event, String screenName, String actionName, Item item, RedeemItem redeemItem) {
		HashMap<String, Object> data = baseParams();
		putRedeemItemDetails(data, item, redeemItem);
		data.put("Screen_Name", screenName);
		data.put("Action", actionName);
		SagoonApplication.getInstance().getCleverTapApi().pushEvent(event, data);
		dispatchEvent(event, data);
	}

	/**
	 * Uses the full redeemed helper, which takes the id and coin from the redeem record and the
	 * remaining display fields from the detail.
	 */
	public static void trackRedeemedItemCategoryAction(String category, String event, String screenName, String actionName, RedeemItem redeemItem, RedeemedItemDetail item) {
		HashMap<String, Object> data = baseParams();
		putRedeemedItemFullDetails(data, redeemItem, item);
		data.put("Category", category);
		data.put("Screen_Name", screenName);
		data.put("Action", actionName);
		SagoonApplication.getInstance().getCleverTapApi().pushEvent(event, data);
		dispatchEvent(event, data);
	}

	/**
	 * Uses only the detail's own fields, with no redeem record data.
	 */
	public static void trackRedeemedItemDetailAction(String category, String event, String screenName, String actionName, RedeemedItemDetail item) {
		HashMap<String, Object> data = baseParams();
		putRedeemedItemDetail(data, item);
		data.put("Category", category);
		data.put("Screen_Name", screenName);
		data.put("Action", actionName);
		SagoonApplication.getInstance().getCleverTapApi().pushEvent(event, data);
		dispatchEvent(event, data);
	}

	/**
	 * Stores the showcase values under fixed Showcase_ keys, with no user fields.
	 */
	public static void trackShowcaseItem(String event, String itemId, String itemCategory, String itemImage,
										 String itemTitle, String itemBgColor, String actionName) {
		HashMap<String, Object> data = baseParams();
		data.put("Action", actionName);
		data.put("Showcase_item_id", itemId);
		data.put("Showcase_item_category_id", itemCategory);
		data.put("Showcase_item_image", itemImage);
		data.put("Showcase_item_title", itemTitle);
		data.put("Showcase_item_background_color", itemBgColor);
		SagoonApplication.getInstance().getCleverTapApi().pushEvent(event, data);
		dispatchEvent(event, data);
	}

	/**
	 * Records the banner action and image with base parameters only.
	 */
	public static void trackBannerEvent(String event, String bannerAction, String bannerImage, String actionName) {
		HashMap<String, Object> data = baseParams();
		data.put("Action", actionName);
		data.put("Banner_action", bannerAction);
		data.put("banner_image", bannerImage);
		SagoonApplication.getInstance().getCleverTapApi().pushEvent(event, data);
		dispatchEvent(event, data);
	}

	/**
	 * currentBalance must parse as an integer, as in trackRedeemItemCoinBalanceAction. The error
	 * code goes under error, not ERROR as in the scratch card events.
	 */
	public static void trackItemCoinBalanceAction(String category, String errorCode, String currentBalance, String event, String screen, String actionName, Item item) {
		HashMap<String, Object> data = baseParams();
		putItemDetails(data, item);
		data.put("Category", category);
		data.put("error", errorCode);
		data.put("coin_balance", Integer.parseInt(currentBalance));
		data.put("Screen_Name", screen);
		data.put("Action", actionName);
		SagoonApplication.getInstance().getCleverTapApi().pushEvent(event, data);
		dispatchEvent(event, data);
	}

	/**
	 * Same retry rules as trackMobileVerificationRetry, but starting from buildBasicUserParams
	 * instead of caller-supplied phone fields.
	 */
	public static void trackRetryResponseEvent(String event, String actionName, BaseVO baseVO, String retryCount, String retryLabel) {
		HashMap<String, Object> data = buildBasicUserParams(SagoonApplication.getInstance().getPreferenceHelper().getUserInfo());
		data.put("Action", actionName);
		if (baseVO != null) {
			data.put("message", baseVO.getMessage());
			data.put("status", "" + baseVO.getStatus());
			data.put("error", baseVO.getErrors());
		}
		if (retryCount != null) {
			data.put("retry", retryCount);
			data.put("ResendLabel", retryLabel);
		}
		SagoonApplication.getInstance().getCleverTapApi().pushEvent(event, data);
		dispatchEvent(event, data);
	}

	/**
	 * Adds the friend's referral code to base parameters.
	 */
	public static void trackFriendReferralCode(String event, String screenName, String actionName, String friendReferCode) {
		HashMap<String, Object> data = baseParams();
		data.put("Screen_Name", screenName);
		data.put("Action", actionName);
		data.put("friend_refer_code", friendReferCode);
		SagoonApplication.getInstance().getCleverTapApi().pushEvent(event, data);
		dispatchEvent(event, data);
	}

	/**
	 * The category, page, section, search, country and coin-range methods from here down differ
	 * only in which labelled keys they add to the base parameters. None of them includes user
	 * fields.
	 */
	public static void trackPageCategoryAction(String category, String page, String event, String screenName, String actionName) {
		HashMap<String, Object> data = baseParams();
		data.put("Category", category);
		data.put("Page", page);
		data.put("Screen_Name", screenName);
		data.put("Action", actionName);
		SagoonApplication.getInstance().getCleverTapApi().pushEvent(event, data);
		dispatchEvent(event, data);
	}

	public static void trackCategorySearchEvent(String category, String search, String event, String screenName, String actionName) {
		HashMap<String, Object> data = baseParams();
		data.put("Category", category);
		data.put("Search", search);
		data.put("Screen_Name", screenName);
		data.put("Action", actionName);
		SagoonApplication.getInstance().getCleverTapApi().pushEvent(event, data);
		dispatchEvent(event, data);
	}

	public static void trackCategoryEvent(String category, String event, String screenName, String actionName) {
		HashMap<String, Object> data = baseParams();
		data.put("Category", category);
		data.put("Screen_Name", screenName);
		data.put("Action", actionName);
		SagoonApplication.getInstance().getCleverTapApi().pushEvent(event, data);
		dispatchEvent(event, data);
	}

	/**
	 * Coin_Range is stored exactly as the caller formats it.
	 */
	public static void trackCategoryCoinRangeEvent(String category, String coinRange, String event, String screenName, String actionName) {
		HashMap<String, Object> data = baseParams();
		data.put("Category", category);
		data.put("Coin_Range", coinRange);
		data.put("Screen_Name", screenName);
		data.put("Action", actionName);
		SagoonApplication.getInstance().getCleverTapApi().pushEvent(event, data);
		dispatchEvent(event, data);
	}

	/**
	 * Combines the category, country and coin-range keys of the neighbouring methods.
	 */
	public static void trackCategoryCountryCoinRangeEvent(String category, String coinRange, String country, String event, String screenName, String actionName) {
		HashMap<String, Object> data = baseParams();
		data.put("Category", category);
		data.put("Country", country);
		data.put("Coin_Range", coinRange);
		data.put("Screen_Name", screenName);
		data.put("Action", actionName);
		SagoonApplication.getInstance().getCleverTapApi().pushEvent(event, data);
		dispatchEvent(event, data);
	}

	public static void trackCountryCoinRangeEvent(String country, String coinRange, String event, String screenName, String actionName) {
		HashMap<String, Object> data = baseParams();
		data.put("Country", country);
		data.put("Coin_Range", coinRange);
		data.put("Screen_Name", screenName);
		data.put("Action", actionName);
		SagoonApplication.getInstance().getCleverTapApi().pushEvent(event, data);
		dispatchEvent(event, data);
	}

	/**
	 * Section alone, without Page or Search.
	 */
	public static void trackSectionEvent(String section, String event, String screenName, String actionName) {
		HashMap<String, Object> data = baseParams();
		data.put("Section", section);
		data.put("Screen_Name", screenName);
		data.put("Action", actionName);
		SagoonApplication.getInstance().getCleverTapApi().pushEvent(event, data);
		dispatchEvent(event, data);
	}

	public static void trackPageSectionEvent(String page, String section, String event, String screenName, String actionName) {
		HashMap<String, Object> data = baseParams();
		data.put("Page", page);
		data.put("Section", section);
		data.put("Screen_Name", screenName);
		data.put("Action", actionName);
		SagoonApplication.getInstance().getCleverTapApi().pushEvent(event, data);
		dispatchEvent(event, data);
	}

	public static void trackSearchSectionEvent(String search, String section, String event, String screenName, String actionName) {
		HashMap<String, Object> data = baseParams();
		data.put("Search", search);
		data.put("Section", section);
		data.put("Screen_Name", screenName);
		data.put("Action", actionName);
		SagoonApplication.getInstance().getCleverTapApi().pushEvent(event, data);
		dispatchEvent(event, data);
	}

	/**
	 * Banner id and type are stored as Integer values, not strings. The event name is fixed as
	 * Story_View_Banner.
	 */
	public static void trackStoryBannerView(String event, int carouselId, int type, String title, String linkUrl) {
		HashMap<String, Object> data = defaultParams();
		data.put("Action", event);
		data.put("Banner_id", carouselId);
		data.put("Banner_type", type);
		data.put("Banner_title", title);
		data.put("url", linkUrl);
		SagoonApplication.getInstance().getCleverTapApi().pushEvent("Story_View_Banner", data);
		dispatchEvent("Story_View_Banner", data);
	}

	/**
	 * Screen_Name is always Secret Listing Screen here, whatever the caller.
	 */
	public static void trackStoryView(String eventName, String id, String imageUrl) {
		HashMap<String, Object> data = defaultParams();
		data.put("Action", eventName);
		data.put("Secret_id", id);
		data.put("Media_Url", imageUrl);
		data.put("Screen_Name", "Secret Listing Screen");
		SagoonApplication.getInstance().getCleverTapApi().pushEvent("Story_View", data);
		dispatchEvent("Story_View", data);
	}

	/**
	 * The title argument is stored as Screen_Name.
	 */
	public static void trackStoryDelete(String event, String id, String title) {
		HashMap<String, Object> data = defaultParams();
		data.put("Action", event);
		data.put("Secret_id", id);
		data.put("Screen_Name", title);
		SagoonApplication.getInstance().getCleverTapApi().pushEvent("Story_Delete", data);
		dispatchEvent("Story_Delete", data);
	}


	/**
	 * Unlike trackScreenBaseEvent, this starts from the default user parameters, so it also
	 * carries city, country and user ids when a user is stored.
	 */
	public static void trackScreenActionEvent(String event, String source, String actionName) {
		HashMap<String, Object> data = defaultParams();
		data.put("Screen_Name", source);
		data.put("Action", actionName);
		SagoonApplication.getInstance().getCleverTapApi().pushEvent(event, data);
		dispatchEvent(event, data);
	}

	/**
	 * Base parameters only, with no user fields.
	 */
	public static void trackScreenBaseEvent(String event, String screenName, String actionName) {
		HashMap<String, Object> data = baseParams();
		data.put("Screen_Name", screenName);
		data.put("Action", actionName);
		SagoonApplication.getInstance().getCleverTapApi().pushEvent(event, data);
		dispatchEvent(event, data);
	}

	/**
	 * Failure_Type repeats the action name, so the same value is stored under two keys.
	 */
	public static void trackFailureEvent(String event, String screenName, String actionName, String failureMessage) {
		HashMap<String, Object> data = defaultParams();
		data.put("Screen_Name", screenName);
		data.put("Action", actionName);
		data.put("Failure_Type", actionName);
		data.put("Failure_Message", failureMessage);
		SagoonApplication.getInstance().getCleverTapApi().pushEvent(event, data);
		dispatchEvent(event, data);
	}

	/**
	 * The phone number is stored as given, with no formatting.
	 */
	public static void trackPhoneNumberAction(String event, String screenName, String actionName, String phoneNumber) {
		HashMap<String, Object> data = baseParams();
		data.put("Screen_Name", screenName);
		data.put("Action", actionName);
		data.put("Phone_Number", phoneNumber);
		SagoonApplication.getInstance().getCleverTapApi().pushEvent(event, data);
		dispatchEvent(event, data);
	}

	/**
	 * Like trackFailureEvent, but starting from base parameters and adding the phone number.
	 */
	public static void trackPhoneFailureEvent(String event, String screenName, String actionName, String failureMessage, String phoneNumber) {
		HashMap<String, Object> data = baseParams();
		data.put("Screen_Name", screenName);
		data.put("Action", actionName);
		data.put("Failure_Message", failureMessage);
		data.put("Failure_Type", actionName);
		data.put("Phone_Number", phoneNumber);
		SagoonApplication.getInstance().getCleverTapApi().pushEvent(event, data);
		dispatchEvent(event, data);
	}

	/**
	 * All reactions share the fixed Reactions name, with the specific reaction in Action.
	 */
	public static void trackReactions(String eventName, String id) {
		HashMap<String, Object> data = defaultParams();
		data.put("Action", eventName);
		data.put("Secret_id", id);
		data.put("Screen_Name", "Secret Listing Screen");
		SagoonApplication.getInstance().getCleverTapApi().pushEvent("Reactions", data);
		dispatchEvent("Reactions", data);
	}

	/**
	 * The flattened post fields are added after Action. A post field named Action, or one matching
	 * a default key, would therefore replace it.
	 */
	public static void trackStoryCompose(String eventName, UploadPostDataModel uploadPost) {
		HashMap<String, Object> data = defaultParams();
		data.put("Action", eventName);
		putUploadPostFields(data, uploadPost);
		SagoonApplication.getInstance().getCleverTapApi().pushEvent("Story_Compose", data);
		dispatchEvent("Story_Compose", data);
	}

	/**
	 * Shares the Story_Compose name with trackStoryCompose but records only the URL.
	 */
	public static void trackStoryComposeUrl(String event, String urlString) {
		HashMap<String, Object> data = defaultParams();
		data.put("Action", event);
		data.put("url", urlString);
		SagoonApplication.getInstance().getCleverTapApi().pushEvent("Story_Compose", data);
		dispatchEvent("Story_Compose", data);
	}

	// Copies the serialized user's scalar fields, and those of nested objects one level deep, into the map.
	public static void putUserInfoFields(HashMap<String, Object> userParam, UserInfo userInfo) {
		// Round-trips through Gson and org.json so that fields can be walked generically. Gson
		// omits null fields by default, so null properties add no key. Nested fields are copied
		// under their own names with no prefix: two nested objects with a shared field name keep
		// only the one seen last, and a nested field can replace a top-level key. Arrays are
		// skipped.
		try {
			Gson gson = new Gson();
			String userInfoJson = gson.toJson(userInfo);
			JSONObject userObj = new JSONObject(userInfoJson);
			Iterator iterator = userObj.keys();
			while (iterator.hasNext()) {
				String key = (String) iterator.next();
				if (userObj.get(key) instanceof JSONObject || userObj.get(key) instanceof JSONArray) {
					if (userObj.get(key) instanceof JSONObject) {
						JSONObject obj = (JSONObject) userObj.get(key);
						for (Iterator<String> i = obj.keys(); i.hasNext(); ) {
							String k = i.next();
							if (!(obj.get(k) instanceof JSONObject) && !(obj.get(k) instanceof JSONArray)) {
								userParam.put(k, obj.get(k));
							}
						}
					}
				} else {
					userParam.put(key, userObj.get(key));
				}
			}
		} catch (Exception e) {
			// Any failure is reported, not thrown. Keys copied before it stay in the map, so the
			// caller still sends the event.
			ErrorReporter.report(e);
		}
	}

	/**
	 * Applies the same flattening as putUserInfoFields, but returns early on a null post and
	 * leaves the map as given.
	 */
	public static void putUploadPostFields(HashMap<String, Object> data, UploadPostDataModel uploadPost) {
		if (uploadPost == null) {
			return;
		}
		try {
			String postDetails = new Gson().toJson(uploadPost);
			JSONObject postObj = new JSONObject(postDetails);
			Iterator iterator = postObj.keys();
			while (iterator.hasNext()) {
				String key = (String) iterator.next();
				if (postObj.get(key) instanceof JSONObject || postObj.get(key) instanceof JSONArray) {
					if (postObj.get(key) instanceof JSONObject) {
						JSONObject obj = (JSONObject) postObj.get(key);
						for (Iterator<String> i = obj.keys(); i.hasNext(); ) {
							String k = i.next();
							if (!(obj.get(k) instanceof JSONObject) && !(obj.get(k) instanceof JSONArray)) {
								data.put(k, obj.get(k));
							}
						}
					}
				} else {
					data.put(key, postObj.get(key));
				}
			}
		} catch (Exception e) {
			ErrorReporter.report(e);
		}
	}

	/**
	 * The default set: base parameters plus the city, country and user ids of the stored user,
	 * with no profile details.
	 */
	public static HashMap<String, Object> defaultParams() {
		return buildParams(true);
	}

	/**
	 * Every other builder starts here. Platform is always present. APP_VERSION_CODE is added only
	 * when the application context exists and the package lookup succeeds, stored as text such as
	 * "42".
	 */
	public static HashMap<String, Object> baseParams() {
		HashMap<String, Object> userParam = new HashMap<>();
		userParam.put("Platform", "Android");
		Context context = SagoonApplication.getAppContext();
		if (context != null) {
			try {
				PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
				userParam.put("APP_VERSION_CODE", "" + packageInfo.versionCode);
			} catch (PackageManager.NameNotFoundException nameNotFoundException) {
				nameNotFoundException.printStackTrace();
			}
		}
		return userParam;
	}

	/**
	 * Reads the stored user on every call, so each event reflects the latest saved profile.
	 */
	public static HashMap<String, Object> buildParams(boolean defaultParams) {
		UserInfo userInfo = SagoonApplication.getInstance().getPreferenceHelper().getUserInfo();
		return buildUserParams(defaultParams, userInfo);
	}


	// With defaultParams false, the detailed profile fields are added as well.
	public static HashMap<String, Object> buildUserParams(boolean defaultParams, UserInfo userInfo) {
		HashMap<String, Object> userParam = baseParams();

		if (userInfo == null) return userParam;

		// Ids are turned into text by concatenation, whatever their getter type, so a user id of 7
		// is sent as "7".
		userParam.put("city_name", userInfo.getCityName());
		userParam.put("country_name", userInfo.getCountryName());
		userParam.put("city_id", "" + userInfo.getCityId());
		userParam.put("country_id", "" + userInfo.getCountryId());
		userParam.put("user_id", "" + userInfo.getUserId());

		if (!defaultParams) {
			// The detailed set adds twelve more keys, including Identity, a text copy of the user
			// id used by the profile calls.
			userParam.put("ip_address", userInfo.getIpAddress());
			userParam.put("timezone", userInfo.getTimezone());
			userParam.put("latitude", "" + userInfo.getLatitude());
			userParam.put("longitude", "" + userInfo.getLongitude());
			userParam.put("country_code", userInfo.getCountryName());
			userParam.put("Name", userInfo.getFullName());
			userParam.put("default_image", userInfo.getDefaultImage());
			userParam.put("Photo", userInfo.getProfileImage());
			userParam.put("mobile_country_code", userInfo.getCountryCode());
			userParam.put("mobile_country_id", userInfo.getCountryId());
			userParam.put("show_verified_number", userInfo.getShowVerifiedNumber());
			userParam.put("Identity", "" + userInfo.getUserId());
		}
		return userParam;
	}

	/**
	 * A smaller set for verification and response events: base parameters plus the four keys
	 * below, with no user id. A null user yields base parameters only.
	 */
	public static HashMap<String, Object> buildBasicUserParams(UserInfo userInfo) {
		HashMap<String, Object> userParam = baseParams();

		if (userInfo == null) {
			return userParam;
		}

		userParam.put("mobile", userInfo.getCityName());
		userParam.put("country_code", userInfo.getMobileCountryCode());
		userParam.put("country_iso", userInfo.getCountryIso());
		userParam.put("country_id", "" + userInfo.getCountryId());

		return userParam;
	}

	/**
	 * Adds the item's eight display fields and returns the same map so the call can be chained.
	 * The item must be non-null.
	 */
	public static HashMap<String, Object> putItemDetails(HashMap<String, Object> userParam, Item item) {
		userParam.put("Item_name", item.getTitle());
		userParam.put("Item_id", item.getId());
		userParam.put("currency_symbol", item.getCurrencySymbol());
		userParam.put("coin", item.getCoin());
		userParam.put("price", item.getPrice());
		userParam.put("price_label", item.getPriceLabel());
		userParam.put("image", item.getImage());
		userParam.put("background_color", item.getBackgroundColor());
		return userParam;
	}


	/**
	 * Id and coin come from the redeem record, while title, currency, price, label, image and
	 * colour come from the detail. Here Item_id repeats the redeem id already stored as
	 * redeem_items_id. Both arguments must be non-null.
	 */
	public static HashMap<String, Object> putRedeemedItemFullDetails(HashMap<String, Object> userParam, RedeemItem redeemItem, RedeemedItemDetail item) {
		userParam.put("redeem_items_id", redeemItem.getId());
		userParam.put("redeem_unique_id", redeemItem.getRedeemUniqueId());
		userParam.put("redeemed_on", redeemItem.getRedeemedOn());
		userParam.put("valid_upto", redeemItem.getValidUpto());
		userParam.put("Item_name", item.getTitle());
		userParam.put("Item_id", redeemItem.getId());
		userParam.put("currency_symbol", item.getCurrencySymbol());
		userParam.put("coin", redeemItem.getCoin());
		userParam.put("price", item.getPrice());
		userParam.put("price_label", item.getPriceLabel());
		userParam.put("image", item.getImage());
		userParam.put("background_color", item.getBackgroundColor());
		userParam.put("topup", redeemItem.getTopup());
		userParam.put("already_topuped", redeemItem.getAlreadyTopuped());
		userParam.put("topuped_mobile", redeemItem.getTopupedMobile());
		userParam.put("topuped_date", redeemItem.getTopupedDate());
		userParam.put("topuped_label", redeemItem.getTopupedLabel());
		userParam.put("topuped_msg", redeemItem.getTopupedMsg());
		userParam.put("topuped_txnid", redeemItem.getTopupedTxnid());
		userParam.put("topuped_success", redeemItem.getTopupedSuccess());
		return userParam;
	}

	/**
	 * Uses the detail's own id and coin, unlike putRedeemedItemFullDetails.
	 */
	public static HashMap<String, Object> putRedeemedItemDetail(HashMap<String, Object> userParam, RedeemedItemDetail item) {
		userParam.put("Item_name", item.getTitle());
		userParam.put("Item_id", item.getId());
		userParam.put("currency_symbol", item.getCurrencySymbol());
		userParam.put("coin", item.getCoin());
		userParam.put("price", item.getPrice());
		userParam.put("price_label", item.getPriceLabel());
		userParam.put("image", item.getImage());
		userParam.put("background_color", item.getBackgroundColor());
		return userParam;
	}

	/**
	 * Unlike putRedeemedItemFullDetails, Item_id and coin come from the item, not the redeem
	 * record. The topup keys still come from the redeem record, and both objects must be non-null.
	 */
	public static HashMap<String, Object> putRedeemItemDetails(HashMap<String, Object> userParam, Item item, RedeemItem redeemItem) {
		userParam.put("redeem_items_id", redeemItem.getId());
		userParam.put("redeem_unique_id", redeemItem.getRedeemUniqueId());
		userParam.put("redeemed_on", redeemItem.getRedeemedOn());
		userParam.put("valid_upto", redeemItem.getValidUpto());
		userParam.put("Item_name", item.getTitle());
		userParam.put("Item_id", item.getId());
		userParam.put("currency_symbol", item.getCurrencySymbol());
		userParam.put("coin", item.getCoin());
		userParam.put("price", item.getPrice());
		userParam.put("price_label", item.getPriceLabel());
		userParam.put("image", item.getImage());
		userParam.put("background_color", item.getBackgroundColor());
		userParam.put("topup", redeemItem.getTopup());
		userParam.put("already_topuped", redeemItem.getAlreadyTopuped());
		userParam.put("topuped_mobile", redeemItem.getTopupedMobile());
		userParam.put("topuped_date", redeemItem.getTopupedDate());
		userParam.put("topuped_label", redeemItem.getTopupedLabel());
		userParam.put("topuped_msg", redeemItem.getTopupedMsg());
		userParam.put("topuped_txnid", redeemItem.getTopupedTxnid());
		userParam.put("topuped_success", redeemItem.getTopupedSuccess());

		return userParam;
	}

	/**
	 * All debug actions share the fixed Debug name, with the caller's text in Action.
	 */
	public static void trackDebugAction(String event) {
		HashMap<String, Object> data = defaultParams();
		data.put("Action", event);
		SagoonApplication.getInstance().getCleverTapApi().pushEvent("Debug", data);
		dispatchEvent("Debug", data);
	}

	/**
	 * Also uses Debug, adding the screen and the code under refferal_Code.
	 */
	public static void trackDebugReferral(String event, String screenName, String referralCode) {
		HashMap<String, Object> data = defaultParams();
		data.put("Action", event);
		data.put("Screen_Name", screenName);
		data.put("refferal_Code", referralCode);
		SagoonApplication.getInstance().getCleverTapApi().pushEvent("Debug", data);
		dispatchEvent("Debug", data);
	}

	/**
	 * The secret argument is stored as reason, and the screen is fixed.
	 */
	public static void trackReportAbuse(String event, String id, String secret) {
		HashMap<String, Object> data = defaultParams();
		data.put("Action", event);
		data.put("Secret_id", id);
		data.put("reason", secret);
		data.put("Screen_Name", "Secret Listing Screen");
		SagoonApplication.getInstance().getCleverTapApi().pushEvent("Report_Abuse", data);
		dispatchEvent("Report_Abuse", data);
	}

	/**
	 * The topics argument is stored as topic_id as given.
	 */
	public static void trackHideStory(String event, String id, String topics) {
		HashMap<String, Object> data = defaultParams();
		data.put("Action", event);
		data.put("Secret_id", id);
		data.put("topic_id", topics);
		data.put("Screen_Name", "Secret Listing Screen");
		SagoonApplication.getInstance().getCleverTapApi().pushEvent("Hide_Story", data);
		dispatchEvent("Hide_Story", data);
	}

	/**
	 * tag_user stores the list object itself, and user_tagged is true only for a non-null,
	 * non-empty list. For example, a null or empty list gives false, and one tagged user gives
	 * true.
	 */
	public static void trackStoryComment(String event, String id, String comment, String commentId, List<TagUser> tagUser) {
		HashMap<String, Object> data = defaultParams();
		data.put("Action", event);
		data.put("Secret_id", id);
		data.put("Comment_Content", comment);
		data.put("comment_id", commentId);
		data.put("tag_user", tagUser);
		data.put("user_tagged", tagUser != null && !tagUser.isEmpty());
		data.put("Screen_Name", "Comment Screen");
		SagoonApplication.getInstance().getCleverTapApi().pushEvent("Story_Comment", data);
		dispatchEvent("Story_Comment", data);
	}

	/**
	 * Fixed screen name and event name, with only the story id added.
	 */
	public static void trackStoryTraction(String event, String id) {
		HashMap<String, Object> data = defaultParams();
		data.put("Action", event);
		data.put("Secret_id", id);
		data.put("Screen_Name", "Secret Listing Screen");
		SagoonApplication.getInstance().getCleverTapApi().pushEvent("Story_Traction", data);
		dispatchEvent("Story_Traction", data);
	}

	/**
	 * The url argument is stored as shared_on and the title as Screen_Name.
	 */
	public static void trackStoryShare(String event, String id, String url, String title, String type) {
		HashMap<String, Object> data = defaultParams();
		data.put("Action", event);
		data.put("Secret_id", id);
		data.put("shared_on", url);
		data.put("Screen_Name", title);
		data.put("Media_type", type);
		SagoonApplication.getInstance().getCleverTapApi().pushEvent("Story_Share", data);
		dispatchEvent("Story_Share", data);
	}


	/**
	 * Flattened user fields go in before Screen_Name and Action, so those two keys win over any
	 * same-named user field.
	 */
	public static void trackUserScreenAction(String event, String source, String actionName, UserInfo userInfo) {
		HashMap<String, Object> data = baseParams();
		putUserInfoFields(data, userInfo);
		data.put("Screen_Name", source);
		data.put("Action", actionName);
		SagoonApplication.getInstance().getCleverTapApi().pushEvent(event, data);
		dispatchEvent(event, data);
	}

	/**
	 * Ids are put with their getters' own types, not turned into text as buildUserParams does.
	 * userInfo must be non-null.
	 */
	public static void trackTopicUserAction(String event, String screenName, String eventName, String topic, UserInfo userInfo) {
		HashMap<String, Object> data = baseParams();
		data.put("Screen_Name", screenName);
		data.put("Action", eventName);
		data.put("country_name", userInfo.getCountryName());
		data.put("city_name", userInfo.getCityName());
		data.put("city_id", userInfo.getCityId());
		data.put("country_id", userInfo.getCountryId());
		data.put("user_id", userInfo.getUserId());
		data.put("topic_name", topic);
		SagoonApplication.getInstance().getCleverTapApi().pushEvent(event, data);
		dispatchEvent(event, data);
	}

	/**
	 * Same user keys as trackTopicUserAction without topic_name. userInfo must be non-null.
	 */
	public static void trackUserLocationAction(String event, String screenName, String eventName, UserInfo userInfo) {
		HashMap<String, Object> data = baseParams();
		data.put("Screen_Name", screenName);
		data.put("Action", eventName);
		data.put("user_id", userInfo.getUserId());
		data.put("country_id", userInfo.getCountryId());
		data.put("country_name", userInfo.getCountryName());
		data.put("city_id", userInfo.getCityId());
		data.put("city_name", userInfo.getCityName());
		SagoonApplication.getInstance().getCleverTapApi().pushEvent(event, data);
		dispatchEvent(event, data);
	}

	/**
	 * The two counts are stored as Integer values alongside the raw-typed user keys.
	 */
	public static void trackContactSyncEvent(String event, String screenName, String actionName, UserInfo userInfo, int validContactsCount, int processedContactsCount) {
		HashMap<String, Object> data = baseParams();
		data.put("Screen_Name", screenName);
		data.put("valid_contacts_count", validContactsCount);
		data.put("processed_contacts_count", processedContactsCount);
		data.put("Action", actionName);
		data.put("user_id", userInfo.getUserId());
		data.put("country_id", userInfo.getCountryId());
		data.put("country_name", userInfo.getCountryName());
		data.put("city_id", userInfo.getCityId());
		data.put("city_name", userInfo.getCityName());
		SagoonApplication.getInstance().getCleverTapApi().pushEvent(event, data);
		dispatchEvent(event, data);
	}

	/**
	 * The three Globe_Icon methods share one event name and differ only in whether they add a
	 * screen, a country name or both.
	 */
	public static void trackGlobeIconAction(String event, String name) {
		HashMap<String, Object> data = defaultParams();
		data.put("Action", event);
		data.put("select_country_name", name);
		SagoonApplication.getInstance().getCleverTapApi().pushEvent("Globe_Icon", data);
		dispatchEvent("Globe_Icon", data);
	}

	public static void trackGlobeCountryAction(String event, String name, String countryName) {
		HashMap<String, Object> data = defaultParams();
		data.put("Action", event);
		data.put("Screen_Name", name);
		data.put("select_country_name", countryName);
		SagoonApplication.getInstance().getCleverTapApi().pushEvent("Globe_Icon", data);
		dispatchEvent("Globe_Icon", data);
	}

	public static void trackGlobeScreenAction(String event, String screenName) {
		HashMap<String, Object> data = defaultParams();
		data.put("Action", event);
		data.put("Screen_Name", screenName);
		SagoonApplication.getInstance().getCleverTapApi().pushEvent("Globe_Icon", data);
		dispatchEvent("Globe_Icon", data);
	}

	/**
	 * topic_id is stored as text here, while trackPopularTopic stores it as an int.
	 */
	public static void trackTopicSelection(String event, String topicName, String topicId) {
		HashMap<String, Object> data = defaultParams();
		data.put("Action", event);
		data.put("topic_id", topicId);
		data.put("topic_name", topicName);
		SagoonApplication.getInstance().getCleverTapApi().pushEvent("Topic", data);
		dispatchEvent("Topic", data);
	}

	/**
	 * No Action key is set, so the event name alone identifies it.
	 */
	public static void trackTopicsNameEvent(String event, String screenName, String topicsName) {
		HashMap<String, Object> data = defaultParams();
		data.put("Screen_Name", screenName);
		data.put("Topics_Name", topicsName);
		SagoonApplication.getInstance().getCleverTapApi().pushEvent(event, data);
		dispatchEvent(event, data);
	}

	public static void trackSmartCardCoinUpdate(UserInfo userInfo, String balance, Boolean isActivated) {
		// Sends the balance as a profile update. balance must parse as an integer ("80" becomes
		// 80). The flattened user fields added last replace same-named keys set here.
		HashMap<String, Object> smartCardData = buildParams(false);
		smartCardData.put("Phone", "+" + userInfo.getMobileCountryCode() + userInfo.getMobile());
		smartCardData.put("Source", "Mobile");
		smartCardData.put("coin_balance", Integer.parseInt(balance));
		smartCardData.put("smart_card_activated", isActivated);
		putUserInfoFields(smartCardData, userInfo);
		// This uses the onUserLogin profile call only, with no second-channel dispatch.
		SagoonApplication.getInstance().getCleverTapApi().onUserLogin(smartCardData);
	}

	/**
	 * balance must parse as an integer. isActivated is a Boolean object and may be stored as null.
	 */
	public static void trackSmartCardEvent(String event, String screenName, String actionName, String balance, Boolean isActivated) {
		HashMap<String, Object> data = defaultParams();
		data.put("Screen_Name", screenName);
		data.put("Action", actionName);
		data.put("coin_balance", Integer.parseInt(balance));
		data.put("smart_card_activated", isActivated);
		SagoonApplication.getInstance().getCleverTapApi().pushEvent(event, data);
		dispatchEvent(event, data);
	}

	/**
	 * Same payload as trackSmartCardEvent, but under the fixed Social_Smart_Card name with the
	 * event in Action.
	 */
	public static void trackSocialSmartCard(String event, String screenName, String balance, Boolean isActivated) {
		HashMap<String, Object> data = defaultParams();
		data.put("Action", event);
		data.put("Screen_Name", screenName);
		data.put("coin_balance", Integer.parseInt(balance));
		data.put("smart_card_activated", isActivated);
		SagoonApplication.getInstance().getCleverTapApi().pushEvent("Social_Smart_Card", data);
		dispatchEvent("Social_Smart_Card", data);
	}

	/**
	 * Base parameters plus Action only.
	 */
	public static void trackUserActionSimple(String eventName, String actionName) {
		HashMap<String, Object> data = baseParams();
		data.put("Action", actionName);
		SagoonApplication.getInstance().getCleverTapApi().pushEvent(eventName, data);
		dispatchEvent(eventName, data);
	}

	/**
	 * Both channels use this fixed name, which contains a space.
	 */
	public static void trackEditProfile(String event) {
		HashMap<String, Object> data = defaultParams();
		data.put("Action", event);
		SagoonApplication.getInstance().getCleverTapApi().pushEvent("Edit Profile", data);
		dispatchEvent("Edit Profile", data);
	}

	/**
	 * Fixed event name with the caller's text in Action.
	 */
	public static void trackEnjoyingSagoon(String event) {
		HashMap<String, Object> data = defaultParams();
		data.put("Action", event);
		SagoonApplication.getInstance().getCleverTapApi().pushEvent("Enjoying_Sagoon_Lite", data);
		dispatchEvent("Enjoying_Sagoon_Lite", data);
	}

	/**
	 * Fixed event name, which contains spaces, plus the screen.
	 */
	public static void trackReferCodeCopied(String event, String screenName) {
		HashMap<String, Object> data = defaultParams();
		data.put("Action", event);
		data.put("Screen_Name", screenName);
		SagoonApplication.getInstance().getCleverTapApi().pushEvent("Refer Code Copied", data);
		dispatchEvent("Refer Code Copied", data);
	}

	/**
	 * topic_id is stored as an Integer here.
	 */
	public static void trackPopularTopic(String eventName, String topicName, int topicId) {
		HashMap<String, Object> data = defaultParams();
		data.put("Action", eventName);
		data.put("Topics_Name", topicName);
		data.put("topic_id", topicId);
		SagoonApplication.getInstance().getCleverTapApi().pushEvent("Popular_Topic", data);
		dispatchEvent("Popular_Topic", data);
	}

	/**
	 * Same keys as trackPopularTopic under the Trending_Topic name.
	 */
	public static void trackTrendingTopicAction(String event, String topicName, int topicId) {
		HashMap<String, Object> data = defaultParams();
		data.put("Action", event);
		data.put("Topics_Name", topicName);
		data.put("topic_id", topicId);
		SagoonApplication.getInstance().getCleverTapApi().pushEvent("Trending_Topic", data);
		dispatchEvent("Trending_Topic", data);
	}

	/**
	 * The rank is turned into text, so 3 is sent as "3", while profile_id stays as given.
	 */
	public static void trackAchievement(String event, String profileId, int userRank, String userRankLabel) {
		HashMap<String, Object> data = defaultParams();
		data.put("Action", event);
		data.put("profile_id", profileId);
		data.put("user_rank", "" + userRank);
		data.put("user_rank_label", userRankLabel);
		SagoonApplication.getInstance().getCleverTapApi().pushEvent("Achievement", data);
		dispatchEvent("Achievement", data);
	}

	/**
	 * Here event is the channel name and eventName the Action value; the basic user set is used.
	 */
	public static void trackStoryIdAction(String event, String eventName, String storyId) {
		HashMap<String, Object> data = buildBasicUserParams(SagoonApplication.getInstance().getPreferenceHelper().getUserInfo());
		data.put("Action", eventName);
		data.put("story_id", storyId);
		SagoonApplication.getInstance().getCleverTapApi().pushEvent(event, data);
		dispatchEvent(event, data);
	}

	/**
	 * The scratched coin amount is stored as the caller's string.
	 */
	public static void trackStoryCoinEarnedAction(String event, String eventName, String storyId, String coinEarned) {
		HashMap<String, Object> data = buildBasicUserParams(SagoonApplication.getInstance().getPreferenceHelper().getUserInfo());
		data.put("Action", eventName);
		data.put("story_id", storyId);
		data.put("scratched_coin", coinEarned);
		SagoonApplication.getInstance().getCleverTapApi().pushEvent(event, data);
		dispatchEvent(event, data);
	}

	/**
	 * Shares the Invite name with trackInviteEvent and adds the referral code, coin and source.
	 */
	public static void trackInviteReferral(String event, String name, String refCode, String refCoin, String source) {
		HashMap<String, Object> data = defaultParams();
		data.put("Action", event);
		data.put("Screen_Name", name);
		data.put("referral_code", refCode);
		data.put("refer_coin", refCoin);
		data.put("Source", source);
		SagoonApplication.getInstance().getCleverTapApi().pushEvent("Invite", data);
		dispatchEvent("Invite", data);
	}

	/**
	 * CleverTap receives the shared TrendingVideos name, while Firebase gets the event appended:
	 * event Share is dispatched as TrendingVideos_Share. The per-event name stays in Action for
	 * CleverTap, and every trending-video method below follows this naming.
	 */
	public static void trackTrendingVideoShare(String event, String id, String shareOn, String screenName, String type, String mediaId, String entry, int playPercentage) {
		HashMap<String, Object> data = defaultParams();
		data.put("Action", event);

		data.put("Secret_id", id);
		data.put("shared_on", shareOn);
		data.put("Screen_Name", screenName);
		data.put("Media_type", type);
		data.put("Media_id", mediaId);
		data.put("Play_Percentage", playPercentage);
		data.put("Entry", entry);

		SagoonApplication.getInstance().getCleverTapApi().pushEvent("TrendingVideos", data);
		dispatchEvent("TrendingVideos_" + event, data);
	}

	/**
	 * Fixed screen name, with the play percentage stored as an Integer.
	 */
	public static void trackTrendingVideoScreenEvent(String event, String id, String mediaId, String entry, int playPercentage) {
		HashMap<String, Object> data = defaultParams();
		data.put("Action", event);
		data.put("Secret_id", id);
		data.put("Screen_Name", "Trending videos Screen");
		data.put("Media_id", mediaId);
		data.put("Play_Percentage", playPercentage);
		data.put("Entry", entry);
		SagoonApplication.getInstance().getCleverTapApi().pushEvent("TrendingVideos", data);
		dispatchEvent("TrendingVideos_" + event, data);
	}

	/**
	 * Adds reason to the screen play fields.
	 */
	public static void trackTrendingVideoReasonScreen(String event, String id, String reason, String mediaId, String entry, int playPercentage) {
		HashMap<String, Object> data = defaultParams();
		data.put("Action", event);
		data.put("Secret_id", id);
		data.put("reason", reason);
		data.put("Screen_Name", "Trending videos Screen");
		data.put("Media_id", mediaId);
		data.put("Play_Percentage", playPercentage);
		data.put("Entry", entry);
		SagoonApplication.getInstance().getCleverTapApi().pushEvent("TrendingVideos", data);
		dispatchEvent("TrendingVideos_" + event, data);
	}

	/**
	 * profile_id is stored as an Integer here.
	 */
	public static void trackTrendingVideoProfile(String event, String id, String mediaId, int playPercentage, int profileId, String entry) {
		HashMap<String, Object> data = defaultParams();
		data.put("Action", event);
		data.put("Secret_id", id);
		data.put("Media_id", mediaId);
		data.put("Play_Percentage", playPercentage);
		data.put("profile_id", profileId);
		data.put("Entry", entry);
		SagoonApplication.getInstance().getCleverTapApi().pushEvent("TrendingVideos", data);
		dispatchEvent("TrendingVideos_" + event, data);
	}

	/**
	 * Play fields with no screen name.
	 */
	public static void trackTrendingVideoPlayEntry(String event, String id, String mediaId, int playPercentage, String entry) {
		HashMap<String, Object> data = defaultParams();
		data.put("Action", event);
		data.put("Secret_id", id);
		data.put("Media_id", mediaId);
		data.put("Play_Percentage", playPercentage);
		data.put("Entry", entry);
		SagoonApplication.getInstance().getCleverTapApi().pushEvent("TrendingVideos", data);
		dispatchEvent("TrendingVideos_" + event, data);
	}

	/**
	 * Adds the player's previous state as given.
	 */
	public static void trackTrendingVideoStateEntry(String event, String id, String mediaId, int playPercentage, String previousState, String entry) {
		HashMap<String, Object> data = defaultParams();
		data.put("Action", event);
		data.put("Secret_id", id);
		data.put("Media_id", mediaId);
		data.put("Play_Percentage", playPercentage);
		data.put("Previous_State", previousState);
		data.put("Entry", entry);
		SagoonApplication.getInstance().getCleverTapApi().pushEvent("TrendingVideos", data);
		dispatchEvent("TrendingVideos_" + event, data);
	}

	/**
	 * Adds reason to the entry play fields.
	 */
	public static void trackTrendingVideoReasonEntry(String event, String id, String mediaId, int playPercentage, String reason, String entry) {
		HashMap<String, Object> data = defaultParams();
		data.put("Action", event);
		data.put("Secret_id", id);
		data.put("Media_id", mediaId);
		data.put("Play_Percentage", playPercentage);
		data.put("reason", reason);
		data.put("Entry", entry);
		SagoonApplication.getInstance().getCleverTapApi().pushEvent("TrendingVideos", data);
		dispatchEvent("TrendingVideos_" + event, data);
	}

	/**
	 * topic_id is stored as an Integer, while trackTrendingVideoTopicPlay stores it as text.
	 */
	public static void trackTrendingVideoTopic(String event, String id, String mediaId, int playPercentage, int topicId, String entry) {
		HashMap<String, Object> data = defaultParams();
		data.put("Action", event);
		data.put("Secret_id", id);
		data.put("Media_id", mediaId);
		data.put("Play_Percentage", playPercentage);
		data.put("topic_id", topicId);
		data.put("Entry", entry);
		SagoonApplication.getInstance().getCleverTapApi().pushEvent("TrendingVideos", data);
		dispatchEvent("TrendingVideos_" + event, data);
	}


	/**
	 * The media argument is stored as Media_id and percent as Play_Percentage.
	 */
	public static void trackTrendingVideoTopicPlay(String event, String id, String topicId, String media, String entry, int percent) {
		HashMap<String, Object> data = defaultParams();
		data.put("Action", event);
		data.put("Secret_id", id);
		data.put("topic_id", topicId);
		data.put("Screen_Name", "Trending videos Screen");
		data.put("Media_id", media);
		data.put("Play_Percentage", percent);
		data.put("Entry", entry);
		SagoonApplication.getInstance().getCleverTapApi().pushEvent("TrendingVideos", data);
		dispatchEvent("TrendingVideos_" + event, data);
	}

	/**
	 * The index is stored as Index_Position.
	 */
	public static void trackTrendingVideoMediaPosition(String event, String id, String mediaId, String url, int index) {
		HashMap<String, Object> data = defaultParams();
		data.put("Action", event);
		data.put("Secret_id", id);
		data.put("Media_id", mediaId);
		data.put("Media_Url", url);
		data.put("Index_Position", index);
		SagoonApplication.getInstance().getCleverTapApi().pushEvent("TrendingVideos", data);
		dispatchEvent("TrendingVideos_" + event, data);
	}

	/**
	 * Only the location text is added.
	 */
	public static void trackTrendingVideoLocation(String event, String location) {
		HashMap<String, Object> data = defaultParams();
		data.put("Action", event);
		data.put("location", location);
		SagoonApplication.getInstance().getCleverTapApi().pushEvent("TrendingVideos", data);
		dispatchEvent("TrendingVideos_" + event, data);
	}

	/**
	 * Builds the same map as trackTrendingVideoScreenPlay.
	 */
	public static void trackTrendingVideoSecretPlay(String event, String id, String mediaId, String entry, int playPercentage) {
		HashMap<String, Object> data = defaultParams();
		data.put("Action", event);
		data.put("Secret_id", id);
		data.put("Screen_Name", "Trending videos Screen");
		data.put("Media_id", mediaId);
		data.put("Play_Percentage", playPercentage);
		data.put("Entry", entry);
		SagoonApplication.getInstance().getCleverTapApi().pushEvent("TrendingVideos", data);
		dispatchEvent("TrendingVideos_" + event, data);
	}

	public static void trackTrendingVideoScreenPlay(String event, String id, String mediaId, String entry, int playPercentage) {
		HashMap<String, Object> data = defaultParams();
		data.put("Action", event);
		data.put("Secret_id", id);
		data.put("Screen_Name", "Trending videos Screen");
		data.put("Media_id", mediaId);
		data.put("Play_Percentage", playPercentage);
		data.put("Entry", entry);
		SagoonApplication.getInstance().getCleverTapApi().pushEvent("TrendingVideos", data);
		dispatchEvent("TrendingVideos_" + event, data);
	}

	/**
	 * The four totals are stored as Integer values as the caller computed them, with no checks
	 * between them.
	 */
	public static void trackVideoPlaySummary(String event, int totalVideo, int totalCompleteVideo, int totalPartialVideo, int totalVideoPlay, String entry, String type) {
		HashMap<String, Object> data = defaultParams();
		data.put("Action", event);
		data.put("Type", type);
		data.put("Total_video_played", totalVideo);
		data.put("Total_complete_video_played", totalCompleteVideo);
		data.put("Total_partial_video_played", totalPartialVideo);
		data.put("Total_video_play_percentage", totalVideoPlay);
		data.put("Entry", entry);
		SagoonApplication.getInstance().getCleverTapApi().pushEvent("TrendingVideos", data);
		dispatchEvent("TrendingVideos_" + event, data);
	}


	/**
	 * News events follow the same split as the trending videos: CleverTap gets NewsHeadline, while
	 * Firebase gets NewsHeadline_ plus the event, so event Share becomes NewsHeadline_Share.
	 * filteredHeadlinesCount is stored as an Integer.
	 */
	public static void trackNewsSharePlay(String event, String id, String shareOn, String screenName, String mediaType, int playPercentage, int index, int headlineCount) {
		HashMap<String, Object> data = defaultParams();
		data.put("Action", event);
		data.put("Secret_id", id);
		data.put("shared_on", shareOn);
		data.put("Screen_Name", screenName);
		data.put("Media_type", mediaType);
		data.put("Play_Percentage", playPercentage);
		data.put("Index", index);
		data.put("filteredHeadlinesCount", headlineCount);
		SagoonApplication.getInstance().getCleverTapApi().pushEvent("NewsHeadline", data);
		dispatchEvent("NewsHeadline_" + event, data);
	}

	/**
	 * Index and count only, with no play percentage.
	 */
	public static void trackNewsIndexAction(String event, String screenName, String id, int index, int headlineCount) {

		HashMap<String, Object> data = defaultParams();
		data.put("Action", event);
		data.put("Screen_Name", screenName);
		data.put("Secret_id", id);
		data.put("Index", index);
		data.put("filteredHeadlinesCount", headlineCount);
		SagoonApplication.getInstance().getCleverTapApi().pushEvent("NewsHeadline", data);
		dispatchEvent("NewsHeadline_" + event, data);
	}

	/**
	 * topic_id and profile_id are stored as Integer values, with a fixed screen name.
	 */
	public static void trackNewsProfilePlay(String event, String id, int topicId, int profileId, int playPercentage, int index, int headlineCount) {
		HashMap<String, Object> data = defaultParams();
		data.put("Action", event);
		data.put("Secret_id", id);
		data.put("topic_id", topicId);
		data.put("profile_id", profileId);
		data.put("Screen_Name", "News Headlines Screen");
		data.put("Play_Percentage", playPercentage);
		data.put("Index", index);
		data.put("filteredHeadlinesCount", headlineCount);
		SagoonApplication.getInstance().getCleverTapApi().pushEvent("NewsHeadline", data);
		dispatchEvent("NewsHeadline_" + event, data);
	}

	/**
	 * Takes the screen name from the caller instead of fixing it.
	 */
	public static void trackNewsSecretPlayAction(String event, String screenName, String id, int playPercentage, int index, int headlineCount) {
		HashMap<String, Object> data = defaultParams();
		data.put("Action", event);
		data.put("Screen_Name", screenName);
		data.put("Secret_id", id);
		data.put("Play_Percentage", playPercentage);
		data.put("Index", index);
		data.put("filteredHeadlinesCount", headlineCount);
		SagoonApplication.getInstance().getCleverTapApi().pushEvent("NewsHeadline", data);
		dispatchEvent("NewsHeadline_" + event, data);
	}

	/**
	 * The entry argument is stored as reason.
	 */
	public static void trackNewsReasonAction(String event, String id, String entry, int playPercentage, int index, int headlineCount) {
		HashMap<String, Object> data = defaultParams();
		data.put("Action", event);
		data.put("Secret_id", id);
		data.put("reason", entry);
		data.put("Screen_Name", "News Headlines Screen");
		data.put("Play_Percentage", playPercentage);
		data.put("Index", index);
		data.put("filteredHeadlinesCount", headlineCount);
		SagoonApplication.getInstance().getCleverTapApi().pushEvent("NewsHeadline", data);
		dispatchEvent("NewsHeadline_" + event, data);
	}

	/**
	 * Builds the same map as trackNewsSecretProgressAction.
	 */
	public static void trackNewsSecretIndexAction(String event, String id, int playPercentage, int index, int headlineCount) {

		HashMap<String, Object> data = defaultParams();
		data.put("Action", event);
		data.put("Secret_id", id);
		data.put("Screen_Name", "News Headlines Screen");
		data.put("Play_Percentage", playPercentage);
		data.put("Index", index);
		data.put("filteredHeadlinesCount", headlineCount);
		SagoonApplication.getInstance().getCleverTapApi().pushEvent("NewsHeadline", data);
		dispatchEvent("NewsHeadline_" + event, data);
	}

	/**
	 * The actionName argument is stored as languageSelected, and Action holds the event.
	 */
	public static void trackNewsLanguageAction(String event, String screen, String actionName) {
		HashMap<String, Object> data = defaultParams();
		data.put("Action", event);
		data.put("Screen_Name", screen);
		data.put("languageSelected", actionName);
		SagoonApplication.getInstance().getCleverTapApi().pushEvent("NewsHeadline", data);
		dispatchEvent("NewsHeadline_" + event, data);
	}

	/**
	 * Records the chosen language with the resulting headline count.
	 */
	public static void trackNewsFilteredAction(String event, String screen, int headlineCount, String lang) {
		HashMap<String, Object> data = defaultParams();
		data.put("Action", event);
		data.put("Screen_Name", screen);
		data.put("languageSelected", lang);
		data.put("filteredHeadlinesCount", headlineCount);
		SagoonApplication.getInstance().getCleverTapApi().pushEvent("NewsHeadline", data);
		dispatchEvent("NewsHeadline_" + event, data);
	}

	/**
	 * The position argument is stored as Index.
	 */
	public static void trackNewsPlayAction(String event, String screen, String id, int playPercentage, int position, int headlineCount) {
		HashMap<String, Object> data = defaultParams();
		data.put("Action", event);
		data.put("Screen_Name", screen);
		data.put("Secret_id", id);
		data.put("Play_Percentage", playPercentage);
		data.put("Index", position);
		data.put("filteredHeadlinesCount", headlineCount);
		SagoonApplication.getInstance().getCleverTapApi().pushEvent("NewsHeadline", data);
		dispatchEvent("NewsHeadline_" + event, data);
	}

	/**
	 * topic_id is stored as text here, and as an Integer in trackNewsProfilePlay.
	 */
	public static void trackNewsTopic(String event, String id, String topicId, int playPercentage, int index, int headlineCount) {
		HashMap<String, Object> data = defaultParams();
		data.put("Action", event);
		data.put("Secret_id", id);
		data.put("topic_id", topicId);
		data.put("Screen_Name", "News Headlines Screen");
		data.put("Play_Percentage", playPercentage);
		data.put("Index", index);
		data.put("filteredHeadlinesCount", headlineCount);
		SagoonApplication.getInstance().getCleverTapApi().pushEvent("NewsHeadline", data);
		dispatchEvent("NewsHeadline_" + event, data);
	}

	/**
	 * Fixed screen name with progress fields.
	 */
	public static void trackNewsSecretProgressAction(String event, String id, int playPercentage, int index, int headlineCount) {
		HashMap<String, Object> data = defaultParams();
		data.put("Action", event);
		data.put("Secret_id", id);
		data.put("Screen_Name", "News Headlines Screen");
		data.put("Play_Percentage", playPercentage);
		data.put("Index", index);
		data.put("filteredHeadlinesCount", headlineCount);
		SagoonApplication.getInstance().getCleverTapApi().pushEvent("NewsHeadline", data);
		dispatchEvent("NewsHeadline_" + event, data);
	}

	/**
	 * Caller-supplied screen, with topic_id as an Integer.
	 */
	public static void trackNewsTopicAction(String event, String screenName, String id, int topicId, int playPercentage, int index, int headlineCount) {
		HashMap<String, Object> data = defaultParams();
		data.put("Action", event);
		data.put("Screen_Name", screenName);
		data.put("Secret_id", id);
		data.put("topic_id", topicId);
		data.put("Play_Percentage", playPercentage);
		data.put("Index", index);
		data.put("filteredHeadlinesCount", headlineCount);
		SagoonApplication.getInstance().getCleverTapApi().pushEvent("NewsHeadline", data);
		dispatchEvent("NewsHeadline_" + event, data);
	}


	/**
	 * Base parameters plus login type and phone, with no user fields.
	 */
	public static void trackLoginTypeAction(String event, String screenName, String action, String loginType, String phoneNumber) {
		HashMap<String, Object> data = baseParams();
		data.put("Screen_Name", screenName);
		data.put("Action", action);
		data.put("Login_Type", loginType);
		data.put("Phone_Number", phoneNumber);
		SagoonApplication.getInstance().getCleverTapApi().pushEvent(event, data);
		dispatchEvent(event, data);
	}

	/**
	 * Forwards the location to CleverTap only; nothing is dispatched to Firebase.
	 */
	public static void sendLocation(Location location) {
		SagoonApplication.getInstance().getCleverTapApi().setLocation(location);
	}

	/**
	 * The profile picture value is stored as given, with the usual response fields when baseVO is
	 * non-null.
	 */
	public static void trackProfilePictureEvent(String event, String actionName, String profilePicture, String source, BaseVO baseVO) {
		HashMap<String, Object> data = buildBasicUserParams(SagoonApplication.getInstance().getPreferenceHelper().getUserInfo());
		data.put("Action", actionName);
		data.put("profile_picture", profilePicture);
		data.put("Source", source);
		if (baseVO != null) {
			data.put("message", baseVO.getMessage());
			data.put("status", "" + baseVO.getStatus());
			data.put("error", baseVO.getErrors());
		}
		SagoonApplication.getInstance().getCleverTapApi().pushEvent(event, data);
		dispatchEvent(event, data);
	}

	/**
	 * Places the whole map in the bundle as one Serializable entry under the key HashMap, not one
	 * bundle entry per map key, then logs it under the given name. Most track methods call this
	 * right after their CleverTap push with the same map.
	 */
	public static void dispatchEvent(String event, HashMap<String,Object> data){
		Bundle bundle = new Bundle();
		bundle.putSerializable("HashMap", data);
		SagoonApplication.getInstance().getFirebaseAnalytics().logEvent(event, bundle);
	}
}
