/*
 * Routes a tap on the bottom bar's banner by a flag fixed at construction: true calls
 * SmartUnit.openCurrencyApp, and false opens the link held in the my_moreapps string.
 */
package kr.teltevex.unit;

import android.view.View;

/**
 * Click on the house banner of the bottom bar: the currency app's banner opens that app (or its
 * store page), the other banner the maker's other apps.
 */
final class BottomBarClickListener implements View.OnClickListener {
    final SmartUnit smartUnit;
    final boolean currencyFlag;

    BottomBarClickListener(SmartUnit smartUnit, boolean currencyFlag) {
        this.smartUnit = smartUnit;
        this.currencyFlag = currencyFlag;
    }

    @Override
    public final void onClick(View view) {
        if (currencyFlag)
            SmartUnit.openCurrencyApp(smartUnit);
        else
            AdRegionHelper.openMoreApps(smartUnit);
    }
}
