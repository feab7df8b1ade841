/*
 * Reads the device phone book through the contacts provider and turns it into a
 * PhoneBookRequestModel for upload. collectPhoneBook does a full read and saves the time in
 * "contact_sync_timestamp". getUpdatedContacts then uses that time as its lower bound and falls
 * back to getDeletedContactIds, which keeps its own "contact_delete_sync_timestamp". Changed rows
 * are matched against cached MyContact records from ContactDao. normalizePhoneNumber splits each
 * number into country code and national number with libphonenumber. The remaining methods read and
 * write per-user counters and flags, and startSyncService launches SyncIntentService.
 */
package app.contacts.sync3;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Build;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.util.Log;

import com.obvotor.common.ui.activities.SagoonApplication;
import com.obvotor.model.contacts.PhoneBookModel;
import com.obvotor.model.contacts.PhoneBookRequestModel;
import com.obvotor.model.contacts.cache.ContactDao;
import com.obvotor.model.contacts.cache.MyContact;
import com.obvotor.model.vo.UserInfo;
import com.obvotor.phonebook.services.SyncIntentService;

import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber.PhoneNumber;
import app.logging.ErrorReporter;
import app.navigation.AppHelper;
import app.session.PreferenceStore;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Reads the device phone book for the contact sync, and keeps the per-user sync state in
 * preferences, each key prefixed with the current user id so two accounts never share counters or
 * flags.
 */
public class ContactSync {

    /**
     * Holds the raw number last passed to normalizePhoneNumber, taken before that method
     * overwrites phone_no with the national part; being static, it reflects whichever call ran
     * last.
     */
    public static String lastPhoneNumber;

    /**
     * Does one pass over all phone data rows, keeping only rows whose number normalizes. Each kept
     * row gets a first/last name split and at most one email. Ends by saving the timestamp that
     * getUpdatedContacts reads.
     */
    public static PhoneBookRequestModel collectPhoneBook(Context context) {

        PhoneBookRequestModel phoneBookModel = new PhoneBookRequestModel();

        List<PhoneBookModel> list = new ArrayList<>();
        UserInfo user = SagoonApplication.getInstance().getPreferenceHelper().getUserInfo();

        // With no stored user the request goes out without user id, country code and mobile, but
        // contacts are still collected.
        if (user != null) {
            phoneBookModel.setUserID("" + user.getUserId());
            phoneBookModel.setCountryCode(user.getMobileCountryCode());
            phoneBookModel.setMobile(user.getMobile());

        }

        ContentResolver cr = context.getContentResolver();
        // The Phone table has one row per number, so a contact with two numbers yields two entries
        // that share device_contact_id but have different _id values.
        Cursor phones = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, null, null, null);
        // A false moveToFirst means an empty cursor, which the else branch still closes.
        if (phones != null && phones.moveToFirst()) {
            final int ID_INDEX = phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone._ID);
            final int NAME_INDEX = phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
            final int PHONE_INDEX = phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
            final int CONTACT_ID_INDEX = phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.CONTACT_ID);
            try {
                do {
                    // An exception here, such as a non-numeric HAS_PHONE_NUMBER, escapes to the
                    // outer catch, which reports it and leaves the loop, so the list keeps only
                    // the rows read before it.
                    if (Integer.parseInt(phones.getString(phones.getColumnIndexOrThrow(
                            ContactsContract.CommonDataKinds.Phone.HAS_PHONE_NUMBER))) == 1) {//1 means there is a phone number.
                        PhoneBookModel phoneBook = new PhoneBookModel();
                        // Failures inside one row, for example a null display name reaching split,
                        // are caught here and skip just that row.
                        try {
                            final String phoneNumber = phones.getString(PHONE_INDEX);
                            String email = "";
                            phoneBook.setPhone_no(phoneNumber);
                            // raw_input keeps the number as stored on the device, because
                            // normalizePhoneNumber replaces phone_no with the national number.
                            phoneBook.setRaw_input(phoneNumber);
                            // Rows whose number fails both parse attempts are never added to the
                            // list.
                            if (normalizePhoneNumber(phoneBook)) {
                                phoneBook.setDevice_contact_id(phones.getString(CONTACT_ID_INDEX));

                                final int id = phones.getInt(ID_INDEX);
                                phoneBook.set_id(id);
                                final String name = phones.getString(NAME_INDEX);

                                // Everything before the last space-separated word becomes the
                                // first name: "Mary Ann Lee" gives first "Mary Ann" and last
                                // "Lee". A single word sets only the first name.
                                String seperateName = name;
                                String[] str_array = seperateName.split(" ");
                                int len = str_array.length;
                                if (len > 1) {
                                    seperateName = "";
                                    for (int i = 0; i < len - 1; i++) {
                                        seperateName += str_array[i] + " ";
                                    }
                                    seperateName = seperateName.trim();
                                    phoneBook.setFirst_name(seperateName);
                                    phoneBook.setLast_name(str_array[len - 1]);
                                } else {
                                    phoneBook.setFirst_name(name);
                                }
                                // Looks up emails with the CONTACT_ID read above.
                                Cursor emails = cr.query(ContactsContract.CommonDataKinds.Email.CONTENT_URI,
                                        null, ContactsContract.CommonDataKinds.Email.CONTACT_ID + " = ?", new String[]{phones.getString(CONTACT_ID_INDEX)}, null);

                                // Only the first email row of the contact is used; contacts
                                // without one keep email unset.
                                if (emails != null) {
                                    if (emails.moveToFirst()) {
                                        email = emails.getString(emails.getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA));
                                        phoneBook.setEmail(email);
                                    }
                                    // One email query runs per phone row, so each email cursor is
                                    // closed inside the loop.
                                    emails.close();
                                }
                                list.add(phoneBook);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                } while (phones.moveToNext());
            } catch (Exception e) {
                ErrorReporter.report(e);
            } finally {
                // Closes the cursor even when the loop was cut short by an exception.
                phones.close();
            }
        } else if (phones != null) {
            phones.close();
        }
        phoneBookModel.setContact_list(list);
        // The time is written even when the query returned nothing, so the next getUpdatedContacts
        // considers only changes after this moment, in milliseconds.
        SagoonApplication.getInstance().getPreferenceHelper().putString("contact_sync_timestamp", "" + System.currentTimeMillis());
        return phoneBookModel;
    }

    /**
     * Returns a map keyed by deleted CONTACT_ID, each with an empty set, so getUpdatedContacts
     * passes empty row-id arrays to the DAO for them. With no saved time, "0" selects every
     * recorded deletion; a new time is saved afterwards.
     */
    public static HashMap<String, Set> getDeletedContactIds(Context context) {
        HashMap<String, Set> data = new HashMap<>();
        String last_time = SagoonApplication.getInstance().getPreferenceHelper().getString("contact_delete_sync_timestamp");
        if (TextUtils.isEmpty(last_time))
            last_time = "0";

        String[] projection = new String[]{ContactsContract.DeletedContacts.CONTACT_ID,
                ContactsContract.DeletedContacts.CONTACT_DELETED_TIMESTAMP};
        // The stored millisecond string is placed in quotes inside the selection and compared
        // against the deletion timestamp.
        String selection = ContactsContract.DeletedContacts.CONTACT_DELETED_TIMESTAMP + " > '" + last_time + "'";
        Cursor cursor = context.getContentResolver().query(ContactsContract.DeletedContacts.CONTENT_URI, projection, selection, null, null);
        if (cursor != null && cursor.moveToFirst()) {
            try {
                do {
                    String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.DeletedContacts.CONTACT_ID));
                    // Repeated ids collapse into one key.
                    Set value = data.get(contactId);
                    if (value == null)
                        data.put(contactId, new HashSet<String>());
                } while (cursor.moveToNext());
            } catch (Exception e) {
                // Ignored: keep the ids read so far
            } finally {
                cursor.close();
            }
        } else if (cursor != null) {
            cursor.close();
        }
        // The time is updated whether or not any rows were found.
        SagoonApplication.getInstance().getPreferenceHelper().putString("contact_delete_sync_timestamp", "" + System.currentTimeMillis());

        return data;
    }


    /*
    Collects the contacts changed since the last sync; when none changed,
    the contacts deleted since the last delete sync are used instead.
   */
    public static PhoneBookRequestModel getUpdatedContacts(Context context) {
        // Unlike collectPhoneBook, this request carries only the contact list; no user id or
        // country code is set.
        PhoneBookRequestModel phoneBookModel = new PhoneBookRequestModel();
        // data maps contact id to its changed phone row ids. dataMap maps contact id to row id to
        // normalized number and display name, and is used later to skip numbers that did not
        // change.
        HashMap<String, Set> data = new HashMap<>();
        HashMap<String, Map<String, Map<String, String>>> dataMap = new HashMap<String, Map<String, Map<String, String>>>();
        // Reads the time saved by collectPhoneBook; this method does not update it.
        String last_time = SagoonApplication.getInstance().getPreferenceHelper().getString("contact_sync_timestamp");
        if (TextUtils.isEmpty(last_time))
            last_time = "0";

        // A row must both have changed after the saved time and still be marked DIRTY to be picked
        // up.
        String selection = ContactsContract.CommonDataKinds.Phone.CONTACT_LAST_UPDATED_TIMESTAMP + " > '" + last_time + "' AND " +
                ContactsContract.RawContacts.DIRTY + "=1";
        Cursor cursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, selection, null,
                null);

        // With no changed rows, or a null cursor, the else branch switches to deleted contacts;
        // dataMap then stays empty.
        if (cursor != null && cursor.moveToFirst()) {
            try {
                do {
                    String pid = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone._ID));
                    String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.CONTACT_ID));
                    Set value = data.get(contactId);
                    Map valueMap = dataMap.get(contactId);
                    if (value == null) {
                        value = new HashSet<String>();
                        data.put(contactId, value);
                    }
                    value.add(cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone._ID)));
                    if (valueMap == null) {
                        valueMap = new HashMap<String, Map<String, String>>();
                        dataMap.put(contactId, valueMap);
                    }
                    Map temp_map = (Map) valueMap.get(ContactsContract.CommonDataKinds.Phone._ID);

                    if (temp_map == null) {
                        temp_map = new HashMap<String, String>();
                        // Row maps are keyed by the row id string, which is the form the lookup
                        // with "" + updatedContact.getId() uses later.
                        valueMap.put(pid, temp_map);
                    }
                    // The provider's normalized number is kept so the second pass can compare it
                    // with the cached mobile.
                    temp_map.put(ContactsContract.CommonDataKinds.Phone.NORMALIZED_NUMBER,
                            cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NORMALIZED_NUMBER)));
                    temp_map.put(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                            cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME)));

                } while (cursor.moveToNext());
            } catch (Exception e) {
                // Ignored: keep the rows read so far
            } finally {
                cursor.close();
            }
        } else {
            if (cursor != null)
                cursor.close();
            data = getDeletedContactIds(context);
        }

        Log.d("Update", "Data:-" + data);
        Log.d("Update", "Data Map:-" + dataMap);

        // First pass: for each contact id and its row ids, the cached records for this device are
        // turned into request entries.
        ContactDao contactDao = SagoonApplication.getInstance().getContactDao();
        List<PhoneBookModel> list = new ArrayList<>();
        Iterator<String> it = data.keySet().iterator();
        while (it.hasNext()) {
            String contactId = it.next();
            Set ids = data.get(contactId);
            // Arrays.copyOf turns the Object[] from the raw Set into the String[] the DAO takes;
            // every element added to these sets is a String.
            List<MyContact> updatedList = contactDao.getMyContactsByContactId(AppHelper.getOrCreateDeviceId(), contactId, Arrays.copyOf(ids.toArray(), ids.toArray().length, String[].class));
            if (updatedList != null) {
                for (MyContact myContact : updatedList) {
                    PhoneBookModel phoneBook = new PhoneBookModel();
                    phoneBook.set_id(myContact.getId());
                    phoneBook.setPhone_no(myContact.getMobile());
                    phoneBook.setDevice_contact_id(myContact.getDeviceContactId());
                    // The result is ignored here, so an entry whose number fails to parse is still
                    // added, with phone_no left as read from the cache.
                    normalizePhoneNumber(phoneBook);
                    list.add(phoneBook);
                }
            }
        }

        phoneBookModel.setContact_list(list);

        // Second pass over the same ids, using getUpdatedContactsFromMyContacts. Its entries are
        // appended to the same list, so a contact may appear from both passes.
        it = data.keySet().iterator();
        while (it.hasNext()) {
            String contactId = it.next();
            Set ids = data.get(contactId);
            List<MyContact> updatedList = contactDao.getUpdatedContactsFromMyContacts(AppHelper.getOrCreateDeviceId(), contactId, Arrays.copyOf(ids.toArray(), ids.toArray().length, String[].class));
            if (updatedList != null) {
                for (MyContact updatedContact : updatedList) {

                    Map map = (Map) dataMap.get(contactId).get("" + updatedContact.getId());
                    // An entry is skipped when the cached mobile equals the device's normalized
                    // number after removing spaces, ignoring case: "+1 555 0100" and "+15550100"
                    // both become "+15550100" and match.
                    if (map != null && map.get(ContactsContract.CommonDataKinds.Phone.NORMALIZED_NUMBER) != null
                            && updatedContact.getMobile().replaceAll(" ", "").equalsIgnoreCase(((String) map.get(ContactsContract.CommonDataKinds.Phone.NORMALIZED_NUMBER)).replaceAll(" ", "")))
                        continue;
                    PhoneBookModel phoneBook = new PhoneBookModel();
                    phoneBook.set_id(updatedContact.getId());
                    phoneBook.setPhone_no(updatedContact.getMobile());
                    phoneBook.setDevice_contact_id(updatedContact.getDeviceContactId());
                    normalizePhoneNumber(phoneBook);
                    list.add(phoneBook);

                }
            }
        }

        return phoneBookModel;
    }

    /**
     * Tries parsing with an empty region first, which succeeds only for numbers carrying their own
     * country code. Success sets country_varified true, as with "+1 212 555 0100" giving std_code
     * "1" and phone_no "2125550100". Otherwise it parses again with the user's country as default
     * region and sets the flag false. If both parses fail it returns false and leaves the model
     * unchanged.
     */
    public static boolean normalizePhoneNumber(PhoneBookModel contactVO) {

        PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
        lastPhoneNumber = contactVO.getPhone_no();
        PhoneNumber phoneNumber = null;
        try {
            phoneNumber = phoneUtil.parse(lastPhoneNumber, "");
            contactVO.setStd_code(phoneNumber.getCountryCode() + "");
            contactVO.setPhone_no(phoneNumber.getNationalNumber() + "");
            contactVO.setCountry_varified(true);
        } catch (Exception e) {
            // Retry with the user's own country code
            try {
                // If no user is stored, the call on a null user throws inside this try, so the
                // method returns false.
                UserInfo user = SagoonApplication.getInstance().getPreferenceHelper().getUserInfo();
                phoneNumber = phoneUtil.parse(lastPhoneNumber, user.getCountryCode());
                contactVO.setStd_code(phoneNumber.getCountryCode() + "");
                contactVO.setPhone_no(phoneNumber.getNationalNumber() + "");
                contactVO.setCountry_varified(false);
            } catch (Exception e1) {
                return false;
            }
        }
        return true;
    }

    /**
     * Has an empty body; calling it has no effect.
     */
    public static void init() {
    }

    /**
     * The key is the user id followed by the name, so user 42 reads "42synced_contacts".
     */
    public static int getSyncedContacts() {
        UserInfo userInfo = SagoonApplication.getInstance().getPreferenceHelper().getUserInfo();
        return SagoonApplication.getInstance().getPreferenceHelper().getInt(userInfo.getUserId() + "synced_contacts");
    }

    /**
     * Returns 0 when no user is stored.
     */
    public static int getValidContacts() {

        UserInfo userInfo = SagoonApplication.getInstance().getPreferenceHelper().getUserInfo();
        if (userInfo != null) {
            int validContacts = SagoonApplication.getInstance().getPreferenceHelper().getInt(userInfo.getUserId() + "valid_contacts");
            return validContacts;
        }
        return 0;
    }

    /**
     * Reads the flag under the key that setContactImported writes, and returns false when no user
     * is stored.
     */
    public static boolean isContactImported() {

        UserInfo userInfo = SagoonApplication.getInstance().getPreferenceHelper().getUserInfo();
        if (userInfo != null) {
            boolean is_contact_imported_start = PreferenceStore.getInstance(SagoonApplication.getInstance().getAppContext()).getBoolean(userInfo.getUserId() + "my_new_contact_imported");
            return is_contact_imported_start;
        }
        return false;
    }

    /**
     * Reads the flag under the key that setUploadStarted writes.
     */
    public static boolean isUploadStarted() {

        UserInfo userInfo = SagoonApplication.getInstance().getPreferenceHelper().getUserInfo();
        boolean is_contact_upload_start = PreferenceStore.getInstance(SagoonApplication.getInstance().getAppContext()).getBoolean(userInfo.getUserId() + "is_contact_upload_start");
        return is_contact_upload_start;
    }

    /**
     * The parameter is the value saved as the imported flag; nothing is saved when no user is
     * stored.
     */
    public static void setContactImported(boolean isConnected) {
        UserInfo userInfo = SagoonApplication.getInstance().getPreferenceHelper().getUserInfo();
        if (userInfo != null) {
            SagoonApplication.getInstance().getPreferenceHelper().saveBoolean(userInfo.getUserId() + "my_new_contact_imported", isConnected);
        }
    }

    public static void setUploadStarted(boolean isConnected) {
        UserInfo userInfo = SagoonApplication.getInstance().getPreferenceHelper().getUserInfo();
        SagoonApplication.getInstance().getPreferenceHelper().saveBoolean(userInfo.getUserId() + "is_contact_upload_start", isConnected);
    }



    /**
     * Nothing is saved when no user is stored.
     */
    public static void setSyncedContacts(int syncedContacts) {
        UserInfo userInfo = SagoonApplication.getInstance().getPreferenceHelper().getUserInfo();
        if (userInfo != null) {
            SagoonApplication.getInstance().getPreferenceHelper().saveInt(userInfo.getUserId() + "synced_contacts", syncedContacts);
        }
    }

    public static void setValidContacts(int syncedContacts) {
        UserInfo userInfo = SagoonApplication.getInstance().getPreferenceHelper().getUserInfo();
        SagoonApplication.getInstance().getPreferenceHelper().saveInt(userInfo.getUserId() + "valid_contacts", syncedContacts);
    }


    /**
     * Asks SyncIntentService for a sync of device contacts to the server.
     */
    public static void startSyncService() {
        Context context = SagoonApplication.getInstance().getApplicationContext();
        Intent service_intent = new Intent(context, SyncIntentService.class);
        // 2: sync device contacts to the server
        service_intent.putExtra("sync_to", 2);
        // On Android 8.0 and later a background app must use startForegroundService, and the
        // started service then has to call startForeground shortly or the system stops it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            SagoonApplication.getInstance().getApplicationContext().startForegroundService(service_intent);
        } else {
            SagoonApplication.getInstance().getApplicationContext().startService(service_intent);
        }

    }
}
