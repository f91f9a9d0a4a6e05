/*
 * Drives the food-picking activity under Robolectric, which relaunches it before each test, and
 * checks its screens, sounds, scoring and dealt pairs through its views and fields. Every
 * MediaPlayer the activity creates is collected, so assertSoundPlaying checks the most recent one.
 * Images are read back by resource entry name: foodNumber turns a name like image37 into 37, and a
 * lower number counts as the healthier food. Helpers tap buttons, deal until the healthier food
 * sits on a chosen button, and play ten turns with a known right and wrong pattern.
 */
package scott.games.healthyfoodpicker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.net.Uri;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class HealthyFoodPickerTest {

	/**
	 * Filled in creation order by the create listener, so its last entry is the newest player.
	 */
	private final List<MediaPlayer> players = new ArrayList<MediaPlayer>();
	private ActivityController<healthyfoodpickerActivity> controller;
	private healthyfoodpickerActivity game;

	@Before
	public void launch() {
		// The host's sound hardware: every source plays for a second.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		// Registered before the activity is built so that the player for the launch sound is
		// captured too.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
		controller = Robolectric.buildActivity(healthyfoodpickerActivity.class).setup();
		game = controller.get();
	}

	@Test
	public void launchShowsStartScreenInLandscapeWithShortMagicSound() {
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, game.getRequestedOrientation());
		assertNotNull(game.findViewById(R.id.startGameButton));
		assertNotNull(game.findViewById(R.id.websiteLink));
		assertSoundPlaying("magic_sound_short");
	}

	@Test
	public void startGameShowsTwoFoodsWithLongMagicSound() {
		tap(R.id.startGameButton);
		// foodNumber also fails if either button shows anything other than an imageN drawable.
		assertTrue(foodNumber(R.id.imageButton1) <= 69);
		assertTrue(foodNumber(R.id.imageButton2) <= 69);
		assertSoundPlaying("magic_sound_long");
	}

	@Test
	public void pickIsRightOnlyForTheLowerImageNumberOnEitherButton() {
		// With button A holding the lower number, tapping it is a right pick, which the test
		// expects to be recorded as 1 in intArray[1].
		dealWithHealthierFoodOn(true);
		tap(R.id.imageButton1);
		assertEquals(1, game.intArray[1]);
		assertSoundPlaying("correct_beep");

		dealWithHealthierFoodOn(true);
		tap(R.id.imageButton2);
		assertEquals(0, game.intArray[1]);
		assertSoundPlaying("wrong_buzz");

		// The tap deals a new pair at once, so the cross is seen through checkRanking alone.
		dealWithHealthierFoodOn(false);
		// Marks button A as clicked while B holds the healthier food, so checkRanking judges a
		// wrong pick.
		game.image1Clicked = 1;
		game.checkRanking();
		assertEquals("red_cross", drawableName(R.id.imageButton1));
	}

	@Test
	public void tenthPickShowsEachTurnsResultInOrder() {
		boolean[] right = playTenTurns();
		for (int turn = 1; turn <= 10; turn++) {
			// Result views are looked up by name, so turn n maps to answerImageViewn.
			int view = game.getResources().getIdentifier("answerImageView" + turn, "id", game.getPackageName());
			assertEquals("turn " + turn, right[turn - 1] ? "green_check_mark" : "red_cross", drawableName(view));
		}
		assertSoundPlaying("magic_sound_short");
	}

	@Test
	public void playAgainStartsANewGame() {
		playTenTurns();
		tap(R.id.playAgainButton);
		// turns is 1 on a fresh game and 2 after one pick, as the rotation test also expects.
		assertEquals(Integer.valueOf(1), game.turns);
		// Called only for its check that button A shows a food image again.
		foodNumber(R.id.imageButton1);
		assertSoundPlaying("magic_sound_long");
	}

	@Test
	public void websiteLinkOpensBuyAppUrlFromStartAndResultsScreens() {
		assertWebsiteLinkOpensUrl();
		playTenTurns();
		assertWebsiteLinkOpensUrl();
	}

	@Test
	public void rotationKeepsTheGameInProgress() {
		tap(R.id.startGameButton);
		tap(R.id.imageButton1);
		String pair = drawableName(R.id.imageButton1) + drawableName(R.id.imageButton2);
		Configuration rotated = new Configuration(game.getResources().getConfiguration());
		rotated.orientation = rotated.orientation == Configuration.ORIENTATION_PORTRAIT
				? Configuration.ORIENTATION_LANDSCAPE : Configuration.ORIENTATION_PORTRAIT;
		// Flipping the orientation causes a configuration change, and assertSame then requires the
		// same activity instance rather than a new one.
		controller.configurationChange(rotated);
		assertSame(game, controller.get());
		assertEquals(Integer.valueOf(2), game.turns);
		assertEquals(pair, drawableName(R.id.imageButton1) + drawableName(R.id.imageButton2));
	}

	@Test
	public void redScreenCoversBothFoods() {
		tap(R.id.startGameButton);
		game.showRedScreen();
		assertEquals("red_screen", drawableName(R.id.imageButton1));
		assertEquals("red_screen", drawableName(R.id.imageButton2));
	}

	@Test
	public void everyPairComesFromTwoHealthRanges() {
		tap(R.id.startGameButton);
		for (int deal = 0; deal < 500; deal++) {
			game.setImages();
			assertNotEquals(healthRange(foodNumber(R.id.imageButton1)), healthRange(foodNumber(R.id.imageButton2)));
		}
	}

	private static int healthRange(int food) {
		// Numbers up to 36 fall in range 0, 37 to 49 in range 1, and anything higher in range 2;
		// for example, 36 gives 0, 37 gives 1 and 50 gives 2.
		return food <= 36 ? 0 : food <= 49 ? 1 : 2;
	}

	/** Picks right on turns 1, 3, 5, 6, 7 and 9 and wrong on the others, through whichever button that takes. */
	private boolean[] playTenTurns() {
		tap(R.id.startGameButton);
		boolean[] right = new boolean[10];
		for (int turn = 0; turn < 10; turn++) {
			// Indices 0, 2, 4, 5, 6 and 8 come out right, which are turns 1, 3, 5, 6, 7 and 9.
			right[turn] = turn % 2 == 0 || turn == 5;
			boolean aHealthier = foodNumber(R.id.imageButton1) < foodNumber(R.id.imageButton2);
			// Tapping A is right exactly when A is healthier, so for A=40 and B=12 a wanted wrong
			// pick taps A.
			tap(aHealthier == right[turn] ? R.id.imageButton1 : R.id.imageButton2);
		}
		assertNotNull(game.findViewById(R.id.answers));
		return right;
	}

	/** Starts games until button A shows the healthier food, or button B does. */
	private void dealWithHealthierFoodOn(boolean buttonA) {
		do {
			// Deals again until whether A holds the lower number matches buttonA.
			game.gameMain();
		} while ((foodNumber(R.id.imageButton1) < foodNumber(R.id.imageButton2)) != buttonA);
	}

	private void assertWebsiteLinkOpensUrl() {
		tap(R.id.websiteLink);
		// Takes the next recorded activity start, so each call checks the intent from its own tap.
		Intent opened = shadowOf(game).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, opened.getAction());
		assertEquals(Uri.parse(game.buyAppURL), opened.getData());
	}

	private void assertSoundPlaying(String raw) {
		MediaPlayer last = players.get(players.size() - 1);
		assertEquals(raw, game.getResources().getResourceEntryName(shadowOf(last).getSourceResId()));
		assertTrue(last.isPlaying());
	}

	private void tap(int id) {
		game.findViewById(id).performClick();
	}

	private String drawableName(int id) {
		ImageView view = game.findViewById(id);
		// The drawable's shadow keeps the resource id it was loaded from, which yields its entry
		// name.
		return game.getResources().getResourceEntryName(shadowOf(view.getDrawable()).getCreatedFromResId());
	}

	private int foodNumber(int id) {
		String name = drawableName(id);
		assertTrue(name, name.matches("image\\d+"));
		// Strips the prefix, so image37 gives 37.
		return Integer.parseInt(name.substring("image".length()));
	}
}
