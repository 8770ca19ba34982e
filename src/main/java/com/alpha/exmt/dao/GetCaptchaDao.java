package com.alpha.exmt.dao;

import e.i.c.z.a_2;
import e.i.c.z.c_2;

/**
 * Captcha response.
 */
public class GetCaptchaDao extends BaseErr {

    /**
     * The field is named captcha but keyed "result", and its class has a captcha field too, giving
     * captcha.captcha.
     */
    @a_2
    @c_2("result")
    public Captcha captcha;

    public static class Captcha {
        @a_2
        @c_2("captcha")
        public String captcha;

        @a_2
        @c_2("desctxt")
        public String desctxt;
        @a_2
        @c_2("url")
        public String url;
    }
}
