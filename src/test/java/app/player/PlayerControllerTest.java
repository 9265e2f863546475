/*
 * Tests PlayerController's arithmetic and queue stepping on its shared singleton: seek positions
 * from progress units, progress percentages, time texts, and how skipToNext and skipToPrevious
 * move the current index under the REPEAT and ALL repeat settings.
 */
package app.player;

import static org.junit.Assert.assertEquals;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.common.Preferences;
import net.valbevik.app.models.Media;

/** The player rules: seek position from progress units, time texts, skipping at both ends of the queue. */
@RunWith(RobolectricTestRunner.class)
public class PlayerControllerTest {

    private final PlayerController controller = PlayerController.getInstance();

    @Test
    public void seekPositionFollowsTheDurationText() {
        // "03:20" is 200 s, so 50 progress units land at 100 000 ms; "1:02:03" is 3 723 s, so 100
        // units give 3 723 000 ms.
        assertEquals(100_000L, controller.computeSeekPosition(50, controller.toProgressUnits("03:20")));
        assertEquals(3_723_000L, controller.computeSeekPosition(100, controller.toProgressUnits("1:02:03")));
        // Progress is a percentage: 50 000 of 200 000 ms gives 25, and a zero duration gives 0
        // instead of a division by zero.
        assertEquals(25, controller.getProgress(50_000, 200_000));
        assertEquals(0, controller.getProgress(5_000, 0));
    }

    @Test
    public void timeTexts() {
        assertEquals("00:00", controller.formatTime(0));
        // 65 999 ms shows as 01:05, so leftover milliseconds are dropped, not rounded up; past an
        // hour, the hour has no leading zero.
        assertEquals("01:05", controller.formatTime(65_999));
        assertEquals("1:02:05", controller.formatTime(3_725_000));
    }

    @Test
    public void skippingWrapsAtBothEndsExceptInRepeatMode() {
        ArrayList<Media> list = new ArrayList<>();
        for (int id = 1; id <= 3; id++) {
            Media m = new Media();
            m.setId(id);
            list.add(m);
        }
        controller.play(RuntimeEnvironment.getApplication(), list, 0, "rules");
        // Under REPEAT the index stays put at both ends of the three-item queue; under ALL it
        // wraps from the last item to the first and back.
        Preferences.setMusicRepeat(Preferences.RepeatMode.REPEAT);
        controller.skipToPrevious();
        assertEquals(0, controller.getCurrentIndex());
        controller.setCurrentIndex(2);
        controller.skipToNext();
        assertEquals(2, controller.getCurrentIndex());

        Preferences.setMusicRepeat(Preferences.RepeatMode.ALL);
        controller.skipToNext();
        assertEquals(0, controller.getCurrentIndex());
        controller.skipToPrevious();
        assertEquals(2, controller.getCurrentIndex());
        controller.skipToPrevious();
        assertEquals(1, controller.getCurrentIndex());
    }
}
