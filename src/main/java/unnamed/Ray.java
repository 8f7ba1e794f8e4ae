package unnamed;

import com.badlogic.gdx.math.Vector3;

import java.io.Serializable;

/**
 * A ray with a starting {@link Ray#origin} and a normalized {@link Ray#direction}.
 */
public class Ray implements Serializable {

    /**
     * Final fields are never replaced. The constructor copies values into them.
     */
    public final Vector3 origin = new Vector3();
    public final Vector3 direction = new Vector3();

    public Ray() {
    }

    /**
     * Constructor, sets the starting position of the ray and its normalized direction vector.
     *
     * @param origin    The starting position
     * @param direction The direction, normalized when copied
     */
    public Ray(Vector3 origin, Vector3 direction) {
        this.origin.set(origin);
        this.direction.set(direction);
        // The stored direction is always normalized, so (0,2,0) is kept as (0,1,0) and compares
        // equal to a ray built with (0,1,0).
        this.direction.nor();
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // The exact class check means a subclass instance never equals a Ray.
        if (o != null && o.getClass() == Ray.class) {
            Ray other = (Ray) o;
            return direction.equals(other.direction) && origin.equals(other.origin);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Combines the same two fields that equals compares.
        return (direction.hashCode() + 73) * 73 + origin.hashCode();
    }

    @Override
    public String toString() {
        return "ray [" + origin + ":" + direction + "]";
    }

    static {
        new Vector3();
    }

}
