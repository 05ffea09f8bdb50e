// Stand-in for the support library's fragment activity, under the shrunk name the app's build gave it.
package android.support.v4.app;

import android.app.Activity;

public class q extends Activity
{
	public FragmentManagerWrapper c()
	{
		return new FragmentManagerWrapper(getFragmentManager());
	}
}
