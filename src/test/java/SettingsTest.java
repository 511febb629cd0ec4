import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.lang.reflect.Method;
import org.junit.jupiter.api.Test;

class SettingsTest {
    // saveSettings writes the record "V7ProSetting" and loadSettings reads it back; the
    // pick and drop lists skip negative ids, and the slots a loaded list grows by are empty.
    @Test
    void settingsRoundTrip() throws Exception {
        World.start();
        Char.autoHpPotion = true;
        Char.healThresholdPercent = 35;
        Char.avoidMode = true;
        // -1 marks an empty slot that is not saved, so 5 and 7 load back into slots 0 and 1.
        AutoConfig.pickItemIds = new short[]{5, -1, 7};
        AutoConfig.dropItemIds = new short[]{-1, 9};
        AutoConfig.blockedTargetIds.removeAllElements();
        AutoConfig.blockedTargetTimes.removeAllElements();
        AutoConfig.blockedTargetIds.addElement(new Integer(44));
        AutoConfig.blockedTargetTimes.addElement(new Integer(1000));
        Char.saveSettings();
        Char.autoHpPotion = false;
        Char.healThresholdPercent = 0;
        Char.avoidMode = false;
        // Every value is overwritten before loading so the asserts pass only from what was read
        // back; the short lists show that loading grows them.
        AutoConfig.pickItemIds = new short[1];
        AutoConfig.dropItemIds = new short[0];
        AutoConfig.blockedTargetIds.removeAllElements();
        AutoConfig.blockedTargetTimes.removeAllElements();
        try {
            Method load = Char.class.getDeclaredMethod("loadSettings");
            load.setAccessible(true);
            load.invoke(null);
        } finally {
            // The record file is deleted in finally, so a failed load leaves nothing behind for
            // the next run.
            new File("V7ProSetting.rms").delete();
        }
        assertTrue(Char.autoHpPotion);
        assertEquals(35, Char.healThresholdPercent);
        assertTrue(Char.avoidMode);
        // The loaded list has 10 slots even though only two ids were saved.
        assertEquals(10, AutoConfig.pickItemIds.length);
        assertEquals(5, AutoConfig.pickItemIds[0]);
        assertEquals(7, AutoConfig.pickItemIds[1]);
        assertEquals(9, AutoConfig.dropItemIds[0]);
        // the slots a grown list adds are empty, so the next save writes no id 0
        assertEquals(-1, AutoConfig.pickItemIds[2]);
        assertEquals(-1, AutoConfig.dropItemIds[1]);
        assertEquals(new Integer(44), AutoConfig.blockedTargetIds.elementAt(0));
        assertEquals(new Integer(1000), AutoConfig.blockedTargetTimes.elementAt(0));
    }
}
