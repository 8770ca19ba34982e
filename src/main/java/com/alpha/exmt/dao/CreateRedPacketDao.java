package com.alpha.exmt.dao;

import e.i.c.z.a_2;
import e.i.c.z.c_2;

import java.io.Serializable;

/**
 * Serializable red packet creation response.
 */
public class CreateRedPacketDao extends BaseErr implements Serializable {

    @a_2
    @c_2("result")
    public Result result;

    /**
     * A non-static inner class, so each Result needs an enclosing CreateRedPacketDao instance and
     * keeps a reference to it.
     */
    public class Result implements Serializable {

        @a_2
        @c_2("url")
        public String url;

        @a_2
        @c_2("desctxt")
        public String desctxt;

        @a_2
        @c_2("title")
        public String title;

        @a_2
        @c_2("content")
        public String content;

        @a_2
        @c_2("icon")
        public String icon;

        @a_2
        @c_2("jumpUrl")
        public String jumpUrl;
    }
}
