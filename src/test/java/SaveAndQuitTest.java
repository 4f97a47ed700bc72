/*
 * Moving up once from the title selects save and quit. With score 0x01020304, the right soft key
 * must end the MIDlet and leave the record 0, 1, 2, 3, 4.
 */
import org.junit.Test;

import static org.junit.Assert.*;

public class SaveAndQuitTest 
{
    /** The record is the phase byte and the score int, 5 bytes. */
    @Test
    public void saveAndQuitWritesTheRecordAndEndsTheMidlet() throws Exception 
    {
        Host.startToTitle();
        Host.moveCursor(Director.KEY_UP);
        Director.instance.game.score = 0x01020304;
        Host.press(Director.KEY_SOFT_RIGHT);
        Host.await(() -> !GameMIDlet.instance.running, 5000);
        assertArrayEquals(new byte[] {0, 1, 2, 3, 4}, Host.savedRecord());
    }
}
