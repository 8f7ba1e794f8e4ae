package stubs.natives;

import com.tencent.mmkv.MMKV;
import com.tencent.mmkv.MMKVLogLevel;

import java.io.File;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;

/**
 * Stand-in for MMKV's native library (mmkv, with c++_shared, which {@link MMKV}'s start-up loads), for
 * Robolectric, the apps' host here: MMKV's initialize makes the root folder and remembers it, as the
 * library does, without loading native code (no JNI library loads on this host, see ShadowZLog). The
 * apps call initialize only (zzfamily's patch loader, before it reads the agreement); the key-value
 * stores themselves are not used, so none is stood in for.
 */
@Implements(MMKV.class)
public class ShadowMMKV {

    @Implementation
    protected static String doInitialize(String rootDir, MMKV.LibLoader loader, MMKVLogLevel logLevel) {
        new File(rootDir).mkdirs();
        ReflectionHelpers.setStaticField(MMKV.class, "rootDir", rootDir);
        return rootDir;
    }
}
