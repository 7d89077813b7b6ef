/*
 * Runs the title screen: buttons and a menu lead to a new game, the hall of fame and the
 * instructions, and the menu also toggles sound and opens a difficulty dialog. No game surface
 * exists here, so all settings are read from and written to the "Infection" preferences rather
 * than kept in fields. On creation, if the local table holds no scores for the stored mode,
 * SyncScores is started for a result, and a cancelled result shows a toast. The emulator is also
 * registered as a test device with the ad library.
 */
package com.ixriria.infection.free;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.admob.android.ads.AdManager;

public class Infection extends Activity
{

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        
        // Each button calls the same private launcher that the matching menu item uses.
        Button button = (Button)findViewById(R.id.newgame);
		button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {				
				newGame();
			}
        });

        Button button2 = (Button)findViewById(R.id.hiscores);
		button2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				hiScores();
			}
        });

        Button button3 = (Button)findViewById(R.id.instructions);
		button3.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Instructions();
			}
        });

        SharedPreferences settings = getSharedPreferences("Infection", MODE_PRIVATE);
        // game modes: 1 = easy, 2 = normal, 3 = hard
        int game_mode = settings.getInt("game_mode",
                GameSurface.MODE_NORMAL);

        // fetch the scores when there are none stored locally
        DBHelper dbh = new DBHelper(this);
    	// Counts only the scores stored for the current mode; for example, on a first launch the
    	// table is empty, so scores are fetched, while a later launch with stored scores skips the
    	// fetch.
    	if ( dbh.getCount(game_mode) == 0 ) {
            Intent i=new Intent(this, SyncScores.class);
            startActivityForResult(i, SyncScores.ACTIVITY_CODE);
    	}
        // Registers the emulator as a test device with the ad library.
        AdManager.setTestDevices( new String[] {
                "emulator",
            });

    }

    private static final int MENU_NEW_GAME = 1;
    private static final int MENU_HI_SCORES = 2;
    private static final int MENU_INSTRUCTIONS = 3;
    private static final int MENU_MODE=5;
    private static final int MENU_AUDIO = 4;
    
    private MenuItem _mi_sound = null;
    private MenuItem _mi_mode = null;
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(0, MENU_NEW_GAME, 0, "New Game").setIcon(R.drawable.menu_newgame);
        menu.add(0, MENU_HI_SCORES, 0, "Hall of Fame").setIcon(R.drawable.menu_hiscores);
        menu.add(0, MENU_INSTRUCTIONS, 0, "Instructions").setIcon(R.drawable.menu_instructions);        	
        // Read each time the menu is built, because GameActivity writes the same keys and may have
        // changed them.
        SharedPreferences settings = getSharedPreferences("Infection", MODE_PRIVATE);
        if (settings.getBoolean("soundEnabled", true)) {
        	_mi_sound = menu.add(0, MENU_AUDIO, 0, "Mute");
        	_mi_sound.setIcon(R.drawable.menu_soundon);
        }
        else  {
        	_mi_sound = menu.add(0, MENU_AUDIO, 0, "Unmute");
        	_mi_sound.setIcon(R.drawable.menu_soundoff);
        }

        int game_mode = settings.getInt("game_mode",
                GameSurface.MODE_NORMAL);
        
        String diff = "Normal Mode";
        if (game_mode == GameSurface.MODE_EASY)
            diff = "Easy Mode";
        else if (game_mode == GameSurface.MODE_HARD)
            diff = "Hard Mode";

        _mi_mode = menu.add(0, MENU_MODE, 0, diff);
        _mi_mode.setIcon(R.drawable.menu_mode);
        return true;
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
        return handled;
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the SyncScores result is handled; nothing is refreshed because this screen shows no
        // table.
        if (requestCode == SyncScores.ACTIVITY_CODE) {
        	if (resultCode == RESULT_CANCELED) {
        		Toast toast = Toast.makeText(this, 
        			"Unable to syncronize scores with remote server, using local score table only!", 
        			Toast.LENGTH_LONG);
        		toast.show();        		
        	}
        }
        else {
        	super.onActivityResult(requestCode, resultCode, data);        	
        }
    }
    
    /**
     * Reads the stored flag, flips it, updates the item to name the next action, and commits the
     * new value.
     */
    public void toggleSound() {
    	SharedPreferences settings = getSharedPreferences("Infection", MODE_PRIVATE);
    	boolean soundEnabled = settings.getBoolean("soundEnabled", true);
    	
    	if (soundEnabled) {
    		soundEnabled = false;
        	_mi_sound.setTitle("Unmute");
        	_mi_sound.setIcon(R.drawable.menu_soundoff);
    	}
        else  {
        	soundEnabled = true;
        	_mi_sound.setTitle("Mute");
        	_mi_sound.setIcon(R.drawable.menu_soundon);
        }    	
	    SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean("soundEnabled", soundEnabled);
	    editor.commit();        	
    }
    
    private void newGame() {
        // The game screen loads sound and mode from the preferences itself, so nothing is passed
        // in the intent.
        Intent i=new Intent(this, GameActivity.class);
        startActivity(i);
    }        

    private void hiScores() { 			
		Intent i=new Intent(this, HiScores.class);
		startActivity(i);    
    }
    
    private void Instructions() { 			
		Intent i=new Intent(this, Instructions.class);
		startActivity(i);    
    }

    private static final int DLG_MODE = 1;
    private Dialog _dialog = null;

    /**
     * The radio button is preselected only here, when the framework first builds the dialog from
     * the stored mode; unknown values select Normal.
     */
    protected Dialog onCreateDialog(int id) {
        switch (id) {
        case DLG_MODE:
            _dialog = new Dialog(this);
            _dialog.setContentView(R.layout.mode_select);
            _dialog.setTitle("Difficulty Mode");
            Button btn = (Button)_dialog.findViewById(R.id.confirm);
            btn.setOnClickListener(new OKListener(this, _dialog));
            RadioGroup diffgroup = (RadioGroup)_dialog.findViewById(R.id.mode_sel);
            SharedPreferences settings = getSharedPreferences("Infection", MODE_PRIVATE);
            int game_mode = settings.getInt("game_mode",
                    GameSurface.MODE_NORMAL);            
            if (game_mode == GameSurface.MODE_EASY)
                diffgroup.check(R.id.mode_easy);
            else if (game_mode == GameSurface.MODE_HARD)
                diffgroup.check(R.id.mode_hard);
            else
                diffgroup.check(R.id.mode_normal);
            break;
        default:
            _dialog = null;
        }
        return _dialog;
    }

    protected class OKListener implements View.OnClickListener {
        private Dialog _dialog;
        private Infection _parent;

        public OKListener(Infection parent, Dialog dialog) {
            _dialog = dialog;
            _parent = parent;	
        }
	
    	/**
    	 * Maps the checked radio id to a mode; if the id is unknown or nothing is checked, the
    	 * mode is MODE_NORMAL.
    	 */
    	public void onClick(View v) {
            int game_mode;
            RadioGroup diffgroup = (RadioGroup)_dialog.findViewById(R.id.mode_sel);
            int diff_id = diffgroup.getCheckedRadioButtonId();
            if (diff_id == R.id.mode_easy)
                game_mode = GameSurface.MODE_EASY;
            else if (diff_id == R.id.mode_hard)
                game_mode = GameSurface.MODE_HARD;
            else
                game_mode = GameSurface.MODE_NORMAL;
		
            _dialog.dismiss();
            _parent.setDifficulty(game_mode);
	}	
    }

    /**
     * Stores the mode and relabels the menu item; the new mode reaches the game because
     * GameActivity reads it on creation.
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
    }
}
