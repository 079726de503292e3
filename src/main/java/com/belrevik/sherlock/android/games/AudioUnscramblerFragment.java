/*
 * Runs a timed audio puzzle: four DecoderStream players are loaded from the case's four audio
 * files, the reverse and forward buttons each play one pair while pausing the other, and two
 * channel buttons mute or unmute one pair each. onCreateView picks the AudioUnscrambler case and,
 * only if its game flag is set, builds the views, decoders, button listeners and a repeating
 * countdown timer through setupViews; otherwise it hands that work to a pending click listener.
 * Finishing, exiting or running out of time hides the main panel and either goes through
 * startGame, which records a rank and removes this fragment, or opens a popup. onDestroyView stops
 * the timer, animation and decoders and releases the bitmaps cached for rootView.
 */
package com.belrevik.sherlock.android.games;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belrevik.sherlock.R;
import com.belrevik.sherlock.android.AudioManager2;
import com.belrevik.sherlock.android.ModalPopupFragment;
import com.belrevik.sherlock.android.dialog.ContentType;
import com.belrevik.sherlock.android.widgets.RepeatingTouchListener;
import com.belrevik.sherlock.config.StoreFactory;
import com.belrevik.sherlock.model.GameState;
import com.belrevik.sherlock.model.audio.AudioUnscrambler;
import com.belrevik.sherlock.model.billing.BillingStore;
import com.belrevik.sherlock.util.BitmapCache;
import com.belrevik.sherlock.util.analytics.AnalyticsEvents;
import com.belrevik.sherlock.util.audio.DecoderStream;

import java.util.Timer;
import java.util.TimerTask;

public class AudioUnscramblerFragment extends TimedGameFragment  {

    /**
     * Inflated layout; every findViewById and BitmapCache load goes through it, and onDestroyView
     * releases its bitmaps against it.
     */
    private View rootView;

    /**
     * The puzzle model; it holds the current guess, active state, channel toggles and speed that
     * the playback methods read and change.
     */
    AudioUnscrambler audioCase;

    /**
     * Built in createDecoders: first plays getFile, second getReverseFile, third getAltFile and
     * fourth getAltReverseFile. Channel one owns first and second, and channel two owns third and
     * fourth. They stay null when the views were never set up.
     */
    DecoderStream firstDecoder, secondDecoder;
    private DecoderStream thirdDecoder, fourthDecoder;

    /**
     * Both stay null until setupTimer runs, and onDestroyView checks this before tearing down the
     * timer and decoders.
     */
    private Timer tasktimer;
    private TimerTask timerTask;

    /**
     * Replaced by the 30-frame wave animation in loadWaveFrames; either play method starts it, and
     * stopPlayback and onDestroyView stop it.
     */
    private AnimationDrawable anim = new AnimationDrawable();

    /**
     * Plays first and third, one stream from each channel, pauses the other two, records the guess
     * as true and swaps the forward button to the pause image. When the case reports isGuessNo,
     * all four streams are reset first, so playback starts over instead of resuming.
     */
    final void playReverse(){
        if (audioCase.isGuessNo()) {
            releaseDecoders();
        }

        firstDecoder.play();
        thirdDecoder.play();
        secondDecoder.pause();
        fourthDecoder.pause();
        audioCase.submitGuess(true);
        anim.start();
        setButtonImage(R.id.reverse, "auduns_reverse.png");
        setButtonImage(R.id.forward, "pause.png");
    }

    /**
     * Mirror of playReverse: plays second and fourth, pauses first and third, and records the
     * guess as false. It resets all streams first when the case reports isGuessYes.
     */
    final void playForward(){
        if (audioCase.isGuessYes()) {
            releaseDecoders();
        }

        secondDecoder.play();
        fourthDecoder.play();
        firstDecoder.pause();
        thirdDecoder.pause();
        anim.start();
        audioCase.submitGuess(false);
        setButtonImage(R.id.forward, "auduns_forward.png");
        setButtonImage(R.id.reverse, "pause.png");
    }

    /**
     * Pauses every stream without resetting positions, and marks the case inactive so onPause no
     * longer pauses the decoders.
     */
    final void stopPlayback() {
        firstDecoder.pause();
        thirdDecoder.pause();
        secondDecoder.pause();
        fourthDecoder.pause();
        anim.stop();
        audioCase.deactivate();
        setButtonImage(R.id.reverse, "auduns_reverse.png");
        setButtonImage(R.id.forward, "auduns_forward.png");
    }

    /**
     * The case flips the channel and returns its new state. Muting covers both streams of the
     * channel, so a muted channel stays silent in either playback direction.
     */
    final void toggleChannel1() {
        boolean isOn = audioCase.toggleChannelOne();

        if (isOn) {
            firstDecoder.unmute();
            secondDecoder.unmute();
        } else {
            firstDecoder.mute();
            secondDecoder.mute();
        }

        setButtonImage(R.id.channel1, isOn ? "ch_1.png" : "ch_1_off.png");
    }

    /**
     * Same as toggleChannel1, applied to the third and fourth streams.
     */
    final void toggleChannel2() {
        boolean isOn = audioCase.toggleChannelTwo();
        if (isOn) {
            thirdDecoder.unmute();
            fourthDecoder.unmute();
        } else {
            thirdDecoder.mute();
            fourthDecoder.mute();
        }

        setButtonImage(R.id.channel2, isOn ? "ch_2.png" : "ch_2_off.png");
    }

    private void pauseDecoders() {
        firstDecoder.pause();
        thirdDecoder.pause();
        secondDecoder.pause();
        fourthDecoder.pause();
    }

    /**
     * Reverse and forward respond to single clicks, while slower and faster use
     * RepeatingTouchListener with the arguments 0 and 500.
     */
    private void bindButtons() {
        //Wire up the buttons
        ((ImageButton)rootView.findViewById(R.id.reverse)).setOnClickListener(new AltModeToggleClickListener(this));
        ((ImageButton)rootView.findViewById(R.id.forward)).setOnClickListener(new ModeToggleClickListener(this));
        ((ImageButton)rootView.findViewById(R.id.slower)).setOnTouchListener(new RepeatingTouchListener(0, 500, new HintClickListener(this)));
        ((ImageButton)rootView.findViewById(R.id.faster)).setOnTouchListener(new RepeatingTouchListener(0, 500, new SkipClickListener(this)));
        ((ImageButton)rootView.findViewById(R.id.channel1)).setOnClickListener(new PauseClickListener(this));
        ((ImageButton)rootView.findViewById(R.id.channel2)).setOnClickListener(new ResumeClickListener(this));
    }

    /**
     * Only when the case reports everything unlocked does it hide the main panel and open an info
     * popup whose listener is an UnscrambledAudioPopup.
     */
    final void checkCompletion() {

        boolean unlockedAll = audioCase.isUnlocked(getActivity());

        if(unlockedAll) {
            getGameActivity().getMainOverlay().setPanelVisible(false);
            ModalPopupFragment overlay = getGameActivity().createInfoPopup();
            overlay.setListener(new UnscrambledAudioPopup(this));
        }
    }

    /**
     * startGame has to run before showStoryPanel, because it records the rank and removes this
     * fragment; the story panel for the reward's clue comes after. Analytics is skipped when the
     * store type is Tencent.
     */
    final void finishCase() {
        getGameActivity().getMainOverlay().setPanelVisible(false);
        audioCase.markWon();
        if (!StoreFactory.getStoreType().equals(BillingStore.TENCENT))
            AnalyticsEvents.logGameFinished(getActivity(), audioCase);
        startGame();
        getGameActivity().showStoryPanel(audioCase.getReward().getClueId());
    }

    /**
     * Sets playback speed, not volume: all four streams get the case's current speed, which keeps
     * them in step.
     */
    final void applyVolume() {
        firstDecoder.setSpeed(audioCase.getSpeed());
        secondDecoder.setSpeed(audioCase.getSpeed());
        thirdDecoder.setSpeed(audioCase.getSpeed());
        fourthDecoder.setSpeed(audioCase.getSpeed());
    }

    /**
     * Prefixes the game's image folder to the file name and registers the load against rootView,
     * so releaseOwner in onDestroyView frees it.
     */
    private void setButtonImage(int btn, String imageFile) {
        String fullName = "Images/19_Games/1_AudioUnscrambler/" + imageFile;

        BitmapCache.getInstance().loadIntoView(rootView, btn, fullName);
    }

    /**
     * Order matters: the decoders must exist before bindButtons, because any button can reach the
     * play methods, and the timer is scheduled only after its views are looked up.
     */
    final void setupViews() {
        loadButtonImages();

        loadWaveFrames();

        createDecoders();

        bindButtons();
        setupTimer();
        startTimer();

        startPanel();
    }

    private void startPanel() {
        getOverlay().showLargeIcons();
        addDebugOptions();

    }

    /**
     * Loads frames 00 to 29, for example auduns_wave_07_sd.png for i = 7, each shown for 33 ms, so
     * one loop lasts 990 ms. The animation repeats and is stopped right away, so the wave stays
     * still until playback starts.
     */
    private void loadWaveFrames() {
        ImageView wave = (ImageView)rootView.findViewById(R.id.audio_anim);
        anim = new AnimationDrawable();

        for(int i = 0; i != 30; ++i) {
            String assetName = "Images/19_Games/1_AudioUnscrambler/" + "auduns_wave_%frame%_sd.png";

            //Replace the %frame% token with the frame number

            String newName = assetName.replace("%frame%", String.format("%02d", i));


            Bitmap b = BitmapCache.getInstance().loadBitmapFor(rootView, newName);

            BitmapDrawable frame1 = new BitmapDrawable(getResources(), b);

            anim.addFrame(frame1, 33);
        }

        anim.setOneShot(false);
        wave.setImageDrawable(anim);
        anim.stop();
    }

    private void loadButtonImages() {
        setButtonImage(R.id.background, "auduns_background.png");
        setButtonImage(R.id.reverse, "auduns_reverse.png");
        setButtonImage(R.id.forward, "auduns_forward.png");
        setButtonImage(R.id.slower, "auduns_slow.png");
        setButtonImage(R.id.faster, "auduns_fast.png");
        setButtonImage(R.id.channel1, "ch_1.png");
        setButtonImage(R.id.channel2, "ch_2.png");
    }

    /**
     * Shows 0:00 on the overlay's bottom-left button and posts one TimerTextUpdater to the UI
     * thread for the right label. It then schedules a CountdownTask on a new Timer thread every
     * 200 ms, after a first delay of 200 ms.
     */
    private void setupTimer() {
        getOverlay().setBottomLeftButton(true, "0:00");

        final ProgressBar progress = (ProgressBar)rootView.findViewById(R.id.progress_bar);
        final TextView timerLeft = (TextView)rootView.findViewById(R.id.timer_left);
        final TextView timerRight = (TextView)rootView.findViewById(R.id.timer_right);

        timerLeft.setTypeface(Typeface.SANS_SERIF);
        timerRight.setTypeface(Typeface.SANS_SERIF);

        getActivity().runOnUiThread(new TimerTextUpdater(this, timerRight));

        tasktimer = new Timer();
        timerTask = new CountdownTask(this, progress, timerLeft);

        tasktimer.schedule(timerTask, 200, 200);
    }

    /**
     * Each path is "Audio/Decoder/", then the case's file name, then ".wav", and every stream
     * starts at the case's speed. With no case, nothing is created.
     */
    private void createDecoders() {
        if (audioCase != null) {

            firstDecoder = new DecoderStream(this.getActivity().getBaseContext(), "Audio/Decoder/" + audioCase.getFile() + ".wav", audioCase.getSpeed());
            secondDecoder = new DecoderStream(this.getActivity().getBaseContext(), "Audio/Decoder/" + audioCase.getReverseFile() + ".wav", audioCase.getSpeed());
            thirdDecoder = new DecoderStream(this.getActivity().getBaseContext(), "Audio/Decoder/" + audioCase.getAltFile() + ".wav", audioCase.getSpeed());
            fourthDecoder = new DecoderStream(this.getActivity().getBaseContext(), "Audio/Decoder/" + audioCase.getAltReverseFile() + ".wav", audioCase.getSpeed());
        }
    }

    /**
     * Resets all four streams; the play methods call it before switching direction, and
     * onDestroyView calls it before releasing them.
     */
    private void releaseDecoders() {
        firstDecoder.reset();
        thirdDecoder.reset();
        secondDecoder.reset();
        fourthDecoder.reset();
    }

    /**
     * Records a rank of max(floor(1000 - score * 7.5), 0): a score of 40 gives 1000 - 300 = 700,
     * and any score of 134 or more gives 0. It then removes this fragment before the superclass
     * starts the next step.
     */
    @Override
    public void startGame(){
        Context applicationContext = getGameActivity().getApplicationContext();

        audioCase.recordRank((int) Math.max(Math.floor(1000 - audioCase.getScore(applicationContext) *7.5f), 0));

        getGameActivity().removeFragment((Fragment) AudioUnscramblerFragment.this);

        super.startGame();
    }

    /**
     * Same sequence as finishCase, except that the case is marked exited instead of won.
     */
    @Override
    protected void onFinishRequested() {
        audioCase.markExited();
        if (!StoreFactory.getStoreType().equals(BillingStore.TENCENT))
            AnalyticsEvents.logGameFinished(getActivity(), audioCase);
        startGame();
        getGameActivity().showStoryPanel(audioCase.getReward().getClueId());
    }

    /**
     * After the superclass handles the timer, hides the main panel and opens an info popup driven
     * by an OutOfTimeDialog, which also holds the popup.
     */
    @Override
    public void refreshTimer() {
        super.refreshTimer();

        getGameActivity().getMainOverlay().setPanelVisible(false);
        final ModalPopupFragment overlay = getGameActivity().createInfoPopup();
        overlay.setListener(new OutOfTimeDialog(this, overlay));

    }

    /**
     * When no session is set, falls back to the AUDIO_UNSCRAMBLE_CASE_3 game and makes it the
     * current game. The case is randomized every time the view is created, and music is ducked
     * here and restored in onDestroyView.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_audio_unscrambler, container, false);
        Log.d("AUDIOUNSCRAMBLER", "onCreateView");

        audioCase = (AudioUnscrambler)getSession();

        AudioManager2.getInstance().duckMusic();

        if(audioCase == null) {
            audioCase = (AudioUnscrambler)GameState.getInstance().getGame("AUDIO_UNSCRAMBLE_CASE_3");
            getGameActivity().setCurrentGame(audioCase);
        }

        audioCase.randomize();

        selectPuzzle(ContentType.AUDIO);

        if(!GameState.getInstance().hasFlag(audioCase.getGameId())) {
            //The required flag is not set yet, so the views are not set up here
            setPendingClickListener(new ActionClickListener(AudioUnscramblerFragment.this));
            return rootView;
        }

        setupViews();

        return rootView;
    }

    @Override
    public void onDestroyView() {


        // Frees every bitmap loaded against rootView, both button images and wave frames.
        BitmapCache.getInstance().releaseOwner(rootView);

        AudioManager2.getInstance().restoreMusicVolume();
        AudioManager2.getInstance().releaseFinishedPlayers();

        getOverlay().hideTopRightIcons();
        getOverlay().setBottomLeftButton(false, null);

        final ProgressBar progress = (ProgressBar)rootView.findViewById(R.id.progress_bar);
        progress.setProgress(0);

        // The task and timer are cancelled, and purge drops cancelled tasks from the timer's
        // queue. Before setupViews has run there is no timer and there are no decoders.
        if (tasktimer != null) {
            timerTask.cancel();
            tasktimer.cancel();
            tasktimer.purge();
            anim.stop();
            pauseDecoders();
            releaseDecoders();
            firstDecoder.release();
            thirdDecoder.release();
            secondDecoder.release();
            fourthDecoder.release();
        }
        super.onDestroyView();
    }

    // When pausing, pause the decoders while the case is active
    @Override
    public void onPause() {
        if (audioCase.isActive())
            pauseDecoders();
        super.onPause();
    }

    @Override
    public void onResume() {
        Log.d("AUDIOUNSCRAMBLER", "onResume");
        if (audioCase.isActive()) {
        }
        super.onResume();
    }


}
