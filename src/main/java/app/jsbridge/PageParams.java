/*
 * Serializable holder for the title, address, extra parameter and native flag of a page, kept as
 * plain strings with public fields and matching accessors.
 */
package app.jsbridge;

import java.io.Serializable;

public class PageParams implements Serializable {

    public static final String FLAG_TRUE = "1";
    public static final String FLAG_FALSE = "0";
    public String title;

    public String pageUrl;

    public String param;

    // 取值 FLAG_TRUE / FLAG_FALSE
    public String isNative = FLAG_FALSE;


    public String getPageUrl() {
        return pageUrl;
    }

    /**
     * Returns the same field as getPageUrl.
     */
    public String getUrl() {
        return pageUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getParam() {
        return param;
    }

    public String getNative() {
        return isNative;
    }

    public void setParam(String param) {
        this.param = param;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setPageUrl(String pageUrl) {
        this.pageUrl = pageUrl;
    }

    /**
     * Stores any string as given; nothing checks it against FLAG_TRUE or FLAG_FALSE.
     */
    public void setNative(String aNative) {
        isNative = aNative;
    }
}
