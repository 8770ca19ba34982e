/*
 * Reply wrapper whose result holds the reward rule holder; nothing initializes it, so it is null
 * when the key is absent.
 */
package com.alpha.exmt.dao;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RegisterRewardRuleInfoResultDao extends BaseErr {

    @Expose
    @SerializedName("result")
    public RegisterRewardTempEntity result;

}
