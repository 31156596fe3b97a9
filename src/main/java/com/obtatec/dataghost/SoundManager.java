/*
 * Plays two short sounds: AUDIO_CRYSTAL through a SoundPool that is loaded when the object is
 * built, and AUDIO_FALSH through a MediaPlayer that is created for each play and holds transient
 * audio focus. getInstance builds the object lazily from the app context. The constructor starts
 * asynchronous loads and records each returned sample id in soundIdMap, and the load-complete
 * callback copies each successful one into soundMap, so a pool sound can play only after its load
 * finishes. needPlay gates playSound and focus handling, and stop releases the player or stops the
 * stream and abandons focus.
 */
package com.obtatec.dataghost;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

import com.obtatec.dataghost.env.DataGhostApp;
import com.obtatec.dataghost.util.LogUtil;

import java.util.HashMap;
import java.util.Map;

public class SoundManager implements AudioManager.OnAudioFocusChangeListener {

    /**
     * Sound names passed to playSound and stop; AUDIO_FALSH takes the MediaPlayer path and any
     * other value takes the SoundPool path.
     */
    public static final int AUDIO_CRYSTAL = 21;
    public static final int AUDIO_FALSH = 32;
    /**
     * Created by getInstance on its first call.
     */
    private static SoundManager instance = null;

    private Context context = null;
    private SoundPool soundPool = null;
    private AudioManager audioManager = null;

    private MediaPlayer mMediaPlayer = null;
    /**
     * Sound name to loaded sample id, filled only by the load-complete callback when status is 0.
     */
    private Map<Integer, Integer> soundMap = new HashMap<Integer, Integer>();
    /**
     * Sample id returned by load to sound name; the load callback reads it to learn which sound
     * finished.
     */
    private Map<Integer, Integer> soundIdMap = new HashMap<Integer, Integer>();
    /**
     * Sound name to the stream id of its latest play, removed when that stream is stopped or
     * replaced.
     */
    private Map<Integer, Integer> streamIdMap = new HashMap<Integer, Integer>();
    /**
     * Set when the flash player starts and cleared on stop or focus loss; with isPlaying it keeps
     * playSound from starting a second flash player.
     */
    private boolean isPlay = false;
    /** 是否需要播放 */
    private boolean needPlay = false;

    private SoundManager() {

        context = DataGhostApp.getConext();
        // At most 4 streams at once on the system stream; the third argument is the source
        // quality.
        soundPool = new SoundPool(4, AudioManager.STREAM_SYSTEM, 100);
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

        // Registered before the load calls below so that no completion is missed.
        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                LogUtil.d("load sound complete sampleId=" + sampleId + ", status=" + status);

                // Any non-zero status leaves the sound out of soundMap, so a later playSound for
                // it logs "no such sound".
                if (status != 0) {
                    LogUtil.e("load sound fail");
                } else {

                    Integer soundName = soundIdMap.get(sampleId);
                    // A sample id with no entry in soundIdMap is ignored.
                    if (soundName != null) {
                        soundMap.put(soundName, sampleId);
                    }
                }
            }
        });

        // The ids returned here become the keys of soundIdMap.
        int crystalId = soundPool.load(context, R.raw.crystal, 1);
        int flashId = soundPool.load(context, R.raw.flash, 1);

        soundIdMap.put(crystalId, AUDIO_CRYSTAL);
        soundIdMap.put(flashId, AUDIO_FALSH);
    }

    public static SoundManager getInstance() {

        if (instance == null) {
            instance = new SoundManager();
        }

        return instance;
    }

    public boolean isNeedPlay() {
        return needPlay;
    }

    public void setNeedPlay(boolean needPlay) {
        this.needPlay = needPlay;
    }

    /**
     * Builds a new player from the flash resource on each call and asks for transient focus on the
     * ring stream; later focus changes arrive in onAudioFocusChange.
     */
    private void initMediaPlayer() {
        mMediaPlayer = MediaPlayer.create(context, R.raw.flash);
        audioManager.requestAudioFocus(this, AudioManager.STREAM_RING,
                AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);

    }

    /**
     * Exceptions from the player are logged and reported as not playing.
     */
    public boolean isPlaying() {
        try {
            if (mMediaPlayer != null) {
                return mMediaPlayer.isPlaying();
            }
        } catch (Exception e) {
            LogUtil.e(e);
        }

        return false;
    }

    /**
     * Does nothing unless needPlay is set. The flash sound starts only when isPlay is clear and
     * the player is not playing, so repeated calls do not overlap. Other sounds play at the ring
     * volume as a fraction of its maximum; for example, ring volume 5 of 7 gives about 0.71 on
     * both channels.
     */
    public void playSound(int soundName, boolean isLoop) {

        LogUtil.i("playSound, isNeedplay: " + isNeedPlay() + " , soundName: " + soundName + " , isPlay: " + isPlay);
        if (isNeedPlay()) {
            if (soundName == AUDIO_FALSH) {
                if (!isPlay && !isPlaying()) {
                    isPlay = true;
                    initMediaPlayer();
                    mMediaPlayer.setLooping(isLoop);
                    // After a non-looping play ends, stop releases the player and abandons focus,
                    // which lets the next playSound start again.
                    mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            stop(AUDIO_FALSH);
                        }
                    });
                    mMediaPlayer.start();
                }
            } else {
                int loop = getLoopFlag(isLoop);

                float volume = audioManager.getStreamVolume(AudioManager.STREAM_RING);
                float maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_RING);
                volume = volume / maxVolume;

                if (soundMap.containsKey(soundName)) {
                    Integer soundId = soundMap.get(soundName);
                    if (soundId != null) {
                        // Stops the stream still held for this sound, so each sound has at most
                        // one tracked stream.
                        if (streamIdMap.containsKey(soundName)) {
                            soundPool.stop(streamIdMap.get(soundName));
                            streamIdMap.remove(soundName);
                        }

                        // Priority 1, loop -1 or 0 from getLoopFlag, and normal rate 1.0.
                        int streamId = soundPool.play(soundId, volume, volume, 1, loop, 1f);
                        LogUtil.d("play id = " + soundId);

                        streamIdMap.put(soundName, streamId);
                        LogUtil.d("play streamid = " + streamId);
                    } else {
                        LogUtil.e("play sound error, soundId == null");
                    }
                } else {
                    LogUtil.e("play sound error, no such sound");
                }
            }

        }
    }

    /**
     * Same as playSound; the message handlers name the sounds as notifications.
     */
    public void showNotification(int soundName, boolean isLoop) {
        playSound(soundName, isLoop);
    }

    public void cancelNotification(int soundName) {
        stop(soundName);
    }

    /**
     * SoundPool loop count: -1 repeats until stopped, and 0 plays once.
     */
    private int getLoopFlag(boolean isLoop) {
        return isLoop ? -1 : 0;
    }

    /**
     * For the flash sound this only acts while a player exists, and nulling it makes the next
     * playSound create a fresh one. For any other name, a sound with no stored stream is only
     * logged.
     */
    public void stop(int soundName) {

        if (soundName == AUDIO_FALSH) {
            if (mMediaPlayer != null) {
                isPlay = false;
                mMediaPlayer.stop();
                mMediaPlayer.release();
                mMediaPlayer = null;
                audioManager.abandonAudioFocus(this);
            }
        } else {
            Integer streamId = streamIdMap.get(soundName);
            if (streamId != null) {
                soundPool.stop(streamId);
                streamIdMap.remove(soundName);
                audioManager.abandonAudioFocus(this);
            } else {
                LogUtil.e("stop sound error, no such stream id");
            }
        }
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        LogUtil.d("onAudioFocusChange, focusChange: " + focusChange + " , needPlay: " + needPlay);
        if (needPlay) {
            switch (focusChange) {
                case AudioManager.AUDIOFOCUS_GAIN:
                    LogUtil.i("onAudioFocusChange, focusChange: " + focusChange);
                    // A player released on LOSS is recreated here, and initMediaPlayer does not
                    // start it.
                    if (mMediaPlayer == null) {
                        initMediaPlayer();
                    } else if (!mMediaPlayer.isPlaying()) {
                        isPlay = true;
                        mMediaPlayer.start();
                    }
                    mMediaPlayer.setVolume(1.0f, 1.0f);
                    break;
                case AudioManager.AUDIOFOCUS_LOSS:
                    if (mMediaPlayer.isPlaying()) {
                        isPlay = false;
                        mMediaPlayer.stop();
                    }
                    mMediaPlayer.release();
                    mMediaPlayer = null;
                    break;
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                    if (mMediaPlayer.isPlaying()) {
                        isPlay = false;
                        mMediaPlayer.pause();
                    }
                    break;
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                    if (mMediaPlayer.isPlaying()) {
                        mMediaPlayer.setVolume(0.1f, 0.1f);
                    }
                    break;
            }
        }
    }

}
