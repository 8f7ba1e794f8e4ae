/*
 * Holds a search id and an integer is_finish flag for a wardrobe query, with plain getters and
 * setters; the field names already match the snake_case keys, so no annotation renames them.
 */
package com.ralrelio.xiaodupi.model.httpResponseModel;

public final class WardrobePagesBean {
    public String search_id;
    public int is_finish;

    public final String getSearch_id() {
        return search_id;
    }

    public final void setSearch_id(String search_id) {
        this.search_id = search_id;
    }

    public final int is_finish() {
        return is_finish;
    }

    public final void set_finish(int is_finish) {
        this.is_finish = is_finish;
    }
}
