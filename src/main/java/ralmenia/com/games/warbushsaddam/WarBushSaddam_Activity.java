/*
 * Hosts a web-based game in a WebView, plays looping background music and shows a banner ad under
 * it, all set up once in onCreate. Links followed from the page stay in the WebView only for two
 * allowed web domains and are handed to an outside app otherwise. The musicPlaying flag is shared
 * by the sound menu item, the ad and link handlers, and onResume, so music comes back after a
 * pause only if the user still wants it. The back key and the exit menu item both reach finish
 * only through a confirmation dialog.
 */
package ralmenia.com.games.warbushsaddam;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.heyzap.sdk.HeyzapLib;

import java.util.HashSet;
import java.util.Set;

public class WarBushSaddam_Activity extends Activity implements AdListener {

    WebView webView;
    WebSettings webSettings;
    AdView adView;
    MediaPlayer musicPlayer;
    /**
     * Holds the user's wanted music state, not the player's real state: onPause pauses the player
     * but leaves this true, which is how onResume knows to restart it. It starts true, so unboxing
     * it in the if checks never meets null.
     */
    Boolean musicPlaying = true;
    String about =
    		"War has began, USA vs. IRAQ! "
    		+ "George W. Bush has the task to erase Iraq's president Saddam Hussein, can you help him do that?\n"
    		+ "The task is simple:\n"
    		+ "Try to get George W. Bush on every place Saddam could be at!\n"
    		+ "\n"
    		+ "Play it when and where ever you are! "
    		+ "Hope you enjoy this game as much as we do!\n"
    		+ "\n"
    		+ "Game by: John Doe.\n"
    		+ "Music by: Jane Roe.\n"
    		+ "\n"
    		+ "Please visit us on Facebook!";
    	
    /**
     * Called when the activity is first created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
             
        
        webView = findViewById(R.id.webview);
        // JavaScript is on before the first load is issued, so the game page's scripts run from
        // the start.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl("http://budurl.com/jswarbushsaddam");
        // From here on, links the page follows are routed through MyWebViewClient's domain checks.
        webView.setWebViewClient(new MyWebViewClient());
        webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setPluginsEnabled(true);
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);  
             
        
        // The looping player is started at once, which matches musicPlaying starting as true.
        musicPlayer = MediaPlayer.create( getBaseContext(), R.drawable.music_game );
	    musicPlayer.setLooping(true);
	    musicPlayer.start();
        
	    /**
	     * Load The HeyZap Library
	     */
	    HeyzapLib.load(this);
	    
        /**
	     * ADMOB PART
	     * */
	    
	    String keyword_01 = "saddam hussein";
    	String keyword_02 = "george w. bush";
    	String keyword_03 = "usa";
    	String keyword_04 = "iraq";
    	String keyword_05 = "puzzle";
    	String keyword_06 = "Addiction";
    	String keyword_07 = "war";
    	String keyword_08 = "monkey";
    	String keyword_09 = "angry birds";
    	String keyword_10 = "android";
    	String keyword_11 = "america";
	    
 		LinearLayout layout ;
 		findViewById(R.id.screen_parent).setBackgroundColor(Color.BLACK);
 		layout = findViewById(R.id.admob);

	    // Create the adView
 		adView= new AdView(this, AdSize.BANNER, "YOUR_ADMOB_PUBLISHER_ID");
 		// The activity is its own ad listener, so an ad that takes the user out of the app can
 		// pause the music through onLeaveApplication.
 		adView.setAdListener(this);
         
 		// Add the adView to it
 		layout.addView(adView);
         
 		AdRequest request = new AdRequest();
 		request.addKeyword(keyword_01);
 		request.addKeyword(keyword_02);
 		request.addKeyword(keyword_03);
 		request.addKeyword(keyword_04);
	    request.addKeyword(keyword_05);
	    request.addKeyword(keyword_06);
	    request.addKeyword(keyword_07);
	    request.addKeyword(keyword_08);
	    request.addKeyword(keyword_09);
	    request.addKeyword(keyword_10);
	    request.addKeyword(keyword_11);	      	  
 		
 		// The same eleven keywords are added again, this time gathered in a set and passed in one
 		// call.
 		Set<String> keywordSet = new HashSet<String>();
 		keywordSet.add(keyword_01);
 		keywordSet.add(keyword_02);
 		keywordSet.add(keyword_03);
 		keywordSet.add(keyword_04);
 		keywordSet.add(keyword_05);
 		keywordSet.add(keyword_06);
 		keywordSet.add(keyword_07);
 		keywordSet.add(keyword_08);
 		keywordSet.add(keyword_09);
 		keywordSet.add(keyword_10);
 		keywordSet.add(keyword_11);
	    request.setKeywords(keywordSet);
 		
 		adView.loadAd(request);
        
    }


    public void onDismissScreen(Ad d) {
	}
    public void onFailedToReceiveAd(Ad d, AdRequest.ErrorCode error) {
	}
	public void onLeaveApplication(Ad d) {
		// Clearing the flag means onResume will not restart the music when the user comes back
		// from the ad; only the sound menu item turns it on again.
		musicPlayer.pause();
		musicPlaying = false;
	}
	public void onPresentScreen(Ad d) {
	}
	public void onReceiveAd(Ad d) {
	}
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event){
	     // Only the back key is consumed and turned into the exit dialog; every other key returns
	     // false without calling the superclass.
	     boolean eventProcessed = false ;
	     switch (keyCode) {
	     
	         case KeyEvent.KEYCODE_BACK: {
	             eventProcessed = true ;
	             exitTheApp();
	             break;
	         } default: {
	             break;
	         }
	     }
	     return eventProcessed ;
	 }
	
	/******* 
	 * WEBVIEW PART
	 * 
	 *******/
	
	private class MyWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url){
	    	// Check if url's host is 'budurl.com' our internal's most parts' urls.
			Uri uri = Uri.parse(url);
			String host = uri.getHost();
			String path = uri.getPath();
			// Each branch loads or forwards the url itself, and the method always returns true so
			// the WebView never loads it on its own. With the second domain, an https url whose
			// path is /games/x stays in the WebView, a path of /about goes to the outside app, and
			// an ftp url for either domain fails the scheme test and goes outside too.
			if ( isWebScheme(uri.getScheme()) && hostMatches(host, "budurl.com") ) {
				view.loadUrl(url);
				System.out.println("budurl? = "+ url);
			} else {
				// Check if url belongs to our games site, our internal's second's most parts' urls.
				if ( isWebScheme(uri.getScheme()) && hostMatches(host, "games-site.example")
						&& path != null && path.startsWith("/games") ) {
					view.loadUrl(url);
					System.out.println("games-site? = "+ url);
				} else
				{
					// ok - our url doesn't belong to ours, so we navigate the user to the external links that he clicked on.
					OpenBrowser(url);
					System.out.println("broswer = "+ url);
				}
			}        
	        
	        return true;
	    }

		private boolean isWebScheme(String scheme) {
			// Compared without case, so a scheme of HTTPS passes; a null scheme fails both tests
			// and gives false.
			return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
		}

		private boolean hostMatches(String host, String domain) {
			if (host == null) {
				return false;
			}
			String h = host.toLowerCase();
			// The suffix keeps its leading dot, so for a domain x.com the host m.x.com matches but
			// nx.com does not.
			return h.equals(domain) || h.endsWith("." + domain);
		}
	}
	
	/**
	 * MENU PART 
	 * **/
	
	@Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu, menu);
        return true;
    }

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		
		// Returns true for every item, including ids not listed here.
		switch ( item.getItemId() ) {
		
		case R.id.button_refresh:
			
			webView.reload();
		    break;
		    
		case R.id.button_sound:
			
			// Toggles both the player and the flag together so onResume follows the user's choice.
			if (musicPlaying) {
				musicPlayer.pause();
				musicPlaying = false;
			} else {
				System.out.println("in the else");
				musicPlayer.start();
				musicPlaying = true;
			}
		    break;
    
		case R.id.button_about:
			
			about();
		    break;
		    
		case R.id.button_exit:
			
			exitTheApp();
		    break;
		}
		
		return true;
	}
	
	void about() {
		// The Close button has a null listener, so it only dismisses the dialog.
		new AlertDialog.Builder(this)
    	.setTitle(R.string.app_name)
    	.setMessage(about)
    	.setPositiveButton(
    			"Facebook", new DialogInterface.OnClickListener() {
    				public void onClick(DialogInterface dialog, int whichButton) {
        				GoToFacebook();
    		}
    	})
    	.setNeutralButton("Close", null)
    	.show();
	}
	
	
	String facebook_link = "http://budurl.com/gamesFB";
	
	
    void GoToFacebook (){
    	
    	// Music is paused and the flag cleared before leaving, so coming back does not restart the
    	// music on its own.
    	musicPlayer.pause();
		musicPlaying = false;
    	
		// Goto facebook
        Uri uriUrl = Uri.parse(facebook_link);
        Intent launchBrowser = new Intent(Intent.ACTION_VIEW, uriUrl);
        startActivity(launchBrowser);
    }
	
	void OpenBrowser (String url){
    	// Any url that failed the domain checks ends here, including non-web schemes, which open
    	// in whatever app handles them.
    	musicPlayer.pause();
		musicPlaying = false;
    	
		// Open the link in the browser
        Uri uriUrl = Uri.parse(url);
        Intent launchBrowser = new Intent(Intent.ACTION_VIEW, uriUrl);
     startActivity(launchBrowser);
    }
	
	
	public void exitTheApp(){
		
		// Shared by the back key and the exit menu item; No only dismisses the dialog and leaves
		// the game running.
		AlertDialog.Builder alert = new AlertDialog.Builder(this);

		alert.setTitle("EXIT");
		alert.setMessage("Are you sure you want to exit?");

		alert.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface dialog, int whichButton) {
		  finish();
		  }
		});

		alert.setNegativeButton("No", new DialogInterface.OnClickListener() {
		  public void onClick(DialogInterface dialog, int whichButton) {
		    // Canceled.
		  }
		});
		
		alert.show();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Pauses without touching musicPlaying, so a music-on user hears it again after onResume.
		musicPlayer.pause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (musicPlaying) {
			musicPlayer.start();
		}
	}

	@Override
	public void onDestroy() {
		// The player is stopped and released and the WebView destroyed before the superclass
		// cleanup runs.
		musicPlayer.stop();
		musicPlayer.release();
		webView.destroy();
		super.onDestroy();
		finish();
	}
	

}
