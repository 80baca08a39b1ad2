/*
 * Implements a playback control overlay around a MediaPlayerControl. setAnchorView inflates the
 * layout and wires the pause button and seek bar. show attaches the view to the anchor and drives
 * MessageHandler, whose messages refresh progress each second and remove the view when the timeout
 * ends. Touches, keys and seek-bar drags act on the player and restart the hide timer. The showing
 * and dragging flags are shared with the handler and decide whether the progress loop keeps
 * running. Without setAnchorView, show never attaches the view.
 */
package app.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.MediaController;
import android.widget.SeekBar;
import android.widget.TextView;

import java.lang.ref.WeakReference;
import java.util.Formatter;
import java.util.Locale;

import selritec.com.whatsappstatussaver.R;

/**
 * A view containing controls for a MediaPlayer. Contains a "Play/Pause"
 * button and a progress slider. It takes care of synchronizing the controls
 * with the state of the MediaPlayer.
 *
 * The way to use this controller:
 * - Instantiate it programmatically
 * - Associate a MediaPlayerControl with it through setMediaPlayer
 * - Call setAnchorView() to specify a view that will be used to anchor
 * the controller.
 * - Call show() to make the controller visible.
 *
 * The controller has a MessageHandler that takes care of
 * auto-hiding the controller after a suitable amount of time.
 */
public class VideoControllerView extends FrameLayout {
    public MediaController.MediaPlayerControl mediaPlayer;
    public ViewGroup anchorView;
    public View rootView;
    public ImageButton pauseButton;
    public TextView currentTimeView, totalTimeView;
    public SeekBar seekBar;

    public StringBuilder formatBuilder;
    public Formatter formatter;

    /**
     * The handler keeps only a weak reference to this view, so queued delayed messages do not hold
     * a strong reference to it.
     */
    public Handler handler = new MessageHandler(this);
    public Context context;
    /**
     * True while the view is attached to anchorView. show sets it; the fade-out message and the
     * back or menu key clear it.
     */
    public boolean showing;
    /**
     * True between the start and end of a seek-bar touch. While it is set, updateProgress returns
     * 0 and leaves the views untouched.
     */
    public boolean dragging;

    public VideoControllerView(Context context) {
        super(context);
        this.context = context;
        Log.i("VideoControllerView", "VideoControllerView");
        Log.i("VideoControllerView", "VideoControllerView");
    }

    /**
     * Set the view that acts as the anchor for the control view.
     *
     * @param view The view to which to anchor the controller when it is visible.
     */
    public void setAnchorView(ViewGroup view) {
        this.anchorView = view;
        FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        // Clearing the children first means a repeated call replaces the controller layout instead
        // of stacking a second copy.
        removeAllViews();

        LayoutInflater layInflate = (LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView = layInflate.inflate(R.layout.media_controller, null);
        initControllerViews(rootView);

        // The inflated layout fills this frame. The frame itself is added to the anchor only
        // later, in show.
        addView(rootView, frameParams);
    }

    public final void initControllerViews(View root) {
        pauseButton =  root.findViewById(R.id.pause);
        if (pauseButton != null) {
            pauseButton.requestFocus();
            pauseButton.setOnClickListener(pauseClickListener);
        }

        seekBar = root.findViewById(R.id.mediacontroller_progress);
        if (seekBar != null) {
            seekBar.setOnSeekBarChangeListener(seekListener);
            // Progress is kept in thousandths of the duration, and updateProgress and
            // onProgressChanged scale by this same 1000.
            seekBar.setMax(1000);
        }

        totalTimeView =  root.findViewById(R.id.time);
        currentTimeView = root.findViewById(R.id.time_current);
        formatBuilder = new StringBuilder();
        // The formatter writes into formatBuilder, which stringForTime clears before each use.
        formatter = new Formatter(formatBuilder, Locale.getDefault());
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Views are re-bound only when setAnchorView has already inflated rootView.
        if (rootView != null)
            initControllerViews(rootView);
    }

    /**
     * For example, 3725000 ms gives totalSeconds 3725, hours 1, minutes 2, seconds 5 and
     * "1:02:05". 65000 ms gives "01:05".
     */
    public final String stringForTime(int timeMs) {
        int totalSeconds = timeMs / 1000;

        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours   = totalSeconds / 3600;

        // The formatter appends to the shared builder, so without this reset each result would
        // carry the previous text.
        formatBuilder.setLength(0);
        if (hours > 0) {
            return formatter.format("%d:%02d:%02d", hours, minutes, seconds).toString();
        } else {
            return formatter.format("%02d:%02d", minutes, seconds).toString();
        }
    }

    /**
     * Returns the current position in ms, or 0 when there is no player or a drag is in progress.
     * For example, position 30000 of duration 120000 sets progress 1000*30000/120000 = 250.
     */
    public final int updateProgress() {
        if (mediaPlayer == null || dragging) {
            return 0;
        }

        int position = mediaPlayer.getCurrentPosition();
        int duration = mediaPlayer.getDuration();
        if (seekBar != null) {
            // A non-positive duration leaves the primary progress unchanged but still updates the
            // buffer bar and time labels.
            if (duration > 0) {
                // use long to avoid overflow
                long pos = 1000L * position / duration;
                seekBar.setProgress((int) pos);
            }
            int percent = mediaPlayer.getBufferPercentage();
            // The buffer percentage 0..100 times 10 maps onto the 0..1000 scale, so 45% gives 450.
            seekBar.setSecondaryProgress(percent * 10);
        }

        if (totalTimeView != null)
            totalTimeView.setText(stringForTime(duration));
        if (currentTimeView != null)
            currentTimeView.setText(stringForTime(position));

        return position;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any touch restarts the 3-second hide timer and consumes the event.
        show(3000);
        return true;
    }

    @Override
    public boolean onTrackballEvent(MotionEvent ev) {
        show(3000);
        // Shows the controls but returns false, so the trackball event is not consumed here.
        return false;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // With no player attached, every key is consumed and ignored.
        if (mediaPlayer == null) {
            return true;
        }

        int keyCode = event.getKeyCode();
        // Only the first down event of a press acts, so key repeats and up events are consumed
        // without toggling playback twice.
        final boolean uniqueDown = event.getRepeatCount() == 0
                && event.getAction() == KeyEvent.ACTION_DOWN;
        if (keyCode ==  KeyEvent.KEYCODE_HEADSETHOOK
                || keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE
                || keyCode == KeyEvent.KEYCODE_SPACE) {
            if (uniqueDown) {
                doPauseResume();
                show(3000);
                if (pauseButton != null) {
                    pauseButton.requestFocus();
                }
            }
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_MEDIA_PLAY) {
            if (uniqueDown && !mediaPlayer.isPlaying()) {
                mediaPlayer.start();
                updatePausePlayButton();
                show(3000);
            }
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_MEDIA_STOP
                || keyCode == KeyEvent.KEYCODE_MEDIA_PAUSE) {
            if (uniqueDown && mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                updatePausePlayButton();
                show(3000);
            }
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN
                || keyCode == KeyEvent.KEYCODE_VOLUME_UP
                || keyCode == KeyEvent.KEYCODE_VOLUME_MUTE) {
            // don't show the controls for volume adjustment
            return super.dispatchKeyEvent(event);
        } else if (keyCode ==  KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_MENU) {
            // Back and menu hide the controller at once, with the same steps as the fade-out
            // message, and the key is consumed.
            if (uniqueDown) {
                if (anchorView != null) {
                    try {
                        anchorView.removeView(VideoControllerView.this);
                        handler.removeMessages(MessageHandler.SHOW_PROGRESS);
                    } catch (IllegalArgumentException ex) {
                    }
                    showing = false;
                }
            }
            return true;
        }

        // Any other key keeps the controls up and then takes the default dispatch.
        show(3000);
        return super.dispatchKeyEvent(event);
    }

    public OnClickListener pauseClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            doPauseResume();
            show(3000);
        }
    };

    /**
     * The icon follows the player's state: ic_pause while playing, ic_play otherwise.
     */
    public void updatePausePlayButton() {
        if (rootView == null || pauseButton == null || mediaPlayer == null) {
            return;
        }

        if (mediaPlayer.isPlaying()) {
            pauseButton.setImageResource(R.drawable.ic_pause);
        } else {
            pauseButton.setImageResource(R.drawable.ic_play);
        }
    }

    /**
     * Toggles the player between playing and paused, then refreshes the icon to match.
     */
    public final void doPauseResume() {
        if (mediaPlayer == null) {
            return;
        }

        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        } else {
            mediaPlayer.start();
        }
        updatePausePlayButton();
    }

    @Override
    public void setEnabled(boolean enabled) {
        if (pauseButton != null) {
            pauseButton.setEnabled(enabled);
        }
        if (seekBar != null) {
            seekBar.setEnabled(enabled);
        }
        // Runs after the pause button is enabled, so a player that cannot pause keeps that button
        // disabled even when the view is enabled.
        updatePauseEnabled();
        super.setEnabled(enabled);
    }
    /**
     * Only ever disables the pause button; it never re-enables it.
     */
    public final void updatePauseEnabled(){
        if (mediaPlayer == null) {
            return;
        }
        try {
            if (pauseButton != null && !mediaPlayer.canPause()) {
                pauseButton.setEnabled(false);
            }
        } catch (IncompatibleClassChangeError ex) {
        }
    }

    @Override
    public void onInitializeAccessibilityEvent(AccessibilityEvent event) {
        super.onInitializeAccessibilityEvent(event);
        // Reports this class's name to accessibility services.
        event.setClassName(VideoControllerView.class.getName());
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo info) {
        super.onInitializeAccessibilityNodeInfo(info);
        info.setClassName(VideoControllerView.class.getName());
    }

    /**
     * Handler that checks if the VideoControllerView should be hidden automatically
     * after some inactivity period and keeps the VideoControllerView in sync with
     * the state and playback time of the media player.
     */
    public static class MessageHandler extends Handler {
        private static final int FADE_OUT = 1;
        private static final int SHOW_PROGRESS = 2;
        public final WeakReference<VideoControllerView> view;

        public MessageHandler(VideoControllerView view) {
            this.view = new WeakReference<VideoControllerView>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            // The message is dropped if the view is gone or has no player.
            VideoControllerView videoView = view.get();
            if (videoView == null || videoView.mediaPlayer == null) {
                return;
            }

            int pos;
            switch (msg.what) {
                // Removes the controller from its anchor, stops the pending progress refresh and
                // clears showing.
                case FADE_OUT:
                    if (videoView.anchorView != null) {
                        try {
                            videoView.anchorView.removeView(videoView);
                            videoView.handler.removeMessages(SHOW_PROGRESS);
                        } catch (IllegalArgumentException ex) {
                        }
                        videoView.showing = false;
                    }
                    break;
                case SHOW_PROGRESS:
                    pos = videoView.updateProgress();
                    // The refresh reschedules itself only while shown, playing and not dragged.
                    // Once paused, the loop stops until show sends a new message.
                    if (!videoView.dragging && videoView.showing && videoView.mediaPlayer.isPlaying()) {
                        msg = obtainMessage(SHOW_PROGRESS);
                        // The delay lands on the next whole second of playback. For example, pos
                        // 12300 gives 1000 - 300 = 700 ms, so the next update comes at 13000.
                        sendMessageDelayed(msg, 1000 - (pos % 1000));
                    }
                    break;
            }
        }
    }

    public SeekBar.OnSeekBarChangeListener seekListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onStartTrackingTouch(SeekBar bar) {
            // A one-hour timeout keeps the controller up for the whole drag. The progress loop is
            // stopped so it does not move the thumb under the finger.
            show(3600000);

            dragging = true;
            handler.removeMessages(MessageHandler.SHOW_PROGRESS);
        }

        @Override
        public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
            if (mediaPlayer == null) {
                return;
            }

            // Only user drags seek. Programmatic setProgress calls from updateProgress arrive here
            // with fromUser false.
            if (!fromUser) {
                return;
            }

            // For example, duration 120000 and progress 250 give 30000 ms. The long cast keeps
            // duration * progress from overflowing int.
            long newPosition = ((long) mediaPlayer.getDuration() * progress) / 1000L;
            mediaPlayer.seekTo((int) newPosition);
            if (currentTimeView != null)
                currentTimeView.setText(stringForTime((int) newPosition));
        }

        @Override
        public void onStopTrackingTouch(SeekBar bar) {
            dragging = false;
            updateProgress();
            updatePausePlayButton();
            show(3000);

            // Restarts the progress loop that onStartTrackingTouch stopped.
            handler.sendEmptyMessage(MessageHandler.SHOW_PROGRESS);
        }
    };

    public void setMediaPlayer(MediaController.MediaPlayerControl player) {
        mediaPlayer = player;
        // Updates the icon at once, so it matches a player that is already playing.
        updatePausePlayButton();
    }

    /**
     * Shows the controller on screen. It will go away
     * automatically after 'timeout' milliseconds of inactivity.
     *
     * @param timeout The timeout in milliseconds. Use 0 to keep
     * the controller shown without a timeout.
     */
    public void show(int timeout) {
        // Attaches the view only once. Later calls just refresh the controls and rearm the timers.
        if (!showing && anchorView != null) {
            updateProgress();
            if (pauseButton != null)
                pauseButton.requestFocus();
            updatePauseEnabled();

            FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT,Gravity.BOTTOM);
            anchorView.addView(this, frameParams);
            showing = true;
        }
        updatePausePlayButton();

        // Starts the per-second refresh on every call; the loop ends when playback pauses or the
        // view hides.
        handler.sendEmptyMessage(MessageHandler.SHOW_PROGRESS);

        Message msg = handler.obtainMessage(MessageHandler.FADE_OUT);
        // Any pending fade-out is dropped, so each call restarts the countdown from timeout, and
        // a timeout of 0 keeps the controller shown.
        handler.removeMessages(MessageHandler.FADE_OUT);
        if (timeout != 0) {
            handler.sendMessageDelayed(msg, timeout);
        }
    }
}
