/*
 * Checks two cases on Robolectric. First, MediaPlayerWrapper.prepare marks itself prepared and
 * tells its listener exactly once. Second, a prepare that throws leaves it unprepared with no
 * listener call. ShadowMediaPlayer acts as the device player: addMediaInfo registers a duration
 * and preparation delay for a data source, and idling the main looper delivers callbacks it has
 * posted.
 */
package com.anythink.expressad.foundation.media.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class MediaPlayerWrapperTest {

    /**
     * JUnit makes a new instance for each test method, so every test starts this count at zero.
     */
    private final AtomicInteger preparedCalls = new AtomicInteger();

    /**
     * Idles the main looper after prepare so a prepared callback already posted runs before the
     * caller asserts.
     */
    private MediaPlayerWrapper prepare(MediaPlayer player, String url) {
        MediaPlayerWrapper wrapper = new MediaPlayerWrapper();
        wrapper.setOnPreparedListener(mp -> preparedCalls.incrementAndGet());
        wrapper.prepare(player, url);
        shadowOf(Looper.getMainLooper()).idle();
        return wrapper;
    }

    @Test
    public void preparesThePlayerAndTellsTheListenerOnce() throws Exception {
        String url = "https://cdn.example/video.mp4";
        // MediaInfo(1000, 0) means a 1000 ms duration with no preparation delay, so one idle is
        // enough.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(1000, 0));
        MediaPlayer player = new MediaPlayer();
        // Setting the source first puts the player in a state where preparing is allowed; the
        // second test omits it.
        player.setDataSource(url);

        MediaPlayerWrapper wrapper = prepare(player, url);
        assertTrue(wrapper.isPrepared());
        assertEquals(1, preparedCalls.get());
    }

    @Test
    public void aFailedPrepareThrowsAndLeavesItUnprepared() {
        // Built here rather than through the helper, because the helper would throw before
        // returning a wrapper.
        MediaPlayerWrapper wrapper = new MediaPlayerWrapper();
        wrapper.setOnPreparedListener(mp -> preparedCalls.incrementAndGet());
        // Without a data source a device's player throws from prepareAsync; EMULATE makes the shadow do so.
        MediaPlayer player = new MediaPlayer();
        shadowOf(player).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
        assertThrows(IllegalStateException.class, () -> wrapper.prepare(player, "https://cdn.example/none.mp4"));
        // Idling after the throw shows that no prepared callback was left queued either.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(wrapper.isPrepared());
        assertEquals(0, preparedCalls.get());
    }
}
