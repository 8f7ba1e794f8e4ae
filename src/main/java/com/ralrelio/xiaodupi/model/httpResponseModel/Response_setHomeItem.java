/*
 * Holds the reply to the set-home-item request, adding one int gold value that is 0 when absent.
 */
package com.ralrelio.xiaodupi.model.httpResponseModel;

import unnamed.ApiResponse;

public class Response_setHomeItem extends ApiResponse {
    public int gold;

    public int getGold() {
        return gold;
    }

    public void setGold(int gold) {
        this.gold = gold;
    }
}
