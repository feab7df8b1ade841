package compose;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import support.AppHarness;
import support.Person;

/**
 * Test plumbing of the compose / share / profile tests: what users do from their own phones, and
 * finding a story in a list.
 */
final class Composer {

    private Composer() {
    }

    /** A story posted by the person from their phone (share level 0: their circle); its id. */
    static String postStory(Person author, String text) {
        JsonObject body = new JsonObject();
        body.addProperty("content", text);
        body.addProperty("share_level", 0);
        return author.post("/Feed/story/add", body).getAsJsonObject("secrets").get("id").getAsString();
    }

    /** The person's phone uploads its phone book holding the others (who are then in the person's circle). */
    static void hasInPhoneBook(Person owner, Person... others) {
        JsonArray list = new JsonArray();
        for (Person p : others) {
            JsonObject c = new JsonObject();
            c.addProperty("_id", list.size() + 1);
            c.addProperty("first_name", p.user.name.split(" ")[0]);
            c.addProperty("last_name", p.user.name.split(" ")[1]);
            c.addProperty("std_code", "91");
            c.addProperty("phone_no", p.user.mobile);
            list.add(c);
        }
        JsonObject body = new JsonObject();
        body.add("contact_list", list);
        owner.post("/importcontactslist", body);
    }

    /** Whether some row of the list shows the text, scrolling to each row in turn. */
    static boolean shows(androidx.recyclerview.widget.RecyclerView list, String text) {
        int count = list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
        for (int i = 0; i < count; i++) {
            list.scrollToPosition(i);
            AppHarness.idle();
            if (AppHarness.texts(list).contains(text)) {
                return true;
            }
        }
        return false;
    }

    /** The row of the list (laid out now) that shows the text. */
    static android.view.View rowShowing(androidx.recyclerview.widget.RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (AppHarness.texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row shows " + text);
    }
}
