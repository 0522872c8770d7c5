/*
 * Finishing the given SmartUnit is this task's only action, at whatever moment the posting code
 * runs it.
 */
package kr.teltevex.unit;

/**
 * Runs a while after the currency app was started from the drawer: that app has taken over, so
 * this main screen closes.
 */
final class CurrencyLaunchTask implements Runnable {
    final SmartUnit smartUnit;

    CurrencyLaunchTask(SmartUnit smartUnit) {
        this.smartUnit = smartUnit;
    }

    @Override
    public final void run() {
        smartUnit.finish();
    }
}
