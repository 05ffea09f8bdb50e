// Stand-in for the support library's fragment manager, wrapping the framework's one.
package android.support.v4.app;

import android.app.FragmentManager;

public class FragmentManagerWrapper
{
	private final FragmentManager manager;

	FragmentManagerWrapper(FragmentManager manager)
	{
		this.manager = manager;
	}

	public aj a()
	{
		return new aj(manager.beginTransaction());
	}
}
