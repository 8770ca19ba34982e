/*
 * Gson model of a response whose "data" object is read into Result, holding the allow_trade,
 * demo_account and live_account values as strings, alongside whatever BaseErr declares.
 */
package com.alpha.exmt.dao.user;

import com.alpha.exmt.dao.BaseErr;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserSimpleInfoDao extends BaseErr {

	@Expose
	@SerializedName("data")
	public Result result;

	public class Result {
		@Expose
		@SerializedName("allow_trade")
		public String allowTrade;

		@Expose
		@SerializedName("demo_account")
		public String demoAccount;

		@Expose
		@SerializedName("live_account")
		public String liveAccount;
	}
}
