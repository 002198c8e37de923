package ag.app.android.Control.KeyChain;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class) // the counter alone, without the app's start
public class DoorUnlockCounterTest {

    @Test
    public void countsOnlyUnlocksOfTheLastFortySeconds() {
        DoorUnlockCounter counter = new DoorUnlockCounter();
        assertEquals(0, counter.getDoorUnlockCount());
        long now = System.currentTimeMillis();
        counter.insertTimeStampCount(now - 50_000);
        counter.insertTimeStampCount(now - 10_000);
        counter.insertTimeStampCount(now);
        assertEquals(2, counter.getDoorUnlockCount());
    }
}
