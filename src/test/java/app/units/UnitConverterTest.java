package app.units;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UnitConverterTest {

    @Test
    public void angleUnitsOutsideTheListedRegionsComeFromTheStringsAndConvert() {
        Context context = RuntimeEnvironment.getApplication();
        String[] units = UnitConverter.INSTANCE.getAngleUnits(context);
        assertEquals("deg (˚)", units[3]);
        assertEquals(57.29578, UnitConverter.INSTANCE.toDegrees("rad", 1.0), 1e-5);
    }
}
