package com.ixriria.infection.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class InfectionTest {
	@Rule
	public final ScoreSync server = new ScoreSync();

	@Test
	public void startScreenButtonsOpenTheirScreens() {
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
		assertEquals(screen.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void anEmptyTableIsSyncedAtStartAndAFailureShowsTheToast() throws Exception {
		new DBHelper(RuntimeEnvironment.getApplication()).delAll(2);
		server.stop();
		Infection main = Robolectric.buildActivity(Infection.class).setup().get();
		ScoreSync.follow(main);
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Unable to syncronize scores"));
	}
}
