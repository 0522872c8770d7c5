package kr.teltevex.unit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FragbScratchTest {
    @Test
    public void lists() {
        for (String k : new String[]{"power","torque","flow","density","concentration","astronomy","illuminance","radiation","prefix","timezone","bloodsugar","binary","awg","hardness","number","magnetic"}) {
            ConversionTab t = new ConversionTab(RuntimeEnvironment.getApplication(), "tab_" + k);
            System.out.println(k + " D=" + t.Default + " DP=" + t.DecimalPlaces + " " + java.util.Arrays.toString(t.Units) + " opts=" + java.util.Arrays.toString(t.getOptions()));
        }
    }
}
