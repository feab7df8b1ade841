/*
 * Serializable user reference holding an int id behind string accessors.
 */
package com.obvotor.model.vo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TagUser implements Serializable{

    @Expose
    @SerializedName("id")
    private int id;

    @Expose
    @SerializedName("name")
    private String name;

    public String getId() {
        return ""+id;
    }

    /**
     * Unparseable input, including null, is caught and stored as 0: "42" gives 42, "abc" gives 0,
     * and "007" reads back from getId as "7".
     */
    public void setId(String id) {
        try {
            this.id = Integer.parseInt(id);
        }catch (Exception e){
            this.id = 0;
            e.printStackTrace();
        }

    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
