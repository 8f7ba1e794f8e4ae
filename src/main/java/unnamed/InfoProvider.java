package unnamed;

import java.util.Map;

/**
 * What an app tells the monitor about itself and the device it runs on.
 */
public interface InfoProvider {
    String getDeviceId();

    Map<String, String> getExtra();

    String getUid();

    String getVersion();

    String getVersionName();

    long getTimestamp();

    boolean isDebug();

    String getChanelType();
}
