/*
 * Loads all ten levels in turn through playLevel. For each, it checks the map size in tiles and
 * that the player settles idle at that level's floor.
 */
import org.junit.Test;

import static org.junit.Assert.*;

public class MapsTest 
{
    @Test
    public void everyMapLoadsAndItsSpawnLandsOnFloor() 
    {
        final int[][] sizes = {{134, 23}, {18, 19}, {151, 27}, {22, 11}, {144, 18}, {14, 11}, {15, 14}, {111, 18}, {49, 28}, {17, 57}};
        // Floor y is a tile row times 24; for example, level 0's 504 is row 21.
        final int[] floors = {504, 408, 600, 216, 384, 216, 288, 384, 624, 1320};
        Host.newGame();
        final GameWorld game = Director.instance.game;
        for (int l = 0; l < 10; l++) 
        {
            final int floor = floors[l];
            Host.playLevel(l);
            assertArrayEquals("level " + l, sizes[l], game.camera.mapSize);
            Host.await(() -> game.player.kind == 9 && game.player.posY == floor, 5000);
        }
    }
}
