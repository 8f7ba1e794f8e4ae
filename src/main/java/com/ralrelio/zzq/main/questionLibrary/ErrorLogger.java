/*
 * A shared failure listener for socket requests that drops the error code and logs only the
 * message under the tag QuestionLibraryActivity.
 */
package com.ralrelio.zzq.main.questionLibrary;

import unnamed.SocketRequest;
import unnamed.Logger;

public final class ErrorLogger implements SocketRequest.FailureListener {
    public static final ErrorLogger instance;

    @Override
    public final void onError(int code, String message) {
        Logger.error("QuestionLibraryActivity", message);
    }

    static {
        instance = new ErrorLogger();
    }
}
