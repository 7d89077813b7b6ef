/*
 * Shows the score table for the stored difficulty mode and, when launched with PROP_NEWHS, first
 * asks for a name to go with the new score. Both paths go through SyncScores for a result. A plain
 * launch syncs at once, while the new-score path sends the name and score once the name dialog
 * closes. When SyncScores returns under its own code, the table is loaded from DBHelper for
 * _game_mode, and a toast reports a failed remote sync.
 */
package com.ixriria.infection.free;

import android.app.Dialog;
import android.app.ListActivity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.LoginFilter;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;
import android.widget.Toast;

public class HiScores extends ListActivity {
    /**
     * GameActivity uses this request code when it opens this screen for a new high score.
     */
    public static final int ACTIVITY_CODE = 4920;
    public static final String PROP_NEWHS = "newhs";
    
    private DBHelper _dbh;
    private static final int DLG_NEWHS  = 1;
    /**
     * Comes from the launching intent's extras and is only used on the new-score path.
     */
    private int _score = 0;
    private Dialog _dialog = null;
    /**
     * Read from the preferences rather than the intent; both the header text and the table query
     * use it.
     */
    private int _game_mode = 0;
    
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hiscores); 
        TextView text = (TextView)findViewById(R.id.mode_str);

	    SharedPreferences settings = getSharedPreferences("Infection", MODE_PRIVATE);
        _game_mode = settings.getInt("game_mode",
                GameSurface.MODE_NORMAL);
        
        if (_game_mode == GameSurface.MODE_EASY)
            text.setText("Easy Mode");
        else if (_game_mode == GameSurface.MODE_HARD)
            text.setText("Hard Mode");
        else 
            text.setText("Normal Mode");

        _dbh = new DBHelper(this);
        
        Bundle extras = getIntent().getExtras(); 
        // Only an intent with no extras at all starts the plain sync.
        if (extras != null) {
            if (extras.getBoolean(PROP_NEWHS)) {
            	_score = extras.getInt("score");
                showDialog(DLG_NEWHS);
            }
        }
        else {
            syncScores();
        }
    }

    private void syncScores() {
        Intent i=new Intent(this, SyncScores.class);
        // SyncScores.ACTIVITY_CODE is the request code here and in Infection. RESULT_CANCELED is
        // treated as a failed remote sync.
        startActivityForResult(i, SyncScores.ACTIVITY_CODE);                        			            		
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == SyncScores.ACTIVITY_CODE) {
        	if (resultCode == RESULT_CANCELED) {
        		Toast toast = Toast.makeText(this, 
        			"Unable to syncronize scores with remote server, using local score table only!", 
        			Toast.LENGTH_LONG);
        		toast.show();        		
        	}
        	refresh();
        }
        else {
        	super.onActivityResult(requestCode, resultCode, data);        	
        }
    }
    
    /**
     * The cursor is managed by the activity's lifecycle. The columns "name" and "score" fill
     * R.id.name and R.id.score in each row, pairing the two arrays by position.
     */
    public void refresh() {
    	Cursor c = _dbh.getScores(_game_mode);
    	startManagingCursor(c);
    	
    	String[] from = new String[] {"name", "score"};
    	SimpleCursorAdapter sc = new SimpleCursorAdapter(this,
    			R.layout.score_row,
    			c,
    			from,
    			new int[] {R.id.name, R.id.score});
    	
    	setListAdapter(sc);
    }
    
    protected Dialog onCreateDialog(int id) { 
        switch (id) { 
        case DLG_NEWHS: 
            // High Score obtained, get the name         
            _dialog = new Dialog(this);
            _dialog.setContentView(R.layout.newhs);
            _dialog.setTitle("New High Score");
            TextView status = (TextView)_dialog.findViewById(R.id.sta_newhs);
            status.setText("Please input your name:");
            Button btn = (Button)_dialog.findViewById(R.id.confirm);
            btn.setOnClickListener(new OKListener(this, _dialog));
            // Back submits the score as an empty name would, under "Anonymous".
            _dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                public void onCancel(DialogInterface dialog) {
                    saveScore("Anonymous");
                }
            });
            EditText edt = (EditText)_dialog.findViewById(R.id.edt_name);
            // The username filter is appended to the field's existing filters so any set by the
            // layout stay in force; for example, one existing filter gives a new array of two.
            InputFilter[] tmp = edt.getFilters();
            InputFilter[] filt = new InputFilter[tmp.length + 1];
            for (int i=0; i<tmp.length; i++) {
                filt[i] = tmp[i];
            }
            filt[tmp.length] = new LoginFilter.UsernameFilterGeneric();
            edt.setFilters(filt);
            break;
       default: 
            _dialog = null; 
        } 
        return _dialog; 
    } 

    protected class OKListener implements View.OnClickListener {
        private Dialog _dialog;
        private HiScores _parent;

        public OKListener(HiScores parent, Dialog dialog) {
            _dialog = dialog;
            _parent = parent;	
        }
	
    	public void onClick(View v) {
            TextView text = (TextView)_dialog.findViewById(R.id.edt_name);
            String name = text.getText().toString();
            // An empty name is saved as "Anonymous".
            if (name.length() == 0)
                name = "Anonymous";
            // A case-insensitive match of any word in this fixed list, anywhere in the name,
            // replaces the name with "Anonymous" and shows a warning.
            if (name.matches("(?i).*(shit|fuck|pussy|nigger|cunt|cock|bitch|slut|vagina|penis|asshole).*")) {
        		Toast toast = Toast.makeText(_parent, 
        			"Your name contains inappropriate language, you are now known as 'Anonymous'.", 
        			Toast.LENGTH_LONG);
        		toast.show();        		
                name = "Anonymous";
            }
            // The score itself comes from the activity's _score, so only the name is passed on.
            if (_dialog.isShowing()) {
                _dialog.dismiss();
                _dialog = null;
            }
            _parent.saveScore(name);
	}	
    }

    /**
     * Sends name and score to SyncScores in new score mode. The table refreshes when it returns
     * under SyncScores.ACTIVITY_CODE.
     */
    public void saveScore(String name) {
        Intent i=new Intent(this, SyncScores.class);
        i.putExtra(PROP_NEWHS, true);
        i.putExtra("name", name);
        i.putExtra("score", _score);
        startActivityForResult(i, SyncScores.ACTIVITY_CODE);                        			            		
        
    }
}
