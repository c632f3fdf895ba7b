/*
 * An article category whose id is the articleTypeId of copywriting requests. It is Serializable,
 * so it fits in intent extras.
 */
package com.solverio.inputmethod.bean.response;

import java.io.Serializable;

public class CopyWriteTypeVo implements Serializable {
    private int id;
    private String articleTypeName;

    public int getId() {
        return id;
    }

    public String getArticleTypeName() {
        return articleTypeName;
    }
}
