/*
 * Shows the rosary one prayer at a time and can read it aloud. A RosaryState holds the mystery,
 * position and completed flag. Next and Back move the position, getPrayer turns it into a
 * PrayerContent, and updatePrayerViews draws that content. While speaking is true, each move also
 * calls speakPrayer, which queues sentences on the TextToSpeech engine built anew in each
 * onResume. onPause writes the state to default preferences and onResume reads it back, so the
 * place survives leaving the screen.
 */
package com.dalrofen.rosary;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.speech.tts.TextToSpeech;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class MainActivity extends Activity implements TextToSpeech.OnInitListener, View.OnClickListener{
	
	
	/**
	 * These views are looked up in onCreate. The five buttons share this activity as their click
	 * listener, and onClick tells them apart by identity.
	 */
	ImageView nextButton, backButton, refreshButton, playButton, pauseButton, animationView;
	/**
	 * Holds the last zoom started on animationView, so updatePrayerViews can cancel it before the
	 * next image; it stays null until a prayer with an animation image is shown.
	 */
	Animation zoomAnimation;
	TextToSpeech tts;
	private TextView shortPrayerView, longPrayerView;
	private ScrollView scrollView;
	private ImageView crownView;
	DrawerLayout drawerLayout;
    ListView drawerList;
    private ActionBarDrawerToggle drawerToggle;
    private AdView adView;
	/**
	 * When false, the next Next or Back press skips its vibration, and that press sets it back to
	 * true.
	 */
	public boolean vibrateEnabled = true;
	private Vibrator vibrator;
	/**
	 * onClick keeps position between 0 and 84, and treats 78 and 9 specially when completed is
	 * set.
	 */
	com.dalrofen.rosary.utility.RosaryState rosaryState;
	com.dalrofen.rosary.utility.PrayerContent currentPrayer;
	/**
	 * When true, Next and Back read the new prayer aloud. It is cleared by pause, finish, onPause,
	 * onStop, onResume and by a failed language setup in onInit.
	 */
	boolean speaking = false;
	/**
	 * onInit sets this to false when the default locale has no voice; the play button then only
	 * shows a toast. It is reset to true on every resume.
	 */
	private boolean ttsSupported= true;
	
	/**
	 * Draws currentPrayer: the short text in yellow for odd prayer numbers and white for even
	 * ones, the long text scrolled back to the top, the crown image and a zoom-in image. A null
	 * resource id clears the matching view.
	 */
	@SuppressWarnings("deprecation")
	final void updatePrayerViews(){
		shortPrayerView.setText(currentPrayer.shortText);
		if (currentPrayer.number % 2 != 0)
			shortPrayerView.setTextColor(Color.parseColor("#FFFF00"));
		else
			shortPrayerView.setTextColor(Color.parseColor("#FFFFFF"));
		
		longPrayerView.setText(currentPrayer.longText);
		scrollView.scrollTo(0, 0);
		
		// A TextView only runs marquee scrolling while it is selected, in case the layout gives it
		// that ellipsize mode.
		shortPrayerView.setSelected(true);
		
		Integer crownResId= currentPrayer.crownImage;
		if (crownResId != null)
		{
			crownView.setImageBitmap(null);
			crownView.setImageResource(crownResId);
		}
		else
			crownView.setImageDrawable(null);
		
		// Stops any zoom still running from the previous prayer, so it does not go on over the new
		// image.
		if (zoomAnimation != null)
		{
			zoomAnimation.cancel();
			animationView.setImageDrawable(null);
		}
		
		Integer animationResId= currentPrayer.animationImage;
		if (animationResId != null)
		{
			// A fresh Animation is loaded for each prayer and kept in zoomAnimation for the next
			// cancel.
			zoomAnimation = AnimationUtils.loadAnimation(this, R.anim.zoom_in);
			animationView.setImageBitmap(null);
			animationView.setImageResource(animationResId);
			animationView.startAnimation(zoomAnimation);
		}
		else
			animationView.setImageDrawable(null);
	}
	

	
	// Speaks the prayer sentence by sentence with a short pause in between
	private void speakPrayer(int wait)
	{
       // wait is the silence in milliseconds after the last piece; callers pass
       // currentPrayer.getPauseMillis(). Any exception from the engine, including a null tts, is
       // swallowed, so a failed read changes nothing on screen.
       String text = currentPrayer.speechText;
        try
    	{

        	// Stopping first drops whatever is still queued from the previous prayer, so a quick
        	// Next does not read two prayers.
        	tts.stop();
        	// API 21 and later use the four-argument speak and playSilentUtterance. Older versions
        	// use speak and playSilence, which take a parameter map.
        	if (Build.VERSION.SDK_INT >= 21)
        	{
        		// The regular expression is a literal period followed by any two characters, so
        		// "A... B" splits into "A" and " B", which trim turns into "B".
        		String []ss=text.split("\\...");
	            for (int i=0; i< ss.length; i++)
	            {
	            	// The first piece flushes the queue and the rest are appended. Each piece is
	            	// followed by 250 ms of silence, a quarter of 1000 ms.
	            	if (i==0)
	            		tts.speak(ss[i].toString().trim(), TextToSpeech.QUEUE_FLUSH, null, null);
	            	else
	            		tts.speak(ss[i].toString().trim(), TextToSpeech.QUEUE_ADD, null, null);
	            	
	            	tts.playSilentUtterance(TimeUnit.SECONDS.toMillis(1) / 4, TextToSpeech.QUEUE_ADD, null);
	            }
	
	        	// Only this closing silence carries an utterance id, so the listener set in
	        	// onResume gets progress reports for the end of the whole prayer, pause included.
	        	tts.playSilentUtterance(wait, TextToSpeech.QUEUE_ADD, "utteranceId");
        	}
        	else
        	{
        		// Before API 21 the id travels in the parameter map as the current time in
        		// milliseconds, again attached only to the final silence.
        		HashMap<String, String> myHashAlarm = new HashMap();
        		myHashAlarm.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, System.currentTimeMillis()+"");
        		
        		String []ss=text.split("\\...");
	            for (int i=0; i< ss.length; i++)
	            {
	            	if (i==0)
	            		tts.speak(ss[i].toString().trim(), TextToSpeech.QUEUE_FLUSH, null);
	            	else
	            		tts.speak(ss[i].toString().trim(), TextToSpeech.QUEUE_ADD, null);
	            	
	            	tts.playSilence(TimeUnit.SECONDS.toMillis(1) / 4, TextToSpeech.QUEUE_ADD, null);
	            }
	
	        	tts.playSilence(wait, TextToSpeech.QUEUE_ADD, myHashAlarm);
        	}
    	} 
        catch (Exception e) 
        {
    		
		}
	}
	
	// Ends the running playback: Next and Back no longer read aloud.
	static void stopSpeaking(MainActivity activity)
	{
		// Only the flag is cleared here; tts itself is not stopped.
		activity.speaking = false;
	}
	
	/**
	 * Request code 1 reschedules the daily reminder with the same steps as AutoStartUp.onReceive;
	 * other codes only reach super.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data){
		super.onActivityResult(requestCode, resultCode, data);
		
		if(requestCode == 1)
		{
			SharedPreferences shre= PreferenceManager.getDefaultSharedPreferences(this);
			int hour= shre.getInt("notification_time.hour", 16);
			int minute= shre.getInt("notification_time.minute", 0);
			
			AlarmManager am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
			Intent i = new Intent(this, TimeNotification.class);
			
			// Reschedule the daily notification at the saved time
			PendingIntent sender = PendingIntent.getBroadcast(this, 0, i, PendingIntent.FLAG_CANCEL_CURRENT);
			
			am.cancel(sender);
			Calendar cal = Calendar.getInstance();
			cal.set(Calendar.HOUR_OF_DAY, hour);
			cal.set(Calendar.MINUTE, minute);
			cal.set(Calendar.SECOND, 0);
			Date date= cal.getTime();
			            
			// Example: with 16:00 saved and the result arriving at 17:30, today's time is past, so
			// the first alarm is set for 16:00 tomorrow.
			if( date.getTime() < System.currentTimeMillis() )
			{
				date.setTime( date.getTime() + AlarmManager.INTERVAL_DAY );
			}
			am.setRepeating(AlarmManager.RTC_WAKEUP, date.getTime(), AlarmManager.INTERVAL_DAY, sender);
		}
	}
	
	
	/**
	 * Each branch compares v with one button field. Every press except an unarmed Next or Back
	 * vibrates for 50 ms.
	 */
	@Override
	public void onClick(View v) {
		
		if (v == nextButton){
	    	if (vibrateEnabled) vibrator.vibrate(50);
	    	vibrateEnabled = true;
	    	// hasNext is false on the last prayer, and that case records the finish instead of
	    	// moving.
	    	if (currentPrayer.hasNext){
	    		// An out-of-range position is clamped to 0 or 84 without advancing.
	    		if (rosaryState.position < 0)
	    			rosaryState.position = 0;
	    		else if (rosaryState.position >= 84)
	    			rosaryState.position = 84;
	    		else{
	    			// With completed set, moving on from 78 jumps to position 9 (8 then ++) of
	    			// another mystery: GAUDIOSI goes to LUMINOSI, LUMINOSI to DOLOROSI and
	    			// DOLOROSI to GLORIOSI. GLORIOSI simply goes on to 79.
	    			if (rosaryState.position == 78 && rosaryState.completed){
	    				switch (rosaryState.mystery){
	    					case DOLOROSI:	rosaryState.mystery = com.dalrofen.rosary.utility.Mystery.GLORIOSI;
	    									rosaryState.position = 8;
	    									rosaryState.position++;
	    									break;
	    					case GAUDIOSI:	rosaryState.mystery = com.dalrofen.rosary.utility.Mystery.LUMINOSI;
											rosaryState.position = 8;
											rosaryState.position++;
											break;
	    					case LUMINOSI:	rosaryState.mystery = com.dalrofen.rosary.utility.Mystery.DOLOROSI;
											rosaryState.position = 8;
											rosaryState.position++;
											break;
	    					case GLORIOSI:	rosaryState.position++;
											break;
	    					default:		rosaryState.position++;
	    				}
	    			}
	    			else
	    				rosaryState.position++;
	    		}
	    		// The new prayer is drawn before it is read, so the screen matches the speech.
	    		currentPrayer = rosaryState.getPrayer(this);
	    		updatePrayerViews();
	    		
	    		if (speaking) {
	    			speakPrayer(currentPrayer.getPauseMillis());
	    		}
	    	}
	    	else {
	    		// Stores the finishing time in milliseconds in the play column of the recite
	    		// table, then closes the store's helper.
	    		com.dalrofen.rosary.utility.ReciteStore recSto = new com.dalrofen.rosary.utility.ReciteStore(this);
	    		recSto.open();
	    		long timeInMillis=System.currentTimeMillis();
	    		recSto.database.execSQL("INSERT or REPLACE INTO recite (play)"+"values ("+timeInMillis+");");
	    		recSto.helper.close();
	    		// Show finish dialog
	    		AlertDialog.Builder b = new AlertDialog.Builder(this);
	    		b.setTitle(getResources().getString(R.string.app_name))
		    		.setIcon(ContextCompat.getDrawable(this, R.drawable.ic_launcher))
		    		.setMessage(getResources().getString(R.string.recita_finita))
		    		.setCancelable(false)
		    		.setPositiveButton(getResources().getString(android.R.string.yes), new DismissClickListener(this));
		    	AlertDialog d = b.create();
		    	d.show();
		    	
		    	// Playback ends and a new RosaryState replaces the finished one, so the screen
		    	// behind the dialog shows where a fresh state begins.
		    	speaking = false;
	    		rosaryState = new com.dalrofen.rosary.utility.RosaryState(this);
				currentPrayer = rosaryState.getPrayer(this);
	    		updatePrayerViews();

	    		
	    	}
		}
		else if (v == backButton){
	    	if (vibrateEnabled) vibrator.vibrate(50);
	    	vibrateEnabled = true;
	    	
	    	// Back stays at 0 at the start, and jumps straight to 83 from 84 or above.
	    	if (rosaryState.position <= 0)
	    		rosaryState.position = 0;
	    	else if (rosaryState.position >= 84)
	    		rosaryState.position = 83;
	    	else{
	    		// With completed set, going back from 9 lands on 78 (79 then --) of the previous
	    		// mystery: LUMINOSI to GAUDIOSI, DOLOROSI to LUMINOSI and GLORIOSI to DOLOROSI.
	    		// GAUDIOSI keeps its mystery and drops to 7.
	    		if (rosaryState.position == 9 && rosaryState.completed){
    				switch (rosaryState.mystery){
    					case DOLOROSI:	rosaryState.mystery = com.dalrofen.rosary.utility.Mystery.LUMINOSI;
    									rosaryState.position = 79;
    									rosaryState.position--;
    									break;
    					case GAUDIOSI:	rosaryState.position = 8;
    									rosaryState.position--;
    									break;
    					case LUMINOSI:	rosaryState.mystery = com.dalrofen.rosary.utility.Mystery.GAUDIOSI;
										rosaryState.position = 79;
										rosaryState.position--;
										break;
    					case GLORIOSI:	rosaryState.mystery = com.dalrofen.rosary.utility.Mystery.DOLOROSI;
    									rosaryState.position = 79;
    									rosaryState.position--;
    									break;
    					default:		rosaryState.position--;
    				}
    			}
    			else
    				rosaryState.position--;
	    	}
	    	
	    	currentPrayer = rosaryState.getPrayer(this);
	    	updatePrayerViews();
	    	
	    	if (speaking) {
    			speakPrayer(currentPrayer.getPauseMillis());
	    	}
		}
		else if (v == playButton){

	    	vibrator.vibrate(50);	

			// Without a voice for the locale, the buttons keep their stopped state and only a
			// toast is shown.
			if(!ttsSupported){
				pauseButton.setVisibility(View.GONE);	    	
				playButton.setVisibility(View.VISIBLE);
                Toast.makeText(getApplicationContext(), getString(R.string.language_tts_not_supported), Toast.LENGTH_LONG).show();
            }
			else {
		    	// speaking is set before the first read, so later Next and Back presses keep
		    	// reading.
		    	speaking = true;
	
		    	playButton.setVisibility(View.GONE);
		    	pauseButton.setVisibility(View.VISIBLE);
		    	speakPrayer(currentPrayer.getPauseMillis());
			}

		}
		else if (v == pauseButton){
			vibrator.vibrate(50);
			// Clearing speaking first means no new prayer gets queued, and tts.stop then cuts the
			// one playing.
			speaking = false;
			
			pauseButton.setVisibility(View.GONE);
	    	playButton.setVisibility(View.VISIBLE);
	    	try{ tts.stop(); }
	    	catch (Exception e){ }
		}
		else if (v == refreshButton){
	    	vibrator.vibrate(50);

	    	// One listener serves both the yes and the no button of the restart question.
	    	ResetClickListener listener = new ResetClickListener(this);
	    	AlertDialog d = new AlertDialog.Builder(this)
	    		.setTitle(getResources().getString(R.string.app_name))
	    		.setIcon(ContextCompat.getDrawable(this, R.drawable.ic_launcher))
	    		.setMessage(getResources().getString(R.string.restart_confirm))
	    		.setPositiveButton(getResources().getString(android.R.string.yes), listener)
	    		.setNegativeButton(getResources().getString(android.R.string.no), listener)
	    		.show();
		}
	}
	
	/**
	 * Landscape shows the scrollable long text and hides the short line, and portrait does the
	 * reverse. The banner is then rebuilt: the old AdView is removed and destroyed, and a new
	 * SMART_BANNER is added to the container and loaded.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
	    super.onConfigurationChanged(newConfig);
	    
	    if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
	    {
	    	shortPrayerView.setVisibility(View.GONE);
	    	scrollView.setVisibility(View.VISIBLE);
	    }
	    else
	    {
	    	shortPrayerView.setVisibility(View.VISIBLE);
	    	scrollView.setVisibility(View.GONE);
	    }
        LinearLayout lin= findViewById(R.id.adViewContaner);

	     // Emptying the container drops the previous banner from the layout before it is
	     // destroyed.
	     if(adView!=null){
			 lin.removeAllViews();
	    	 try{adView.destroy();}
	    	 catch(Exception ex){}
		 }
		
		LinearLayout.LayoutParams lay = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		
		adView = new AdView(this);
		adView.setAdSize(AdSize.SMART_BANNER);
		adView.setAdUnitId(getResources().getString(R.string.admob_id));        
        // Each ad request carries the share_url string as its content URL, here and in onCreate.
        AdRequest adRequest = new AdRequest.Builder().setContentUrl(getResources().getString(R.string.share_url)).build();  
        lin.addView(adView, lay);
		adView.loadAd(adRequest);
	}
	
	/**
	 * Looks up the views, builds a first RosaryState and prayer, loads the banner and sets up the
	 * three-item drawer. The prayer views are only filled later, when onResume calls
	 * updatePrayerViews.
	 */
	@SuppressLint("NewApi")
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        setContentView(R.layout.activity_main);
        // Keeps the screen awake as long as this window is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        getActionBar().setTitle(getString(R.string.app_name));
        
        crownView = findViewById(R.id.imageViewCrown);
    	
    	nextButton = findViewById(R.id.ButtonForwardNext); 
    	nextButton.setOnClickListener(this);
    	
    	backButton = findViewById(R.id.ButtonForwardBack);
    	backButton.setOnClickListener(this);
    	
		refreshButton = findViewById(R.id.ButtonRefresh);
		refreshButton.setOnClickListener(this);

		playButton = findViewById(R.id.ButtonPlay);
		playButton.setOnClickListener(this);

		pauseButton = findViewById(R.id.ButtonPause);
		pauseButton.setOnClickListener(this);

        animationView = findViewById(R.id.imageViewAnimation);
        
        rosaryState = new com.dalrofen.rosary.utility.RosaryState(this);
		currentPrayer = rosaryState.getPrayer(this);

        shortPrayerView = findViewById(R.id.textViewShortPrayer);
        longPrayerView = findViewById(R.id.textViewLongPrayer);
        scrollView= findViewById(R.id.scrollView_ID);

        //google ad
	     adView=findViewById(R.id.adView1);
         AdRequest request = new AdRequest.Builder().setContentUrl(getResources().getString(R.string.share_url)).build();  
		 adView.loadAd(request);
		
	     
	    //menu
	    drawerLayout = findViewById(R.id.drawer_layout);
	    drawerList = findViewById(R.id.drawer_list);
	    drawerToggle=new DrawerToggle(this, this, drawerLayout);
	    drawerLayout.setDrawerListener(drawerToggle);

		// Each entry pairs a label string with a system menu icon.
		DrawerItem[] drawerItem= {
				new DrawerItem(getResources().getString(R.string.settings), android.R.drawable.ic_menu_preferences),
				new DrawerItem(getResources().getString(R.string.calendar), android.R.drawable.ic_menu_my_calendar),
				new DrawerItem(getResources().getString(R.string.share), android.R.drawable.ic_menu_share)};
		
		DrawerAdapter adapter=new DrawerAdapter(this, drawerItem);
        drawerList.setAdapter(adapter);
        
        // These calls give the action bar the home button that onOptionsItemSelected treats as the
        // drawer toggle.
        getActionBar().setHomeButtonEnabled(true);
        getActionBar().setDisplayHomeAsUpEnabled(true);
            
        drawerList.setOnItemClickListener(new DrawerItemClickListener(this));

    }
	
	/**
	 * No items are added here, but returning true still lets the options menu be shown.
	 */
	@Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }
	
	/**
	 * Releases the banner and shuts the speech engine down. Engine errors are ignored so they
	 * cannot keep super.onDestroy from running.
	 */
	@Override
	public void onDestroy(){
		adView.destroy();
		if (tts != null)
		{
			try
			{
				tts.stop();
				tts.shutdown();
			}
			catch (Exception e)
			{
				
			}
		}
		
		super.onDestroy();
	}
	

	/**
	 * Called by the engine built in onResume. On success it selects the default locale. If that
	 * language lacks data or is unsupported, playback is turned off, marked unsupported, the play
	 * button is shown and a toast explains. A failed init status changes nothing here.
	 */
	@Override
	public void onInit(int status) 
	{
		if (status == TextToSpeech.SUCCESS)
        {
            int result = tts.setLanguage(Locale.getDefault());
            if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED)
            {
            	speaking= false;
            	ttsSupported= false;
            	pauseButton.setVisibility(View.GONE);
    	    	playButton.setVisibility(View.VISIBLE);
                Toast.makeText(getApplicationContext(), getString(R.string.language_tts_not_supported), Toast.LENGTH_LONG).show();
            }
        }

	}

	/**
	 * The hardware menu key closes the drawer when it is open and opens it otherwise, and counts
	 * as handled. Every other key gets the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event){
		boolean consumed=false;

		switch(keyCode){
			case KeyEvent.KEYCODE_MENU:
				if (drawerLayout.isDrawerOpen()){
					drawerLayout.closeDrawer(drawerList);
				}
				else{
					drawerLayout.openDrawer(drawerList);
				}
				consumed=true;
				break;
		}
		
		return (consumed ? consumed : super.onKeyDown(keyCode, event));
	}

    /**
     * Only the home item with the drawer indicator on is handled here; every other item goes to
     * super.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) 
    {
    	boolean consumed = false;
    	// Home button toggles the drawer unless its lock mode forbids it
    	if (item != null && item.getItemId() == android.R.id.home && drawerToggle.mDrawerIndicatorEnabled) {
    		int lockMode = drawerToggle.mDrawerLayout.getDrawerLockMode(Gravity.START);
    		View drawerView = drawerToggle.mDrawerLayout.findDrawerWithGravity(Gravity.START);
    		if (drawerView != null) {
    			consumed = DrawerLayout.isDrawerVisible(drawerView);
    		}
    		// A visible drawer locked open falls through to the next branch, whose lock check
    		// passes, so openDrawer is called on it.
    		if (consumed && lockMode != DrawerLayout.LOCK_MODE_LOCKED_OPEN) {
    			View view = drawerToggle.mDrawerLayout.findDrawerWithGravity(Gravity.START);
    			if (view == null) {
    				throw new IllegalArgumentException("No drawer view found with gravity " + DrawerLayout.gravityToString(Gravity.START));
    			}
    			drawerToggle.mDrawerLayout.closeDrawer(view);
    		}
    		else if (lockMode != DrawerLayout.LOCK_MODE_LOCKED_CLOSED) {
    			drawerToggle.mDrawerLayout.openDrawer();
    		}
    		consumed = true;
    	}
        return (!consumed ? super.onOptionsItemSelected(item) : consumed);
    }
    
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }
    
    @Override
    public void onSaveInstanceState(Bundle outState) {
    	super.onSaveInstanceState(outState);
    }
    
    /**
     * Runs after onCreate, once the drawer's open state is known. The slider is set fully on or
     * off, and the up indicator then gets that slider and the description that matches the
     * drawer's state.
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
    	super.onPostCreate(savedInstanceState);

    	// Sync the drawer indicator with the drawer's current state
    	if (drawerToggle.mDrawerLayout.isDrawerOpen()){
    		drawerToggle.mSlider.setProgress(1.0F);
    	}
    	else{
    		drawerToggle.mSlider.setProgress(0.0F);
    	}
    	
    	if (drawerToggle.mDrawerIndicatorEnabled){
    		// The description names what a tap would do: close when the drawer is open, open when
    		// it is closed.
    		int contentDescRes=drawerToggle.mDrawerLayout.isDrawerOpen() ? drawerToggle.mCloseDrawerContentDescRes : drawerToggle.mOpenDrawerContentDescRes;
    		
    		if (!drawerToggle.mWarnedForDisplayHomeAsUp && !drawerToggle.mActivityImpl.isNavigationVisible()){
    			Log.w("ActionBarDrawerToggle", "DrawerToggle may not show up because NavigationIcon is not visible. You may need to call actionbar.setDisplayHomeAsUpEnabled(true);");
    			// The flag keeps this warning to a single log entry.
    			drawerToggle.mWarnedForDisplayHomeAsUp=true;
    		}
    		drawerToggle.mActivityImpl.setActionBarUpIndicator(drawerToggle.mSlider, contentDescRes);
    	}
    }
	
	/**
	 * Saves the place with commit, which writes before returning, and marks the app as not
	 * running. Speech is stopped and the buttons go back to the stopped state.
	 */
	@Override
	public void onPause() {
		adView.pause();
		SharedPreferences prefs  = PreferenceManager.getDefaultSharedPreferences(this);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("app_is_running", false);
		editor.putBoolean("saved_is_complete", rosaryState.completed);
        // The stored int is Mystery.value, which onResume uses as an index into Mystery.values().
        editor.putInt("saved_mistery", rosaryState.mystery.value);
		editor.putInt("saved_position", rosaryState.position);
		editor.commit();
		if(tts!=null){
			tts.stop();
		}
		speaking = false;
		pauseButton.setVisibility(View.GONE);
    	playButton.setVisibility(View.VISIBLE);
    	
    	super.onPause();
	}
    
	@SuppressLint("NewApi") 
	@Override
	public void onResume() {
		// Restores the saved place, using the current state's values for any missing key. It then
		// marks the app running, redraws, rebuilds the engine at the saved speed and sets the
		// layout for the orientation, leaving playback stopped.
		super.onResume();

		adView.resume();

		SharedPreferences prefs  = PreferenceManager.getDefaultSharedPreferences(this);
		
		boolean savedIsComplete = prefs.getBoolean("saved_is_complete", rosaryState.completed);
		int savedMistery = prefs.getInt("saved_mistery", rosaryState.mystery.value);
		int savedPosition = prefs.getInt("saved_position", rosaryState.position);

		rosaryState.completed = savedIsComplete;
        // The saved value must equal the constant's position in the Mystery declaration, or the
        // index is out of range.
        rosaryState.mystery = com.dalrofen.rosary.utility.Mystery.values()[savedMistery];
        rosaryState.position = savedPosition;

		vibrateEnabled = true;
		// A finished rosary or a saved position below 2 starts over. Position 40, for example,
		// resumes where it was.
		if (!rosaryState.getPrayer(this).hasNext || savedPosition < 2){
			rosaryState = new com.dalrofen.rosary.utility.RosaryState(this);
		}
		
		currentPrayer = rosaryState.getPrayer(this);
		
		SharedPreferences.Editor set = prefs.edit();
		set.putBoolean("app_is_running", true);
		set.commit();
		
		updatePrayerViews();

	    // The slider value is a percentage: the default 80 becomes a rate of 0.8, where 1.0 is the
	    // engine's normal speed. The cast happens before dividing, so the fraction is kept.
	    float targetSpeed = ((float) prefs.getInt("speed_value", 80)) / 100;
	    
        ttsSupported= true;
        // A new engine is made on every resume, after the previous one is shut down. onInit may
        // later clear ttsSupported again.
        if (tts != null) tts.shutdown();
        tts = new TextToSpeech(getApplicationContext(), this);
        
		tts.setSpeechRate(targetSpeed);
		
		// UtteranceProgressListener needs API 15, so older devices get no progress callbacks.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
			tts.setOnUtteranceProgressListener(new TtsProgressListener(this));
		}
	    
	    // onConfigurationChanged is not called on a fresh start, so the orientation layout is set
	    // here as well.
	    if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
	    {
	    	shortPrayerView.setVisibility(View.GONE);
	    	scrollView.setVisibility(View.VISIBLE);
	    }
	    else
	    {
	    	shortPrayerView.setVisibility(View.VISIBLE);
	    	scrollView.setVisibility(View.GONE);
	    }
	    
	    speaking = false;
	    pauseButton.setVisibility(View.GONE);
    	playButton.setVisibility(View.VISIBLE);
    	
	}
	
	/**
	 * Stops speech and clears the flag. The engine itself is kept until the next onResume or
	 * onDestroy shuts it down.
	 */
	@Override
	public void onStop() {
		if (tts != null)
		{
			tts.stop();
		}
		speaking = false;
		super.onStop();
	}

}
