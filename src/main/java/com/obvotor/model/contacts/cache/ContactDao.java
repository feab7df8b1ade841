package com.obvotor.model.contacts.cache;

import com.obvotor.model.vo.ContactVO;

import java.util.List;

/**
 * Storage operations for the local contact cache; the array-taking deletes and queries match on
 * several mobile numbers at once.
 */
public interface ContactDao {

    /**
     * Performs Insert operation
     */
    long insertMyContact(ContactVO myContact);

    /**
     * Returns one row id per inserted contact, in the order of the given list.
     */
    long[] insertMyContacts(List<ContactVO> myContacts);

    /**
     * Removes contacts from the database
     */
    int deleteMyContact(String contactid, String[] mobile);

    /**
     * Removes contacts from the database
     */
    int deleteMySagoonContactByMobileNo(String[] mobile);


    /**
     * Returns the number of rows removed.
     */
    int deleteAllMyContact();


    List<MyContact> getMyContactsByContactId(String user_id, String filter, String[] mobileNumbers);

    List<ContactVO> fetchAllMyContact();

    /**
     * Returns the list of matching contacts
     */
    List<MyContact> findMyContactRecords(String user_id, String mobile, String code);

    int getMyContactCountByGroup(String userid);

    List<MyContact> getUpdatedContactsFromMyContacts(String userId, String lastUpdated, String[] mobileNumbers);

}
