package com.ixriria.infection.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HiScoresTest {
	@Rule
	public final ScoreSync server = new ScoreSync();

	private final Context _app = RuntimeEnvironment.getApplication();

	/** The rows that the list shows, as name:score. */
	private static List<String> rows(HiScores hs) {
		List<String> rows = new ArrayList<String>();
		ListAdapter adapter = hs.getListAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			View row = adapter.getView(i, null, hs.getListView());
			rows.add(((TextView)row.findViewById(R.id.name)).getText() + ":" + ((TextView)row.findViewById(R.id.score)).getText());
		}
		return rows;
	}

	private static String modeLabel(HiScores hs) {
		return ((TextView)hs.findViewById(R.id.mode_str)).getText().toString();
	}

	@Test
	public void hallOfFameSyncsThenListsTheStoredModeHighestFirst() throws Exception {
		_app.getSharedPreferences("Infection", 0).edit().putInt("game_mode", 1).commit();
		// Two scores go to the server before the screen opens. The screen's own sync then brings
		// them back as the local table, highest first, under the stored easy mode.
		ScoreSync.post(_app, "Ana", 500);
		ScoreSync.post(_app, "Bob", 700);
		HiScores hs = Robolectric.buildActivity(HiScores.class).setup().get();
		assertEquals("Easy Mode", modeLabel(hs));
		ScoreSync.follow(hs);
		assertEquals(List.of("Bob:700", "Ana:500"), rows(hs));
	}

	@Test
	public void aFailedSyncShowsTheToastAndTheLocalTable() throws Exception {
		// With the server stopped, the sync fails: a toast shows and the list keeps only the
		// normal table's seed row.
		server.stop();
		HiScores hs = Robolectric.buildActivity(HiScores.class).setup().get();
		assertEquals("Normal Mode", modeLabel(hs));
		ScoreSync.follow(hs);
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Unable to syncronize scores"));
		assertEquals(List.of("Infection:100"), rows(hs));
	}

	private HiScores newHighScore(String name) {
		// The new-high flag and a score of 900 make the screen open the name dialog on setup.
		// Confirming must close it.
		Intent i = new Intent(_app, HiScores.class).putExtra(HiScores.PROP_NEWHS, true).putExtra("score", 900);
		HiScores hs = Robolectric.buildActivity(HiScores.class, i).setup().get();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		((TextView)dialog.findViewById(R.id.edt_name)).setText(name);
		dialog.findViewById(R.id.confirm).performClick();
		assertTrue(!dialog.isShowing());
		return hs;
	}

	@Test
	public void aNewHighScoreIsSubmittedUnderTheGivenName() throws Exception {
		HiScores hs = newHighScore("Ana");
		// follow returns the intent the screen sent to SyncScores, which carries the submitted
		// name and score.
		Intent sent = ScoreSync.follow(hs);
		assertTrue(sent.getBooleanExtra(HiScores.PROP_NEWHS, false));
		assertEquals("Ana", sent.getStringExtra("name"));
		assertEquals(900, sent.getIntExtra("score", 0));
		assertEquals(List.of("Ana:900"), rows(hs));
	}

	@Test
	public void anEmptyOrUnfitNameGoesAsAnonymous() throws Exception {
		// An empty name goes as Anonymous without a toast. A name with unfit language also goes as
		// Anonymous, with a toast that says why.
		Intent sent = shadowOf(newHighScore("")).getNextStartedActivityForResult().intent;
		assertEquals("Anonymous", sent.getStringExtra("name"));
		assertNull(ShadowToast.getTextOfLatestToast());
		sent = shadowOf(newHighScore("MrShitface")).getNextStartedActivityForResult().intent;
		assertEquals("Anonymous", sent.getStringExtra("name"));
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Your name contains inappropriate language"));
	}
}
