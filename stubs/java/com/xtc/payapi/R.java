package com.xtc.payapi;

/**
 * Stand-in for the resource class of the watch maker's pay SDK (com.xtc.payapi), a vendor SDK no
 * registry serves. Its resources merge into the app's, so its app_name is the app's.
 */
public final class R {
    private R() {
    }

    public static final class string {
        public static final int app_name = com.ralrelio.zzfamily.R.string.app_name;

        private string() {
        }
    }
}
