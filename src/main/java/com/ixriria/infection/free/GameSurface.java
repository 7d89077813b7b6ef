/*
 * Runs a shooting game on an Android SurfaceView. The player's shooter moves sideways by touch,
 * trackball or D-pad and fires at waves of microbes. Each wave's microbes wait in a stack and
 * enter the field up to a per-level cap. updatePhysics advances every sprite, resolves collisions
 * and applies removals after its loops, checkScore starts the next wave once the kill count is
 * spent, and onDraw paints the current state. Input handlers write velocity fields while holding
 * the surface holder's lock. A fresh GameThread is built on every start or resume, and startThread
 * creates the audio objects that stopThread releases.
 */
package com.ixriria.infection.free;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.VelocityTracker;

import java.util.Random;
import java.util.Stack;
import java.util.Vector;

/**
 * Acts as its own SurfaceHolder callback, so creating and destroying the surface starts and stops
 * the game thread.
 */
public class GameSurface extends SurfaceView implements SurfaceHolder.Callback {
	
	public static final int NUM_PROJECTILES = 1;
	public static final int NUM_CELLS = 1;
	/**
	 * Points needed to gain a level are the level times this value: level 1 needs 16 and level 3
	 * needs 48, counted down in _levelPoints.
	 */
	private static final int _lvlPointsMultiplier = 16;
	
	private final Random _random = new Random();
    private GameThread _thread;
    private GameActivity _parent;
    private Bitmap _background = null;
    private Vector<Projectile> _projectiles = new Vector<Projectile>();
    private Vector<Microbe> _microbes = new Vector<Microbe>();
    private Vector<BloodCell> _cells = new Vector<BloodCell>();
    private Vector<AnimText> _messages = new Vector<AnimText>();
    private Vector<PowerUp> _powerups = new Vector<PowerUp>();
    private Vector<LifeIcon> _lifeIcons = new Vector<LifeIcon>();
    /**
     * Microbes waiting to join the current wave. Because of LIFO order, the last one pushed in
     * setupLevel is the first to enter the field, which puts each boss in play before its minions.
     */
    private Stack<Microbe> _microbeStack = new Stack<Microbe>();
    private Shooter _shooter;
    /**
     * Selects the layout in setupLevel: 1, 3, 5 and 7 are regular waves, 2, 4 and 6 are boss
     * waves, 8 is the final boss and 9 upward are champion rounds.
     */
    private int _currentWave = 1;
    /**
     * Points still needed for the next level; incScore counts it down and refills it on level-up.
     */
    private int _levelPoints = 0;
    private int _score = 0;
    private int _level = 0;
    private int _lives = 0;
    /**
     * Upper bound on microbes on the field at once; updatePhysics pops from _microbeStack only
     * while the field holds fewer.
     */
    private int _numMicrobes = 6;
    /**
     * Kills left before checkScore can advance the wave. Boss waves set it to 1000, so only the
     * boss's destruction, which zeroes it, can end them.
     */
    private int _killsLeft = 0;
    private int _game_mode = MODE_NORMAL;
    public final static int MODE_EASY = 1;
    public final static int MODE_NORMAL = 2;
    public final static int MODE_HARD = 3;
    private boolean _gameOver = false;
    private float _friendlyFireSpeed = 7f;
    private float _enemyFireSpeed = 6f;
    private boolean _touching = false;
    private boolean _pressedNewGame = false;
    /**
     * Frames of pause at the start of a wave. While it is positive, nothing spawns, sprites
     * neither move nor collide, the shooter does not fire, and onDraw hides projectiles, microbes,
     * cells and power-ups.
     */
    private int _waitFrames = 0;
    private final Bitmap _gameOverBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.gameover);
    private final Bitmap _slideBar = BitmapFactory.decodeResource(getResources(), R.drawable.slidebar);
    private final Bitmap _arrowLeft = BitmapFactory.decodeResource(getResources(), R.drawable.arrow_left);
    private final Bitmap _arrowRight = BitmapFactory.decodeResource(getResources(), R.drawable.arrow_right);
    /**
     * Frame countdowns that gate random blood-cell and power-up spawns; genCell and genPowerUp
     * reset them to 200 and 400.
     */
    private int _cellReload = 0;
    private int _powerupReload = 0;
    private VelocityTracker _vtrack = null;
    private static final Paint _scorePaint = new Paint();
    private static final Paint _levelPaint  = new Paint();
    private static final Paint _overPaint = new Paint();
    private static final Paint _levelUpPaint = new Paint();
    private static final Paint _wavePaint = new Paint();
    private static final Paint _livesPaint = new Paint();
    private static final Paint _incScorePaint = new Paint();
    private static final Paint _finalScorePaint = new Paint();
    /**
     * Velocity applied after a fling or trackball roll, decaying by 4 per frame; _touchVelocity is
     * used instead while a finger or D-pad key is down.
     */
    private float _flingVelocity = 0f;
    private float _touchVelocity = 0f;
    private final Bitmap _btnNewGame_u = BitmapFactory.decodeResource(getResources(), R.drawable.newgame_u);
    private final Bitmap _btnNewGame_l = BitmapFactory.decodeResource(getResources(), R.drawable.newgame_l);
    private int _btnNG_posX = 0; // coordinates for New Game button when on-screen
    private int _btnNG_posY = 0;
    private boolean _newInstance = true;
    private SoundPool _sounds = null;
    /**
     * SoundPool ids for kill sounds, played round-robin through _kill_idx_ptr; _snd_hits_idx and
     * _hit_idx_ptr do the same for hits that don't kill.
     */
    private final Vector<Integer> _snd_kills_idx = new Vector<Integer>();
    private int _kill_idx_ptr = 0;
    private int _hit_idx_ptr = 0;
    private final Vector<Integer> _snd_hits_idx = new Vector<Integer>();
    /**
     * Stays -1 until startThread loads the sound played when the shooter is hit.
     */
    private int _syrhit_idx = -1;
    private boolean _sound_enabled = true;
    private MediaPlayer _music = null;
    private boolean _showNG = false;
    private boolean _paused = false; // set to true if thread was running when paused or minimized

    /**
     * The context must be a GameActivity or the cast throws ClassCastException. The Paint fields
     * are static, so each construction reconfigures the same shared objects. No surface size is
     * read here; resetGame, which needs getWidth and getHeight, runs later from surfaceCreated.
     */
    public GameSurface(Context context) {
        super(context);
        getHolder().addCallback(this);
        _thread = new GameThread(this);
        _shooter = new Shooter(this);
        _parent = (GameActivity)context;
        setFocusable(true);
        _scorePaint.setARGB(255, 72, 160, 220);
        _scorePaint.setTextSize(16);
        _scorePaint.setAntiAlias(true);
        // Set after setARGB, so this alpha of 180 replaces the 255 given there.
        _scorePaint.setAlpha(180);
        _livesPaint.setARGB(255, 255, 64, 64);
        _livesPaint.setTextSize(16);
        _levelPaint.setARGB(255, 160, 220, 160);
        _levelPaint.setTextSize(10);
        _levelPaint.setAntiAlias(true);
        _levelPaint.setAlpha(180);
        _overPaint.setARGB(196, 255, 64, 64);
        _overPaint.setTextSize(30);
        _levelUpPaint.setARGB(255, 64, 160, 255);
        _levelUpPaint.setTextSize(24);
        _levelUpPaint.setFakeBoldText(true);
        _levelUpPaint.setAntiAlias(true);
        _wavePaint.setARGB(255, 255, 160, 64);
        _wavePaint.setTextSize(36);
        _wavePaint.setFakeBoldText(true);
        _wavePaint.setAntiAlias(true);
        _incScorePaint.setARGB(255, 0, 255, 96);
        _incScorePaint.setTextSize(16);
        _finalScorePaint.setARGB(255, 32, 0, 0);
        _finalScorePaint.setTextSize(36);
        _finalScorePaint.setFakeBoldText(true);
        _finalScorePaint.setAntiAlias(true);
    }
    
    public Random getRandom() {
        return _random;
    }
    
    public Shooter getShooter() {
    	return _shooter;
    }
    
    public boolean gameOver() {
    	return _gameOver;
    }
    
    public void setGameOver(boolean gameover) {
    	_gameOver = gameover;
    }
    
    public int Score() {
    	return _score;
    }
    
    public void setScore(int score) {
    	_score = score;
    }
    
    /**
     * The flag is always stored, but music is started or paused only while a game is running;
     * sound effects read the flag each time they would play.
     */
    public void setSoundEnabled(boolean enabled) {
    	_sound_enabled = enabled;
    	if (_paused == false && _gameOver == false) { // only if game is in progress
	    	if (enabled) {
	    		if (_music != null && _music.isPlaying() == false)
	    		    _music.start();
	    	}
	    	else {
	    		if (_music != null && _music.isPlaying())
	    		    _music.pause();
	    		// sounds will not play anyway if disabled
	    	}
    	}
    }
    
    public boolean soundEnabled() {
    	return _sound_enabled;
    }

    /**
     * A different mode while paused mid-game discards the game and starts a new one. A different
     * mode while running is only stored: lives pick it up at the next resetGame and speeds and
     * caps at the next setModeSpecific call, while multInc and multDec read it at once. Passing
     * the current mode while paused resumes instead.
     */
    public void setGameMode(int mode) {
    	if (mode != _game_mode) {
	    	_game_mode = mode;
	    	// Changing game mode while paused causes game restart:
	    	if (_paused == true && _gameOver == false) {
	    		resetGame();
	    		startThread();
	    	}
    	}
    	else if (_paused == true) { // same mode setting -- presume a 'pause' is taking place
    		Resume();
    	}
    }
    
    public int getGameMode() {
    	return _game_mode;
    }
    
    /**
     * stopThread joins the game thread before anything is cleared, so the lists are not emptied
     * while a frame is still using them.
     */
    public void resetGame() {
    	stopThread();
    	_gameOver = false;
    	_paused = false;
    	_projectiles.clear();
    	_microbes.clear();
    	_cells.clear();
    	_messages.clear();
    	_powerups.clear();
    	_lifeIcons.clear();
    	// Lives are rebuilt from zero through incLife, so the icons stack from the top: 5 lives
    	// give icons at y 5, 35, 65, 95 and 125.
    	_lives = 0;
    	// setupLevel at the end of this method calls setModeSpecific, which replaces this value.
    	_enemyFireSpeed = 10f;
    	int lives = 5; // normal mode
    	if (_game_mode == MODE_EASY)
    		lives = 6;
    	else if (_game_mode == MODE_HARD)
    		lives = 3;
    	for (int i=0; i<lives; i++)
    		incLife();
    	_score = 0;
    	_level = 1;
    	_currentWave = 1;
    	_levelPoints = _level*_lvlPointsMultiplier;
    	_waitFrames = 0;
    	_touching = false;
    	_shooter.Reset();
    	_pressedNewGame = false;
    	// Centres the New Game button horizontally and places it 10 px above the bottom of the
    	// play area; this reads the view's size, so the surface must already be laid out.
    	_btnNG_posX = (gameWidth() - _btnNewGame_u.getWidth()) / 2;
    	_btnNG_posY = gameHeight() - _btnNewGame_u.getHeight() - 10;
    	_showNG = false;
    	setupLevel();
    }
    
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        
    }
    
    /**
     * Only the first creation resets the game. Later creations, such as after the surface was
     * destroyed, keep the state and start a fresh thread.
     */
    public void surfaceCreated(SurfaceHolder holder) {
        if (_newInstance) {
            resetGame();
            _newInstance = false;
        }
        startThread();
    }
    
    /**
     * stopThread releases the music player and the sound pool and joins the thread before
     * returning.
     */
    public void surfaceDestroyed(SurfaceHolder holder) {
    	stopThread();
    	if (_music != null) {
    		if (_music.isPlaying())
    			_music.stop();
    		_music.release();
    		_music = null;
    	}
    	if (_sounds != null) {
    		_sounds.release();
    		_sounds = null;
    	}
    }
    
    public int gameWidth() {
    	return getWidth();
    }
    
    /**
     * The play-area height leaves out the slide bar drawn along the bottom of the view.
     */
    public int gameHeight() {
    	return getHeight() - _slideBar.getHeight();
    }
    
    public void showNG(boolean showNG) {
    	_showNG = showNG;
    }
    
    /**
     * Easy gives 0.7, hard 1.2 and normal 1.0. The hard case falls through to default, which only
     * breaks, so it keeps 1.2.
     */
    public float multInc() { // increase factor for variables set according to game mode
    	float retval = 1.0f;
    	switch (_game_mode) {
	    	case MODE_EASY:
	    		retval = 0.7f;
	    		break;
	    	case MODE_HARD:
	    		retval = 1.2f;
	    	default: // MODE_NORMAL
	    		break;
    	}
    	return retval;
    }
    
    /**
     * Easy gives 1.3, hard 0.8 and normal 1.0. In updatePhysics it scales the power-up odds to
     * nextInt(39) on easy, 30 on normal and 24 on hard: a 1 in 39, 30 or 24 chance per eligible
     * frame.
     */
    public float multDec() { // Decrease factor for variables set according to game mode
    	float retval = 1.0f;
    	switch (_game_mode) {
	    	case MODE_EASY:
	    		retval = 1.3f;
	    		break;
	    	case MODE_HARD:
	    		retval = 0.8f;
	    	default: // MODE_NORMAL
	    		break;
    	}
    	return retval;
    }
    
    /**
     * A Java Thread can be started only once, so a new GameThread replaces one that has finished.
     * Callers must stop the current thread first, because calling start() on a thread already
     * started throws IllegalThreadStateException.
     */
    public void startThread() {
        if (_thread.isAlive() == false)
            _thread = new GameThread(this);
    	
        
    	// Audio is set up only for a live game; after game over, only the thread is started.
    	if (_gameOver == false) {
            if (_music == null)
                _music = MediaPlayer.create(getContext(), R.raw.song1);
    		if (_sounds == null) {
	    		// The new pool allows 6 simultaneous streams. The id lists and round-robin
	    		// pointers are reset with it because ids from a released pool no longer apply.
	    		_sounds = new SoundPool(6, AudioManager.STREAM_MUSIC, 0);
	    		_snd_kills_idx.clear();
	    		_snd_hits_idx.clear();
	    		_kill_idx_ptr = 0;
	    		_hit_idx_ptr = 0;
    		}
	    	_music.setVolume(.55f, .55f);
    		_music.setLooping(true);
	    	// Loop and play array values in order
	    	_snd_kills_idx.add(new Integer(_sounds.load(this.getContext(), R.raw.hit1_1, 1)));
	    	_snd_kills_idx.add(new Integer(_sounds.load(this.getContext(), R.raw.hit1_4, 1)));
	    	_snd_kills_idx.add(new Integer(_sounds.load(this.getContext(), R.raw.hit1_3, 1)));
	    	_snd_kills_idx.add(new Integer(_sounds.load(this.getContext(), R.raw.hit1_2, 1)));
	    	_snd_kills_idx.add(new Integer(_sounds.load(this.getContext(), R.raw.hit1_5, 1)));
	    	_snd_kills_idx.add(new Integer(_sounds.load(this.getContext(), R.raw.hit1_1, 1)));
	    	_snd_kills_idx.add(new Integer(_sounds.load(this.getContext(), R.raw.hit1_2, 1)));
	    	_snd_kills_idx.add(new Integer(_sounds.load(this.getContext(), R.raw.hit1_3, 1)));
	    	_snd_kills_idx.add(new Integer(_sounds.load(this.getContext(), R.raw.hit1_4, 1)));
	    	_snd_kills_idx.add(new Integer(_sounds.load(this.getContext(), R.raw.hit1_5, 1)));
	    	// Five separate sounds for microbes that are struck but not killed.
	    	_snd_hits_idx.add(new Integer(_sounds.load(this.getContext(), R.raw.hit3_1, 1)));
	    	_snd_hits_idx.add(new Integer(_sounds.load(this.getContext(), R.raw.hit3_5, 1)));
	    	_snd_hits_idx.add(new Integer(_sounds.load(this.getContext(), R.raw.hit3_6, 1)));
	    	_snd_hits_idx.add(new Integer(_sounds.load(this.getContext(), R.raw.hit3_7, 1)));
	    	_snd_hits_idx.add(new Integer(_sounds.load(this.getContext(), R.raw.hit3_8, 1)));
	    	// separate hit sound for player's ship:
	    	_syrhit_idx = _sounds.load(this.getContext(), R.raw.syringe_hit, 1);
	    	// With sound off, the player is started silently and paused at once, so
	    	// setSoundEnabled or Resume can start it later; the volume is restored for that
	    	// moment.
	    	if (_sound_enabled)
	    	    _music.start();
	    	else {
	    		_music.setVolume(0f, 0f);
	    		_music.start();
	    		_music.pause();
	    		_music.setVolume(.55f, .55f);
	    	}
    	}
        _thread.setRun(true);
        _thread.start();
        _paused = false;
    }
    
    /**
     * Releases both audio objects and nulls them so startThread builds new ones, then asks the
     * thread to stop and joins it, retrying the join if interrupted. An IllegalStateException from
     * the player is printed and ignored, which leaves _music unreleased and non-null.
     */
    public void stopThread() {
    	if (_music != null) {
    		try {
	    		if (_music.isPlaying())
	    		    _music.stop();
	    		_music.release();
	    		_music = null;
    		} catch (IllegalStateException e) {
    			e.printStackTrace();
    		}
    	}
    	if (_sounds != null) {
    		_sounds.release();
    		_sounds = null;
    	}
    	if (_thread.isAlive()) {
    		boolean retry = true;
    		_thread.setRun(false);
    		while (retry) {
    			try {
    				_thread.join();
    				retry = false;
    			} catch (InterruptedException e) {
    				e.printStackTrace();                            
    			}
    		}
    		// Clearing _paused after a stop means setGameMode will not treat this as a pause to
    		// resume.
    		_paused = false;
    	}
    }
    
    /**
     * Unlike stopThread, this keeps the music player and sound pool and only pauses the music, so
     * Resume can continue. _paused becomes true only when a running thread was actually stopped.
     */
    public void Pause() {
    	if (_music != null) {
    		try {
    			_music.pause();
    		} catch (IllegalStateException e) {
    			e.printStackTrace();
    		}
    	}
    	if (_thread.isAlive()) {
    		boolean retry = true;
    		_thread.setRun(false);
    		while (retry) {
    			try {
    				_thread.join();
    				retry = false;
    			} catch (InterruptedException e) {
    				e.printStackTrace();                            
    			}
    		}
    		_paused = true;
    	}
    }
    
    /**
     * Does nothing while a thread is alive. Music restarts only for a game in progress with sound
     * enabled, and a new GameThread is always made because a finished one cannot be restarted.
     */
    public void Resume() {
    	if (_thread.isAlive() == false) {
    		if (_gameOver == false && _music != null) {
    			try {
	    			if (_sound_enabled && _music.isPlaying() == false)
	    			    _music.start();
    			} catch (IllegalStateException e) {
    				e.printStackTrace();
    			}
    		}
    		_thread = new GameThread(this);
            _thread.setRun(true);
            _thread.start();
            _paused = false;
    	}
    }
    
    /**
     * Every branch runs under the surface holder's lock. After game over, down and move events
     * only track whether the finger is over the New Game button, for onDraw's pressed image, and
     * lifting the finger inside it starts a new game. During play, a VelocityTracker obtained on
     * down measures horizontal speed.
     */
    public boolean onTouchEvent(MotionEvent event) {
        synchronized (getHolder()) {
        	switch(event.getAction()) {
        	case MotionEvent.ACTION_DOWN:
                if (_gameOver) {
	        		// check for button within range:
	        		int x = (int)event.getX();
	        		int y = (int)event.getY();
	        		// The bounds are strict, so a touch on the button's exact edge counts as
	        		// outside.
	        		if (x > _btnNG_posX && x < _btnNG_posX + _btnNewGame_u.getWidth() && y > _btnNG_posY && y < _btnNG_posY + _btnNewGame_u.getHeight())
	        			_pressedNewGame = true;
	        		else
	        			_pressedNewGame = false;
                }
                else {
	        		_touching = true;
	        		// The tracker is obtained only here, so move and up events during play rely on
	        		// a preceding down.
	        		_vtrack = VelocityTracker.obtain();
	        		_vtrack.addMovement(event);
                }
        		break;
        	case MotionEvent.ACTION_UP:
                if (_gameOver) {
	        		int x = (int)event.getX();
	        		int y = (int)event.getY();
	        		if (x > _btnNG_posX && x < _btnNG_posX + _btnNewGame_u.getWidth() && y > _btnNG_posY && y < _btnNG_posY + _btnNewGame_u.getHeight()) {
	        			_pressedNewGame = true;
	        	    	resetGame();
	        			startThread();
	        		}
	        		else
	        			_pressedNewGame = false;
                }
                else {
            		_touching = false;
            		_vtrack.addMovement(event);
            		// Velocity is computed in pixels per 33 milliseconds.
            		_vtrack.computeCurrentVelocity(33);
            		// The release speed becomes a fling that updatePhysics lets decay.
            		// _touchVelocity is zeroed so the drag no longer drives movement.
            		_flingVelocity = _vtrack.getXVelocity();
            		_vtrack.recycle();
            		_vtrack = null;
            		_touchVelocity = 0f;
                }
        		break;
        	case MotionEvent.ACTION_MOVE:
                if (_gameOver) {
	        		int x = (int)event.getX();
	        		int y = (int)event.getY();
	        		if (x > _btnNG_posX && x < _btnNG_posX + _btnNewGame_u.getWidth() && y > _btnNG_posY && y < _btnNG_posY + _btnNewGame_u.getHeight())
	        			_pressedNewGame = true;
	        		else
	        			_pressedNewGame = false;
                }
                else {
            		_vtrack.addMovement(event);
            		_vtrack.computeCurrentVelocity(33);
            		// Dragging scales the tracked speed by 1.7: a drag of 20 px per 33 ms sets a
            		// touch velocity of 34, which each updatePhysics call passes to the shooter's
            		// move call while _touching is set.
            		_touchVelocity = 1.7f * _vtrack.getXVelocity();
                }
        		break;
        	}
        }
        
        return true;        
    }
    
    /**
     * Trackball motion sets a fling directly: the relative x times the device's x precision times
     * 15, so a reading of 0.5 with precision 1 gives 7.5.
     */
    public boolean onTrackballEvent(MotionEvent event) {
    	if (!_gameOver)
    		synchronized (getHolder()) {
	    		_flingVelocity = event.getX() * event.getXPrecision() * 15f;
    		}
    	return true;
    }

    /**
     * D-pad left and right act like a held touch at a fixed speed of 10 in that direction, and
     * onKeyUp clears it. Other keys, and every key after game over, go to the default handler.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	if (!_gameOver) {
	    	synchronized (getHolder()) {
		    	switch (keyCode) {
		    	case KeyEvent.KEYCODE_DPAD_LEFT:
		    		_touching = true;
		    		_touchVelocity = -10f;
		    		return true; // consume event
		    	case KeyEvent.KEYCODE_DPAD_RIGHT:
		    		_touching = true;
		    		_touchVelocity = 10f;
		    		return true; // consume event
		    	}
	    	}
	    	return super.onKeyDown(keyCode, event);
    	}
    	else
    		return super.onKeyDown(keyCode, event);
    }
    
    /**
     * Releasing either D-pad direction stops touch movement; because _touching becomes false, any
     * remaining fling resumes decaying.
     */
    public boolean onKeyUp(int keyCode, KeyEvent event) {
    	if (!_gameOver) {
	    	synchronized (getHolder()) {
		    	switch (keyCode) {
		    	case KeyEvent.KEYCODE_DPAD_LEFT:
		    		_touching = false;
		    		_touchVelocity = 0;
		    		return true; // consume event
		    	case KeyEvent.KEYCODE_DPAD_RIGHT:
		    		_touching = false;
		    		_touchVelocity = 0f;
		    		return true; // consume event
		    	}
	    	}
	    	return super.onKeyUp(keyCode, event);
    	}
    	else
    		return super.onKeyUp(keyCode, event);
    }

    /**
     * Sets speeds and the field cap from the current level. Enemy fire is 4, 7 or 8 plus the level
     * for easy, normal or hard, friendly fire is always 9 plus the level, and the cap is the level
     * plus 3, 5 or 7. On normal at level 3 that gives enemy speed 10, friendly speed 12 and 8
     * microbes. It runs at each wave setup and on every level-up, so a level-up during a boss wave
     * replaces that wave's own cap.
     */
    private void setModeSpecific() {
    	switch (_game_mode) {
	    	case MODE_EASY:
	    		_enemyFireSpeed =  4f + _level;
		    	_friendlyFireSpeed = 9f + _level;
		    	_numMicrobes = _level + 3;
	    		break;
	    	case MODE_HARD:
	    		_enemyFireSpeed =  8f + _level;
		    	_friendlyFireSpeed = 9f + _level;
		    	_numMicrobes = _level + 7;
	    		break;
	    	default: // MODE_NORMAL
	    		_enemyFireSpeed =  7f + _level;
		    	_friendlyFireSpeed = 9f + _level;
		    	_numMicrobes = _level + 5;
	    		break;
    	}
    }
    
    /**
     * Clears the field and applies defaults: 20 kills, the regular background, 30 wait frames,
     * spawn counters at zero and level-based values. It then fills _microbeStack for _currentWave
     * and posts the wave banner. Cases that fix _numMicrobes or add to speeds do so after
     * setModeSpecific, so their values stick.
     */
    private void setupLevel() {
        clearLevel();
        String msg;
        _killsLeft = 20;
        _background = BitmapFactory.decodeResource(getResources(), R.drawable.bg1);
        _waitFrames = 30;
        _cellReload = 0;
        _powerupReload = 0;
        setModeSpecific();
        
        switch (_currentWave) {
        case 1:
        	msg = "First Wave";
			for (int i=0; i<5; i++)
				_microbeStack.push(new Virus1(this));
			// Of these 16, i = 0, 4, 8 and 12 give Virus9, i = 3, 6, 9 and 15 give Virus2, and the
			// other 8 give Virus1, for 26 microbes in the wave. The last five Virus1 pushed come
			// out first.
			for (int i=0; i<16; i++)
				if (i % 4 == 0)
					_microbeStack.push(new Virus9(this));
				else
					if (i % 3 == 0)
						_microbeStack.push(new Virus2(this));
					else
						_microbeStack.push(new Virus1(this));
			for (int i=0; i<5; i++)
				_microbeStack.push(new Virus1(this));
			// Regular waves must kill everything queued, so the count equals the stack size.
			_killsLeft = _microbeStack.size();
			break;
        case 3:
        	msg = "Second Wave";
			// pickOp cycles from 1 to 5, choosing Virus2 on 3 and 4 and Virus4 otherwise, so 20
			// pushes give 8 Virus2 and 12 Virus4.
			int pickOp = 0;
			for (int i=0; i<20; i++) {
				pickOp++;
				if (pickOp == 6)
					pickOp = 1;
				if (pickOp == 3 || pickOp == 4)
					_microbeStack.push(new Virus2(this));
				else
					_microbeStack.push(new Virus4(this));
			}
			// Adds 30 Virus3 plus a Virus7 when i is 0, 5, 10, 15, 20 or 25, bringing the wave to
			// 56.
			for (int i=0; i<30; i++) {
				_microbeStack.push(new Virus3(this));
				if (i % 5 == 0)
					_microbeStack.push(new Virus7(this));
			}
			_killsLeft = _microbeStack.size();
			break;
        case 5:
        	msg = "Third Wave";
			// 32 pushes here and 24 in the next loop, 56 in all.
			for (int i=0; i<8; i++) {
				_microbeStack.push(new Virus7(this));
				_microbeStack.push(new Virus8(this));
				_microbeStack.push(new Virus9(this));
				_microbeStack.push(new Virus10(this));
			}
			for (int i=0; i<12; i++) {
				_microbeStack.push(new Virus3(this));
				_microbeStack.push(new Virus10(this));
			}
			_killsLeft = _microbeStack.size();
			break;
        case 7:
        	msg = "Fourth Wave";
			// This loop gives 30 microbes and the Virus5 loop adds 6, for 36. Each Virus6 pair
			// gets i*60 together with 0 or with the view width.
			for (int i=0; i<6; i++) {
				_microbeStack.push(new Virus6(this, i*60, 0));
				_microbeStack.push(new Virus10(this));
				_microbeStack.push(new Virus10(this));
				_microbeStack.push(new Virus6(this, i*60, getWidth()));
				_microbeStack.push(new Virus4(this));
			}
			for (int i=0; i<6; i++)
				_microbeStack.push(new Virus5(this));
			_killsLeft = _microbeStack.size();
			break;
        case 2:
        	msg = "BOSS LEVEL";
        	_background = BitmapFactory.decodeResource(getResources(), R.drawable.bg2);
        	// Minions are pushed first and the boss last, so the boss pops onto the field first.
        	// Each Minion1 gets the boss and a value stepping by 30 from 0 to 330.
        	Microbe boss = new Boss1(this);
        	for (int i=0; i<12; i++)
        		_microbeStack.push(new Minion1(this, boss, i*30));
        	_microbeStack.push(boss);
        	// Boss waves wait 60 frames and set their own cap after setModeSpecific. A _killsLeft
        	// of 1000 leaves the boss's death as the only way out.
        	_waitFrames = 60;
        	_numMicrobes = 7;
        	_killsLeft = 1000;
        	break;
        case 4:
        	msg = "BOSS LEVEL";
        	_background = BitmapFactory.decodeResource(getResources(), R.drawable.bg2);
        	Microbe boss2 = new Boss2(this);
        	for (int i=0; i<6; i++)
        		_microbeStack.push(new Minion3(this, boss2, i*60));
        	_microbeStack.push(boss2);
        	_waitFrames = 60;
        	_numMicrobes = 7;
        	_killsLeft = 1000;
        	break;
        case 6:
        	msg = "BOSS LEVEL";
        	_background = BitmapFactory.decodeResource(getResources(), R.drawable.bg2);
        	Microbe boss3 = new Boss3(this);
        	for (int i=0; i<32; i++)
        		_microbeStack.push(new Virus10(this));
        	_microbeStack.push(boss3);
        	_waitFrames = 60;
        	_numMicrobes = 13;
        	_killsLeft = 1000;
        	break;
        case 8:
        	msg = "FINAL BOSS!";
        	_background = BitmapFactory.decodeResource(getResources(), R.drawable.bg2);
        	Microbe boss4 = new Boss4(this);
        	// The two identical loops push 32 minions in all, each Minion4 and Minion1 pair
        	// sharing a value from 0 to 315 in steps of 45.
        	for (int i=0; i<8; i++) {
        		_microbeStack.push(new Minion4(this, boss4, i*45));
        		_microbeStack.push(new Minion1(this, boss4, i*45));
        	}
        	for (int i=0; i<8; i++) {
        		_microbeStack.push(new Minion4(this, boss4, i*45));
        		_microbeStack.push(new Minion1(this, boss4, i*45));
        	}
        	_microbeStack.push(boss4);
        	_waitFrames = 60;
        	_numMicrobes = 8;
        	_killsLeft = 1000;
        	break;
        default:
        	// Wave 9 is Champion Round 1. Each of the 10 outer passes pushes 66 microbes, 660 in
        	// all. The cap and enemy speed get 3 more than the level-based values: on normal at
        	// level 10, that is 18 microbes and speed 20.
        	msg = "Champion Round " + (_currentWave - 8);
        	_background = BitmapFactory.decodeResource(getResources(), R.drawable.bg_champ);
        	for (int i=0; i<10; i++) {
	        	for (int j=0; j<6; j++)
	        		_microbeStack.push(new Virus10(this));
	        	for (int j=0; j<6; j++)
	        		_microbeStack.push(new Virus9(this));
	        	for (int j=0; j<6; j++)
	        		_microbeStack.push(new Virus8(this));
	        	for (int j=0; j<6; j++)
	        		_microbeStack.push(new Virus7(this));
	        	for (int j=0; j<6; j++) {
	        		_microbeStack.push(new Virus6(this, j*120, 0));
	        		_microbeStack.push(new Virus6(this, j*120, getWidth()));
	        	}
	        	for (int j=0; j<6; j++) {
	        		_microbeStack.push(new Virus5(this));
	        	}
	        	for (int j=0; j<6; j++) {
	        		_microbeStack.push(new Virus4(this));
	        	}
	        	for (int j=0; j<6; j++) {
	        		_microbeStack.push(new Virus3(this));
	        	}
	        	for (int j=0; j<6; j++) {
	        		_microbeStack.push(new Virus2(this));
	        	}
	        	for (int j=0; j<6; j++) {
	        		_microbeStack.push(new Virus1(this));
	        	}
        	}
        	_killsLeft = _microbeStack.size();
        	_numMicrobes += 3;
        	_enemyFireSpeed += 3;
        	break;
        }
        
        // The banner starts 20 px from the left at half the view height. It moves by -2 and fades
        // by 4 alpha per update, and updatePhysics removes it once its frame count reaches 0.
        AnimText msgObj = new AnimText(msg, 20, getHeight()/2, _wavePaint);
        msgObj.setSpeed(-2f);
        msgObj.setAlphaSpeed(-4);
        msgObj.setFrames(90);
        _messages.add(msgObj);
    }
    
    /**
     * Draws from back to front: the background, the shooter and its shield at the shield alpha,
     * then moving sprites once the wave's wait is over. Life icons, score and level text, banners,
     * the slide bar, the arrows and the game-over overlay follow. One Paint carries the per-sprite
     * alpha, set again before each use.
     */
    public void onDraw(Canvas canvas) {
		canvas.drawBitmap(_background, 0, 0, null);
		Paint p = new Paint();
		canvas.drawBitmap(_shooter.getBitmap(), _shooter.getX(), _shooter.getY(), null);
		p.setAlpha(_shooter.getShieldAlpha());
		canvas.drawBitmap(_shooter.getShieldBitmap(), _shooter.getX()-16, _shooter.getY()+8, p);
		if (_waitFrames == 0) {
			for (Projectile projectile : _projectiles)
				canvas.drawBitmap(projectile.getBitmap(), projectile.getX(), projectile.getY(), null);
			for (Microbe microbe : _microbes) {
				p.setAlpha(microbe.getAlpha());
				canvas.drawBitmap(microbe.getBitmap(), microbe.getX(), microbe.getY(), p);
			}
			for (BloodCell cell : _cells) {
				p.setAlpha(cell.getAlpha());
				canvas.drawBitmap(cell.getBitmap(), cell.getX(), cell.getY(), p);
			}
			for (PowerUp powerup : _powerups) {
				p.setAlpha(powerup.getAlpha());
				canvas.drawBitmap(powerup.getBitmap(), powerup.getX(), powerup.getY(), p);
			}
		}
		for (LifeIcon icon : _lifeIcons) {
			p.setAlpha(icon.getAlpha());
			canvas.drawBitmap(icon.getBitmap(), icon.getX(), icon.getY(), p);
		}
		String s = "Score: " + _score;
		canvas.drawText(s, 5, 20, _scorePaint);
		// Past wave 8, the champion label replaces the level number.
		if (_currentWave > 8)
			s = "Champion Mode";
		else
			s = "Level: " + _level;
		canvas.drawText(s, 5, 35, _levelPaint);
		for (AnimText msg : _messages) {
			canvas.drawText(msg.getString(), msg.getX(), msg.getY(), msg.getPaint());
		}
		canvas.drawBitmap(_slideBar, 0, getHeight() - _slideBar.getHeight(), null);
		// Transparent arrows
		if (_touching && _touchVelocity < 0)
			p.setAlpha(255);
		else
			p.setAlpha(80);
		canvas.drawBitmap(_arrowLeft, 5, getHeight() - _arrowLeft.getHeight() - 5, p);
		if (_touching && _touchVelocity > 0)
			p.setAlpha(255);
		else
			p.setAlpha(80);
		canvas.drawBitmap(_arrowRight, getWidth() - _arrowLeft.getWidth() - 5, getHeight() - _arrowLeft.getHeight() - 5, p);
		if (_gameOver) {
			// Dims everything with half-transparent black, centres the game-over image in the play
			// area and writes the final score at an offset of 130, 150 inside it.
			canvas.drawARGB(128, 0, 0, 0);
			int x = (gameWidth() - _gameOverBitmap.getWidth()) / 2;
			int y = (gameHeight() - _gameOverBitmap.getHeight()) / 2;
			canvas.drawBitmap(_gameOverBitmap, x, y, null);
			s = "" + _score;
			canvas.drawText(s, x + 130, y + 150, _finalScorePaint);
			// The New Game button appears only after showNG(true) is called; the pressed image
			// shows while the finger is over it.
			if (_showNG) {
				if (_pressedNewGame)
				    canvas.drawBitmap(_btnNewGame_l, _btnNG_posX, _btnNG_posY, null);
				else
					canvas.drawBitmap(_btnNewGame_u, _btnNG_posX, _btnNG_posY, null);
			}
		}
    }
    
    /**
     * The counter falls first, so it indexes the last live icon: with 3 lives, the icon at index 2
     * is told to Destroy, and updatePhysics removes it from the list later. A bad index is caught
     * and ignored, and reaching zero ends the game.
     */
    private void decLife() {
    	_lives--;
    	try {
    		_lifeIcons.get(_lives).Destroy();
    	} catch (ArrayIndexOutOfBoundsException e) {
    		// never mind, we're going down!   		
    	}
    	if (_lives < 1) {
    		_gameOver = true;
    		_touching = false;
    		onGameOver();
    	}
    }

    /**
     * The position comes from the count before the increment: x is 30 px from the right edge and y
     * is 5 plus 30 per existing life, so the fourth life sits at y 95.
     */
    private void incLife() {
    	int x = getWidth() - 30;
    	int y = _lives * 30+5;
    	_lives++;
    	_lifeIcons.add(new LifeIcon(this, x, y));
    }
    
    /**
     * A level-up happens at most once per call and refills the threshold from the new level
     * without carrying the overshoot. At level 1 with 16 needed, a 20-point kill gives level 2
     * with 32 needed, not 28. Each level-up also grants a life and recomputes speeds and the cap.
     */
    private void incScore(int amount) {
    	_score += amount;
    	_levelPoints -= amount;
    	if (_levelPoints <= 0) {
    		_level++;
    		AnimText msgObj = new AnimText("Level Up!", 20, getHeight()/2, _levelUpPaint);
            msgObj.setSpeed(-2f);
            msgObj.setAlphaSpeed(-4);
            msgObj.setFrames(90);
    		_messages.add(msgObj);
    		incLife();
    		_levelPoints = _level*_lvlPointsMultiplier;
    		setModeSpecific();
    	}
    }
    
    /**
     * Stops the music and passes the final score to the hosting GameActivity.
     */
    private void onGameOver() {
    	_music.stop();
    	_touching = false;
    	_parent.onGameOver(_score);
    }
    
    /**
     * Spawns at the top centre of the shooter with the negated friendly speed; nothing fires
     * during a wave's wait.
     */
    private void fireProjectile() {
    	if (_waitFrames <= 0) {
	        int x = _shooter.getX() + _shooter.getBitmap().getWidth()/2;
	        int y = _shooter.getY();
	        _projectiles.add(new Projectile(this, x, y, -_friendlyFireSpeed, true, 0f));
    	}
    }
    
    /**
     * One frame of game logic. Spawning, sprite updates and collisions run only when no wait
     * frames remain and the game is live. Shooter movement, life icons and banners are handled on
     * every call, and wait frames count down at the end.
     */
    public void updatePhysics() {
    	
    	if (_waitFrames == 0 && _gameOver == false) {
	    	// Check for microbe gen:
	    	while (_microbes.size() < _numMicrobes && _microbeStack.empty() == false)
	    		_microbes.add(_microbeStack.pop());
	    	// Check for cell gen:
	    	if (_cellReload-- < 0 && _random.nextInt(10) == 0)
	    		genCell();
	    	// Check for powerup gen:
	    	if (_powerupReload-- < 0 && _random.nextInt((int)(30.0f * multDec())) == 0)
	    		genPowerUp();
    	}
    	
    	// Update shooter (easiest to handle here) and sprites:
    	if (_touching == true) {
    		// Held input takes priority over any fling; lifting a finger then replaces the fling
    		// with the release speed.
    		if (_touchVelocity < 0)
    			_shooter.moveLeft(Math.abs(_touchVelocity));
    		else if (_touchVelocity > 0)
    			_shooter.moveRight(_touchVelocity);
    	}
    	else if (_flingVelocity != 0) {
    		// The fling decays by 4 per frame and stops at zero: a fling of 10 moves the shooter
    		// 10, 6 and 2, then clears.
    		if (_flingVelocity < 0) {
    			_shooter.moveLeft(Math.abs(_flingVelocity));
    			_flingVelocity += 4f;
    			if (_flingVelocity > 0)
    				_flingVelocity = 0;
    		}
    		else {
    			_shooter.moveRight(_flingVelocity);
    			_flingVelocity -= 4f;
    			if (_flingVelocity < 0)
    				_flingVelocity = 0;
    		}
    	}
    	
        // Removals are collected and applied after the loops, because removing from a Vector
        // inside a for-each over it throws ConcurrentModificationException.
        Vector<Projectile> delProjectiles = new Vector<Projectile>();
        Vector<Microbe> delMicrobes = new Vector<Microbe>();
        Vector<BloodCell> delCells = new Vector<BloodCell>();
        Vector<AnimText> delText = new Vector<AnimText>();
        Vector<PowerUp> delPowerups = new Vector<PowerUp>();
        Vector<LifeIcon> delIcons = new Vector<LifeIcon>();
        if (_waitFrames == 0 && _gameOver == false) {
	    	_shooter.Update();
	    	if (_shooter.readyFire())
	    		fireProjectile();
	        // A projectile is dropped once it is above the top or destroyed. Otherwise it is
	        // tested for hits only when it is not a ghost and its bottom edge is above the slide
	        // bar.
	        for (Projectile projectile : _projectiles) {
	            projectile.Update();
	            if (projectile.getY() < 0)
	                delProjectiles.add(projectile);
	            else if (projectile.Destroyed())
	            	delProjectiles.add(projectile);
	            else if (!projectile.isGhost() && projectile.getY2() < gameHeight()) { // check for collisions:
	            	if (projectile.isFriendly()) {
		            	for (Microbe microbe : _microbes) {
		            		if (microbe.isCollision(projectile.getX(), projectile.getY(), projectile.getX2(), projectile.getY2())) {
		            			microbe.Hit();
		            			// awardKill decides whether this hit scores; if not, a hit sound
		            			// plays instead.
		            			if (microbe.awardKill()) {
                                    if (_sound_enabled && _snd_kills_idx.size() > 0) {
                                        // Kill sounds cycle through the list, and the pointer
                                        // wraps to 0 after the last one.
                                        int idx = _snd_kills_idx.get(_kill_idx_ptr);
                                        _kill_idx_ptr++;
                                        if (_kill_idx_ptr == _snd_kills_idx.size())
                                            _kill_idx_ptr = 0;
                                        // The sound is panned by the microbe's horizontal centre
                                        // as a fraction of the play width, clamped to 0..1. A
                                        // centre at 240 on a 320 px width gives 0.75, and play()
                                        // then gets 0.25 as its first (left) volume and 0.75 as
                                        // its second (right).
                                        float lvol = microbe.getX() + (microbe.getWidth() / 2);
                                        lvol /= gameWidth();
                                        if (lvol < 0f)
                                            lvol = 0f;
                                        else if (lvol > 1f)
                                            lvol = 1f;
                                        float rvol = lvol;
                                        lvol = 1f - lvol;
                                        _sounds.play(idx, lvol, rvol, 1, 0, 1f);
                                    }
				            		incScore(microbe.killScore());
				            		// A boss kill grants a life and destroys everything on the
				            		// field and in the queue. The wave ends when the microbe pass
				            		// below sees the boss destroyed and zeroes _killsLeft.
				            		if (microbe.isBoss()) {
				            			incLife();
				            			// award boss level by killing remaining microbes
				            			for (Microbe boss_m : _microbes)
				            				boss_m.Destroy();
				            			_microbeStack.clear();
				            		}
				            		else
				            			_killsLeft--;
		            			}
                                else if (_sound_enabled && _snd_hits_idx.size() > 0) {
                                    int idx = _snd_hits_idx.get(_hit_idx_ptr);
                                    _hit_idx_ptr++;
                                    if (_hit_idx_ptr == _snd_hits_idx.size())
                                      _hit_idx_ptr = 0;
                                    // Same pan calculation as for kills, using the hit-sound
                                    // cycle.
                                    float lvol = microbe.getX() + (microbe.getWidth() / 2);
                                    lvol /= gameWidth();
                                    if (lvol < 0f)
                                      lvol = 0f;
                                    else if (lvol > 1f)
                                      lvol = 1f;
                                    float rvol = lvol;
                                    lvol = 1f - lvol;
                                    _sounds.play(idx, lvol, rvol, 1, 0, 1f);
                                }
		            			// The projectile is destroyed on any hit, whether the microbe died
		            			// or not.
		            			projectile.Destroy();
		            		}
		            	}
		            	// Each power-up struck is destroyed and its effect applied: a boost or a
		            	// shield for the shooter, or one extra life.
		            	for (PowerUp powerup : _powerups) {
		            		if (powerup.isCollision(projectile.getX(), projectile.getY(), projectile.getX2(), projectile.getY2())) {
		            			powerup.Destroy();
		            			switch (powerup.Type()) {
		            			case BOOSTPILL:
		            				_shooter.Boost();
		            				break;
		            			case EXTRALIFE:
		            				incLife();
		            				break;
		            			case SHIELDPILL:
		            				_shooter.shieldBoost();
		            				break;
		            			}
		            		}
		            	}
	            	}
	            	else { // Not friendly fire -- check for collision with Shooter here
	            		// Enemy fire: Hit decides whether the shooter loses a life, and when it
	            		// returns false the shield turns the shot away.
	            		if (_shooter.isCollision(projectile.getX(), projectile.getY(), projectile.getX2(), projectile.getY2())) {
	            			if (_shooter.Hit()) {
	            				if (_sound_enabled)
	            					_sounds.play(_syrhit_idx, .7f, .7f, 1, 0, 1f);
	            				decLife();
	            	    		projectile.Destroy();
	            			}
                  else {
                  	// shield deflected the projectile:
                  	projectile.setSpeed(-projectile.getSpeed());
                  	// With speed and angle both negated, the shot travels back out. It is then
                  	// stepped until it is clear of the shooter, so it does not hit again on the
                  	// next frame.
                  	projectile.setAngle(-projectile.getAngle());
                  	while (_shooter.isCollision(projectile.getX(), projectile.getY(), projectile.getX2(), projectile.getY2()))
                  		projectile.updateCoords();
                  }

	            		}
	            	}
	            	// Blood cells affect friendly and enemy shots alike, and a shot that crosses
	            	// several cells is turned by each one in turn.
	            	for (BloodCell cell : _cells) {
	            		if (cell.isCollision(projectile.getX(), projectile.getY(), projectile.getX2(), projectile.getY2())) {
	            			// A white cell reverses the shot's speed and angle and calls Invert on
	            			// it.
	            			if (cell.isWhite()) {
	            				// invert projectile:
	            				projectile.setSpeed(-projectile.getSpeed());
	            				projectile.setAngle(-projectile.getAngle());
	            				projectile.Invert();
	            			}
	            			else if (projectile.isFriendly()) {
	            				// ricochet at 45 degree angle down right
	            				projectile.setAngle(-45f);
	            	    		projectile.setSpeed(-projectile.getSpeed());
	            			}
	            			else {
                          // An enemy shot bounces with its angle negated minus 30 and its speed
                          // reversed, so an angle of 20 becomes -50.
                          projectile.setAngle(-projectile.getAngle() - 30);
                          projectile.setSpeed(-projectile.getSpeed());
			        		}
	            		}
	            	}
	            }
	        }
	        // A destroyed microbe leaves the field. A destroyed boss also zeroes _killsLeft, which
	        // lets checkScore end a boss wave once the field is empty.
	        for (Microbe microbe : _microbes) {
	            microbe.Update();
	            if (microbe.Destroyed()) {
	            	if (microbe.isBoss())
	            		_killsLeft = 0;
	                delMicrobes.add(microbe);
	            }
	            else if (microbe.readyFire()) {
	    	        // aim from the microbe's centre towards the shooter's centre
	    	        float x = microbe.getX() + (microbe.getWidth() / 2);
	    	        float y = microbe.getY() + (microbe.getHeight() / 2);
	    	        float x2 = _shooter.getX() + (_shooter.getWidth() / 2);
	    	        float y2 = _shooter.getY() + (_shooter.getHeight() / 2);
	    	        // The atan of dy/dx in degrees is subtracted from 90. A shooter 100 px to the
	    	        // right and 100 px below gives slope 1, atan 45 and angle 45. One directly
	    	        // below gives an infinite slope, atan 90 and angle 0.
	    	        float slope = (y2-y) / (x2-x);
	    	        float angle = (float)Math.toDegrees(Math.atan(slope));
	    	        angle = 90f - angle;
	    	        _projectiles.add(new Projectile(this, (int)x, (int)y, _enemyFireSpeed, false, angle));
	            }
	        }
	        // Cells leave when they pass above the top or are destroyed, and they wrap sideways.
	        // One fully past the left edge reappears at the right, and one past the right edge
	        // reappears just off the left.
	        for (BloodCell cell : _cells) {
	            cell.Update();
	            if (cell.getY() < 0)
	                delCells.add(cell);
	            else if (cell.Destroyed())
	            	delCells.add(cell);
	            else if (cell.getX2() < 0)
	            	cell.setX(getWidth());
	            else if (cell.getX() > getWidth())
	            	cell.setX(0 - cell.getWidth());
	        }
	        for (PowerUp powerup : _powerups) {
	            powerup.Update();
	            if (powerup.Destroyed())
	                delPowerups.add(powerup);
	        }        
        }
        // Life icons and banners update on every call, including during wait frames and after game
        // over, so fades and messages run to the end.
        for (LifeIcon icon : _lifeIcons) {
            icon.Update();
            if (icon.Destroyed())
                delIcons.add(icon);
        }
        for (AnimText msg : _messages) {
            msg.Update();
            if (msg.getFrames() == 0)
                delText.add(msg);
        }

        for (Projectile projectile : delProjectiles)
            _projectiles.remove(projectile);
        for (Microbe microbe : delMicrobes)
            _microbes.remove(microbe);
        for (BloodCell cell : delCells)
            _cells.remove(cell);
        for (PowerUp powerup : delPowerups)
            _powerups.remove(powerup);
        for (LifeIcon icon : delIcons)
        	_lifeIcons.remove(icon);
        for (AnimText msg : delText)
            _messages.remove(msg);
        
        if (_waitFrames > 0)
        	_waitFrames--;
    }
    
    /**
     * Advances only when the kill count is spent and the field is empty; setupLevel then clears
     * the queue and builds the next wave.
     */
    public void checkScore() {
    	if (_gameOver == false && _killsLeft < 1 && _microbes.isEmpty()) {
    		// to move to the next level, capture all the requisite microbes
    		_currentWave++;
    		setupLevel();
    	}
    }
    
    /**
     * Banners and life icons are left alone, so they carry across waves.
     */
    private void clearLevel() {
        _microbes.clear();
        _cells.clear();
        _projectiles.clear();
        _microbeStack.clear();
        _powerups.clear();
    }
    
    /**
     * Each new cell restarts the 200-frame countdown.
     */
    private void genCell() {
    	_cells.add(new BloodCell(this));
    	_cellReload = 200;
    }
    
    private void genPowerUp() {
    	// 0 to 4 give a BoostPill, 5 to 7 an ExtraLife, and 8 or 9 a ShieldPill: 50, 30 and 20
    	// percent.
    	int i = _random.nextInt(10);
    	if (i >= 0 && i < 5)
    		_powerups.add(new BoostPill(this));
    	else if (i > 4 && i < 8)
    		_powerups.add(new ExtraLife(this));
    	else
    		_powerups.add(new ShieldPill(this));
    	_powerupReload = 400;
    }
}
