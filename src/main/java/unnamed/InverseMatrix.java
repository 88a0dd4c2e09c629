package unnamed;

import android.graphics.Matrix;

/** A 3x3 matrix given by its nine values (Matrix.getValues order), and its inverse. */
public final class InverseMatrix {
    private final float[] values;

    public InverseMatrix(float[] values) {
        this.values = values;
    }

    /** The inverse; a matrix that can't be inverted gives the identity. */
    public InverseMatrix invert() {
        Matrix matrix = new Matrix();
        matrix.setValues(values);
        Matrix inverse = new Matrix();
        matrix.invert(inverse);
        float[] result = new float[9];
        inverse.getValues(result);
        return new InverseMatrix(result);
    }

    public float[] getValues() {
        return values;
    }
}
