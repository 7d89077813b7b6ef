/*
 * Checks that the Instructions screen holds a WebView with JavaScript enabled, loading the game's
 * instructions page.
 */
package com.ixriria.infection.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InstructionsTest {

	@Test
	public void theInstructionsPageLoadsWithJavaScriptOn() {
		Instructions instructions = Robolectric.buildActivity(Instructions.class).setup().get();
		// The page is found by id in the activity's layout, and the cast fails if that id belongs
		// to another view.
		WebView page = (WebView)instructions.findViewById(R.id.webview);
		assertTrue(page.getSettings().getJavaScriptEnabled());
		assertEquals("http://www.gamestudio.example/games/infection/instructions/index.html", shadowOf(page).getLastLoadedUrl());
	}
}
