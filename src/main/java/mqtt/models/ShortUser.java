package mqtt.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Model object for the other user of a chat room, stored so the room list can show a name and an
 * image without a request.
 */
@DatabaseTable(tableName = "shortUser")
public class ShortUser {

    /**
     * The server user id is the primary key; saving a user whose id already exists updates that
     * row. Lookups query this "id" column.
     */
    @DatabaseField(id = true)
    @SerializedName("id")
    @Expose
    private int id;
    @DatabaseField
    @SerializedName("first_name")
    @Expose
    private String first_name;
    @DatabaseField
    @SerializedName("last_name")
    @Expose
    private String last_name;
    @DatabaseField
    @SerializedName("name")
    @Expose
    private String name;
    @DatabaseField
    @SerializedName("profile_image")
    @Expose
    private String profile_image;
    /**
     * Every stored user must belong to a room; a null room fails the not-null foreign key on
     * insert.
     */
    @DatabaseField(canBeNull = false, foreign = true)
    private Rooms rooms;

    public String getFirst_name() {
        return first_name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getProfile_image() {
        return profile_image;
    }

    public void setFirst_name(String first_name) {
        this.first_name = first_name;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLast_name(String last_name) {
        this.last_name = last_name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setProfile_image(String profile_image) {
        this.profile_image = profile_image;
    }

    public void setRooms(Rooms rooms) {
        this.rooms = rooms;
    }
}
