package com.ralrelio.zzq.model.vip;

import unnamed.ApiResponse2;

public final class AuthChangeModel extends ApiResponse2 { }
