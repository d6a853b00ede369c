/*
 * Works out list paging from how many rows the adapter currently holds. Page numbers start at 1,
 * the page size is static and shared by every Pager, and current page, next page and hasMore are
 * recomputed from the adapter count on each call.
 */
package com.lordevex.dabaisite.entity;

import android.widget.BaseAdapter;

public class Pager {

    public static final int START = 1;// 第一页

    /**
     * Static, so setPageSize on one Pager changes the size for all of them.
     */
    public static int pageSize = 10;
    private int currentPage = START;
    private int nextPage;
    private int totalCount;
    private int totalPage;
    private BaseAdapter adapter;

    public Pager(BaseAdapter adapter) {
        this.adapter = adapter;
        if(adapter != null)
            totalCount = adapter.getCount();
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        Pager.pageSize = pageSize;
    }

    public int getCurrentPage() {
        // Rounds the row count up to whole pages: 25 rows with size 10 give 3 and 20 give 2. 0
        // rows give 0, so getNextPage then asks for page 1.
        if (getTotalCount() % pageSize == 0) {
            currentPage = getTotalCount() / pageSize;
        } else {
            currentPage = getTotalCount() / pageSize + 1;
        }
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public int getNextPage() {
        return getCurrentPage() + 1;
    }

    public void setNextPage(int nextPage) {
        this.nextPage = nextPage;
    }

    public int getTotalCount() {
        if(adapter != null)
            totalCount = adapter.getCount();
        return totalCount;
    }

    public int getNextPageWithHeader(){
        return getCurrentPageWithHeader() +1;
    }

    public int getCurrentPageWithHeader(){
        // Same rounding after leaving out one header row: 21 rows count as 20 and give page 2.
        if ((getTotalCount()-1) % pageSize == 0) {
            currentPage = (getTotalCount()-1) / pageSize;
        } else {
            currentPage = (getTotalCount()-1) / pageSize + 1;
        }
        return currentPage;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public BaseAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(BaseAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * 是否有更多数据可供申请
     */
    public boolean hasMore() {
        // A full last page means more may follow: 20 rows give true, 25 give false, and an empty
        // list also gives true.
        return getTotalCount()%pageSize == 0;
    }
}
