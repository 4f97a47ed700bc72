/*
 * Sets the game world's state to 2, which opens dialog 2. Each press then scrolls one row,
 * alternating the 5 key and the right soft key, and the test checks lineOffset after every press.
 * The final press returns to play with dialogDone left false.
 */
import org.junit.Test;

import static org.junit.Assert.*;

public class DialogTest 
{
    /** Dialog 2 is 57 characters: 9 rows of 7, so 8 presses scroll it and a ninth closes it. */
    @Test
    public void dialogTwoPagesToItsEndAndPlayGoesOn() 
    {
        Host.newGame();
        final Director director = Director.instance;
        Host.onGame(() -> director.game.setState(2));
        // Waiting until the counter passes 4 lets the dialog run its first steps before any key is
        // sent.
        Host.await(() -> Director.state == Director.STATE_DIALOG && Director.counter > 4, 5000);
        assertEquals(2, director.dialogId);
        for (int row = 1; row <= 8; row++) 
        {
            final int offset = row;
            Host.press(row % 2 == 0 ? Director.KEY_SOFT_RIGHT : Director.KEY_NUM5);
            Host.await(() -> director.lineOffset == offset, 5000);
        }
        Host.press(Director.KEY_NUM5);
        Host.await(() -> Director.state == Director.STATE_PLAY, 5000);
        assertFalse(director.dialogDone);
    }
}
