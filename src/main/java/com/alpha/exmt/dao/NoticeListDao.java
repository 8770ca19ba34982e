package com.alpha.exmt.dao;

import e.i.c.z.a_2;
import e.i.c.z.c_2;

import java.util.ArrayList;
import java.util.List;

/**
 * Notice list. The items sit three levels down: result.pageData.list.
 */
public class NoticeListDao extends BaseErr {

    @a_2
    @c_2("result")
    public NoticeListResult result;

    public class NoticeListResult {
        /**
         * Null when not set, as is result itself, so check both before reaching the list.
         */
        @a_2
        @c_2("pageData")
        public NoticeListPageData pageData;
    }

    public class NoticeListPageData {
        /**
         * Starts as an empty ArrayList rather than null until replaced.
         */
        @a_2
        @c_2("list")
        public List<NoticeInfo> list = new ArrayList<>();

        @a_2
        @c_2("desctxt")
        public String desctxt;

        @a_2
        @c_2("url")
        public String url;
    }

    /**
     * A non-static inner class, like the other two here, tied to an enclosing NoticeListDao
     * instance.
     */
    public class NoticeInfo {
        @a_2
        @c_2("id")
        public String id;

        @a_2
        @c_2("type")
        public String type;

        @a_2
        @c_2("title")
        public String title;

        @a_2
        @c_2("content")
        public String content;

        @a_2
        @c_2("jumpUrl")
        public String jumpUrl;
    }

}
