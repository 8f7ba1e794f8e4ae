/*
 * Starts the app through TinkerApplication, naming com.ralrelio.zzfamily.App as the delegate and
 * Tinker's default TinkerLoader.
 */
package com.ralrelio.zzfamily;

import com.tencent.tinker.loader.app.TinkerApplication;

public class ZZApp extends TinkerApplication {
    public ZZApp() {
        super(15, "com.ralrelio.zzfamily.App", "com.tencent.tinker.loader.TinkerLoader", false);
    }
}
