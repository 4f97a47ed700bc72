/*
 * Marks row 0's hits as used up in level 6 and expects a fade into phase 10. The game must then
 * reach the title menu with a track playing.
 */
import org.junit.Test;

import static org.junit.Assert.*;

public class EndingTest 
{
    @Test
    public void beatingLevelSixFadesBackToTheTitle() 
    {
        Host.newGame();
        Host.playLevel(6);
        final GameWorld game = Director.instance.game;
        Host.onGame(() -> game.objects[0][5] = -1);
        Host.await(() -> Director.state == Director.STATE_FADE, 10000);
        assertEquals(10, game.phase);
        Host.await(() -> Director.state == Director.STATE_TITLE_MENU && Director.instance.progressTracker.player != null, 10000);
    }
}
