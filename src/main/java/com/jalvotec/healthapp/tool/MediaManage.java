/*
 * Plays one audio source at a time through a single static MediaPlayer. It reports loading and
 * failure through a MiddleStateListener and tracks the pause state in a static flag. playSound
 * always releases the previous player first. pause, resume and the state queries act only on the
 * current player, and release resets all of it.
 */
package com.jalvotec.healthapp.tool;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;

/**
 * 语音回答的播放
 */
public class MediaManage {
    private static MediaPlayer mediaPlayer;
    /**
     * Set only by pause and cleared by resume and release, so isPause is true only after a pause
     * that happened while playing.
     */
    private static boolean isPause;

    /**
     * 准备播放时的加载框和出错的处理
     */
    public interface MiddleStateListener {
        void showRequest();

        void disRequest();

        void dealError();
    }

    public static void playSound(Context context, String uri, MediaPlayer.OnCompletionListener completionListener,
                                 final MiddleStateListener stateListener) {
        // Releases any earlier player, so starting new audio stops the old one and the shared
        // field never leaks a player.
        release();
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setOnCompletionListener(completionListener);
        // Playback starts only once asynchronous preparation finishes, and the loading indicator
        // is hidden just before.
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                stateListener.disRequest();
                mp.start();
            }
        });
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                stateListener.disRequest();
                release();
                stateListener.dealError();
                return true;
            }
        });
        try {
            // The loading indicator is shown before the source is set, so a failure in the catch
            // below can hide it again. stateListener must not be null, because every path calls
            // it.
            stateListener.showRequest();
            mediaPlayer.setDataSource(uri);
            // Prepares in the background. The outcome arrives in onPrepared or onError.
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
            // An exception from setDataSource or prepareAsync follows the same path as onError:
            // hide the loader, release the player, report the failure.
            stateListener.disRequest();
            release();
            stateListener.dealError();
        }
    }

    public static boolean isPlay() {
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    public static boolean isPause() {
        return mediaPlayer != null && isPause;
    }

    public static void pause() {
        if (isPlay()) {
            mediaPlayer.pause();
            isPause = true;
        }
    }

    public static void resume() {
        // isPause already checks that a player exists, so calling start here cannot hit a released
        // player.
        if (isPause()) {
            mediaPlayer.start();
            isPause = false;
        }
    }

    public static void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        // Cleared even when there was no player, so a new playSound never starts out paused.
        isPause = false;
    }
}
