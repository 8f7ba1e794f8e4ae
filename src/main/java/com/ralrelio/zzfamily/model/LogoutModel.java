package com.ralrelio.zzfamily.model;

import unnamed.BaseResponse2;

/**
 * Adds no fields; login/logout responses are read only as BaseResponse2 content.
 */
public final class LogoutModel extends BaseResponse2 {
}
