package com.alpha.exmt.dao;

import e.i.c.z.a_2;
import e.i.c.z.c_2;

import java.io.Serializable;

/**
 * One profit record line.
 */
public class ContractProductProfitEntity implements Serializable {

    /**
     * The only snake_case key in this package ("create_time"), while the field stays camelCase.
     */
    @a_2
    @c_2("create_time")
    public String createTime;

    @a_2
    @c_2("amount")
    public String amount;

    @a_2
    @c_2("proName")
    public String proName;
}
