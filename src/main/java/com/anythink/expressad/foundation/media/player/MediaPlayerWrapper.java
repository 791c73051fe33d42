/*
 * Wraps an Android MediaPlayer so callers can start asynchronous preparation and later check
 * whether it finished. prepare stores the player and url, installs an internal prepared listener,
 * then calls prepareAsync. When the player reports readiness, that listener sets the prepared flag
 * under the shared lock and forwards the event to any listener registered through
 * setOnPreparedListener.
 */
package com.anythink.expressad.foundation.media.player;

import android.media.MediaPlayer;

public final class MediaPlayerWrapper
{
    private MediaPlayer player;
    /**
     * Shared by the flag getters, listener swapping and the prepared callback, so a listener
     * change can't interleave with forwarding.
     */
    Object lock;
    private volatile boolean prepared;
    private volatile MediaPlayer.OnPreparedListener preparedListener;
    private String url;
    /**
     * Set true as soon as prepare is called, before preparation completes.
     */
    private volatile boolean ready;
    
    public MediaPlayerWrapper() {
        this.lock = new Object();
        this.prepared = false;
    }
    
    private boolean isReady() {
        synchronized (this.lock) {
            return this.ready;
        }
    }
    
    private String getUrl() {
        return this.url;
    }
    
    // Starts asynchronous preparation; prepared is set once the player reports it.
    public final void prepare(final MediaPlayer player, final String url) {
        this.player = player;
        this.url = url;
        this.ready = true;
        // Installed before prepareAsync so a fast prepared callback cannot be missed.
        this.player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public final void onPrepared(final MediaPlayer mediaPlayer) {
                synchronized (MediaPlayerWrapper.this.lock) {
                    MediaPlayerWrapper.this.prepared = true;
                    // A listener registered after this callback has run is never called, so
                    // isPrepared is the way to learn the state afterwards.
                    if (MediaPlayerWrapper.this.preparedListener != null) {
                        MediaPlayerWrapper.this.preparedListener.onPrepared(mediaPlayer);
                    }
                }
            }
        });
        // An exception from prepareAsync goes on to the caller, as the listener would never be
        // called.
        this.player.prepareAsync();
    }
    
    public final boolean isPrepared() {
        synchronized (this.lock) {
            return this.prepared;
        }
    }
    
    /**
     * Passing null stops forwarding of the prepared event.
     */
    public final void setOnPreparedListener(final MediaPlayer.OnPreparedListener preparedListener) {
        synchronized (this.lock) {
            this.preparedListener = preparedListener;
        }
    }
    
    public final MediaPlayer getPlayer() {
        return this.player;
    }
}
