/*
 * Plays sound from the app's assets through one shared MediaPlayer. playMusic records the path and
 * the looping and async flags, then startPlayback either resumes a paused player or resets it and
 * loads the asset again. With async set, preparation happens in the background and onPrepared
 * starts playback. pause sets a flag so a later playMusic call with the same path resumes from the
 * paused position, while a different path clears the flag and the new asset is loaded.
 */
package com.torreza.utils;

import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.MediaPlayer;

import com.torreza.app.App;

import java.io.IOException;

/**
 * 播放声音帮助类
 */

public class Player implements MediaPlayer.OnPreparedListener {
    private boolean looping;
    private boolean async;
    private boolean paused;
    private AssetManager assetManager;
    private MediaPlayer mediaPlayer;
    /**
     * Starts non-null so that equals in playMusic can be called on it before any path is set.
     */
    private String currentAssetPath = "";

    private Player() {
        mediaPlayer = new MediaPlayer();
        assetManager = App.getContext().getAssets();
        mediaPlayer.setOnPreparedListener(this);
    }

    /**
     * volatile, together with the lock in getInstance, makes a fully built instance visible to
     * other threads.
     */
    private static volatile Player instance;

    public static Player getInstance() {
        if (instance == null) {
            synchronized (Player.class) {
                if (instance == null) {
                    instance = new Player();
                }
            }
        }
        return instance;
    }

    /**
     * 开始播放
     */
    private boolean startPlayback() {
        // True when playback was resumed or the asset was loaded; false if opening or preparing
        // the asset threw IOException.
        boolean result = false;

        // Resuming skips reloading, so the position is kept and the looping value passed to
        // playMusic is not applied.
        if (paused) {
            mediaPlayer.start();
            paused = false;
            result = true;
        } else {
            try {
                AssetFileDescriptor assetFileDescriptor = assetManager.openFd(currentAssetPath);
                // reset returns the player to the idle state, which setDataSource requires
                // whatever state the player was left in.
                mediaPlayer.reset();
                mediaPlayer.setDataSource(assetFileDescriptor.getFileDescriptor(), assetFileDescriptor.getStartOffset(), assetFileDescriptor.getLength());
                // setDataSource keeps its own copy of the descriptor, so this one is closed.
                assetFileDescriptor.close();
                mediaPlayer.setLooping(looping);

                // prepareAsync returns at once and onPrepared starts playback later; prepare
                // blocks until the asset is ready.
                if (async) {
                    mediaPlayer.prepareAsync();
                } else {
                    mediaPlayer.prepare();
                    mediaPlayer.start();
                }

                result = true;
            } catch (IOException e) {
                LogUtils.e("play: ", e);
            }
        }

        return result;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        mediaPlayer.start();
    }

    /**
     * 暂停播放
     */
    public void pause() {
        if (mediaPlayer.isPlaying()) {
            paused = true;
            mediaPlayer.pause();
        }
    }

    /**
     * 停止播放
     */
    public void stop() {
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
    }

    /**
     * 播放声音
     *
     * @param assetPath 路径
     */
    public void playMusic(String assetPath, boolean looping, boolean async) {
        // For example, play "a" then pause, and playMusic("a") resumes it, while playMusic("b")
        // clears the flag and loads b.
        if (!currentAssetPath.equals(assetPath)) {
            paused = false;
        }
        currentAssetPath = assetPath;
        this.async = async;
        this.looping = looping;
        startPlayback();
    }

    public boolean isPlaying() {
        return mediaPlayer.isPlaying();
    }
}
