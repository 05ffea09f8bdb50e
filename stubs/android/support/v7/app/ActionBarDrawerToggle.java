// Stand-in for the support library's action bar drawer toggle, with the members the app reaches.
package android.support.v7.app;

import android.app.ActionBar;
import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

public class ActionBarDrawerToggle implements DrawerLayout.DrawerListener
{
	public final Delegate mActivityImpl;
	public final DrawerLayout mDrawerLayout;
	public final DrawerArrowDrawable mSlider;
	public boolean mDrawerIndicatorEnabled = true;
	public int mOpenDrawerContentDescRes;
	public int mCloseDrawerContentDescRes;
	public boolean mWarnedForDisplayHomeAsUp;

	/**
	 * Takes no open or close description resources, unlike the real constructors, so both
	 * description fields stay 0.
	 */
	public ActionBarDrawerToggle(final Activity activity, final DrawerLayout layout)
	{
		mActivityImpl = new Delegate(activity);
		mDrawerLayout = layout;
		mSlider = new DrawerArrowDrawable((int) (24 * activity.getResources().getDisplayMetrics().density));
	}

	public void onDrawerOpened()
	{
	}

	public void onDrawerClosed()
	{
	}

	@Override
	public void onDrawerOpened(final View drawer)
	{
		// Jumps straight to the end position and leaves the action bar description as it was,
		// where the real toggle switches it to the close description.
		mSlider.setProgress(1f);
		onDrawerOpened();
	}

	@Override
	public void onDrawerClosed(final View drawer)
	{
		mSlider.setProgress(0f);
		onDrawerClosed();
	}

	// The activity's action bar, which may be null.
	public static final class Delegate
	{
		private final Activity activity;

		Delegate(final Activity activity)
		{
			this.activity = activity;
		}

		public boolean isNavigationVisible()
		{
			final ActionBar bar = activity.getActionBar();
			return bar != null && (bar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0;
		}

		public void setActionBarUpIndicator(final Drawable icon, final int description)
		{
			final ActionBar bar = activity.getActionBar();
			if(bar != null)
			{
				bar.setHomeAsUpIndicator(icon);
				bar.setHomeActionContentDescription(description);
			}
		}
	}

	// Three white bars, shortened from the left as the drawer opens.
	public static final class DrawerArrowDrawable extends Drawable
	{
		private final Paint paint = new Paint();
		private final int size;
		private float position;

		DrawerArrowDrawable(final int size)
		{
			this.size = size;
			paint.setColor(0xFFFFFFFF);
		}

		public void setProgress(final float p)
		{
			if(p != position)
			{
				position = p;
				invalidateSelf();
			}
		}

		@Override
		public void draw(final Canvas canvas)
		{
			final Rect r = getBounds();
			final float h = r.height() / 5f;
			for(int i = 0; i < 3; i++)
				canvas.drawRect(r.left + r.width() * position / 3, r.top + h * 2 * i, r.right, r.top + h * (2 * i + 1), paint);
		}

		@Override
		public int getIntrinsicWidth()
		{
			return size;
		}

		@Override
		public int getIntrinsicHeight()
		{
			return size;
		}

		@Override
		public void setAlpha(final int alpha)
		{
			paint.setAlpha(alpha);
			invalidateSelf();
		}

		@Override
		public void setColorFilter(final ColorFilter filter)
		{
			paint.setColorFilter(filter);
			invalidateSelf();
		}

		@Override
		public int getOpacity()
		{
			return PixelFormat.TRANSLUCENT;
		}
	}
}
