/*
 * Holds the reward rule; its list key maps to one rule object, not an array.
 */
package com.alpha.exmt.dao;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RegisterRewardTempEntity implements Serializable {
    @Expose
    @SerializedName("list")
    public RegisterRewardRuleInfoEntity list;
}
