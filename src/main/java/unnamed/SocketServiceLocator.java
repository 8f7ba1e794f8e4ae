/*
 * Process-wide holder of one ApiServiceCreator, created on first use through the nested holder
 * class; getService asks that creator for an implementation of the given interface.
 */
package unnamed;

public class SocketServiceLocator {

    public ApiServiceCreator registry;

    public SocketServiceLocator() {
        registry = new ApiServiceCreator();
    }

    public synchronized static SocketServiceLocator getInstance() {
        return SingInstanceHolder.getInstance();
    }


    public static class SingInstanceHolder {
        public static final SocketServiceLocator instance = new SocketServiceLocator();

        public static SocketServiceLocator getInstance() {
            return instance;
        }
    }

    public <T> T getService(Class<T> serviceInterface) {
        return registry.<T>create(serviceInterface);
    }
}
