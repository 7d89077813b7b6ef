/*
 * Syncs scores once, on a background thread. onCreate reads the optional new-score extras, opens
 * the local DBHelper, shows a cancelable progress dialog and starts run(). run() posts a key, the
 * stored game mode and, if present, the new name and score, then checks that the reply's first
 * token equals the same key. A valid reply replaces the local scores for that mode with the
 * server's list and the handler ends with RESULT_OK. A mismatched key or any caught exception ends
 * with RESULT_CANCELED.
 */
package com.ixriria.infection.free;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.io.IOException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

/**
 * Actividad dedicada simplemente a sincronizar los resultados locales con los remotos.
 * Entonces, se agregan los registros locales a los remotos, si aplica, y se reemplazan
 * en la base local la lista de los scores top.
 */
public class SyncScores extends Activity implements Runnable {
	public static final int ACTIVITY_CODE = 4919;
	
	private DBHelper _dbh;
	/**
	 * Set only when the launching intent's extras hold "newhs" as true; otherwise _name and _score
	 * stay unset and are never sent.
	 */
	private boolean _submitScore = false;
	private String _name;
	private int _score;
	private ProgressDialog _pd;
	
	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.hiscores);
		
		Bundle b = getIntent().getExtras();
		if(b != null) {
			if(b.getBoolean("newhs")) {
				_submitScore = true;
				_name = b.getString("name");
				_score = b.getInt("score");
			}
		}
		_dbh = new DBHelper(this);
		
		// The dialog is indeterminate and cancelable; backing out finishes with RESULT_CANCELED
		// while the worker thread keeps running.
		_pd = ProgressDialog.show(SyncScores.this, "Just a sec!", "Synchronizing Hall of Fame scores...", true, true, 
		   new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					setResult(RESULT_CANCELED);
					finish();					
				}
			});
		
		Thread t = new Thread(this);
		t.start();
	}
	
	/**
	 * Proceso de sincronización
	 */
	public void run() {
		HttpClient httpclient = new DefaultHttpClient();
	    HttpPost httppost = new HttpPost("http://www.games.example/scores/infection");
	    
	    try {
	    	SharedPreferences prefs = this.getSharedPreferences("Infection", MODE_PRIVATE);
	    	// Falls back to MODE_NORMAL when nothing is stored; the same value is sent to the
	    	// server and chooses which local scores get replaced.
	    	int game_mode = prefs.getInt("game_mode", GameSurface.MODE_NORMAL);
	    	
	        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(4);
	        
	        //key de validación
	        String pass = "SECRET_KEY";
	        MessageDigest m = MessageDigest.getInstance("MD5");
	        byte[] data = pass.getBytes();
	        m.update(data,0,data.length);
	        BigInteger bi = new BigInteger(1,m.digest());
	        // %1$032X zero-pads the unsigned digest to 32 uppercase hex digits, so a digest with
	        // leading zero bytes still yields a fixed-length string; keystr is reused below to
	        // check the reply.
	        String keystr = Base64.encode(String.format("%1$032X", bi));
	        nameValuePairs.add(new BasicNameValuePair("key", keystr));
	        //modo de juego
	        nameValuePairs.add(new BasicNameValuePair("t", String.valueOf(game_mode)));
	        
	        //posible score local a insertar
	        if(_submitScore) {
		        nameValuePairs.add(new BasicNameValuePair("name", _name)); 
		        nameValuePairs.add(new BasicNameValuePair("score", String.valueOf(_score))); 
		        _submitScore = false;
	        }
	        httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
	        HttpResponse response = httpclient.execute(httppost);
	
	        String res = EntityUtils.toString(response.getEntity());
	        String[] scores = res.split(";");
	        // A reply of the form key;Ann:120;Bob:90 gives the key token plus two entries; an
	        // empty or different first token cancels without touching the database.
	        if(scores[0].equals(keystr)) { //la respuesta es valida
	        	// A malformed entry throws here, before the local scores are deleted.
	        	for(int i=1; i<scores.length; i++)
	        		Integer.parseInt(scores[i].split(":")[1]);
	        	//refrescamos desde el servidor todos los scores de la base
	        	_dbh.delAll(game_mode);
	        	for(int i=1; i<scores.length; i++) {
	        		// Only the first two colon-separated parts are used, so "Ann:120" inserts name
	        		// Ann with score 120.
	        		String[] score = scores[i].split(":");
	        		int s = Integer.parseInt(score[1]);
	        		_dbh.insert(score[0], s, game_mode);
	        	}
	        	handler.sendEmptyMessage(0);
	        } else {
	    		setResult(RESULT_CANCELED);
	    		_pd.dismiss();
	    		finish();
	        }
	    } catch (ClientProtocolException e) {
	    	e.printStackTrace();
    		setResult(RESULT_CANCELED);
    		_pd.dismiss();
    		finish();
	    } catch (IOException | NumberFormatException | ArrayIndexOutOfBoundsException e) {
	    	e.printStackTrace();
    		setResult(RESULT_CANCELED);
    		_pd.dismiss();
    		finish();
	    } catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
    		setResult(RESULT_CANCELED);
    		_pd.dismiss();
    		finish();
		}
	}
	
	/**
	 * Se llama al terminar la descarga con el mensaje sobre el resultado
	 */
	private Handler handler = new Handler()	{
        // The handler is built with the activity, so this runs on the main thread's looper; the
        // message contents are ignored and any message counts as success.
        @Override
        public void handleMessage(Message msg)  {
        	_pd.dismiss();
    		setResult(RESULT_OK);
    		finish();
        }
	};
	
}
