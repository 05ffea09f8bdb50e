// Stand-in for the support library's ContextCompat, under the name and member forms the app's shrunk build uses.
package android.support.v4.a;

import android.content.Context;
import android.graphics.drawable.Drawable;

public final class a_2
{
	public static Drawable a(final Context context, final int id)
	{
		return context.getDrawable(id);
	}

	public static int c(final Context context, final int id)
	{
		return context.getColor(id);
	}
}
