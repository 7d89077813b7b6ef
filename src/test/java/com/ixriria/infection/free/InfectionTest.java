package com.ixriria.infection.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class InfectionTest {
	@Rule
	public final ScoreSync server = new ScoreSync();

	@Test
	public void startScreenButtonsOpenTheirScreens() {
		// The launch intent is resolved from the package's manifest and must name the start
		// screen.
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.ixriria.infection.free");
		assertEquals(Infection.class.getName(), launch.getComponent().getClassName());
		Infection main = Robolectric.buildActivity(Infection.class, launch).setup().get();
		assertEquals(main.getString(R.string.main_msg), ((TextView)main.findViewById(R.id.message)).getText().toString());
		assertOpens(main, R.id.newgame, GameActivity.class);
		assertOpens(main, R.id.hiscores, HiScores.class);
		assertOpens(main, R.id.instructions, Instructions.class);
	}

	private static void assertOpens(Activity a, int button, Class<?> screen) {
		((Button)a.findViewById(button)).performClick();
		assertStarted(a, screen);
	}

	/**
	 * The next started activity is taken off the shadow's queue, so successive calls check
	 * successive starts in order.
	 */
	static void assertStarted(Activity a, Class<?> screen) {
		assertEquals(screen.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void anEmptyTableIsSyncedAtStartAndAFailureShowsTheToast() throws Exception {
		// Emptying the normal table makes the start screen sync at start. With the server stopped,
		// that sync fails and shows the toast.
		new DBHelper(RuntimeEnvironment.getApplication()).delAll(2);
		server.stop();
		Infection main = Robolectric.buildActivity(Infection.class).setup().get();
		ScoreSync.follow(main);
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Unable to syncronize scores"));
	}

	@Test
	public void startScreenMenuOpensScreensAndSavesSoundAndModeForTheGame() {
		Infection main = Robolectric.buildActivity(Infection.class).setup().get();
		RoboMenu menu = new RoboMenu(main);
		main.onCreateOptionsMenu(menu);
		// Items 1 to 3 open the game, hall of fame and instructions. Item 4 toggles sound, and
		// item 5 opens the mode dialog with the current mode checked.
		main.onOptionsItemSelected(menu.findItem(1));
		assertStarted(main, GameActivity.class);
		main.onOptionsItemSelected(menu.findItem(2));
		assertStarted(main, HiScores.class);
		main.onOptionsItemSelected(menu.findItem(3));
		assertStarted(main, Instructions.class);

		MenuItem sound = menu.findItem(4);
		main.onOptionsItemSelected(sound);
		assertEquals("Unmute", sound.getTitle());
		MenuItem mode = menu.findItem(5);
		assertEquals("Normal Mode", mode.getTitle());
		main.onOptionsItemSelected(mode);
		RadioGroup modes = (RadioGroup)ShadowDialog.getLatestDialog().findViewById(R.id.mode_sel);
		assertEquals(R.id.mode_normal, modes.getCheckedRadioButtonId());
		modes.check(R.id.mode_easy);
		ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
		assertEquals("Easy Mode", mode.getTitle());

		// a game started afterwards reads them
		GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
		GameSurface surface = (GameSurface)((ViewGroup)game.findViewById(android.R.id.content)).getChildAt(0);
		assertFalse(surface.soundEnabled());
		assertEquals(1, surface.getGameMode());
	}
}
