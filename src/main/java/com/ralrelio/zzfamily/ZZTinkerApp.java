/*
 * Same TinkerApplication setup as ZZApp, except that loading goes through ZZTinkerLoader.
 */
package com.ralrelio.zzfamily;

import com.tencent.tinker.loader.app.TinkerApplication;

public class ZZTinkerApp extends TinkerApplication {
    public ZZTinkerApp() {
        super(15, "com.ralrelio.zzfamily.App", "com.ralrelio.zzfamily.ZZTinkerLoader", false);
    }
}
