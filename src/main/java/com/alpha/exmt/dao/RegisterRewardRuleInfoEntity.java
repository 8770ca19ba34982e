/*
 * Holds one registration reward rule: its id, a display text, and inTime, which reads false when
 * the key is absent.
 */
package com.alpha.exmt.dao;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RegisterRewardRuleInfoEntity {

    @Expose
    @SerializedName("ruleId")
    public String ruleId;
    @Expose
    @SerializedName("rewardText")
    public String rewardText;
    @Expose
    @SerializedName("inTime")
    public boolean inTime;
}
