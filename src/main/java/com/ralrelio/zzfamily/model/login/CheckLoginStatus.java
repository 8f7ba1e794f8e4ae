package com.ralrelio.zzfamily.model.login;

import unnamed.ApiResponse;

/**
 * Adds nothing to ApiResponse; all of its data comes from the parent.
 */
public final class CheckLoginStatus extends ApiResponse {
}
