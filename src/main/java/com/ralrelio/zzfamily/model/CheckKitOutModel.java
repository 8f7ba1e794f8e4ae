package com.ralrelio.zzfamily.model;

import unnamed.BaseResponse;

/**
 * Adds no fields; login/checkKitOut responses are read only as BaseResponse content.
 */
public final class CheckKitOutModel extends BaseResponse {
}
