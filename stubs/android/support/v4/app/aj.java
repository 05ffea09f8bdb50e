// Stand-in for the support library's fragment transaction, under the shrunk name the app's build gave it.
package android.support.v4.app;

import android.app.Fragment;
import android.app.FragmentTransaction;

public class aj
{
	private final FragmentTransaction transaction;

	aj(FragmentTransaction transaction)
	{
		this.transaction = transaction;
	}

	// Puts the fragment into the activity's content in place of the one there.
	public aj a(Fragment fragment)
	{
		transaction.replace(android.R.id.content, fragment);
		return this;
	}

	public int a()
	{
		return transaction.commit();
	}
}
