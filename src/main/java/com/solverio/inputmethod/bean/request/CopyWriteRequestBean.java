/*
 * Paging query for one article category. MethodsRequest.getCopyWrites sends articleTypeId, pageNum
 * and pageSize as query parameters of the same names, and unset fields stay 0.
 */
package com.solverio.inputmethod.bean.request;

public class CopyWriteRequestBean {
    private int articleTypeId;
    private int pageNum;
    private int pageSize;

    public int getArticleTypeId() {
        return articleTypeId;
    }

    public void setArticleTypeId(int articleTypeId) {
        this.articleTypeId = articleTypeId;
    }

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
