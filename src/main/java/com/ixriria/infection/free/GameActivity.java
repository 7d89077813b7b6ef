/*
 * Runs one game session on a full-screen GameSurface and keeps its menu, sound and difficulty in
 * step with the "Infection" preferences that the title screen also uses. Opening the options menu
 * pauses the surface and closing it resumes play, unless the difficulty dialog has set _noresume;
 * that dialog's confirm button or Back clears the flag. The sound toggle and difficulty changes
 * write back to the same preferences and relabel the menu items kept in _mi_sound and _mi_mode.
 * When the surface reports game over, the score is checked against the stored table for the
 * current mode. A new high score opens HiScores for a result and the new-game prompt appears when
 * it returns; otherwise the prompt appears at once.
 */
package com.ixriria.infection.free;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;

public class GameActivity extends Activity
{
    /**
     * Created first in onCreate and used by every other method here, so no handler may run before
     * onCreate has set it.
     */
    private GameSurface _surface;
    /**
     * Set while onGameOver checks the score; onKeyDown swallows the Menu key whenever it is true.
     */
    private boolean _checkHS = false;
    /**
     * Filled by onCreateOptionsMenu; toggleSound and setDifficulty relabel these items, so they
     * rely on the menu having been built once.
     */
    private MenuItem _mi_sound = null;
    private MenuItem _mi_mode = null;
    private Dialog _dialog = null;
    private DBHelper _dbh;
    /**
     * True while the difficulty dialog is open, so that closing the options menu on the way into
     * the dialog does not restart play.
     */
    private boolean _noresume = false;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        _surface = new GameSurface(this);
        setContentView(_surface);

        _dbh = new DBHelper(this);

	    // Uses the same preference file and keys as Infection and HiScores, so a choice made on
	    // the title screen carries into the game; sound defaults to on.
	    SharedPreferences settings = getSharedPreferences("Infection", MODE_PRIVATE);
        boolean sound_enabled = settings.getBoolean("soundEnabled", true);
        _surface.setSoundEnabled(sound_enabled);

        // game modes: 1 = easy, 2 = normal, 3 = hard
        int game_mode = settings.getInt("game_mode",
                GameSurface.MODE_NORMAL);
        // With no stored value, the mode falls back to MODE_NORMAL.
        _surface.setGameMode(game_mode);
    }

    private static final int MENU_NEW_GAME = 1;
    private static final int MENU_HI_SCORES = 2;
    private static final int MENU_INSTRUCTIONS = 3;
    private static final int MENU_MODE=5;
    private static final int MENU_AUDIO = 4;
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(0, MENU_NEW_GAME, 0, "New Game").setIcon(R.drawable.menu_newgame);
        menu.add(0, MENU_HI_SCORES, 0, "Hall of Fame").setIcon(R.drawable.menu_hiscores);
        menu.add(0, MENU_INSTRUCTIONS, 0, "Instructions").setIcon(R.drawable.menu_instructions);        	
        // The label names the action rather than the state: while sound is on, the item reads
        // "Mute".
        if (_surface.soundEnabled()) {
        	_mi_sound = menu.add(0, MENU_AUDIO, 0, "Mute");
        	_mi_sound.setIcon(R.drawable.menu_soundon);
        }
        else  {
        	_mi_sound = menu.add(0, MENU_AUDIO, 0, "Unmute");
        	_mi_sound.setIcon(R.drawable.menu_soundoff);
        }
        
        // Any mode that is neither easy nor hard, including an unknown stored value, is labelled
        // Normal.
        String diff = "Normal Mode";
        if (_surface.getGameMode() == GameSurface.MODE_EASY)
            diff = "Easy Mode";
        else if (_surface.getGameMode() == GameSurface.MODE_HARD)
            diff = "Hard Mode";        

        _mi_mode = menu.add(0, MENU_MODE, 0, diff);
        _mi_mode.setIcon(R.drawable.menu_mode);
        
        return true;
    }

    @Override
    public void onOptionsMenuClosed(Menu menu) {
        // Picking the mode item opens a dialog as the menu closes. _noresume keeps the game paused
        // until the dialog's confirm button or Back clears it.
        if (!_noresume)
            _surface.Resume();
        super.onOptionsMenuClosed(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu (Menu menu)
    {
        // Runs each time the menu is about to show, so the game is paused before the menu covers
        // it; onOptionsMenuClosed resumes it.
        _surface.Pause();
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = false;
        
        switch (item.getItemId()) {
        case MENU_NEW_GAME:
        	newGame();
        	handled = true;
        	break;
        case MENU_HI_SCORES:
            hiScores();
            handled = true;
        	break;
        case MENU_INSTRUCTIONS:
            Instructions();
            handled = true;
        	break;
        case MENU_AUDIO:
        	toggleSound();
        	handled = true;
        	break;
        case MENU_MODE:
            // select the mode
            showDialog(DLG_MODE);
			handled = true;
        	break;                
		default:
        	handled = false;        	
        	break;
        }
        // Returning false for an unknown id leaves the item to default framework handling.
        return handled;
    }

    /**
     * Flips sound on the surface, swaps the item's label and icon to match, and stores the new
     * state with commit, which writes synchronously. It needs _mi_sound to be set, which holds
     * because it is only reached from the menu.
     */
    public void toggleSound() {
    	if (_surface.soundEnabled()) {
            _surface.setSoundEnabled(false);
        	_mi_sound.setTitle("Unmute");
        	_mi_sound.setIcon(R.drawable.menu_soundoff);
    	}
        else  {
            _surface.setSoundEnabled(true);        	
        	_mi_sound.setTitle("Mute");
        	_mi_sound.setIcon(R.drawable.menu_soundon);
        }
    	SharedPreferences settings = getSharedPreferences("Infection", MODE_PRIVATE);
	    SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean("soundEnabled", _surface.soundEnabled());
	    editor.commit();        	
    }
        
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	boolean rvalue = false;
    	
    	// While _checkHS is true the Menu key is consumed by returning true, so the menu cannot
    	// open; every other key gets default handling.
    	if (keyCode == KeyEvent.KEYCODE_MENU && _checkHS == true) {
    		rvalue = true;
    	}
    	else {
    		rvalue = super.onKeyDown(keyCode, event);
	    }
  
    	return rvalue;
    }

    private void newGame() {
        // The game is reset before the thread starts, so the new thread's first frame sees the
        // fresh state.
        _surface.resetGame();
        _surface.startThread();
    }

    private void hiScores() { 			
		Intent i=new Intent(this, HiScores.class);            		           
		startActivity(i);    
    }
    
    private void Instructions() { 			
		Intent i=new Intent(this, Instructions.class);            		           
		startActivity(i);    
    }
    
    /**
     * The result of newHigh for this score and the current mode decides the path. If it is a new
     * high, HiScores opens with the score and PROP_NEWHS set to true, and onActivityResult later
     * shows the new-game prompt. If not, the prompt is shown immediately.
     */
    public void onGameOver(int score) {
    	_checkHS = true;
        
    	if (_dbh.newHigh(score, _surface.getGameMode())) {
    		_checkHS = false;
    		Intent i=new Intent(this, HiScores.class);
    		i.putExtra("score", score);
    		i.putExtra(HiScores.PROP_NEWHS, true);    		
    		startActivityForResult(i, HiScores.ACTIVITY_CODE);
    	}
        else {
        	_checkHS = false;
            _surface.showNG(true);
        } 
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the HiScores request is handled here, and its result code is ignored, so the prompt
        // appears whether or not a name was saved.
        if (requestCode == HiScores.ACTIVITY_CODE) {
        	_surface.showNG(true);
        }
        else {
        	super.onActivityResult(requestCode, resultCode, data);        	
        }
    }

    private static final int DLG_MODE = 1;

    /**
     * The framework builds this dialog once for DLG_MODE and reuses it. Building it sets
     * _noresume, wires the confirm button and Back, and checks the radio button for the current
     * mode, with unknown modes shown as Normal.
     */
    protected Dialog onCreateDialog(int id) {
        switch (id) {
        case DLG_MODE:
            _noresume = true;
            _dialog = new Dialog(this);
            _dialog.setContentView(R.layout.mode_select);
            _dialog.setTitle("Difficulty Mode");
            Button btn = (Button)_dialog.findViewById(R.id.confirm);
            btn.setOnClickListener(new OKListener(this, _dialog));
            // Back cancels the dialog: the mode stays and the game resumes.
            _dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                public void onCancel(DialogInterface dialog) {
                    _noresume = false;
                    _surface.Resume();
                }
            });
            RadioGroup modesel = (RadioGroup)_dialog.findViewById(R.id.mode_sel);
            int game_mode = _surface.getGameMode();
            if (game_mode == GameSurface.MODE_EASY)
                modesel.check(R.id.mode_easy);
            else if (game_mode == GameSurface.MODE_HARD)
                modesel.check(R.id.mode_hard);
            else
                modesel.check(R.id.mode_normal);
            break;
        default:
            _dialog = null;            
        }
        return _dialog;
    }

    /**
     * Runs before every display of the dialog, including the first, so the checked radio button
     * and _noresume are set again each time, even if the mode changed after the dialog was built.
     */
    protected void onPrepareDialog(int id, Dialog dialog) {
        switch (id) {
        case DLG_MODE:
            _noresume = true;
            RadioGroup modesel = (RadioGroup)_dialog.findViewById(R.id.mode_sel);
            int game_mode = _surface.getGameMode();
            if (game_mode == GameSurface.MODE_EASY)
                modesel.check(R.id.mode_easy);
            else if (game_mode == GameSurface.MODE_HARD)
                modesel.check(R.id.mode_hard);
            else
                modesel.check(R.id.mode_normal);
            break;
       default:
            _dialog = null;
        }
    }    

    /**
     * Turns the checked radio button into a mode constant; if the id is unknown or nothing is
     * checked, the mode is MODE_NORMAL.
     */
    protected class OKListener implements View.OnClickListener {
        private Dialog _dialog;
        private GameActivity _parent;

        public OKListener(GameActivity parent, Dialog dialog) {
            _dialog = dialog;
            _parent = parent;	
        }
	
    	public void onClick(View v) {
            int game_mode;
            RadioGroup diffgroup = (RadioGroup)_dialog.findViewById(R.id.mode_sel);
            int mode_id = diffgroup.getCheckedRadioButtonId();
            if (mode_id == R.id.mode_easy)
                game_mode = GameSurface.MODE_EASY;
            else if (mode_id == R.id.mode_hard)
                game_mode = GameSurface.MODE_HARD;
            else
                game_mode = GameSurface.MODE_NORMAL;
		
            _dialog.dismiss();
            // The flag is cleared so that later closes of the options menu resume play again.
            _noresume = false;
            _parent.setDifficulty(game_mode);
	}	
    }

    /**
     * Stores the mode, relabels the menu item, and then hands the mode to the surface, so the
     * preferences, the label and the game agree.
     */
    private void setDifficulty(int game_mode) {
        SharedPreferences settings = getSharedPreferences("Infection", MODE_PRIVATE);
	    SharedPreferences.Editor editor = settings.edit();
        editor.putInt("game_mode", game_mode);
	    editor.commit();        	
        String modestr = "Normal Mode";
        if (game_mode == GameSurface.MODE_EASY)
            modestr = "Easy Mode";
        else if (game_mode == GameSurface.MODE_HARD)
            modestr = "Hard Mode";
        _mi_mode.setTitle(modestr);
        _surface.setGameMode(game_mode);
    }
}
