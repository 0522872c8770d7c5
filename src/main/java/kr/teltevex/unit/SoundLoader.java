/*
 * Loads eight clips into the owner's SoundPool and records each returned ID in the matching
 * soundIds slot, where play looks it up.
 */
package kr.teltevex.unit;

final class SoundLoader implements Runnable{
    final int soundIndex;
    final SoundPlayer owner;
    SoundLoader(SoundPlayer owner) {
        this.owner = owner;
        // Always 0, so slot 7 always gets the first entry of soundResIds.
        this.soundIndex = 0;
    }

    @Override
    public final void run() {
        // An exception stops the remaining loads. Slots already filled keep their IDs and the rest
        // stay -1, which play skips.
        try {
            owner.soundIds[0] = owner.soundPool.load(owner.context, R.raw.tick3, 1);
            owner.soundIds[1] = owner.soundPool.load(owner.context, R.raw.tick4, 1);
            owner.soundIds[2] = owner.soundPool.load(owner.context, R.raw.chak, 1);
            owner.soundIds[3] = owner.soundPool.load(owner.context, R.raw.capture, 1);
            owner.soundIds[4] = owner.soundPool.load(owner.context, R.raw.focus_ok, 1);
            owner.soundIds[5] = owner.soundPool.load(owner.context, R.raw.focus_ng, 1);
            owner.soundIds[6] = owner.soundPool.load(owner.context, R.raw.reset, 1);
            owner.soundIds[7] = owner.soundPool.load(owner.context, owner.soundResIds[soundIndex], 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
