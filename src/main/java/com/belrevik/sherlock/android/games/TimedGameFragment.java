/*
 * Base for timed games: startTimer schedules a TimerTickTask each second, and each tick adds a
 * point to the session score and a unit to extraTime until maxTicks calls endGame. Ticks count
 * nothing while loading is true, which PuzzleSelectedClickListener sets and
 * AfterSelectClickListener clears. endGame marks the fragment finished and shows a continue
 * overlay leading to onFinishRequested; subclasses fill the empty hooks.
 */
package com.belrevik.sherlock.android.games;

import android.support.v4.app.Fragment;
import android.view.View;

import com.belrevik.sherlock.android.GameActivity;
import com.belrevik.sherlock.android.GamesFragment;
import com.belrevik.sherlock.android.MainOverlayFragment;
import com.belrevik.sherlock.android.dialog.ContentType;
import com.belrevik.sherlock.android.dialog.InfoModalFragment;
import com.belrevik.sherlock.model.GameState;
import com.belrevik.sherlock.model.audio.Level;
import com.belrevik.sherlock.model.mission.stages.GameMissionStage;

import java.util.Timer;

public class TimedGameFragment extends Fragment {

	private Timer				timer;

	/**
	 * Deferred click, run once and then cleared when a puzzle dialog closes.
	 */
	View.OnClickListener		pendingClickListener;

	boolean						showTimer		= true;
	/**
	 * Static, so shared by every instance; at one tick per second this is one minute.
	 */
	private static int			maxTicks		= 60;
	public boolean				finished		= false;
	private int					extraTime		= 0;
	public boolean				loading			= false;

	protected boolean			suppressHint	= false;

	void showPuzzle(final ContentType puzzle) {
		InfoModalFragment inbox = InfoModalFragment.create(getGameActivity(), puzzle);
		inbox.setCloseListener(new AfterSelectClickListener(this, puzzle));
	}

	protected void startGame() {
		getSession().onEnter(getActivity());
		getSession().setGame(null);
		GameActivity gameActivity = getGameActivity();
		gameActivity.getMainOverlay().setMenuVisible(false);

		if (getSession().isCompleted()) {
			gameActivity.showScreen(GamesFragment.class);
			gameActivity.setKeepRunning(false);
		} else {
			gameActivity.showLargeView(false, new ResultScreenClickListener(this, gameActivity));
		}
		GameMissionStage stage = GameState.getInstance().findStageFor(getSession());
		// The story panel shows only for a non-empty clue id and while suppressHint is off.
		if (stage != null && stage.getClueId() != null && !stage.getClueId().equals("") && !suppressHint) {
			getGameActivity().showStoryPanel(stage.getClueId());
		}
	}

	/**
	 * Example: extraTime 59 plus 1 reaches 60 and calls endGame; each later call calls it again.
	 */
	protected void addTime(int time) {
		extraTime = extraTime + time;
		if (extraTime >= maxTicks)
			endGame();
	}

	protected void setPendingClickListener(View.OnClickListener listener) {
		this.pendingClickListener = listener;
	}

	protected void selectPuzzle(final ContentType puzzle) {
		getOverlay().setBottomRightInfoButton(true, new PuzzleSelectedClickListener(this, puzzle));
		// Opens the dialog automatically only the first time for this game id;
		// AfterSelectClickListener sets the flag.
		if (!GameState.getInstance().hasFlag(getSession().getGameId()))
			showPuzzle(puzzle);
	}

	public void setShowTimer(boolean show) {
		this.showTimer = show;
	}

	protected void onFinishRequested() {}

	/**
	 * Stops the timer, then does one immediate tick; the timer is not restarted here.
	 */
	public void refreshTimer() {
		stopTimer();
		tick();
	}

	public GameActivity getGameActivity() {
		return (GameActivity) getActivity();
	}

	protected Level getSession() {
		return getGameActivity().getCurrentGame();
	}

	public MainOverlayFragment getOverlay() {
		return getGameActivity().getMainOverlay();
	}

	protected void startTimer() {
		getSession().resetScore();
		getSession().setGame(this);
		timer = new Timer();
		// First tick comes after one second, then every second, on the Timer's own thread.
		timer.scheduleAtFixedRate(new TimerTickTask(this), 1000, 1000);
	}

	public void stopTimer() {
		if (timer != null) {
			timer.cancel();
			timer.purge();
		}
	}

	protected void tick() {
		if (!loading) {
			getSession().addScore(1);
			addTime(1);
			getOverlay().setBottomLeftButton(showTimer, getSession().getScoreText(getActivity()));
		}
	}

	protected void addDebugOptions() {
		getOverlay().addDebugButton("+1 minute", new AddMinuteClickListener(this));
		getOverlay().addDebugButton("Finish Game", new FinishGameClickListener(this));
	}

	public void onBeforeNext() {}

	public void onAfterNext() {}

	protected void onPrepare() {}

	protected void onFinishedPrepare() {}

	protected void markFinished() {
		finished = true;
	}

	@Override
	public void onDestroyView() {
		// Stops the Timer before the views go away so no further ticks are posted.
		stopTimer();
		super.onDestroyView();
	}

	public void endGame() {
		markFinished();
		showFinishOverlay();
	}

	protected boolean isFinished() {
		return finished;
	}

	public void showFinishOverlay() {
		// The null check covers a detached fragment.
		if (isFinished() && getGameActivity() != null) {
			getOverlay().setNavVisible(true, new ContinueClickListener(this));
		}
	}

	protected void exitGame() {
		getOverlay().hideTopRightIcons();
		getGameActivity().removeFragment(this);
	}
}
