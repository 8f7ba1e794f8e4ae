/*
 * Converts a TestResponse into a TestResult, copying name, action, type and words and adding the
 * fixed text "test successful".
 */
package com.ralrelio.zzq.model.adapter;

import unnamed.CallAdapter;
import unnamed.TestResponse;
import unnamed.TestResult;

public final class TestAdapter implements CallAdapter<TestResult, TestResponse> {
    @Override
    public TestResult onResponse(TestResponse testResponse) {
        return new TestResult(testResponse.getName(), testResponse.getAction(), testResponse.getType(), testResponse.getWords(), "test successful");
    }
}
