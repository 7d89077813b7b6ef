package com.ixriria.infection.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.ixriria.infection.scoreserver.ScoreServer;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

/**
 * The score server's stand-in, started before each test where the tests' hosts file points
 * SyncScores' address and stopped after it, and the steps that run SyncScores against it.
 */
final class ScoreSync extends ExternalResource {
	static final String SECRET = "SECRET_KEY";

	private ScoreServer _server;

	@Override
	protected void before() throws Exception {
		start(SECRET);
	}

	@Override
	protected void after() {
		_server.stop();
	}

	void start(String secret) throws Exception {
		_server = new ScoreServer("www.games.example", 80, secret);
		_server.start();
	}

	void stop() {
		_server.stop();
	}

	/**
	 * Starts SyncScores with the intent and runs the main looper until it finishes.
	 */
	static Activity sync(Intent intent) throws InterruptedException {
		Activity sync = Robolectric.buildActivity(SyncScores.class, intent).setup().get();
		long end = System.currentTimeMillis() + 20000;
		while (!sync.isFinishing() && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(sync.isFinishing());
		return sync;
	}

	/**
	 * Runs SyncScores as the hall of fame starts it, for a new score when a name is given, and
	 * gives its result code.
	 */
	static int post(Context app, String name, int score) throws InterruptedException {
		Intent i = new Intent(app, SyncScores.class);
		if (name != null)
			i.putExtra("newhs", true).putExtra("name", name).putExtra("score", score);
		return shadowOf(sync(i)).getResultCode();
	}

	/**
	 * Runs the SyncScores that the activity started for SyncScores.ACTIVITY_CODE and hands it its
	 * result.
	 */
	static Intent follow(Activity parent) throws InterruptedException {
		IntentForResult started = shadowOf(parent).getNextStartedActivityForResult();
		assertEquals(SyncScores.class.getName(), started.intent.getComponent().getClassName());
		assertEquals(SyncScores.ACTIVITY_CODE, started.requestCode);
		Activity sync = sync(started.intent);
		shadowOf(parent).receiveResult(started.intent, shadowOf(sync).getResultCode(), shadowOf(sync).getResultIntent());
		return started.intent;
	}
}
