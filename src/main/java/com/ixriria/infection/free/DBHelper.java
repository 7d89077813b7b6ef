/*
 * Stores high scores in SQLite, with one table per difficulty (easy, normal, hard), each seeded
 * with one row. The constructor opens a writable database through OpenHelper, which creates the
 * tables on first use and rebuilds them when DATABASE_VERSION changes. Callers check newHigh,
 * insert the qualifying score, and read rows from getScores, highest first. Any mode other than
 * easy or hard maps to the normal table.
 */
package com.ixriria.infection.free;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDoneException;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

public class DBHelper {
	public static final String KEY_ROWID = "_id";
	public static final String KEY_NAME = "name";
	public static final String KEY_SCORE = "score";
	
	/**
	 * newHigh accepts any score while a table has fewer than this many rows.
	 */
	public static final int MAX_SCORES = 10;
	
    private static final String TAG = "Infection";
    private static final String DATABASE_NAME = "infection.db";
    /**
     * Raising this number triggers onUpgrade, which erases every stored score.
     */
    private static final int DATABASE_VERSION = 2;
    
    private Context _context;
    private SQLiteDatabase _db;
    private OpenHelper _oh;

    private static class OpenHelper extends SQLiteOpenHelper {
    	
    	
    	OpenHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }
        
        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE scores_easy (_id INTEGER PRIMARY KEY, name VARCHAR(10), score INTEGER)");
            // One ContentValues object is reused for all three tables, so each starts with a
            // single "Infection" row scoring 100.
            ContentValues vals = new ContentValues();
            vals.put(KEY_NAME, "Infection");
            vals.put(KEY_SCORE, 100);
            db.insert("scores_easy", null, vals);
            
            db.execSQL("CREATE TABLE scores_normal (_id INTEGER PRIMARY KEY, name VARCHAR(10), score INTEGER)");
            db.insert("scores_normal", null, vals);
            
            db.execSQL("CREATE TABLE scores_hard (_id INTEGER PRIMARY KEY, name VARCHAR(10), score INTEGER)");
            db.insert("scores_hard", null, vals);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            Log.w(TAG, "Upgrading database from version " + oldVersion + " to "
                    + newVersion + ", which will destroy all old data");
            // Also drops a table named scores before onCreate rebuilds the three mode tables.
            db.execSQL("DROP TABLE IF EXISTS scores");
            db.execSQL("DROP TABLE IF EXISTS scores_easy");
            db.execSQL("DROP TABLE IF EXISTS scores_normal");
            db.execSQL("DROP TABLE IF EXISTS scores_hard");
            onCreate(db);
        }
    }
    
    private String getTable(int game_mode)
    {
    	// Normal is the fallback for any mode other than easy or hard.
    	String table = "scores_normal";
    	switch(game_mode) {
    	case GameSurface.MODE_EASY:
    		table = "scores_easy";
    		break;
    	case GameSurface.MODE_HARD:
    		table = "scores_hard";
    		break;
    	}
    	return table;
    }
    
    public DBHelper(Context ctx) 
    {
        _context = ctx;
        _oh = new OpenHelper(_context);
        // Calling getWritableDatabase here means creation or upgrade happens during construction.
        _db = _oh.getWritableDatabase();
    }

    public boolean newHigh(int score, int game_mode) 
    {
    	int lowest = getLowest(game_mode);
    	// A score qualifies if it is strictly above the lowest or the table is not full. With 10
    	// rows and a lowest of 100, 100 fails and 101 passes.
    	if ((score > lowest) || (getCount(game_mode) < MAX_SCORES)) {
    		return true;
    	} else {
    		return false;
    	}
    }
    
    private int getLowest(int game_mode)
    {
    	int lowest = 0;
    	// On an empty table simpleQueryForLong throws SQLiteDoneException, which is caught so the
    	// method returns 0.
    	SQLiteStatement sth = _db.compileStatement("SELECT score FROM " + getTable(game_mode) + " ORDER BY score ASC LIMIT 1");
    	try {
    		lowest = (int)sth.simpleQueryForLong();
    	} catch (SQLiteDoneException e) {
    		lowest = 0;
    	}
    	sth.close();
    	return lowest;
    }
    
    public long insert(String name, int score, int game_mode)
    {
    	ContentValues vals = new ContentValues();
    	vals.put(DBHelper.KEY_NAME, name);
    	vals.put(DBHelper.KEY_SCORE, score);
        return _db.insert(getTable(game_mode), null, vals);
    }
    
    public void delAll(int game_mode)
    {
    	// Removes every row, including the seed row.
    	_db.execSQL("DELETE FROM " + getTable(game_mode));
    }
    
    public int getCount(int game_mode) 
    {
    	int count = 0;
    	SQLiteStatement sth = _db.compileStatement("SELECT COUNT(*) FROM " + getTable(game_mode));
    	try {
    		count = (int)sth.simpleQueryForLong();
    	} catch (SQLiteDoneException e) {
    		count = 0;
    	}
    	sth.close();
    	return count;
    }
    
    public Cursor getScores(int game_mode) 
    {
    	// Returns every row, highest score first; the caller owns the Cursor and must close it.
    	return _db.query(getTable(game_mode), new String[] {KEY_ROWID, KEY_NAME, KEY_SCORE}, null, null, null, null, DBHelper.KEY_SCORE + " DESC");
    }
}
