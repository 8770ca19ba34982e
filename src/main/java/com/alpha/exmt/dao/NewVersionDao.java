package com.alpha.exmt.dao;

import e.i.c.z.a_2;
import e.i.c.z.c_2;

/**
 * New version check.
 */
public class NewVersionDao extends BaseErr {
    @a_2
    @c_2("result")
    public Result result;

    public class Result {

        /**
         * Null when not set, so check it before reading update or newestVersion.
         */
        @a_2
        @c_2("newVersion")
        public NewVersionResult newVersion;

        @a_2
        @c_2("url")
        public String url;

        @a_2
        @c_2("desctxt")
        public String desctxt;
    }

    public class NewVersionResult {

        /**
         * Text, not a boolean.
         */
        @a_2
        @c_2("update")
        public String update;
        /**
         * Keyed "version", not "newestVersion".
         */
        @a_2
        @c_2("version")
        public String newestVersion;
        @a_2
        @c_2("desctxt")
        public String desctxt;

        @a_2
        @c_2("url")
        public String url;
    }
}
