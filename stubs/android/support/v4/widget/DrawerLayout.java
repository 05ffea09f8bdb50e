// Stand-in for the support library's drawer layout, with the members the app calls.
package android.support.v4.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

public class DrawerLayout extends FrameLayout
{
	public static final int LOCK_MODE_LOCKED_CLOSED = 1;
	public static final int LOCK_MODE_LOCKED_OPEN = 2;

	public interface DrawerListener
	{
		void onDrawerOpened(View drawer);

		void onDrawerClosed(View drawer);
	}

	private DrawerListener listener;

	public DrawerLayout(final Context context, final AttributeSet attrs)
	{
		super(context, attrs);
	}

	public void setDrawerListener(final DrawerListener l)
	{
		listener = l;
	}

	// A drawer child starts hidden.
	@Override
	public void onViewAdded(final View child)
	{
		super.onViewAdded(child);
		if(at(child, Gravity.START))
			child.setVisibility(GONE);
	}

	private boolean at(final View v, final int gravity)
	{
		final int dir = getLayoutDirection();
		final int g = ((LayoutParams) v.getLayoutParams()).gravity;
		return g != -1 && (Gravity.getAbsoluteGravity(g, dir) & 7) == (Gravity.getAbsoluteGravity(gravity, dir) & 7);
	}

	public View findDrawerWithGravity(final int gravity)
	{
		for(int i = 0; i < getChildCount(); i++)
			if(at(getChildAt(i), gravity))
				return getChildAt(i);
		return null;
	}

	public boolean isDrawerOpen()
	{
		final View v = findDrawerWithGravity(Gravity.START);
		return v != null && isDrawerVisible(v);
	}

	public int getDrawerLockMode(final int gravity)
	{
		// Always 0, the unlocked mode, whatever the gravity, where the real class returns the mode
		// that was set for that drawer.
		return 0;
	}

	public void openDrawer()
	{
		final View v = findDrawerWithGravity(Gravity.START);
		if(v != null)
			openDrawer(v);
	}

	public void openDrawer(final View v)
	{
		if(isDrawerVisible(v))
			return;
		// Shows the drawer at once with no slide, and the listener gets no slide or state-change
		// events, unlike the real layout.
		v.setVisibility(VISIBLE);
		v.bringToFront();
		if(listener != null)
			listener.onDrawerOpened(v);
	}

	public void closeDrawer(final View v)
	{
		if(!isDrawerVisible(v))
			return;
		v.setVisibility(GONE);
		if(listener != null)
			listener.onDrawerClosed(v);
	}

	public static boolean isDrawerVisible(final View v)
	{
		return v.getVisibility() == VISIBLE;
	}

	public static String gravityToString(final int gravity)
	{
		return (gravity & 3) == 3 ? "LEFT" : (gravity & 5) == 5 ? "RIGHT" : Integer.toHexString(gravity);
	}
}
