package com.obvotor.model.contacts.request;

/**
 * Request used to get the Contact Counts
 */
public class UserConactCountRoomRequest {
}
