package com.obvotor.model.po;

/**
 * One entry of SendEmailListPO.contact_list.
 */
public class Contact {
}
