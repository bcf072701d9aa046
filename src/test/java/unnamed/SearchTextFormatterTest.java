package unnamed;

import static org.junit.Assert.assertArrayEquals;

import android.content.res.Resources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The fuel policy of trip details and of the recommended car's explanation: the supplier's policy
 * code names its label and its description (resources looked up by name).
 */
@RunWith(RobolectricTestRunner.class)
public class SearchTextFormatterTest {

    @Test
    public void aFuelPolicyCodeGivesItsLabelAndDescription() {
        Resources resources = RuntimeEnvironment.getApplication().getResources();

        assertArrayEquals(new String[]{"Return the same level", "Bring the car back with the same amount of fuel as at pick-up."},
                SearchTextFormatter.getFuelPolicyStrings("return_same", resources));
        assertArrayEquals(new String[]{null, null}, SearchTextFormatter.getFuelPolicyStrings("FULL_TO_EMPTY", resources));
    }
}
