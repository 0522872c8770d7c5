/*
 * Stops the last played stream if one was recorded, then releases the owner's SoundPool. Failures
 * are printed, not thrown.
 */
package kr.teltevex.unit;

final class SoundReleaser implements Runnable {
    final SoundPlayer player;
    public SoundReleaser(SoundPlayer player) {
        this.player = player;
    }

    @Override
    public final void run() {
        try {
            if (player.soundPool != null) {
                // Skipped while lastStreamId still holds its initial value, 0.
                if (player.lastStreamId != 0) {
                    player.soundPool.stop(player.lastStreamId);
                }
                player.soundPool.release();
            }
        } catch (Exception e) { e.printStackTrace(); }
    }
}
