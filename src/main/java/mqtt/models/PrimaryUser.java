/*
 * Describes one user attached to a room. Gson reads it from JSON, and ORMLite can store it with a
 * generated local key, _id, that is separate from the JSON id string. Each stored row must point
 * to its Rooms row.
 */
package mqtt.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;

public class PrimaryUser {

    /**
     * ORMLite assigns this on create, so it stays 0 until the row is stored.
     */
    @DatabaseField(generatedId = true)
    @SerializedName("_id")
    @Expose
    private int _id;
    @DatabaseField
    @SerializedName("id")
    @Expose
    private String id;
    @DatabaseField
    @SerializedName("name")
    @Expose
    private String name;
    @DatabaseField
    @SerializedName("profile_image")
    @Expose
    private String profile_image;
    /**
     * Required foreign link to the owning room's name; it has no Gson annotations.
     */
    @DatabaseField(canBeNull = false, foreign = true)
    private Rooms rooms;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getProfile_image() {
        return profile_image;
    }

    public Rooms getRooms() {
        return rooms;
    }

    public int get_id() {
        return _id;
    }

    public void setId(String id) {
        this.id = id;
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

    public void set_id(int _id) {
        this._id = _id;
    }
}
