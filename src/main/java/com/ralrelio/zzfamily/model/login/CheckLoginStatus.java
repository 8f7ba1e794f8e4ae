package com.ralrelio.zzfamily.model.login;

import unnamed.ApiResponse2;

/**
 * Adds nothing to ApiResponse2; all of its data comes from the parent.
 */
public final class CheckLoginStatus extends ApiResponse2 {
}
