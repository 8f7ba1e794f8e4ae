/*
 * Turns a parsed transform description into keyframe animations and composes their current values
 * into an Android Matrix. The constructor creates one animation for each property the source
 * provides and leaves the rest null. addAnimationsToLayer registers the animations with a host,
 * and setProgress advances each non-null one. getMatrix then reads their current values. getMatrix
 * and getMatrixForProgress both reset and return the same matrix field, so a matrix returned
 * earlier changes on the next call. applyValueCallback attaches a value callback to a property, or
 * creates a callback-driven animation for it.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.PointF;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Collections;

public class AnimatableTransform {
	/**
	 * Any of these fields can be null when the parsed source lacks that property; setProgress,
	 * addUpdateListener and both matrix builders skip null ones.
	 */
	@NonNull public KeyframeAnimation<?, PointF> position;
	@NonNull public KeyframeAnimation<PointF, PointF> anchorPoint;
	@NonNull public KeyframeAnimation<FloatPair, FloatPair> scale;
	@NonNull public KeyframeAnimation<Float, Float> rotation;
	/**
	 * Assigned only when the source has an opacity, so it otherwise keeps the field default of
	 * null until applyValueCallback creates one.
	 */
	@NonNull public KeyframeAnimation<Integer, Integer> opacity;
	@Nullable public FloatKeyframeAnimation skew;
	@Nullable public FloatKeyframeAnimation skewAxis;
	@Nullable public KeyframeAnimation<?, Float> startOpacity;
	@Nullable public KeyframeAnimation<?, Float> endOpacity;

	public AnimatableTransform(ParsedLabel transform) {
		this.anchorPoint = transform.getAnchorPoint() == null ? null : transform.getAnchorPoint().createAnimation();
		this.position = transform.getPosition() == null ? null : transform.getPosition().createAnimation();
		this.scale = transform.getScale() == null ? null : transform.getScale().createAnimation();
		this.rotation = transform.getRotation() == null ? null : transform.getRotation().createAnimation();
		this.skew = transform.getSkew() == null ? null : (FloatKeyframeAnimation) transform.getSkew().createAnimation();
		// The skew scratch matrices and value array are allocated only when a skew animation
		// exists, and getMatrix touches them only in that same case.
		if (skew != null) {
			skewMatrix1 = new Matrix();
			skewMatrix2 = new Matrix();
			skewMatrix3 = new Matrix();
			matrixValues = new float[9];
		} else {
			skewMatrix1 = null;
			skewMatrix2 = null;
			skewMatrix3 = null;
			matrixValues = null;
		}
		this.skewAxis = transform.getSkewAxis() == null ? null : (FloatKeyframeAnimation) transform.getSkewAxis().createAnimation();
		if (transform.getOpacity() != null) {
			this.opacity = transform.getOpacity().createAnimation();
		}
		if (transform.getStartOpacity() != null) {
			this.startOpacity = transform.getStartOpacity().createAnimation();
		} else {
			this.startOpacity = null;
		}
		if (transform.getEndOpacity() != null) {
			this.endOpacity = transform.getEndOpacity().createAnimation();
		} else {
			endOpacity = null;
		}
	}

	/**
	 * Passes all nine fields in the same order setProgress uses, including any that are null.
	 */
	public void addAnimationsToLayer(AnimationHost layer) {
		layer.addAnimation(opacity);
		layer.addAnimation(startOpacity);
		layer.addAnimation(endOpacity);
		layer.addAnimation(anchorPoint);
		layer.addAnimation(position);
		layer.addAnimation(scale);
		layer.addAnimation(rotation);
		layer.addAnimation(skew);
		layer.addAnimation(skewAxis);
	}

	public void setProgress(float progress) {
		if (opacity != null) {
			opacity.setProgress(progress);
		}
		if (startOpacity != null) {
			startOpacity.setProgress(progress);
		}
		if (endOpacity != null) {
			endOpacity.setProgress(progress);
		}
		if (anchorPoint != null) {
			anchorPoint.setProgress(progress);
		}
		if (position != null) {
			position.setProgress(progress);
		}
		if (scale != null) {
			scale.setProgress(progress);
		}
		if (rotation != null) {
			rotation.setProgress(progress);
		}
		if (skew != null) {
			skew.setProgress(progress);
		}
		if (skewAxis != null) {
			skewAxis.setProgress(progress);
		}
	}

	/**
	 * A single instance is reused by getMatrix and getMatrixForProgress to avoid allocating on
	 * every frame.
	 */
	public final Matrix matrix = new Matrix();
	// Cached values to build intermediate skew matrices.
	public final Matrix skewMatrix1;
	public final Matrix skewMatrix2;
	public final Matrix skewMatrix3;
	public final float[] matrixValues;
	/**
	 * Each pre-operation is applied to points before the ones already in the matrix, so a point is
	 * moved by minus the anchor, scaled, skewed, rotated and then moved by position. Example: with
	 * anchor (10,10), scale 2 and position (50,0), the point (10,10) goes to (0,0), stays (0,0)
	 * and ends at (50,0).
	 */
	public Matrix getMatrix() {
		matrix.reset();
		if (position != null) {
			PointF position = this.position.getValue();
			// An offset of zero is skipped because it would leave the matrix unchanged.
			if (position.x != 0 || position.y != 0) {
				matrix.preTranslate(position.x, position.y);
			}
		}
		if (rotation != null) {
			float rotation;
			// A callback-driven rotation is read through getValue, and any other rotation is cast
			// to FloatKeyframeAnimation and read through getCurrentValue.
			if (this.rotation instanceof ValueCallbackKeyframeAnimation) {
				rotation = this.rotation.getValue();
			} else {
				rotation = ((FloatKeyframeAnimation) this.rotation).getCurrentValue();
			}
			if (rotation != 0f) {
				matrix.preRotate(rotation);
			}
		}
		if (skew != null) {
			// The axis angle used is 90 minus skewAxis. With no skewAxis, cos 0 and sin 1 are
			// used, which equals an axis of 0 degrees (90 - 0 = 90).
			float mCos = skewAxis == null ? 0 : (float) Math.cos(Math.toRadians((-skewAxis.getCurrentValue() + 90)));
			float mSin = skewAxis == null ? 1 : (float) Math.sin(Math.toRadians((-skewAxis.getCurrentValue() + 90)));
			// The skew is given in degrees, so a skew of 45 gives a shear factor of tan(45°) = 1.
			float aTan = (float) Math.tan(Math.toRadians(skew.getCurrentValue()));
			// Only some entries are written for each matrix, so the array is cleared before each
			// setValues. The row-major layout makes skewMatrix1 the rotation onto the skew axis
			// and skewMatrix3 the rotation back.
			resetMatrixValues();
			matrixValues[0] = mCos;
			matrixValues[1] = mSin;
			matrixValues[3] = -mSin;
			matrixValues[4] = mCos;
			matrixValues[8] = 1;
			skewMatrix1.setValues(matrixValues);
			resetMatrixValues();
			matrixValues[0] = 1;
			// Index 3 is the y-skew entry, so this shear adds aTan times x to y.
			matrixValues[3] = aTan;
			matrixValues[4] = 1;
			matrixValues[8] = 1;
			skewMatrix2.setValues(matrixValues);
			resetMatrixValues();
			matrixValues[0] = mCos;
			matrixValues[1] = -mSin;
			matrixValues[3] = mSin;
			matrixValues[4] = mCos;
			matrixValues[8] = 1;
			skewMatrix3.setValues(matrixValues);
			// After these two concatenations skewMatrix3 holds M3·M2·M1, so a point is rotated,
			// sheared and rotated back. This order keeps the shear aligned with the skew axis.
			skewMatrix2.preConcat(skewMatrix1);
			skewMatrix3.preConcat(skewMatrix2);
			matrix.preConcat(skewMatrix3);
		}
		if (scale != null) {
			FloatPair scale = this.scale.getValue();
			// A scale of (1,1) is skipped because it would leave the matrix unchanged.
			if (scale.getValueX() != 1f || scale.getValueY() != 1f) {
				matrix.preScale(scale.getValueX(), scale.getValueY());
			}
		}
		if (anchorPoint != null) {
			PointF anchorPoint = this.anchorPoint.getValue();
			if (anchorPoint.x != 0 || anchorPoint.y != 0) {
				// The anchor is subtracted last in code but applied first to points, so scaling,
				// skew and rotation all happen around the anchor.
				matrix.preTranslate(-anchorPoint.x, -anchorPoint.y);
			}
		}
		return matrix;
	}
	@Nullable
	public KeyframeAnimation<?, Integer> getOpacity() {
		return opacity;
	}

	@Nullable
	public KeyframeAnimation<?, Float> getStartOpacity() {
		return startOpacity;
	}
	/**
	 * Add animation listeners to the transform animation.
	 */
	public void addUpdateListener(KeyframeAnimation.AnimationListener listener) {
		if (opacity != null) {
			opacity.addUpdateListener(listener);
		}
		if (startOpacity != null) {
			startOpacity.addUpdateListener(listener);
		}
		if (endOpacity != null) {
			endOpacity.addUpdateListener(listener);
		}
		if (anchorPoint != null) {
			anchorPoint.addUpdateListener(listener);
		}
		if (position != null) {
			position.addUpdateListener(listener);
		}
		if (scale != null) {
			scale.addUpdateListener(listener);
		}
		if (rotation != null) {
			rotation.addUpdateListener(listener);
		}
		if (skew != null) {
			skew.addUpdateListener(listener);
		}
		if (skewAxis != null) {
			skewAxis.addUpdateListener(listener);
		}
	}
	@Nullable
	public KeyframeAnimation<?, Float> getEndOpacity() {
		return endOpacity;
	}

	public final void resetMatrixValues() {
		for (int i = 0; i < 9; i++) {
			matrixValues[i] = 0;
		}
	}

	/**
	 * Returns the transform scaled by the given progress.
	 * The order of transformations is as follows:
	 *  - Position translation
	 *  - Scale
	 *  - Rotation (uses anchor point coord for center of rotation)
	 */
	public Matrix getMatrixForProgress(float progress) {
		// Blends from the identity matrix toward the full transform. At progress 0 no transform is
		// applied, and at progress 1 the full position, scale and rotation are applied.
		PointF position = this.position == null ? null : this.position.getValue();
		FloatPair scale = this.scale == null ? null : this.scale.getValue();
		matrix.reset();
		if (position != null) {
			matrix.preTranslate(position.x * progress, position.y * progress);
		}
		if (scale != null) {
			// Scale is blended geometrically rather than linearly. Example: a scale of 4 at
			// progress 0.5 gives 4^0.5 = 2.
			double scaleX = Math.pow(scale.getValueX(), progress);
			double scaleY = Math.pow(scale.getValueY(), progress);
			matrix.preScale((float) scaleX, (float) scaleY);
		}
		if (rotation != null) {
			float rotation = this.rotation.getValue().floatValue();
			PointF anchorPoint = this.anchorPoint == null ? null : this.anchorPoint.getValue();
			float anchorX = anchorPoint == null ? 0 : anchorPoint.x;
			float anchorY = anchorPoint == null ? 0 : anchorPoint.y;
			// Unlike getMatrix, rotation here turns around the anchor point itself, and (0,0) is
			// used when there is no anchor.
			matrix.preRotate(rotation * progress, anchorX, anchorY);
		}
		return matrix;
	}
	/**
	 * Matches the property by reference against AnimationProperty constants and returns true only
	 * when one of the branches handles it. For the first five properties, a missing animation is
	 * replaced by a callback-driven one with a default value: the origin point, a default
	 * FloatPair, 0 rotation or 100 opacity.
	 */
	public <T> boolean applyValueCallback(T property, @Nullable ValueCallback2<T> callback) {
		if (property == AnimationProperty.TRANSFORM_ANCHOR_POINT) {
			if (anchorPoint == null) {
				anchorPoint = new ValueCallbackKeyframeAnimation<>(callback, new PointF());
			} else {
				anchorPoint.setValueCallback((ValueCallback2<PointF>) callback);
			}
		} else if (property == AnimationProperty.TRANSFORM_POSITION) {
			if (position == null) {
				position = new ValueCallbackKeyframeAnimation<>(callback, new PointF());
			} else {
				position.setValueCallback((ValueCallback2<PointF>) callback);
			}
		} else if (property == AnimationProperty.TRANSFORM_SCALE) {
			if (scale == null) {
				scale = new ValueCallbackKeyframeAnimation<>(callback, new FloatPair());
			} else {
				scale.setValueCallback((ValueCallback2<FloatPair>) callback);
			}
		} else if (property == AnimationProperty.TRANSFORM_ROTATION) {
			if (rotation == null) {
				rotation = new ValueCallbackKeyframeAnimation<>(callback, 0f);
			} else {
				rotation.setValueCallback((ValueCallback2<Float>) callback);
			}
		} else if (property == AnimationProperty.TRANSFORM_OPACITY) {
			if (opacity == null) {
				opacity = new ValueCallbackKeyframeAnimation<>(callback, 100);
			} else {
				opacity.setValueCallback((ValueCallback2<Integer>)callback);
			}
		} else if (property == AnimationProperty.TRANSFORM_START_OPACITY && startOpacity != null) {
			if (startOpacity == null) {
				startOpacity = new ValueCallbackKeyframeAnimation<>(callback, 100);
			} else {
				startOpacity.setValueCallback((ValueCallback2<Float>) callback);
			}
		} else if (property == AnimationProperty.TRANSFORM_END_OPACITY && endOpacity != null) {
			if (endOpacity == null) {
				endOpacity = new ValueCallbackKeyframeAnimation<>(callback, 100);
			} else {
				endOpacity.setValueCallback((ValueCallback2<Float>) callback);
			}
		} else if (property == AnimationProperty.TRANSFORM_SKEW && skew != null) {
			if (skew == null) {
				skew = new FloatKeyframeAnimation(Collections.singletonList(
						new Keyframe<Float>(0f)));
			}
			skew.setValueCallback((ValueCallback2<Float>)callback);
		} else if (property == AnimationProperty.TRANSFORM_SKEW_ANGLE && skewAxis != null) {
			if (skewAxis == null) {
				skewAxis = new FloatKeyframeAnimation(Collections.singletonList(
						new Keyframe<Float>(0f)));
			}
			skewAxis.setValueCallback((ValueCallback2<Float>)callback);
		} else {
			return false;
		}
		return true;
	}
}
