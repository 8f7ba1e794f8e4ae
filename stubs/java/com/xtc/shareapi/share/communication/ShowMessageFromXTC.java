package com.xtc.shareapi.share.communication;

/**
 * Stand-in for the watch maker's share SDK's {@code ShowMessageFromXTC}: the watch asking the app to show
 * what was shared to it.
 */
public final class ShowMessageFromXTC {
    private ShowMessageFromXTC() {
    }

    public static class Request {
        private final String extInfo;

        public Request(String extInfo) {
            this.extInfo = extInfo;
        }

        /** What the sharing app put in the share for itself to read back. */
        public String getExtInfo() {
            return extInfo;
        }
    }
}
