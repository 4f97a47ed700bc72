/*
 * Runs one player character as a state machine that advances once per tick, and draws it from
 * layered sprite parts. Each update first copies the pending request in nextState into kind. It
 * then plays that state's frame table and moves through moveBy, which probes game.camera for
 * slopes, solid tiles, walls and ceilings. Finally it leaves the draw anchor in accumX and accumY
 * for render. handleKey, updateIdle, moveBy and the states never change kind themselves; they call
 * setState, which only stores the request and zeroes timer, so the change appears on the next
 * update and the last request before it wins. Several fields are static and shared by every
 * Player, among them game, nextState, prevState and paused. The drawing helpers turn rows of five
 * numbers into Sprites.drawRegion calls against sheet rectangles held by game.
 */
import java.util.Vector;

public final class Player extends Entity
{

    public static final byte MAX_STATE = 9;

    /**
     * Static and 0 here. moveBy adds it to the y that a downward landing snaps to and subtracts it
     * from the foot-level wall probe, so a nonzero value shifts both for every player.
     */
    public static byte groundOffset = 0;
    /**
     * Set by the constructor and static, so creating another Player replaces the world that every
     * instance reads for collision and drawing.
     */
    public static GameWorld game;

    /**
     * moveBy sets this true after an unblocked horizontal step and false after a wall snap; states
     * 9, 43 and 44 also write it directly. Static, so all instances share it.
     */
    public static boolean moved = false;
    public static boolean debugFlag = false;

    Vector pending = new Vector();

    /**
     * Holds kind as it was when setState was last called. updateBlocks reads it to tell whether
     * the last request was made while in states 35 to 39.
     */
    public static byte prevState;

    /**
     * The requested state. setState writes it, and update copies it into kind at the start of the
     * next tick. Until then kind keeps its old value, so every check made in the same tick still
     * sees the old state.
     */
    public static byte nextState;


    short frameDelay = 4;


    /**
     * Body draw x for render. update zeroes it each tick and most states add posX. The end of
     * update then replaces it with posX minus a reach from loadFrameData, except in states 21, 40
     * and 43.
     */
    int accumX;

    /**
     * Body draw y for render. It is usually posY, but state 21 lifts it by its body offsets and
     * state 34 sets 99999.
     */
    int accumY;

    byte spare;

    static byte lastDir;

    byte flashTimer;

    /**
     * shoot fires only when this is 0 and then sets it to 15, and update subtracts 1 per call. So
     * 15 updates must pass between two accepted shots.
     */
    byte cooldown;
    byte hitCount;

    /**
     * Horizontal inset of the wall probe in moveBy. The probe sits 4 px right of posX when facing
     * left, and offsetX minus 4, that is 10 px, right of posX when facing right.
     */
    byte hitboxInset = 4;
    byte hitboxSize = 4;

    boolean landed;

    /**
     * Static. The death check in update sets it and initLevel clears it; while it is true,
     * handleKey returns at once.
     */
    static boolean paused = false;

    int idleCount = 0;


    /**
     * Body frame id. render draws it through drawParts, and moveBy passes it to loadFrameData to
     * pick the reach row. Every state that calls moveBy keeps it within 0 to 60.
     */
    byte frame;
    /**
     * Piece layout handed to drawPieces by the attack, reach and loop states; it indexes the 0 to
     * 23 layouts there.
     */
    byte spriteIndex;

    /**
     * x origin of the extra pieces in the attack states: posX plus or minus a per-tick offset,
     * recomputed on each tick they are drawn.
     */
    int targetX;


    /**
     * y origin of those pieces. It lies above posY for states 10, 30, 32, 35, 36 and 38, and below
     * it for 31, 33, 37 and 39.
     */
    int targetY;

    /**
     * Direction of state 42, moving 20 px on each axis per tick: 0 up and right, 1 up and left, 2
     * down and right, 3 down and left. moveBy rewrites it when its probes find the way blocked.
     */
    byte subState = 0;
    /**
     * Counts the ticks spent in state 42; reaching 25 ends the dash. handleKey zeroes it on
     * entering and on cancelling.
     */
    byte ticks = 0;


    public static byte noState = -1;

    /**
     * Sign switch for state 19. When false, the deltaY table moves 48 px up per 8-tick cycle; when
     * true, the table is negated and moves 48 px down. KEY_DOWN sets it and KEY_UP clears it from
     * state 25.
     */
    boolean jumpUp = false;

    /**
     * Step of state 20, applied on even ticks only. handleKey sets it to 5 or -5 and updateIdle
     * sets it to 0.
     */
    byte dirOffset = 0;
    /**
     * Holds the timer value of the last tick in state 20 that took a step.
     */
    int lastFrame = 0;

    /**
     * Gate for attacks started in the air. Each such attack, and the idle forward attack, clears
     * it, and only state 9 sets it again, so only one attack is allowed between landings.
     */
    boolean canAct = true;

    /**
     * First column of the loadFrameData row. When facing right, the end of update subtracts it
     * from posX to get accumX.
     */
    int leftReach;

    /**
     * Second column of that row, subtracted from posX instead when facing left.
     */
    int rightReach;


    /**
     * Built by loadTileTable as 24 rows of two bytes.
     */
    byte[][] frameTable;

    // each row: x, y, width, height, active flag, effect id, animation counter, level
    int hitBoxes[][] = {
            {144, 456, 72, 24, 0, 0, 0, 0},
            {312, 312, 24, 24, 0, 1, 0, 0},
            {432, 528, 24, 24, 0, 2, 0, 0},
            {576, 312, 24, 72, 0, 3, 0, 0},
            {840, 528, 24, 24, 0, 4, 0, 0},
            {1008, 528, 72, 24, 0, 5, 0, 0},
            {2147, 480, 24, 24, 0, 6, 0, 0},
            {1008, 262, 72, 24, 0, 7, 0, 0},
            {864, 288, 72, 24, 0, 8, 0, 2},
            {288, 312, 72, 24, 0, 9, 0, 4}
    };


    /**
     * Stores g in the static game field, which every collision and drawing call in this class goes
     * through.
     */
    public Player(GameWorld g)
    {
        game = g;
    }

    /**
     * Resets for level l (0 to 9). The player starts 20 px left of x 0 at a per-level y. kind is
     * set directly, not through setState, and nextState is left unchanged. maxLife is copied
     * into life, which is the count shoot spends. For l outside 0 to 9 the position and
     * maxLife keep their previous values.
     */
    public void initLevel(int l)
    {

        // nextState is not touched, so the first update afterwards copies whatever request is
        // pending into kind. That replaces this 9 unless the pending request is also 9.
        kind = 9;
        hp = 1;

        landed = false;

        flashTimer = 0;

        // With cooldown cleared, shoot can fire on the first tick of the level.
        cooldown = 0;
        frameDelay = 4;
        // Every level uses the same x and maxLife; only the starting y differs.
        switch (l)
        {
            case 0:
                posX = -20;
                posY = 482;
                maxLife = 4;
                break;
            case 1:
                posX = -20;
                posY = 408;
                maxLife = 4;
                break;
            case 2:
                posX = -20;
                posY = 600;
                maxLife = 4;
                break;
            case 3:
                posX = -20;
                posY = 216;
                maxLife = 4;
                break;
            case 4:
                posX = -20;
                posY = 264;
                maxLife = 4;
                break;
            case 5:
                posX = -20;
                posY = 216;
                maxLife = 4;
                break;
            case 6:
                posX = -20;
                posY = 288;
                maxLife = 4;
                break;
            case 7:
                posX = -20;
                posY = 312;
                maxLife = 4;
                break;
            case 8:
                posX = -20;
                posY = 624;
                maxLife = 4;
                break;
            case 9:
                posX = -20;
                posY = 1320;
                maxLife = 4;
                break;

            default:
                break;
        }

        life = maxLife;

        // Re-enables input after a death. The death check in update sets paused, and nothing else
        // in this class clears it.
        paused = false;
    }

    /**
     * Landing hook, called by moveBy each time it snaps posY onto a slope, a plain solid tile or
     * the ground below a downward step.
     */
    public void updateBlocks()
    {
        // When the last setState call was made from one of states 35 to 39, which act on
        // game.objects[game.selectedIndex], the landing spawns a particle at that row's columns 0
        // and 1 and writes 4 into its column 9.
        if (prevState == 35 || prevState == 36 || prevState == 37 || prevState == 38 || prevState == 39)
        {
            game.addParticle(game.objects[game.selectedIndex][0], game.objects[game.selectedIndex][1], 0, 0);

            game.objects[game.selectedIndex][9] = 4;
        }

        // A landing during a fall (15) or the descending half of a hop (6) requests idle. Any
        // other state keeps going after the snap, so walking stays walking.
        if (kind == 15 || kind == 6)
        {
            setState((byte) 9);
        }
    }

    /**
     * Moves by dx and dy with collision, in a fixed order. First the state-42 direction check
     * runs, then floor probes that end the call on a hit, then a horizontal wall test at two
     * heights, then the vertical step, then the map clamp. With dy 0 the floor probes still run
     * but the vertical step is skipped.
     */
    public void moveBy(int dx, int dy)
    {
        // Fixes the body box at 14 by 34 in offsetX and offsetY, and loads the reaches for the
        // current frame, before any probe below uses them.
        loadFrameData(frame);

        // Only for the state-42 dash. This branch applies when the point offsetX right and offsetY
        // below posX, posY cannot be entered, the point offsetX right at posY cannot be stood in,
        // and isWater holds there. The dash then turns to an upward direction: 0 and 3 become 1,
        // and 1 and 2 become 0.
        if (!game.camera.canEnter(posX + offsetX, posY + offsetY) && !game.camera.canStand(posX + offsetX, posY) && game.camera.isWater(posX + offsetX, posY) && kind == 42)
        {
            switch (subState)
            {
                case 0:
                    subState = 1;
                    // Requesting the current state leaves kind unchanged, because update switches
                    // only when nextState differs. setState still zeroes timer and records
                    // prevState 42.
                    setState((byte) 42);
                    break;

                case 1:
                    subState = 0;
                    setState((byte) 42);
                    break;

                case 2:
                    subState = 0;
                    setState((byte) 42);
                    break;
                case 3:
                    subState = 1;
                    setState((byte) 42);
                    break;
                default:
                    break;
            }
        }
        else if (!game.camera.isPassable(posX + offsetX, posY - offsetY / 2) && kind == 42)
        {
            switch (subState)
            {
                case 0:
                    subState = 2;
                    setState((byte) 42);
                    break;

                case 1:
                    subState = 3;
                    setState((byte) 42);
                    break;

                case 2:
                    subState = 0;
                    setState((byte) 42);
                    break;
                case 3:
                    subState = 1;
                    setState((byte) 42);
                    break;
                default:
                    break;
            }
        }

        // Leading-edge x of the wall probe, relative to posX. Example: facing right with dx 9
        // gives 9 + 14 - 4 = 19; facing left with dx -9 gives -9 + 4 = -5.
        int riseX = dx + (facingLeft ? hitboxInset : offsetX - hitboxInset);

        // x offset for the floor probes below, always used halved: 0 when facing left, 7 when
        // facing right.
        int probeY = facingLeft ? 0 : offsetX;

        boolean blocked = false;

        // Floor probes run only when moving down or sideways. The three slope probes look 14 and 9
        // px above the new posY and 1 px below it. The first probe that hits moves x by dx and
        // places posY on the slope profile.
        if ((dy >= 0) && (game.camera.isSlope(posX + dx + probeY / 2, posY + dy - 14)))
        {
            blocked = true;

            posX += dx;

            // Slope height inside a 24 px tile: the y where the next tile row starts, minus the x
            // position within the tile. Example: posY 100 and dy 5 on the +1 probe give (106 / 24)
            // * 24 + 24 = 120. With posX 50 after the move, facing right, (50 + 7) % 24 = 9, so
            // posY becomes 111.
            posY = (short) (24 + ((posY + dy - 14) / 24) * 24 - ((posX + probeY / 2) % 24));

            // Each floor snap calls updateBlocks, so a fall or hop that touches a slope or solid
            // tile ends here.
            updateBlocks();
        }
        else if ((dy >= 0) && (game.camera.isSlope(posX + dx + probeY / 2, posY + dy - 9)))
        {
            blocked = true;

            posX += dx;

            posY = (short) (24 + ((posY + dy - 9) / 24) * 24 - ((posX + probeY / 2) % 24));

            updateBlocks();
        }
        else if ((dy >= 0) && (game.camera.isSlope(posX + dx + probeY / 2, posY + dy + 1)))
        {
            blocked = true;

            posX += dx;

            posY = (short) (24 + ((posY + dy + 1) / 24) * 24 - ((posX + probeY / 2) % 24));

            updateBlocks();
        }

        else if ((dy >= 0) && (game.camera.isPlainSolid(posX + dx + probeY / 2, posY + dy - 20)))
        {

            blocked = true;

            posX += dx;

            // The plain-solid probes look 20 and 5 px above and 1 px below. They use the opposite
            // profile: the tile row's top plus the x position within the tile. With the same
            // numbers as the slope example this gives 96 + 9 = 105.
            posY = (short) (((posY + dy - 20) / 24) * 24 + ((posX + probeY / 2) % 24));

            updateBlocks();
        }
        else if ((dy >= 0) && (game.camera.isPlainSolid(posX + dx + probeY / 2, posY + dy - 5)))
        {
            blocked = true;

            posX += dx;

            posY = (short) (((posY + dy - 5) / 24) * 24 + ((posX + probeY / 2) % 24));

            updateBlocks();
        }
        else if ((dy >= 0) && (game.camera.isPlainSolid(posX + dx + probeY / 2, posY + dy + 1)))
        {

            blocked = true;

            posX += dx;

            posY = (short) (((posY + dy + 1) / 24) * 24 + ((posX + probeY / 2) % 24));

            updateBlocks();
        }

        // A floor hit ends the call here, so the wall tests, the vertical step and the map clamp
        // are all skipped for that tick.
        if (blocked) return;

        // The wall test checks the leading edge at two heights: first 1 px above posY less
        // groundOffset, then offsetY - 2 = 32 px above posY. A blocked point snaps posX so the
        // body sits beside that tile, and moved becomes false.
        if (!game.camera.canStand(posX + riseX, posY - groundOffset - 1))
        {
            moved = false;
            if (facingLeft)
            {
                // Facing left, posX moves to the right edge of the blocking tile. Example:
                // tileWidth 24, posX 50 and dx -9 probe x 45 in tile 24 to 47, so posX becomes 48.
                posX = (short) (((posX + riseX) / game.camera.tileWidth) * game.camera.tileWidth + game.camera.tileWidth);
            }
            else
            {
                // Facing right, the body's right side ends 1 px before the tile. Example: posX 50
                // and dx 9 probe x 69 in tile 48 to 71, so posX becomes 48 - 14 - 1 = 33.
                posX = (short) (((posX + riseX) / game.camera.tileWidth) * game.camera.tileWidth - offsetX - 1);
            }
        }

        else if (!game.camera.canStand(posX + riseX, posY - offsetY + 2))
        {
            // When only the upper probe is blocked, state 26 is sent back to idle before the same
            // snap.
            if (kind == 26)
            {
                setState((byte) 9);
            }

            moved = false;
            if (facingLeft)
            {
                posX = (short) (((posX + riseX) / game.camera.tileWidth) * game.camera.tileWidth + game.camera.tileWidth);
            }
            else
            {
                posX = (short) (((posX + riseX) / game.camera.tileWidth) * game.camera.tileWidth - offsetX - 1);
            }
        }
        else
        {
            // Only a step with both probes clear moves x.
            posX += dx;
            moved = true;
        }

        // The downward step tests the point halfway across the body at the new y. Walking passes
        // dy 5 and idle passes 1, so this branch is where they meet missing ground. A floor snaps
        // posY and calls updateBlocks; open space lets posY sink and requests state 15.
        if (dy > 0)
        {
            int dmgX = posX + (offsetX >> 1);
            if (!game.camera.canEnter(dmgX, posY + dy))
            {
                // Snaps posY to the top of the tile that holds the probe, plus groundOffset.
                // Example: tileHeight 24, posY 100 and dy 5 probe y 105 in row 96 to 119, so posY
                // becomes 96.
                posY = (short) (((posY + dy) / game.camera.tileHeight) * game.camera.tileHeight + groundOffset);

                updateBlocks();
            }
            else if (!game.camera.hitsObject(dmgX, posY + dy))
            {
                posY = game.camera.stunTimer;

                updateBlocks();
            }
            else
            {
                posY += dy;
                // States 15, 6, 19, 20 and 42, and any tick where game.drawDirty is set, keep
                // their state while sinking. Every other state is switched to falling.
                if ((kind != 15) && (kind != 6) && (kind != 19) && (kind != 20) && (!game.drawDirty) && (kind != 42))
                {
                    setState((byte) 15);
                }
            }
        }
        else if (dy < 0)
        {
            // Moving up tests the point offsetY above the new posY, halfway across the body.
            if (game.camera.isPassable(posX + offsetX / 2, posY + dy - offsetY))
            {
                posY += dy;
            }
            else
            {
                // On a block, the top of the body is placed 1 px below the blocking tile. Example:
                // tileHeight 24, posY 200 and dy -18 probe y 148 in row 144 to 167, so posY
                // becomes 144 + 24 + 34 + 1 = 203, with its top at 169.
                posY = (short) (((posY + dy - offsetY) / game.camera.tileHeight) * game.camera.tileHeight + game.camera.tileHeight + offsetY + 1);
            }
        }

        // In STATE_PLAY the player is kept inside the map width: 0 <= posX <= mapSize[0] * 24
        // - offsetX.
        if (Director.state == Director.STATE_PLAY)
        {
            posX = (short) Math.max(0, posX);

            posX = (short) Math.min(posX, game.camera.mapSize[0] * 24 - offsetX);
        }

    }

    /**
     * Draws the body frame at the anchor the last update computed, with depth 30, so update must
     * run before render for the pose and position to match. The extra pieces, icons and small
     * parts are drawn from inside update itself.
     */
    public void render()
    {
        drawParts(accumX, accumY, frame, facingLeft, 30);
    }

    public void update()
    {

        // The only place where kind changes. timer is zeroed here on a real switch; a repeated
        // request for the current state does not pass this test and relies on setState having
        // zeroed timer already.
        if (nextState != kind)
        {
            timer = 0;
            kind = nextState;
        }

        // State 34 skips everything below, including the cooldown, the death check and the anchor
        // fix at the end. It parks the drawn body at y 99999, far from any map position used here.
        if (kind == 34)
        {
            accumX = 0;

            accumY = 99999;

            return;
        }

        // The anchor is rebuilt from 0 each tick. The particle calls inside the states read accumX
        // before the end of update replaces it.
        accumX = 0;
        accumY = 0;

        // Counts down on every update except in state 34, which returns above, and keeps counting
        // after death.
        if (cooldown > 0)
        {
            cooldown = (byte) (cooldown - 1);
        }

        // Death check. life holds the count copied from maxLife in initLevel and spent by
        // shoot. Reaching 0, or sinking more than 10 px below the map's bottom edge minus 10, ends
        // the run. Example: mapSize[1] = 20 triggers once posY > 470. The kind != 7 test makes it
        // fire once, and paused blocks handleKey from then on.
        if (kind != 7 && (life <= 0 || posY > game.camera.mapSize[1] * 24 - 10))
        {
            paused = true;
            life = 0;
            setState((byte) 7);
        }

        switch (kind)
        {
            // Walking left at 9 px per tick. The 5 px downward press makes moveBy either keep the
            // body on the floor or start a fall. The six-frame cycle loops until updateIdle or
            // another request ends it.
            case 0:
                data = new byte[]{
                        1, 2, 2, 1, 3, 3
                };
                // timer indexes data directly; the wrap below keeps it from 0 to 5.
                frame = data[timer];
                moveBy(-9, 5);
                accumX += posX;
                accumY += posY;
                timer = (byte) (timer + 1);
                if (timer >= data.length)
                {
                    timer = 0;
                }
                break;

            // Walking right, the mirror of state 0.
            case 1:
                data = new byte[]{
                        1, 2, 2, 1, 3, 3
                };
                frame = data[timer];
                moveBy(9, 5);
                accumX += posX;
                accumY += posY;
                timer = (byte) (timer + 1);
                if (timer >= data.length)
                {
                    timer = 0;
                }
                break;

            // Straight jump: four ticks of 18 px up, 72 px in all unless a ceiling stops it, then
            // one still tick and a switch to falling. Particles appear on ticks 0, 2 and 4.
            case 2:
                data = new byte[]{
                        4, 4, 4, 4, 4
                };
                frame = data[timer];

                moveBy(0, (new byte[]{-18, -18, -18, -18, 0})[timer]);

                accumX += posX;
                accumY += posY;

                if (timer % 2 == 0)
                {
                    // Particles spawn at accumX when facing right or at accumX + offsetX when
                    // facing left, with kind 4 and a last argument of 1 or 0 depending on facing.
                    game.addParticle(!facingLeft ? accumX : accumX + offsetX, accumY, 4, facingLeft ? 0 : 1);
                }

                timer = (byte) (timer + 1);
                if (timer >= data.length)
                {
                    setState((byte) 15);
                }
                break;

            // Hop: five ticks of 9 px toward the facing side, rising 10 px on each of the first
            // four, 45 px across and 40 up in all, then the descending half in state 6.
            case 5:
            {
                data = new byte[]{
                        4, 4, 4, 4, 4
                };
                frame = data[timer];

                byte[] stepFacingRight = {9, 9, 9, 9, 9};
                byte[] stepFacingLeft = {-9, -9, -9, -9, -9};
                byte[] stepY = {-10, -10, -10, -10, 0};
                moveBy(facingLeft ? stepFacingLeft[timer] : stepFacingRight[timer], stepY[timer]);

                accumX += posX;
                accumY += posY;

                if (timer % 2 == 0)
                {
                    game.addParticle(!facingLeft ? accumX : accumX + offsetX, accumY, 4, facingLeft ? 0 : 1);
                }
                timer = (byte) (timer + 1);
                if (timer >= data.length)
                {
                    setState((byte) 6);
                }
                break;
            }

            // Descending half of the hop: four ticks of 9 px across and 10 down, then falling. A
            // landing during these ticks goes to idle through updateBlocks.
            case 6:
            {
                data = new byte[]{6, 6, 6, 6};
                frame = data[timer];

                byte[] stepFacingRight = {9, 9, 9, 9};
                byte[] stepFacingLeft = {-9, -9, -9, -9};
                byte[] stepY = {10, 10, 10, 10};
                moveBy(facingLeft ? stepFacingLeft[timer] : stepFacingRight[timer], stepY[timer]);
                accumX += posX;

                accumY += posY;
                if (timer % 2 == 0)
                {
                    game.addParticle(!facingLeft ? accumX : accumX + offsetX, accumY, 4, facingLeft ? 0 : 1);
                }
                timer = (byte) (timer + 1);
                if (timer >= data.length)
                {
                    setState((byte) 15);
                }
                break;
            }

            // Runs every tick in STATE_PLAY, so setState(STATE_EFFECT) is called repeatedly.
            case 7:
                Director.setState(Director.STATE_EFFECT);
                break;

            // Idle: a 43-frame loop. Each tick presses 1 px down to meet missing ground, re-arms
            // canAct for the air attacks and may draw extra images.
            case 9:
            {
                byte[] idleFrames = {
                        0, 0, 0, 1, 1, 1, 0, 0, 0, 1, 1, 1, 0, 0, 0, 1, 1, 1, 23, 23, 21, 21, 21, 22, 22, 22,
                        22, 21, 21, 21, 23, 23, 21, 21, 21, 22, 22, 22, 22, 24, 24, 24, 24
                };
                byte[] idleStepX = {0, 0, 0, 0, 0, 0, 0, 0};
                byte[] idleStepY = {0, 0, 0, 0, 0, 0, 0, 0};
                frame = idleFrames[timer];
                moveBy(0, 1);
                accumX += posX;
                accumY = posY;
                // moveBy sets moved to true on an unblocked step, even a step of 0, so idle clears
                // it afterwards on every tick.
                moved = false;
                canAct = true;
                timer = (byte) (timer + 1);
                if (timer >= idleFrames.length)
                {
                    timer = 0;
                }
                // Frames 21 to 23 add an image from game.iconSheet; its position and mirror follow
                // facingLeft.
                switch (frame)
                {
                    case 21:
                        Sprites.drawImage(50, facingLeft ? posX + 21 : posX, posY - 30, game.iconSheet[1], 36, facingLeft ? (byte) 1 : (byte) 0, 31);
                        break;
                    case 22:
                        Sprites.drawImage(50, facingLeft ? posX + 28 : posX - 4, posY - 34, game.iconSheet[2], 36, facingLeft ? (byte) 1 : (byte) 0, 31);
                        break;
                    case 23:
                        Sprites.drawImage(50, facingLeft ? posX + 16 : posX + 4, posY - 26, game.iconSheet[0], 36, facingLeft ? (byte) 1 : (byte) 0, 31);
                        break;
                    default:
                        break;
                }
                // This switch reads timer after the increment. Values 39 to 42 therefore match
                // idleFrames indices 38 to 41 (frames 22, 24, 24, 24) and draw stages 0 to 3 of
                // drawSmallParts in turn.
                switch (timer)
                {
                    case 39:
                        drawSmallParts(facingLeft ? posX - 14 : posX + 15, posY - 12, 0, facingLeft, 31);
                        break;
                    case 40:
                        drawSmallParts(facingLeft ? posX - 17 : posX + 13, posY - 10, 1, facingLeft, 31);
                        break;
                    case 41:
                        drawSmallParts(facingLeft ? posX - 20 : posX + 11, posY - 7, 2, facingLeft, 31);
                        break;
                    case 42:
                        drawSmallParts(facingLeft ? posX - 24 : posX + 7, posY - 5, 3, facingLeft, 31);
                        break;
                    default:
                        break;
                }
                break;
            }

            // Forward attack: body frame 11 holds for four ticks while drawPieces draws layouts
            // 12, 13, 14 and then 14 again on the facing side, and then falling follows. The body
            // does not move, so an attack started on the ground lands straight back into idle
            // through state 15.
            case 10:
            {
                data = new byte[]{
                        12, 13, 14, 14
                };
                byte[] pieceLeft = {26, 37, 46, 46};
                byte[] pieceRight = {18, 18, 18, 18};
                byte[] pieceY = {9, 9, 9, 9};
                spriteIndex = data[timer];
                // Facing left the pieces start 26, 37 and 46 px left of posX; facing right they
                // start a fixed 18 px right of it.
                targetX = facingLeft ? posX - pieceLeft[timer] : posX + pieceRight[timer];
                targetY = posY - pieceY[timer];
                drawPieces(targetX, targetY, spriteIndex, facingLeft, 31);

                byte[] bodyFrames = {11, 11, 11, 11};
                frame = bodyFrames[timer];
                accumX += posX;
                accumY += posY;
                timer = (byte) (timer + 1);
                if (timer >= bodyFrames.length)
                {
                    setState((byte) 15);
                }
                break;
            }

            // Falling 16 px per tick has no end of its own. Only a landing in moveBy, through
            // updateBlocks, or a key request leaves it. timer cycles 0 to 5 only to time the
            // particles.
            case 15:
                frame = 6;
                moveBy(0, 16);
                accumX += posX;
                accumY += posY;
                if (timer % 2 == 0)
                {
                    game.addParticle(!facingLeft ? accumX : accumX + offsetX, accumY, 4, facingLeft ? 0 : 1);
                }
                timer = (byte) (timer + 1);
                if (timer >= 6)
                {
                    timer = 0;
                }
                break;

            // Recoil after shoot, lasting five ticks. Each tick first steps 1 px toward the facing
            // side and 1 down, then 3 px back the other way, a net 2 px backwards. The y steps of
            // -2, -2, 0, 2, 2 add to the 1 px press.
            case 17:
            {
                data = new byte[]{
                        8, 8, 8, 8, 8
                };
                frame = data[timer];

                byte[] stepFacingLeft = {3, 3, 3, 3, 3};
                byte[] stepFacingRight = {-3, -3, -3, -3, -3};
                byte[] stepY = {-2, -2, 0, 2, 2};

                if (!facingLeft)
                {
                    moveBy(1, 1);
                }
                else
                {
                    moveBy(-1, 1);
                }

                moveBy(facingLeft ? stepFacingLeft[timer] : stepFacingRight[timer], stepY[timer]);

                // Only ticks 0, 2 and 4 add posX and posY. On ticks 1 and 3 accumY keeps the 0 set
                // at the start of update, while accumX is replaced at the end anyway.
                if (timer == 0 || timer == 2 || timer == 4)
                {
                    accumX += posX;
                    accumY += posY;
                }

                timer = (byte) (timer + 1);
                if (timer >= data.length)
                {
                    setState((byte) 15);
                }
                break;
            }

            // Vertical movement while camera.isWater holds, looping an eight-frame cycle. Facing
            // right it goes through moveBy. Facing left it changes posY directly, with no
            // collision test, and takes accumY straight from posY.
            case 19:
            {
                data = new byte[]{
                        44, 44, 45, 45, 46, 46, 43, 43
                };

                // Sums to -48 per eight ticks, so one cycle moves 48 px up, or 48 px down when
                // jumpUp negates it.
                byte[] deltaY = new byte[]{
                        -1, 0, -17, 0, -8, 0, -22, 0
                };

                frame = data[timer];
                if (!facingLeft)
                {
                    if (!jumpUp)
                    {
                        moveBy(0, deltaY[timer]);
                    }
                    else
                    {
                        moveBy(0, -deltaY[timer]);
                    }
                    accumX += posX;
                    accumY += posY;
                }
                else
                {
                    if (!jumpUp)
                    {
                        posY += deltaY[timer];
                    }
                    else
                    {
                        posY += -deltaY[timer];
                    }
                    accumX += posX;
                    accumY = posY;
                }

                // The probe sits 24 px ahead and 24 px above or below, by direction. Going up with
                // no water there turns into the hop (5); going down with no water there turns into
                // falling.
                if (!facingLeft)
                {
                    if (!game.camera.isWater(posX + 24, posY - 24) && !jumpUp)
                    {
                        setState((byte) 5);
                    }
                    if (!game.camera.isWater(posX + 24, posY + 24) && jumpUp)
                    {
                        setState((byte) 15);
                    }
                }
                else
                {
                    if (!game.camera.isWater(posX - 24, posY - 24) && !jumpUp)
                    {
                        setState((byte) 5);
                    }
                    if (!game.camera.isWater(posX - 24, posY + 24) && jumpUp)
                    {
                        setState((byte) 15);
                    }
                }
                timer = (byte) (timer + 1);
                if (timer >= data.length)
                {
                    timer = 0;
                }
                break;
            }

            // Horizontal move by dirOffset on even ticks (5 or -5, set in handleKey). The tile
            // ahead of the body centre, at head height or 10 px above, is compared with an index
            // that depends on game.phase, and a match leaves through state 5.
            case 20:
                data = new byte[]{
                        39, 39, 40, 40, 41, 41, 42, 42
                };
                frame = data[timer];
                // Odd ticks hold still, so steps of 5 px give 20 px per eight-tick cycle.
                if (timer != 1 && timer != 3 && timer != 5 && timer != 7)
                {
                    moveBy(dirOffset, 0);

                    lastFrame = timer;
                }

                accumX += posX;
                accumY += posY;

                // Each phase checks one tile index. Phases 0 and 7 test at offsetY above posY, and
                // phases 2, 8, 4 and 9 test 10 px higher. Phases not listed never leave this way.
                // Facing right the probe is 7 px right of posX; facing left it is 7 px left.
                if (!facingLeft)
                {
                    if ((TileMap.getTileIndex(game.camera.tileAt(posX + offsetX / 2, posY - offsetY)) == 6) && (game.phase == 0))
                    {
                        setState((byte) 5);
                    }
                    if ((TileMap.getTileIndex(game.camera.tileAt(posX + offsetX / 2, posY - offsetY)) == 5) && (game.phase == 7))
                    {
                        setState((byte) 5);
                    }
                    if ((TileMap.getTileIndex(game.camera.tileAt(posX + offsetX / 2, posY - offsetY - 10)) == 3) && ((game.phase == 2) || (game.phase == 8)))
                    {
                        setState((byte) 5);
                    }
                    if ((TileMap.getTileIndex(game.camera.tileAt(posX + offsetX / 2, posY - offsetY - 10)) == 10) && (game.phase == 4))
                    {
                        setState((byte) 5);
                    }
                    if ((TileMap.getTileIndex(game.camera.tileAt(posX + offsetX / 2, posY - offsetY - 10)) == 5) && (game.phase == 9))
                    {
                        setState((byte) 5);
                    }
                }
                else
                {
                    if ((TileMap.getTileIndex(game.camera.tileAt(posX - offsetX / 2, posY - offsetY)) == 6) && (game.phase == 0))
                    {
                        setState((byte) 5);
                    }
                    if ((TileMap.getTileIndex(game.camera.tileAt(posX - offsetX / 2, posY - offsetY)) == 5) && (game.phase == 7))
                    {
                        setState((byte) 5);
                    }
                    if ((TileMap.getTileIndex(game.camera.tileAt(posX - offsetX / 2, posY - offsetY - 10)) == 3) && ((game.phase == 2) || (game.phase == 8)))
                    {
                        setState((byte) 5);
                    }
                    if ((TileMap.getTileIndex(game.camera.tileAt(posX - offsetX / 2, posY - offsetY - 10)) == 10) && (game.phase == 4))
                    {
                        setState((byte) 5);
                    }
                    if ((TileMap.getTileIndex(game.camera.tileAt(posX - offsetX / 2, posY - offsetY - 10)) == 5) && (game.phase == 9))
                    {
                        setState((byte) 5);
                    }
                }

                timer = (byte) (timer + 1);
                if (timer >= data.length)
                {
                    timer = 0;
                }
                break;

            // Loop over a 20-entry table. The body is offset from posX and posY by bodyRight or
            // bodyLeft and by bodyY, and the piece is drawn further along from the body. After
            // entry 19, timer restarts at 16, so entries 0 to 15 play once and 16 to 19 (body
            // frames 26, 28, 30, 32) repeat until SOFT_RIGHT starts the dash.
            case 21:
            {
                spriteIndex = (new byte[]{
                        20, 5, 17, 11, 23, 8, 14, 2, 20, 5, 17, 11, 23, 8, 14, 2, 5, 11, 8, 2
                })[timer];
                byte[] pieceLeft = {5, 25, 38, 30, 7, -31, -46, -40, 5, 25, 38, 30, 7, -31, -46, -40, 25, 30, -31, -40};
                byte[] pieceRight = {6, -32, -46, -36, 4, 24, 38, 28, 6, -32, -46, -36, 4, 24, 38, 28, -32, -36, 24, 28};
                byte[] pieceY = {38, 28, 8, -32, -46, -38, 6, 24, 38, 28, 8, -32, -46, -38, 6, 24, 28, -32, -38, 24};
                data = new byte[]{25, 26, 27, 28, 29, 30, 31, 32, 25, 26, 27, 28, 29, 30, 31, 32, 26, 28, 30, 32};
                frame = data[timer];
                byte[] bodyRight = {0, 37, 52, 43, 2, -44, -65, -51, 0, 37, 52, 43, 2, -44, -65, -51, 37, 43, -44, -51};
                byte[] bodyLeft = {0, -47, -67, -50, -2, 36, 49, 43, 0, -47, -67, -50, -2, 36, 49, 43, -47, -50, 36, 43};
                byte[] bodyY = {0, 17, 64, 102, 116, 108, 66, 20, 0, 17, 64, 102, 116, 108, 66, 20, 17, 102, 108, 20};
                // Example, facing right at timer 2: the body is drawn 52 px right of posX and 64
                // px above posY. The piece goes at posX - 46 + 52 = posX + 6 and posY - 8 - 64 =
                // posY - 72.
                targetX = facingLeft ? posX + pieceLeft[timer] + bodyLeft[timer] : posX + pieceRight[timer] + bodyRight[timer];
                targetY = posY - pieceY[timer] - bodyY[timer];
                drawPieces(targetX, targetY, spriteIndex, facingLeft, 31);
                // The anchor is set directly here, and state 21 is excluded from the anchor fix at
                // the end, so the body is drawn at these offsets.
                accumX = posX + (facingLeft ? bodyLeft[timer] : bodyRight[timer]);
                accumY = posY - bodyY[timer];

                // A particle spawns on every tick here, where most states spawn one only on even
                // ticks.
                game.addParticle(!facingLeft ? accumX : accumX + offsetX, accumY, 4, facingLeft ? 0 : 1);
                timer = (byte) (timer + 1);
                if (timer >= data.length)
                {
                    timer = 16;
                }
                break;
            }

            // Holding pose of state 19. updateIdle enters it; the vertical keys resume 19 and the
            // horizontal keys switch to falling.
            case 25:
                frame = 43;
                accumX += posX;
                accumY += posY;
                break;

            // Scripted climb. posY changes directly, 50 px up in all with no collision test, and
            // then the straight jump (2) continues for up to 72 px more. Frame 62 on the first two
            // ticks is one of the single-rectangle images in drawParts.
            case 27:
            {
                data = new byte[]{
                        62, 62, 47, 48, 49, 50, 4
                };
                frame = data[timer];

                byte[] deltaY = new byte[]{
                        0, 0, 0, 38, 4, 0, 8
                };

                posY -= deltaY[timer];
                accumX += posX;
                accumY += posY;
                timer = (byte) (timer + 1);
                if (timer >= data.length)
                {
                    setState((byte) 2);
                }
                break;
            }

            // Entered after states 35 to 39: four ticks of 5 px away from the facing side and 5
            // up, then falling.
            case 28:
                data = new byte[]{
                        17, 18, 19, 20
                };
                frame = data[timer];
                moveBy(facingLeft ? 5 : -5, -5);
                accumX += posX;
                accumY += posY;
                if (timer % 2 == 0)
                {
                    game.addParticle(!facingLeft ? accumX : accumX + offsetX, accumY, 4, facingLeft ? 0 : 1);
                }
                timer = (byte) (timer + 1);
                if (timer >= data.length)
                {
                    setState((byte) 15);
                }
                break;

            // Camera pan from idle. timer stops at 25, and cameraY grows by 5 on the ticks where
            // timer is 1 to 24, 120 px in all. updateIdle returns this state to idle.
            case 29:
                timer = (byte) Math.min(timer + 1, 25);

                if (timer < 25)
                {
                    game.camera.cameraY += 5;
                }

                accumX = posX;
                accumY = posY;
                break;

            // Upward attack in the air: body frame 9 while layouts 18 to 20 grow above the body, 3
            // px right of posX or 2 px left of it, then falling.
            case 30:
            {
                data = new byte[]{
                        18, 19, 20, 20
                };
                byte[] pieceLeft = {2, 2, 2, 2};
                byte[] pieceRight = {3, 3, 3, 3};
                byte[] pieceY = {19, 19, 19, 19};
                spriteIndex = data[timer];
                targetX = facingLeft ? posX - pieceLeft[timer] : posX + pieceRight[timer];
                targetY = posY - pieceY[timer];
                drawPieces(targetX, targetY, spriteIndex, facingLeft, 31);

                byte[] bodyFrames = {9, 9, 9, 9};
                frame = bodyFrames[timer];
                accumX += posX;
                accumY += posY;
                timer = (byte) (timer + 1);
                if (timer >= bodyFrames.length)
                {
                    setState((byte) 15);
                }
                break;
            }

            // Downward attack: body frame 14 with layouts 21 to 23 drawn 13, 23 and 33 px below
            // posY, then falling.
            case 31:
            {
                data = new byte[]{
                        21, 22, 23, 23
                };
                byte[] pieceLeft = {2, 2, 2, 2};
                byte[] pieceRight = {3, 3, 3, 3};
                byte[] pieceY = {13, 23, 33, 33};
                spriteIndex = data[timer];
                targetX = facingLeft ? posX - pieceLeft[timer] : posX + pieceRight[timer];
                targetY = posY + pieceY[timer];
                drawPieces(targetX, targetY, spriteIndex, facingLeft, 31);

                byte[] bodyFrames = {14, 14, 14, 14};
                frame = bodyFrames[timer];
                accumX += posX;
                accumY += posY;
                timer = (byte) (timer + 1);
                if (timer >= bodyFrames.length)
                {
                    setState((byte) 15);
                }
                break;
            }

            // Diagonal upward attack: layouts 0 to 2 drawn 19 px above posY. They sit 16 px right
            // of posX, or 24, 32 and 42 px left of it.
            case 32:
            {
                data = new byte[]{
                        0, 1, 2, 2
                };
                byte[] pieceLeft = {24, 32, 42, 42};
                byte[] pieceRight = {16, 16, 16, 16};
                byte[] pieceY = {19, 19, 19, 19};
                spriteIndex = data[timer];
                targetX = facingLeft ? posX - pieceLeft[timer] : posX + pieceRight[timer];
                targetY = posY - pieceY[timer];
                drawPieces(targetX, targetY, spriteIndex, facingLeft, 31);

                byte[] bodyFrames = {9, 9, 9, 9};
                frame = bodyFrames[timer];
                accumX += posX;
                accumY += posY;
                timer = (byte) (timer + 1);
                if (timer >= bodyFrames.length)
                {
                    setState((byte) 15);
                }
                break;
            }

            // Diagonal downward attack: layouts 6 to 8 drawn 11, 19 and 28 px below posY.
            case 33:
            {
                data = new byte[]{
                        6, 7, 8, 8
                };
                byte[] pieceLeft = {17, 26, 35, 35};
                byte[] pieceRight = {13, 13, 13, 13};
                byte[] pieceY = {11, 19, 28, 28};
                spriteIndex = data[timer];
                targetX = facingLeft ? posX - pieceLeft[timer] : posX + pieceRight[timer];
                targetY = posY + pieceY[timer];
                drawPieces(targetX, targetY, spriteIndex, facingLeft, 31);

                byte[] bodyFrames = {14, 14, 14, 14};
                frame = bodyFrames[timer];
                accumX += posX;
                accumY += posY;
                timer = (byte) (timer + 1);
                if (timer >= bodyFrames.length)
                {
                    setState((byte) 15);
                }
                break;
            }

            // States 35 to 39 act on game.objects[game.selectedIndex] for three ticks. The first
            // tick stays put and the next two move 20 px each along the state's direction, 40 px
            // in all; 35 moves horizontally toward the facing side.
            case 35:
            {
                data = new byte[]{
                        14, 13, 12
                };
                byte[] pieceLeft = {48, 48, 48};
                byte[] pieceRight = {16, 26, 36};
                byte[] pieceY = {7, 7, 7};
                spriteIndex = data[timer];
                targetX = facingLeft ? posX - pieceLeft[timer] : posX + pieceRight[timer];
                targetY = posY - pieceY[timer];
                drawPieces(targetX, targetY, spriteIndex, facingLeft, 31);

                byte[] bodyFrames = {12, 12, 12};
                frame = bodyFrames[timer];
                // timer 0 passes dx 0, so the body holds still on the tick that draws layout 14,
                // the largest of the three.
                moveBy(timer == 0 ? 0 : facingLeft ? -20 : 20, 0);
                accumX += posX;
                accumY += posY;
                timer = (byte) (timer + 1);
                if (timer >= bodyFrames.length)
                {
                    // At the end the selected object is reset, columns 9 and 10 of its row are
                    // rewritten from columns 5 and 11, and the player leaves through state 28.
                    game.resetSelectedObject();
                    // Only state 35 has this column-11 test. It runs before the next test, so a
                    // row with column 11 at 15 and a negative column 5 ends with column 9 at 4,
                    // not 1.
                    if (game.objects[game.selectedIndex][11] == 15)
                    {
                        game.objects[game.selectedIndex][9] = 1;
                        game.objects[game.selectedIndex][10] = 0;
                    }
                    if ((game.objects[game.selectedIndex][5] < 0) || (game.objects[game.selectedIndex][11] == 7))
                    {
                        game.objects[game.selectedIndex][9] = 4;
                        game.objects[game.selectedIndex][10] = 0;
                    }
                    // Leaving through 28 records 35 as prevState until the next request.
                    setState((byte) 28);
                }
                break;
            }

            // Same sequence as 35 but moving 40 px up, with layouts 20, 19, 18 in that order above
            // the body.
            case 36:
            {
                data = new byte[]{
                        20, 19, 18
                };
                byte[] pieceLeft = {0, 0, 0};
                byte[] pieceRight = {0, 0, 0};
                byte[] pieceY = {17, 27, 37};
                spriteIndex = data[timer];
                targetX = facingLeft ? posX - pieceLeft[timer] : posX + pieceRight[timer];
                targetY = posY - pieceY[timer];
                drawPieces(targetX, targetY, spriteIndex, facingLeft, 31);

                byte[] bodyFrames = {10, 10, 10};
                frame = bodyFrames[timer];
                moveBy(0, timer == 0 ? 0 : -20);
                accumX += posX;
                accumY += posY;
                timer = (byte) (timer + 1);
                if (timer >= bodyFrames.length)
                {
                    game.resetSelectedObject();

                    if ((game.objects[game.selectedIndex][5] < 0) || (game.objects[game.selectedIndex][11] == 7))
                    {
                        game.objects[game.selectedIndex][9] = 4;
                        game.objects[game.selectedIndex][10] = 0;
                    }
                    setState((byte) 28);
                }
                break;
            }

            // Same sequence moving 40 px down, with layouts 23, 22, 21 drawn 40 px below posY.
            case 37:
            {
                data = new byte[]{
                        23, 22, 21
                };
                byte[] pieceLeft = {0, 0, 0};
                byte[] pieceRight = {0, 0, 0};
                byte[] pieceY = {40, 40, 40};
                spriteIndex = data[timer];
                targetX = facingLeft ? posX - pieceLeft[timer] : posX + pieceRight[timer];
                targetY = posY + pieceY[timer];
                drawPieces(targetX, targetY, spriteIndex, facingLeft, 31);

                byte[] bodyFrames = {16, 16, 16};
                frame = bodyFrames[timer];
                moveBy(0, timer == 0 ? 0 : 20);
                accumX += posX;
                accumY += posY;
                timer = (byte) (timer + 1);
                if (timer >= bodyFrames.length)
                {
                    game.resetSelectedObject();

                    if ((game.objects[game.selectedIndex][5] < 0) || (game.objects[game.selectedIndex][11] == 7))
                    {
                        game.objects[game.selectedIndex][9] = 4;
                        game.objects[game.selectedIndex][10] = 0;
                    }
                    setState((byte) 28);
                }
                break;
            }

            // Diagonal upward version: 20 px across and 20 up on ticks 1 and 2, with layouts 2, 1,
            // 0.
            case 38:
            {
                data = new byte[]{
                        2, 1, 0
                };
                byte[] pieceLeft = {42, 42, 42};
                byte[] pieceRight = {16, 26, 35};
                byte[] pieceY = {19, 28, 36};
                spriteIndex = data[timer];
                targetX = facingLeft ? posX - pieceLeft[timer] : posX + pieceRight[timer];
                targetY = posY - pieceY[timer];
                drawPieces(targetX, targetY, spriteIndex, facingLeft, 31);

                byte[] bodyFrames = {13, 13, 13};
                frame = bodyFrames[timer];
                moveBy(timer == 0 ? 0 : facingLeft ? -20 : 20, timer == 0 ? 0 : -20);
                accumX += posX;
                accumY += posY;
                timer = (byte) (timer + 1);
                if (timer >= bodyFrames.length)
                {
                    game.resetSelectedObject();

                    if ((game.objects[game.selectedIndex][5] < 0) || (game.objects[game.selectedIndex][11] == 7))
                    {
                        game.objects[game.selectedIndex][9] = 4;
                        game.objects[game.selectedIndex][10] = 0;
                    }
                    setState((byte) 28);
                }
                break;
            }

            // Diagonal downward version: 20 px across and 20 down on ticks 1 and 2, with layouts
            // 8, 7, 6.
            case 39:
            {
                data = new byte[]{
                        8, 7, 6
                };
                byte[] pieceLeft = {28, 28, 28};
                byte[] pieceRight = {12, 22, 32};
                byte[] pieceY = {35, 35, 35};
                spriteIndex = data[timer];
                targetX = facingLeft ? posX - pieceLeft[timer] : posX + pieceRight[timer];
                targetY = posY + pieceY[timer];
                drawPieces(targetX, targetY, spriteIndex, facingLeft, 31);

                byte[] bodyFrames = {15, 15, 15};
                frame = bodyFrames[timer];
                moveBy(timer == 0 ? 0 : facingLeft ? -20 : 20, timer == 0 ? 0 : 20);
                accumX += posX;
                accumY += posY;
                timer = (byte) (timer + 1);
                if (timer >= bodyFrames.length)
                {
                    game.resetSelectedObject();

                    if ((game.objects[game.selectedIndex][5] < 0) || (game.objects[game.selectedIndex][11] == 7))
                    {
                        game.objects[game.selectedIndex][9] = 4;
                        game.objects[game.selectedIndex][10] = 0;
                    }
                    setState((byte) 28);
                }
                break;
            }

            // Holding pose between the steps of state 20. It is excluded from the anchor fix at
            // the end, so accumX stays at posX.
            case 40:
                frame = 38;
                accumX += posX;
                accumY += posY;
                break;

            // Entered by KEY_DOWN from idle when camera.isTrigger holds just below posY. posY
            // grows directly by 6, 0, 5, 36 and 10, 57 px in all with no collision test, and then
            // falling follows.
            case 41:
            {
                data = new byte[]{
                        50, 49, 48, 47, 6
                };
                frame = data[timer];

                byte[] deltaY = new byte[]{
                        6, 0, 5, 36, 10
                };

                posY += deltaY[timer];
                accumX += posX;
                accumY += posY;
                timer = (byte) (timer + 1);
                if (timer >= data.length)
                {
                    setState((byte) 15);
                }
                break;
            }

            // Diagonal dash: 20 px on each axis per tick in the direction held by subState, and
            // moveBy may turn it. It ends after 25 ticks, when posY drops below 0, or on a second
            // SOFT_RIGHT press. Particles spawn on even ticks of the seven-frame loop.
            case 42:
                switch (subState)
                {
                    case 0:
                        data = new byte[]{33, 33, 33, 33, 33, 33, 33};
                        frame = data[timer];
                        moveBy(20, -20);
                        facingLeft = false;
                        accumX += posX;
                        accumY += posY;
                        break;
                    case 1:
                        data = new byte[]{33, 33, 33, 33, 33, 33, 33};
                        frame = data[timer];
                        facingLeft = true;
                        moveBy(-20, -20);
                        accumX += posX;
                        accumY += posY;
                        break;
                    case 2:
                        data = new byte[]{34, 34, 34, 34, 34, 34, 34};
                        frame = data[timer];
                        facingLeft = false;
                        moveBy(20, 20);
                        accumX += posX;
                        accumY += posY;
                        break;
                    case 3:
                        data = new byte[]{34, 34, 34, 34, 34, 34, 34};
                        frame = data[timer];
                        facingLeft = true;
                        moveBy(-20, 20);
                        accumX += posX;
                        accumY += posY;
                        break;
                    default:
                        break;
                }
                if (timer % 2 == 0)
                {
                    game.addParticle(!facingLeft ? accumX : accumX + offsetX, accumY, 4, facingLeft ? 0 : 1);
                }
                if (posY < 0)
                {
                    setState((byte) 15);
                    // ticks is zeroed on this exit but incremented just below, so it leaves at 1;
                    // handleKey zeroes it again on the next entry.
                    ticks = 0;
                }
                ticks = (byte) (ticks + 1);
                if (ticks >= 25)
                {
                    setState((byte) 15);
                    ticks = 0;
                }
                timer = (byte) (timer + 1);
                if (timer >= data.length)
                {
                    timer = 0;
                }
                break;

            // Scripted move with no collision test. The x steps are 0, 19, 6, 27 (52 px right), or
            // with game.flipDirection 0, -5, -20, -10 (35 px left); the y steps sum to -6. Facing
            // turns the other way only on tick 2, where moved is false. Then state 44.
            case 43:
            {
                data = new byte[]{
                        35, 36, 35, 37
                };
                frame = data[timer];

                byte[] stepX = {0, 19, 6, 27};
                byte[] stepXFlipped = {0, -5, -20, -10};
                byte[] stepY = {0, 2, 1, -9};
                // With game.flipDirection the roles swap: the body faces left on every tick except
                // tick 2.
                if (!game.flipDirection)
                {
                    if (timer == 2)
                    {
                        facingLeft = true;
                        moved = false;
                    }
                    else
                    {
                        facingLeft = false;
                        moved = true;
                    }
                }
                else if (timer == 2)
                {
                    facingLeft = false;
                    moved = false;
                }
                else
                {
                    facingLeft = true;
                    moved = true;
                }

                posX += !game.flipDirection ? stepX[timer] : stepXFlipped[timer];
                posY += stepY[timer];
                accumX += posX;
                accumY += posY;
                if (timer % 2 == 0)
                {
                    game.addParticle(!facingLeft ? accumX : accumX + offsetX, accumY, 4, facingLeft ? 0 : 1);
                }
                timer = (byte) (timer + 1);
                if (timer >= data.length)
                {
                    setState((byte) 44);
                }
                break;
            }

            // Low hop after 43: five ticks of 5 px across, rising 4 px on each of the first four,
            // then falling.
            case 44:
            {
                // moved is set before moveBy, so a wall snap during the tick still leaves it
                // false.
                moved = true;
                data = new byte[]{
                        4, 4, 4, 4, 4
                };
                frame = data[timer];

                byte[] stepFacingRight = {5, 5, 5, 5, 5};
                byte[] stepFacingLeft = {-5, -5, -5, -5, -5};
                byte[] stepY = {-4, -4, -4, -4, 0};
                moveBy(facingLeft ? stepFacingLeft[timer] : stepFacingRight[timer], stepY[timer]);
                accumX += posX;
                accumY += posY;
                if (timer % 2 == 0)
                {
                    game.addParticle(!facingLeft ? accumX : accumX + offsetX, accumY, 4, facingLeft ? 0 : 1);
                }
                timer = (byte) (timer + 1);
                if (timer >= data.length)
                {
                    setState((byte) 15);
                }
                break;
            }

            default:
                break;
        }

        // The anchor fix uses the frame's reaches: accumX becomes posX minus leftReach when facing
        // right, or minus rightReach when facing left. Example: frame 4 has reaches 3 and 8, so
        // accumX is posX - 3 facing right and posX - 8 facing left. The reaches come from the last
        // moveBy call, so states that skip moveBy keep the previous ones.
        if (kind != 21 && kind != 43 && kind != 40)
        {
            accumX = posX + (facingLeft ? -rightReach : -leftReach);
        }

    }

    /**
     * Maps one key press to state requests. kind does not change until the next update, so tests
     * after a setState still see the old state, and when several requests are made the last one
     * wins. Attacks in the air come from states 2, 5, 6, 3, 15 and 44 and need canAct.
     */
    public void handleKey(int key)
    {
        if (paused)
        {
            return;
        }
        switch (key)
        {
            case Director.KEY_DOWN:
            case Director.KEY_NUM8:
                // In the air with canAct set: downward attack (31).
                if ((kind == 2) || (kind == 5) || (kind == 6) || (kind == 3) || (kind == 15) || (kind == 44))
                {
                    if (canAct)
                    {
                        canAct = false;
                        setState((byte) 31);
                    }
                }
                // Holding in state 25: move down, as 19 with jumpUp set.
                if (kind == 25)
                {
                    jumpUp = true;
                    setState((byte) 19);
                }
                // Idle with camera.isTrigger true 1 px below posY, halfway across the body: drop
                // through (41).
                if ((game.camera.isTrigger(posX + offsetX / 2, posY + 1)) && (kind == 9))
                {
                    setState((byte) 41);
                }
                // Stops the horizontal states 40 and 20 by switching to falling.
                if ((kind == 40) || (kind == 20))
                {
                    setState((byte) 15);
                }
                break;

            case Director.KEY_SOFT_RIGHT:
            case Director.KEY_NUM5:
                // While game.drawDirty is set, this key does nothing.
                if (game.drawDirty)
                {
                    return;
                }
                // Idle, or in the air with canAct set: forward attack (10).
                if ((kind == 9) || (kind == 2) || (kind == 5) || (kind == 6) || (kind == 3) || (kind == 15) || (kind == 44))
                {
                    if (canAct)
                    {
                        canAct = false;
                        setState((byte) 10);
                    }
                }
                // From 21 the dash starts upward on the facing side: subState 0 when facing right,
                // 1 when facing left.
                if (kind == 21)
                {
                    if (!facingLeft)
                    {
                        subState = 0;
                    }
                    else
                    {
                        subState = 1;
                    }
                    ticks = 0;
                    setState((byte) 42);
                }
                // A second press during the dash cancels it into falling.
                if (kind == 42)
                {
                    ticks = 0;
                    setState((byte) 15);
                }
                break;

            case Director.KEY_NUM7:
                // Idle: camera pan (29).
                if (kind == 9)
                {
                    setState((byte) 29);
                }

                // In the air: diagonal downward attack facing left (33).
                if ((kind == 2) || (kind == 5) || (kind == 6) || (kind == 3) || (kind == 15) || (kind == 44))
                {
                    if (canAct)
                    {
                        facingLeft = true;
                        canAct = false;
                        setState((byte) 33);
                    }
                }
                break;
            case Director.KEY_RIGHT:
            case Director.KEY_NUM6:
                // While game.drawDirty is set, only the facing changes.
                if (game.drawDirty)
                {
                    facingLeft = false;

                    return;
                }
                // In the air with canAct set: forward attack facing right (10).
                if ((kind == 2) || (kind == 5) || (kind == 6) || (kind == 3) || (kind == 15) || (kind == 44))
                {

                    if (canAct)
                    {
                        facingLeft = false;
                        canAct = false;
                        setState((byte) 10);
                    }
                }
                // Idle starts walking right. While falling, only the facing turns, because the
                // fall's own moveBy uses dx 0.
                if (kind == 9)
                {
                    facingLeft = false;
                    setState((byte) 1);
                }
                else if (kind == 15)
                {
                    facingLeft = false;
                }
                // From state 40 it starts the horizontal move 20, 5 px right every other tick.
                if (kind == 40)
                {
                    dirOffset = 5;
                    facingLeft = false;
                    setState((byte) 20);
                }

                // Leaves the states 25 and 19 by switching to falling.
                if ((kind == 25) || (kind == 19))
                {
                    setState((byte) 15);
                }

                break;
            case Director.KEY_LEFT:
            case Director.KEY_NUM4:
                if (game.drawDirty)
                {
                    facingLeft = true;

                    return;
                }
                // In the air with canAct set: forward attack facing left.
                if ((kind == 2) || (kind == 5) || (kind == 6) || (kind == 3) || (kind == 15) || (kind == 44))
                {

                    if (canAct)
                    {
                        facingLeft = true;
                        canAct = false;
                        setState((byte) 10);
                    }
                }
                // Idle starts walking left; while falling, only the facing turns.
                if (kind == 9)
                {
                    facingLeft = true;
                    setState((byte) 0);
                }
                else if (kind == 15)
                {
                    facingLeft = true;
                }

                // From state 40 it starts the horizontal move 20, 5 px left every other tick.
                if (kind == 40)
                {
                    dirOffset = -5;
                    facingLeft = true;
                    setState((byte) 20);
                }

                if ((kind == 25) || (kind == 19))
                {
                    setState((byte) 15);
                }

                break;

            case Director.KEY_UP:
            case Director.KEY_NUM2:
                // Idle: straight jump (2).
                if (kind == 9)
                {
                    setState((byte) 2);
                }
                // In the air with canAct set: upward attack (30).
                if ((kind == 2) || (kind == 5) || (kind == 6) || (kind == 3) || (kind == 15) || (kind == 44))
                {
                    if (canAct)
                    {
                        canAct = false;
                        setState((byte) 30);
                    }
                }
                // Holding in state 25: move up, as 19 with jumpUp cleared.
                if (kind == 25)
                {
                    jumpUp = false;
                    setState((byte) 19);
                }
                if ((kind == 40) || (kind == 20))
                {
                    setState((byte) 15);
                }
                break;

            case Director.KEY_NUM3:
                // Idle: hop to the right (5).
                if (kind == 9)
                {
                    facingLeft = false;
                    setState((byte) 5);
                }
                // In the air with canAct set: diagonal upward attack facing right (32).
                if ((kind == 2) || (kind == 5) || (kind == 6) || (kind == 3) || (kind == 15) || (kind == 44))
                {

                    if (canAct)
                    {
                        facingLeft = false;
                        canAct = false;
                        setState((byte) 32);
                    }
                }
                break;

            case Director.KEY_NUM1:
                // Idle: hop to the left (5).
                if (kind == 9)
                {
                    facingLeft = true;
                    setState((byte) 5);
                }

                // In the air with canAct set: diagonal upward attack facing left (32).
                if ((kind == 2) || (kind == 5) || (kind == 6) || (kind == 3) || (kind == 15) || (kind == 44))
                {
                    if (canAct)
                    {
                        facingLeft = true;
                        canAct = false;
                        setState((byte) 32);
                    }
                }
                break;
            case Director.KEY_NUM9:
                // In the air with canAct set: diagonal downward attack facing right (33). This key
                // has no idle action.
                if ((kind == 2) || (kind == 5) || (kind == 6) || (kind == 3) || (kind == 15) || (kind == 44))
                {
                    if (canAct)
                    {
                        facingLeft = false;
                        canAct = false;
                        setState((byte) 33);
                    }
                }
                break;
        }
    }

    /**
     * Returns the held-movement states to rest. Walking, a pending walk and the camera pan go to
     * idle; state 19 goes to its holding pose 25; state 20 goes to its holding pose 40. The later
     * tests read only kind, which setState does not change.
     */
    public void updateIdle()
    {
        idleCount = 0;

        // Checking nextState as well catches a walk requested earlier in the same tick that update
        // has not applied yet.
        if ((kind == 0) || (kind == 1) || (kind == 29) || (nextState == 0) || (nextState == 1))
        {
            setState((byte) 9);
        }

        if (kind == 19)
        {

            setState((byte) 25);
        }
        if (kind == 20)
        {
            // Facing left, the body first steps 5 px left through moveBy before stopping; facing
            // right, it stops in place.
            if (facingLeft)
            {
                moveBy(-5, 0);
            }

            dirOffset = 0;
            setState((byte) 40);
        }
    }

    /**
     * Sets the fixed 14 by 34 body box and reads the first two values of row index into leftReach
     * and rightReach. The table has 61 rows, so index must be 0 to 60.
     */
    public void loadFrameData(int index)
    {
        byte[][] table = {

                {5, 4, 0, 0},
                {5, 4, 1, 0},
                {5, 4, 1, 0},
                {4, 5, 1, 0},
                {3, 8, -3, 0},
                {5, 4, -1, 0},
                {5, 9, 1, 0},
                {5, 4, -1, 0},
                {20, 6, 4, 0},
                {3, 7, -1, 0},
                {13, 6, -9, 0},
                {8, 1, 1, 0},
                {7, 2, 0, 0},
                {3, 8, -3, 0},
                {9, 5, 1, 0},
                {8, 9, -9, 0},
                {5, 14, -9, 0},
                {20, 8, -7, -2},
                {15, 6, -11, 10},
                {6, 13, -10, 11},
                {7, 2, 0, 0},
                {6, 7, -1, 0},
                {6, 12, -2, 0},
                {6, 5, 0, 0},
                {6, 3, 1, 0},
                {3, 6, 4, 0},
                {12, 6, -4, 0},
                {12, 12, -11, 0},
                {6, 10, -2, 0},
                {3, 6, 4, 0},
                {8, 10, -4, 0},
                {12, 12, -11, 0},
                {10, 6, -2, 0},
                {9, 6, -1, 0},
                {10, 9, -5, 0},
                {6, 23, 5, 0},
                {7, 8, 6, 0},
                {16, 3, 2, 0},
                {5, 8, 14, 0},
                {18, 10, 15, 0},
                {9, 24, 15, 0},
                {14, 9, 15, 0},
                {14, 22, 15, 0},
                {5, 15, 4, 0},
                {8, 16, 14, 0},
                {3, 15, 6, 0},
                {11, 18, 6, 0},
                {10, 10, 17, 0},
                {9, 9, -12, 0},
                {10, 10, -9, 9},
                {9, 9, -8, 6},
                {7, 5, 4, 0},
                {4, 4, 4, 0},
                {9, 1, 5, 0},
                {12, 11, 6, 0},
                {12, 11, 8, 0},
                {23, 1, 5, 0},
                {26, 7, 3, 0},
                {28, 0, 0, 0},
                {23, 7, -13, 0},
                {27, 6, -13, 0}
        };
        // These two values are the same for every frame; only the reaches vary with the frame.
        offsetX = 14;
        offsetY = 34;
        leftReach = table[index][0];

        rightReach = table[index][1];
    }

    /**
     * Rebuilds frameTable as the same 24 rows of two values each time it is called.
     */
    public void loadTileTable(int phase)
    {
        frameTable = new byte[][]{
                {22, 21},
                {31, 29},
                {41, 38},
                {23, 20},
                {31, 30},
                {40, 39},
                {21, 23},
                {30, 31},
                {39, 40},
                {21, 23},
                {30, 32},
                {39, 41},
                {26, 12},
                {36, 12},
                {46, 12},
                {26, 12},
                {36, 12},
                {46, 12},
                {12, 26},
                {12, 36},
                {12, 46},
                {12, 26},
                {12, 36},
                {12, 46}
        };
    }


    /**
     * Draws body frame id at x and y. Ids 0 to 60 are drawn part by part from game.playerSheet
     * rows on image 47. Ids 61 to 63 are each drawn as one region of image 48. id must be 0 to 63,
     * because for any other value parts stays null when the loop needs it.
     */
    public void drawParts(int x, int y, int id, boolean flip, int depth)
    {
        int[] parts = null;

        // each part: sheet region, x offset, y offset, mirrored x offset, transform
        switch (id)
        {
            case 0:
                parts = new int[]{
                        4, 5, -20, 4, 0,
                        35, 2, -3, 0, 0,
                        73, 8, 0, 5, 0,
                        108, 9, -5, 5, 0,
                        64, 0, -7, 21, 0
                };
                break;

            case 1:
                parts = new int[]{
                        4, 5, -21, 4, 0,
                        35, 2, -4, 0, 0,
                        108, 9, -6, 5, 0,
                        62, 0, -7, 20, 0,
                        71, 8, 0, 5, 0
                };
                break;

            case 2:
                parts = new int[]{
                        4, 5, -21, 4, 0,
                        61, 10, -23, 11, 0,
                        34, 0, 0, 0, 0,
                        110, 9, -9, 4, 0
                };
                break;

            case 3:
                parts = new int[]{
                        4, 4, -21, 5, 0,
                        28, 0, 0, 0, 0,
                        61, 9, -23, 12, 0,
                        120, 3, -9, 10, 0
                };
                break;

            case 4:
                parts = new int[]{
                        7, 0, -18, 8, 0,
                        29, 3, 0, 0, 0,
                        120, 3, -9, 12, 0
                };
                break;

            case 5:
                parts = new int[]{
                        4, 5, -19, 4, 0,
                        35, 2, -4, 0, 0,
                        62, 0, -7, 20, 0,
                        75, 7, 0, 5, 0,
                        120, 3, -9, 10, 0
                };
                break;

            case 6:
                parts = new int[]{
                        3, 12, -19, 0, 0,
                        26, 2, -5, 5, 0,
                        65, 0, -8, 25, 0,
                        74, 7, 0, 8, 0,
                        121, 5, -16, 14, 0
                };
                break;

            case 7:
                parts = new int[]{
                        4, 5, -19, 4, 0,
                        35, 2, -3, 0, 0,
                        60, 14, -22, 7, 0,
                        63, 0, -7, 21, 0,
                        73, 8, 0, 5, 0,
                        108, 9, -5, 5, 0
                };
                break;

            case 8:
                parts = new int[]{
                        25, 10, -24, 13, 0,
                        48, 13, 0, 0, 0,
                        106, 13, -16, 23, 0,
                        116, 0, -18, 27, 0,
                        115, 26, -23, 3, 0
                };
                break;

            case 9:
                parts = new int[]{
                        7, 0, -20, 7, 0,
                        33, 3, 0, 0, 0
                };
                break;

            case 10:
                parts = new int[]{
                        10, 0, -11, 19, 0,
                        36, 11, 0, 0, 0
                };
                break;

            case 11:
                parts = new int[]{
                        4, 8, -21, 1, 0,
                        26, 2, -5, 0, 0,
                        65, 0, -8, 20, 0,
                        76, 4, 0, 4, 0
                };
                break;

            case 12:
                parts = new int[]{
                        4, 7, -20, 2, 0,
                        44, 0, 0, 0, 0
                };
                break;

            case 13:
                parts = new int[]{
                        7, 0, -18, 8, 0,
                        29, 3, 0, 0, 0
                };
                break;

            case 14:
                parts = new int[]{
                        3, 12, -19, 0, 0,
                        26, 2, -5, 5, 0,
                        65, 0, -8, 25, 0,
                        74, 7, 0, 8, 0
                };
                break;

            case 15:
                parts = new int[]{
                        8, 18, -8, 0, 0,
                        32, 0, 0, 7, 0
                };
                break;

            case 16:
                parts = new int[]{
                        10, 19, 0, 0, 3,
                        36, 0, -2, 11, 3
                };
                break;

            case 17:
                parts = new int[]{
                        10, 9, -11, 19, 0,
                        36, 20, 0, 0, 0,
                        83, 10, -12, 14, 0,
                        119, 0, -12, 31, 0
                };
                break;

            case 18:
                parts = new int[]{
                        4, 10, 0, 11, 3,
                        44, 12, -11, 0, 3,
                        84, 4, -11, 13, 0,
                        112, 0, -2, 24, 0
                };
                break;

            case 19:
                parts = new int[]{
                        10, 19, -10, 0, 3,
                        36, 0, -12, 11, 3,
                        113, 22, 0, 2, 0,
                        86, 14, -5, 11, 0
                };
                break;

            case 20:
                parts = new int[]{
                        4, 7, -20, 2, 0,
                        44, 0, 0, 0, 0,
                        110, 12, -7, 1, 0
                };
                break;

            case 21:
                parts = new int[]{
                        5, 6, -20, 7, 0,
                        35, 2, -3, 4, 0,
                        73, 8, 0, 9, 0,
                        108, 9, -5, 9, 0,
                        63, 0, -7, 25, 0,
                        58, 20, -21, 0, 0
                };
                break;

            case 22:
                parts = new int[]{
                        35, 2, -3, 9, 0,
                        73, 8, 0, 14, 0,
                        108, 9, -5, 14, 0,
                        63, 0, -7, 30, 0,
                        6, 7, -19, 11, 0,
                        59, 21, -20, 0, 0
                };
                break;

            case 23:
                parts = new int[]{
                        4, 5, -20, 6, 0,
                        73, 8, 0, 7, 0,
                        63, 0, -7, 23, 0,
                        35, 2, -3, 2, 0,
                        108, 9, -5, 7, 0,
                        57, 19, -22, 0, 0,
                        60, 14, -23, 9, 0
                };
                break;

            case 24:
                parts = new int[]{
                        4, 5, -21, 4, 0,
                        35, 2, -4, 0, 0,
                        62, 0, -7, 20, 0,
                        71, 8, 0, 5, 0,
                        120, 3, -9, 10, 0,
                        153, 14, -24, 7, 0
                };
                break;

            case 25:
                parts = new int[]{
                        11, 1, -24, 7, 0,
                        35, 2, -7, 0, 0,
                        62, 0, -10, 20, 0,
                        78, 6, 0, 5, 0
                };
                break;

            case 26:
                parts = new int[]{
                        22, 0, -16, 16, 0,
                        47, 12, 0, 0, 0
                };
                break;

            case 27:
                parts = new int[]{
                        18, 0, -1, 24, 0,
                        45, 12, -2, 7, 0,
                        70, 31, -6, 0, 0,
                        152, 23, 0, 10, 0
                };
                break;

            case 28:
                parts = new int[]{
                        23, 0, 0, 16, 3,
                        46, 6, -12, 0, 3
                };
                break;

            case 29:
                parts = new int[]{
                        11, 7, 0, 1, 3,
                        35, 0, -12, 2, 3,
                        69, 5, -31, 6, 3,
                        62, 20, -23, 0, 3
                };
                break;

            case 30:
                parts = new int[]{
                        22, 16, 0, 0, 3,
                        47, 0, -6, 12, 3
                };
                break;

            case 31:
                parts = new int[]{
                        18, 24, -7, 0, 3,
                        45, 7, 0, 12, 3,
                        70, 0, -5, 31, 3,
                        152, 10, -20, 23, 3
                };
                break;

            case 32:
                parts = new int[]{
                        23, 16, -16, 0, 0,
                        46, 0, 0, 6, 0
                };
                break;

            case 33:
                parts = new int[]{
                        9, 5, -26, 8, 0,
                        30, 0, 0, 0, 0
                };
                break;

            case 34:
                parts = new int[]{
                        20, 26, -8, 0, 0,
                        31, 0, 0, 7, 0
                };
                break;

            case 35:
                parts = new int[]{
                        13, 6, -23, 22, 0,
                        50, 0, 0, 19, 0,
                        97, 24, -21, 15, 0,
                        125, 28, -23, 0, 0,
                        151, 20, -25, 17, 0
                };
                break;

            case 36:
                parts = new int[]{
                        16, 9, -22, 9, 0,
                        40, 4, 0, 4, 0,
                        146, 0, -22, 20, 0,
                        146, 20, -22, 0, 1
                };
                break;

            case 37:
                parts = new int[]{
                        37, 12, -5, 0, 0,
                        109, 20, -11, 0, 0,
                        139, 0, -16, 20, 0,
                        66, 11, -10, 21, 0,
                        79, 13, 0, 5, 0,
                        14, 16, -23, 4, 0
                };
                break;

            case 38:
                parts = new int[]{
                        14, 5, -25, 9, 0,
                        37, 1, -7, 5, 0,
                        66, 0, -12, 26, 0,
                        68, 5, 0, 10, 0,
                        100, 8, -19, 16, 0,
                        137, 2, -33, 13, 0,
                        99, 17, -23, 5, 0,
                        142, 15, -33, 0, 0
                };
                break;

            case 39:
                parts = new int[]{
                        15, 18, -26, 11, 0,
                        38, 13, 0, 7, 0,
                        103, 13, -19, 18, 0,
                        141, 0, -22, 28, 0,
                        96, 31, -23, 5, 0,
                        142, 30, -34, 0, 0
                };
                break;

            case 40:
                parts = new int[]{
                        4, 9, -24, 24, 0,
                        35, 6, -7, 20, 0,
                        63, 4, -11, 41, 0,
                        77, 11, 0, 25, 0,
                        102, 15, -15, 16, 0,
                        101, 5, -23, 36, 0,
                        142, 0, -34, 35, 0,
                        143, 31, -12, 0, 0
                };
                break;

            case 41:
                parts = new int[]{
                        13, 14, -24, 8, 0,
                        39, 11, 0, 4, 0,
                        94, 7, -19, 23, 0,
                        123, 0, -22, 24, 0,
                        104, 24, -18, 4, 0,
                        137, 25, -34, 0, 0
                };
                break;

            case 42:
                parts = new int[]{
                        14, 14, -25, 23, 0,
                        37, 10, -7, 19, 0,
                        66, 9, -12, 40, 0,
                        105, 6, -19, 30, 0,
                        137, 0, -34, 38, 0,
                        92, 29, -19, 17, 0,
                        114, 33, -17, 0, 0,
                        81, 16, 0, 24, 0
                };
                break;

            case 43:
                parts = new int[]{
                        14, 5, -25, 16, 0,
                        37, 1, -7, 12, 0,
                        66, 0, -12, 33, 0,
                        92, 18, -22, 12, 0,
                        138, 20, -25, 0, 0,
                        82, 8, -9, 15, 0,
                        122, 19, 0, 0, 0,
                        80, 6, 0, 17, 0
                };
                break;

            case 44:
                parts = new int[]{
                        14, 8, -25, 17, 0,
                        37, 4, -7, 13, 0,
                        66, 3, -12, 34, 0,
                        92, 22, -21, 12, 0,
                        138, 24, -24, 0, 0,
                        107, 4, -19, 24, 0,
                        131, 0, -32, 28, 0,
                        81, 10, 0, 18, 0
                };
                break;

            case 45:
                parts = new int[]{
                        13, 3, -24, 14, 0,
                        39, 0, 0, 10, 0,
                        98, 12, -19, 11, 0,
                        124, 18, -27, 0, 0,
                        134, 21, -8, 0, 0
                };
                break;

            case 46:
                parts = new int[]{
                        13, 11, -24, 17, 0,
                        39, 8, 0, 13, 0,
                        91, 6, -21, 31, 0,
                        124, 29, -20, 0, 0,
                        95, 20, -17, 13, 0,
                        132, 0, -25, 32, 0
                };
                break;

            case 47:
                parts = new int[]{
                        12, 9, -20, 9, 0,
                        43, 6, 0, 6, 0,
                        85, 6, -20, 25, 0,
                        85, 25, -20, 6, 1,
                        142, 22, -36, 0, 0,
                        142, 0, -36, 22, 1
                };
                break;

            case 48:
                parts = new int[]{
                        42, 16, 0, 5, 0,
                        42, 5, 0, 16, 1,
                        135, 0, -4, 27, 0,
                        135, 27, -4, 0, 1
                };
                break;

            case 49:
                parts = new int[]{
                        41, 5, -9, 17, 0,
                        41, 17, -9, 5, 1,
                        128, 0, 0, 22, 0,
                        128, 22, 0, 0, 1
                };
                break;

            case 50:
                parts = new int[]{
                        17, 3, -6, 16, 0,
                        17, 16, -6, 3, 1,
                        117, 21, 0, 0, 0,
                        117, 0, 0, 21, 1
                };
                break;

            case 51:
                parts = new int[]{
                        0, 6, -20, 0, 0,
                        26, 2, -5, 3, 0,
                        65, 0, -8, 23, 0,
                        72, 6, 0, 7, 0,
                        110, 11, -9, 5, 0
                };
                break;

            case 52:
                parts = new int[]{
                        1, 3, -20, 1, 0,
                        27, 2, 0, 0, 0,
                        63, 0, -11, 20, 0
                };
                break;

            case 53:
                parts = new int[]{
                        2, 4, -20, 0, 0,
                        35, 2, -3, 1, 0,
                        63, 0, -7, 22, 0,
                        73, 8, 0, 6, 0,
                        108, 9, -5, 6, 0
                };
                break;

            case 54:
                parts = new int[]{
                        150, 18, -22, 6, 0,
                        49, 7, 0, 0, 0,
                        88, 8, -16, 25, 0,
                        127, 0, -22, 23, 0,
                        24, 11, -16, 9, 0,
                        67, 19, -17, 15, 0,
                        67, 23, -17, 11, 0
                };
                break;

            case 55:
                parts = new int[]{
                        49, 7, 0, 0, 0,
                        24, 11, -16, 9, 0,
                        150, 18, -24, 6, 0,
                        87, 8, -16, 25, 0,
                        127, 0, -25, 23, 0
                };
                break;

            case 56:
                parts = new int[]{
                        19, 14, -22, 9, 0,
                        52, 16, 0, 1, 0,
                        93, 12, -15, 22, 0,
                        140, 0, -18, 23, 0,
                        150, 25, -21, 0, 0
                };
                break;

            case 57:
                parts = new int[]{
                        51, 21, 0, 0, 0,
                        118, 0, -9, 26, 0,
                        21, 12, -20, 26, 0,
                        149, 29, -23, 8, 0
                };
                break;

            case 58:
                parts = new int[]{
                        53, 16, 0, 0, 0,
                        133, 0, -2, 26, 0,
                        148, 28, -23, 4, 0
                };
                break;

            case 59:
                parts = new int[]{
                        54, 14, -10, 8, 0,
                        56, 14, 0, 7, 0,
                        147, 0, -2, 30, 0,
                        136, 37, -2, 0, 0
                };
                break;

            case 60:
                parts = new int[]{
                        54, 17, -10, 8, 0,
                        55, 17, 0, 6, 0,
                        126, 0, 0, 30, 0,
                        111, 41, 0, 0, 0
                };
                break;

            default:
                break;
        }

        // Ids 61 to 63 bypass the parts table and pass four fixed source values in place of a
        // playerSheet row.
        if (id == 61)
        {
            Sprites.drawRegion(48, x, y, 0, 0, 51, 34, 36, flip ? (byte) 1 : (byte) 0, depth);
        }
        else if (id == 62)
        {
            Sprites.drawRegion(48, x, y, 51, 0, 25, 49, 36, flip ? (byte) 1 : (byte) 0, depth);
        }
        else if (id == 63)
        {
            Sprites.drawRegion(48, x, y, 0, 35, 43, 42, 36, flip ? (byte) 1 : (byte) 0, depth);
        }
        else
        {
            for (int i = 0; i < parts.length; i += 5)
            {
                // x uses column 1 when unflipped and column 3 when flipped, and flipping XORs the
                // transform with 1, so 0 and 1 swap and 3 becomes 2. Example: id 16's first part
                // (10, 19, 0, 0, 3) draws region 10 at x + 19 with transform 3, or at x + 0 with
                // transform 2 when flipped.
                Sprites.drawRegion(47, x + parts[i + (!flip ? 1 : 3)], y + parts[i + 2], game.playerSheet[parts[i]][0], game.playerSheet[parts[i]][1], game.playerSheet[parts[i]][2], game.playerSheet[parts[i]][3], 36, flip ? (byte) (parts[i + 4] ^ 1) : (byte) parts[i + 4], depth);
            }
        }
    }

    /**
     * Records a request only. timer is zeroed at once, prevState takes the current kind, and the
     * next update applies nextState. Two calls before that update keep only the second request,
     * and both record the same prevState.
     */
    public void setState(byte state)
    {
        timer = 0;
        prevState = kind;
        nextState = state;
    }

    /**
     * Ignored during the action states. Each shot spends one life and spawns a particle 10 px
     * ahead and 10 px up.
     */
    public void shoot()
    {
        // Shots are ignored in states 43, 44, 10, 31, 33, 32, 30 and 28, and cooldown is left
        // unchanged.
        if ((kind == 43) || (kind == 44) || (kind == 10) || (kind == 31) || (kind == 33) || (kind == 32) || (kind == 30) || (kind == 28))
        {
            return;
        }

        if (cooldown == 0)
        {
            // Example: with life 4 and cooldown 0, a call leaves life 3 and cooldown 15; the
            // fourth accepted call brings life to 0.
            life--;
            if (life <= 0)
            {
                setState((byte) 7);
            }
            cooldown = 15;

            game.addParticle(posX + (facingLeft ? -10 : 10), posY - 10, 1, 0);
            // This request replaces the pending state 7 set just above. When life has reached 0,
            // the death check at the start of the next update requests 7 again, because kind is
            // then 17.
            setState((byte) 17);
        }
    }

    /**
     * Uses the same five-value part layout as drawParts, drawn from game.smallSheet on image 14,
     * for stages 0 to 3. Each stage draws one region from 0 to 3 plus four copies of region 4, at
     * offsets that spread from 18 px apart in stage 0 to about 43 px in stage 3. The facingLeft
     * parameter hides the field of the same name, so the caller's value decides the mirror.
     */
    public void drawSmallParts(int x, int y, int state, boolean facingLeft, int depth)
    {
        byte[] parts = null;
        switch (state)
        {
            case 0:
                parts = new byte[]{
                        0, 5, -6, 5, 0,
                        4, 0, -18, 18, 0,
                        4, 0, 0, 18, 0,
                        4, 18, 0, 0, 0,
                        4, 18, -18, 0, 0
                };
                break;
            case 1:
                parts = new byte[]{
                        1, 8, -7, 8, 0,
                        4, 0, -21, 24, 0,
                        4, 24, -21, 0, 0,
                        4, 24, 0, 0, 0,
                        4, 0, 0, 24, 0
                };
                break;
            case 2:
                parts = new byte[]{
                        2, 11, -13, 9, 0,
                        4, 0, -31, 28, 0,
                        4, 28, -31, 0, 0,
                        4, 28, 0, 0, 0,
                        4, 0, 0, 28, 0
                };
                break;
            case 3:
                parts = new byte[]{
                        3, 18, -21, 19, 0,
                        4, 0, -45, 43, 0,
                        4, 43, -45, 0, 0,
                        4, 43, 0, 0, 0,
                        4, 1, 0, 42, 0
                };
                break;
            default:
                break;
        }

        // state must be 0 to 3, because for any other value parts stays null here.
        for (int i = 0; i < parts.length; i += 5)
        {
            Sprites.drawRegion(14, x + parts[i + (!facingLeft ? 1 : 3)], y + parts[i + 2], game.smallSheet[parts[i]][0], game.smallSheet[parts[i]][1], game.smallSheet[parts[i]][2], game.smallSheet[parts[i]][3], 36, facingLeft ? (byte) (parts[i + 4] ^ 1) : (byte) parts[i + 4], depth);
        }
    }

    /**
     * Same 5-value part layout, using game.decorSheet and image 49, with state 0 to 23. The depth
     * key used depends on game.phase: 21 in phases 1 and 5, 19 otherwise.
     */
    public void drawPieces(int x, int y, int state, boolean facingLeft, int depth)
    {
        byte[] parts = null;

        // Within each group of three layouts, the next one adds one more copy of the repeated
        // region one step further out. For example, 0, 1 and 2 draw one, two and three copies of
        // region 0, 9 px apart diagonally, ending with region 5 at (8, -8), (17, -16) and (27,
        // -25).
        switch (state)
        {
            case 0:
                parts = new byte[]{
                        0, 0, 0, 11, 0,
                        5, 8, -8, 0, 0
                };
                break;

            case 1:
                parts = new byte[]{
                        0, 0, 0, 20, 0,
                        0, 9, -9, 11, 0,
                        5, 17, -16, 0, 0
                };
                break;

            case 2:
                parts = new byte[]{
                        0, 0, 0, 30, 0,
                        0, 9, -9, 21, 0,
                        0, 18, -18, 12, 0,
                        5, 27, -25, 0, 0
                };
                break;

            case 3:
                parts = new byte[]{
                        1, 12, 0, 0, 0,
                        5, 0, -7, 9, 1
                };
                break;

            case 4:
                parts = new byte[]{
                        1, 20, 0, 0, 0,
                        1, 11, -9, 9, 0,
                        5, 0, -17, 17, 1
                };
                break;

            case 5:
                parts = new byte[]{
                        1, 29, 0, 0, 0,
                        1, 20, -9, 9, 0,
                        1, 11, -18, 18, 0,
                        5, 0, -26, 26, 1
                };
                break;

            case 6:
                parts = new byte[]{
                        1, 0, -12, 10, 0,
                        4, 8, 0, 0, 0
                };
                break;

            case 7:
                parts = new byte[]{
                        1, 0, -20, 19, 0,
                        1, 9, -11, 10, 0,
                        4, 17, 0, 0, 0
                };
                break;

            case 8:
                parts = new byte[]{
                        1, 0, -29, 28, 0,
                        1, 9, -20, 19, 0,
                        1, 18, -11, 10, 0,
                        4, 26, 0, 0, 0
                };
                break;

            case 9:
                parts = new byte[]{
                        0, 10, -12, 0, 0,
                        4, 0, 0, 8, 1
                };
                break;

            case 10:
                parts = new byte[]{
                        0, 19, -21, 0, 0,
                        0, 10, -12, 9, 0,
                        4, 0, 0, 17, 1
                };
                break;

            case 11:
                parts = new byte[]{
                        0, 28, -30, 0, 0,
                        0, 19, -21, 9, 0,
                        0, 10, -12, 18, 0,
                        4, 0, 0, 26, 1
                };
                break;

            // Layouts 12 to 14 repeat region 2 at 10 px apart horizontally and end with region 6;
            // 15 to 17 are the same parts with the x columns swapped and region 6 transformed.
            case 12:
                parts = new byte[]{
                        2, 0, -3, 16, 0,
                        6, 10, 0, 0, 0
                };
                break;

            case 13:
                parts = new byte[]{
                        2, 0, -3, 26, 0,
                        2, 10, -3, 16, 0,
                        6, 20, 0, 0, 0
                };
                break;

            case 14:
                parts = new byte[]{
                        2, 0, -3, 36, 0,
                        2, 10, -3, 26, 0,
                        2, 20, -3, 16, 0,
                        6, 30, 0, 0, 0
                };
                break;

            case 15:
                parts = new byte[]{
                        2, 16, -3, 0, 0,
                        6, 0, 0, 10, 1
                };
                break;

            case 16:
                parts = new byte[]{
                        2, 26, -3, 0, 0,
                        2, 16, -3, 10, 0,
                        6, 0, 0, 20, 1
                };
                break;

            case 17:
                parts = new byte[]{
                        2, 36, -3, 0, 0,
                        2, 26, -3, 10, 0,
                        2, 16, -3, 20, 0,
                        6, 0, 0, 30, 1
                };
                break;

            // Layouts 18 to 20 stack region 3 at 10 px apart upward under region 7, at y -10, -20
            // and -30.
            case 18:
                parts = new byte[]{
                        3, 5, 0, 4, 0,
                        7, 0, -10, 0, 0
                };
                break;

            case 19:
                parts = new byte[]{
                        3, 5, 0, 4, 0,
                        3, 5, -10, 4, 0,
                        7, 0, -20, 0, 0
                };
                break;

            case 20:
                parts = new byte[]{
                        3, 5, 0, 4, 0,
                        3, 5, -10, 4, 0,
                        3, 5, -20, 4, 0,
                        7, 0, -30, 0, 0
                };
                break;

            // Layouts 21 to 23 stack region 3 at 16, 26 and 36 px above region 7, which is drawn
            // at y 0 with transform 2.
            case 21:
                parts = new byte[]{
                        3, 5, -16, 4, 0,
                        7, 0, 0, 0, 2
                };
                break;

            case 22:
                parts = new byte[]{
                        3, 5, -26, 4, 0,
                        3, 5, -16, 4, 0,
                        7, 0, 0, 0, 2
                };
                break;

            case 23:
                parts = new byte[]{
                        3, 5, -36, 4, 0,
                        3, 5, -26, 4, 0,
                        3, 5, -16, 4, 0,
                        7, 0, 0, 0, 2
                };
                break;

            default:
                break;
        }

        for (int i = 0; i < parts.length; i += 5)
        {
            // As in drawParts, facing left picks the column-3 x offset and flips bit 0 of the
            // transform, so region 7's transform 2 becomes 3.
            Sprites.drawRegion(49,

                    x + parts[i + (!facingLeft ? 1 : 3)],
                    y + parts[i + 2],
                    game.decorSheet[parts[i]][0],
                    game.decorSheet[parts[i]][1],
                    game.decorSheet[parts[i]][2],
                    game.decorSheet[parts[i]][3],
                    36,
                    facingLeft ? (byte) (parts[i + 4] ^ 1) : (byte) parts[i + 4], game.phase != 1 && game.phase != 5 ? 19 : 21);

        }
    }

    /**
     * Draws the fixed decorations tied to the hitBoxes rows. A row is handled only when its level
     * column equals game.phase and Sprites.intersects reports that the player's box (posX, posY,
     * offsetX, offsetY) overlaps the row's box. Rows 0 to 7 belong to phase 0, row 8 to phase 2
     * and row 9 to phase 4. Each handled row draws its set at fixed world positions chosen by its
     * effect id.
     */
    public void drawAnimations()
    {
        for (int i = 0; i < hitBoxes.length; i++)
        {
            if (hitBoxes[i][7] != game.phase || !Sprites.intersects(posX, posY, offsetX, offsetY, hitBoxes[i][0], hitBoxes[i][1], hitBoxes[i][2], hitBoxes[i][3]))
            {
                continue;
            }
            // Marks the row active before the switch; this class never clears the flag.
            hitBoxes[i][4] = 1;
            // The effect id in column 5 picks the set. It equals the row index in every row of the
            // table, and each set is drawn near its own box.
            switch (hitBoxes[i][5])
            {

                case 0:
                    if (hitBoxes[i][4] == 1)
                    {
                        game.drawPowerupSprites(172, 432, 0, false, 100);
                        game.drawPowerupSprites(196, 437, 26, false, 100);
                        game.drawPowerupSprites(186, 422, 27, false, 100);

                        // The counter rises by one per call and wraps from 6 to 0. Because the
                        // cycle length is even, it simply alternates the two variants on each
                        // call: counts 0, 2 and 4 draw sprites 10 and 16, and counts 1, 3 and 5
                        // draw 11 and 17.
                        if (hitBoxes[i][6] % 2 == 0)
                        {
                            game.drawPowerupSprites(172, 414, 10, false, 100);
                            game.drawPowerupSprites(199, 414, 16, false, 100);

                        }
                        else
                        {
                            game.drawPowerupSprites(172, 414, 11, false, 100);
                            game.drawPowerupSprites(199, 414, 17, false, 100);
                        }

                        hitBoxes[i][6] = (byte) (hitBoxes[i][6] + 1);
                        if (hitBoxes[i][6] >= 6)
                        {
                            hitBoxes[i][6] = 0;
                        }
                    }
                    break;

                case 1:
                    if (hitBoxes[i][4] == 1)
                    {
                        game.drawPowerupSprites(370, 294, 4, false, 100);
                        game.drawPowerupSprites(394, 294, 4, false, 100);
                        game.drawPowerupSprites(384, 284, 27, false, 100);

                        // Here the odd counts swap sprites 12 and 13 between the two positions, so
                        // the pair trades places on each call.
                        if (hitBoxes[i][6] % 2 == 0)
                        {
                            game.drawPowerupSprites(322, 264, 20, false, 100);
                            game.drawPowerupSprites(370, 276, 12, false, 100);
                            game.drawPowerupSprites(394, 276, 13, false, 100);

                        }
                        else
                        {
                            game.drawPowerupSprites(322, 264, 21, false, 100);
                            game.drawPowerupSprites(370, 276, 13, false, 100);
                            game.drawPowerupSprites(394, 276, 12, false, 100);
                        }

                        hitBoxes[i][6] = (byte) (hitBoxes[i][6] + 1);
                        if (hitBoxes[i][6] >= 6)
                        {
                            hitBoxes[i][6] = 0;
                        }
                    }
                    break;


                case 2:
                    if (hitBoxes[i][4] == 1)
                    {
                        game.drawPowerupSprites(436, 493, 0, false, 100);

                        if (hitBoxes[i][6] % 2 == 0)
                        {
                            game.drawPowerupSprites(436, 475, 10, false, 100);

                        }
                        else
                        {
                            game.drawPowerupSprites(436, 475, 11, false, 100);

                        }

                        hitBoxes[i][6] = (byte) (hitBoxes[i][6] + 1);
                        if (hitBoxes[i][6] >= 6)
                        {
                            hitBoxes[i][6] = 0;
                        }
                    }
                    break;


                case 3:
                    if (hitBoxes[i][4] == 1)
                    {
                        game.drawPowerupSprites(562, 262, 0, false, 100);
                        game.drawPowerupSprites(586, 262, 2, false, 100);
                        game.drawPowerupSprites(576, 251, 27, false, 100);

                        if (hitBoxes[i][6] % 2 == 0)
                        {
                            game.drawPowerupSprites(562, 240, 10, false, 100);
                            game.drawPowerupSprites(586, 240, 19, false, 100);

                        }
                        else
                        {
                            game.drawPowerupSprites(562, 240, 11, false, 100);
                            game.drawPowerupSprites(586, 240, 18, false, 100);
                        }

                        hitBoxes[i][6] = (byte) (hitBoxes[i][6] + 1);
                        if (hitBoxes[i][6] >= 6)
                        {
                            hitBoxes[i][6] = 0;
                        }
                    }
                    break;


                case 4:
                    if (hitBoxes[i][4] == 1)
                    {
                        game.drawPowerupSprites(874, 504, 0, false, 100);
                        game.drawPowerupSprites(905, 504, 4, false, 100);
                        game.drawPowerupSprites(892, 496, 27, false, 100);

                        if (hitBoxes[i][6] % 2 == 0)
                        {
                            game.drawPowerupSprites(874, 487, 10, false, 100);
                            game.drawPowerupSprites(905, 487, 13, false, 100);

                        }
                        else
                        {
                            game.drawPowerupSprites(874, 487, 11, false, 100);
                            game.drawPowerupSprites(905, 487, 12, false, 100);
                        }

                        hitBoxes[i][6] = (byte) (hitBoxes[i][6] + 1);
                        if (hitBoxes[i][6] >= 6)
                        {
                            hitBoxes[i][6] = 0;
                        }
                    }
                    break;

                case 5:
                    if (hitBoxes[i][4] == 1)
                    {
                        game.drawPowerupSprites(1018, 487, 0, false, 100);
                        game.drawPowerupSprites(1049, 487, 0, false, 100);

                        game.drawPowerupSprites(1036, 476, 27, false, 100);

                        if (hitBoxes[i][6] % 2 == 0)
                        {
                            game.drawPowerupSprites(1018, 468, 10, false, 100);
                            game.drawPowerupSprites(1049, 468, 11, false, 100);

                        }
                        else
                        {
                            game.drawPowerupSprites(1018, 468, 11, false, 100);
                            game.drawPowerupSprites(1049, 468, 10, false, 100);
                        }

                        hitBoxes[i][6] = (byte) (hitBoxes[i][6] + 1);
                        if (hitBoxes[i][6] >= 6)
                        {
                            hitBoxes[i][6] = 0;
                        }
                    }
                    break;


                case 6:
                    if (hitBoxes[i][4] == 1)
                    {
                        game.drawPowerupSprites(2140, 438, 0, false, 100);
                        game.drawPowerupSprites(2168, 438, 0, false, 100);

                        game.drawPowerupSprites(2155, 429, 27, false, 100);

                        if (hitBoxes[i][6] % 2 == 0)
                        {
                            game.drawPowerupSprites(2140, 420, 10, false, 100);
                            game.drawPowerupSprites(2168, 420, 11, false, 100);

                        }
                        else
                        {
                            game.drawPowerupSprites(2140, 420, 11, false, 100);
                            game.drawPowerupSprites(2168, 420, 10, false, 100);
                        }

                        hitBoxes[i][6] = (byte) (hitBoxes[i][6] + 1);
                        if (hitBoxes[i][6] >= 6)
                        {
                            hitBoxes[i][6] = 0;
                        }
                    }
                    break;


                case 7:
                    if (hitBoxes[i][4] == 1)
                    {
                        game.drawPowerupSprites(1018, 223, 0, false, 100);
                        game.drawPowerupSprites(1049, 223, 0, false, 100);

                        game.drawPowerupSprites(1036, 212, 27, false, 100);

                        if (hitBoxes[i][6] % 2 == 0)
                        {
                            game.drawPowerupSprites(1018, 204, 10, false, 100);
                            game.drawPowerupSprites(1049, 204, 11, false, 100);

                        }
                        else
                        {
                            game.drawPowerupSprites(1018, 204, 11, false, 100);
                            game.drawPowerupSprites(1049, 204, 10, false, 100);
                        }

                        hitBoxes[i][6] = (byte) (hitBoxes[i][6] + 1);
                        if (hitBoxes[i][6] >= 6)
                        {
                            hitBoxes[i][6] = 0;
                        }
                    }
                    break;


                case 8:
                    if (hitBoxes[i][4] == 1)
                    {
                        game.drawPowerupSprites(902, 264, 26, false, 100);

                        if (hitBoxes[i][6] % 2 == 0)
                        {
                            game.drawPowerupSprites(905, 240, 16, false, 100);

                        }
                        else
                        {
                            game.drawPowerupSprites(905, 240, 17, false, 100);
                        }

                        hitBoxes[i][6] = (byte) (hitBoxes[i][6] + 1);
                        if (hitBoxes[i][6] >= 6)
                        {
                            hitBoxes[i][6] = 0;
                        }
                    }
                    break;


                case 9:
                    if (hitBoxes[i][4] == 1)
                    {
                        game.drawPowerupSprites(302, 298, 26, false, 100);

                        if (hitBoxes[i][6] % 2 == 0)
                        {
                            game.drawPowerupSprites(305, 270, 16, false, 100);

                        }
                        else
                        {
                            game.drawPowerupSprites(305, 270, 17, false, 100);
                        }

                        hitBoxes[i][6] = (byte) (hitBoxes[i][6] + 1);
                        if (hitBoxes[i][6] >= 6)
                        {
                            hitBoxes[i][6] = 0;
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Returns 0 to max inclusive. The product wraps as an int, % (max + 1) gives -max to max, and
     * Math.abs folds that into 0 to max. Example: max 3 gives 0 to 3. max 0 always gives 0, and
     * max -1 divides by zero.
     */
    public static int randomBelow(int max)
    {
        return Math.abs(Sprites.random.nextInt() * 10000 % (max + 1));
    }

    /**
     * Draws value in 8 by 12 digit cells of image 44, where digit d is taken from source x d * 8.
     * Anchors 3 and 40 treat x as the ones digit and step left; anchor 36 treats x as the leading
     * digit and steps right. Any other anchor draws nothing.
     */
    public static void drawNumber(int value, int x, int y, int anchor, int unusedSlot)
    {
        int digitCount = 0;
        int[] digits = new int[10];

        // Collects digits least significant first. The do-while makes value 0 still yield one
        // digit, and ten slots cover every non-negative int.
        do
        {
            int digit = value % 10;
            digits[digitCount] = digit;
            value /= 10;
            digitCount++;
        }
        while (value > 0);


        int digitWidth = 8;

        int digitHeight = 12;
        switch (anchor)
        {
            case 3:
            case 40:
                // Example: value 305 at x 100 draws 5 at 100, 0 at 92 and 3 at 84.
                for (int d = 0; d <= digitCount - 1; d++)
                {
                    Sprites.drawRegion(44, x, y, digits[d] * digitWidth, 0, digitWidth, digitHeight, anchor, (byte) 0, 100);

                    x = x - digitWidth;
                }
                return;

            case 36:

                // Example: value 305 at x 100 draws 3 at 100, 0 at 108 and 5 at 116.
                for (int d = digitCount - 1; d >= 0; d--)
                {
                    Sprites.drawRegion(44, x, y, digits[d] * digitWidth, 0, digitWidth, digitHeight, anchor, (byte) 0, 100);
                    x = x + digitWidth;
                }
                return;
        }
    }
}
