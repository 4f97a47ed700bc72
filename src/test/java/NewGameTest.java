/*
 * A new game must save phase 0 and score 0 and give 4 life. Holding right then carries the player
 * past x 200 while the camera moves more than 100 px. After release the player returns to idle at
 * y 504.
 */
import org.junit.Test;

import static org.junit.Assert.*;

public class NewGameTest 
{
    /** Level 0's floor row 21 has its top at y 504; holding right walks and the camera follows. */
    @Test
    public void newGameSavesAndPlaysWithThePlayerOnLevelZerosFloor() throws Exception 
    {
        Host.newGame();
        final GameWorld game = Director.instance.game;
        Host.await(() -> game.player.kind == 9 && game.player.posY == 504, 5000);
        assertArrayEquals(new byte[] {0, 0, 0, 0, 0}, Host.savedRecord());
        assertEquals(4, game.player.life);
        final int cameraX = TileMap.cameraX;
        Host.display().keyPressed(Director.KEY_RIGHT);
        Host.await(() -> game.player.posX > 200 && TileMap.cameraX > cameraX + 100, 10000);
        Host.display().keyReleased(Director.KEY_RIGHT);
        Host.await(() -> game.player.kind == 9, 5000);
        assertEquals(504, game.player.posY);
    }
}
