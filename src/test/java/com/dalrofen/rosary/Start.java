/*
 * Runs the app as an ordinary JVM program. main runs this class through JUnit, so Robolectric
 * supplies the Android environment, and its exit status reports whether the run succeeded. The
 * single test finds the launcher activity from the manifest, starts it fully, prints the visible
 * views as an indented tree and draws the window into a bitmap.
 */
package com.dalrofen.rosary;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start: Robolectric is the Android host. Launches the manifest's launcher activity as a user
 * would, prints what shows and writes target/screen.png. Run by mvn -q test-compile exec:java.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start
{
	public static void main(String[] args)
	{
		// Set only when the property was not given on the command line, so a value passed with -D
		// wins.
		if (System.getProperty("robolectric.usePreinstrumentedJars") == null)
			System.setProperty("robolectric.usePreinstrumentedJars", "false");
		System.exit(JUnitCore.runClasses(Start.class).wasSuccessful() ? 0 : 1);
	}

	@Test
	public void start() throws Exception
	{
		android.content.Context context = RuntimeEnvironment.getApplication();
		// Resolved from the manifest rather than named here, so the launcher class can change
		// without editing this file.
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
		System.out.println("Action bar: " + activity.getActionBar().getTitle());
		View root = activity.getWindow().getDecorView();
		print(root, "");
		// setup() has already laid out the decor view, so its size is the screen's; native
		// graphics mode makes the draw produce real pixels.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream("target/screen.png"))
		{
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screen written to target/screen.png");
	}

	private static void print(View view, String indent)
	{
		// Views that are hidden or gone are skipped, together with all their children.
		if (view.getVisibility() != View.VISIBLE)
			return;
		// Views without an id have a non-positive id and get no name.
		String id = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : "";
		String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
		// Containers with no id and no text are not printed, but their children still are, one
		// level deeper.
		if (!id.isEmpty() || !text.isEmpty())
			System.out.println(indent + view.getClass().getSimpleName() + " " + id + text);
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				print(((ViewGroup) view).getChildAt(i), indent + "  ");
	}
}
