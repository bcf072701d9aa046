package unnamed;

import static org.junit.Assert.assertEquals;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The response rule of the base fragment: an answer that arrives while the screen is paused is kept
 * and handled, once and in arrival order, when it resumes; a resumed screen handles answers at once.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseResponseFragmentTest {

    public static class RecordingFragment extends BaseResponseFragment {
        final List<String> handled = new ArrayList<>();

        @Override
        public void handleResponse(int requestId, int responseId, Object object) {
            handled.add(requestId + ":" + responseId + ":" + object);
        }
    }

    @Test
    public void answersWhilePausedWaitForTheResume() {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        RecordingFragment fragment = new RecordingFragment();
        controller.get().getSupportFragmentManager().beginTransaction().add(fragment, "f").commitNow();

        fragment.requestDone(35, 0, "now");
        controller.pause();
        fragment.requestDone(44, 0, "first");
        fragment.requestDone(52, 103, "second");
        assertEquals(List.of("35:0:now"), fragment.handled);

        controller.resume();
        assertEquals(List.of("35:0:now", "44:0:first", "52:103:second"), fragment.handled);
        controller.pause();
        controller.resume();
        assertEquals(3, fragment.handled.size());
    }
}
