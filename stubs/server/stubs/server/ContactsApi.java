// Stand-in for the app's REST backend (not part of the app): the phone books users upload and the contacts found on the app.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.obvotor.model.contacts.SyncUploadResModel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubs.server.AccountApi.User;
import stubs.server.BackendServer.ApiError;
import stubs.server.BackendServer.Call;

import static stubs.server.BackendServer.GSON;
import static stubs.server.BackendServer.isEmpty;

/**
 * Contacts: phone-book upload ("importcontactslist", whole book; "/Connections/AddContactsList",
 * new or changed entries), the stored contacts with the ones that are users of the app (GET
 * "importcontactslist") and removing deleted numbers ("/ConnectionsAction/deleteConnectionSingleApp").
 *
 * State: per user id, the uploaded phone-book entries keyed by "std_code phone_no". An entry
 * counts as valid when its number has 6 to 15 digits; the others are refused one by one and
 * reported through the "valid" count. "importcontactslist" is served at the host root and under
 * "/live/" (the app's lambda base).
 */
public class ContactsApi {

    public static class Contact {
        public String stdCode, phone, firstName, lastName, email, deviceContactId;
        public int localId;

        public String number() {
            return (stdCode == null ? "" : "+" + stdCode + " ") + phone;
        }
    }

    final Map<Integer, Map<String, Contact>> books = new HashMap<>();
    final BackendServer server;

    public ContactsApi(BackendServer server) {
        this.server = server;
        for (String prefix : new String[]{"", "/live"}) {
            server.route("POST", prefix + "/importcontactslist", this::importBook);
            server.route("GET", prefix + "/importcontactslist", this::myContacts);
        }
        server.route("POST", "/Connections/AddContactsList", this::addContacts);
        server.route("POST", "/ConnectionsAction/deleteConnectionSingleApp", this::deleteNumbers);
    }

    // ---------------------------------------------------------------- state used by other areas

    /** The user's uploaded phone book (live view). */
    public Collection<Contact> phoneBook(User user) {
        return book(user).values();
    }

    /** The app users found in the user's phone book. */
    public List<User> usersInBook(User user) {
        List<User> found = new ArrayList<>();
        for (Contact c : phoneBook(user)) {
            User other = server.accounts.findUser(null, c.stdCode, c.phone);
            if (other != null && other != user && !found.contains(other)) {
                found.add(other);
            }
        }
        return found;
    }

    // ---------------------------------------------------------------- contacts

    /** The whole phone book: replaces what was stored. */
    Object importBook(Call call) {
        User user = server.accounts.requireUser(call);
        List<Contact> contacts = contacts(call.json());
        book(user).clear();
        return stored(user, contacts, call);
    }

    /** New or changed entries: added to what is stored. */
    Object addContacts(Call call) {
        User user = server.accounts.requireUser(call);
        return stored(user, contacts(call.json()), call);
    }

    Object deleteNumbers(Call call) {
        User user = server.accounts.requireUser(call);
        Map<String, Contact> book = book(user);
        JsonArray deleted = new JsonArray();
        for (Contact c : contacts(call.json())) {
            if (book.remove(key(c)) != null) {
                deleted.add(c.phone);
            }
        }
        JsonObject json = new JsonObject();
        json.addProperty("status", 1);
        json.addProperty("message", deleted.size() + " contacts removed");
        json.add("contact_list", deleted);
        return json;
    }

    Object myContacts(Call call) {
        User user = server.accounts.requireUser(call);
        JsonObject connections = new JsonObject();
        for (Contact c : phoneBook(user)) {
            User other = server.accounts.findUser(null, c.stdCode, c.phone);
            JsonObject vo = new JsonObject();
            vo.addProperty("_id", c.localId);
            vo.addProperty("first_name", c.firstName);
            vo.addProperty("last_name", c.lastName);
            vo.addProperty("name", ((c.firstName == null ? "" : c.firstName) + " " + (c.lastName == null ? "" : c.lastName)).trim());
            vo.addProperty("mobile", c.phone);
            vo.addProperty("email", c.email);
            vo.addProperty("raw_input", c.number());
            vo.addProperty("device_contact_id", c.deviceContactId);
            vo.addProperty("in_sagoon", other != null);
            // No picture stored for the contact (the app trims it before loading one).
            vo.addProperty("profile_image", "");
            if (other != null) {
                vo.addProperty("user_id", "" + other.id);
                vo.addProperty("refer_code", other.referCode);
            }
            connections.add(key(c), vo);
        }
        JsonObject json = new JsonObject();
        json.addProperty("status", 1);
        json.addProperty("message", "Success");
        json.add("connections", connections);
        json.addProperty("MEDIA_URL", server.url() + "/" + OnboardingApi.MEDIA_BUCKET + "/");
        return json;
    }

    // ---------------------------------------------------------------- helpers

    Map<String, Contact> book(User user) {
        return books.computeIfAbsent(user.id, id -> new LinkedHashMap<>());
    }

    SyncUploadResModel stored(User user, List<Contact> contacts, Call call) {
        int valid = 0;
        for (Contact c : contacts) {
            int digits = c.phone.length();
            if (digits >= 6 && digits <= 15) {
                book(user).put(key(c), c);
                valid++;
            }
        }
        SyncUploadResModel vo = new SyncUploadResModel();
        vo.setStatus(1);
        vo.setMessage(valid + " of " + contacts.size() + " contacts synced");
        // The model has getters only for these: they are read from JSON, as the app reads them.
        JsonObject json = GSON.toJsonTree(vo).getAsJsonObject();
        json.addProperty("valid", valid);
        json.addProperty("user_id", "" + user.id);
        json.addProperty("mobile", user.mobile);
        json.addProperty("countrycode", user.countryCode);
        return GSON.fromJson(json, SyncUploadResModel.class);
    }

    static List<Contact> contacts(JsonObject body) {
        JsonElement list = body.get("contact_list");
        if (list == null || !list.isJsonArray()) {
            throw new ApiError(0, "No contacts were sent", "contact_list");
        }
        List<Contact> contacts = new ArrayList<>();
        for (JsonElement element : list.getAsJsonArray()) {
            if (!element.isJsonObject()) {
                continue;
            }
            JsonObject o = element.getAsJsonObject();
            Contact c = new Contact();
            c.phone = digits(text(o, "phone_no"));
            c.stdCode = digits(text(o, "std_code"));
            if (c.stdCode.isEmpty()) {
                c.stdCode = null;
            }
            c.firstName = text(o, "first_name");
            c.lastName = text(o, "last_name");
            c.email = text(o, "email");
            c.deviceContactId = text(o, "device_contact_id");
            String id = text(o, "_id");
            c.localId = id == null ? 0 : (int) Double.parseDouble(id);
            contacts.add(c);
        }
        return contacts;
    }

    static String key(Contact c) {
        return (c.stdCode == null ? "" : c.stdCode) + " " + c.phone;
    }

    static String text(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static String digits(String s) {
        return isEmpty(s) ? "" : s.replaceAll("[^0-9]", "");
    }
}
