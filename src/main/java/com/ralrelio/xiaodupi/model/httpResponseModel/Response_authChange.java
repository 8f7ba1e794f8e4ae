/*
 * Response type that adds no fields or methods to ApiResponse.
 */
package com.ralrelio.xiaodupi.model.httpResponseModel;

import unnamed.ApiResponse;

public class Response_authChange extends ApiResponse {
}
