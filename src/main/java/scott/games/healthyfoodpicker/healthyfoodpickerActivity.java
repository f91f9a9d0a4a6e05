package scott.games.healthyfoodpicker;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import java.util.Random;

/*
Game where you choose which of two foods is healthier.
Uses 70 images of foods named image0, image1, image2, etc.
A lower image number means a healthier food.
*/

public class healthyfoodpickerActivity extends Activity {
    
	ImageButton imageButtonA;
	ImageButton imageButtonB;
	ImageView answerImageView1;
	ImageView answerImageView2;
	ImageView answerImageView3;
	ImageView answerImageView4;
	ImageView answerImageView5;
	ImageView answerImageView6;
	ImageView answerImageView7;
	ImageView answerImageView8;
	ImageView answerImageView9;
	ImageView answerImageView10;
	
	ImageButton playAgainButton;
	ImageButton websiteLinkButton;
	ImageButton startGameButton;
	
	Integer countA = 0; 
	Integer countB = 0; 
	Integer gameBegun = 0;
	Integer image1Clicked = 0;
	Integer image2Clicked = 0;
	Integer randomInt1 = 0;
	Integer randomInt2 = 0;
	Integer turns = 0; // Stores number of turns played in 1 game
	/**
	 * Slots 0 and 11 are never written. The array is not cleared between games, but each game
	 * rewrites slots 1 to 10.
	 */
	int[] intArray = new int[12]; // Stores the result of turns 1..10, 1 means correct and 0 means incorrect
	String answerString = "";
	String photoName1 = "";
	String photoName2 = "";
	String buyAppURL = "https://play.google.com/store/apps/details?id=com.example.foodguideapp&hl=en";
	
	MediaPlayer correctBeep = null;
	MediaPlayer wrongBuzz = null;
	MediaPlayer magicSoundShort = null;
	MediaPlayer magicSoundLong = null;
	
	Random rn = new Random();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
    	// Locks the activity to landscape whatever the device orientation.
    	setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		startProgram();
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
	  super.onConfigurationChanged(newConfig);
	}
	
	/**
	 * Listeners are added after setContentView, because findViewById only searches the layout
	 * currently shown.
	 */
	public void startProgram(){
		setContentView(R.layout.startscreen);
		addListenerOnStartImage();
		addListenerOnWebsiteLinkButton();
		magicSoundShort = MediaPlayer.create(this, R.raw.magic_sound_short);
		magicSoundShort.start();
		// setImages drops this player while it may still play, so it releases itself when done
		magicSoundShort.setOnCompletionListener(MediaPlayer::release);
	}
	
	// Adds start image listener for user to click it and bring up game
	public void addListenerOnStartImage() {
 		startGameButton = (ImageButton) findViewById(R.id.startGameButton);
 		startGameButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				gameMain();
			}	
 		});
	}
	
	/**
	 * turns goes back to 0 here and becomes 1 in setImages. The button listeners must be added
	 * before setImages, because they assign imageButtonA and imageButtonB, which setImages draws
	 * into.
	 */
	public void gameMain(){
		turns = 0;
		setContentView(R.layout.main);
	    addListenerOnButtonA();
	    addListenerOnButtonB();
        // Release and drop the previous magic sound player
	    if (magicSoundLong != null) magicSoundLong.release();
	    magicSoundLong = MediaPlayer.create(this, R.raw.magic_sound_long);
		magicSoundLong.start();
	    setImages();
	}
	public void showRedScreen(){
		imageButtonA = (ImageButton) findViewById(R.id.imageButton1);
		imageButtonA.setImageResource(R.drawable.red_screen);
		imageButtonB = (ImageButton) findViewById(R.id.imageButton2);
		imageButtonB.setImageResource(R.drawable.red_screen);
	}
	
	public void showResults(){
        setContentView(R.layout.results);
		// ADD IMAGE LISTENERS
        addListenerOnPlayAgainButton();
        addListenerOnWebsiteLinkButton();
        setResultImages(); // Display the red crosses and green check marks
      	magicSoundShort = MediaPlayer.create(this, R.raw.magic_sound_short);
      	magicSoundShort.start();
      	magicSoundShort.setOnCompletionListener(MediaPlayer::release);
	}

	/**
	 * turns is counted when a pair is shown, not when it is answered.
	 */
	public void setImages(){
		turns = turns +1;
		// nextInt(70) returns 0 to 69, matching drawables image0 to image69.
		randomInt1 = rn.nextInt(70);// 70 is the number of images to pick from and the integer is auto-converted to an object
		randomInt2 = rn.nextInt(70);
		// Repick the second number until it lies in a different range than the first one
		if (randomInt1 <= 36){
			while (randomInt2 <= 36){
			  randomInt2 = rn.nextInt(70);
			}
		}
		else if (randomInt1 > 36 && randomInt1 < 50){
			while (randomInt2 > 36 && randomInt2 < 50){
			  randomInt2 = rn.nextInt(70);
			}
		}
		else if (randomInt1 >= 50){
			while (randomInt2 >= 50){
			  randomInt2 = rn.nextInt(70);
			}
		}
		
	  // Use image0, image1, etc. throughout
	    
	  photoName1 = "image" + randomInt1;
	  photoName2 = "image" + randomInt2;
	    
	  // Resolves the drawable by name at runtime; getIdentifier returns 0 when no resource has
	  // that name.
	  int resID = getResources().getIdentifier(photoName1, "drawable","scott.games.healthyfoodpicker");
	  imageButtonA.setImageResource(resID);
				
	  int resID2 = getResources().getIdentifier(photoName2, "drawable","scott.games.healthyfoodpicker");
	  imageButtonB.setImageResource(resID2);
	  
	  // Drop the previous magic sound player
	  magicSoundShort = null;
	}
	/**
	 * Blocks the calling thread for 1000 ms. If interrupted, it prints the trace and returns
	 * early.
	 */
	public void mySleep(){
		try {
		      Thread.sleep(1000);
		  } catch(InterruptedException ex) {
		      ex.printStackTrace();
		  }
	}
	
	/**
	 * On the first call correctBeep is still null, so release() throws a NullPointerException,
	 * which is caught and printed before the new player is created. Only the latest player is
	 * kept.
	 */
	public void doCorrectBeep(){
		// Release any previous correct beep player
	    try {
	    	// Call release() to release sound file 
	    	correctBeep.release();
	    }
	    catch(Exception e){
	    	e.printStackTrace();
	    }
	    // LOAD THE CORRECT BEEP SOUND
	    correctBeep = MediaPlayer.create(this, R.raw.correct_beep);
		correctBeep.start();
	}
	
	/**
	 * Same pattern as doCorrectBeep: the first call hits a null player and the caught exception is
	 * printed.
	 */
	public void doWrongBuzz(){
		// Release any previous wrong buzz player
	    try {
	    	// Call release() to release sound file 
	    	wrongBuzz.release();
	    }
	    catch(Exception e){
	    	e.printStackTrace();
	    }
	    // LOAD THE WRONG BUZZ SOUND
	    wrongBuzz = MediaPlayer.create(this, R.raw.wrong_buzz);
		wrongBuzz.start();
	}
	
	/**
	 * Must run before setImages in the click handlers, because it reads the current pair and turn,
	 * and setImages overwrites both. turns is already 1 for the first answer, so results go into
	 * intArray slots 1 to 10.
	 */
	public void checkRanking(){
		// There are 10 questions per game. In each question you choose the healthier of two foods; the lower image number is healthier.
		answerString = "answer" + turns;
		// ANSWER 1 is the image that you clicked on
		if (image1Clicked == 1){
			if (randomInt1 < randomInt2){ // YOU SELECTED THE HEALTHIER CHOICE SO YOU WIN
				intArray[turns] = 1; // SET ARRAY TO CORRECT
				// CORRECT ANSWER CHIME
				doCorrectBeep();
			}
			else { // YOU SELECTED THE MORE UNHEALTHY CHOICE SO YOU LOSE
				intArray[turns] = 0; // SET ARRAY TO WRONG
				// WRONG ANSWER BUZZ
				doWrongBuzz();
				// PUT A RED CROSS OVER ANSWER 1
				int resID = getResources().getIdentifier("red_cross", "drawable","scott.games.healthyfoodpicker");
				imageButtonA.setImageResource(resID);
			}
		} 
		// ANSWER 2 is the image that you clicked on
		if (image2Clicked == 1){
			if (randomInt2 < randomInt1){ // YOU SELECTED THE HEALTHIER CHOICE SO YOU WIN
				intArray[turns] = 1; // SET ARRAY TO CORRECT
				// CORRECT ANSWER CHIME
				doCorrectBeep();
			}
			else { // YOU SELECTED THE MORE UNHEALTHY CHOICE SO YOU LOSE
				intArray[turns] = 0; // SET ARRAY TO WRONG
				// WRONG ANSWER BUZZ
				doWrongBuzz();
				// PUT A RED CROSS OVER ANSWER 2
				int resID = getResources().getIdentifier("red_cross", "drawable","scott.games.healthyfoodpicker");
				imageButtonB.setImageResource(resID);
			}
		}
		// Reset variables to false so as not to access the if statement in the future
		image1Clicked = 0;
		image2Clicked = 0;
		// The results screen replaces the game layout after the tenth answer.
		if (turns == 10){
			showResults(); // Display the GUI with the checkmarks or crosses
		}
	}
 // EVENT LISTENERS 
	// Starts a new game
	public void addListenerOnPlayAgainButton() {
 		playAgainButton = (ImageButton) findViewById(R.id.playAgainButton);
		playAgainButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				gameMain();
			}
			
		});
	}
		
	// Opens the app store page in a browser
	public void addListenerOnWebsiteLinkButton() {
		// Called from both the start screen and the results screen, so both layouts must contain a
		// websiteLink view.
		websiteLinkButton = (ImageButton) findViewById(R.id.websiteLink);
		websiteLinkButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(buyAppURL));
				startActivity(i);
			}
		});
	}
 
	public void addListenerOnButtonA() {
		imageButtonA = (ImageButton) findViewById(R.id.imageButton1);
		imageButtonA.setOnClickListener(new View.OnClickListener() {
 			
			@Override
			public void onClick(View arg0) {
				// The flag has to be set before checkRanking, which reads it and then clears it.
				image1Clicked = 1;
				checkRanking();
				  setImages(); // switch the food images
			}
			
		});
	}
	
	public void addListenerOnButtonB() {
		imageButtonB =(ImageButton) findViewById(R.id.imageButton2);
		imageButtonB.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				image2Clicked = 1;
				checkRanking();
				setImages(); // switch the food images
			}
			
		});
		
	}
	
	/**
	 * A slot value of 0 shows a red cross and any other value shows a check mark. Slots 1 to 10
	 * map to answerImageView1 to answerImageView10.
	 */
	public void setResultImages(){
		if (intArray[1] == 0){
			int resID1 = getResources().getIdentifier("red_cross", "drawable","scott.games.healthyfoodpicker");
			answerImageView1 = (ImageView) findViewById(R.id.answerImageView1);
	        answerImageView1.setImageResource(resID1);
		}
		else{
			int resID1 = getResources().getIdentifier("green_check_mark", "drawable","scott.games.healthyfoodpicker");
			answerImageView1 = (ImageView) findViewById(R.id.answerImageView1);
	        answerImageView1.setImageResource(resID1);
		}
		
		if (intArray[2] == 0){
			int resID2 = getResources().getIdentifier("red_cross", "drawable","scott.games.healthyfoodpicker");
			answerImageView2 = (ImageView) findViewById(R.id.answerImageView2);
	        answerImageView2.setImageResource(resID2);
		}
		else{
			int resID2 = getResources().getIdentifier("green_check_mark", "drawable","scott.games.healthyfoodpicker");
			answerImageView2 = (ImageView) findViewById(R.id.answerImageView2);
	        answerImageView2.setImageResource(resID2);
		}
		
		if (intArray[3] == 0){
			int resID3 = getResources().getIdentifier("red_cross", "drawable","scott.games.healthyfoodpicker");
			answerImageView3 = (ImageView) findViewById(R.id.answerImageView3);
	        answerImageView3.setImageResource(resID3);
		}
		else{
			int resID3 = getResources().getIdentifier("green_check_mark", "drawable","scott.games.healthyfoodpicker");
			answerImageView3 = (ImageView) findViewById(R.id.answerImageView3);
	        answerImageView3.setImageResource(resID3);
		}
		
		if (intArray[4] == 0){
			int resID4 = getResources().getIdentifier("red_cross", "drawable","scott.games.healthyfoodpicker");
			answerImageView4 = (ImageView) findViewById(R.id.answerImageView4);
	        answerImageView4.setImageResource(resID4);
		}
		else{
			int resID4 = getResources().getIdentifier("green_check_mark", "drawable","scott.games.healthyfoodpicker");
			answerImageView4 = (ImageView) findViewById(R.id.answerImageView4);
	        answerImageView4.setImageResource(resID4);
		}

		if (intArray[5] == 0){
			int resID5 = getResources().getIdentifier("red_cross", "drawable","scott.games.healthyfoodpicker");
			answerImageView5 = (ImageView) findViewById(R.id.answerImageView5);
	        answerImageView5.setImageResource(resID5);
		}
		else{
			int resID5 = getResources().getIdentifier("green_check_mark", "drawable","scott.games.healthyfoodpicker");
			answerImageView5 = (ImageView) findViewById(R.id.answerImageView5);
	        answerImageView5.setImageResource(resID5);
		}
		
		if (intArray[6] == 0){
			int resID6 = getResources().getIdentifier("red_cross", "drawable","scott.games.healthyfoodpicker");
			answerImageView6 = (ImageView) findViewById(R.id.answerImageView6);
	        answerImageView6.setImageResource(resID6);
		}
		else{
			int resID6 = getResources().getIdentifier("green_check_mark", "drawable","scott.games.healthyfoodpicker");
			answerImageView6 = (ImageView) findViewById(R.id.answerImageView6);
	        answerImageView6.setImageResource(resID6);
		}

		if (intArray[7] == 0){
			int resID7 = getResources().getIdentifier("red_cross", "drawable","scott.games.healthyfoodpicker");
			answerImageView7 = (ImageView) findViewById(R.id.answerImageView7);
	        answerImageView7.setImageResource(resID7);
		}
		else {
			int resID7 = getResources().getIdentifier("green_check_mark", "drawable","scott.games.healthyfoodpicker");
			answerImageView7 = (ImageView) findViewById(R.id.answerImageView7);
	        answerImageView7.setImageResource(resID7);
		}
		
		if (intArray[8] == 0){
			int resID8 = getResources().getIdentifier("red_cross", "drawable","scott.games.healthyfoodpicker");
			answerImageView8 = (ImageView) findViewById(R.id.answerImageView8);
	        answerImageView8.setImageResource(resID8);
		}
		else{
			int resID8 = getResources().getIdentifier("green_check_mark", "drawable","scott.games.healthyfoodpicker");
			answerImageView8 = (ImageView) findViewById(R.id.answerImageView8);
	        answerImageView8.setImageResource(resID8);
		}
		
		if (intArray[9] == 0){
			int resID9 = getResources().getIdentifier("red_cross", "drawable","scott.games.healthyfoodpicker");
			answerImageView9 = (ImageView) findViewById(R.id.answerImageView9);
	        answerImageView9.setImageResource(resID9);
		}
		else{
			int resID9 = getResources().getIdentifier("green_check_mark", "drawable","scott.games.healthyfoodpicker");
			answerImageView9 = (ImageView) findViewById(R.id.answerImageView9);
				answerImageView9.setImageResource(resID9);
		}
		
		if (intArray[10] == 0){
			int resID10 = getResources().getIdentifier("red_cross", "drawable","scott.games.healthyfoodpicker");
			answerImageView10 = (ImageView) findViewById(R.id.answerImageView10);
	        answerImageView10.setImageResource(resID10);
		}
		else{
			int resID10 = getResources().getIdentifier("green_check_mark", "drawable","scott.games.healthyfoodpicker");
			answerImageView10 = (ImageView) findViewById(R.id.answerImageView10);
	        answerImageView10.setImageResource(resID10);
		}
	}
	public void debug(String string){ // Prints a debug message to standard output
		System.out.println(string);
	}
	 
}
