/*
 * Runs the word-picking puzzle screen: the current mission's words sit in a layout driven by a 16
 * ms timer task, and the player moves words into three numbered slots. Each word is in one of two
 * copy-on-write lists, availableWords or selectedWords, and moves between them under a lock on the
 * fragment, which is also handed to the timer task, touch listener and click listeners.
 * onCreateView must run its steps in order, since later ones read rootView and the words built
 * earlier. After each pick checkAnswer enables the new slot, and with three picks it either
 * finishes the game on three matches or flashes the count and returns every word to the pool.
 */
package com.belrevik.sherlock.android;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belrevik.sherlock.R;
import com.belrevik.sherlock.android.widgets.MindPalaceButton;
import com.belrevik.sherlock.android.widgets.TintedImageButton;
import com.belrevik.sherlock.config.StoreFactory;
import com.belrevik.sherlock.model.GameState;
import com.belrevik.sherlock.model.billing.BillingStore;
import com.belrevik.sherlock.util.AppUtil;
import com.belrevik.sherlock.util.BitmapCache;
import com.belrevik.sherlock.util.ResourceUtil;
import com.belrevik.sherlock.util.analytics.AnalyticsEvents;

import java.util.ArrayList;
import java.util.Timer;
import java.util.concurrent.CopyOnWriteArrayList;

public class MindPalaceFragment extends Fragment {
	/**
	 * Set only by finishGame, when all three picks match the solution.
	 */
	boolean solved = false;
	private View rootView;
	public static float minAlpha = 0.4f;
	public static float maxAlpha = 0.8f;
	GameActivity activity;
	/**
	 * Words not yet picked; words coming back from the slots are inserted at index 0.
	 * Copy-on-write lets loops keep iterating while the list changes, but moves still lock the
	 * fragment.
	 */
	CopyOnWriteArrayList<MindPalaceButton> availableWords = new CopyOnWriteArrayList<MindPalaceButton>();
	/**
	 * Picked words in pick order; position i is the word shown in slot i.
	 */
	CopyOnWriteArrayList<MindPalaceButton> selectedWords = new CopyOnWriteArrayList<MindPalaceButton>();
	/**
	 * Created in startTimer and cancelled in onDestroyView.
	 */
	private Timer animationTimer;
	float progress = 0;
	RelativeLayout wordsLayout;
	View.OnClickListener dragListener;
	boolean finished = false;
	static float baseSpeed = 0.00002f;
	float speed = baseSpeed;
	float elapsed = 0f;
	PointF lastPoint;
	boolean dragging;
	boolean paused = false;
	float touchX;
	float touchY;
	private static float wordSpacing = 0.125f;

	/**
	 * Shows the pink icon in slot which, sets the localized label of the word at that position and
	 * makes a tap on the slot return it via IndexClickListener; an index at or past
	 * selectedWords.size() does nothing.
	 */
	private void enableSlot(int which) {
		synchronized (this) {
			if (which >= selectedWords.size()) {
				return;
			}
			TintedImageButton button = getSlotButton(which);
			button.setEnabled(true);
			BitmapCache.getInstance().loadIntoImageView(rootView, button,
					"app_assets/5.0_mind_palace/iconbtn_mindpink.png");
			MindPalaceButton word = selectedWords.get(which);
			getSlotText(which).setText(ResourceUtil.getStringByName(getActivity()
					.getBaseContext(), word.getLabel()));
			button.setOnClickListener(new IndexClickListener(this, which));
		}
	}

	/**
	 * Clicks the available word nearest to location if it lies within 100 times the display
	 * density; with density 2 the cutoff is 200. The start value of 1e9 only has to exceed any
	 * on-screen distance, and an empty pool clicks nothing.
	 */
	void handleSelect(PointF location) {
		synchronized (this) {
			float maxDistance = 1000000000;
			MindPalaceButton nearest = null;
			for (MindPalaceButton word : availableWords) {
				float distance = word.distanceTo(location);
				if (distance < maxDistance) {
					maxDistance = distance;
					nearest = word;
				}
			}
			float ptsPerCm = AppUtil.getDensity((Context) getActivity());
			if (nearest != null && maxDistance < ptsPerCm * 100) {
				nearest.click();
			}
		}
	}

	/**
	 * Creates one button per word choice of the current mission, wires it to
	 * CardSelectClickListener and adds it to the layout, then starts the timer so all words exist
	 * before the first tick.
	 */
	private void buildWords(LayoutInflater inflater) {
		wordsLayout = (RelativeLayout) rootView
				.findViewById(R.id.mindpalace_words);
		for (String label : GameState.getInstance().getCurrentMission().getWordChoices()) {
			MindPalaceButton word = new MindPalaceButton(getActivity()
					.getBaseContext(), inflater, label);
			word.setClickListener(new CardSelectClickListener(this, word));
			word.addTo(wordsLayout);
			synchronized (this) {
				availableWords.add(word);
			}
		}
		startTimer();
	}

	/**
	 * Resets slot which to the transparent icon with empty text and no listener; it has no range
	 * guard, so which must be 0 to 2, since getSlotButton yields null otherwise.
	 */
	private void disableSlot(int which) {
		TintedImageButton button = getSlotButton(which);
		button.setEnabled(false);
		BitmapCache.getInstance().loadIntoImageView(rootView, button,
				"app_assets/5.0_mind_palace/iconbtn_mindtrans.png");
		getSlotText(which).setText("");
		button.setOnClickListener(null);
	}

	/**
	 * Maps slots 0, 1 and 2 to their button ids; any other value leaves index at 0 and returns
	 * null, which relies on Android resource ids never being 0.
	 */
	private TintedImageButton getSlotButton(int which) {
		int index = 0;
		switch (which) {
		case 0:
			index = R.id.mindpalace_button_1;
			break;
		case 1:
			index = R.id.mindpalace_button_2;
			break;
		case 2:
			index = R.id.mindpalace_button_3;
			break;
		}
		return index == 0 ? null : (TintedImageButton) rootView.findViewById(index);
	}

	private void attachTouchListener() {
		rootView.setOnTouchListener(new CarouselTouchListener(this));
	}

	/**
	 * Same slot-to-id mapping as getSlotButton, but for the slot's caption text.
	 */
	private TextView getSlotText(int which) {
		int index = 0;
		switch (which) {
		case 0:
			index = R.id.mindpalace_buttontext_1;
			break;
		case 1:
			index = R.id.mindpalace_buttontext_2;
			break;
		case 2:
			index = R.id.mindpalace_buttontext_3;
			break;
		}
		return index == 0 ? null : (TextView) rootView.findViewById(index);
	}

	/**
	 * Caches the host activity and installs the overlay's bottom-right info button; it runs after
	 * buildWords, so the timer is already running before activity is assigned.
	 */
	private void initActivity() {
		activity = ((GameActivity) getActivity());
		dragListener = new ShowStatusClickListener(this);
		activity.getMainOverlay().setBottomRightInfoButton(true,
				new ActionClickListener(this));
	}

	private void startTimer() {
		animationTimer = new Timer();
		// A 16 ms fixed-rate period is about 60 ticks a second, starting with no delay;
		// java.util.Timer runs its tasks on its own background thread.
		animationTimer.scheduleAtFixedRate(new CarouselSpinTask(this), 0, 16);
	}

	/**
	 * Shows the number of correct picks, keeps it opaque for 1.5 s, fades it out over 0.5 s and,
	 * through fillAfter, keeps it hidden, while the picked words go back to the pool at once.
	 */
	private void showCorrectCount(int correct) {
		TextView label = (TextView) rootView
				.findViewById(R.id.mindpalace_correctText);
		label.setText("" + correct);
		label.setTypeface(Typeface.SANS_SERIF);
		AlphaAnimation animation = new AlphaAnimation(1, 0);
		animation.setDuration(500);
		animation.setStartOffset(1500);
		animation.setFillAfter(true);
		label.startAnimation(animation);
		returnAllWords();
	}

	/**
	 * Returns 1 / availableWords.size(), e.g. 0.25 for four words; with an empty pool the float
	 * division gives Infinity, which the check replaces with 1.
	 */
	final float getInverseWordCount() {
		float inverseWordCount = 1;
		synchronized (this) {
			inverseWordCount = 1f / availableWords.size();
			if (availableWords.size() == 0) {
				inverseWordCount = 1;
			}
		}
		return inverseWordCount;
	}

	/**
	 * Makes the word picked at index visible again and puts it at the front of the pool. Removing
	 * index 0 while other picks remain shifts the next word down, so slot 0 is re-enabled for it
	 * and slot 1 cleared; otherwise the emptied slot is cleared. Example: with picks A and B,
	 * returning index 0 leaves B in slot 0 and slot 1 empty.
	 */
	final void returnWordToPool(int index) {
		synchronized (this) {
			MindPalaceButton word = selectedWords.get(index);
			word.setVisibility(View.VISIBLE);
			selectedWords.remove(word);
			availableWords.add(getInsertIndex(), word);
			if (index == 0 && selectedWords.size() > 0) {
				enableSlot(0);
				disableSlot(1);
			} else {
				disableSlot(index);
			}
		}
	}

	final float getFullScale() {
		return 1f;
	}

	private void resetSlots() {
		disableSlot(0);
		disableSlot(1);
		disableSlot(2);
	}

	private void showBackground() {
		BitmapCache.getInstance().loadIntoView(rootView, R.id.background,
				"Mind_Palace/bg_mindpalace.jpg");
	}

	/**
	 * Enables the slot of the newest pick (size minus 1); with three picks it counts matches, logs
	 * them to analytics for every store type but one, and either finishes on three of three or
	 * shows the count and returns the words.
	 */
	final void checkAnswer() {
		synchronized (this) {
			enableSlot(selectedWords.size() - 1);
			if (selectedWords.size() == 3) {
				int correctCount = countCorrect();
				if (!StoreFactory.getStoreType().equals(BillingStore.TENCENT)) {
					AnalyticsEvents.logMindPalaceCase(GameState.getInstance()
							.getCurrentIndex(), correctCount);
				}
				if (correctCount == 3) {
					finishGame();
				} else {
					showCorrectCount(correctCount);
				}
			}
		}
	}

	/**
	 * Each word goes back to pool index 0, so the order flips: picks A, B, C end up at the front
	 * as C, B, A. The list is only cleared after the loop, because removing inside it would shift
	 * the indexes.
	 */
	private void returnAllWords() {
		synchronized (this) {
			for (int i = 0; i != selectedWords.size(); ++i) {
				MindPalaceButton word = selectedWords.get(i);
				word.setVisibility(View.VISIBLE);
				availableWords.add(getInsertIndex(), word);
				disableSlot(i);
			}
			selectedWords.clear();
		}
	}

	/**
	 * Always 0, so returned words go to the front of the pool.
	 */
	private int getInsertIndex() {
		int insertIndex = 0;
		return insertIndex;
	}

	/**
	 * Hides the info button before this fragment is removed and the reveal screen is shown.
	 */
	private void finishGame() {
		solved = true;
		activity.getMainOverlay().hideBottomRightButton();
		activity.removeFragment(this);
		activity.showScreen(CaseRevealFragment.class);
	}

	/**
	 * Counts picked words whose label appears in the mission's solution list, in any order: picks
	 * C, A, B against solution A, B, C score 3.
	 */
	private int countCorrect() {
		int correctCount = 0;
		synchronized (this) {
			ArrayList<String> correctLabels = GameState.getInstance()
					.getCurrentMission().getSolutionWords();
			for (MindPalaceButton word : selectedWords) {
				correctCount += correctLabels.contains(word.getLabel()) ? 1 : 0;
			}
		}
		return correctCount;
	}

	public void refreshCaseTitle() {
		String name = ResourceUtil.getStringByName(getActivity().getBaseContext(),
				GameState.getInstance().getCurrentMission().getTitle());
		TextView title = (TextView) rootView.findViewById(R.id.case_title_text);
		title.setTypeface(Typeface.SANS_SERIF);
		title.setText(name);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// rootView has to be set first, because every helper below reads it.
		rootView = inflater.inflate(R.layout.fragment_mindpalace, container,
				false);
		refreshCaseTitle();
		showBackground();
		buildWords(inflater);
		attachTouchListener();
		resetSlots();
		initActivity();
		// Reads activity, so this has to follow initActivity.
		AudioManager2.getInstance().playMusic(
				activity.getApplicationContext(),
				"Audio/Music/audio_14_Mind_Palace_and_Solution.m4a");

		// With skip-intro on, a long toast lists every solution word, each followed by a space.
		if (GameState.getInstance().isSkipIntro()) {
			String correctAnswers = "";
			ArrayList<String> correctLabels = GameState.getInstance()
					.getCurrentMission().getSolutionWords();
			for (String label : correctLabels) {
				correctAnswers += ResourceUtil.getStringByName(getActivity(), label)
						+ " ";
			}
			Toast.makeText(getActivity(), correctAnswers, Toast.LENGTH_LONG)
					.show();
		}
		return rootView;
	}

	/**
	 * Cancels the timer first so no further ticks are scheduled, then, under the lock, hides the
	 * info button, drops the touch listener, detaches every word from the layout and releases the
	 * bitmaps cached for rootView.
	 */
	@Override
	public void onDestroyView() {
		animationTimer.cancel();
		animationTimer.purge();
		synchronized (this) {
			if (activity != null && activity.getMainOverlay() != null) {
				activity.getMainOverlay().hideBottomRightButton();
			}
			rootView.setOnTouchListener(null);
			for (MindPalaceButton word : availableWords) {
				word.removeFrom(wordsLayout);
			}
			for (MindPalaceButton word : selectedWords) {
				word.removeFrom(wordsLayout);
			}
			dragListener = null;
			BitmapCache.getInstance().releaseOwner(rootView);
		}
		super.onDestroyView();
	}

}
