package kr.teltevex.unit;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TabHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SciMiscTest {

    static SmartUnit open(int tab) {
        SmartUnit main = BasicTabTest.open();
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(tab);
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    @Test
    public void smoke() {
        SmartUnit main = open(2);
        System.out.println("SCI " + SciUnitFragment.selectedIndex + " " + java.util.Arrays.toString(SciUnitFragment.selectedUnits));
        for (int t = 0; t < 4; t++) System.out.println(java.util.Arrays.toString(SciUnitFragment.unitNames[t]));
        for (int i = 0; i < SciUnitFragment.rows.size(); i++) System.out.println(SciUnitFragment.rows.get(i).getValue(0) + " | " + SciUnitFragment.rows.get(i).getText());
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(3);
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("MISC " + UnitConverterFragment.selectedTab);
        for (int t = 0; t < 4; t++) System.out.println(java.util.Arrays.toString(UnitConverterFragment.unitNames[t]));
        for (int i = 0; i < UnitConverterFragment.listItems.size(); i++) System.out.println(UnitConverterFragment.listItems.get(i).getValue(0) + " | " + UnitConverterFragment.listItems.get(i).getText());
    }
}
