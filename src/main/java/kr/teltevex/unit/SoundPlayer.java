/*
 * Owns a SoundPool whose clips SoundLoader loads 100 ms after initSoundPool and SoundReleaser
 * later frees. play needs a loaded ID for the index, so calls made before loading finishes are
 * skipped without sound.
 */
package kr.teltevex.unit;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.SoundPool;
import android.os.Handler;
import android.os.Looper;

public final class SoundPlayer{
    // SoundPool
    SoundPool soundPool;
    // Loaded sound IDs, -1 until loaded
    final int[] soundIds = {-1, -1, -1, -1, -1, -1, -1, -1};
    // Last used stream ID
    int lastStreamId = 0;
    // Possible sound resource IDs
    final int[] soundResIds = { R.raw.beep1, R.raw.beep2, R.raw.beep3, R.raw.beep4 };

    final Context context;

    public SoundPlayer (Context context) {
        this.context = context;
    }

    // Initialize SoundPool
    public final void initSoundPool() {
        AudioAttributes audioAttributes = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_GAME)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build();

        soundPool = new SoundPool.Builder().setAudioAttributes(audioAttributes).build();
        if (soundPool != null) {
            // The loader is posted to the main thread's Looper, so initSoundPool returns before
            // any clip is loaded.
            Handler handler = new Handler(Looper.getMainLooper());
            // Load the sounds after a short delay
            handler.postDelayed(new SoundLoader(this), 100);
        }
    }

    // Play a specific sound
    public final void play(int soundIndex){
        // An index outside 0 to 7 throws ArrayIndexOutOfBoundsException, which is caught and
        // printed like any other failure.
        try {
            if (soundPool != null && soundIds[soundIndex] >= 0) {
                // Plays once at full volume on both channels, with priority 0, no loop and normal
                // rate. The stream ID is kept so SoundReleaser can stop it.
                lastStreamId = soundPool.play(soundIds[soundIndex], 1, 1, 0, 0, 1);
            }
        }
        catch (Exception e) { e.printStackTrace(); }
    }
}
