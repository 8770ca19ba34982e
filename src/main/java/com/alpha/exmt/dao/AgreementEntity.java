/*
 * One agreement entry parsed by Gson: its display name, a boolean agreeStatus that defaults to
 * false when absent, and the URL of its text.
 */
package com.alpha.exmt.dao;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AgreementEntity implements Serializable {

    @SerializedName("agreeName")
    @Expose
    public String agreeName;
    @SerializedName("agreeStatus")
    @Expose
    public boolean agreeStatus;
    @SerializedName("agreementUrl")
    @Expose
    public String agreementUrl;

}
