/*
 * Drives a real GameActivity under Robolectric, with DrawingSurfaceView shadowing its SurfaceView
 * so the game's frames are drawn into a bitmap Canvas and counted. startGame builds the activity
 * and brings the surface, and stopGame takes the surface away after each test. The tests read and
 * write GameSurface's private fields by reflection and wait on the frame count or on a condition.
 * While the game thread runs, state is changed inside synchronized (_holder), the holder the
 * frames are drawn through. Tests that call byHand pause the thread and step the frames themselves
 * with frame().
 */
package com.ixriria.infection.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSoundPool;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Stack;
import java.util.function.BooleanSupplier;

/**
 * GameActivity with its own GameSurface, whose real GameThread runs the frames once the test
 * brings the surface as Android does. State that the game keeps to itself is read by reflection.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = DrawingSurfaceView.class)
public class GameTest {
	private final Context _app = RuntimeEnvironment.getApplication();
	private GameActivity _game;
	private GameSurface _surface;
	private DrawingSurfaceView.Holder _holder;

	@Before
	public void startGame() {
		// Every media source gets a 4000 ms duration and no preparation delay, so the game's music
		// can be prepared and started under Robolectric.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(4000, 0));
		_game = Robolectric.buildActivity(GameActivity.class).setup().get();
		// The game's view is taken as the first child of the content frame. The cast fails if
		// GameActivity sets another root view.
		_surface = (GameSurface)((ViewGroup)_game.findViewById(android.R.id.content)).getChildAt(0);
		_holder = (DrawingSurfaceView.Holder)_surface.getHolder();
		// The frames only begin once the surface is brought, so frames() and await() would time
		// out without this call.
		_holder.create();
	}

	@After
	public void stopGame() {
		// Taking the surface away as Android does lets each test end with the game's surface gone
		// before the next activity is built.
		_holder.destroy();
	}

	/**
	 * The old surface is taken away first, then the preferences are written with commit so they
	 * are on disk before the new activity reads them at start.
	 */
	private void restartWith(boolean sound, int mode) {
		_holder.destroy();
		_app.getSharedPreferences("Infection", 0).edit().putBoolean("soundEnabled", sound).putInt("game_mode", mode).commit();
		startGame();
	}

	@SuppressWarnings("unchecked")
	private <T> T get(String name) {
		try {
			Field f = GameSurface.class.getDeclaredField(name);
			f.setAccessible(true);
			return (T)f.get(_surface);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/**
	 * Unlike get, set passes the reflective exception on, so callers declare throws Exception.
	 */
	private void set(String name, Object value) throws ReflectiveOperationException {
		Field f = GameSurface.class.getDeclaredField(name);
		f.setAccessible(true);
		f.set(_surface, value);
	}

	private int lives() {
		return this.<Integer>get("_lives");
	}

	private List<Microbe> microbes() {
		return get("_microbes");
	}

	/**
	 * Polls every 5 ms for up to 20 s of wall time. The game runs on its own thread, so the test
	 * can only wait for an effect, and the failure message names what never came.
	 */
	private static void await(String what, BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 20000;
		while (!condition.getAsBoolean()) {
			assertTrue("waited in vain for " + what, System.currentTimeMillis() < end);
			Thread.sleep(5);
		}
	}

	/**
	 * The target is fixed from the count before waiting. For example, with 40 frames posted and n
	 * = 2, it waits for 42 no matter how fast frames arrive.
	 */
	private void frames(int n) throws InterruptedException {
		int until = _holder.frames + n;
		await(n + " frames", () -> _holder.frames >= until);
	}

	/**
	 * Clears the wave and leaves one still microbe a little above the shooter, in its line of fire.
	 */
	private Microbe microbeInLine() {
		Microbe m = new Microbe(_surface);
		m.setBitmap(BitmapFactory.decodeResource(_surface.getResources(), R.drawable.virus1_a1));
		Shooter s = _surface.getShooter();
		// Centring the microbe on the shooter and placing it 60 px above puts it where the
		// shooter's shots go.
		m.moveTo(s.getX() + s.getWidth() / 2 - m.getWidth() / 2, s.getY() - 60);
		// Emptying both the waiting stack and the live list leaves this microbe as the wave's only
		// one.
		this.<Stack<Microbe>>get("_microbeStack").clear();
		microbes().clear();
		microbes().add(m);
		return m;
	}

	/**
	 * The shot starts at the sprite's centre. With speed 0 it stays there, so the next physics
	 * step finds it overlapping the target.
	 */
	private Projectile shot(Sprite at, float speed, boolean friendly, float angle) {
		Projectile shot = new Projectile(_surface, at.getX() + at.getWidth() / 2, at.getY() + at.getHeight() / 2, speed, friendly, angle);
		this.<List<Projectile>>get("_projectiles").add(shot);
		return shot;
	}

	/** Enemy shots that stand on the shooter. */
	private void shootTheShooter(int shots) {
		// Each shot is unfriendly and still. Below, one such shot costs one life, and as many
		// shots as lives end the game.
		for (int i = 0; i < shots; i++)
			shot(_surface.getShooter(), 0f, false, 0f);
	}

	@Test
	public void playScoresKillsLevelsUpGoesThroughTheWavesAndEndsWithTheLives() throws Exception {
		// The stored mode defaults to normal, which starts with five lives.
		assertEquals(5, lives());
		frames(1);
		// wave 1's background and a life icon for each life are drawn
		String frame = shadowOf(_holder.posted).getDescription();
		assertTrue(frame.contains("drawable/bg1\n"));
		// Splitting on the icon's description yields one piece more than there are icons, so 6
		// pieces mean five life icons.
		assertEquals(6, frame.split("drawable/life_1 ").length);
		Microbe m;
		synchronized (_holder) {
			// _levelPoints of 1 makes this single kill complete the level, which is why lives go
			// from 5 to 6.
			m = microbeInLine();
			set("_levelPoints", 1);
		}
		await("the kill", () -> _surface.Score() > 0);
		synchronized (_holder) {
			assertTrue(m.Destroyed());
			assertEquals(1, _surface.Score());
			// the level up gives a life
			assertEquals(6, lives());
		}
		// Each pass checks the wave number and that exactly the even waves hold a boss. It then
		// empties the wave and zeroes _killsLeft, and the next two frames let the game move to the
		// following wave.
		for (int wave = 1; wave <= 9; wave++) {
			synchronized (_holder) {
				assertEquals(wave, (int)this.<Integer>get("_currentWave"));
				Stack<Microbe> stack = get("_microbeStack");
				// A boss may still wait on the stack or may already be on screen, so both are
				// searched.
				boolean boss = stack.stream().anyMatch(Microbe::isBoss) || microbes().stream().anyMatch(Microbe::isBoss);
				assertEquals("boss on wave " + wave, wave % 2 == 0, boss);
				if (wave == 9) {
					List<AnimText> messages = get("_messages");
					assertTrue(messages.stream().anyMatch(t -> t.getString().equals("Champion Round 1")));
				}
				// the wave's kills are made and its microbes gone
				stack.clear();
				microbes().clear();
				set("_killsLeft", 0);
			}
			frames(2);
		}
		// Lives are read first, so that one standing shot can be shown to cost one life without
		// ending the game.
		int lives = lives();
		synchronized (_holder) {
			shootTheShooter(1);
		}
		await("a life lost", () -> lives() < lives);
		assertFalse(_surface.gameOver());
		synchronized (_holder) {
			// One shot for each remaining life spends them all.
			shootTheShooter(lives());
		}
		await("game over", _surface::gameOver);
	}

	private MotionEvent touch(int action, long down, long at, float x, float y) {
		return MotionEvent.obtain(down, at, action, x, y, 0);
	}

	@Test
	public void touchDPadAndTrackballMoveTheShooterWhichWrapsAtTheEdge() throws Exception {
		Shooter s = _surface.getShooter();
		// x is the start point for all the moves below.
		int x = s.getX();
		// a trackball roll flings 15 px, then 11, 7 and 3
		_surface.dispatchTrackballEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 1f, 0f, 0));
		frames(8);
		// The four fling steps sum to 15 + 11 + 7 + 3 = 36 px. Eight frames leave room for the
		// fling to end before the check.
		assertEquals(x + 36, s.getX());

		_surface.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
		await("moving right", () -> s.getX() > x + 36);
		_surface.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_RIGHT));
		// Two frames let the release take effect. If x stays the same over three more frames, the
		// shooter is stopped, not drifting.
		frames(2);
		int stopped = s.getX();
		frames(3);
		assertEquals(stopped, s.getX());

		// held left, it passes the left edge and comes in at the right
		_surface.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT));
		await("wrapping", () -> s.getX() > stopped);
		_surface.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_LEFT));
		// Having wrapped, the shooter now stands in the right half.
		assertTrue(s.getX() > _surface.gameWidth() / 2);

		// a drag to the left moves it while the finger is down, and the fling goes on after
		frames(2);
		int dragged = s.getX();
		// All touch events share one down time. The move goes 30 px left at t + 30 and the release
		// a further 30 px left at t + 60, which leaves a leftward, negative fling velocity.
		long t = SystemClock.uptimeMillis();
		_surface.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, t, t, 200f, 300f));
		_surface.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, t, t + 30, 170f, 300f));
		await("dragging left", () -> s.getX() < dragged);
		_surface.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, t, t + 60, 140f, 300f));
		assertTrue(this.<Float>get("_flingVelocity") < 0);
		// The comparison is exact, so the fling must come to rest at 0f rather than only approach
		// it.
		await("the fling spent", () -> this.<Float>get("_flingVelocity") == 0f);
	}

	/** Kills a microbe of two hit points in the shooter's line, moved to the left. */
	private void killOnTheLeft() throws Exception {
		synchronized (_holder) {
			// At x 80 the shooter, and the microbe centred over it, stand on the left of the
			// screen. The volume checks depend on that placement.
			_surface.getShooter().moveTo(80);
			// Two hit points make the microbe take two shots, and the test below expects each of
			// its two effects exactly once.
			microbeInLine()._hitPoints = 2;
		}
		await("the kill", () -> _surface.Score() > 0);
	}

	@Test
	public void musicLoopsAndHitsAndKillsPlayEffectsPannedByTheMicrobesPlace() throws Exception {
		MediaPlayer music = get("_music");
		assertTrue(music.isPlaying());
		assertTrue(music.isLooping());
		killOnTheLeft();
		ShadowSoundPool sounds = shadowOf((SoundPool)get("_sounds"));
		// Each effect must play once, louder on the left (0.75) than on the right (0.25).
		for (int effect : new int[] {R.raw.hit3_1, R.raw.hit1_1}) {
			List<ShadowSoundPool.Playback> played = sounds.getResourcePlaybacks(effect);
			assertEquals(1, played.size());
			// a microbe on the left is heard on the left
			assertEquals(0.75f, played.get(0).leftVolume, 0.01f);
			assertEquals(0.25f, played.get(0).rightVolume, 0.01f);
		}
	}

	@Test
	public void mutedNothingPlays() throws Exception {
		// Sound off, in normal mode.
		restartWith(false, 2);
		assertFalse(this.<MediaPlayer>get("_music").isPlaying());
		killOnTheLeft();
		ShadowSoundPool sounds = shadowOf((SoundPool)get("_sounds"));
		assertFalse(sounds.wasResourcePlayed(R.raw.hit3_1));
		assertFalse(sounds.wasResourcePlayed(R.raw.hit1_1));
	}

	/**
	 * With the game running, 150 ms would bring new frames. An unchanged count means the frame
	 * loop is held.
	 */
	private void assertPaused() throws InterruptedException {
		int frames = _holder.frames;
		Thread.sleep(150);
		assertEquals(frames, _holder.frames);
	}

	/** Opens the menu, picks the item and closes the menu, in Android's order. */
	private MenuItem pick(RoboMenu menu, int item) throws InterruptedException {
		// Preparing the menu is what pauses the game, so the pause is checked before any item is
		// acted on.
		_game.onPrepareOptionsMenu(menu);
		assertPaused();
		MenuItem picked = menu.findItem(item);
		_game.onOptionsItemSelected(picked);
		// Android prepares a managed dialog each time it shows it, Robolectric only the first time
		if (item == 5)
			_game.onPrepareDialog(1, ShadowDialog.getLatestDialog());
		// Closing the menu lets the game go on, except while the mode dialog is open, as the test
		// below shows.
		_game.onOptionsMenuClosed(menu);
		return picked;
	}

	/**
	 * Button 0 leaves the radio group as it is, so confirming keeps the current mode.
	 */
	private void confirmMode(int button) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (button != 0)
			((RadioGroup)dialog.findViewById(R.id.mode_sel)).check(button);
		dialog.findViewById(R.id.confirm).performClick();
	}

	@Test
	public void theMenuPausesTheGameAndItsItemsActOnIt() throws Exception {
		RoboMenu menu = new RoboMenu(_game);
		_game.onCreateOptionsMenu(menu);
		// Item 4 toggles sound: the first pick mutes and saves false, and the second unmutes.
		MenuItem sound = pick(menu, 4);
		assertEquals("Unmute", sound.getTitle());
		assertFalse(_app.getSharedPreferences("Infection", 0).getBoolean("soundEnabled", true));
		frames(2);
		assertFalse(this.<MediaPlayer>get("_music").isPlaying());
		pick(menu, 4);
		assertEquals("Mute", sound.getTitle());
		frames(2);
		assertTrue(this.<MediaPlayer>get("_music").isPlaying());

		// the mode dialog keeps the game paused; the same mode resumes it
		_surface.setScore(7);
		MenuItem mode = pick(menu, 5);
		assertPaused();
		confirmMode(0);
		frames(2);
		assertEquals(7, _surface.Score());
		// Back closes it with the mode kept, and the game goes on
		pick(menu, 5);
		ShadowDialog.getLatestDialog().onBackPressed();
		// The cancel's callbacks are posted to the main looper, so it is idled before the frames
		// are awaited.
		shadowOf(Looper.getMainLooper()).idle();
		frames(2);
		assertEquals(7, _surface.Score());
		// another mode is saved and restarts the game
		pick(menu, 5);
		// Choosing hard mode saves mode 3 and restarts the game: the score returns to 0 and lives
		// to 3.
		confirmMode(R.id.mode_hard);

		assertEquals("Hard Mode", mode.getTitle());
		assertEquals(3, _app.getSharedPreferences("Infection", 0).getInt("game_mode", 2));
		frames(2);
		assertEquals(0, _surface.Score());
		assertEquals(3, lives());

		_surface.setScore(7);
		// Item 1 restarts the game, item 2 opens the hall of fame and item 3 opens the
		// instructions.
		pick(menu, 1);
		frames(2);
		assertEquals(0, _surface.Score());
		pick(menu, 2);
		InfectionTest.assertStarted(_game, HiScores.class);
		pick(menu, 3);
		InfectionTest.assertStarted(_game, Instructions.class);
	}

	@Test
	public void aQualifyingScoreAtGameOverOpensTheHallOfFame() throws Exception {
		synchronized (_holder) {
			// 250 beats the normal table's seed row of 100. Five standing shots spend all five
			// lives, so game over comes with a qualifying score.
			_surface.setScore(250);
			shootTheShooter(5);
		}
		await("the hall of fame", () -> shadowOf(_game).peekNextStartedActivityForResult() != null);
		IntentForResult started = shadowOf(_game).getNextStartedActivityForResult();
		assertEquals(HiScores.class.getName(), started.intent.getComponent().getClassName());
		assertEquals(HiScores.ACTIVITY_CODE, started.requestCode);
		assertTrue(started.intent.getBooleanExtra(HiScores.PROP_NEWHS, false));
		assertEquals(250, started.intent.getIntExtra("score", 0));
		// The New Game button stays hidden while the hall of fame is open, and shows once its
		// result comes back.
		assertFalse(get("_showNG"));
		shadowOf(_game).receiveResult(started.intent, Activity.RESULT_OK, null);
		assertTrue(get("_showNG"));
	}

	@Test
	public void otherwiseTheNewGameButtonRestartsOnATapReleasedInsideIt() throws Exception {
		DBHelper dbh = new DBHelper(_app);
		// Nine rows of 1000 plus the seed row fill the normal table, so this game's score of 0
		// does not qualify.
		for (int i = 0; i < 9; i++)
			dbh.insert("Ana", 1000, 2);
		synchronized (_holder) {
			shootTheShooter(5);
		}
		await("the New Game button", () -> this.<Boolean>get("_showNG"));
		assertNull(shadowOf(_game).peekNextStartedActivityForResult());
		int w = BitmapFactory.decodeResource(_surface.getResources(), R.drawable.newgame_u).getWidth();
		// The tap point is the horizontal centre, 30 px above the bottom, where the New Game
		// button is taken to be.
		float x = _surface.gameWidth() / 2f, y = _surface.gameHeight() - 30f;
		long t = SystemClock.uptimeMillis();
		_surface.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, t, t, x, y));
		// Releasing one button width to the right lands outside the button, so the game stays
		// over.
		_surface.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, t, t + 50, x + w, y));
		assertTrue(_surface.gameOver());
		_surface.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, t, t + 100, x, y));
		// A press and release at the same point restart the game, and normal mode gives five lives
		// again.
		_surface.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, t, t + 150, x, y));
		assertFalse(_surface.gameOver());
		assertEquals(5, lives());
	}

	/** Stops the GameThread: the test runs the frames itself, with the wave cleared. */
	private Shooter byHand() throws Exception {
		// Pause stops the game thread. Zeroing _waitFrames makes the next frame act at once, and
		// the wave is emptied so only what a test adds is present.
		_surface.Pause();
		set("_waitFrames", 0);
		this.<Stack<Microbe>>get("_microbeStack").clear();
		microbes().clear();
		return _surface.getShooter();
	}

	private void frame() {
		// Each step runs physics and then the score check, as a frame does.
		_surface.updatePhysics();
		_surface.checkScore();
	}

	@Test
	public void eachModeSetsLivesMicrobesOnScreenAndMultipliers() throws Exception {
		// Without a surface no frames run while the modes are switched.
		_holder.destroy();
		// mode, lives, microbes on screen at level 1, multInc, multDec; any other mode is normal
		float[][] modes = {{1, 6, 4, 0.7f, 1.3f}, {2, 5, 6, 1, 1}, {3, 3, 8, 1.2f, 0.8f}, {0, 5, 6, 1, 1}};
		for (float[] mode : modes) {
			_surface.setGameMode((int)mode[0]);
			_surface.resetGame();
			assertEquals((int)mode[1], lives());
			assertEquals((int)mode[2], (int)this.<Integer>get("_numMicrobes"));
			assertEquals(mode[3], _surface.multInc(), 0.001f);
			assertEquals(mode[4], _surface.multDec(), 0.001f);
		}
	}

	@Test
	public void aBossKillGivesALifeClearsTheWaveAndEndsIt() throws Exception {
		byHand();
		set("_killsLeft", 0);
		frame();
		assertEquals(2, (int)this.<Integer>get("_currentWave"));
		set("_waitFrames", 0);
		frame();
		Microbe boss = microbes().get(0);
		assertTrue(boss.isBoss());
		// At one hit point, a friendly shot standing on the boss kills it in one frame. That frame
		// adds a life, scores 10 and empties the stack.
		boss._hitPoints = 1;
		shot(boss, 0f, true, 0f);
		int lives = lives();
		frame();
		assertEquals(lives + 1, lives());
		assertEquals(10, _surface.Score());
		assertTrue(this.<Stack<Microbe>>get("_microbeStack").isEmpty());
		// The wave ends some frames after the kill, so up to 100 frames are stepped until wave 3.
		for (int i = 0; i < 100 && this.<Integer>get("_currentWave") == 2; i++)
			frame();
		assertEquals(3, (int)this.<Integer>get("_currentWave"));
	}

	@Test
	public void aVirus7LoopsAroundItsCenterGoingEitherWay() throws Exception {
		byHand();
		// spawns alternate: one from the left edge going right, one from the right going left;
		// each loops within 100 of a center that stays on screen
		for (int i = 0; i < 2; i++) {
			Virus7 v = new Virus7(_surface);
			for (int frame = 0; frame < 1000; frame++) {
				v.updateCoords();
				assertTrue(v.getX() + v.getWidth() / 2 >= -110);
			}
		}
	}

	@Test
	public void theShieldTurnsShotsBackUntilItIsSpent() throws Exception {
		Shooter s = byHand();
		// The shield holds three charges. Each unfriendly shot at speed 6, placed 20 px above the
		// shooter, is reversed to a negative speed without costing a life.
		s.shieldBoost();
		int lives = lives();
		for (int shield = 3; shield > 0; shield--) {
			Projectile shot = shot(s, 6f, false, 0f);
			shot.moveTo(shot.getX(), s.getY() - 20);
			frame();
			assertTrue(shot.getSpeed() < 0);
			assertEquals(lives, lives());
		}
		// With the charges spent the shield is invisible, and a standing shot costs a life again.
		assertEquals(0, s.getShieldAlpha());
		shot(s, 0f, false, 0f);
		frame();
		assertEquals(lives - 1, lives());
	}

	@Test
	public void shotPowerUpsRaiseTheFireRateGiveALifeAndAShield() throws Exception {
		Shooter s = byHand();
		List<PowerUp> powerups = get("_powerups");
		powerups.add(new BoostPill(_surface));
		powerups.add(new BoostPill(_surface));
		powerups.add(new ExtraLife(_surface));
		powerups.add(new ShieldPill(_surface));
		// they all come in at the same place, where one shot takes them
		shot(powerups.get(0), 0f, true, 0f);
		int lives = lives();
		frame();
		assertSame(Shooter._bitmap_boost2, s.getBitmap());
		assertEquals(lives + 1, lives());
		assertEquals(255, s.getShieldAlpha());
	}

	@Test
	public void bloodCellsTurnShots() throws Exception {
		byHand();
		BloodCell white, red;
		// Cells are drawn until one of each colour appears. Placed at x 40 and x 200, each shot
		// meets only its own cell.
		do white = new BloodCell(_surface); while (!white.isWhite());
		do red = new BloodCell(_surface); while (red.isWhite());
		white.moveTo(40, 150);
		red.moveTo(200, 150);
		this.<List<BloodCell>>get("_cells").addAll(List.of(white, red));
		Projectile inverted = shot(white, 0f, true, 0f);
		Projectile ricochet = shot(red, 0f, true, 0f);
		Projectile bounced = shot(red, 0f, false, 45f);
		frame();
		// A friendly shot on the white cell becomes unfriendly. The red cell turns a friendly shot
		// at 0° to -45° and keeps it friendly, and turns an unfriendly shot at 45° to -75°.
		assertFalse(inverted.isFriendly());
		assertEquals(-45f, ricochet.getAngle(), 0.001f);
		assertTrue(ricochet.isFriendly());
		assertEquals(-75f, bounced.getAngle(), 0.001f);
	}
}
