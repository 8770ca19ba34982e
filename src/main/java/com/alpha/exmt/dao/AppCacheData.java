/*
 * Root object that AppCache persists; a fresh instance starts with an empty UserInfoDao.
 */
package com.alpha.exmt.dao;

import com.alpha.exmt.dao.local.UserInfoDao;

public class AppCacheData {

    /***
     * 用户信息缓存
     */
    public UserInfoDao userInfoDao;

    public AppCacheData() {
        userInfoDao = new UserInfoDao();
    }
}
