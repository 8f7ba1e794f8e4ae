package unnamed;

import android.animation.TypeEvaluator;
import android.graphics.Matrix;

import androidx.annotation.NonNull;

/**
 * This class provides a simple Matrix evaluator. interpolates one Matrix object
 * to another.
 */
public class MatrixEvaluator implements TypeEvaluator<Matrix> {

    /**
     * These buffers and the matrix are reused on every call, so the next evaluate overwrites the
     * returned Matrix. Copy it to keep it.
     */
    public final float[] mTempStartValues = new float[9]; // 声明一个长度为9的数组mTempStartValues。
    public final float[] mTempEndValues = new float[9]; // 声明一个长度为9的数组mTempEndValues。
    public final Matrix mTempMatrix = new Matrix(); // 声明一个mTempMatrix对象。

    @NonNull
    @Override
    public Matrix evaluate(float fraction, @NonNull Matrix startValue, @NonNull Matrix endValue) {
        startValue.getValues(mTempStartValues); // 设置mTempStartValues数组的值。
        endValue.getValues(mTempEndValues); // 设置mTempEndValues数组的值。
        for (int i = 0; i < 9; i++) {
            float diff = mTempEndValues[i] - mTempStartValues[i]; // 计算mTempEndValues和mTempStartValues的差值。
            // Each entry is interpolated linearly. For example, start 2, end 6 and fraction 0.25
            // give 3.
            mTempEndValues[i] = mTempStartValues[i] + (fraction * diff); // 计算起始值和目标值之间的值。
        }
        mTempMatrix.setValues(mTempEndValues); // 设置mTempMatrix对象的值为mTempEndValues数组的值。
        return mTempMatrix; // 返回mTempMatrix对象。
    }
}
