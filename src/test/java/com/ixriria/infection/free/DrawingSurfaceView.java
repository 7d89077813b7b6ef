package com.ixriria.infection.free;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowSurfaceView;

/**
 * Robolectric's SurfaceView has no surface: its holder's lockCanvas gives null. This one gives a
 * Canvas over a Bitmap of the view's size, keeps the last frame posted and counts them, and lets
 * the test bring the surface and take it away as Android does.
 */
@Implements(SurfaceView.class)
public class DrawingSurfaceView extends ShadowSurfaceView {
	@RealObject
	private SurfaceView _view;
	private final Holder _holder = new Holder();

	@Implementation
	@Override
	protected SurfaceHolder getHolder() {
		return _holder;
	}

	public class Holder extends FakeSurfaceHolder {
		volatile int frames = 0;
		volatile Canvas posted = null;
		private Bitmap _frame = null;

		@Override
		public Canvas lockCanvas() {
			if (_frame == null)
				_frame = Bitmap.createBitmap(_view.getWidth(), _view.getHeight(), Bitmap.Config.ARGB_8888);
			return new Canvas(_frame);
		}

		@Override
		public void unlockCanvasAndPost(Canvas canvas) {
			posted = canvas;
			frames++;
		}

		void create() {
			for (SurfaceHolder.Callback callback : getCallbacks())
				callback.surfaceCreated(this);
		}

		void destroy() {
			for (SurfaceHolder.Callback callback : getCallbacks())
				callback.surfaceDestroyed(this);
		}
	}
}
