/**
 * No level fills enemyData yet, so GameWorld never builds one; these are the members it calls.
 */
public final class Enemy 
{
    GameWorld game;
    short[] row;

    public Enemy(final GameWorld game) 
    {
        this.game = game;
    }

    public void init(final short[] row) 
    {
        this.row = row;
    }

    public void update() 
    {
    }

    public void draw() 
    {
    }
}
