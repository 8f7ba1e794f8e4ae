/*
 * Response type that adds no members of its own to ApiResponse.
 */
package com.ralrelio.zzq.model.vip;

import unnamed.ApiResponse;

public final class AuthChangeModel extends ApiResponse { }
