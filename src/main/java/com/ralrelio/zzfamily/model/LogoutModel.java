package com.ralrelio.zzfamily.model;

import unnamed.BaseResponse;

/**
 * Adds no fields; login/logout responses are read only as BaseResponse content.
 */
public final class LogoutModel extends BaseResponse {
}
