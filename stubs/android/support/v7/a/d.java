// Stand-in for the support library's action bar drawer toggle, under the name and member forms the app's shrunk build uses.
package android.support.v7.a;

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

public class d implements DrawerLayout.DrawerListener
{
	public final Bar a;
	public final DrawerLayout b;
	public final Icon c;
	public boolean d = true;
	public int e;
	public int f;
	public boolean g;

	public d(final Activity activity, final DrawerLayout layout)
	{
		a = new Bar(activity);
		b = layout;
		c = new Icon((int) (24 * activity.getResources().getDisplayMetrics().density));
	}

	public void a()
	{
	}

	public void b()
	{
	}

	@Override
	public void onDrawerOpened(final View drawer)
	{
		c.a(1f);
		a();
	}

	@Override
	public void onDrawerClosed(final View drawer)
	{
		c.a(0f);
		b();
	}

	// The activity's action bar, which may be null.
	public static final class Bar
	{
		private final Activity activity;

		Bar(final Activity activity)
		{
			this.activity = activity;
		}

		public boolean c()
		{
			final ActionBar bar = activity.getActionBar();
			return bar != null && (bar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0;
		}

		public void a(final Drawable icon, final int description)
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
	public static final class Icon extends Drawable
	{
		private final Paint paint = new Paint();
		private final int size;
		private float position;

		Icon(final int size)
		{
			this.size = size;
			paint.setColor(0xFFFFFFFF);
		}

		public void a(final float p)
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
