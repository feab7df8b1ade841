package com.obvotor.model.contacts.cache;

import com.obvotor.model.vo.ContactVO;

/**
 * This Class is used to hold my contacts database information
 * This Class extends Contact VO, which are shared across our application
 */
public class MyContact extends ContactVO
{
}
