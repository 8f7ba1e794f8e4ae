package unnamed;

public class ServiceLocator2 {

    public ApiServiceCreator registry;

    public ServiceLocator2() {
        registry = new ApiServiceCreator();
    }

    /**
     * The holder class creates the single instance on first use, during class initialization.
     */
    public synchronized static ServiceLocator2 getInstance() {
        return SingInstanceHolder.getInstance();
    }


    public static class SingInstanceHolder {
        public static final ServiceLocator2 instance = new ServiceLocator2();

        public static ServiceLocator2 getInstance() {
            return instance;
        }
    }

    /**
     * Delegates to the registry on every call; this class does no caching of its own.
     */
    public <T> T getService(Class<T> serviceInterface) {
        return registry.<T>create(serviceInterface);
    }
}
