package com.ixriria.infection.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.net.InetAddress;
import java.net.ServerSocket;

@RunWith(RobolectricTestRunner.class)
public class SyncScoresTest {
	@Rule
	public final ScoreSync server = new ScoreSync();

	private final Context _app = RuntimeEnvironment.getApplication();

	@Test
	public void postedScoresReplaceTheTableOfTheStoredMode() throws Exception {
		// Storing mode 3 sends the synced rows to the hard table, where the two returned rows
		// replace the seed.
		_app.getSharedPreferences("Infection", 0).edit().putInt("game_mode", 3).commit();
		assertEquals(Activity.RESULT_OK, ScoreSync.post(_app, "Ana", 500));
		assertEquals(Activity.RESULT_OK, ScoreSync.post(_app, "Bob", 700));
		DBHelper dbh = new DBHelper(_app);
		Cursor c = dbh.getScores(3);
		assertEquals(2, c.getCount());
		c.moveToFirst();
		assertEquals("Bob", c.getString(1));
		assertEquals(700, c.getInt(2));
		c.moveToNext();
		assertEquals("Ana", c.getString(1));
		// the other modes keep their seed row
		assertEquals(1, dbh.getCount(2));
	}

	@Test
	public void aFailedSyncEndsWithZeroAndLeavesTheTable() throws Exception {
		server.stop();
		// With no server, the post fails with 0.
		assertEquals(0, ScoreSync.post(_app, "Ana", 500));
		// A server started with a key other than the app's also ends the sync with 0.
		server.start("ANOTHER_KEY");
		assertEquals(0, ScoreSync.post(_app, null, 0));
		// a name with a colon comes back as an entry whose score isn't a number
		server.stop();
		server.start(ScoreSync.SECRET);
		assertEquals(0, ScoreSync.post(_app, "Ana:Bob", 500));
		// After these three failures, the normal table still holds only its seed row.
		Cursor c = new DBHelper(_app).getScores(2);
		assertEquals(1, c.getCount());
		c.moveToFirst();
		assertEquals("Infection", c.getString(1));
	}

	@Test
	public void cancellingTheProgressDialogEndsWithZero() throws Exception {
		server.stop();
		// a server that takes the connection and never answers
		try (ServerSocket silent = new ServerSocket(80, 1, InetAddress.getByName("www.games.example"))) {
			Activity a = Robolectric.buildActivity(SyncScores.class, new Intent(_app, SyncScores.class)).setup().get();
			ShadowDialog.getLatestDialog().cancel();
			// Cancelling posts its work to the main looper, which is idled so the activity
			// finishes before the checks.
			shadowOf(Looper.getMainLooper()).idle();
			assertTrue(a.isFinishing());
			assertEquals(0, shadowOf(a).getResultCode());
		}
	}
}
