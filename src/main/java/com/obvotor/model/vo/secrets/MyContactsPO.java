/*
 * Subclass of BasePO that adds no fields or behaviour of its own.
 */
package com.obvotor.model.vo.secrets;

import com.obvotor.model.po.BasePO;

public class MyContactsPO extends BasePO {


    public MyContactsPO() {

    }

}
