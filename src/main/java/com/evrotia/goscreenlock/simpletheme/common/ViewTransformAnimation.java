/*
 * Gives a view alpha and transform properties by attaching a zero-duration, fill-after Animation
 * whose applyTransformation rebuilds the matrix from its current fields on each draw. of keeps one
 * instance per view in a weak map. The translation setters record the old bounds, change the
 * value, then invalidate the union of old and new bounds in the parent. The view is held weakly,
 * and each path skips work once it is gone.
 */
package com.evrotia.goscreenlock.simpletheme.common;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Build;
import android.view.View;
import android.view.ViewParent;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import java.lang.ref.WeakReference;
import java.util.WeakHashMap;

public final class ViewTransformAnimation extends Animation {
	// 判断系统是否是2.x平台
	public static final boolean isLegacy = Integer.valueOf(Build.VERSION.SDK).intValue() < Build.VERSION_CODES.HONEYCOMB;

	// 缓存弱引用映射集合
	private static final WeakHashMap mTransformAnimations = new WeakHashMap();

	private boolean hasPivot;
	private final Camera camera = new Camera();
	private float pivotX;
	private float pivotY;
	private float alpha = 1.0F;
	private float rotationX;
	private float rotationY;
	private float rotationZ;
	private float translationX;
	private float translationY;
	private float scaleX = 1.0F;
	private float scaleY = 1.0F;
	
	// 视图边界
	private final RectF viewBounds = new RectF();
	private final RectF transformedBounds = new RectF();
	private final Matrix transformMatrix = new Matrix();
	private final WeakReference targetView;
	
	/**
	 * 动画的自定义接口
	 * @param view 动画实行的目标视图
	 * @return 返回的自定义动画对象
	 */
    public static ViewTransformAnimation of(View view) {
        // A cached instance is reused only while it is still the view's current animation. If
        // another animation replaced it, a new instance with identity values is built and
        // attached.
        ViewTransformAnimation animation = (ViewTransformAnimation) mTransformAnimations.get(view);
        if (animation == null || animation != view.getAnimation()) {
            animation = new ViewTransformAnimation(view);
            mTransformAnimations.put(view, animation);
        }
        return animation;
    }
    
    /**
     * 动画对象的构造方法
     * @param view 动画实行的目标视图
     */
    private ViewTransformAnimation(View view) {
        setDuration(0);  // 本动画是即时生效的
        setFillAfter(true);
        // Fill-after keeps the last transformation applied after the zero-length run ends, so the
        // properties persist.
        view.setAnimation(this);
        this.targetView = new WeakReference(view);
    }
	
	/**
	 * 设置透明度
	 * @param alpha : 透明度
	 */
	public final void setAlpha(float alpha) {
		// Alpha leaves the bounds unchanged, so invalidating the view itself is enough.
		if (this.alpha != alpha) {
			this.alpha = alpha;
			final View view = (View) targetView.get();
			if (view != null) {
				view.invalidate();
			}
		}
	}
	
	/**
	 * X轴上进行平移
	 * @param translationX ：X轴上的偏移量
	 */
	public final void setTranslationX(float translationX) {
		// The old bounds must be taken before the value changes. Example: left 100, width 50,
		// translation going from 0 to 20 gives old 100..150, new 120..170 and an invalidated span
		// of 100..170.
		if (this.translationX != translationX) {
			View view = (View) targetView.get();
			if (view != null) {
				computeBounds(this.viewBounds, view);
			}
			this.translationX = translationX;
			this.invalidateBounds();
		}
	}
	
	/**
	 * Y轴上进行平移
	 * @param translationY ：Y轴上的偏移量
	 */
	public final void setTranslationY(float translationY) {
		if (this.translationY != translationY) {
			View view = (View) targetView.get();
			if (view != null) {
				computeBounds(this.viewBounds, view);
			}
			this.translationY = translationY;
			this.invalidateBounds();
		}
	}
	
	/**
	 * 让父视图重绘变化前后边界的并集区域
	 */
	private void invalidateBounds() {
		View view = (View) targetView.get();
		if (view != null) {
			ViewParent parent = view.getParent();
			if (parent != null) {
				// Floor and ceil widen the float union to whole pixels, so partly covered pixels
				// are redrawn too.
				RectF r = this.transformedBounds;
				computeBounds(r, view);
				r.union(this.viewBounds);
				((View) parent).invalidate((int) Math.floor(r.left),
						(int) Math.floor(r.top),
						(int) Math.ceil(r.right),
						(int) Math.ceil(r.bottom));
			}
		}
	}
	
	/**
	 * 获取边界
	 * @param bounds : 目标区域
	 * @param view : 边界视图
	 */
	private void computeBounds(RectF bounds, View view) {
		// Maps the view-local rectangle through the current transform and shifts it into parent
		// coordinates by left and top. It then swaps edges so that left never lies right of right
		// and top never lies below bottom.
		bounds.set(0.0F, 0.0F, view.getWidth(), view
				.getHeight());
		Matrix matrix = this.transformMatrix;
		matrix.reset();
		this.applyTransform(matrix, view);
		matrix.mapRect(bounds);
		bounds.offset(view.getLeft(), view.getTop());
		if (bounds.right < bounds.left) {
			float f = bounds.right;
			bounds.right = bounds.left;
			bounds.left = f;
		}
		if (bounds.bottom < bounds.top) {
			float f = bounds.top;
			bounds.top = bounds.bottom;
			bounds.bottom = f;
		}
	}
	
	/**
	 * 对目标视图进行依次的自定义变化
	 * @param matrix : 矩阵
	 * @param view : 目标视图
	 */
	private void applyTransform(Matrix matrix, View view) {
		float width = view.getWidth();
		float height = view.getHeight();
		
		// 获取目标视图中两个枢纽点
		float px = hasPivot ? this.pivotX : width / 2.0f;
		float py = hasPivot ? this.pivotY : height / 2.0f;
		
		// 获取目标视图的旋转角度
		float rx = this.rotationX;
		float ry = this.rotationY;
		float rz = this.rotationZ;
		
		// 旋转变化
		if (rx != 0.0F || ry != 0.0F || rz != 0.0F) {
			Camera c = this.camera;
			c.save();
			c.rotateX(rx);
			c.rotateY(ry);
			c.rotateZ(-rz);
			c.getMatrix(matrix);
			c.restore();
			// Translating by the pivot before and after makes the camera rotation turn about the
			// pivot instead of the view's origin.
			matrix.preTranslate(-px, -py);
			matrix.postTranslate(px, py);
		}
		
		// 尺寸缩放变化
		float sx = this.scaleX;
		float sy = this.scaleY;
		if (sx != 1.0F || sy != 1.0F) {
			matrix.postScale(sx, sy);
			// The scale is taken about the origin, and this shift puts the pivot back. Example:
			// width 100, pivot 50, scale 2 moves the pivot to 100, and -(50/100)*(200-100) = -50
			// returns it to 50.
			matrix.postTranslate(-(px / width) * ((sx * width) - width),
					-(py / height) * ((sy * height) - height));
		}
		
		// 坐标的平移变化
		matrix.postTranslate(this.translationX, this.translationY);
	}
	
	/**
	 * 应用透明度和矩阵变换
	 */
	@Override
	protected final void applyTransformation(float time, Transformation transformation) {
		View view = (View) targetView.get();
		if (view != null) {
			transformation.setAlpha(alpha);
			applyTransform(transformation.getMatrix(), view);
		}
	}
}
