/*
 * Generic paging envelope that wraps a typed list of items with the page metadata the server
 * sends: page number and size, row range, totals, neighbouring pages, first and last flags, and
 * navigation numbers. The reply types embed it as their list or pageData field.
 */
package com.alpha.exmt.dao;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 分页参数
 *
 */
public class PageDataDao<T> {

    @Expose
    @SerializedName("pageNum")
    public int pageNum;
    @Expose
    @SerializedName("pageSize")
    public int pageSize;
    @Expose
    @SerializedName("size")
    public int size;
    @Expose
    @SerializedName("startRow")
    public int startRow;
    @Expose
    @SerializedName("endRow")
    public int endRow;
    @Expose
    @SerializedName("total")
    public int total;
    @Expose
    @SerializedName("pages")
    public int pages;
    @Expose
    @SerializedName("prePage")
    public int prePage;

    @Expose
    @SerializedName("nextPage")
    public int nextPage;
    @Expose
    @SerializedName("isFirstPage")
    public boolean isFirstPage;
    @Expose
    @SerializedName("isLastPage")
    public boolean isLastPage;
    @Expose
    @SerializedName("hasPreviousPage")
    public boolean hasPreviousPage;
    @Expose
    @SerializedName("hasNextPage")
    public boolean hasNextPage;
    @Expose
    @SerializedName("navigatePages")
    public int navigatePages;
    /**
     * Defaults to an empty array, so code that loops over page numbers does not meet null when the
     * key is absent.
     */
    @Expose
    @SerializedName("navigatepageNums")
    public int[] navigatepageNums = new int[0];
    @Expose
    @SerializedName("firstPage")
    public int firstPage;
    @Expose
    @SerializedName("lastPage")
    public int lastPage;
    @Expose
    @SerializedName("orderBy")
    public String orderBy;

    @Expose
    @SerializedName("list")
    public List<T> list;

    /**
     * This is the only constructor. The reply types shown pass a new empty ArrayList, so list
     * starts non-null, while the int and boolean fields start at 0 and false.
     */
    public PageDataDao(List<T> list) {
        this.list = list;
    }
}
