/*
 * Converts a ZztInitModel reply into an AdaptZztInitModel, keeping its message and pairing it with
 * a fixed second string.
 */
package com.ralrelio.zzq.model.adapter;

import com.ralrelio.zzq.model.login.AdaptZztInitModel;
import com.ralrelio.zzq.model.login.ZztInitModel;

import unnamed.CallAdapter;

public final class InitAdapter implements CallAdapter<AdaptZztInitModel, ZztInitModel> {
    @Override
    public AdaptZztInitModel onResponse(ZztInitModel zztInitModel) {
        return new AdaptZztInitModel(zztInitModel.getMessage(), "测试测试测试");
    }
}
