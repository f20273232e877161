/*
 * Launches the app and, for a set time, follows each activity of its own package that gets
 * started. It then prints the simple class name and visible texts of the last screen reached and
 * saves a PNG of that screen, with any shown dialog drawn over it.
 */
package com.syvavel.red;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (README): launches the app from the manifest's launcher against the backend replacement,
 * follows every screen it opens, then prints the texts of the screen it reaches and writes a screenshot.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp extends AppTest {

	@Test
	public void start() throws Exception {
		Activity current = launch();
		// The run time comes from the start.seconds system property in seconds, with a default of
		// 8 that gives 8000 ms of wall-clock time; -Dstart.seconds=3 gives 3000 ms.
		long end = System.currentTimeMillis() + Long.getLong("start.seconds", 8) * 1000;
		while (System.currentTimeMillis() < end) {
			waitFor("the app", () -> true);
			// getNextStartedActivity removes the intent from the queue. Intents that have no
			// component, or that name another package, are dropped and not followed.
			Intent next = shadowOf(app()).getNextStartedActivity();
			if (next != null && next.getComponent() != null
					&& next.getComponent().getPackageName().equals(app().getPackageName()))
				current = start(next);
		}
		System.out.println("SCREEN " + current.getClass().getSimpleName());
		for (String text : visibleTexts(current))
			System.out.println("  " + text);
		// With no dialog showing, root is the activity's own decor view, so the dialog drawing
		// below is skipped.
		View root = shownDialog() != null ? shownDialog().getWindow().getDecorView() : current.getWindow().getDecorView();
		View screen = current.getWindow().getDecorView();
		// The bitmap takes the activity decor view's pixel size; with the xhdpi qualifier, 360x640
		// dp is 720x1280 px if the decor view fills the screen.
		Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(shot);
		screen.draw(canvas);
		if (root != screen) {
			// Centres the dialog on the screen: a 600-px-wide dialog on a 720-px screen is moved
			// 60 px right.
			canvas.translate((screen.getWidth() - root.getWidth()) / 2f, (screen.getHeight() - root.getHeight()) / 2f);
			root.draw(canvas);
		}
		// The path comes from the start.screenshot property, or else target/screen.png relative to
		// the working directory.
		File file = new File(System.getProperty("start.screenshot", "target/screen.png"));
		try (FileOutputStream out = new FileOutputStream(file)) {
			// PNG is lossless, so the quality value of 100 has no effect.
			shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("SCREENSHOT " + file.getAbsolutePath());
	}
}
