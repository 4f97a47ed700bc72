/*
 * Three downs and fire open help from the title, and back returns with prevState set to help. Four
 * downs and the left soft key then open about, and back returns to the title again.
 */
import org.junit.Test;

import static org.junit.Assert.*;

public class HelpAboutTest 
{
    @Test
    public void helpScrollsAndAboutShowsTheCreditsThenBothReturnToTheTitle() 
    {
        Host.startToTitle();
        for (int i = 0; i < 3; i++) {
            Host.moveCursor(Director.KEY_DOWN);
        }
        Host.press(Director.KEY_FIRE);
        // Waiting for the counter to pass 3 lets help run a few steps before back is pressed.
        Host.await(() -> Director.state == Director.STATE_HELP && Director.counter > 3, 5000);
        Host.press(Director.KEY_BACK);
        Host.await(() -> Director.state == Director.STATE_TITLE_MENU, 5000);
        assertEquals(Director.STATE_HELP, Director.prevState);
        // Coming back zeroes the cursor, so about is four entries down again.
        for (int i = 0; i < 4; i++) {
            Host.moveCursor(Director.KEY_DOWN);
        }
        Host.press(Director.KEY_SOFT_LEFT);
        Host.await(() -> Director.state == Director.STATE_ABOUT, 5000);
        Host.press(Director.KEY_BACK);
        Host.await(() -> Director.state == Director.STATE_TITLE_MENU, 5000);
    }
}
