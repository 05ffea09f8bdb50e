// Stand-in for the support library's fragment transaction, wrapping the framework's one.
package android.support.v4.app;

import android.app.Fragment;

public class FragmentTransaction
{
	private final android.app.FragmentTransaction transaction;

	FragmentTransaction(android.app.FragmentTransaction transaction)
	{
		this.transaction = transaction;
	}

	// Puts the fragment into the activity's content in place of the one there.
	public FragmentTransaction replace(Fragment fragment)
	{
		// Takes a platform Fragment and no container id, unlike the support replace(int,
		// Fragment).
		transaction.replace(android.R.id.content, fragment);
		return this;
	}

	public int commit()
	{
		return transaction.commit();
	}
}
