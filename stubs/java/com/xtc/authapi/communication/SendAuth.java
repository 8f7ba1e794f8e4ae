package com.xtc.authapi.communication;

/**
 * Stand-in for the watch maker's auth SDK's {@code SendAuth}: asking the watch's account to sign the app
 * in, and the answer, which carries a one-time code the app's server exchanges for the account.
 */
public final class SendAuth {
    private SendAuth() {
    }

    public static class Req extends BaseRequest {
        public String appId;
        public String scope;
        public String state;
    }

    public static class Resp extends BaseResponse {
        public String code;
    }
}
