package unnamed;

import com.badlogic.gdx.math.Vector3;

import java.io.Serializable;

/** Encapsulates a 3D plane defined by a normal vector and a D-value. */
public class Plane implements Serializable{

	public final Vector3 normal = new Vector3();
	public float d = 0;

	/** Constructs a new plane based on the given normal and D-value. The normal is normalized.
	 *
	 * @param normal The plane normal
	 * @param d the D-value of the plane */
	public Plane (Vector3 normal, float d) {
		// The normal is copied into the plane's own vector and normalized, so the caller's vector
		// is left as given.
		this.normal.set(normal);
		this.normal.nor();
		this.d = d;
	}

	/** Sets the planes normal and scalar based on three points which lie on the plane.
	 *
	 * @param point1 First point on plane
	 * @param point2 Second point on plane.
	 * @param point3 Third point on plane. */
	public void set (Vector3 point1, Vector3 point2, Vector3 point3) {
		final Vector3 normal = this.normal;
		normal.set(point1);
		normal.sub(point2);
		// normal = (p1 - p2) x (p2 - p3). Collinear points give a zero cross product.
		normal.crs(point2.x - point3.x, point2.y - point3.y, point2.z - point3.z);
		normal.nor();
		// d is chosen so that normal . p + d = 0 for every point p on the plane.
		d = -point1.dot(this.normal);
	}

	@Override
	public String toString () {
		return normal.toString() + ", " + d;
	}
}
