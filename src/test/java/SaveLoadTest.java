/*
 * Writes a save record straight into the store, then picks load, one entry down on the title. Play
 * must start in level 3, a 22 by 11 map, with score 1234, and the stage start must save the same
 * bytes again.
 */
import javax.microedition.rms.RecordStore;

import org.junit.Test;

import static org.junit.Assert.*;

public class SaveLoadTest 
{
    /** A record of level 3 with score 1234 loads from the title, and the stage start saves it again. */
    @Test
    public void loadFromTheTitleResumesTheSavedLevelAndScore() throws Exception 
    {
        Host.startToTitle();
        // The score bytes 0, 0, 4, 210 read big-endian give 4 * 256 + 210 = 1234; 210 needs the
        // cast because a byte holds at most 127.
        final byte[] record = {3, 0, 0, 4, (byte) 210};
        final RecordStore store = RecordStore.openRecordStore("DLM", true);
        store.addRecord(record, 0, record.length);
        store.closeRecordStore();
        Host.moveCursor(Director.KEY_DOWN);
        Host.press(Director.KEY_FIRE);
        Host.await(() -> Director.state == Director.STATE_PLAY, 20000);
        final GameWorld game = Director.instance.game;
        assertEquals(3, game.phase);
        assertEquals(1234, game.score);
        assertArrayEquals(new int[] {22, 11}, game.camera.mapSize);
        assertArrayEquals(record, Host.savedRecord());
    }
}
