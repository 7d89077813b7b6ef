package com.ixriria.infection.free;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

/**
 * Displays the game instructions by loading a remote web page into a WebView with JavaScript
 * enabled.
 */
public class Instructions  extends Activity {
    WebView _webview;

    public void onCreate(Bundle savedInstanceState){
    	super.onCreate(savedInstanceState);
    	setContentView(R.layout.instructions);
    	_webview = (WebView)findViewById(R.id.webview);
        _webview.getSettings().setJavaScriptEnabled(true);
        _webview.loadUrl("http://www.gamestudio.example/games/infection/instructions/index.html");
    }
}
