package unnamed;

public class DefaultComponentFactory extends BaseComponentFactory {

    @Override
    public BaseRandom createRandom() {
        // Each call returns a new ThreadLocalRandomSource instance.
        return new ThreadLocalRandomSource();
    }

}
