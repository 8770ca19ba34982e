/*
 * Short-keyed login payload whose fields t, m, l and d are parsed by Gson and copied into the
 * app-wide cached UserInfoDao as token, mode, live account and demo account. The one static method
 * runs a fixed sequence: it parses, overwrites the cached fields, saves the cache, posts an
 * AccountChangeEvent and then calls HttpHelper.uploadFirstLoginData. The cache fields are assigned
 * before the event is posted, so a subscriber that reads the cache sees the new values. Every
 * exception is caught and printed, so a failure never reaches the caller.
 */
package com.alpha.exmt.dao.local;

import com.alpha.exmt.Base.BaseApplication;
import com.alpha.exmt.dao.AppCache;
import com.alpha.exmt.dao.eventbus.AccountChangeEvent;

import app.net.http.HttpHelper;
import app.util.LogUtil;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.Serializable;

import org.greenrobot.eventbus.EventBus;

public class UserInfoEntity implements Serializable {

    public static final String TAG = "UserInfoEntity";

    /**
     * token
     */
    public String t;
    /**
     * 1，实盘，0模拟
     */
    public String m;

    /**
     * 交易账号
     */
    public String l;
    /**
     * 模拟账号
     */
    public String d;

    /**
     * 更新用户模式相关在AppCache.CacheDataRoot.UserInfoDao
     * 同时发送AccountChangeEvent通知属性更改
     * @param json
     */
    public static void transferToUserInfoDaoDataAndSave(String json) {
        try {
            LogUtil.logDebugWithPrefix(TAG, "transferToUserInfoDaoDataAndSave->" + json);
            // Gson gives null for null input, which leads to a NullPointerException on the next
            // line. The catch-all handler absorbs it before anything in the cache changes.
            UserInfoEntity userInfoEntity = new Gson().fromJson(json, UserInfoEntity.class);
            // 改变 缓存 这个变量--改变主业务
            AppCache.getInstance().cacheDataRoot.userInfoDao.token=userInfoEntity.getT();
            AppCache.getInstance().cacheDataRoot.userInfoDao.demoAccount=userInfoEntity.getD();
            AppCache.getInstance().cacheDataRoot.userInfoDao.liveAccount=userInfoEntity.getL();
            AppCache.getInstance().cacheDataRoot.userInfoDao.setMode(userInfoEntity.getM());
            // If saving throws, the in-memory fields are already changed, but no event is posted
            // and no upload is made.
            AppCache.getInstance().save(BaseApplication.getInstance());

            // 同时，发送通知，通知
            EventBus.getDefault().post(new AccountChangeEvent());

            // Runs only after a successful save and event post.
            HttpHelper.uploadFirstLoginData();
        } catch (JsonParseException jsonParseException){
            jsonParseException.printStackTrace();
        } catch (Exception exception){
            exception.printStackTrace();
        }
    }

    public String getD() {
        return d;
    }

    public String getL() {
        return l;
    }

    public String getM() {
        return m;
    }

    public String getT() {
        return t;
    }

    public void setD(String d) {
        this.d = d;
    }

    public void setL(String l) {
        this.l = l;
    }

    public void setM(String m) {
        this.m = m;
    }

    public void setT(String t) {
        this.t = t;
    }
}
