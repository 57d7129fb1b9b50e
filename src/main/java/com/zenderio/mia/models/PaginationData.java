package com.zenderio.mia.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Paging block of a list response ("meta.pagination"). Pages are counted from 1.
 */
public class PaginationData {

    @Expose
    @SerializedName("total")
    private Integer total;

    @Expose
    @SerializedName("count")
    private Integer count;

    @Expose
    @SerializedName("per_page")
    private Integer perPage;

    @Expose
    @SerializedName("current_page")
    private Integer currentPage;

    @Expose
    @SerializedName("total_pages")
    private Integer totalPages;

    public PaginationData() {
    }

    public PaginationData(Integer total, Integer count, Integer perPage, Integer currentPage, Integer totalPages) {
        this.total = total;
        this.count = count;
        this.perPage = perPage;
        this.currentPage = currentPage;
        this.totalPages = totalPages;
    }

    public Integer getTotal() {
        return total;
    }

    public Integer getCount() {
        return count;
    }

    public Integer getPerPage() {
        return perPage;
    }

    public Integer getCurrentPage() {
        return currentPage;
    }

    public Integer getTotalPages() {
        return totalPages;
    }

    /**
     * True while the current page is before the last one; a missing value counts as 0, so
     * incomplete paging data loads no more.
     */
    public boolean shouldLoadMore() {
        int current = currentPage == null ? 0 : currentPage;
        int pages = totalPages == null ? 0 : totalPages;
        return current < pages;
    }
}
