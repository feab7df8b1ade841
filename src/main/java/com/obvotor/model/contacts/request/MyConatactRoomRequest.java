package com.obvotor.model.contacts.request;

import com.obvotor.model.contacts.cache.MyContact;

import app.storage2.GsonHolder;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Used to convert the contact db vo to my contact db vo
 */
public class MyConatactRoomRequest extends ContactRoomRequest {

    private List<MyContact> myContactList;

    /**
     * Converts the Global DB VO to Local DB VO
     */
    public List<MyContact> getMyContactList() {
        try {
            // Without a source list the previously converted list, or null, is returned unchanged.
            if (getContactVOList() != null) {
                GsonHolder gsonHolder = new GsonHolder();
                // Converts by serializing to JSON and reading back as MyContact, so only fields
                // Gson handles carry over.
                String jsonArray = gsonHolder.gson.toJson(getContactVOList());
                Type listType = new TypeToken<ArrayList<MyContact>>() {
                }.getType();
                myContactList = gsonHolder.gson.fromJson(jsonArray, listType);
            }
            return myContactList;
        } catch (Exception e) {
            // Any conversion failure yields null rather than an exception, so callers must check
            // for null.
            return null;
        }
    }


}
