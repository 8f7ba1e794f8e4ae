/*
 * Static configuration and lifecycle entry point for a socket client. Callers chain
 * setApplication, setTcpSetting, message-type registration and preference-provider registration,
 * then call initTcpManager and start. The application and the proxied settings live in static
 * fields shared by all callers. start parses the settings' uid into a long, stores it through a
 * not-null delegate and starts the SocketClient singleton; stop stops it.
 */
package unnamed;

import android.app.Application;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.properties.Delegates;
import kotlin.reflect.KProperty;
import kotlin.properties.ReadWriteProperty;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.properties.Delegates;
import kotlin.properties.ReadWriteProperty;
import kotlin.reflect.KProperty;

public final class TcpSdk {

    public static Application application;
    public static TcpListener tcpSetting;
    /**
     * Holds the single currentUid property reference that setUid passes to the delegate.
     */
    public static final KProperty[] propertyDelegates;
    public static final TcpSdk INSTANCE;
    /**
     * A not-null delegate for the uid, written by setUid.
     */
    public static final ReadWriteProperty uidDelegate;

    static {
        KProperty[] properties = new KProperty[1];
        MutablePropertyReference1Impl currentUidProperty = new MutablePropertyReference1Impl(
                Reflection.getOrCreateKotlinClass(TcpSdk.class), "currentUid", "getCurrentUid()J");
        Reflection.mutableProperty1(currentUidProperty);
        properties[0] = currentUidProperty;
        propertyDelegates = properties;
        INSTANCE = new TcpSdk();
        uidDelegate = Delegates.INSTANCE.notNull();
    }

    public final TcpSdk setApplication(Application application) {
        Intrinsics.checkNotNullParameter(application, "application");
        TcpSdk.application = application;
        return this;
    }

    public final TcpSdk setTcpSetting(TcpListener iTcpSetting) {
        Intrinsics.checkNotNullParameter(iTcpSetting, "iTcpSetting");
        // Stores the proxy that forwards to the caller's setting, not the setting itself.
        TcpSettingProxy.getInstance().setTcpSetting(iTcpSetting);
        // From here on, tcpSetting is the shared proxy instance, so a later call replaces the
        // wrapped setting but not this reference.
        tcpSetting = TcpSettingProxy.getInstance();
        return this;
    }

    public final TcpSdk registerMessageType(String type, Class<? extends PushMessage> clazz) {
        Intrinsics.checkNotNullParameter(type, "type");
        Intrinsics.checkNotNullParameter(clazz, "clazz");
        MessageRegistry.INSTANCE.register(type, clazz);
        return this;
    }

    public final TcpSdk setSpProvider(SpProvider spProvider) {

        Intrinsics.checkNotNullParameter(spProvider, "spProvider");
        SpRegistry.INSTANCE.register(spProvider);
        return this;
    }

    public final TcpSdk setLogEnabled(boolean b) {

        SocketClient.getInstance().setEnabled(b);
        return this;
    }

    public final void start() {

        TcpListener tcpSetting = TcpSdk.tcpSetting;
        if (tcpSetting == null) {
            // The helper always throws; the throw null after it is unreachable and only tells Java
            // that this path ends.
            Intrinsics.throwUninitializedPropertyAccessException("iTcpSetting");
            throw null;
        }
        String uid = tcpSetting.getUid();
        Intrinsics.checkNotNullExpressionValue(uid, "iTcpSetting.uid");
        // Long.parseLong throws NumberFormatException for a non-numeric uid such as "12a", so the
        // client is not started in that case.
        this.setUid(Long.parseLong(uid));
        SocketClient.getInstance().start();
    }

    public final void setUid(long uid) {
        uidDelegate.setValue(this, propertyDelegates[0], Long.valueOf(uid));
    }

    public final void stop() {
        SocketClient.getInstance().stop();
    }

    /**
     * Re-reads and parses the uid from the settings on each call, not the value stored by start,
     * so it reflects later changes to the settings.
     */
    public final long getUid() {
        TcpListener tcpSetting = TcpSdk.tcpSetting;
        if (tcpSetting != null) {
            String uid = tcpSetting.getUid();
            Intrinsics.checkNotNullExpressionValue(uid, "iTcpSetting.uid");
            return Long.parseLong(uid);
        }
        Intrinsics.throwUninitializedPropertyAccessException("iTcpSetting");
        throw null;
    }

    public final void initTcpManager() {
        SocketClient manager = SocketClient.getInstance();
        // The application is checked before the settings, so when both are missing the error names
        // application.
        Application application = TcpSdk.application;
        if (application != null) {
            TcpListener tcpSetting = TcpSdk.tcpSetting;
            if (tcpSetting != null) {
                manager.init(application, tcpSetting);
                return;
            }
            Intrinsics.throwUninitializedPropertyAccessException("iTcpSetting");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("application");
        throw null;
    }

}
