/*
 * Declares a request type that adds no fields to BasePO.
 */
package com.obvotor.model.po.accountsetting;

import com.obvotor.model.po.BasePO;

public class MyProfilePO extends BasePO {

}
