/*
 * Holds the result of a contact search: the page number, the search text, and a map from a source
 * key to the matching ContactVO list. Results arrive as MyContact rows through
 * setResultContactList. They are converted to ContactVO by a Gson round trip and stored under the
 * MY_CONTACTS key.
 */
package com.obvotor.model.contacts.response;

import com.obvotor.model.contacts.cache.MyContact;
import com.obvotor.model.vo.ContactVO;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.logging2.LogUtils;
import app.navigation.CollectionUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SearchContactRoomResponse extends ContactRoomResponse {

    //region constants
    public static String MY_CONTACTS = "ConnectionsFragmentOld";
    //endregion

    private int pageNo;
    private String searchtext;
    /**
     * Created with the object and never reassigned, so getSearchedContacts does not return null. A
     * key is absent when that source gave no results.
     */
    private HashMap<String, ArrayList<ContactVO>> searchedContacts = new HashMap<>();


    public int getPageNo() {
        return pageNo;
    }

    public HashMap<String, ArrayList<ContactVO>> getSearchedContacts() {
        return searchedContacts;
    }

    public String getSearchtext() {
        return searchtext;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    /**
     * Simple Contact Setter List
     */
    private void setMyContactList(List<MyContact> myContactList) {
        if (myContactList != null) {
            Gson gson = new Gson();
            // Writing to JSON and parsing back as a ContactVO list builds new ContactVO objects
            // from the fields MyContact inherits, rather than casting the rows.
            String jsonText = gson.toJson(myContactList);
            Type listType = new TypeToken<List<ContactVO>>() {
            }.getType();
            ArrayList<ContactVO> users = gson.fromJson(jsonText, listType);
            LogUtils.debug("ContactRooms  searched contacts in ConnectionsFragmentOld " + users);
            // A null or empty conversion leaves the map untouched, so an earlier list stored under
            // the same key stays in place.
            if (!CollectionUtils.isNullOrEmpty(users)) {
                searchedContacts.put(MY_CONTACTS, users);
            }
        }
    }

    /**
     * Simple Contact Setter List
     */
    public void setResultContactList(List<MyContact> myContactList) {
        setMyContactList(myContactList);
    }

    public void setSearchtext(String searchtext) {
        this.searchtext = searchtext;
    }
}
