package com.ralrelio.zzfamily.model;

import unnamed.BaseResponse2;

/**
 * Adds no fields; login/checkKitOut responses are read only as BaseResponse2 content.
 */
public final class CheckKitOutModel extends BaseResponse2 {
}
