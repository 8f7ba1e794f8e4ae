/*
 * Reads one shape object from a j5 reader into a g3 made of a start vertex, a closed flag and a
 * list of y1 curves. The object may be wrapped in an array, which is opened before it and closed
 * after it. Fields are matched by their index in NAMES: 0 is the closed flag, 1 the vertices, 2
 * the in-tangents and 3 the out-tangents, each list read by m4.e with the scale. Each curve joins
 * two vertices, with control points built by s5.a from each vertex and its tangent.
 */
package unnamed;

import android.graphics.PointF;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Parses shape data, which may be wrapped in an array.
 */
public class ShapeDataParser implements g5<g3> {
    public static final ShapeDataParser INSTANCE = new ShapeDataParser();

    public static final j5.a NAMES = j5.a.a(
            "", "", "", "");

    @Override
    public g3 a(j5 reader, float scale) throws IOException {
        boolean closed = false;

        // The array wrapper is optional, so the same parser accepts both a bare object and an
        // object inside an array.
        if (reader.t() == j5.b.BEGIN_ARRAY) {
            reader.a();
        }
        reader.b();

        List<PointF> pointsArray = null;
        List<PointF> inTangents = null;
        List<PointF> outTangents = null;

        while (reader.e()) {
            switch (reader.a(NAMES)) {
                case 0:
                    closed = reader.f();
                    break;
                case 1:
                    pointsArray = m4.e(reader, scale);
                    break;
                case 2:
                    inTangents = m4.e(reader, scale);
                    break;
                case 3:
                    outTangents = m4.e(reader, scale);
                    break;
                default:
                    // Unknown fields are passed over with u() and v(), so extra fields in the
                    // input do not stop parsing.
                    reader.u();
                    reader.v();
            }
        }

        reader.d();

        if (reader.t() == j5.b.END_ARRAY) {
            reader.c();
        }

        // All three lists are required even for an open shape; a missing one fails the whole
        // parse.
        if (pointsArray == null || inTangents == null || outTangents == null) {
            throw new IllegalArgumentException("Shape data was missing information.");
        }

        if (pointsArray.isEmpty()) {
            // An empty vertex list gives a vertex at the origin, an open shape and no curves, even
            // if the closed flag was set.
            return new g3(new PointF(), false, Collections.<y1>emptyList());
        }
        int length = pointsArray.size();
        PointF vertex = pointsArray.get(0);
        List<y1> curves = new ArrayList<>(length);
        // For n vertices this gives n-1 curves, each from vertex i-1 with its out-tangent to
        // vertex i with its in-tangent; 3 vertices give curves 0 to 1 and 1 to 2, and tangent
        // lists shorter than the vertex list throw IndexOutOfBoundsException.
        for (int i = 1; i < length; i++) {
            PointF currentVertex = pointsArray.get(i);
            PointF previousVertex = pointsArray.get(i - 1);
            PointF previousOutTangent = outTangents.get(i - 1);
            PointF currentInTangent = inTangents.get(i);
            PointF shapeCP1 = s5.a(previousVertex, previousOutTangent);
            PointF shapeCP2 = s5.a(currentVertex, currentInTangent);
            curves.add(new y1(shapeCP1, shapeCP2, currentVertex));
        }
        // A closed shape adds one curve from the last vertex back to the first, so 3 closed
        // vertices give 3 curves; the list capacity of n covers this extra curve.
        if (closed) {
            PointF currentVertex = pointsArray.get(0);
            PointF previousVertex = pointsArray.get(length - 1);
            PointF previousOutTangent = outTangents.get(length - 1);
            PointF currentInTangent = inTangents.get(0);
            PointF shapeCP1 = s5.a(previousVertex, previousOutTangent);
            PointF shapeCP2 = s5.a(currentVertex, currentInTangent);
            curves.add(new y1(shapeCP1, shapeCP2, currentVertex));
        }
        return new g3(vertex, closed, curves);
    }
}
