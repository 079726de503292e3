/*
 * Hosts the game screen, where each container view (large, travel, popup, content view,
 * full-screen media) holds one fragment at a time. The fragments array records that fragment by
 * container id, and showFragment and removeFragmentById keep the array and the fragment manager in
 * step. Mission progress flows from GameState through advanceStage, which picks what the current
 * stage shows: a chat alert, a game intro, a map marker, a mind palace prompt or a travel screen.
 * Games start through startGameWithIntro, whose intro click listener is given the fragment class
 * chosen by fragmentClassFor. onCreate sets up GameState and the other singletons before
 * startGameScreen uses them, and the lifecycle callbacks pause and resume music, the media player,
 * purchases and analytics.
 */
package com.belrevik.sherlock.android;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import com.tencent.msdk.api.MsdkBaseInfo;
import com.tencent.msdk.api.WGPlatform;
import com.belrevik.sherlock.R;
import com.belrevik.sherlock.android.dialog.ImageModalFragment;
import com.belrevik.sherlock.android.dialog.InfoModalFragment;
import com.belrevik.sherlock.android.games.AudioUnscramblerFragment;
import com.belrevik.sherlock.android.games.PhaserGameFragment;
import com.belrevik.sherlock.android.games.TimedGameFragment;
import com.belrevik.sherlock.android.games.TravelMissionFragment;
import com.belrevik.sherlock.android.games.finder.FinderGameFragment;
import com.belrevik.sherlock.android.map.MapFragment;
import com.belrevik.sherlock.config.StoreFactory;
import com.belrevik.sherlock.model.GameState;
import com.belrevik.sherlock.model.audio.AudioUnscrambler;
import com.belrevik.sherlock.model.audio.Level;
import com.belrevik.sherlock.model.billing.BillingStore;
import com.belrevik.sherlock.model.billing.PurchaseManager;
import com.belrevik.sherlock.model.items.ContentItem;
import com.belrevik.sherlock.model.messages.Message;
import com.belrevik.sherlock.model.messages.MessageManager;
import com.belrevik.sherlock.model.clue.Clue;
import com.belrevik.sherlock.model.clue.MissionStage;
import com.belrevik.sherlock.model.mission.stages.GameMissionStage;
import com.belrevik.sherlock.model.mission.stages.MapLocationMissionStage;
import com.belrevik.sherlock.model.mission.stages.MessageMissionStage;
import com.belrevik.sherlock.model.mission.stages.MindPalaceMissionStage;
import com.belrevik.sherlock.model.mission.stages.TravelMissionStage;
import com.belrevik.sherlock.util.AppUtil;
import com.belrevik.sherlock.util.BitmapCache;
import com.belrevik.sherlock.util.FontManager;
import com.belrevik.sherlock.util.NetworkUtils;
import com.belrevik.sherlock.util.ResourceUtil;
import com.belrevik.sherlock.util.analytics.AnalyticsEvents;
import com.belrevik.sherlock.util.analytics2.LeaderboardClient;
import com.belrevik.sherlock.util.avatar.FacebookPhotoSource;

import java.util.Timer;

public class GameActivity extends FragmentActivity {
	 
	/**
	 * Runs GameHintTimerTask every second once startGameScreen has run; onDestroy cancels and
	 * purges it.
	 */
	private Timer timer;
	
    /**
     * Level being played: set by startGame and resumeStage, cleared by clearCurrentGame, and
     * checked for game id 4 on focus changes.
     */
    private Level currentGame;

	
	/**
	 * Player handed in through setMediaPlayer; it is paused in onPause and restarted in onResume
	 * alongside the music.
	 */
	private MediaPlayer mediaPlayer;
	private LeaderboardClient soundManager;
    /**
     * Maps a container view id to the fragment last shown there through showFragment.
     * removeFragmentById deletes the entry, but removeFragment alone leaves it in place. The entry
     * is written before the add is posted, so lookups such as getTravelFragment see the new
     * fragment at once.
     */
    SparseArray<Fragment> fragments = new SparseArray<Fragment>();
    
    /**
     * One-shot back-button action used when the map is not showing; onBackPressed runs it and then
     * clears it.
     */
    private Runnable pendingBackAction;
	/**
	 * Set by markPendingRestore and consumed by flushPendingRestore.
	 */
	private boolean refreshPending = false;
	/**
	 * Last value passed to onWindowFocusChanged, read through isFocusedNow.
	 */
	boolean windowFocused = true;
	/**
	 * Assigned in onCreate; onResume and onDestroy use it directly, so they rely on onCreate
	 * having set it.
	 */
	PurchaseManager platformHelper;
	
	/** 
	 * Sticky music if true. 
	 */
	boolean keepRunning = false;
	
	/**
	 * True from onStop until the next onResume or onCreate; removeFragment only logs when it is
	 * set.
	 */
	boolean stopped = false;

	/**
	 * Builds the instruction popup from the manager's current message, not from the message passed
	 * to showDialogue. The pages string is split on runs of commas and spaces, so "a, b c" gives
	 * pages a, b and c, while a leading separator yields an empty first page name.
	 */
	private void showMenu(final View.OnClickListener onClickListener) {
    	String page = MessageManager.getInstance().getCurrent().getPages();
    	String[] pages = page.split("[, ]+");
    	
    	InfoModalFragment popup = createPopup();
    	popup.setCloseListener(onClickListener);
    	
    	for (String string : pages) {
    		popup.addPage(string);
		}
    	
    }
    
    private void showMessage(final Message msg) {
    	showDialogue(msg, null);
    }
	
	/**
     * Get the fragment corresponding to the id.
     * 
     * @param id the id of the fragment
     * @return the fragment
     */
    private Fragment getFragment(final int id) {
    	return fragments.get(id);
    }
    
    /**
     * Maps a level's game id to its fragment: 4 gives AudioUnscramblerFragment, 6 gives
     * FinderGameFragment, and any other id, such as 5, falls back to PhaserGameFragment.
     */
    public Class<? extends Fragment> fragmentClassFor(final Level level) {
    	int type = level.getGameId();
		return type == 4 ? AudioUnscramblerFragment.class : type == 6 ? FinderGameFragment.class
				: PhaserGameFragment.class;
    }
    
    /**
     * Instantiates by reflection, so the class needs an accessible no-argument constructor; the
     * checked reflection exceptions are rethrown unchecked.
     */
    private Fragment createFragment(final Class<? extends Fragment> fragmentClass) {
    	try {
    		return fragmentClass.newInstance();
    	} catch (InstantiationException e) {
    		throw new RuntimeException(e);
    	} catch (IllegalAccessException e) {
    		throw new RuntimeException(e);
    	}
    }

	/**
	 * The task first runs one second after this call and then every second after that, on the
	 * Timer's own background thread rather than the UI thread.
	 */
	private void startTimer() {
		timer = new Timer();
		timer.scheduleAtFixedRate(new GameHintTimerTask(this), 1000L, 1000L);
	}

	/**
	 * Always yields a fresh ContentViewFragment in the content container, so any previous content
	 * is replaced rather than updated.
	 */
	private ContentViewFragment showMainContent() {
		removeFragmentById(com.belrevik.sherlock.R.id.fragment_contentview);
		Fragment fragment = createFragment(ContentViewFragment.class);
		showFragment(fragment, com.belrevik.sherlock.R.id.fragment_contentview);
		return (ContentViewFragment) fragment;
	}
	
    public ImageModalFragment loadCloseup(final String imageUrl) {
    	ImageModalFragment fragment = new ImageModalFragment();

    	// The image URL and an enabled close control reach the fragment as arguments.
    	Bundle args = new Bundle();
    	args.putString("pewpew", imageUrl);
    	args.putBoolean("close_enabled", true);
    	fragment.setArguments(args);
    	
		// The full-screen media container is tracked by id, so a new closeup replaces the previous
		// one.
		showFragment(fragment,
				com.belrevik.sherlock.R.id.fragment_full_screen_media);
    	
    	return fragment;
    }
    
    /**
     * Same as loadCloseup(String), but the audio item is handed to the fragment before its
     * arguments are set.
     */
    public ImageModalFragment loadCloseup(final String imageUrl, final ContentItem audio) {
    	ImageModalFragment fragment = new ImageModalFragment();

    	fragment.setData(audio, this);
    	
    	Bundle args = new Bundle();
    	args.putString("pewpew", imageUrl);
    	args.putBoolean("close_enabled", true);
    	fragment.setArguments(args);
    	
		showFragment(fragment,
				com.belrevik.sherlock.R.id.fragment_full_screen_media);
    	
    	return fragment;
    }
    
	/**
	 * Unlike screens opened through showScreen, this fragment is built with constructor arguments
	 * instead of createFragment.
	 */
	public IntroOutroFragment showLargeView(final boolean enableFullscreen, final View.OnClickListener onClickListener) {
		IntroOutroFragment fragment = new IntroOutroFragment(enableFullscreen, onClickListener);
		showFragment(fragment, R.id.fragment_large);
		return fragment;
	}
	
	/**
	 * Order matters here: the map must be recorded in the large container before
	 * resumeSavedMission runs, because advanceStage reaches the map through getTravelFragment.
	 */
	public void startGameScreen() {
		getMainOverlay().setMenuVisible(true);
		showScreen(MapFragment.class);
		resumeSavedMission();
		startTimer();
	}

	/**
	 * Does nothing for an id that has no tracked fragment.
	 */
	public void removeFragmentById(final int id) {
        Fragment f = getFragment(id);

        if (f != null) {
        	removeFragment(f);
            fragments.remove(id);
        }
    }

	public void setMediaPlayer(final MediaPlayer mp) {
		this.mediaPlayer = mp;		
	}
	/**
	 * Commits with state loss allowed, so it can run after onSaveInstanceState without throwing;
	 * it does not touch the fragments array.
	 */
	public void removeFragment(final Fragment fragment) {
		
		if (fragment == null) {
			throw new RuntimeException("(╯°□°）╯︵ ┻━┻)");
		}
		
		// This is only logged; the transaction is still committed, and may be lost with the saved
		// state.
		if (stopped) {
	    	Log.d("removeFragment", "Activity is stopped!");
	    }
		
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		ft.remove(fragment);
		ft.commitAllowingStateLoss();
	}

	/**
	 * Replaces whatever is tracked at the container id, records the new fragment, and hands the
	 * actual add to ShowFragmentRunnable on the UI thread. The overlay panel is hidden every time
	 * a fragment is shown.
	 */
	public void showFragment(final Fragment newFragment, final int resourceId) {
		if (newFragment == null) {
			throw new RuntimeException("AHHHH! what are you doing? newFragment is null!!");
		}
		
		removeFragmentById(resourceId);
		fragments.put(resourceId, newFragment);
	
		runOnUiThread(new ShowFragmentRunnable(this, resourceId, newFragment));
		getMainOverlay().setPanelVisible(false);
	}

	/**
	 * Reopens the current level's game screen after the timed game fragment is dismissed. The
	 * level is read before the removal and written back before showScreen, so fragmentClassFor
	 * picks the same game type again.
	 */
	public void resumeStage(final TimedGameFragment timedGameFragment) {
		final Level game = getCurrentGame();
		removeFragment((Fragment) timedGameFragment);
		setCurrentGame(game);
		showScreen(fragmentClassFor(game));
	}
	
	
	public void showContent(final ContentItem content) {
		this.showMainContent().setContentItem(content);
	}

	/**
	 * Clears the current message, moves GameState to the given stage and lets advanceStage decide
	 * what to show next.
	 */
	public void completeMission(final MissionStage current) {
    	MessageManager.getInstance().clearCurrent();
		GameState.getInstance().setCurrentStage(current);
		advanceStage();
    }

	public void startGame(final Level game) {
		startGameWithIntro(game, false);
	}
	
    /**
     * Outside tutorial mode the map must be showing in the large container, because
     * getTravelFragment otherwise returns null and removeFragment throws on null. The game
     * fragment is not opened here; the intro view's click listener receives its class and the
     * tutorial flag.
     */
    public void startGameWithIntro(final Level game, final boolean tutorial) {
 	
    	setCurrentGame(game);

    	Log.d(getClass().getCanonicalName(), "startGame 1");
    	if (!tutorial) {
    		removeFragment(getTravelFragment());
    	}
    	Log.d(getClass().getCanonicalName(), "startGame 2");

		Class<? extends Fragment> fragmentClass = fragmentClassFor(game);
		showLargeView(true, new StartGameClickListener(this, fragmentClass, tutorial));
    }

	/**
	 * Messages of type "instructions" open the paged popup; every other type goes to a fresh
	 * content view as a sound item.
	 */
	public void showDialogue(final Message message,
				final View.OnClickListener onClickListener) {
		
		if (message.getType().equals("instructions")) {
			showMenu(onClickListener);
		} else {
			showMainContent().setSoundItem(message);
		}
		
	}

	/**
	 * When a clue has both a message id and a content id, the message wins; a null clue, or one
	 * with neither id, shows nothing.
	 */
	public void handleStage(final Clue clue) {
		
		if (clue == null) { 
			return;
		}
		
		if (clue.hasMessage()) {
			showMessage(MessageManager.getInstance().getMessage(clue.getMessageId()));
		} else if (clue.hasContent()) {
			showContent(GameState.getInstance().getContent(clue.getContentId()));
		} 
		
	}

	/**
	 * The StartGameRunnable built here runs once, the next time back is pressed away from the map.
	 */
	public void setPendingScreen(final Class<? extends Fragment> fragmentClass) {
		pendingBackAction = new StartGameRunnable(this, fragmentClass);
	}

	/**
	 * Clears the travel container as well as the target one, so opening any screen this way also
	 * closes a travel mission view. When bigScreen is the travel container itself, the second
	 * removal finds nothing.
	 */
	public void showFragmentAt(final Class<? extends Fragment> fragmentClass, final int bigScreen) {

		if (fragmentClass == null) {
			throw new RuntimeException(
					"AHHHH! what are you doing? fragmentClass is null!!");
		}

		removeFragmentById(R.id.fragment_travel);
		removeFragmentById(bigScreen);
		showFragment(createFragment(fragmentClass), bigScreen);

	}

	/**
	 * Re-enables the map controls only if the map is showing and either force is set or no travel
	 * fragment is tracked.
	 */
	public void updateTravelScreen(final boolean force) {
		MapFragment mf = getTravelFragment();
		
		if (mf != null && (force || getFragment(R.id.fragment_travel) == null)) {
			mf.enableMapUi();
		}
	}
	
	/**
	 * If the mission finds a previous stage for the current language, that stage becomes current
	 * before advancing; otherwise the stored current stage is advanced as it is.
	 */
	public void resumeSavedMission() {
		
		MissionStage current = GameState.getInstance().getCurrentMission().findPreviousStage(ResourceUtil.getLanguage(this));
		
		if (current != null) {
			GameState.getInstance().setCurrentStage(current);
		}
		
		advanceStage();
	}

	/**
	 * Screens shown this way always go in the large container, so they also close any travel view;
	 * the menu colours are refreshed after each change.
	 */
	public void showScreen(final Class<? extends Fragment> fragmentClass) {
		showFragmentAt(fragmentClass, R.id.fragment_large);
		getMainOverlay().refreshMenuColors();
	}

	public void showPopupMessage(final String message) {
		KnowledgePopupFragment fragment = createListPopup();
		fragment.setListener(new DidYouKnowPopup(this, message));
	}

	public void setKeepRunning(final boolean b) {
		this.keepRunning = b;
	}

	public void setCurrentGame(final Level game) {
		this.currentGame = game;
	}

	public void clearPendingAction() {
		this.pendingBackAction = null;
	}

	/**
	 * Passes GameState's stage lookup straight to handleStage, which ignores a null result.
	 */
	public void showStoryPanel(final String string) {
		handleStage(GameState.getInstance().findStage(string));
	}

	/**
	 * Compares exact classes, so a subclass of fragmentClass in the large container counts as not
	 * showing.
	 */
	public boolean isShowing(final Class<? extends Fragment> fragmentClass) {
		Fragment f = fragments.get(R.id.fragment_large);
		return f != null ? f.getClass() == fragmentClass : false;
	}
	
	/**
	 * The three popup factories all use the popup container, so each one replaces any popup
	 * already there.
	 */
	public InfoModalFragment createPopup() {
		InfoModalFragment f = new InfoModalFragment();
		showFragment(f, R.id.fragment_popup);
		return f;
	}


	public void showMainText(final String name) {
		this.showMainContent().setWebUrl(name);
	}

	public ModalPopupFragment createInfoPopup() {
		ModalPopupFragment f = new ModalPopupFragment();
		showFragment(f, R.id.fragment_popup);
		return f;
	}

	/**
	 * The analytics call is skipped on the Tencent store, but the URL is opened with ACTION_VIEW
	 * in every case.
	 */
	public void openUrl(final String url) {
		if (!StoreFactory.getStoreType().equals(BillingStore.TENCENT)) {

			AnalyticsEvents.logUrlOpened(url);
		}
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}

	public KnowledgePopupFragment createListPopup() {
		KnowledgePopupFragment fragment = new KnowledgePopupFragment();
		showFragment(fragment, R.id.fragment_popup);		
		return fragment;
	}

	public void finishTravel() {
		MapFragment mf = getTravelFragment();
		
		if (mf != null) {
			mf.disableMapUi();
		}
	}

	/**
	 * The checks run in a fixed order. An unseen freemium introduction is shown first, while a
	 * reachable stage 1 or a locked current stage stops here with only a log line. Otherwise the
	 * current stage's exact class picks the action. The map reference is taken before that choice,
	 * and when the map is showing the player is put back at spawn afterwards, even for a null or
	 * unhandled stage.
	 */
	public void advanceStage() {
		GameState state = GameState.getInstance();
		MissionStage s = state.getCurrentStage();
		MapFragment f = getTravelFragment();
		
		if (!state.getPlayer().hasBeenShownFreemiumIntroduction()) {
			GamePopups.showFreemiumIntro(this);
			Log.d(getClass().getSimpleName(), "showFreemiumIntro");
        } else if (state.canReachStage(1)) {
			Log.d(getClass().getSimpleName(), "Limbo state");
        } else if (state.isCurrentStageLocked()) {
			Log.d(getClass().getSimpleName(), "gameManager.isCurrentMissionLocked()");
        } else {

    		if (s == null) {
    			Log.d(getClass().getSimpleName(), "null stage. end of game?");
    		} else if (s.getClass() == MessageMissionStage.class) {
    			MessageManager.getInstance().setCurrentById(((MessageMissionStage) s).getMessageId());

    			if (f != null) {
    				f.showChatHeadAlert();
    			}

    		} else if (s.getClass() == GameMissionStage.class) {
    			// The game id is resolved for the current language, then the level is looked up in
    			// GameState and started with its intro.
    			startGame(state.getGame(((GameMissionStage) s).getGameId(ResourceUtil.getLanguage(this))));
    		} else	if (s.getClass() == MapLocationMissionStage.class) {
    			if (f != null) {
    				f.resetSpecialMarker();
    			}
    		} else if (s.getClass() == MindPalaceMissionStage.class) {
    			if (f != null) {
    				f.showMindPalacePrompt();
    			}
    		} else if (s.getClass() == TravelMissionStage.class) {
    			// Travel stages open in the travel container and leave the map in the large
    			// container in place.
    			showFragmentAt(TravelMissionFragment.class, R.id.fragment_travel);
    		} else {
    			Log.d(getClass().getSimpleName(), "unused stage.getClass():" + s.getClass().getCanonicalName());
    		}
    		
    		if (f != null) {
    			f.placePlayerAtSpawn();
    		}
        }

	}
	
	/**
	 * Returns the large-container fragment only when its class is exactly MapFragment, and null
	 * otherwise.
	 */
	public MapFragment getTravelFragment() {
		Fragment f = getFragment(R.id.fragment_large);
		return f != null && f.getClass() == MapFragment.class ? (MapFragment) f
				: null;
	}

	/**
	 * True from jumpToStage advances; false shows the case complete popup instead.
	 */
	public void advanceIfUnlocked() {
		if (GameState.getInstance().jumpToStage(ResourceUtil.getLanguage(this))) {
			advanceStage();
		} else {
			GamePopups.showCaseComplete(this);
		}
	}
	
	/**
	 * Same outcome rules as advanceIfUnlocked, but GameState chooses the stage through
	 * selectStage; flushPendingRestore calls this.
	 */
	public void advanceIfCompleted() {
		if (GameState.getInstance().selectStage(ResourceUtil.getLanguage(this))) {
			advanceStage();
		} else {
			GamePopups.showCaseComplete(this);
		}
	}
	
	
	public Level getCurrentGame() {
        return currentGame;
    }
	
    /**
     * Read from the fragment manager rather than the fragments array, so the game layout must
     * already be set; showFragment calls this on every show.
     */
    public MainOverlayFragment getMainOverlay() {
 		return (MainOverlayFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_main_overlay);
 	}

	public void markPendingRestore() {
		refreshPending = true;
	}

	/**
	 * Advances at most once per mark: the flag is cleared whether or not it was set, so a second
	 * flush does nothing.
	 */
	public void flushPendingRestore() {
		if (refreshPending) {
			advanceIfCompleted();
		}
		
		refreshPending = false;		
	}

	/**
	 * Results go to the purchase manager first and then to the fragment in the large container, if
	 * there is one.
	 */
	@Override
	protected void onActivityResult(final int requestCode, final int resultCode,
			final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		if (platformHelper != null) {
			platformHelper.onActivityResult(requestCode, resultCode, data);
		}
		
		Fragment s = getFragment(R.id.fragment_large);
		
		if (s != null) {
			s.onActivityResult(requestCode, resultCode, data);	
		}
		
	}
	
    /**
     * Away from the map, back runs the pending action once or returns to the map; on the map it
     * asks for confirmation before exiting.
     */
    @Override
	public void onBackPressed() {
		if (getTravelFragment() == null) {
			// not on the map: run the pending back action or return to the map
    	   if (pendingBackAction != null) {
    		   pendingBackAction.run();
    		   pendingBackAction = null;
			} else {
				showScreen(MapFragment.class);
			}
		} else {
			ExitDialogListener listener = new ExitDialogListener(this);

			String dialogTitle = getResources().getString(R.string._string_exit_title);
	        String dialogMessage = getResources().getString(R.string._string_exit_message);
	        String buttonNoMessage = getResources().getString(R.string._string_exit_buttonNo);
	        String buttonYesMessage = getResources().getString(R.string._string_exit_buttonYes);
	        
			final AlertDialog dlg = new AlertDialog.Builder(this)
					.setTitle(dialogTitle)
					.setMessage(dialogMessage)
					.setNegativeButton(buttonNoMessage, null)
					.setPositiveButton(buttonYesMessage, listener).create();
			
			// The title is restyled after show(), once the dialog's views exist; the platform's
			// alertTitle view is looked up by name.
			dlg.show(); 
			
			TextView txt = (TextView) dlg.findViewById(getResources().getIdentifier("alertTitle", "id", "android"));
			txt.setTypeface(Typeface.SANS_SERIF);
			// setTextSize(float) takes scaled pixels, so the title becomes 20sp.
			txt.setTextSize(20);
		}
		
	}

	/**
	 * Tencent builds first initialise the platform SDK and pass it the launch intent. GameState,
	 * audio, leaderboard, bitmap and font singletons are set up before the layout is inflated. The
	 * purchase manager is attached before startGameScreen, which runs on every creation, including
	 * after a restore.
	 */
	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		if (savedInstanceState == null) {
			Log.d("SavedInstanceState", "Null");
		}
		
		if (StoreFactory.getStoreType().equals(BillingStore.TENCENT)) {
			Log.d("MSDKLOGIN!", "MSDKLOGIN1");

			MsdkBaseInfo msdkBaseInfo = new MsdkBaseInfo();

			msdkBaseInfo.qqAppId = "YOUR_QQ_APP_ID";
			msdkBaseInfo.qqAppKey = "YOUR_QQ_APP_KEY";
			msdkBaseInfo.offerId = "YOUR_OFFER_ID";
			msdkBaseInfo.wxAppKey = "";
			msdkBaseInfo.wxAppId = "";

			WGPlatform.Initialized(this, msdkBaseInfo);
			WGPlatform.handleCallback(this.getIntent());

		}
		
		this.stopped = false;
		AppUtil.setFullscreen(this);
		GameState.initialize(getApplicationContext(), null);
		GameState.getInstance().ensurePlayerName();
		AudioManager2.init(this);
		LeaderboardClient.init(this);
		BitmapCache.init(this);
		FontManager.init(this);		
		// The Facebook session is restored from the saved bundle here as well as in
		// onRestoreInstanceState.
		FacebookPhotoSource dataManager = new FacebookPhotoSource(this, null);
		dataManager.restoreSession(this, savedInstanceState);
		setContentView(R.layout.game);
		soundManager = LeaderboardClient.getInstance();
    	soundManager.registerPlayer();
		
    	if (savedInstanceState == null) {
    		Log.d("SavedInstanceState", "is Null");
    	}
    	
    	this.platformHelper = PurchaseManager.getInstance(this);
    	this.platformHelper.attach(this);
		
		startGameScreen();
		
		if (NetworkUtils.isNetworkAvailable(this)) {
		}
    }
	
	@Override
	protected void onDestroy() {
		// Stops the hint timer's thread and drops its cancelled tasks.
		timer.cancel();
		timer.purge();
		platformHelper.onDestroy();
		super.onDestroy();
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Every new intent is passed to the Tencent platform, whatever the store type.
		WGPlatform.handleCallback(intent);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		if (mediaPlayer != null) {
			mediaPlayer.pause();
		}
		
		// When keepRunning is set, music is left untouched across pause and resume.
		if (!keepRunning) {
			AudioManager2.getInstance().pauseMusic();
		}
	}
	
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		FacebookPhotoSource dataManager = new FacebookPhotoSource(this, null);
			dataManager.restoreSession(this, savedInstanceState);
			super.onRestoreInstanceState(savedInstanceState);
	}
    
	@Override
	protected void onResume() {
		super.onResume();

		// A paused flag left in GameState sends the player to the shop on return, and clearing it
		// makes this happen only once.
		if (GameState.getInstance() != null && GameState.getInstance().isPaused()) {
			showScreen(ShopFragment.class);
			GameState.getInstance().setPaused(false);
		}

		    Log.d("GameActivity", "resuming");
		
		    stopped = false;
		
			if (!keepRunning) {
				AudioManager2.getInstance().resumeMusic();
			}
			
			if (mediaPlayer != null) {
				mediaPlayer.start();
			}

			// The purchase manager's onStart is called from onResume, so it runs on every resume.
			platformHelper.onStart();
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// A fresh FacebookPhotoSource writes the session into the bundle, which onCreate and
		// onRestoreInstanceState read back.
		FacebookPhotoSource dataManager = new FacebookPhotoSource(this, null);
		dataManager.saveSession(outState);
		super.onSaveInstanceState(outState);
		}
	
	 
	@Override
	protected void onStart() {
		super.onStart();
		// Analytics sessions open here and close in onStop, except on the Tencent store.
		if (!StoreFactory.getStoreType().equals(BillingStore.TENCENT)) {
			AnalyticsEvents.startSession(this);
		}
	}

	@Override
	protected void onStop() {
		super.onStop();

		// Set after super.onStop(); onResume clears it again.
		this.stopped = true;
		
		if (!StoreFactory.getStoreType().equals(BillingStore.TENCENT)) {
			AnalyticsEvents.endSession(this);
		}
	}

	/**
	 * Game id 4 is the one fragmentClassFor maps to AudioUnscramblerFragment. Its level is told to
	 * stop when focus leaves and to resume when focus returns.
	 */
	@Override
	public void onWindowFocusChanged(final boolean hasFocus) {
		windowFocused = hasFocus;

		if (!hasFocus) {
			if (currentGame != null && currentGame.getGameId() == 4) {
				((AudioUnscrambler) currentGame).onStop();
			}
		} else {
			if (currentGame != null && getCurrentGame().getGameId() == 4) {
				((AudioUnscrambler) currentGame).onResume();
			}
		}
		
		super.onWindowFocusChanged(hasFocus);
	}
	
	public boolean isFocusedNow() {
		return windowFocused;
	}

	public PurchaseManager getPlatformHelper() {
		return platformHelper;
	}
	
	public void clearCurrentGame() {
		currentGame = null;
	}
}
