/*
 * Runs one level of a scrolling tile-map game. It owns the player, the tile map (held as camera),
 * the per-level object, platform and pickup tables, the enemy array, and the particle and effect
 * lists, and it moves, collides and draws all of them. startLevel builds the sprite sheets and
 * fills the tables for the current phase. After that, tick advances enemies, the player and the
 * camera and then runs doCollisions, while render draws the map, player, status bar and tables and
 * then checks for the level exit. Object rows are plain int arrays that drawObjects and the
 * collision handlers both rewrite in place, so drawing also advances their movement and animation.
 * Progress between levels lives in phase, and saveGame and loadGame keep phase and score in a
 * record store.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * State is held in package-visible fields rather than passed between methods. particles,
 * shakeTicks and demoMode are static, so every instance shares them and they outlive a single
 * level. startLevel clears particles but leaves shakeTicks and demoMode as they were.
 */
public final class GameWorld
{

    /**
     * director is read from Director.instance when the world is built, so that instance must
     * already exist; setState later writes director.dialogId through this reference. The map is
     * created as 176 by 208, and removeOffscreenEffects uses the same 176 as the horizontal span
     * of effects it keeps.
     */
    public GameWorld()
    {
        director = Director.instance;
        camera = new TileMap(176, 208, this);
        player = new Player(this);
    }

    /**
     * Forwards to player.updateIdle only. It is separate from tick, which runs enemies,
     * player.update, the camera and the collision passes.
     */
    public void update() { player.updateIdle();
    }


    /**
     * Keys go straight to the player; the world itself keeps no input state.
     */
    public void handleKey(int key) { player.handleKey(key);
    }

    /**
     * Every table is cleared first, so a table that a level's case does not build stays null.
     * drawObjects, drawPlatforms, drawPickups, handleObjectCollisions, handlePlatformCollisions
     * and snapPlayer all return early on null. The level number is the phase value that startLevel
     * passes in. The tables are freshly allocated literals on each call, so any in-place changes
     * made during play are discarded when a level is loaded again.
     */
    public void loadLevel(int level) {  // Level maps
        enemies = null;
        enemyData = null;

        platforms = null;
        objects = null;
        pickups = null;
        frames = null;
        zones = null;

        // Cases 0 to 9 each fill the tables for one level. Any other value falls through to
        // default and loads nothing.
        switch (level) {
            case 0:
                // Object rows have twelve columns. Columns 0-3 are the hit box x, y, width and
                // height. Column 4 is a direction, sequence number or reward; for some types
                // columns 4-7 instead form a second box. Column 5 is the remaining hit count, 6
                // and 7 are patrol bounds, 8 is the speed, 9 the state, 10 the frame counter and
                // 11 the type. Example: {56, 456, 16, 15, 0, 0, 56, 192, 6, 1, 0, 0} is a type-0
                // row in state 1. It moves 6 pixels right each drawn frame until x passes 192,
                // then column 4 becomes 1 and it moves left until x drops below 56.
                objects = (new int[][]{

                                {
                                        -100, -370, 16, 15, 0, 0, 0, 0, 0, 0,
                                        0, 8
                                },

                                {
                                        -100, -480, 50, 42, 0, 0, 0, 0, 0, 4,
                                        0, 12
                                },

                                {
                                        56, 456, 16, 15, 0, 0, 56, 192, 6, 1,
                                        0, 0
                                },

                                {
                                        532, 500, 16, 15, 0, 0, 532, 702, 8, 1,
                                        0, 0
                                },

                                {
                                        616, 168, 16, 15, 0, 0, 168, 16, 6, 2,
                                        0, 0
                                },

                                {
                                        688, 224, 16, 15, 0, 0, 224, 16, 6, 2,
                                        0, 0
                                },

                                {
                                        760, 272, 16, 15, 0, 0, 272, 16, 6, 2,
                                        0, 0
                                },

                                {
                                        2465, 427, 16, 15, 0, 0, 2465, 2664, 8,
                                        1, 0, 0
                                },

                                {
                                        491, 111, 39, 29, 0, 0, 0, 0, 0, 0, 0,
                                        5
                                },

                                {
                                        2024, 352, 39, 29, 0, 0, 0, 0, 0, 0, 0,
                                        5
                                },

                                {
                                        2529, 153, 39, 29, 0, 0, 0, 0, 0, 0, 0,
                                        5
                                },

                                {
                                        53, 169, 22, 26, 0, 0, 0, 0, 0, 0, 0,
                                        7
                                },

                                {
                                        1977, 289, 22, 26, 0, 1, 0, 0, 0, 0, 0,
                                        7
                                },

                                {
                                        2695, 433, 22, 26, 0, 2, 0, 0, 0, 0, 0,
                                        7
                                },

                                {
                                        2143, 412, 34, 31, 0, 0, 0, 0, 0, 0, 0,
                                        6
                                },

                                {
                                        2761, 95, 34, 31, 0, 0, 0, 0, 0, 0, 0,
                                        6
                                },

                                {
                                        3129, 348, 34, 31, 0, 0, 0, 0, 0, 0, 0,
                                        6
                                },

                                {
                                        87, 169, 0, 0, 0, 0, 0, 0, 0, 0, 0, 11
                                },

                                {
                                        3063, 433, 0, 0, 0, 0, 0, 0, 0, 0, 0,
                                        11
                                },

                                {
                                        1687, 265, 0, 0, 0, 0, 0, 0, 0, 0, 0,
                                        11
                                },

                                {
                                        1312, 265, 0, 0, 0, 0, 0, 0, 0, 0, 0,
                                        11
                                },

                                {
                                        339, 169, 0, 0, 0, 0, 0, 0, 0, 0, 0, 11
                                },

                                {
                                        145, 456, 0, 0, 0, 0, 0, 0, 0, 0, 0,
                                        11
                                },

                                {
                                        242, 313, 50, 42, 0, 0, 0, 0, 0, 0, 0,
                                        10
                                },

                                {
                                        365, 529, 50, 42, 0, 0, 0, 0, 0, 0, 0,
                                        10
                                },

                                {
                                        464, 529, 50, 42, 0, 0, 0, 0, 0, 0, 0,
                                        10
                                },

                                {
                                        884, 265, 50, 42, 0, 0, 0, 0, 0, 0, 0,
                                        10
                                },

                                {
                                        1100, 73, 50, 42, 0, 0, 0, 0, 0, 0, 0,
                                        10
                                },

                                {
                                        1599, 361, 50, 42, 0, 0, 0, 0, 0, 0, 0,
                                        10
                                },

                                {
                                        1858, 409, 50, 42, 0, 0, 0, 0, 0, 0, 0,
                                        10
                                },

                                {
                                        2091, 481, 50, 42, 0, 0, 0, 0, 0, 0, 0,
                                        10
                                },

                                {
                                        2689, 313, 50, 42, 0, 0, 0, 0, 0, 0, 0,
                                        10
                                },

                                {
                                        371, 348, 32, 28, 32, 28, 371, 0, 0, 0,
                                        0, 13
                                },

                                {
                                        430, 347, 32, 28, 32, 28, 430, 0, 0, 0,
                                        0, 13
                                },

                                {
                                        251, 190, 32, 28, 32, 28, 251, 0, 0, 0,
                                        0, 13
                                },

                                {
                                        182, 185, 32, 28, 32, 28, 182, 0, 0, 0,
                                        0, 13
                                }
                        }

                );

                // Platform rows are x, y, width, height, column 4 (0 in every row), a piece count
                // and a type. Horizontal types draw count pieces 24 pixels apart, so {360, 257,
                // 144, 6, 0, 6, 0} is six pieces covering its 144-pixel width. Type 6 stacks count
                // pieces 48 apart going up, plus a cap, so {576, 192, 24, 192, 0, 4, 6} fills 4 ×
                // 48 = 192 pixels of height. Touching any type-2 row calls player.shoot.
                platforms = (new int[][]{

                                {
                                        360, 257, 144, 6, 0, 6, 0
                                },

                                {
                                        864, 473, 120, 6, 0, 5, 0
                                },

                                {
                                        2736, 377, 72, 6, 0, 3, 0
                                },

                                {
                                        2904, 377, 96, 6, 0, 4, 0
                                },

                                {
                                        1008, 438, 72, 6, 0, 3, 1
                                },

                                {
                                        1008, 342, 72, 6, 0, 3, 1
                                },

                                {
                                        1008, 270, 72, 6, 0, 3, 1
                                },

                                {
                                        1008, 174, 72, 6, 0, 3, 1
                                },

                                {
                                        1008, 78, 72, 6, 0, 3, 1
                                },

                                {
                                        1344, 270, 72, 6, 0, 3, 1
                                },

                                {
                                        1584, 270, 72, 6, 0, 3, 1
                                },

                                {
                                        2352, 318, 48, 6, 0, 2, 1
                                },

                                {
                                        2568, 318, 72, 6, 0, 3, 1
                                },

                                {
                                        576, 192, 24, 192, 0, 4, 6
                                },

                                {
                                        648, 264, 24, 264, 0, 6, 6
                                },

                                {
                                        720, 384, 24, 384, 0, 8, 6
                                },

                                {
                                        792, 288, 24, 288, 0, 6, 6
                                },

                                {
                                        1488, 408, 24, 96, 0, 2, 6
                                },

                                {
                                        1776, 288, 24, 120, 0, 3, 6
                                },

                                {
                                        1848, 336, 24, 144, 0, 3, 6
                                },

                                {
                                        1920, 312, 24, 120, 0, 3, 6
                                },

                                {
                                        2856, 456, 24, 96, 0, 2, 6
                                },

                                {
                                        888, 552, 72, 16, 0, 3, 2
                                },

                                {
                                        1464, 408, 24, 16, 0, 1, 2
                                },

                                {
                                        1512, 408, 24, 16, 0, 1, 2
                                },

                                {
                                        2736, 456, 264, 16, 0, 11, 2
                                }
                        }

                );
                break;

            case 1:
                // Level 1 has a single type-9 row with hit count 2. Phase 1 ends once
                // objects[0][5] drops below zero. That takes three counted hits (2 to 1, 1 to 0, 0
                // to -1) followed by 15 drawn frames of delay in updateState.
                objects = (new int[][]{

                                {
                                        312, 256, 43, 34, 0, 2, 0, 0, 0, 0, 0,
                                        9
                                }
                        }

                );

                // Pickup rows are x, y and kind. Kind 1 is drawn as a region of image 35 and kind
                // 2 as the whole of image 34. drawPickups is the only reader of this table.
                pickups = (new int[][]{

                                {
                                        149, 262, 1
                                },

                                {
                                        317, 262, 1
                                },

                                {
                                        149, 334, 1
                                },

                                {
                                        317, 334, 1
                                },

                                {
                                        149, 406, 1
                                },

                                {
                                        317, 406, 1
                                }
                        }

                );

                // Type-7 rows have zero size, and both loops of handlePlatformCollisions skip type
                // 7, so these rows only draw: each places thirteen copies of image 56, 24 pixels
                // apart. Type 3 draws count + 1 blocks going up, so the first row's count of 11
                // gives twelve 24-pixel blocks from y 408 up to 144.
                platforms = (new int[][]{

                                {
                                        240, 408, 24, 264, 0, 11, 3
                                },

                                {
                                        95, 273, 144, 11, 0, 6, 5
                                },

                                {
                                        264, 273, 144, 11, 0, 6, 5
                                },

                                {
                                        95, 345, 144, 11, 0, 6, 5
                                },

                                {
                                        264, 345, 144, 11, 0, 6, 5
                                },

                                {
                                        96, 168, 0, 0, 0, 13, 7
                                },

                                {
                                        96, 192, 0, 0, 0, 13, 7
                                },

                                {
                                        96, 216, 0, 0, 0, 13, 7
                                },

                                {
                                        96, 240, 0, 0, 0, 13, 7
                                },

                                {
                                        96, 264, 0, 0, 0, 13, 7
                                },

                                {
                                        96, 288, 0, 0, 0, 13, 7
                                },

                                {
                                        96, 312, 0, 0, 0, 13, 7
                                },

                                {
                                        96, 336, 0, 0, 0, 13, 7
                                },

                                {
                                        96, 360, 0, 0, 0, 13, 7
                                },

                                {
                                        96, 384, 0, 0, 0, 13, 7
                                },

                                {
                                        96, 408, 0, 0, 0, 13, 7
                                }
                        }

                );
                break;

            case 2:
                // Type-15 rows such as {934, 288, 29, 80, 127, 29, 946, ...} block the player
                // while in state 0. handleTriggers pushes the player 9 pixels left on each
                // overlapping frame, and handleObjectCollisions calls triggerObject for kinds 10
                // and 32. Columns 4-6 describe the state-2 piece that drawObjects shows: 127 × 29,
                // starting 12 pixels to the right (934 + 12 = 946). The type-1, 2 and 4 rows start
                // in state 1.
                objects = (new int[][]{

                                {
                                        -100, -370, 16, 15, 0, 0, 0, 0, 0, 0,
                                        0, 8
                                },

                                {
                                        1243, 169, 22, 26, 0, 0, 0, 0, 0, 0, 0,
                                        7
                                },

                                {
                                        1928, 457, 22, 26, 0, 1, 0, 0, 0, 0, 0,
                                        7
                                },

                                {
                                        2617, 289, 22, 26, 0, 2, 0, 0, 0, 0, 0,
                                        7
                                },

                                {
                                        2554, 371, 16, 15, 0, 0, 371, 240, 6, 2,
                                        0, 0
                                },

                                {
                                        2534, 371, 16, 15, 0, 0, 2534, 2664, 6,
                                        1, 0, 0
                                },

                                {
                                        3297, 454, 16, 15, 0, 0, 3297, 3552, 6,
                                        1, 0, 0
                                },

                                {
                                        596, 592, 25, 25, 0, 0, 0, 0, 0, 1, 0,
                                        2
                                },

                                {
                                        1150, 238, 25, 25, 0, 0, 0, 0, 0, 1, 0,
                                        2
                                },

                                {
                                        1166, 596, 25, 25, 0, 0, 0, 0, 0, 1, 0,
                                        2
                                },

                                {
                                        2903, 415, 25, 25, 0, 0, 0, 0, 0, 1, 0,
                                        2
                                },

                                {
                                        100, 642, 39, 29, 0, 0, 0, 0, 0, 1, 0,
                                        4
                                },

                                {
                                        402, 692, 39, 29, 0, 0, 0, 0, 0, 1, 0,
                                        4
                                },

                                {
                                        421, 284, 39, 29, 0, 0, 0, 0, 0, 1, 0,
                                        4
                                },

                                {
                                        953, 692, 39, 29, 0, 0, 0, 0, 0, 1, 0,
                                        4
                                },

                                {
                                        3328, 499, 39, 29, 0, 0, 0, 0, 0, 1, 0,
                                        4
                                },

                                {
                                        819, 585, 36, 20, 0, 0, 0, 0, 0, 0, 0,
                                        5
                                },

                                {
                                        1326, 112, 36, 20, 0, 0, 0, 0, 0, 0, 0,
                                        5
                                },

                                {
                                        2234, 180, 36, 20, 0, 0, 0, 0, 0, 0, 0,
                                        5
                                },

                                {
                                        120, 546, 22, 36, 0, 0, 0, 0, 0, 1, 0,
                                        1
                                },

                                {
                                        552, 210, 22, 36, 0, 0, 0, 0, 0, 1, 0,
                                        1
                                },

                                {
                                        1945, 186, 22, 36, 0, 0, 0, 0, 0, 1, 0,
                                        1
                                },

                                {
                                        2378, 402, 22, 36, 0, 0, 0, 0, 0, 1, 0,
                                        1
                                },

                                {
                                        934, 288, 29, 80, 127, 29, 946, 0, 0, 0,
                                        0, 15
                                },

                                {
                                        1630, 288, 29, 80, 127, 29, 1642, 0, 0,
                                        0, 0, 15
                                },

                                {
                                        1965, 456, 29, 80, 127, 29, 1977, 0, 0,
                                        0, 0, 15
                                },

                                {
                                        1628, 384, 29, 80, 127, 29, 1640, 0, 0,
                                        0, 0, 15
                                },

                                {
                                        1257, 578, 34, 31, 0, 0, 0, 0, 0, 0, 0,
                                        6
                                },

                                {
                                        1255, 98, 34, 31, 0, 0, 0, 0, 0, 0, 0,
                                        6
                                },

                                {
                                        3440, 372, 34, 31, 0, 0, 0, 0, 0, 0, 0,
                                        6
                                },

                                {
                                        394, 649, 0, 0, 0, 0, 0, 0, 0, 0, 0, 11
                                },

                                {
                                        696, 649, 0, 0, 0, 0, 0, 0, 0, 0, 0, 11
                                },

                                {
                                        933, 649, 0, 0, 0, 0, 0, 0, 0, 0, 0, 11
                                },

                                {
                                        444, 241, 0, 0, 0, 0, 0, 0, 0, 0, 0, 11
                                },

                                {
                                        717, 289, 0, 0, 0, 0, 0, 0, 0, 0, 0, 11
                                },

                                {
                                        799, 289, 0, 0, 0, 0, 0, 0, 0, 0, 0, 11
                                },

                                {
                                        2155, 457, 0, 0, 0, 0, 0, 0, 0, 0, 0,
                                        11
                                },

                                {
                                        2766, 457, 0, 0, 0, 0, 0, 0, 0, 0, 0,
                                        11
                                },

                                {
                                        3334, 457, 0, 0, 0, 0, 0, 0, 0, 0, 0,
                                        11
                                },

                                {
                                        3535, 457, 0, 0, 0, 0, 0, 0, 0, 0, 0,
                                        11
                                }
                        }

                );

                // Type-5 rows such as {96, 512, 72, 11, 0, 3, 5} draw three door pieces 24 pixels
                // apart. Only player kind 30 lands on them, at posY = 512 + offsetY + 8. The
                // type-8 row at 1200, 217 can be landed on by every kind that reaches the second
                // collision loop.
                platforms = (new int[][]{

                                {
                                        1128, 288, 24, 288, 0, 6, 6
                                },

                                {
                                        1176, 648, 24, 144, 0, 3, 6
                                },

                                {
                                        2592, 504, 24, 168, 0, 4, 6
                                },

                                {
                                        2496, 456, 24, 96, 0, 2, 6
                                },

                                {
                                        2688, 456, 24, 96, 0, 2, 6
                                },

                                {
                                        3096, 432, 24, 96, 0, 2, 6
                                },

                                {
                                        96, 512, 72, 11, 0, 3, 5
                                },

                                {
                                        96, 440, 72, 11, 0, 3, 5
                                },

                                {
                                        2520, 320, 72, 11, 0, 3, 5
                                },

                                {
                                        216, 416, 72, 11, 0, 3, 5
                                },

                                {
                                        216, 488, 72, 11, 0, 3, 5
                                },

                                {
                                        528, 176, 72, 11, 0, 3, 5
                                },

                                {
                                        528, 104, 72, 11, 0, 3, 5
                                },

                                {
                                        648, 200, 72, 11, 0, 3, 5
                                },

                                {
                                        648, 128, 72, 11, 0, 3, 5
                                },

                                {
                                        1440, 296, 72, 11, 0, 3, 5
                                },

                                {
                                        1944, 152, 72, 11, 0, 3, 5
                                },

                                {
                                        1944, 56, 72, 11, 0, 3, 5
                                },

                                {
                                        2064, 80, 72, 11, 0, 3, 5
                                },

                                {
                                        2064, 176, 72, 11, 0, 3, 5
                                },

                                {
                                        2208, 272, 72, 11, 0, 3, 5
                                },

                                {
                                        2208, 368, 72, 11, 0, 3, 5
                                },

                                {
                                        2328, 272, 72, 11, 0, 3, 5
                                },

                                {
                                        2328, 368, 72, 11, 0, 3, 5
                                },

                                {
                                        216, 344, 72, 11, 0, 3, 5
                                },

                                {
                                        216, 272, 72, 11, 0, 3, 5
                                },

                                {
                                        1200, 217, 144, 6, 0, 6, 8
                                },

                                {
                                        1656, 408, 96, 16, 0, 4, 2
                                },

                                {
                                        1992, 480, 94, 16, 0, 4, 2
                                }
                        }

                );

                // Every level-2 pickup is kind 2, so each is drawn as the whole of image 34.
                pickups = (new int[][]{

                                {
                                        45, 602, 2
                                },

                                {
                                        233, 602, 2
                                },

                                {
                                        323, 649, 2
                                },

                                {
                                        406, 649, 2
                                },

                                {
                                        502, 625, 2
                                },

                                {
                                        624, 649, 2
                                },

                                {
                                        716, 649, 2
                                },

                                {
                                        863, 649, 2
                                },

                                {
                                        947, 649, 2
                                },

                                {
                                        1153, 649, 2
                                },

                                {
                                        1228, 649, 2
                                },

                                {
                                        296, 241, 2
                                },

                                {
                                        371, 241, 2
                                },

                                {
                                        524, 289, 2
                                },

                                {
                                        652, 289, 2
                                },

                                {
                                        728, 289, 2
                                },

                                {
                                        1057, 289, 2
                                },

                                {
                                        1123, 289, 2
                                },

                                {
                                        1182, 169, 2
                                },

                                {
                                        1255, 169, 2
                                },

                                {
                                        1290, 169, 2
                                },

                                {
                                        1345, 289, 2
                                },

                                {
                                        1513, 289, 2
                                },

                                {
                                        1575, 289, 2
                                },

                                {
                                        1752, 289, 2
                                },

                                {
                                        1440, 385, 2
                                },

                                {
                                        1515, 385, 2
                                },

                                {
                                        1825, 457, 2
                                },

                                {
                                        1900, 457, 2
                                },

                                {
                                        2088, 457, 2
                                },

                                {
                                        2175, 457, 2
                                },

                                {
                                        2066, 242, 2
                                },

                                {
                                        2130, 242, 2
                                },

                                {
                                        1924, 241, 2
                                },

                                {
                                        1872, 241, 2
                                },

                                {
                                        2358, 481, 2
                                },

                                {
                                        2444, 457, 2
                                },

                                {
                                        2542, 505, 2
                                },

                                {
                                        2605, 505, 2
                                },

                                {
                                        2592, 289, 2
                                },

                                {
                                        2785, 457, 2
                                },

                                {
                                        2856, 457, 2
                                },

                                {
                                        3034, 433, 2
                                },

                                {
                                        3104, 433, 2
                                },

                                {
                                        3289, 457, 2
                                },

                                {
                                        3364, 457, 2
                                },

                                {
                                        3439, 457, 2
                                },

                                {
                                        3514, 457, 2
                                }
                        }

                );
                break;

            case 3:
                // Level 3 is one type-14 row with hit count 6. It patrols between x 144 and 429 at
                // 6 pixels a frame, or 8 in its faster state 5. It loses a hit only when touched
                // in state 0 by player kind 30, so phase 3 needs seven such hits to push
                // objects[0][5] below zero.
                objects = (new int[][]{

                                {
                                        408, 104, 64, 56, 0, 6, 144, 429, 6, 1,
                                        0, 14
                                }
                        }

                );
                break;

            case 4:
                // The type-16 rows pair a small box in columns 0-3 with a second box in columns
                // 4-7. The second box sits 41 left of and 97 above the first, where the upper
                // sprite is drawn: 336 - 41 = 295 and 313 - 97 = 216. checkHazards uses that
                // second box. The last row is type 17 with 12 in column 5; it draws twelve flame
                // columns 48 apart, and 12 × 48 = 576 matches its width.
                objects = (new int[][]{

                                {
                                        -100, -370, 16, 15, 0, 0, 0, 0, 0, 0,
                                        0, 8
                                },

                                {
                                        2200, 265, 22, 26, 0, 1, 0, 0, 0, 0, 0,
                                        7
                                },

                                {
                                        2594, 145, 22, 26, 0, 2, 0, 0, 0, 0, 0,
                                        7
                                },

                                {
                                        336, 313, 19, 14, 295, 216, 33, 28, 0, 0,
                                        0, 16
                                },

                                {
                                        2402, 266, 19, 14, 2361, 175, 33, 28, 0,
                                        0, 0, 16
                                },

                                {
                                        720, 266, 19, 14, 679, 175, 33, 28, 0, 0,
                                        0, 16
                                },

                                {
                                        375, 260, 39, 29, 0, 0, 0, 0, 0, 1, 0,
                                        4
                                },

                                {
                                        635, 212, 39, 29, 0, 0, 0, 0, 0, 1, 0,
                                        4
                                },

                                {
                                        797, 211, 39, 29, 0, 0, 0, 0, 0, 1, 0,
                                        4
                                },

                                {
                                        1552, 235, 39, 29, 0, 0, 0, 0, 0, 1, 0,
                                        4
                                },

                                {
                                        2459, 211, 39, 29, 0, 0, 0, 0, 0, 1, 0,
                                        4
                                },

                                {
                                        515, 169, 22, 22, 0, 0, 515, 624, 6, 1,
                                        0, 3
                                },

                                {
                                        2150, 170, 22, 22, 0, 0, 2150, 2275, 6,
                                        1, 0, 3
                                },

                                {
                                        222, 313, 22, 22, 0, 0, 222, 328, 6, 1,
                                        0, 3
                                },

                                {
                                        535, 265, 22, 22, 0, 0, 535, 611, 6, 1,
                                        0, 3
                                },

                                {
                                        2235, 169, 22, 22, 0, 0, 2235, 2305, 6,
                                        1, 0, 3
                                },

                                {
                                        2527, 145, 22, 22, 0, 0, 2527, 2661, 6,
                                        1, 0, 3
                                },

                                {
                                        1008, 330, 576, 114, 0, 12, 0, 0, 0, 0,
                                        0, 17
                                }
                        }

                );

                // Row 0 is all zeros so the type-16 objects can take it over. setFirstPlatform
                // rewrites it on every frame a type-16 row is in state 2. In state 3 it is moved
                // to -100, -100 with size 0 and count 0, so drawPlatforms draws no pieces for it.
                platforms = (new int[][]{

                                {
                                        0, 0, 0, 0, 0, 0, 0
                                },

                                {
                                        216, 223, 48, 7, 0, 2, 9
                                },

                                {
                                        528, 175, 48, 7, 0, 2, 9
                                },

                                {
                                        2136, 175, 48, 7, 0, 2, 9
                                },

                                {
                                        1128, 72, 72, 7, 0, 3, 10
                                },

                                {
                                        1320, 72, 72, 7, 0, 3, 10
                                },

                                {
                                        840, 288, 48, 16, 0, 2, 2
                                },

                                {
                                        936, 288, 48, 16, 0, 2, 2
                                },

                                {
                                        1584, 264, 48, 16, 0, 2, 2
                                },

                                {
                                        1680, 264, 48, 16, 0, 2, 2
                                },

                                {
                                        1776, 288, 96, 16, 0, 4, 2
                                },

                                {
                                        1920, 264, 120, 16, 0, 5, 2
                                },

                                {
                                        2232, 288, 96, 16, 0, 4, 2
                                },

                                {
                                        2688, 264, 120, 16, 0, 5, 2
                                },

                                {
                                        2856, 264, 264, 16, 0, 11, 2
                                },

                                {
                                        2856, 264, 264, 16, 0, 11, 2
                                },

                                {
                                        3168, 264, 240, 16, 0, 10, 2
                                },

                                {
                                        648, 264, 24, 24, 0, 1, 3
                                },

                                {
                                        1968, 144, 24, 72, 0, 3, 3
                                },

                                {
                                        2232, 288, 24, 72, 0, 3, 3
                                },

                                {
                                        2304, 288, 24, 72, 0, 3, 3
                                },

                                {
                                        2736, 144, 24, 48, 0, 2, 3
                                },

                                {
                                        2904, 192, 24, 48, 0, 2, 3
                                },

                                {
                                        2976, 168, 24, 48, 0, 2, 3
                                },

                                {
                                        3048, 144, 24, 48, 0, 2, 3
                                },

                                {
                                        3240, 144, 24, 72, 0, 3, 3
                                },

                                {
                                        3312, 120, 24, 72, 0, 3, 3
                                }
                        }

                );
                break;

            case 5:
                // Rows 0-4 start parked in state 4, which both collision passes skip and
                // drawObjects does not draw. The type-18 row at index 5 brings them back with
                // reviveObject, 30 drawn frames apart, once the player reaches x 100. Each revived
                // row shows its sequence number, and handleObjectCollisions makes the player hit
                // them in the order 1 to 5. Each full run raises row 5's state by one, and
                // updateState ends phase 5 when that state reaches 3.
                objects = (new int[][]{

                                {
                                        -100, -370, 16, 15, 0, 0, 0, 0, 0, 4,
                                        0, 0
                                },

                                {
                                        -100, -370, 16, 15, 0, 0, 0, 0, 0, 4,
                                        0, 0
                                },

                                {
                                        -100, -370, 16, 15, 0, 0, 0, 0, 0, 4,
                                        0, 0
                                },

                                {
                                        -100, -370, 16, 15, 0, 0, 0, 0, 0, 4,
                                        0, 0
                                },

                                {
                                        -100, -370, 16, 15, 0, 0, 0, 0, 0, 4,
                                        0, 0
                                },

                                {
                                        -100, -370, 16, 15, 0, 0, 0, 0, 0, 0,
                                        0, 18
                                }
                        }

                );
                break;

            case 6:
                // One type-19 row with hit count 20, so phase 6 ends only after twenty-one counted
                // hits drive objects[0][5] below zero. Its patrol bounds are 4 and 264 at 6 pixels
                // a frame. It starts in state 1, and column 4 = 1 makes its first patrol go left.
                objects = (new int[][]{

                                {
                                        264, 83, 44, 83, 1, 20, 4, 264, 6, 1, 0,
                                        19
                                }
                        }

                );

                // Two type-3 columns of four blocks each; at x 96 the blocks sit at y 216, 192,
                // 168 and 144.
                platforms = (new int[][]{

                                {
                                        96, 216, 24, 72, 0, 3, 3
                                },

                                {
                                        192, 216, 24, 72, 0, 3, 3
                                }
                        }

                );
                break;

            case 7:
                // Rows 0 and 1 are reserved slots placed off the map at x -100. Row 0 is the
                // type-8 drop that setTriggerData moves into place when a type-7 row reaches frame
                // 4 of its animation. Row 1 is the type-12 hook, parked in state 4 until a type-10
                // row's animation calls setHookObject. Both collision passes skip state 4, and
                // drawObjects has no type-12 branch for that state.
                objects = (new int[][]{

                                {
                                        -100, -370, 16, 15, 0, 0, 0, 0, 0, 0,
                                        0, 8
                                },

                                {
                                        -100, -480, 50, 42, 0, 0, 0, 0, 0, 4,
                                        0, 12
                                },

                                {
                                        1252, 193, 22, 26, 0, 2, 0, 0, 0, 0, 0,
                                        7
                                },

                                {
                                        1726, 73, 22, 26, 0, 0, 0, 0, 0, 0, 0,
                                        7
                                },

                                {
                                        1944, 265, 22, 26, 0, 1, 0, 0, 0, 0, 0,
                                        7
                                },

                                {
                                        132, 313, 50, 42, 0, 0, 0, 0, 0, 0, 0,
                                        10
                                },

                                {
                                        555, 313, 50, 42, 0, 0, 0, 0, 0, 0, 0,
                                        10
                                },

                                {
                                        1234, 289, 50, 42, 0, 0, 0, 0, 0, 0, 0,
                                        10
                                },

                                {
                                        1455, 289, 50, 42, 0, 0, 0, 0, 0, 0, 0,
                                        10
                                },

                                {
                                        2299, 145, 50, 42, 0, 0, 0, 0, 0, 0, 0,
                                        10
                                },

                                {
                                        830, 220, 32, 28, 32, 28, 830, 0, 0, 0,
                                        0, 13
                                },

                                {
                                        923, 220, 32, 28, 32, 28, 923, 0, 0, 0,
                                        0, 13
                                },

                                {
                                        2441, 172, 32, 28, 32, 28, 2441, 0, 0,
                                        0, 0, 13
                                },

                                {
                                        1056, 192, 16, 15, 0, 0, 1056, 1224, 6,
                                        1, 0, 0
                                },

                                {
                                        1752, 283, 16, 15, 0, 0, 1752, 1896, 6,
                                        1, 0, 0
                                },

                                {
                                        1940, 143, 16, 15, 0, 0, 1940, 2136, 6,
                                        1, 0, 0
                                }
                        }

                );

                // The type-6 columns here are the only ones under the phase-7 rule in
                // handlePlatformCollisions: a column catches the player only from above its top.
                // The last row is a type-0 ledge that any kind reaching the landing loop can stand
                // on.
                platforms = (new int[][]{

                                {
                                        264, 312, 24, 96, 0, 2, 6
                                },

                                {
                                        359, 312, 24, 96, 0, 2, 6
                                },

                                {
                                        1297, 289, 24, 96, 0, 2, 6
                                },

                                {
                                        1393, 289, 24, 96, 0, 2, 6
                                },

                                {
                                        1513, 289, 24, 96, 0, 2, 6
                                },

                                {
                                        1585, 241, 24, 144, 0, 3, 6
                                },

                                {
                                        1824, 217, 24, 192, 0, 4, 6
                                },

                                {
                                        1897, 145, 24, 144, 0, 3, 6
                                },

                                {
                                        2017, 289, 24, 96, 0, 2, 6
                                },

                                {
                                        2113, 289, 24, 96, 0, 2, 6
                                },

                                {
                                        2208, 264, 24, 240, 0, 5, 6
                                },

                                {
                                        2496, 168, 24, 144, 0, 3, 6
                                },

                                {
                                        2568, 144, 24, 144, 0, 3, 6
                                },

                                {
                                        1153, 200, 48, 11, 0, 2, 5
                                },

                                {
                                        217, 338, 264, 16, 0, 11, 2
                                },

                                {
                                        792, 337, 216, 16, 0, 9, 2
                                },

                                {
                                        649, 337, 48, 16, 0, 2, 2
                                },

                                {
                                        1537, 313, 120, 16, 0, 5, 2
                                },

                                {
                                        2377, 289, 240, 16, 0, 10, 2
                                },

                                {
                                        2017, 289, 168, 16, 0, 7, 2
                                },

                                {
                                        432, 233, 96, 6, 0, 4, 0
                                }
                        }

                );
                break;

            case 8:
                // Level 8 uses most object types. Its type-15 row is 120 high instead of 80. Both
                // type-7 rows carry reward 2, so each drop they release adds one life, up to
                // player.maxLife.
                objects = (new int[][]{

                                {
                                        -100, -370, 16, 15, 0, 0, 0, 0, 0, 0,
                                        0, 8
                                },

                                {
                                        651, 529, 22, 26, 0, 2, 0, 0, 0, 0, 0,
                                        7
                                },

                                {
                                        966, 481, 22, 26, 0, 2, 0, 0, 0, 0, 0,
                                        7
                                },

                                {
                                        138, 623, 16, 15, 0, 0, 138, 240, 6, 1,
                                        0, 0
                                },

                                {
                                        424, 334, 16, 15, 0, 0, 424, 648, 6, 1,
                                        0, 0
                                },

                                {
                                        1082, 517, 22, 36, 0, 0, 0, 0, 0, 1, 0,
                                        1
                                },

                                {
                                        1082, 373, 22, 36, 0, 0, 0, 0, 0, 1, 0,
                                        1
                                },

                                {
                                        541, 603, 25, 25, 0, 0, 0, 0, 0, 1, 0,
                                        2
                                },

                                {
                                        943, 597, 25, 25, 0, 0, 0, 0, 0, 1, 0,
                                        2
                                },

                                {
                                        712, 474, 39, 29, 0, 0, 0, 0, 0, 1, 0,
                                        4
                                },

                                {
                                        325, 235, 39, 29, 0, 0, 0, 0, 0, 1, 0,
                                        4
                                },

                                {
                                        429, 393, 36, 20, 0, 0, 0, 0, 0, 0, 0,
                                        5
                                },

                                {
                                        912, 265, 36, 20, 0, 0, 0, 0, 0, 0, 0,
                                        5
                                },

                                {
                                        955, 100, 34, 31, 0, 0, 0, 0, 0, 0, 0,
                                        6
                                },

                                {
                                        739, 624, 29, 120, 127, 29, 751, 0, 0,
                                        0, 0, 15
                                }
                        }

                );

                // Two type-8 ledges (at 456, 384 and 480, 504) and four type-5 shelves at x 1057;
                // only kind 30 lands on the shelves.
                platforms = (new int[][]{

                                {
                                        265, 649, 168, 16, 0, 7, 2
                                },

                                {
                                        457, 457, 96, 16, 0, 4, 2
                                },

                                {
                                        769, 649, 96, 16, 0, 4, 2
                                },

                                {
                                        649, 145, 168, 16, 0, 7, 2
                                },

                                {
                                        409, 169, 168, 16, 0, 7, 2
                                },

                                {
                                        96, 576, 24, 216, 0, 4, 6
                                },

                                {
                                        168, 528, 24, 144, 0, 3, 6
                                },

                                {
                                        289, 648, 24, 144, 0, 3, 6
                                },

                                {
                                        385, 648, 24, 168, 0, 4, 6
                                },

                                {
                                        793, 504, 24, 144, 0, 3, 6
                                },

                                {
                                        864, 504, 24, 144, 0, 3, 6
                                },

                                {
                                        769, 121, 24, 120, 0, 3, 6
                                },

                                {
                                        697, 120, 24, 120, 0, 3, 6
                                },

                                {
                                        457, 144, 24, 144, 0, 3, 6
                                },

                                {
                                        529, 144, 24, 144, 0, 3, 6
                                },

                                {
                                        145, 144, 24, 144, 0, 3, 6
                                },

                                {
                                        1057, 560, 72, 11, 0, 3, 5
                                },

                                {
                                        1057, 488, 72, 11, 0, 3, 5
                                },

                                {
                                        1057, 344, 72, 11, 0, 3, 5
                                },

                                {
                                        1057, 416, 72, 11, 0, 3, 5
                                },

                                {
                                        456, 384, 96, 6, 0, 4, 8
                                },

                                {
                                        480, 504, 96, 6, 0, 4, 8
                                }
                        }

                );
                break;

            case 9:
                // The three type-3 rows share patrol bounds 151 to 288 although they sit at
                // different heights. The type-20 row at y 1742 draws eight flame columns, which
                // start rising once the player's y is between 193 and 1224.
                objects = (new int[][]{

                                {
                                        151, 169, 22, 22, 0, 0, 151, 288, 6, 1,
                                        0, 3
                                },

                                {
                                        148, 1321, 22, 22, 0, 0, 151, 288, 6, 1,
                                        0, 3
                                },

                                {
                                        140, 937, 22, 22, 0, 0, 151, 288, 6, 1,
                                        0, 3
                                },

                                {
                                        137, 595, 39, 29, 0, 0, 0, 0, 0, 1, 0,
                                        4
                                },

                                {
                                        302, 979, 39, 29, 0, 0, 0, 0, 0, 1, 0,
                                        4
                                },

                                {
                                        0, 1742, 360, 410, 0, 8, 0, 0, 0, 0, 0,
                                        20
                                }
                        }

                );

                // A tall level. Ledges climb from y 1207 up to 175 and include type-9 rows, which
                // only kind 30 lands on, and type-10 rows, which any landing kind uses.
                platforms = (new int[][]{

                                {
                                        265, 1135, 72, 6, 0, 3, 9
                                },

                                {
                                        25, 1015, 72, 6, 0, 3, 9
                                },

                                {
                                        25, 943, 72, 6, 0, 3, 9
                                },

                                {
                                        265, 823, 72, 6, 0, 3, 9
                                },

                                {
                                        265, 751, 72, 6, 0, 3, 9
                                },

                                {
                                        25, 631, 72, 6, 0, 3, 9
                                },

                                {
                                        25, 559, 72, 6, 0, 3, 9
                                },

                                {
                                        265, 1207, 72, 6, 0, 3, 9
                                },

                                {
                                        264, 366, 72, 6, 0, 3, 9
                                },

                                {
                                        264, 438, 72, 6, 0, 3, 9
                                },

                                {
                                        25, 246, 72, 6, 0, 3, 9
                                },

                                {
                                        25, 175, 72, 6, 0, 3, 9
                                },

                                {
                                        121, 385, 96, 16, 0, 4, 2
                                },

                                {
                                        169, 577, 96, 16, 0, 4, 2
                                },

                                {
                                        192, 480, 48, 7, 0, 2, 10
                                },

                                {
                                        168, 288, 48, 7, 0, 2, 10
                                },

                                {
                                        96, 1128, 24, 72, 0, 3, 3
                                },

                                {
                                        168, 1128, 24, 72, 0, 3, 3
                                },

                                {
                                        240, 1128, 24, 72, 0, 3, 3
                                },

                                {
                                        240, 744, 24, 72, 0, 3, 3
                                },

                                {
                                        96, 744, 24, 72, 0, 3, 3
                                },

                                {
                                        96, 360, 24, 72, 0, 3, 3
                                }
                        }

                );
                break;

            // Unknown level numbers load no tables.
            default:
                break;
        }

        if (enemyData != null) {
            enemies = (new Enemy[enemyData.length]);

            for (int i = 0; i < enemyData.length; i++) {
                enemies[i] = new Enemy(this);
                enemies[i].init(enemyData[i]);
            }
        } else {
            System.out.println("Load Enemy Data Fail");
        }

        enemyData = null;
    }

    /**
     * Called only from tick, and only while player.kind is not 13. With no enemy array it does
     * nothing.
     */
    public void updateEnemies() {
        if (enemies != null) {

            for (int i = 0; i < enemies.length; i++) {
                enemies[i].update();
            }

        }
    }

    /**
     * Each enemy draws itself; g is not passed on.
     */
    public void drawEnemies(Graphics g) {
        if (enemies != null) {

            for (int i = 0; i < enemies.length; i++) {

                enemies[i].draw();
            }

        }
    }

    /**
     * Drawing the object tables also advances their animations, so object movement runs at the
     * render rate rather than the tick rate. Graphics.translate adds to any translation already
     * applied, and render never undoes it. Each call therefore needs a Graphics whose origin is
     * still at the screen corner. After the translate, every coordinate below is a map coordinate.
     */
    public void render(Graphics g, boolean player) {
        // Draw order: map → zones → player → status bar → objects →
        // platforms → pickups → particles

        g.translate(-TileMap.cameraX, -TileMap.cameraY);      //move camera

        emptyHook();
        camera.render(g);                       //draw tile map

        drawZones(zones);

        if (player) {
            // The parameter named player shadows the field, so the field has to be reached through
            // this.
            this.player.render();                    // draw player
        }

        // After the translate, cameraX + 5 and cameraY + 5 put the bar five pixels in from the
        // top-left corner of the visible area.
        drawStatusBar(g, TileMap.cameraX + 5, TileMap.cameraY + 5);

        // drawObjects changes object rows and can rewrite platform row 0 and object rows 0 and 1.
        // Because it runs before drawPlatforms, a platform it sets up appears in the same frame.
        drawObjects(objects);
        drawPlatforms(platforms);
        drawPickups(pickups);

        // Enemies and effects are skipped outside STATE_PLAY, so they stop during the transition
        // state that updateState switches to.
        if (Director.state == Director.STATE_PLAY) {

            drawEnemies(g);

            updateEffects();

        }

        // Runs after drawObjects, so the exit tests see this frame's hit counts and row states.
        updateState();
        // Particles are drawn last. Each advances one frame per call, and drawParticles removes
        // those that have finished.
        drawParticles(g);

    }

    /**
     * phase is also the level number: startLevel hands it to camera.setLevel and loadLevel. Each
     * case waits for its exit condition, stores the next level and calls
     * Director.setState(Director.STATE_EFFECT). The resulting order is 0, 7, 1, 2, 8, 3, 4, 5, 9,
     * 6 and then 10, which has no case here and so never advances. This runs from render, so it
     * is checked once per drawn frame.
     */
    public void updateState() {
        // Level transition detection — triggers when player reaches level edge
        switch (phase) {

            case 0:
                // The exit line is 40 pixels short of the map's right edge measured in pixels. For
                // example, a map 150 tiles wide with 24-pixel tiles would exit at x above 3560.
                if (player.posX > camera.mapSize[0] * TileMap.tileWidth - 40) {
                    // Only phase is stored here; the next level's tables are built when startLevel
                    // runs again with this value.
                    phase = 7;
                    Director.setState(Director.STATE_EFFECT);
                }
                break;

            case 1:
                // Row 0 of level 1 is its type-9 row. This waits until its hit count goes
                // negative, then counts 15 more calls before switching. phaseTicks is reset so the
                // next timed exit also starts from 0.
                if (objects[0][5] < 0) {
                    if (++phaseTicks >= 15) {
                        phaseTicks = 0;
                        phase = 2;
                        Director.setState(Director.STATE_EFFECT);
                    }
                }
                break;

            case 2:
                if (player.posX > camera.mapSize[0] * TileMap.tileWidth - 40) {
                    phase = 8;
                    Director.setState(Director.STATE_EFFECT);
                }
                break;

            case 3:
                // Row 0 of level 3 is its type-14 row, so the same negative-hit-count test and
                // 15-call delay apply to it.
                if (objects[0][5] < 0) {
                    if (++phaseTicks >= 15) {
                        phaseTicks = 0;
                        phase = 4;
                        Director.setState(Director.STATE_EFFECT);
                    }
                }
                break;

            case 4:
                if (player.posX > camera.mapSize[0] * TileMap.tileWidth - 40) {
                    phase = 5;
                    Director.setState(Director.STATE_EFFECT);
                }
                break;

            case 5:
                // Row 5 of level 5 is the type-18 row. handleObjectCollisions raises its state
                // each time the five revived rows are hit in order, so state 3 means three
                // complete runs.
                if (objects[5][9] == 3) {
                    if (++phaseTicks >= 15) {
                        phaseTicks = 0;
                        phase = 9;
                        Director.setState(Director.STATE_EFFECT);
                    }
                }
                break;

            case 6:
                // Row 0 of level 6 is its type-19 row; it exits after the same 15-call delay once
                // its hit count goes negative.
                if (objects[0][5] < 0) {
                    if (++phaseTicks >= 15) {
                        phaseTicks = 0;
                        phase = 10;
                        Director.setState(Director.STATE_EFFECT);
                    }
                }
                break;

            case 7:
                if (player.posX > camera.mapSize[0] * TileMap.tileWidth - 40) {
                    phase = 1;
                    Director.setState(Director.STATE_EFFECT);
                }
                break;

            case 8:
                if (player.posX > camera.mapSize[0] * TileMap.tileWidth - 40) {
                    phase = 3;
                    Director.setState(Director.STATE_EFFECT);
                }
                break;

            case 9:
                if (player.posX > camera.mapSize[0] * TileMap.tileWidth - 40) {
                    phase = 6;
                    Director.setState(Director.STATE_EFFECT);
                }
                break;

            default:
                break;
        }
    }

    /**
     * One game step, in a fixed order. Enemy updates and effect culling are skipped while
     * player.kind is 13. The player, camera and collision passes always run, in that order, so
     * collisions see the moved player and their position snaps are final until the next step.
     */
    public void tick() {
        if (player.kind != 13)
        {
            updateEnemies();
            // Culls effects against the camera position from before this step's camera move.
            removeOffscreenEffects();
        }

        player.update();            // update player

        // Scroll camera to follow character
        camera.followEntity(player, player.posX + player.offsetX / 2, player.posY,
                player.facingLeft);

        // followEntity is given the horizontal middle of the player's box (posX + offsetX / 2).
        // updateCamera runs after it, so the shake offset and the vertical clamp apply to the
        // position the camera has just chosen.
        updateCamera();

        doCollisions();         // collision detection

    }

    /**
     * Does not switch directly. It restarts Director.counter, sets Director.state to 10 and
     * leaves the requested dialog in director.dialogId.
     */
    public void setState(int state) {
        Director.counter = 0;
        Director.state = Director.STATE_DIALOG;
        // The byte cast keeps only the low eight bits, so a dialog id has to fit in -128 to 127.
        director.dialogId = (byte) state;
    }

    public void emptyHook() {
    }

    public void updateCamera() {
        // Screen shake: alternate the camera up and down while the counter runs
        if (shakeTicks > 0) {
            // The counter is decremented first; then an even count adds 2 and an odd count
            // subtracts 2. Starting from 4, the offsets are -2, +2, -2, +2, so a shake that starts
            // on an even count leaves the camera where it began.
            shakeTicks--;
            TileMap.cameraY = (short) ((shakeTicks % 2 == 0) ? (TileMap.cameraY + 2) : (TileMap.cameraY - 2));
        }
        // The clamp runs after the shake, so the view never goes above the map top or past its
        // bottom. max runs before min, so on a map shorter than the view the min wins and cameraY
        // can end up negative.
        TileMap.cameraY = (short) Math.max(TileMap.cameraY, 0);
        TileMap.cameraY = (short) Math.min(TileMap.cameraY, camera.mapSize[1] * TileMap.tileHeight - TileMap.viewHeight);
    }

    private void updateZones() {

        if (zones == null) {
            return;
        }
        for (int i = 0; i < zones.length; i++) {
        }
    }

    /**
     * Tests the player's plain box against columns 4-7 of every row, treated as a second box. Only
     * type-16 rows in state 0 react, by calling player.shoot. For those rows, columns 4-7 are the
     * upper part drawn 41 left and 97 above the row; a row at 336, 313 gives 295, 216 with size 33
     * × 28. In other types those columns hold directions, counts or bounds, and the type test
     * ignores them.
     */
    private void checkHazards() {
        for (int i = 0; i < objects.length; i++) {

            if (Sprites.intersects(player.posX,
                    player.posY,
                    player.offsetX, player.offsetY, objects[i][4],
                    objects[i][5],
                    objects[i][6], objects[i][7])) {

                if (objects[i][11] == 16 && objects[i][9] == 0) {
                    player.shoot();
                }

            }
        }
    }

    /**
     * Uses the plain player box (posX, posY, offsetX by offsetY) against columns 0-3 of each row,
     * skipping rows parked in state 4. Unlike handleObjectCollisions, which runs only for kinds 10
     * and 30 to 33, this pass handles contact for every player kind.
     */
    private void handleTriggers() {
        for (int i = 0; i < objects.length; i++) {

            if (Sprites.intersects(player.posX,
                    player.posY,
                    player.offsetX, player.offsetY, objects[i][0],
                    objects[i][1],
                    objects[i][2], objects[i][3])) {

                if (objects[i][9] != 4) {
                    switch (objects[i][11]) {

                        case 0:
                        case 1:
                        case 2:
                        case 3:
                        case 5:
                        case 17:
                            // Kinds 35 to 39 match the state numbers that triggerObject passes to
                            // player.setState. A row whose hit count has gone negative no longer
                            // calls player.shoot.
                            if (player.kind != 35 && player.kind != 37 && player.kind != 39 && player.kind != 38 && player.kind != 36
                                    && objects[i][5] >= 0) {
                                player.shoot();
                            }
                            break;
                        case 4:
                            // A type-4 row only reaches the player in state 2, the 22-frame
                            // sequence that drawObjects starts when the player comes within 50
                            // pixels.
                            if (player.kind != 35 && player.kind != 37 && player.kind != 39 && player.kind != 38 && player.kind != 36)
                                if (objects[i][5] >= 0)
                                    if (objects[i][9] == 2) {
                                        player.shoot();
                                    }

                            break;
                        // Reads row 0 rather than row i, because type 8 only ever sits in row 0.
                        // Column 4 picks the reward: 0 adds 1000 to score, 1 sets
                        // player.life to player.maxLife, and 2 adds one up to player.maxLife.
                        // Setting column 5 to 4 blocks a repeat and also hides the drop, since
                        // drawObjects type 8 only draws states 0 and 1. setTriggerData sets it
                        // back to 0.
                        case 8:
                            if (objects[0][5] != 4)
                            {
                                switch (objects[0][4]) {
                                    case 0:
                                        score += 1000;
                                        break;

                                    case 1:
                                        player.life = player.maxLife;
                                        break;
                                    case 2:
                                        if (++player.life >= player.maxLife) {
                                            player.life = player.maxLife;
                                        }
                                        break;
                                    default:
                                        break;
                                }
                                objects[0][5] = 4;
                            }
                            break;
                        case 9:
                            // Type 9 leaves kinds 10, 28 and 35 alone, as well as any row whose
                            // hit count is negative.
                            if (objects[i][5] >= 0 && player.kind != 10 && player.kind != 28 && player.kind != 35) {
                                player.shoot();
                            }
                            break;

                        case 10:
                            // Touching a type-10 row in state 0 starts its five-frame animation in
                            // drawObjects. That animation reactivates the hook in row 1 if row 1
                            // is parked.
                            if (objects[i][9] == 0) {
                                objects[i][9] = 1;
                            }
                            break;

                        case 15:
                            if (objects[i][9] == 0) {
                                // Moves the player 9 pixels toward smaller x on every overlapping
                                // frame while the row is in state 0, so the row stops the player
                                // from passing. Once the row leaves state 0 it has no effect.
                                player.posX -= 9;
                            }
                            break;

                        case 19:
                            // A type-19 row only reaches the player in state 1, the frames in
                            // which drawObjects lowers it 22 pixels at a time.
                            if (player.kind != 35 && player.kind != 37 && player.kind != 39 && player.kind != 38 && player.kind != 36) {
                                if (objects[i][5] >= 0 && objects[i][9] == 1) {
                                    player.shoot();
                                }
                            }
                            break;
                        case 20:
                            // Type 20 calls player.shoot on any overlap, with no test of kind,
                            // state or hit count.
                            player.shoot();
                            break;
                        default:
                            break;
                    }
                }
            }
        }
    }

    /**
     * Runs only for player kinds 10 and 30 to 33. It builds a box from the current frame in
     * player.frameTable rather than from offsetX and offsetY. For kind 10 facing left with posX
     * 100, frame width 20 and offsetX 16, the box starts at 80 and is 20 + 16 - 9 = 27 wide;
     * facing right it starts at 100. Kinds 31 and 33 move the box down by the frame height. The
     * row's type then decides what a touch does.
     */
    private void handleObjectCollisions() {
        if (objects == null) {
            return;
        }

        if (player.kind != 10 && player.kind != 31 && player.kind != 33 && player.kind != 32 && player.kind != 30) {
            return;
        }
        for (int i = 0; i < objects.length; i++) {
            if (Math.abs(player.posX - objects[i][0]) < 38) {
                if ((player.kind == 32) ||
                        (player.kind == 32)) {
                    return;
                }
            }

            // State 4 marks parked rows: the reserved hook slot and the unrevived level-5 rows.
            // They must not react to touches.
            if (objects[i][9] != 4)
                if (Sprites.intersects(
                        (player.kind != 30) && (player.kind != 31) ? (player.facingLeft ? (player.posX - player.frameTable[player.spriteIndex][0])
                                : player.posX)
                                : player.posX,

                        ((player.kind != 33) && (player.kind != 31)) ? player.posY
                                : player.posY + player.frameTable[player.spriteIndex][1],

                        (player.kind != 30) && (player.kind != 31) ? (player.frameTable[player.spriteIndex][0]
                                + (player.offsetX - 9))
                                : player.frameTable[player.spriteIndex][0],

                        (player.kind != 31) && (player.kind != 33) ?
                                ((player.kind != 30) && (player.kind != 32) ?
                                        player.frameTable[player.spriteIndex][1]
                                        : (player.frameTable[player.spriteIndex][1] + (player.offsetY - 9)))
                                : (player.frameTable[player.spriteIndex][1] - 3),

                        objects[i][0],
                        objects[i][1], objects[i][2],
                        objects[i][3])) {

                    switch (objects[i][11]) {

                        case 0:
                            // Kind 10 carries the row. Facing right, it is placed at posX +
                            // offsetX + frame width (100 + 16 + 20 = 136). Facing left, it goes to
                            // posX - frame width - row width + 5 (100 - 20 - 16 + 5 = 69). In both
                            // cases it sits 4 above posY.
                            if (player.kind == 10) {
                                objects[i][0] = player.posX
                                        + (player.facingLeft
                                        ? (-player.frameTable[player.spriteIndex][0] - objects[i][2] + 5)
                                        : (player.offsetX + player.frameTable[player.spriteIndex][0]));
                                objects[i][1] = player.posY - 4;
                            }

                            // Objects must be hit in the order of their sequence number
                            if (phase == 5) {
                                if (sequenceStep != objects[i][4]) {
                                    player.shoot();
                                    return;
                                }
                                // After five correct hits, sequenceStep wraps to 1 and row 5 (the
                                // type-18 row) moves to its next state. Its counter is reset,
                                // which starts the next round of reveals from count 0.
                                sequenceStep++;
                                if (sequenceStep == 6) {
                                    sequenceStep = 1;
                                    objects[5][9]++;
                                    objects[5][10] = 0;
                                }
                            }

                            // Shared scoring path: only rows with a hit count of 0 or more score.
                            // Each counted hit takes one from column 5, adds 100 to score and sets
                            // state and counter to 0, which stops a patrolling type-0 row in
                            // place. It then calls triggerObject, which spawns a particle and
                            // moves the player to a state from 35 to 39. A row that starts with
                            // hit count 0 scores once and then sits at -1.
                            if (objects[i][5] >= 0) {
                                objects[i][5]--;
                                score += 100;
                                objects[i][9] = 0;
                                objects[i][10] = 0;
                                selectedIndex = i;
                                hitFlag = true;
                                triggerObject(selectedIndex, hitFlag);
                            }
                            break;

                        case 1:
                            // Type 1 scores through the same path but is never carried.
                            if (objects[i][5] >= 0) {
                                objects[i][5]--;
                                score += 100;
                                objects[i][9] = 0;
                                objects[i][10] = 0;
                                selectedIndex = i;
                                hitFlag = true;
                                triggerObject(selectedIndex, hitFlag);
                            }
                            break;

                        case 2:
                        case 3:
                            // Types 2 and 3 are carried by kind 10 exactly like type 0, but they
                            // have no sequence check.
                            if (player.kind == 10) {
                                objects[i][0] = player.posX
                                        + (player.facingLeft
                                        ? (-player.frameTable[player.spriteIndex][0] - objects[i][2] + 5)
                                        : (player.offsetX + player.frameTable[player.spriteIndex][0]));
                                objects[i][1] = player.posY - 4;
                            }

                            if (objects[i][5] >= 0) {
                                objects[i][5]--;
                                score += 100;
                                objects[i][9] = 0;
                                objects[i][10] = 0;
                                selectedIndex = i;
                                hitFlag = true;
                                triggerObject(selectedIndex, hitFlag);
                            }
                            break;

                        case 4:
                            // A type-4 row is also carried while it is in state 1, whatever the
                            // player's kind, as long as the boxes overlap.
                            if (player.kind == 10
                                    || objects[i][9] == 1) {
                                objects[i][0] = player.posX
                                        + (player.facingLeft
                                        ? (-player.frameTable[player.spriteIndex][0] - objects[i][2] + 5)
                                        : (player.offsetX + player.frameTable[player.spriteIndex][0]));

                                objects[i][1] = player.posY - 4;
                            }

                            if (objects[i][5] >= 0) {
                                objects[i][5]--;
                                score += 100;
                                objects[i][9] = 0;
                                objects[i][10] = 0;
                                selectedIndex = i;
                                hitFlag = true;
                                triggerObject(selectedIndex, hitFlag);
                            }
                            break;

                        case 5:

                            // Type 5 is carried with a different offset. Facing left, the offset
                            // ends with + 25 instead of + 5, and y becomes posY + 10 rather than
                            // posY - 4.
                            if (player.kind == 10)
                            {
                                objects[i][0] = player.posX + (player.facingLeft
                                        ? (-player.frameTable[player.spriteIndex][0] - objects[i][2] + 25)
                                        : (player.offsetX + player.frameTable[player.spriteIndex][0]));
                                objects[i][1] = player.posY + 10;
                            }

                            if (objects[i][5] >= 0) {

                                objects[i][5]--;
                                score += 100;
                                objects[i][9] = 0;
                                objects[i][10] = 0;
                                selectedIndex = i;
                                hitFlag = true;
                                triggerObject(selectedIndex, hitFlag);
                            }
                            break;
                        case 6:

                            // Type 6 does not score. It puts the player in state 21 and places the
                            // player 3 right of and 61 below the row's corner; a row at 955, 100
                            // puts the player at 958, 161.
                            player.setState((byte) 21);
                            player.posX = objects[i][0] + 3;
                            player.posY = objects[i][1] + 61;

                            break;
                        case 7:
                            // Type 7 calls triggerObject on every overlapping frame until the row
                            // reaches state 5. Its hit count is not touched, and hitFlag is false.
                            if (objects[i][9] != 5) {
                                selectedIndex = i;
                                hitFlag = false;
                                triggerObject(selectedIndex, hitFlag);
                            }
                            break;
                        case 9:
                            // Type 9 only takes a hit during the first eleven frames of each
                            // drawObjects step (counter below 11), where its frame and offset
                            // tables do not change. It also takes only one hit per step:
                            // canTrigger is cleared here and set again when drawObjects moves the
                            // row to its next spot.
                            if (objects[i][10] < 11 && player.kind == 10 && objects[i][5] >= 0 && canTrigger) {
                                canTrigger = false;

                                score += 100;
                                objects[i][5]--;
                                objects[i][10] = 0;

                                selectedIndex = i;
                                hitFlag = false;
                                triggerObject(selectedIndex, hitFlag);
                            }
                            break;
                        case 14:
                            // Type 14 only takes hits in its pause state 0, and only from kind 30.
                            // The hit puts it in state 3, which holds one pose for 12 frames and
                            // then walks again. It cannot be hit again until its next pause.
                            if (objects[i][9] == 0 && player.kind == 30 && objects[i][5] >= 0) {
                                objects[i][5]--;
                                score += 100;
                                objects[i][9] = 3;
                                selectedIndex = i;
                                hitFlag = false;
                                triggerObject(selectedIndex, hitFlag);
                            }
                            break;

                        case 15:
                            // Type 15 reacts only to kinds 10 and 32, and only while it is in
                            // state 0.
                            if (player.kind != 10 && player.kind != 32 || objects[i][9] != 0) {
                                break;
                            }
                            selectedIndex = i;
                            triggerObject(selectedIndex, hitFlag);
                            break;

                        case 16:

                            // Kind 10 drives type 16 through its cycle. State 0 to 1 starts the
                            // lowering in drawObjects, which ends in state 2. A touch in state 2
                            // moves it to 3, which retracts it; it then rests in state 4. The two
                            // checks cannot both fire in one frame, because the first leaves the
                            // row in state 1, not 2.
                            if (player.kind == 10 && objects[i][9] == 0) {
                                objects[i][9] = 1;
                                selectedIndex = i;
                                triggerObject(selectedIndex, hitFlag);
                            }

                            if (player.kind == 10 && objects[i][9] == 2) {
                                objects[i][9] = 3;
                                selectedIndex = i;
                                triggerObject(selectedIndex, hitFlag);
                            }
                            break;

                        case 19:
                            // Type 19 can only be hit in state 3, the 20 frames drawObjects holds
                            // it low after a drop, and canTrigger limits that window to one hit.
                            // Setting state 3 again keeps it in that window.
                            if (objects[i][5] >= 0 && objects[i][9] == 3 && canTrigger) {
                                canTrigger = false;
                                objects[i][5]--;
                                score += 100;
                                objects[i][10] = 0;
                                objects[i][9] = 3;
                                selectedIndex = i;
                                hitFlag = true;
                                triggerObject(selectedIndex, hitFlag);
                            }
                            break;

                        default:
                            break;
                    }
                }
        }
    }

    /**
     * Works in two loops. The first uses the plain player box for every kind; touching a type-2
     * platform calls player.shoot and ends the method, so no landing is processed that frame. The
     * second loop runs only for kinds 10 and 30 to 33. It builds the same frame-based box as
     * handleObjectCollisions, with its top 5 pixels higher, and snaps the player onto or beside
     * the platform according to its type. Type-7 rows are skipped in both loops.
     */
    private void handlePlatformCollisions() {
        if (platforms == null) {
            return;
        }
        for (int i = 0; i < platforms.length; i++) {
            if (platforms[i][6] != 7) {

                if (Sprites.intersects(player.posX, player.posY, player.offsetX, player.offsetY,
                        platforms[i][0], platforms[i][1], platforms[i][2], platforms[i][3])) {

                    if (platforms[i][6] == 2) {
                        player.shoot();
                        return;
                    }
                }
            }
        }

        if (player.kind != 10 && player.kind != 31 && player.kind != 33 && player.kind != 32
                && player.kind != 30) {
            return;
        }
        for (int i = 0; i < platforms.length; i++) {
            if (platforms[i][6] == 7) {
                continue;
            }
            if (Sprites.intersects(
                    (player.kind != 30) && (player.kind != 31) ? (player.facingLeft
                            ? (player.posX - player.frameTable[player.spriteIndex][0])
                            : player.posX)
                            : player.posX,

                    (player.kind != 33) && (player.kind != 31) ? player.posY - 5
                            : player.posY + player.frameTable[player.spriteIndex][1],

                    (player.kind != 30) && (player.kind != 31)

                            ? (player.frameTable[player.spriteIndex][0] + (player.offsetX - 9))
                            : player.frameTable[player.spriteIndex][0],

                    (player.kind != 31) && (player.kind != 33)
                            ? ((player.kind != 30) && (player.kind != 32)
                            ? player.frameTable[player.spriteIndex][1]
                            : (player.frameTable[player.spriteIndex][1] + (player.offsetY - 9)))
                            : (player.frameTable[player.spriteIndex][1] - 3),

                    platforms[i][0], platforms[i][1], platforms[i][2], platforms[i][3])) {

                switch (platforms[i][6]) {
                    case 0:
                    case 8:
                    case 10:
                        // Types 0, 8 and 10 land any kind that reaches this loop. The player goes
                        // to state 40 and posY becomes the platform top plus offsetY plus 5, for
                        // example 257 + 30 + 5 = 292. If the kind is 32 after setState, posX is
                        // also moved one frame width in the facing direction.
                        player.canAct = true;
                        player.setState((byte) 40);
                        if (player.kind == 32 && player.facingLeft == false) {
                            player.posX = player.posX + player.frameTable[player.spriteIndex][0];
                        } else if (player.kind == 32 && player.facingLeft == true) {
                            player.posX = player.posX - player.frameTable[player.spriteIndex][0];
                        }
                        player.posY = (platforms[i][1] + player.offsetY) + 5;
                        break;
                    case 1:
                    case 9:
                        // Types 1 and 9 only hold kind 30: it goes to state 27 with posY at the
                        // platform top plus offsetY plus 8.
                        if (player.kind == 30)
                        {
                            player.canAct = true;
                            player.setState((byte) 27);
                            player.posY = platforms[i][1] + player.offsetY + 8;
                        }
                        break;
                    case 3:
                        // Type 3 catches only kind 10. The player goes to state 43 and is placed
                        // beside the column: 22 left of its x when facing right, or 3 right of it
                        // when facing left. flipDirection records which side was used.
                        if (player.kind == 10) {
                            player.setState((byte) 43);
                            player.canAct = true;
                            if (!player.facingLeft) {
                                flipDirection = false;
                                player.posX = (platforms[i][0] - 22);
                            } else {
                                flipDirection = true;
                                player.posX = platforms[i][0] + 3;
                            }
                            // The state change above may have switched the player's kind
                            if (player.kind != 10) {
                                if (player.posY < platforms[i][1]) {
                                    player.posY = player.posY
                                            - player.frameTable[player.spriteIndex][1]
                                            + player.offsetY + 8;
                                    break;
                                }
                                player.posY = player.posY
                                        - player.frameTable[player.spriteIndex][1];
                                break;
                            }
                            // The kind is still 10 after setState: the player is lifted by the
                            // frame height, less 15.
                            player.posY = player.posY
                                    - player.frameTable[player.spriteIndex][1] + 15;
                        }
                        break;

                    case 4:
                        // Type 4 is handled the same way as types 1 and 9: only kind 30 lands, in
                        // state 27.
                        if (player.kind == 30)
                        {
                            player.canAct = true;
                            player.setState((byte) 27);
                            player.posY = platforms[i][1] + player.offsetY + 8;
                        }
                        break;

                    case 5:
                        // Type 5 is handled the same way as type 4; these are the shelves kind 30
                        // stands on.
                        if (player.kind == 30)
                        {
                            player.canAct = true;
                            player.setState((byte) 27);
                            player.posY = platforms[i][1] + player.offsetY + 8;
                        }
                        break;

                    case 6:
                        // In phase 7, a type-6 column only catches kinds 10 and 32 when posY is
                        // above its top. In every other phase it catches those kinds at any
                        // height. The vertical snap afterwards matches type 3, except that 10
                        // extra pixels are added when camera.isPassable rejects the point below
                        // the new frame.
                        if (((player.posY < platforms[i][1]) && (phase == 7))
                                && ((player.kind == 10) || (player.kind == 32))) {

                            player.canAct = true;

                            player.setState((byte) 43);
                            if (player.kind != 10) {
                                if (player.posY < platforms[i][1]) {
                                    if (!camera.isPassable(player.posX + player.offsetX / 2,
                                            player.posY + player.offsetY + player.frameTable[player.spriteIndex][1])) {
                                        player.posY = player.posY
                                                - player.frameTable[player.spriteIndex][1]
                                                + player.offsetY + 10;
                                    } else {
                                        player.posY = player.posY
                                                - player.frameTable[player.spriteIndex][1]
                                                + player.offsetY;
                                    }
                                } else {
                                    player.posY = player.posY
                                            - player.frameTable[player.spriteIndex][1];
                                }
                            } else {
                                player.posY = player.posY
                                        - player.frameTable[player.spriteIndex][1] + 15;
                            }

                            if (!player.facingLeft) {
                                flipDirection = false;
                                player.posX = (platforms[i][0] - 22);
                            } else {
                                flipDirection = true;
                                player.posX = platforms[i][0] + 3;
                            }
                        } else

                        if (((phase != 7)) && ((player.kind == 10) || (player.kind == 32))) {
                            player.canAct = true;
                            player.setState((byte) 43);
                            if (player.kind != 10) {
                                if (player.posY < platforms[i][1]) {
                                    if (!camera.isPassable(player.posX + player.offsetX / 2,
                                            player.posY + player.offsetY + player.frameTable[player.spriteIndex][1])) {
                                        player.posY = player.posY
                                                - player.frameTable[player.spriteIndex][1]
                                                + player.offsetY + 10;
                                    } else {
                                        player.posY = player.posY
                                                - player.frameTable[player.spriteIndex][1]
                                                + player.offsetY;
                                    }
                                } else {
                                    player.posY = player.posY
                                            - player.frameTable[player.spriteIndex][1];
                                }
                            } else {
                                player.posY = player.posY
                                        - player.frameTable[player.spriteIndex][1] + 15;
                            }

                            if (!player.facingLeft) {
                                flipDirection = false;
                                player.posX = (platforms[i][0] - 22);
                            } else {
                                flipDirection = true;
                                player.posX = platforms[i][0] + 3;
                            }
                        }
                        break;

                    default:
                        break;
                }

            } else {
                if (((player.kind == 20) || (player.kind == 40)))
                    player.setState((byte) 5);
            }
        }
    }

    private void emptyUpdate() {
    }

    /**
     * Runs last among the position-changing passes, and only for kinds 10, 30 and 32. It probes
     * one point 5 pixels above posY at the front of the current frame: posX + offsetX + frame
     * width when facing right, posX - frame width when facing left, or posX + offsetX for kind 30.
     * If camera.isWater reports water at that point, the player goes to state 25 and is aligned to
     * the tile grid.
     */
    private void snapPlayer() {
        if (objects == null) {
            return;
        }
        if (player.kind != 10
                && player.kind != 32
                && player.kind != 30) {
            return;
        }
        if (camera.isWater(
                (player.kind != 30) && (player.kind != 31) ? (player.facingLeft
                        ? (player.posX - player.frameTable[player.spriteIndex][0])
                        : (player.posX + player.offsetX + player.frameTable[player.spriteIndex][0]))
                        : (player.posX + player.offsetX),
                ((player.kind != 33) && (player.kind != 31)) ? (player.posY - 5)
                        : (player.posY + player.frameTable[player.spriteIndex][1]))) {
            player.canAct = true;

            // The positions below are computed after setState, so they read whatever frame the new
            // state selects.
            player.setState((byte) 25);

            if (player.facingLeft) {
                // Facing left, x is aligned one tile past the probe's tile, plus 1 in phases 0 and
                // 7 or plus 4 in phases 4 and 8. In other phases x is left unchanged. With
                // 24-pixel tiles, a probe at 80 gives 72 + 24 + 1 = 97.
                if (phase == 0 || phase == 7) {
                    player.posX = (short) ((((player.kind != 30) && (player.kind != 31)
                            ? (player.facingLeft
                            ? (player.posX - player.frameTable[player.spriteIndex][0])
                            : (player.posX + player.offsetX
                            + player.frameTable[player.spriteIndex][0]))
                            : (player.posX + player.offsetX)) / TileMap.tileWidth)
                            * TileMap.tileWidth + TileMap.tileWidth + 1);

                } else if (phase == 4 || phase == 8) {
                    player.posX = (short) ((((player.kind != 30) && (player.kind != 31)
                            ? (player.facingLeft
                            ? (player.posX - player.frameTable[player.spriteIndex][0])
                            : (player.posX + player.offsetX
                            + player.frameTable[player.spriteIndex][0]))
                            : (player.posX + player.offsetX)) / TileMap.tileWidth)
                            * TileMap.tileWidth + TileMap.tileWidth + 4);

                }

                // y is snapped using tileWidth as the grid step: posY minus frame height minus
                // offsetY is rounded down to the grid, then one tile and 36 are added.
                player.posY = (short) ((((player.kind != 33) && (player.kind != 31)
                        ? (player.posY - player.frameTable[player.spriteIndex][1]
                        - player.offsetY)
                        : (player.posY + player.frameTable[player.spriteIndex][1]))
                        / TileMap.tileWidth) * TileMap.tileWidth
                        + TileMap.tileWidth + 36);
            } else {
                // Facing right, x goes back one tile from the probe's tile, plus 3. A probe at 136
                // with 24-pixel tiles gives 120 - 24 + 3 = 99.
                player.posX = (short) ((((player.kind != 30) && (player.kind != 31)
                        ? (player.facingLeft
                        ? (player.posX - player.frameTable[player.spriteIndex][0])
                        : (player.posX + player.offsetX
                        + player.frameTable[player.spriteIndex][0]))
                        : (player.posX + player.offsetX)) / TileMap.tileWidth)
                        * TileMap.tileWidth - TileMap.tileWidth + 3);

                player.posY = (short) ((((player.kind != 33) && (player.kind != 31)
                        ? (player.posY - player.frameTable[player.spriteIndex][1]
                        - (player.offsetY))
                        : (player.posY + player.frameTable[player.spriteIndex][1]))
                        / TileMap.tileWidth) * TileMap.tileWidth
                        + TileMap.tileWidth + 36);
            }
        }
    }

    /**
     * The platform pass runs before object hits, so object boxes are tested against the position
     * landing or grabbing set. snapPlayer runs after both, so a water snap sets the final position
     * before player.drawAnimations.
     */
    public void doCollisions() {
        // Type-5 particles are tested against the position that player.update produced, before any
        // collision snap moves the player.
        updateProjectiles();
        // The platform loop runs before the object loop, so a landing or grab sets the position
        // that object boxes are then tested against.
        handlePlatformCollisions();
        handleObjectCollisions();
        checkHazards();
        handleTriggers();
        updateZones();
        snapPlayer();
        emptyUpdate();
        // Runs after every pass that may call player.setState, so it sees the state the collisions
        // chose.
        player.drawAnimations();
    }

    /**
     * Draws the status bar in map coordinates pinned to the current view. The score goes in the
     * bottom-right corner and a row of icons starts at the origin passed in, one icon per unit of
     * player.life, 18 pixels apart.
     */
    final void drawStatusBar(Graphics g, int x, int y) {

        // The small region at the bottom right, 48 in from the view's right edge and 5 up from its
        // bottom, is the 13 × 13 region at 0, 0 of image 11, the same region as barrelSheet row 0.
        // The score is printed 16 pixels to its right.
        Sprites.drawRegion(11,
                ((TileMap.cameraX + TileMap.viewWidth) - 48),
                ((TileMap.cameraY + TileMap.viewHeight) - 5), 0, 0,
                13, 13, 36,
                (byte) 0, 100);

        Player.drawNumber(score, TileMap.cameraX + TileMap.viewWidth - 32, TileMap.cameraY + TileMap.viewHeight - 7, 36, 100);

        // Image 36 is drawn at the given origin; the life icons start 38 to the right of it and 11
        // below.
        Sprites.drawImage(36, x, y, 20,
                (byte) 0, 100);

        // These are the regions of barrelSheet rows 6, 5, 4 and 3, in that order. Each appears
        // twice, so every icon frame is held for two calls.
        byte[][] lifeFrames = {
                {36, 16, 15, 15},
                {36, 16, 15, 15},
                {21, 16, 14, 15},
                {21, 16, 14, 15},
                {15, 16, 5, 15},
                {15, 16, 5, 15},
                {0, 16, 14, 15},
                {0, 16, 14, 15},
        };
        // The 5-pixel-wide frames are shifted 5 to the right so their centre lines up with the
        // 15-pixel frames: (15 - 5) / 2 = 5.
        byte[] offsets = new byte[]{0, 0, 0, 0, 5, 5, 0, 0};
        // One icon per point of player.life, 18 pixels apart: with 3 lives they sit at x + 38, x +
        // 56 and x + 74. A life of zero or below draws none.
        for (int i = 0; i < player.life; i++) {
            Sprites.drawFrame(11, x + 38 + offsets[animIndex] + (i * 18), y + 11,
                    lifeFrames[animIndex], 20, (byte) 0, 100);
        }

        // animIndex advances once per call, so all icons share one frame and the cycle takes eight
        // renders.
        if (++animIndex >= lifeFrames.length) {
            animIndex = 0;
        }
    }


    /**
     * Kind 1 draws the 37 × 38 region at 0, 24 of image 35. Kind 2 draws the whole of image 34,
     * with 17 as the last argument.
     */
    final void drawPickups(int[][] rows) {
        if (rows == null) {
            return;
        }
        for (int i = 0; i < rows.length; i++) {
            int k = -1;
            switch (rows[i][2]) {
                case 1:
                    Sprites.drawRegion(35,
                            rows[i][0],
                            rows[i][1], 0, 24, 37, 38, 36,
                            (byte) 0, 20);
                    break;
                case 2:
                    k = 34;
                    break;
                default:
                    break;
            }

            if (rows[i][2] != 1) {
                Sprites.drawImage(k, rows[i][0], rows[i][1], 36,
                        (byte) 0, (k == 34) ? 17 : 23);
            }
        }
    }


    final void drawZones(int[][] rows) {
        if (rows == null) {
            return;
        }
        for (int i = 0; i < rows.length; i++) {
        }
    }


    // Draws and animates each object according to its type (column 11)
    final void drawObjects(int[][] rows) {
        // Positions, states and counters in columns 0, 1, 4, 9 and 10 are changed here. Types 8
        // and 12 always work on rows 0 and 1, whatever row i is. frames is a shared field that
        // each type reuses as its current frame list. In an inner switch, continue goes straight
        // to the next row, while break leaves only the inner switch and still runs the counter
        // update that follows it.
        if (rows == null) {
            return;
        }
        for (int i = 0; i < rows.length; i++) {
            switch (rows[i][11]) {

                case 0:
                    // Type 0 cycles four frames. Its counter in column 10 runs 0 to 3 in every
                    // state, even while the row is parked and not drawn.
                    frames = new byte[]{0, 1, 3, 2};
                    frameIndex = frames[rows[i][10]];

                    switch (rows[i][9]) {

                        case 0:
                            drawBlockSprites(rows[i][0], rows[i][1], frameIndex, false, 29);
                            break;

                        case 1:
                            // State 1 patrols horizontally: column 4 = 0 moves right by the speed
                            // in column 8, and 1 moves left. The direction only flips after x has
                            // passed a bound, so the row overshoots. With bounds 56 and 192 and
                            // speed 6, it turns at 194 going right and at 50 going left.
                            rows[i][0] += (rows[i][4] == 0) ? rows[i][8] : (-rows[i][8]);
                            drawBlockSprites(rows[i][0], rows[i][1], frameIndex, false, 29);

                            if ((rows[i][0] > rows[i][7]) && (rows[i][4] == 0)) {
                                rows[i][4] = 1;
                                break;
                            }

                            if ((rows[i][0] < rows[i][6]) && (rows[i][4] == 1)) {
                                rows[i][4] = 0;
                            }
                            break;

                        case 2:
                            // State 2 patrols vertically between column 7 (the top) and column 6
                            // (the bottom), rising while column 4 is 0. For {616, 168, ..., 168,
                            // 16, 6, 2} it climbs from 168 and turns at 12, then descends and
                            // turns at 174.
                            rows[i][1] += (rows[i][4] == 0) ? (-rows[i][8]) : rows[i][8];
                            drawBlockSprites(rows[i][0], rows[i][1], frameIndex, false, 29);

                            if ((rows[i][1] < rows[i][7]) && (rows[i][4] == 0)) {
                                rows[i][4] = 1;
                                break;
                            }

                            if ((rows[i][1] > rows[i][6]) && (rows[i][4] == 1)) {
                                rows[i][4] = 0;
                            }
                            break;

                        default:
                            break;
                    }
                    if (++rows[i][10] >= frames.length) {
                        rows[i][10] = 0;
                    }
                    break;

                case 1:
                    switch (rows[i][9]) {

                        case 0:
                            // In state 0, type 1 shows frame 4 and stays still. State 1 loops an
                            // eight-frame sway whose offsets are added only to the drawing
                            // position, not to the row, and frames 5 to 7 are mirrored.
                            drawBossSprites(rows[i][0], rows[i][1], 4, false, 29);
                            continue;

                        case 1: {
                            frames = new byte[]{4, 3, 2, 3, 4, 3, 2, 3};
                            frameIndex = frames[rows[i][10]];
                            byte[] cx = {0, -12, -19, -12, 0, 10, 10, 10};
                            byte[] cy = {0, -3, -8, -3, 0, -3, -8, -3};

                            drawBossSprites(rows[i][0] + cx[rows[i][10]], rows[i][1] + cy[rows[i][10]], frameIndex, rows[i][10] >= 5, 29);

                            if (++rows[i][10] >= frames.length) {
                                rows[i][10] = 0;
                            }
                            continue;
                        }

                        default:
                            continue;
                    }

                case 2:
                    frames = new byte[]{0, 1, 3, 2, 0, 1, 3, 2};
                    frameIndex = frames[rows[i][10]];

                    switch (rows[i][9]) {

                        case 0:
                            drawCoinSprites(rows[i][0], rows[i][1], frameIndex, false, 29);
                            break;

                        case 1: {
                            // In state 1 these offsets are added to the row itself. Both lists sum
                            // to zero, so after eight frames the coin is back where it started,
                            // and its hit box has moved around the loop with it.
                            short[] ccx = {-42, -39, -34, 35, 44, 41, 25, -30};
                            byte[] ccy = {-18, 16, 32, 31, 16, -12, -35, -30};

                            drawCoinSprites(rows[i][0] += ccx[rows[i][10]], rows[i][1] += ccy[rows[i][10]], frameIndex, false, 29);
                            break;
                        }

                        default:
                            break;
                    }
                    if (++rows[i][10] >= frames.length) {
                        rows[i][10] = 0;
                    }
                    break;

                case 3:
                    switch (rows[i][9]) {

                        case 0:
                            drawSpikeSprites(rows[i][0], rows[i][1], 1, false, 29);
                            break;

                        case 1: {
                            frames = new byte[]{0, 1, 2, 2, 1};
                            frameIndex = frames[rows[i][10]];
                            byte[] ccy = {0, 0, 11, 15, 6};
                            // Type 3 in state 1 patrols like type 0, while the drawing is lifted
                            // by the hop heights 0, 0, 11, 15 and 6. The y column itself never
                            // changes, so the hit box stays on its line. The sprite is mirrored
                            // while moving right.
                            rows[i][0] += (rows[i][4] == 0) ? rows[i][8] : (-rows[i][8]);
                            drawSpikeSprites(rows[i][0], rows[i][1] - ccy[rows[i][10]], frameIndex, rows[i][4] == 0, 29);
                            if ((rows[i][0] > rows[i][7]) && (rows[i][4] == 0)) {
                                rows[i][4] = 1;
                                break;
                            }

                            if ((rows[i][0] < rows[i][6]) && (rows[i][4] == 1)) {
                                rows[i][4] = 0;
                            }
                            break;
                        }

                        default:
                            break;
                    }
                    if (++rows[i][10] >= frames.length) {
                        rows[i][10] = 0;
                    }
                    break;

                case 4:
                    switch (rows[i][9]) {

                        case 0:
                            drawEnemySprites(rows[i][0], rows[i][1], 4, false, 29);
                            continue;

                        case 1:
                            drawEnemySprites(rows[i][0], rows[i][1], 0, false, 29);
                            // The difference is negative when the player is to the right. The
                            // sequence therefore starts as soon as posX reaches x - 50 (325 for a
                            // row at 375) and also starts for any position further right.
                            if ((rows[i][0] - player.posX) <= 50) {
                                rows[i][10] = 0;
                                rows[i][9] = 2;
                            }
                            continue;

                        case 2: {
                            frames = new byte[]{0, 1, 2, 1, 0, 1, 2, 1, 3, 3, 4, 5, 4, 6, 4, 5, 4, 6, 7, 7, 8, 8};
                            frameIndex = frames[rows[i][10]];
                            byte[] cx = {0, 0, 1, -1, 0, 0, 1, -1, -4, -6, -20, -1, 1, 0, 0, -1, 1, 0, -13, -7, -13, -10};
                            byte[] cy = {0, 10, -8, 8, -10, 10, -8, 8, -37, -16, 2, 0, 0, 0, 0, 0, 0, 0, -11, -6, -2, -13};
                            // These offsets accumulate in the row: over the 22 frames, x and y
                            // each end 73 lower than at the start. The row then goes to state 3,
                            // which this switch does not draw and handleTriggers does not act on.
                            rows[i][0] += cx[rows[i][10]];
                            rows[i][1] += cy[rows[i][10]];
                            drawEnemySprites(rows[i][0], rows[i][1], frameIndex, false, 29);
                            if (++rows[i][10] >= frames.length) {
                                rows[i][10] = 0;
                                rows[i][9] = 3;
                            }
                            continue;
                        }

                        default:
                            continue;
                    }

                case 5:
                    switch (rows[i][9]) {

                        case 0:
                            frames = new byte[]{0, 1, 2};
                            frameIndex = frames[rows[i][10]];
                            drawBirdSprites(rows[i][0], rows[i][1], frameIndex, rows[i][4] != 0, 29);

                            if (++rows[i][10] >= frames.length) {
                                rows[i][10] = 0;
                            }

                            // When the player is within 80 pixels on both axes, the bird swoops:
                            // state 1 if column 4 is 0, otherwise state 2. The counter is reset
                            // first, so the swoop plays from its first frame.
                            if ((Math.abs(rows[i][0] - player.posX) < 80) && (Math.abs(rows[i][1] - player.posY) < 80)) {
                                rows[i][10] = 0;
                                if (rows[i][4] == 0) {
                                    rows[i][9] = 1;
                                    continue;
                                }
                                rows[i][9] = 2;
                            }
                            continue;

                        case 1: {
                            frames = new byte[]{4, 4, 4, 4, 4, 1, 5, 5, 5, 6, 6};
                            frameIndex = frames[rows[i][10]];
                            byte[] cx = {0, -5, -8, -6, -9, -11, -22, -18, -22, -11, -21};
                            byte[] cy = {-20, 7, 9, 9, 15, 8, 5, 0, 0, -12, -21};
                            // The left swoop moves x by -133 in total and y by 0. It then sets
                            // column 4 to 1, so the next swoop goes right.
                            rows[i][0] += cx[rows[i][10]];
                            rows[i][1] += cy[rows[i][10]];
                            drawBirdSprites(rows[i][0], rows[i][1], frameIndex, frames[rows[i][10]] == 6, 29);
                            if (++rows[i][10] >= frames.length) {
                                rows[i][9] = 0;
                                rows[i][10] = 0;
                                rows[i][4] = 1;
                            }
                            continue;
                        }

                        case 2: {
                            frames = new byte[]{4, 4, 4, 4, 4, 1, 5, 5, 5, 6, 6};
                            frameIndex = frames[rows[i][10]];
                            byte[] cx2 = {0, 5, 8, 6, 9, 5, 17, 18, 22, 19, 21};
                            byte[] cy2 = {-20, 7, 9, 9, 15, 8, 5, 0, 0, -12, -21};
                            // The right swoop moves x by +130 and y by 0 in total, so a
                            // left-then-right pair ends 3 pixels left of where it began.
                            rows[i][0] += cx2[rows[i][10]];
                            rows[i][1] += cy2[rows[i][10]];
                            drawBirdSprites(rows[i][0], rows[i][1], frameIndex, frames[rows[i][10]] != 6, 29);
                            if (++rows[i][10] >= frames.length) {
                                rows[i][9] = 0;
                                rows[i][10] = 0;
                                rows[i][4] = 0;
                            }
                            continue;
                        }

                        default:
                            continue;
                    }

                case 6: {
                    frames = new byte[]{0, 1, 2, 3};
                    frameIndex = frames[rows[i][10]];
                    byte[] cx = {0, 6, 2, 9};
                    byte[] cy = {0, 3, 3, 10};
                    // Type 6 loops four frames. The offsets are used only for drawing and are not
                    // stored, so the row never moves.
                    drawFireSprites(rows[i][0] + cx[rows[i][10]], rows[i][1] - cy[rows[i][10]], frameIndex, false, 80);

                    if (++rows[i][10] >= frames.length) {
                        rows[i][10] = 0;
                    }
                    break;
                }

                case 7:
                    switch (rows[i][9]) {

                        case 0:
                        case 1:
                        case 2:
                        case 3:
                            // States 0 to 3 draw the still frame and hold the counter at 0, so
                            // state 4 always starts from its first frame.
                            drawHeartSprites(rows[i][0], rows[i][1], 1, false, 28);
                            rows[i][10] = 0;
                            continue;

                        case 4: {
                            frames = new byte[]{1, 2, 2, 0, 0, 0, 0, 0, 0, 0, 0, 0};
                            frameIndex = frames[rows[i][10]];
                            byte[] cx3 = {0, -4, 0, 4, 0, 0, 0, 0, 0, 0, 0, 0};
                            // The sprite is drawn only on counters 0-4, 6, 8 and 10, so the last
                            // frames blink. At counter 4, the row's reward (column 5) is passed to
                            // row 0 through setTriggerData, as a 13 × 13 type-8 drop placed 5
                            // right of and 30 above this row. After all twelve frames the row ends
                            // in state 5, which stops handleObjectCollisions from triggering it.
                            if (((rows[i][10] == 0) || (rows[i][10] == 1) || (rows[i][10] == 2)
                                    || (rows[i][10] == 3) || (rows[i][10] == 4) || (rows[i][10] == 6)
                                    || (rows[i][10] == 8) || (rows[i][10] == 10))) {
                                drawHeartSprites(rows[i][0] + cx3[rows[i][10]], rows[i][1], frameIndex, false, 28);
                            }

                            if (rows[i][10] == 4) {
                                switch (rows[i][5]) {

                                    case 0:
                                        setTriggerData(rows[i][0] + 5, rows[i][1] - 30, 13, 13, 0, 8);
                                        break;
                                    case 1:
                                        setTriggerData(rows[i][0] + 5, rows[i][1] - 30, 13, 13, 1, 8);
                                        break;
                                    case 2:
                                        setTriggerData(rows[i][0] + 5, rows[i][1] - 30, 13, 13, 2, 8);
                                        break;
                                    default:
                                        break;
                                }
                            }

                            if (++rows[i][10] >= frames.length) {
                                rows[i][9] = 5;
                            }
                            continue;
                        }

                        default:
                            continue;
                    }

                case 8:
                    // In state 0, column 6 steps through cy: five moves of -10 and then four of
                    // +20, a net +30. That brings the drop from 30 above its source down to the
                    // source's y, and its hit box moves with it. Column 4, the reward, selects the
                    // barrel frame, and state 1 keeps drawing it in place.
                    switch (rows[0][5]) {
                        case 0: {
                            byte[] cy = {-10, -10, -10, -10, -10, 20, 20, 20, 20};
                            drawBarrelSprites(rows[0][0], rows[0][1] += cy[rows[0][6]], rows[0][4], false, 29);
                            if (++rows[0][6] >= cy.length) {
                                rows[0][5] = 1;
                            }
                            continue;
                        }
                        case 1:
                            drawBarrelSprites(rows[0][0], rows[0][1], rows[0][4], false, 29);
                            continue;
                        default:
                            continue;
                    }


                case 9:
                    switch (rows[i][9]) {

                        case 0: {
                            // Type 9 loops through states 0, 1, 2, 3, 5, 6, 7 and 8; state 4 is
                            // not used. Each step holds its first frame for twelve counts, which
                            // is the window where handleObjectCollisions accepts a hit, then plays
                            // and moves. At the end of each step the row jumps to a fixed spot and
                            // canTrigger is set, so the next step can be hit once.
                            frames = new byte[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1, 2, 3, 4, 30, 30, 30, 30, 5, 6, 7, 8, 9};
                            frameIndex = frames[rows[i][10]];
                            byte[] cx = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, -24, -19, -16, -14, -23, -17, -13, -24, -5, 0, 0, 0, 0};
                            // The offsets accumulate: this step moves x by -155 in total before
                            // the row is placed at 150, 271.
                            rows[i][0] += cx[rows[i][10]];
                            drawHeroSprites(rows[i][0], rows[i][1], frameIndex, false, 25);

                            if (++rows[i][10] >= frames.length) {
                                rows[i][9] = 1;
                                rows[i][10] = 0;
                                rows[i][0] = 150;
                                rows[i][1] = 271;
                                canTrigger = true;
                            }
                            continue;
                        }

                        case 1: {
                            frames = new byte[]{10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19};
                            frameIndex = frames[rows[i][10]];
                            byte[] cy2 = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 14, 11, 17, 16, 4, 0, 0, 0, 0};
                            // Steps 1 and 3 move only y, by +62 in total, before the jump.
                            rows[i][1] += cy2[rows[i][10]];
                            drawHeroSprites(rows[i][0], rows[i][1], frameIndex, false, 25);

                            if (++rows[i][10] >= frames.length) {
                                rows[i][9] = 2;
                                rows[i][10] = 0;
                                rows[i][0] = 156;
                                rows[i][1] = 330;
                                canTrigger = true;
                            }
                            continue;
                        }

                        case 2: {
                            frames = new byte[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1, 2, 3, 4, 30, 30, 30, 30, 5, 6, 7, 8, 9};
                            frameIndex = frames[rows[i][10]];
                            byte[] cx2 = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 6, 0, 0, 0, 0, 17, 13, 24, 37, 6, 22, 20, 23};
                            // Steps 2 and 8 mirror the figure and move x by +168 in total.
                            rows[i][0] += cx2[rows[i][10]];
                            drawHeroSprites(rows[i][0], rows[i][1], frameIndex, true, 25);

                            if (++rows[i][10] >= frames.length) {
                                rows[i][9] = 3;
                                rows[i][10] = 0;
                                rows[i][0] = 319;
                                rows[i][1] = 343;
                                canTrigger = true;
                            }
                            continue;
                        }

                        case 3: {
                            frames = new byte[]{10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19};
                            frameIndex = frames[rows[i][10]];
                            byte[] cy3 = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 14, 11, 17, 16, 4, 0, 0, 0, 0};
                            rows[i][1] += cy3[rows[i][10]];
                            drawHeroSprites(rows[i][0], rows[i][1], frameIndex, false, 25);

                            if (++rows[i][10] >= frames.length) {
                                rows[i][9] = 5;
                                rows[i][10] = 0;
                                rows[i][0] = 305;
                                rows[i][1] = 402;
                                canTrigger = true;
                            }
                            continue;
                        }

                        case 5: {
                            frames = new byte[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1, 2, 3, 4, 30, 30, 30, 30, 5, 6, 7, 8, 9};
                            frameIndex = frames[rows[i][10]];
                            byte[] cx3 = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, -24, -19, -16, -14, -23, -17, -13, -24, -5, 0, 0, 0, 0};
                            rows[i][0] += cx3[rows[i][10]];
                            drawHeroSprites(rows[i][0], rows[i][1], frameIndex, false, 25);

                            if (++rows[i][10] >= frames.length) {
                                rows[i][9] = 6;
                                rows[i][10] = 0;
                                rows[i][0] = 151;
                                rows[i][1] = 396;
                                canTrigger = true;
                            }
                            continue;
                        }

                        case 6: {
                            frames = new byte[]{20, 20, 20, 20, 20, 20, 20, 20, 20, 20, 20, 20, 21, 22, 23, 24, 25, 26, 27, 28, 29};
                            frameIndex = frames[rows[i][10]];
                            byte[] cy4 = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, -20, -19, -16, -17};
                            // Steps 6 and 7 lift the row by 72 over their last four frames.
                            rows[i][1] += cy4[rows[i][10]];
                            drawHeroSprites(rows[i][0], rows[i][1], frameIndex, false, 25);

                            if (++rows[i][10] >= frames.length) {
                                rows[i][9] = 7;
                                rows[i][10] = 0;
                                rows[i][0] = 151;
                                rows[i][1] = 324;
                                canTrigger = true;
                            }
                            continue;
                        }

                        case 7: {
                            frames = new byte[]{20, 20, 20, 20, 20, 20, 20, 20, 20, 20, 20, 20, 21, 22, 23, 24, 25, 26, 27, 28, 29};
                            frameIndex = frames[rows[i][10]];
                            byte[] cy5 = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, -20, -19, -16, -17};
                            rows[i][1] += cy5[rows[i][10]];
                            drawHeroSprites(rows[i][0], rows[i][1], frameIndex, false, 25);

                            if (++rows[i][10] >= frames.length) {
                                rows[i][9] = 8;
                                rows[i][10] = 0;
                                rows[i][0] = 156;
                                rows[i][1] = 257;
                                canTrigger = true;
                            }
                            continue;
                        }

                        case 8: {
                            frames = new byte[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1, 2, 3, 4, 30, 30, 30, 30, 5, 6, 7, 8, 9};
                            frameIndex = frames[rows[i][10]];
                            byte[] cx4 = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 6, 0, 0, 0, 0, 17, 13, 24, 37, 6, 22, 20, 23};
                            rows[i][0] += cx4[rows[i][10]];
                            drawHeroSprites(rows[i][0], rows[i][1], frameIndex, true, 25);

                            if (++rows[i][10] >= frames.length) {
                                rows[i][9] = 0;
                                rows[i][10] = 0;
                                rows[i][0] = 305;
                                rows[i][1] = 257;
                                canTrigger = true;
                            }
                            continue;
                        }

                        default:
                            continue;
                    }

                case 10:
                    switch (rows[i][9]) {

                        case 0:
                            // A type-10 row shows frame 0 until handleTriggers moves it to state
                            // 1. The five-frame animation then returns it to state 0. While the
                            // animation plays, a parked hook in row 1 is turned back on by
                            // setHookObject as a 17 × 18 type-12 row; this happens only once,
                            // because row 1 then leaves state 4.
                            drawSignSprites(rows[i][0], rows[i][1], 0, false, 50);
                            continue;

                        case 1: {
                            frames = new byte[]{1, 2, 3, 4, 6};
                            frameIndex = frames[rows[i][10]];
                            byte[] cx5 = {0, 0, -1, -1, 0};
                            drawSignSprites(rows[i][0] + cx5[rows[i][10]], rows[i][1], frameIndex, false, 50);

                            if (rows[1][9] == 4) {
                                setHookObject(17, 18, 12);
                            }

                            if (++rows[i][10] >= frames.length) {
                                rows[i][9] = 0;
                                rows[i][10] = 0;
                            }
                            continue;
                        }

                        default:
                            continue;
                    }

                case 12:
                    // Type 12 is the hook in row 1. In state 0 it hovers over the player,
                    // alternating its two frames on the parity of column 4. If the player's kind
                    // leaves 0, 1 and 9, it starts falling (state 1). If 20 counts pass first,
                    // player.shoot is called and a burst is spawned. State 1 falls 10 pixels a
                    // frame until the map rejects the point. State 3 waits 50 frames and then
                    // parks the hook in state 4.
                    switch (rows[1][9]) {

                        case 0:
                            if (rows[1][4] % 2 == 0) {
                                Sprites.drawFrame(12, player.posX, player.posY - 8, hookSheet[0], 36, (byte) 0, 32);
                            } else {
                                Sprites.drawFrame(12, player.posX, player.posY - 8, hookSheet[1], 36, (byte) 0, 32);
                            }

                            if ((player.kind != 0) && (player.kind != 1) &&
                                    (player.kind != 9)) {
                                rows[1][9] = 1;
                                rows[1][4] = 0;
                            }

                            if (++rows[1][4] >= 20) {
                                rows[1][9] = 3;
                                rows[1][4] = 0;
                                player.shoot();
                                addParticle(player.posX, player.posY - 8, 2, 0);
                            }

                            continue;

                        case 1:
                            // hookX and hookY use -1 to mean "not started". The first falling
                            // frame copies the player's position, and the landing resets both, so
                            // the next drop starts from the player again.
                            if ((hookX == -1) && (hookY == -1)) {
                                hookX = player.posX;
                                hookY = player.posY;
                            }

                            Sprites.drawFrame(12, hookX, hookY += 10, hookSheet[0], 36, (byte) 0, 32);

                            if (!camera.canEnter(hookX, hookY)) {
                                rows[1][9] = 3;
                                rows[1][4] = 0;
                                addParticle(hookX, hookY, 2, 0);
                                hookX = -1;
                                hookY = -1;
                            }

                            continue;

                        case 3:
                            if (++rows[1][4] >= 50) {
                                rows[1][9] = 4;
                                rows[1][4] = 0;
                            }
                            continue;

                        default:
                            continue;
                    }

                case 13:
                    switch (rows[i][9]) {

                        case 0:
                            // Type 13 alternates a 32-frame loop with an 8-frame loop
                            // indefinitely.
                            frames = new byte[]{0, 1, 0, 5, 0, 1, 0, 5, 0, 1,
                                    0, 5, 0, 1, 0, 5, 0, 1, 0, 5,
                                    0, 1, 0, 5, 0, 1, 0, 5, 0, 1,
                                    0, 5};
                            frameIndex = frames[rows[i][10]];
                            drawFlagSprites(rows[i][0], rows[i][1], frameIndex, false, 25);
                            if (++rows[i][10] >= frames.length) {
                                rows[i][9] = 1;
                                rows[i][10] = 0;
                            }
                            continue;

                        case 1:
                            frames = new byte[]{3, 2, 3, 4, 3, 2, 3, 4};
                            frameIndex = frames[rows[i][10]];
                            drawFlagSprites(rows[i][0], rows[i][1], frameIndex, false, 25);
                            if (++rows[i][10] >= frames.length) {
                                rows[i][9] = 0;
                                rows[i][10] = 0;
                            }
                            continue;

                        default:
                            continue;
                    }

                case 14:
                    switch (rows[i][9]) {

                        case 0:
                            // Type 14: state 0 pauses for 15 frames and state 1 walks for 20.
                            // State 2 fires one type-5 particle from its front (35 right while
                            // moving right, 5 left otherwise, 9 up) and rests 6 frames before
                            // returning to 0. Reaching a bound in state 1 turns it, and if
                            // Player.randomBelow(9) returns 6 or more it switches to the faster
                            // state 5.
                            Sprites.drawRegion(16, rows[i][0], rows[i][1], 114, 59,
                                    50, 59, 36, (rows[i][4] == 0) ? (byte) 1 : (byte) 0, 32);
                            if (++rows[i][10] >= 15) {
                                rows[i][9] = 1;
                                rows[i][10] = 0;
                            }
                            continue;

                        case 1:
                            Sprites.drawRegion(16, rows[i][0] += ((rows[i][4] == 0) ? rows[i][8] : (-rows[i][8])), rows[i][1],
                                    0, 0, 64, 56, 36, (rows[i][4] == 0) ? (byte) 1 : (byte) 0, 32);
                            if ((rows[i][0] > rows[i][7]) && (rows[i][4] == 0)) {
                                rows[i][4] = 1;
                                if (Player.randomBelow(9) >= 6) {
                                    rows[i][9] = 5;
                                    rows[i][10] = 0;
                                }
                            } else if ((rows[i][0] < rows[i][6]) && (rows[i][4] == 1)) {
                                rows[i][4] = 0;
                                if (Player.randomBelow(9) >= 6) {
                                    rows[i][9] = 5;
                                    rows[i][10] = 0;
                                }
                            }

                            if (++rows[i][10] >= 20) {
                                rows[i][9] = 2;
                                rows[i][10] = 0;
                            }
                            continue;

                        case 2:
                            Sprites.drawRegion(16, rows[i][0], rows[i][1], 114, 59,
                                    50, 59, 36, (rows[i][4] == 0) ? (byte) 1 : (byte) 0, 32);
                            if (rows[i][10] == 0) {
                                if (rows[i][4] == 0) {
                                    addParticle(rows[i][0] + 35, rows[i][1] - 9, 5, 0);
                                } else if (rows[i][4] == 1) {
                                    addParticle(rows[i][0] - 5, rows[i][1] - 9, 5, 0);
                                }
                            }

                            if (++rows[i][10] >= 6) {
                                rows[i][9] = 0;
                                rows[i][10] = 0;
                            }
                            continue;

                        case 3:
                            Sprites.drawRegion(16, rows[i][0], rows[i][1], 64, 0, 64, 59, 36,
                                    (rows[i][4] == 0) ? (byte) 1 : (byte) 0, 32);

                            if (++rows[i][10] >= 12) {
                                rows[i][9] = 1;
                                rows[i][10] = 0;
                            }
                            continue;

                        case 5:
                            Sprites.drawRegion(16, rows[i][0] += ((rows[i][4] == 0)
                                            ? (rows[i][8] + 2)
                                            : (-(rows[i][8] + 2))), rows[i][1], 0, 0, 64, 56,
                                    36, (rows[i][4] == 0) ? (byte) 1 : (byte) 0, 32);

                            if ((rows[i][0] > rows[i][7]) && (rows[i][4] == 0)) {
                                rows[i][4] = 1;
                            } else if ((rows[i][0] < rows[i][6]) && (rows[i][4] == 1)) {
                                rows[i][4] = 0;
                            }

                            // In state 5 it moves 2 pixels faster than its speed and fires at
                            // counts 9, 18 and 27. Each shot records the position and direction in
                            // a sliderX and sliderLeft pair and spawns a particle there. From then
                            // on an extra figure is drawn at that spot until the state ends at 36,
                            // when one more particle is spawned and the row pauses.
                            switch (rows[i][10]) {

                                case 9:
                                    sliderX1 = rows[i][0];
                                    slider1Left = rows[i][4] == 0;
                                    if (rows[i][4] == 0) {
                                        addParticle(sliderX1 + 35, rows[i][1] - 9, 5, 0);
                                        break;
                                    }
                                    if (rows[i][4] == 1) {
                                        addParticle(sliderX1 - 5, rows[i][1] - 9, 5, 0);
                                    }
                                    break;

                                case 18:
                                    sliderX2 = rows[i][0];
                                    slider2Left = rows[i][4] == 0;
                                    if (rows[i][4] == 0) {
                                        addParticle(sliderX2 + 35, rows[i][1] - 9, 5, 0);
                                        break;
                                    }
                                    if (rows[i][4] == 1) {
                                        addParticle(sliderX2 - 5, rows[i][1] - 9, 5, 0);
                                    }
                                    break;

                                case 27:
                                    sliderX3 = rows[i][0];
                                    slider3Left = rows[i][4] == 0;
                                    if (rows[i][4] == 0) {
                                        addParticle(sliderX3 + 35, rows[i][1] - 9, 5, 0);
                                        break;
                                    }
                                    if (rows[i][4] == 1) {
                                        addParticle(sliderX3 - 5, rows[i][1] - 9, 5, 0);
                                    }
                                    break;

                                default:
                                    break;
                            }

                            if (rows[i][10] >= 9) {
                                Sprites.drawRegion(16, sliderX1, rows[i][1], 64, 59, 50, 59,
                                        36, ((rows[i][4] == 0) && (slider1Left)) ? (byte) 1 : (byte) 0, 32);
                            }

                            if (rows[i][10] >= 18) {
                                Sprites.drawRegion(16, sliderX2, rows[i][1], 64, 59, 50, 59,
                                        36, ((rows[i][4] == 0) && (slider2Left)) ? (byte) 1 : (byte) 0, 32);
                            }

                            if (rows[i][10] >= 27) {
                                Sprites.drawRegion(16, sliderX3, rows[i][1], 64, 59, 50, 59,
                                        36, ((rows[i][4] == 0) && (slider3Left)) ? (byte) 1 : (byte) 0, 32);
                            }

                            if (++rows[i][10] >= 36) {
                                rows[i][9] = 0;
                                rows[i][10] = 0;
                                if (rows[i][4] == 0) {
                                    addParticle(rows[i][0] + 35, rows[i][1] - 9, 5, 0);
                                    continue;
                                }
                                if (rows[i][4] == 1) {
                                    addParticle(rows[i][0] - 5, rows[i][1] - 9, 5, 0);
                                }
                            }
                            continue;

                        default:
                            continue;
                    }

                case 15:
                    switch (rows[i][9]) {

                        case 0:
                            // Type 15: state 0 draws a 29 × 120 region, and state 1 draws a 100 ×
                            // 100 region for two frames. State 2 then draws a 127 × 29 region 12
                            // right and 7 down, the size and x stored in columns 4-6 of these
                            // rows. No branch here leaves state 2.
                            Sprites.drawRegion(10, rows[i][0], rows[i][1], 2, 0, 29, 120, 36,
                                    (byte) 0, 21);
                            continue;

                        case 1:
                            Sprites.drawRegion(10, rows[i][0] + 10, rows[i][1], 31, 20, 100,
                                    100, 36, (byte) 0, 21);
                            if (++rows[i][10] > 1) {
                                rows[i][10] = 0;
                                rows[i][9] = 2;
                            }
                            continue;

                        case 2:
                            Sprites.drawRegion(10, rows[i][0] + 12, rows[i][1] + 7, 0, 120,
                                    127, 29, 36, (byte) 0, 21);
                            continue;

                        default:
                            continue;
                    }

                case 16:
                    switch (rows[i][9]) {

                        case 0:
                            // Type 16: state 0 draws the small part at the row and the upper part
                            // 41 left and 97 up. State 1 grows three 23-pixel-wide strips by 2
                            // pixels a frame (heights 0 to 14) over eight frames. State 2 turns
                            // them into platform row 0, state 3 removes that platform and slides
                            // the strips down 2 pixels a frame, and state 4 rests.
                            Sprites.drawRegion(46, rows[i][0], rows[i][1], 0, 0, 19, 14, 36,
                                    (byte) 0, 21);
                            Sprites.drawRegion(31, rows[i][0] - 41, rows[i][1] - 97, 0, 0, 33,
                                    28, 36, (byte) 0, 21);
                            continue;

                        case 1:
                            Sprites.drawRegion(46, rows[i][0] + 2, rows[i][1], 20, 0, 19, 14, 36,
                                    (byte) 0, 21);
                            Sprites.drawRegion(52, rows[i][0] - 41 - 20, rows[i][1] - 97, 0, 0,
                                    23, ((16 * rows[i][10]) / 8), 36, (byte) 0, 19);

                            Sprites.drawRegion(52, rows[i][0] - 41 - 20 + 24, rows[i][1] - 97, 0, 0,
                                    23, ((16 * rows[i][10]) / 8), 36, (byte) 0, 19);

                            Sprites.drawRegion(52, rows[i][0] - 41 - 20 + 48, rows[i][1] - 97, 0,
                                    0, 23, ((16 * rows[i][10]) / 8), 36, (byte) 0, 19);

                            Sprites.drawRegion(31, rows[i][0] - 41, rows[i][1] - 97, 0, 0, 33,
                                    28, 36, (byte) 0, 18);

                            if (++rows[i][10] >= 8) {
                                rows[i][10] = 0;
                                rows[i][9] = 2;
                            }

                            continue;

                        case 2:
                            Sprites.drawRegion(46, rows[i][0] + 2, rows[i][1], 20, 0, 19, 14, 36,
                                    (byte) 0, 21);
                            // Rewritten on every frame of state 2, so the type-2 platform stays at
                            // x - 61, y - 97 (275, 216 for a row at 336, 313), 72 × 16, with three
                            // pieces.
                            setFirstPlatform(rows[i][0] - 41 - 20, rows[i][1] - 97, 72,
                                    16, 3, 2);
                            Sprites.drawRegion(31, rows[i][0] - 46, rows[i][1] - 97, 0, 28, 43, 14,
                                    36, (byte) 0, 18);
                            continue;

                        case 3:
                            setFirstPlatform(-100, -100, 0, 0, 0, 2);
                            Sprites.drawRegion(46, rows[i][0], rows[i][1], 0, 0, 19, 14, 36,
                                    (byte) 0, 21);

                            Sprites.drawImage(52, rows[i][0] - 41 - 20, rows[i][1] - 97 + (rows[i][10] * 2),
                                    36, (byte) 0, 19);

                            Sprites.drawImage(52, rows[i][0] - 41 - 20 + 24, rows[i][1] - 97 + (rows[i][10] * 2),
                                    36, (byte) 0, 19);

                            Sprites.drawImage(52, rows[i][0] - 41 - 20 + 48, rows[i][1] - 97 + (rows[i][10] * 2),
                                    36, (byte) 0, 19);

                            Sprites.drawRegion(31, rows[i][0] - 46, rows[i][1] - 97, 0, 28, 43, 14,
                                    36, (byte) 0, 18);

                            if (++rows[i][10] >= 8) {
                                rows[i][10] = 0;
                                rows[i][9] = 4;
                            }
                            continue;

                        case 4:
                            Sprites.drawRegion(46, rows[i][0], rows[i][1], 0, 0, 19, 14, 36,
                                    (byte) 0, 21);
                            Sprites.drawRegion(31, rows[i][0] - 46, rows[i][1] - 97, 0, 28, 43, 14,
                                    36, (byte) 0, 21);
                            continue;

                        default:
                            continue;
                    }

                case 17:
                    switch (rows[i][9]) {

                        case 0:
                            // Type 17 draws as many flame columns as column 5 says, 48 apart. It
                            // starts rising when the player's x is between 1104 and 1200 or
                            // between 1320 and 1416. State 1 lifts it 6 pixels a frame for 16
                            // frames (96 pixels), state 2 lowers it by the same amount, and the
                            // cycle repeats while the player stays between 1104 and 1416.
                            for (int k = 0; k < rows[i][5]; k++) {
                                drawFlameSprites(rows[i][0] + (k * 48),
                                        rows[i][1], 0, false, 100);
                            }

                            if (((player.posX > 1104) &&
                                    (player.posX < 1200))
                                    || ((player.posX > 1320) &&
                                    (player.posX < 1416))) {
                                rows[i][9] = 1;
                            }
                            continue;

                        case 1: {
                            for (int k = 0; k < rows[i][5]; k++) {
                                drawFlameSprites(rows[i][0] + (k * 48),
                                        rows[i][1], 0, false, 100);
                            }

                            byte[] cy = {
                                    6, 6, 6, 6, 6, 6, 6, 6, 6, 6, 6, 6, 6, 6, 6, 6, 6, 6};

                            rows[i][1] -= cy[rows[i][10]];

                            if (++rows[i][10] >= 16) {
                                rows[i][9] = 2;
                                rows[i][10] = 0;
                            }
                            continue;
                        }

                        case 2: {
                            for (int k = 0; k < rows[i][5]; k++) {
                                drawFlameSprites(rows[i][0] + (k * 48),
                                        rows[i][1], 0, false, 100);
                            }

                            byte[] cy = {
                                    6, 6, 6, 6, 6, 6, 6, 6, 6, 6, 6, 6, 6, 6, 6, 6, 6, 6};

                            rows[i][1] += cy[rows[i][10]];

                            if (++rows[i][10] >= 16) {
                                if ((player.posX >= 1104) &&
                                        (player.posX <= 1416))
                                    rows[i][9] = 1;
                                else {
                                    rows[i][9] = 0;
                                }

                                rows[i][10] = 0;
                            }
                            continue;
                        }

                        default:
                            continue;
                    }

                case 18:
                    switch (rows[i][9]) {

                        case 0:
                            // Type 18 reveals the five level-5 rows one at a time. In each of its
                            // states it revives rows 0-4 at counts 30, 60, 90, 120 and 150, with a
                            // different order of sequence numbers: 1 to 5, then 1, 4, 3, 2, 5,
                            // then 4, 3, 5, 2, 1. Each revived row's number is drawn 3 right of
                            // and 20 above it. After 150 the counter is parked at 160, so the
                            // reveals do not repeat until handleObjectCollisions resets it. State
                            // 0 also waits for the player to reach x 100.
                            if (player.posX >= 100) {
                                if (rows[i][10] == 30) {
                                    reviveObject(147, 92, 16, 15,
                                            0, 0, 1, 0, 0);
                                }
                                if (rows[i][10] == 60) {
                                    reviveObject(171, 116, 16, 15,
                                            0, 0, 2, 1, 0);
                                }
                                if (rows[i][10] == 90) {
                                    reviveObject(196, 92, 16, 15,
                                            0, 0, 3, 2, 0);
                                }
                                if (rows[i][10] == 120) {
                                    reviveObject(219, 116, 16, 15,
                                            0, 0, 4, 3, 0);
                                }
                                if (rows[i][10] == 150) {
                                    reviveObject(243, 92, 16, 15,
                                            0, 0, 5, 4, 0);
                                }

                                if (rows[i][10] >= 30) {
                                    Player.drawNumber(rows[0][4],
                                            rows[0][0] + 3, rows[0][1] - 20,
                                            36, 29);
                                }

                                if (rows[i][10] >= 60) {
                                    Player.drawNumber(rows[1][4],
                                            rows[1][0] + 3, rows[1][1] - 20,
                                            36, 29);
                                }

                                if (rows[i][10] >= 90) {
                                    Player.drawNumber(rows[2][4],
                                            rows[2][0] + 3, rows[2][1] - 20,
                                            36, 29);
                                }

                                if (rows[i][10] >= 120) {
                                    Player.drawNumber(rows[3][4],
                                            rows[3][0] + 3, rows[3][1] - 20,
                                            36, 29);
                                }

                                if (rows[i][10] >= 150) {
                                    Player.drawNumber(rows[4][4],
                                            rows[4][0] + 3, rows[4][1] - 20,
                                            36, 29);
                                }

                                if (++rows[i][10] > 150) {
                                    rows[i][10] = 160;
                                }
                            }
                            continue;

                        case 1:
                            if (rows[i][10] == 30) {
                                reviveObject(147, 92, 16, 15,
                                        0, 0, 1, 0, 0);
                            }

                            if (rows[i][10] == 60) {
                                reviveObject(171, 116, 16, 15,
                                        0, 0, 4, 1, 0);
                            }

                            if (rows[i][10] == 90) {
                                reviveObject(196, 92, 16, 15,
                                        0, 0, 3, 2, 0);
                            }

                            if (rows[i][10] == 120) {
                                reviveObject(219, 116, 16, 15,
                                        0, 0, 2, 3, 0);
                            }

                            if (rows[i][10] == 150) {
                                reviveObject(243, 92, 16, 15,
                                        0, 0, 5, 4, 0);
                            }

                            if (rows[i][10] >= 30) {
                                Player.drawNumber(rows[0][4],
                                        rows[0][0] + 3, rows[0][1] - 20, 36, 29);
                            }

                            if (rows[i][10] >= 60) {
                                Player.drawNumber(rows[1][4],
                                        rows[1][0] + 3, rows[1][1] - 20, 36, 29);
                            }

                            if (rows[i][10] >= 90) {
                                Player.drawNumber(rows[2][4],
                                        rows[2][0] + 3, rows[2][1] - 20, 36, 29);
                            }

                            if (rows[i][10] >= 120) {
                                Player.drawNumber(rows[3][4],
                                        rows[3][0] + 3, rows[3][1] - 20, 36, 29);
                            }

                            if (rows[i][10] >= 150) {
                                Player.drawNumber(rows[4][4],
                                        rows[4][0] + 3, rows[4][1] - 20, 36, 29);
                            }

                            if (++rows[i][10] > 150) {
                                rows[i][10] = 160;
                            }
                            continue;

                        case 2:
                            if (rows[i][10] == 30) {
                                reviveObject(147, 92, 16, 15,
                                        0, 0, 4, 0, 0);
                            }

                            if (rows[i][10] == 60) {
                                reviveObject(171, 116, 16, 15,
                                        0, 0, 3, 1, 0);
                            }

                            if (rows[i][10] == 90) {
                                reviveObject(196, 92, 16, 15,
                                        0, 0, 5, 2, 0);
                            }

                            if (rows[i][10] == 120) {
                                reviveObject(219, 116, 16, 15,
                                        0, 0, 2, 3, 0);
                            }

                            if (rows[i][10] == 150) {
                                reviveObject(243, 92, 16, 15,
                                        0, 0, 1, 4, 0);
                            }

                            if (rows[i][10] >= 30) {
                                Player.drawNumber(rows[0][4],
                                        rows[0][0] + 3, rows[0][1] - 20, 36, 29);
                            }

                            if (rows[i][10] >= 60) {
                                Player.drawNumber(rows[1][4],
                                        rows[1][0] + 3, rows[1][1] - 20, 36, 29);
                            }

                            if (rows[i][10] >= 90) {
                                Player.drawNumber(rows[2][4],
                                        rows[2][0] + 3, rows[2][1] - 20, 36, 29);
                            }

                            if (rows[i][10] >= 120) {
                                Player.drawNumber(rows[3][4],
                                        rows[3][0] + 3, rows[3][1] - 20, 36, 29);
                            }

                            if (rows[i][10] >= 150) {
                                Player.drawNumber(rows[4][4],
                                        rows[4][0] + 3, rows[4][1] - 20, 36, 29);
                            }

                            if (++rows[i][10] > 150) {
                                rows[i][10] = 160;
                            }
                            continue;

                        default:
                            continue;
                    }

                case 19:
                    switch (rows[i][9]) {

                        case 0:
                            // Type 19 cycle: state 0 patrols for 20 frames. State 1 drops 22
                            // pixels a frame for 10 frames (220) and sets canTrigger. State 3
                            // holds for 20 frames and then clears it. State 2 rises 11 a frame for
                            // 20 frames (220) and returns to 0. Reaching the left bound while
                            // moving left leads instead to state 5, which drops 11 a frame for 20
                            // frames because its counter starts at 1. After that come state 7's 11
                            // frames and state 6's 16 frames, then state 2.
                            drawTurretSprites(rows[i][0] += ((rows[i][4] == 0)
                                            ? rows[i][8]
                                            : (-rows[i][8])), rows[i][1], 0,
                                    rows[i][4] == 0, 19);

                            if ((rows[i][0] > rows[i][7]) && (rows[i][4] == 0)) {
                                rows[i][4] = 1;
                            }

                            if ((rows[i][0] < rows[i][6]) && (rows[i][4] == 1)) {
                                rows[i][4] = 0;
                                rows[i][9] = 5;
                                rows[i][10] = 0;
                            }

                            if (++rows[i][10] >= 20) {
                                rows[i][9] = 1;
                                rows[i][10] = 0;
                            }
                            continue;

                        case 1:
                            drawTurretSprites(rows[i][0], rows[i][1] += 22, 0,
                                    rows[i][4] == 0, 19);

                            if (++rows[i][10] >= 10) {
                                canTrigger = true;
                                rows[i][9] = 3;
                                rows[i][10] = 0;
                            }
                            continue;

                        case 2:
                            drawTurretSprites(rows[i][0], rows[i][1] -= 11, 0,
                                    rows[i][4] == 0, 19);

                            if (++rows[i][10] >= 20) {
                                rows[i][9] = 0;
                                rows[i][10] = 0;
                            }
                            continue;

                        case 3:
                            drawTurretSprites(rows[i][0], rows[i][1], 0,
                                    rows[i][4] == 0, 19);

                            if (++rows[i][10] >= 20) {
                                canTrigger = false;
                                rows[i][9] = 2;
                                rows[i][10] = 0;
                            }
                            continue;

                        case 5:
                            drawTurretSprites(rows[i][0], rows[i][1] += 11, 0,
                                    rows[i][4] == 0, 19);

                            if (++rows[i][10] >= 21) {
                                rows[i][9] = 7;
                                rows[i][10] = 0;
                            }
                            continue;

                        case 6:
                            frames = new byte[]{5, 6, 5, 6, 5, 6, 5, 6, 5, 6, 5, 6, 5, 6, 5, 6};
                            drawTurretSprites(rows[i][0], rows[i][1], frames[rows[i][10]],
                                    rows[i][4] == 0, 19);

                            // During state 6, a 253 × 35 box at the row's corner calls
                            // player.shoot on contact, on every frame.
                            if (Sprites.intersects(player.posX, player.posY, player.offsetX,
                                    player.offsetY, rows[i][0], rows[i][1], 253, 35)) {
                                player.shoot();
                            }

                            if (++rows[i][10] >= frames.length) {
                                rows[i][9] = 2;
                                rows[i][10] = 0;
                            }
                            continue;

                        case 7:
                            frames = new byte[]{0, 1, 2, 3, 4, 2, 3, 4, 2, 3, 4};
                            drawTurretSprites(rows[i][0], rows[i][1], frames[rows[i][10]],
                                    rows[i][4] == 0, 19);

                            if (++rows[i][10] >= frames.length) {
                                rows[i][9] = 6;
                                rows[i][10] = 0;
                            }
                            continue;

                        default:
                            continue;
                    }

                case 20:
                    switch (rows[i][9]) {

                        case 0:
                            // In state 0, type 20 draws its flames from the camera's left edge
                            // rather than its own x. It starts rising when the player's y is
                            // between 193 and 1224.
                            for (int k = 0; k < rows[i][5]; k++) {
                                drawFlameSprites(TileMap.cameraX +
                                        (k * 48), rows[i][1], 2, false, 100);
                            }

                            if ((player.posY < 1224) && (player.posY > 193)) {
                                rows[i][9] = 1;
                                rows[i][10] = 0;
                            }
                            continue;

                        case 1: {
                            for (int k = 0; k < rows[i][5]; k++) {
                                drawFlameSprites(rows[i][0] +
                                        (k * 48), rows[i][1], 2, false, 100);
                            }

                            byte[] cx = {
                                    3, 3, 3};

                            // State 1 lifts the row 3 pixels a frame and, every third frame,
                            // checks whether y is at or above 589. Starting from 1742, that first
                            // holds after 129 checks, at y 581, and the row goes back to state 0
                            // there.
                            rows[i][1] -= cx[rows[i][10]];

                            if (++rows[i][10] >= cx.length) {
                                if (rows[i][1] <= 589) {
                                    rows[i][9] = 0;
                                    rows[i][10] = 0;
                                    continue;
                                }
                                rows[i][10] = 0;
                            }
                            continue;
                        }

                        default:
                            continue;
                    }

                default:
                    break;
            }
        }
    }

    /**
     * Draws every platform row by type, usually one piece every 24 pixels, with column 5 as the
     * piece count. No row is changed here.
     */
    final void drawPlatforms(int[][] rows) {
        if (rows == null) {
            return;
        }
        for (int i = 0; i < rows.length; i++) {
            switch (rows[i][6]) {

                case 0:
                    for (int k = 0; k < rows[i][5]; k++) {
                        Sprites.drawRegion(19, rows[i][0] + (k * 24), rows[i][1],
                                0, 6, 24, 6,
                                36, (byte) 0, 21);
                    }
                    break;

                case 1:
                    for (int k = 0; k < rows[i][5]; k++) {
                        Sprites.drawRegion(19, rows[i][0] + (k * 24), rows[i][1],
                                0, 0, 24, 6,
                                36, (byte) 0, 21);
                    }
                    break;

                case 2:
                    for (int k = 0; k < rows[i][5]; k++) {
                        Sprites.drawImage(52, rows[i][0] + (k * 24), rows[i][1],
                                36, (byte) 0, 21);
                    }
                    break;

                case 3:
                    // Type 3 draws count + 1 blocks going up from y: count 3 at y 216 covers 216,
                    // 192, 168 and 144.
                    for (int k = 0; k <= rows[i][5]; k++) {
                        Sprites.drawRegion(35, rows[i][0], rows[i][1] - (k * 24),
                                0, 0, 24, 24, 36, (byte) 0, 23);
                    }
                    break;

                case 4:
                    for (int k = 0; k < rows[i][5]; k++) {
                        Sprites.drawRegion(35, rows[i][0] + (k * 24), rows[i][1],
                                0, 0, 24, 24,
                                36, (byte) 0, 21);
                    }
                    break;

                case 5:
                    for (int k = 0; k < rows[i][5]; k++) {
                        drawDoorSprites(rows[i][0] + (k * 24),
                                rows[i][1], 0, false, 22);
                    }
                    break;

                case 6:
                    // Type 6 draws count pieces 48 apart going up, plus a cap 4 to the right at y
                    // - count × 48. For {576, 192, ..., 4, 6} the pieces sit at 192, 144, 96 and
                    // 48 and the cap at 0.
                    for (int k = 0; k < rows[i][5]; k++) {
                        drawDoorSprites(rows[i][0], rows[i][1] - (k * 48),
                                2, false, 19);
                    }

                    drawDoorSprites(rows[i][0] + 4, rows[i][1] -
                            (rows[i][5] * 48), 1, false, 19);
                    break;

                case 7:
                    for (int k = 0; k < rows[i][5]; k++) {
                        Sprites.drawImage(56, rows[i][0] + (k * 24), rows[i][1],
                                36, (byte) 0, 20);
                    }
                    break;

                case 8:
                    for (int k = 0; k < rows[i][5]; k++) {
                        Sprites.drawImage(20, rows[i][0] + (k * 24), rows[i][1],
                                36, (byte) 0, 21);
                    }
                    break;

                case 9:
                    // Types 9 and 10 draw the same image 21; they differ only in which player
                    // kinds can land on them.
                    for (int k = 0; k < rows[i][5]; k++) {
                        Sprites.drawImage(21, rows[i][0] + (k * 24), rows[i][1],
                                36, (byte) 0, 21);
                    }
                    break;

                case 10:
                    for (int k = 0; k < rows[i][5]; k++) {
                        Sprites.drawImage(21, rows[i][0] + (k * 24), rows[i][1],
                                36, (byte) 0, 21);
                    }
                    break;

                default:
                    break;
            }

        }

    }

    /**
     * Prepares the level stored in phase. The sprite sheets are built before the player's tile
     * table is loaded and before anything is drawn. camera.setLevel and player.initLevel run
     * before loadLevel, and the camera target is set last, from the position initLevel gave the
     * player. particles is static, so it is cleared here to drop any particles left from the
     * previous level.
     */
    public void startLevel() {
        // lives goes back to 4 every time a level starts, not only when a new game begins.
        lives = 4;
        killCount = 0;
        timer = 0;
        spawnCounter = 0;

        Sprites.clearCache();

        particles.removeAllElements();
        effects.removeAllElements();
        initSheets();
        player.loadTileTable(player.spriteIndex);

        Director.frameCount = 0;

        camera.setLevel(phase);
        player.initLevel(phase);
        loadLevel(phase);
        camera.setCameraTarget(player.posX, player.posY, player.facingLeft);

        loadAssets();
        fadeLevel = 100;
    }

    public void loadAssets() {
        Sprites.loadImage(47);
        Sprites.loadImage(49);
    }


    /**
     * Walks the particle list from the end, so removing index i does not shift any element still
     * to be visited; particles added during the walk go on the end and are not visited this time.
     * A type-5 particle whose 25 × 28 box (the size of its first frame) touches the player's box
     * (offsetX wide, fixed height 30) calls player.shoot, is removed, and leaves a type-2 burst at
     * the player. One that reaches a point camera.canEnter rejects is removed and leaves a burst
     * there.
     */
    public void updateProjectiles() {
        for (int i = particles.size() - 1; i >= 0; i--) {

            int[] a = (int[]) particles.elementAt(i);

            if (a[3] != 5) {
                return;
            }

            if (Sprites.intersects(player.posX, player.posY, player.offsetX, 30, a[0], a[1], 25, 28)) {
                System.out.println("111222333");
                player.shoot();
                particles.removeElementAt(i);
                addParticle(player.posX, player.posY, 2, 0);
                continue;
            }

            if (!camera.canEnter(a[0], a[1])) {
                particles.removeElementAt(i);
                addParticle(a[0], a[1], 2, 0);
            }
        }
    }


    /**
     * Each particle is {x, y, frame, type, mirror}. Every call draws the current frame and adds
     * that frame's cx (or cx_reverse when column 4 is 1) and cy to the stored position. It then
     * advances the frame and removes the particle when the frame reaches the end of its order
     * list. Walking from the end means removing the current particle does not skip any other.
     */
    public void drawParticles(Graphics g) {
        for (int i = particles.size() - 1; i >= 0; i--) {

            int[] a = (int[]) particles.elementAt(i);

            int k = -1;

            byte[] frameOrder = null;
            short[][] rects = null;
            byte[] cy = null;
            byte[] cx = null;
            byte[] cx_reverse = null;

            switch (a[3]) {

                case 0:
                    rects = new short[][]{new short[]{0, 5, 16, 15},
                            new short[]{17, 0, 22, 20}};

                    // Type 0 plays 14 frames that alternate between its two rects and jump around
                    // the spawn point.
                    frameOrder = new byte[]{1, 0, 1, 0, 1, 0,
                            1, 0, 1, 0, 1, 0,
                            0, 0};

                    cy = new byte[]{0, -17, -24, -30, -23, -28, -23, 24,
                            28, 21, 20, 32, 26, 28};

                    cx = new byte[]{0, 25, 20, 24, 19, -27, -25, -29,
                            -29, -23, -21, 34, 29, 30};

                    cx_reverse = new byte[]{0, 25, 20, 24, 19, -27, -25, -29,
                            -29, -23, -21, 34, 29, 30};

                    k = 29;
                    break;

                case 1:
                    frameOrder = new byte[]{0, 1, 2, 3};

                    cy = new byte[]{0, 1, 6, 8};

                    cx = new byte[]{0, -3, -3, -7};

                    cx_reverse = new byte[]{0, -3, -3, -7};
                    break;

                case 2:
                    rects = new short[][]{new short[]{0, 2, 12, 28},
                            new short[]{13, 2, 24, 26},
                            new short[]{38, 2, 28, 28},
                            new short[]{67, 0, 32, 32},
                            new short[]{100, 0, 32, 32},
                            new short[]{133, 0, 32, 32}};

                    frameOrder = new byte[]{0, 1, 2, 3, 4, 5};

                    cy = new byte[]{0, -1, 1, 2, 0, 0};

                    cx = new byte[]{0, -5, -2, -2, 0, 0};

                    cx_reverse = new byte[]{0, -5, -2, -2, 0, 0};

                    k = 13;
                    break;

                case 3:
                    rects = new short[][]{new short[]{0, 0, 7, 7},
                            new short[]{7, 1, 8, 6},
                            new short[]{15, 1, 9, 6}};

                    frameOrder = new byte[]{0, 0, 0, 1, 1, 1, 2, 2, 2, 0,
                            0};

                    cy = new byte[]{0, 0, 0, 11, 0, 0, 15, 0, 0, 14,
                            0, 0};

                    cx = new byte[]{0, 0, 0, -10, 0, 0, -16, 0, 0, -25,
                            0, 0};

                    cx_reverse = new byte[]{0, 0, 0, -10, 0, 0, -16, 0, 0, -25,
                            0, 0};

                    k = 38;
                    break;

                case 4:
                    rects = new short[][]{new short[]{0, 0, 11, 10},
                            new short[]{0, 10, 11, 9},
                            new short[]{0, 19, 10, 9}};

                    frameOrder = new byte[]{0, 0, 1, 1, 2, 2};

                    cy = new byte[]{5, 5, 5, 5, 5, 5};

                    cx = new byte[]{0, 0, 0, 0, 0, 0};

                    cx_reverse = new byte[]{0, 0, 0, 0, 0, 0};

                    k = 30;
                    break;

                case 5:
                    rects = new short[][]{new short[]{0, 0, 25, 28},
                            new short[]{27, 0, 20, 28},
                            new short[]{53, 0, 20, 28}};

                    // Type 5, the shot fired by type-14 rows, falls 15 pixels per frame for 12
                    // frames (180 in all). Its x shifts by a net +3 every four frames, 9 in all.
                    frameOrder = new byte[]{0, 1, 0, 2, 0, 1, 0, 2, 0, 1,
                            0, 2};

                    cx = new byte[]{0, 2, -2, 3, 0, 2, -2, 3, 0, 2,
                            -2, 3};

                    cy = new byte[]{15, 15, 15, 15, 15, 15, 15, 15, 15, 15,
                            15, 15};

                    cx_reverse = new byte[]{0, 2, -2, 3, 0, 2, -2, 3, 0, 2,
                            -2, 3};

                    k = 18;
                    break;

                default:
                    break;
            }

            // Type 1 is drawn by player.drawSmallParts, with the frame number as the part index,
            // so it needs only offsets and no rect table.
            if (a[3] == 1)
            {
                player.drawSmallParts((a[0] += ((a[4] == 1)
                                ? cx_reverse[a[2]]
                                : cx[a[2]])),
                        (a[1] += cy[a[2]]), a[2],
                        false, 30);

            } else {
                // Mirrored when column 4 is 1. Type 3 passes 300 as the last argument where the
                // other types pass 30.
                Sprites.drawFrameRect(k,
                        (a[0] += ((a[4] == 1)
                                ? cx_reverse[a[2]]
                                : cx[a[2]])),
                        (a[1] += cy[a[2]]), rects[frameOrder[a[2]]],
                        36, ((a[4] == 1)
                                ? (byte) 1
                                : (byte) 0), ((a[3] == 3) ? 300 : 30));

            }

            a[2]++;
            if (a[2] == frameOrder.length) {
                particles.removeElementAt(i);
            }

        }


    }

    // Every particle is queued twice
    public static final void addParticle(int x, int y, int type, int toLive) {
        // The fourth argument is stored in column 4, which drawParticles reads as the mirror flag:
        // 1 draws the particle mirrored and uses cx_reverse.
        particles.addElement(new int[]{x, y, 0, type, toLive});
        particles.addElement(new int[]{x, y, 0, type, toLive});
    }

    /**
     * Stores the nine values in order, except that the boolean becomes -1 when true and 1 when
     * false in column 3.
     */
    public void addEffect(int a, int b, int c, boolean d, int e, int f, int g, int h, int i) {
        int[] effect = new int[9];
        effect[0] = a;
        effect[1] = b;
        effect[2] = c;
        effect[3] = (d) ? -1 : 1;
        effect[4] = e;
        effect[5] = f;
        effect[6] = g;
        effect[7] = h;
        effect[8] = i;
        effects.addElement(effect);

    }

    public void updateEffects() {
        for (int i = effects.size() - 1; i >= 0; i--) {

            int[] effect = (int[]) effects.elementAt(i);

        }


    }

    /**
     * Keeps an effect only while its x is strictly between cameraX and cameraX + 176 and
     * camera.canEnter accepts its point; every other effect is removed. Walking from the end keeps
     * the indexes valid after each removal.
     */
    public void removeOffscreenEffects() {
        for (int i = effects.size() - 1; i >= 0; i--) {

            int[] effect = (int[]) effects.elementAt(i);

            if ((effect[0] < (TileMap.cameraX + 176)) && (effect[0] > TileMap.cameraX)) {
                if (!camera.canEnter(effect[0], effect[1])) {
                    effects.removeElementAt(i);
                }
                continue;
            }
            effects.removeElementAt(i);

        }
    }


    // Object drawing methods: each frame table holds groups of five bytes
    // (sheet part, x offset, y offset, mirrored x offset, transform)

    public void drawBlockSprites(int x, int y, int idx, boolean flip, int depth) {
        // idx picks a frame, and the part list is built fresh on each call. Frame 0 draws sheet
        // row 0 twice: once at x, and once 8 to the right with transform 1. Two 8-pixel pieces
        // therefore make up the 16-pixel block. Frame 3 does the same with row 2. An idx outside
        // 0-3 leaves parts null, and the loop below throws NullPointerException.
        byte[] parts = null;
        switch (idx) {
            case 0:
                parts = new byte[]{0, 0, 0, 8, 0, 0, 8, 0, 0, 1};
                break;
            case 1:
                parts = new byte[]{1, 0, 0, 0, 0};
                break;
            case 2:
                parts = new byte[]{1, 0, 0, 0, 1};
                break;
            case 3:
                parts = new byte[]{2, 0, 0, 8, 0, 2, 8, 0, 0, 1};
                break;
            default:
                break;
        }

        // When flipped, the x offset comes from the fourth byte of each group instead of the
        // second, and the transform is XORed with 1; the y offset is shared. Example: part {0, 0,
        // 0, 8, 0} drawn at x 100 lands at 100, or at 108 when flip is true.
        for (int i = 0; i < parts.length; i += 5) {
            Sprites.drawRegion(23, x + parts[i + (!flip ? 1 : 3)], y + parts[i + 2], blockSheet[parts[i]][0], blockSheet[parts[i]][1],
                    blockSheet[parts[i]][2], blockSheet[parts[i]][3], 36, flip ? (byte) (parts[i + 4] ^ 1) : parts[i + 4], depth);
        }
    }

    public void drawBossSprites(int x, int y, int idx, boolean flip, int depth) {
        // Same scheme with bossSheet on image 24. drawObjects uses frame 4 for the still pose and
        // frames 2 to 4 in the sway; frames 0 and 1 are available to other callers.
        byte[] parts = null;
        switch (idx) {
            case 0:
                parts = new byte[]{0, 0, 0, 6, 0, 0, 6, 0, 0, 1, 1, 2, -8, 7, 0, 1, 7, -8, 2, 3, 2, 4, -2, 4, 0};
                break;
            case 1:
                parts = new byte[]{7, 0, -15, 7, 0, 8, 1, 0, 7, 0, 8, 7, 0, 1, 1, 7, 7, -15, 0, 1, 3, 6, -32, 7, 0, 3, 7,
                        -32, 6, 0};
                break;
            case 2:
                parts = new byte[]{6, 0, 0, 5, 0, 5, 26, -22, 0, 0};
                break;
            case 3:
                parts = new byte[]{10, 12, -1, 1, 0, 9, 0, 0, 12, 0, 13, 13, -12, 1, 0, 11, 8, -12, 11, 0, 12, 1, -12, 16,
                        0, 4, 20, -25, 0, 0};
                break;
            case 4:
                parts = new byte[]{14, 0, 0, 11, 0, 15, 0, -12, 11, 0, 15, 11, -12, 0, 1, 14, 11, 0, 0, 1, 3, 10, -28, 11,
                        0, 3, 11, -28, 10, 0};
                break;
            default:
                break;
        }

        for (int i = 0; i < parts.length; i += 5) {
            Sprites.drawRegion(24, x + parts[i + (!flip ? 1 : 3)], y + parts[i + 2], bossSheet[parts[i]][0], bossSheet[parts[i]][1],
                    bossSheet[parts[i]][2], bossSheet[parts[i]][3], 36, flip ? (byte) (parts[i + 4] ^ 1) : parts[i + 4], depth);
        }
    }

    public void drawCoinSprites(int x, int y, int idx, boolean flip, int depth) {
        // Each coin frame is a single region. idx 2 and 3 map to sheet rows 3 and 2, so
        // drawObjects' frame list 0, 1, 3, 2 shows rows 0, 1, 2 and 3 in order.
        byte[] parts = null;
        switch (idx) {
            case 0:
                parts = new byte[]{0, 0, 0, 0, 0};
                break;
            case 1:
                parts = new byte[]{1, 0, 0, 0, 0};
                break;
            case 2:
                parts = new byte[]{3, 0, 0, 0, 0};
                break;
            case 3:
                parts = new byte[]{2, 0, 0, 0, 0};
                break;
            default:
                break;
        }

        for (int i = 0; i < parts.length; i += 5) {
            Sprites.drawRegion(25, x + parts[i + (!flip ? 1 : 3)], y + parts[i + 2], coinSheet[parts[i]][0], coinSheet[parts[i]][1],
                    coinSheet[parts[i]][2], coinSheet[parts[i]][3], 36, flip ? (byte) (parts[i + 4] ^ 1) : parts[i + 4], depth);
        }
    }

    public void drawSpikeSprites(int x, int y, int idx, boolean flip, int depth) {
        // One spikeSheet region per frame. spikeSheet is filled at its declaration, not in
        // initSheets.
        byte[] parts = null;
        switch (idx) {
            case 0:
                parts = new byte[]{0, 0, 0, 0, 0};
                break;
            case 1:
                parts = new byte[]{1, 0, 0, 0, 0};
                break;
            case 2:
                parts = new byte[]{2, 0, 0, 0, 0};
                break;
            default:
                break;
        }

        for (int i = 0; i < parts.length; i += 5) {
            Sprites.drawRegion(26, x + parts[i + (!flip ? 1 : 3)], y + parts[i + 2], spikeSheet[parts[i]][0], spikeSheet[parts[i]][1],
                    spikeSheet[parts[i]][2], spikeSheet[parts[i]][3], 36, flip ? (byte) (parts[i + 4] ^ 1) : parts[i + 4], depth);
        }
    }

    public void drawEnemySprites(int x, int y, int idx, boolean flip, int depth) {
        // Frames 0-8 each combine several enemySheet regions. State 0 of a type-4 row draws frame
        // 4, state 1 draws frame 0, and the 22-frame sequence plays through all of them.
        byte[] parts = null;
        switch (idx) {
            case 0:
                parts = new byte[]{0, 0, -13, 11, 0, 2, 21, -13, 6, 0, 1, 21, -30, 3, 0, 3, 6, 0, 0, 0};
                break;
            case 1:
                parts = new byte[]{4, 5, -41, 12, 0, 11, 0, -33, 9, 0, 9, 23, -35, 0, 0, 10, 10, -29, 9, 0, 20, 2, -17, 3,
                        0, 7, 14, 0, 10, 0};
                break;
            case 2:
                parts = new byte[]{21, 0, -30, 15, 0, 8, 5, -17, 0, 0, 15, 13, 0, 6, 0, 19, 4, -4, 21, 0};
                break;
            case 3:
                parts = new byte[]{24, 0, -33, 9, 0, 22, 3, -17, 3, 0, 25, 11, -6, 0, 0, 5, 26, 0, 0, 0};
                break;
            case 4:
                parts = new byte[]{32, 0, -11, 22, 0, 35, 6, 0, 9, 0, 6, 14, -11, 15, 0, 12, 27, -2, 3, 0, 14, 33, -4, 0,
                        0};
                break;
            case 5:
                parts = new byte[]{33, 0, -10, 22, 0, 36, 8, 0, 22, 0, 37, 14, 0, 7, 0, 34, 14, -11, 10, 0, 13, 29, -3, 0,
                        0, 38, 31, -9, 0, 0};
                break;
            case 6:
                parts = new byte[]{29, 0, -12, 24, 0, 39, 6, 0, 11, 0, 26, 14, -12, 18, 0, 27, 27, -3, 2, 0, 16, 31, -9, 0,
                        0};
                break;
            case 7:
                parts = new byte[]{18, 0, -31, 17, 0, 23, 8, -23, 6, 0, 30, 3, -15, 18, 0, 43, 13, -6, 2, 0, 17, 26, 0, 0,
                        0};
                break;
            case 8:
                parts = new byte[]{28, 0, -3, 22, 0, 40, 5, -12, 7, 0, 41, 6, -5, 7, 0, 42, 21, -7, 0, 0, 31, 23, 0, 3, 0};
                break;
            default:
                break;
        }

        for (int i = 0; i < parts.length; i += 5) {
            Sprites.drawRegion(27, x + parts[i + (!flip ? 1 : 3)], y + parts[i + 2], enemySheet[parts[i]][0], enemySheet[parts[i]][1],
                    enemySheet[parts[i]][2], enemySheet[parts[i]][3], 36, flip ? (byte) (parts[i + 4] ^ 1) : parts[i + 4], depth);
        }
    }

    public void drawBirdSprites(int x, int y, int idx, boolean flip, int depth) {
        // Frames 0-6 build the bird from several birdSheet regions on image 28. Swoops mirror only
        // the frames whose index is 6 (left swoop) or all others (right swoop).
        byte[] parts = null;
        switch (idx) {
            case 0:
                parts = new byte[]{0, 0, -2, 31, 0, 2, 8, -3, 24, 0, 17, 15, 0, 11, 0, 12, 15, -23, 17, 0, 15, 28, -8, 0,
                        0};
                break;
            case 1:
                parts = new byte[]{0, 0, -2, 30, 0, 2, 8, -3, 23, 0, 8, 15, 0, 10, 0, 9, 28, -6, 0, 0};
                break;
            case 2:
                parts = new byte[]{0, 0, -7, 32, 0, 2, 8, -8, 25, 0, 5, 5, 0, 13, 0, 4, 15, -13, 9, 0, 1, 31, -15, 0, 0};
                break;
            case 3:
                parts = new byte[]{0, 0, -2, 28, 0, 2, 8, -3, 21, 0, 14, 15, 0, 9, 0, 11, 18, -24, 11, 0, 7, 27, -6, 0, 0};
                break;
            case 4:
                parts = new byte[]{19, 0, 0, 27, 0, 21, 5, -4, 7, 0, 13, 10, -29, 14, 0, 18, 25, -21, 0, 0};
                break;
            case 5:
                parts = new byte[]{6, 0, -15, 32, 0, 3, 11, -10, 25, 0, 4, 18, -12, 9, 0, 1, 34, -14, 0, 0, 5, 8, 0, 13, 0};
                break;
            case 6:
                parts = new byte[]{22, 27, -27, 0, 0, 20, 10, -4, 4, 0, 16, 0, -11, 25, 0, 10, 2, 0, 25, 0};
                break;
            default:
                break;
        }

        for (int i = 0; i < parts.length; i += 5) {
            Sprites.drawRegion(28, x + parts[i + (!flip ? 1 : 3)], y + parts[i + 2], birdSheet[parts[i]][0], birdSheet[parts[i]][1],
                    birdSheet[parts[i]][2], birdSheet[parts[i]][3], 36, flip ? (byte) (parts[i + 4] ^ 1) : parts[i + 4], depth);
        }
    }

    public void drawBarrelSprites(int x, int y, int idx, boolean flip, int depth) {
        // The frame index equals the barrelSheet row. drawObjects passes the drop's reward (0 to
        // 2), so only rows 0-2 appear there.
        byte[] parts = null;
        switch (idx) {
            case 0:
                parts = new byte[]{0, 0, 0, 0, 0};
                break;
            case 1:
                parts = new byte[]{1, 0, 0, 0, 0};
                break;
            case 2:
                parts = new byte[]{2, 0, 0, 0, 0};
                break;
            case 3:
                parts = new byte[]{3, 0, 0, 0, 0};
                break;
            case 4:
                parts = new byte[]{4, 0, 0, 0, 0};
                break;
            case 5:
                parts = new byte[]{5, 0, 0, 0, 0};
                break;
            case 6:
                parts = new byte[]{6, 0, 0, 0, 0};
                break;
            default:
                break;
        }

        for (int i = 0; i < parts.length; i += 5) {
            Sprites.drawRegion(11, x + parts[i + (!flip ? 1 : 3)], y + parts[i + 2], barrelSheet[parts[i]][0], barrelSheet[parts[i]][1],
                    barrelSheet[parts[i]][2], barrelSheet[parts[i]][3], 36, flip ? (byte) (parts[i + 4] ^ 1) : parts[i + 4], depth);
        }
    }

    public void drawFireSprites(int x, int y, int idx, boolean flip, int depth) {
        // Four fireSheet frames; each uses transform 1 on some parts so that one 8-pixel piece and
        // its copy form a pair.
        byte[] parts = null;
        switch (idx) {
            case 0:
                parts = new byte[]{0, 16, -10, 10, 0, 0, 9, -10, 17, 1, 2, 0, -24, 27, 0, 2, 13, 0, 14, 0, 2, 27, -20, 0,
                        0};
                break;
            case 1:
                parts = new byte[]{1, 10, -7, 7, 0, 1, 3, -7, 14, 1, 4, 8, -26, 12, 0, 4, 0, 0, 20, 0, 4, 20, -5, 0, 0};
                break;
            case 2:
                parts = new byte[]{0, 14, -7, 2, 0, 0, 7, -7, 9, 1, 3, 20, -24, 1, 0, 3, 0, -13, 21, 0, 3, 21, 0, 0, 0};
                break;
            case 3:
                parts = new byte[]{1, 7, 0, 0, 0, 1, 0, 0, 7, 1};
                break;
            default:
                break;
        }

        for (int i = 0; i < parts.length; i += 5) {
            Sprites.drawRegion(53, x + parts[i + (!flip ? 1 : 3)], y + parts[i + 2], fireSheet[parts[i]][0], fireSheet[parts[i]][1],
                    fireSheet[parts[i]][2], fireSheet[parts[i]][3], 36, flip ? (byte) (parts[i + 4] ^ 1) : parts[i + 4], depth);
        }
    }

    public void drawHeartSprites(int x, int y, int idx, boolean flip, int depth) {
        // Frames 0 and 1 place one heartSheet region and its transform-1 copy side by side; frame
        // 2 adds two more pieces.
        byte[] parts = null;
        switch (idx) {
            case 0:
                parts = new byte[]{0, 11, 0, 0, 0, 0, 0, 0, 11, 1};
                break;
            case 1:
                parts = new byte[]{1, 11, 0, 0, 0, 1, 0, 0, 11, 1};
                break;
            case 2:
                parts = new byte[]{3, 15, 0, 4, 0, 3, 4, 0, 15, 1, 2, 26, -1, 0, 0, 2, 0, -1, 26, 1};
                break;
            default:
                break;
        }

        for (int i = 0; i < parts.length; i += 5) {
            Sprites.drawRegion(0, x + parts[i + (!flip ? 1 : 3)], y + parts[i + 2], heartSheet[parts[i]][0], heartSheet[parts[i]][1],
                    heartSheet[parts[i]][2], heartSheet[parts[i]][3], 36, flip ? (byte) (parts[i + 4] ^ 1) : parts[i + 4], depth);
        }
    }

    public void drawHeroSprites(int x, int y, int idx, boolean flip, int depth) {
        // Frames 0-30 stack heroSheet pieces along x or y. Frame 30 is used by the type-9 frame
        // lists for their held entries 16 to 19.
        byte[] parts = null;
        switch (idx) {
            case 0:
                parts = new byte[]{0, 0, 0, 0, 0};
                break;
            case 1:
                parts = new byte[]{1, 34, -3, 0, 0, 0, 0, 0, 18, 0};
                break;
            case 2:
                parts = new byte[]{1, 53, -2, 0, 0, 1, 36, -2, 17, 0, 0, 0, 0, 37, 0};
                break;
            case 3:
                parts = new byte[]{1, 69, -2, 0, 0, 1, 51, -2, 18, 0, 1, 33, -2, 36, 0, 0, 0, 0, 53, 0};
                break;
            case 4:
                parts = new byte[]{1, 83, -2, 0, 0, 1, 69, -2, 14, 0, 1, 51, -2, 32, 0, 1, 33, -2, 50, 0, 0, 0, 0, 67, 0};
                break;
            case 5:
                parts = new byte[]{2, 69, -4, 0, 0, 1, 56, 0, 18, 0, 1, 38, 0, 36, 0, 1, 19, 0, 55, 0, 1, 0, 0, 74, 0};
                break;
            case 6:
                parts = new byte[]{2, 62, -4, 0, 0, 1, 42, 0, 25, 0, 1, 21, 0, 46, 0, 1, 0, 0, 67, 0};
                break;
            case 7:
                parts = new byte[]{2, 42, -4, 0, 0, 1, 19, 0, 28, 0, 1, 0, 0, 47, 0};
                break;
            case 8:
                parts = new byte[]{2, 22, -4, 0, 0, 1, 0, 0, 27, 0};
                break;
            case 9:
                parts = new byte[]{2, 0, 0, 0, 0};
                break;
            case 10:
                parts = new byte[]{5, 0, 0, 0, 0};
                break;
            case 11:
                parts = new byte[]{5, 0, 0, 0, 0, 4, 2, -30, 2, 0};
                break;
            case 12:
                parts = new byte[]{5, 0, 0, 0, 0, 4, 2, -41, 2, 0, 4, 2, -31, 2, 0};
                break;
            case 13:
                parts = new byte[]{4, 2, -58, 2, 0, 4, 2, -47, 2, 0, 5, 0, 0, 0, 0, 4, 2, -31, 2, 0};
                break;
            case 14:
                parts = new byte[]{4, 2, -74, 2, 0, 4, 2, -63, 2, 0, 5, 0, 0, 0, 0, 4, 2, -48, 2, 0, 4, 2, -33, 2, 0};
                break;
            case 15:
                parts = new byte[]{3, 4, -73, 4, 0, 4, 0, -55, 0, 0, 4, 0, -36, 0, 0, 4, 0, -18, 0, 0, 4, 0, 0, 0, 0};
                break;
            case 16:
                parts = new byte[]{3, 4, -52, 4, 0, 4, 0, -33, 0, 0, 4, 0, -16, 0, 0, 4, 0, 0, 0, 0};
                break;
            case 17:
                parts = new byte[]{3, 4, -33, 4, 0, 4, 0, -15, 0, 0, 4, 0, 0, 0, 0};
                break;
            case 18:
                parts = new byte[]{3, 4, -17, 4, 0, 4, 0, 0, 0, 0};
                break;
            case 19:
                parts = new byte[]{3, 0, 0, 0, 0};
                break;
            case 20:
                parts = new byte[]{5, 0, 0, 0, 2};
                break;
            case 21:
                parts = new byte[]{5, 0, -14, 0, 2, 4, 2, 0, 2, 2};
                break;
            case 22:
                parts = new byte[]{5, 0, -24, 0, 3, 4, 2, 0, 2, 2, 4, 2, -10, 2, 3};
                break;
            case 23:
                parts = new byte[]{4, 2, 0, 2, 2, 4, 2, -12, 2, 2, 5, 0, -42, 0, 2, 4, 2, -27, 2, 2};
                break;
            case 24:
                parts = new byte[]{4, 3, 0, 1, 2, 4, 2, -12, 2, 2, 4, 2, -27, 2, 2, 5, 0, -55, 0, 2, 4, 2, -42, 2, 0};
                break;
            case 25:
                parts = new byte[]{3, 4, 0, 4, 2, 4, 0, -23, 0, 2, 4, 0, -41, 0, 2, 4, 0, -59, 0, 2, 4, 0, -77, 0, 2};
                break;
            case 26:
                parts = new byte[]{3, 4, 0, 4, 2, 4, 0, -24, 0, 2, 4, 0, -41, 0, 2, 4, 0, -57, 0, 2};
                break;
            case 27:
                parts = new byte[]{3, 4, 0, 4, 2, 4, 0, -23, 0, 2, 4, 0, -38, 0, 2};
                break;
            case 28:
                parts = new byte[]{3, 4, 0, 4, 2, 4, 0, -22, 0, 2};
                break;
            case 29:
                parts = new byte[]{3, 0, 0, 0, 2};
                break;
            case 30:
                parts = new byte[]{2, 101, -6, 0, 0, 1, 83, -2, 23, 0, 1, 69, -2, 37, 0, 1, 51, -2, 55, 0, 1, 33, -2, 73,
                        0, 0, 0, 0, 90, 0};
                break;
            default:
                break;
        }

        for (int i = 0; i < parts.length; i += 5) {
            Sprites.drawRegion(15, x + parts[i + (!flip ? 1 : 3)], y + parts[i + 2], heroSheet[parts[i]][0], heroSheet[parts[i]][1],
                    heroSheet[parts[i]][2], heroSheet[parts[i]][3], 36, flip ? (byte) (parts[i + 4] ^ 1) : parts[i + 4], depth);
        }
    }

    public void drawSignSprites(int x, int y, int idx, boolean flip, int depth) {
        // Every sign frame starts with heartSheet-style pairs of signSheet row 0 at 0 and 25, with
        // smaller parts from rows 1-5 added on top.
        byte[] parts = null;
        switch (idx) {
            case 0:
                parts = new byte[]{0, 25, 0, 0, 0, 0, 0, 0, 25, 1};
                break;
            case 1:
                parts = new byte[]{0, 25, 0, 0, 0, 0, 0, 0, 25, 1, 2, 7, -37, 35, 0, 2, 2, -34, 40, 0, 3, 41, -31, 1, 0};
                break;
            case 2:
                parts = new byte[]{0, 25, 0, 0, 0, 0, 0, 0, 25, 1, 2, 12, -31, 30, 0, 2, 7, -28, 35, 0, 3, 35, -28, 7, 0};
                break;
            case 3:
                parts = new byte[]{0, 26, 0, 0, 0, 0, 1, 0, 25, 1, 3, 0, -31, 43, 0, 2, 18, -28, 25, 0, 2, 14, -24, 29, 0,
                        5, 30, -24, 13, 0};
                break;
            case 4:
                parts = new byte[]{0, 26, 0, 0, 0, 0, 1, 0, 25, 1, 2, 0, -27, 43, 0, 5, 19, -18, 24, 0};
                break;
            case 5:
                parts = new byte[]{0, 26, 0, 0, 0, 0, 1, 0, 25, 1, 2, 0, -27, 43, 0, 5, 19, -18, 24, 0};
                break;
            case 6:
                parts = new byte[]{0, 25, 0, 0, 0, 0, 0, 0, 25, 1, 1, 13, -7, 29, 0, 4, 28, -4, 14, 0};
                break;
            default:
                break;
        }

        for (int i = 0; i < parts.length; i += 5) {
            Sprites.drawRegion(54, x + parts[i + (!flip ? 1 : 3)], y + parts[i + 2], signSheet[parts[i]][0], signSheet[parts[i]][1],
                    signSheet[parts[i]][2], signSheet[parts[i]][3], 36, flip ? (byte) (parts[i + 4] ^ 1) : parts[i + 4], depth);
        }
    }

    public void drawFlagSprites(int x, int y, int idx, boolean flip, int depth) {
        // Flag frames combine up to eight flagSheet regions; drawObjects uses frames 0, 1 and 5 in
        // its long loop and 2, 3 and 4 in its short loop.
        byte[] parts = null;
        switch (idx) {
            case 0:
                parts = new byte[]{3, 16, -8, 4, 0, 1, 16, -13, 0, 0, 3, 4, -8, 16, 1, 1, 0, -13, 16, 1, 4, 16, 0, 0, 0, 4,
                        0, 0, 16, 1};
                break;
            case 1:
                parts = new byte[]{3, 16, -8, 4, 0, 1, 16, -13, 0, 0, 3, 4, -8, 16, 1, 1, 0, -13, 16, 1, 0, 6, 0, 5, 0};
                break;
            case 2:
                parts = new byte[]{5, 0, -16, 16, 1, 3, 16, -8, 4, 0, 3, 4, -8, 16, 1, 2, 3, -14, 16, 1, 5, 16, -16, 0, 0,
                        2, 16, -14, 3, 0, 0, 5, 0, 6, 1};
                break;
            case 3:
                parts = new byte[]{5, 0, -16, 16, 1, 3, 16, -8, 4, 0, 3, 4, -8, 16, 1, 2, 3, -14, 16, 1, 5, 16, -16, 0, 0,
                        2, 16, -14, 3, 0, 4, 16, 0, 0, 0, 4, 0, 0, 16, 1};
                break;
            case 4:
                parts = new byte[]{5, 0, -16, 16, 1, 3, 16, -8, 4, 0, 3, 4, -8, 16, 1, 2, 3, -14, 16, 1, 5, 16, -16, 0, 0,
                        2, 16, -14, 3, 0, 0, 6, 0, 5, 0};
                break;
            case 5:
                parts = new byte[]{3, 16, -8, 4, 0, 1, 16, -13, 0, 0, 3, 4, -8, 16, 1, 1, 0, -13, 16, 1, 0, 5, 0, 6, 1};
                break;
            default:
                break;
        }

        for (int i = 0; i < parts.length; i += 5) {
            Sprites.drawRegion(39, x + parts[i + (!flip ? 1 : 3)], y + parts[i + 2], flagSheet[parts[i]][0], flagSheet[parts[i]][1],
                    flagSheet[parts[i]][2], flagSheet[parts[i]][3], 36, flip ? (byte) (parts[i + 4] ^ 1) : parts[i + 4], depth);
        }
    }

    public void drawDoorSprites(int x, int y, int idx, boolean flip, int depth) {
        // Frame 0 is the horizontal door piece, frame 1 the cap, and frame 2 a two-part 48-pixel
        // vertical segment; drawPlatforms uses frame 0 for type 5 and frames 2 and 1 for type 6.
        byte[] parts = null;
        switch (idx) {
            case 0:
                parts = new byte[]{0, 0, 0, 0, 0};
                break;
            case 1:
                parts = new byte[]{1, 0, 0, 0, 0};
                break;
            case 2:
                parts = new byte[]{2, 0, -24, 0, 0, 3, 3, 0, 6, 0};
                break;
            default:
                break;
        }

        for (int i = 0; i < parts.length; i += 5) {
            Sprites.drawRegion(55, x + parts[i + (!flip ? 1 : 3)], y + parts[i + 2], doorSheet[parts[i]][0], doorSheet[parts[i]][1],
                    doorSheet[parts[i]][2], doorSheet[parts[i]][3], 36, flip ? (byte) (parts[i + 4] ^ 1) : parts[i + 4], depth);
        }
    }

    public void drawPowerupSprites(int x, int y, int idx, boolean flip, int depth) {
        // idx 0-25 come from powerupSheet on image 58. idx 8-25 pair row 13 or 14 with one of rows
        // 4-12.
        byte[] parts = null;
        switch (idx) {
            case 0:
                parts = new byte[]{2, 0, 0, 0, 0};
                break;
            case 1:
                parts = new byte[]{2, 0, 0, 0, 2};
                break;
            case 2:
                parts = new byte[]{0, 0, 0, 0, 0};
                break;
            case 3:
                parts = new byte[]{0, 0, 0, 0, 1};
                break;
            case 4:
                parts = new byte[]{1, 0, 0, 0, 0};
                break;
            case 5:
                parts = new byte[]{1, 0, 0, 0, 1};
                break;
            case 6:
                parts = new byte[]{3, 0, 0, 0, 0};
                break;
            case 7:
                parts = new byte[]{3, 0, 0, 0, 1};
                break;
            case 8:
                parts = new byte[]{13, 0, 0, 0, 0, 4, 6, -5, 6, 0};
                break;
            case 9:
                parts = new byte[]{14, 0, 0, 0, 0, 4, 6, -3, 6, 0};
                break;
            case 10:
                parts = new byte[]{13, 0, 0, 0, 0, 5, 5, -5, 5, 0};
                break;
            case 11:
                parts = new byte[]{14, 0, 0, 0, 0, 5, 5, -3, 5, 0};
                break;
            case 12:
                parts = new byte[]{13, 0, 0, 0, 0, 6, 5, -5, 5, 0};
                break;
            case 13:
                parts = new byte[]{14, 0, 0, 0, 0, 6, 5, -3, 5, 0};
                break;
            case 14:
                parts = new byte[]{13, 0, 0, 0, 0, 7, 5, -5, 5, 0};
                break;
            case 15:
                parts = new byte[]{14, 0, 0, 0, 0, 7, 5, -3, 5, 0};
                break;
            case 16:
                parts = new byte[]{13, 0, 0, 0, 0, 8, 5, -5, 5, 0};
                break;
            case 17:
                parts = new byte[]{14, 0, 0, 0, 0, 8, 5, -3, 5, 0};
                break;
            case 18:
                parts = new byte[]{13, 0, 0, 0, 0, 9, 5, -5, 5, 0};
                break;
            case 19:
                parts = new byte[]{14, 0, 0, 0, 0, 9, 5, -3, 5, 0};
                break;
            case 20:
                parts = new byte[]{13, 0, 0, 0, 0, 10, 5, -5, 5, 0};
                break;
            case 21:
                parts = new byte[]{14, 0, 0, 0, 0, 10, 5, -3, 5, 0};
                break;
            case 22:
                parts = new byte[]{13, 0, 0, 0, 0, 11, 5, -5, 5, 0};
                break;
            case 23:
                parts = new byte[]{14, 0, 0, 0, 0, 11, 5, -3, 5, 0};
                break;
            case 24:
                parts = new byte[]{13, 0, 0, 0, 0, 12, 5, -5, 5, 0};
                break;
            case 25:
                parts = new byte[]{14, 0, 0, 0, 0, 12, 5, -3, 5, 0};
                break;
            default:
                break;
        }

        // idx 26 and 27 draw the whole of image 45 or 37 and never read the part table. Any idx
        // above 27 leaves parts null, and the loop throws NullPointerException.
        if (idx == 26) {
            Sprites.drawImage(45, x, y, 36, (byte) 0, depth);

        } else {
            if (idx != 27) {
                for (int i = 0; i < parts.length; i += 5) {
                    Sprites.drawRegion(58, x + parts[i + (!flip ? 1 : 3)], y + parts[i + 2], powerupSheet[parts[i]][0],
                            powerupSheet[parts[i]][1], powerupSheet[parts[i]][2], powerupSheet[parts[i]][3], 36,
                            flip ? (byte) (parts[i + 4] ^ 1) : parts[i + 4], depth);
                }
                return;
            }
            Sprites.drawImage(37, x, y, 36, (byte) 0, depth);
        }

    }

    private void drawTurretSprites(int x, int y, int idx, boolean flip, int depth) {
        // Frame 5 lays twenty 16-pixel pieces of sheet row 2, from x 304 down to 0, with row 3 at
        // 320 and row 1 at 337. Frame 6 moves the row-3 piece to sheet row 4 at 319.
        int[] parts = null;
        switch (idx) {
            case 0:
                parts = new int[]{0, 0, 0, 0, 0};
                break;
            case 1:
                parts = new int[]{1, 0, 0, 0, 0};
                break;
            case 2:
                parts = new int[]{1, 11, 0, 0, 0, 5, 0, -25, 39, 0};
                break;
            case 3:
                parts = new int[]{1, 12, 0, 0, 0, 6, 0, -26, 40, 0};
                break;
            case 4:
                parts = new int[]{1, 12, 0, 0, 0, 7, 0, -27, 39, 0};
                break;
            case 5:
                parts = new int[]{1, 337, 0, 0, 0, 3, 320, -20, 37, 0, 2, 304, -23, 61, 0, 2, 288, -23, 77, 0, 2, 272, -23,
                        93, 0, 2, 256, -23, 109, 0, 2, 240, -23, 125, 0, 2, 224, -23, 141, 0, 2, 208, -23, 157, 0, 2,
                        192, -23, 173, 0, 2, 176, -23, 189, 0, 2, 160, -23, 205, 0, 2, 144, -23, 221, 0, 2, 128, -23,
                        237, 0, 2, 112, -23, 253, 0, 2, 96, -23, 269, 0, 2, 80, -23, 285, 0, 2, 64, -23, 301, 0, 2, 48,
                        -23, 317, 0, 2, 32, -23, 333, 0, 2, 16, -23, 349, 0, 2, 0, -23, 365, 0};
                break;
            case 6:
                parts = new int[]{1, 337, 0, 0, 0, 2, 304, -23, 61, 0, 2, 288, -23, 77, 0, 2, 272, -23, 93, 0, 2, 256, -23,
                        109, 0, 2, 240, -23, 125, 0, 2, 224, -23, 141, 0, 2, 208, -23, 157, 0, 2, 192, -23, 173, 0, 2,
                        176, -23, 189, 0, 2, 160, -23, 205, 0, 2, 144, -23, 221, 0, 2, 128, -23, 237, 0, 4, 319, -18,
                        37, 0, 2, 112, -23, 253, 0, 2, 96, -23, 269, 0, 2, 80, -23, 285, 0, 2, 64, -23, 301, 0, 2, 48,
                        -23, 317, 0, 2, 32, -23, 333, 0, 2, 16, -23, 349, 0, 2, 0, -23, 365, 0};
                break;
            default:
                break;
        }

        for (int i = 0; i < parts.length; i += 5) {
            Sprites.drawRegion(17, x + parts[i + (!flip ? 1 : 3)], y + parts[i + 2], turretSheet[parts[i]][0], turretSheet[parts[i]][1],
                    turretSheet[parts[i]][2], turretSheet[parts[i]][3], 36, flip ? (byte) (parts[i + 4] ^ 1) : (byte) parts[i + 4], depth);
        }
    }

    public void drawFlameSprites(int x, int y, int idx, boolean flip, int depth) {
        // Frame 0 stacks three 37-pixel pieces and a 3-pixel top, from y -111 up to 0. Frame 2
        // stacks eleven pieces and the top from -407 (11 × 37 = 407). Frame 1 is frame 0 with each
        // transform flipped between 0 and 1.
        int[] parts = null;
        switch (idx) {
            case 0:
                parts = new int[]{0, 0, -111, 0, 0, 1, 0, -74, 0, 0, 1, 0, -37, 0, 1, 1, 0, 0, 0, 0};
                break;
            case 1:
                parts = new int[]{0, 0, -111, 0, 1, 1, 0, -74, 0, 1, 1, 0, -37, 0, 0, 1, 0, 0, 0, 1};
                break;
            case 2:
                parts = new int[]{0, 0, -407, 0, 0, 1, 0, -370, 0, 0, 1, 0, -333, 0, 1, 1, 0, -296, 0, 0, 1, 0, -259, 0, 1,
                        1, 0, -222, 0, 0, 1, 0, -185, 0, 1, 1, 0, -148, 0, 0, 1, 0, -111, 0, 1, 1, 0, -74, 0, 0, 1, 0,
                        -37, 0, 1, 1, 0, 0, 0, 0};
                break;
            default:
                break;
        }

        for (int i = 0; i < parts.length; i += 5) {
            Sprites.drawRegion(57, x + parts[i + (!flip ? 1 : 3)], y + parts[i + 2], flameSheet[parts[i]][0], flameSheet[parts[i]][1],
                    flameSheet[parts[i]][2], flameSheet[parts[i]][3], 36, flip ? (byte) (parts[i + 4] ^ 1) : (byte) parts[i + 4], depth);
        }
    }

    /**
     * Each sheet row is the x, y, width and height of a region in its image. A byte can hold at
     * most 127, so playerSheet, whose values reach 186, is short[][]. For the same reason
     * drawTurretSprites and drawFlameSprites keep their part tables as int[].
     */
    private void initSheets() {
        // Rows 0 and 1 are 44 × 83, the same size as the type-19 row's box.
        turretSheet = new byte[][]{{0, 0, 44, 83}, {44, 0, 44, 83}, {0, 83, 16, 13}, {17, 83, 24, 20}, {42, 83, 25, 24},
                {88, 0, 16, 15}, {88, 16, 16, 14}, {88, 31, 17, 13}};
        // Both rows are 48 wide, matching the 48-pixel spacing that types 17 and 20 use for their
        // columns.
        flameSheet = new byte[][]{{0, 0, 48, 3}, {0, 3, 48, 37}};
        powerupSheet = new byte[][]{{1, 0, 12, 14}, {14, 0, 14, 13}, {0, 15, 14, 13}, {14, 14, 14, 14}, {31, 0, 2, 5},
                {34, 0, 4, 5}, {38, 0, 4, 5}, {42, 0, 4, 5}, {46, 0, 4, 5}, {50, 0, 4, 5}, {54, 0, 4, 5}, {58, 0, 4, 5},
                {62, 0, 4, 5}, {30, 5, 14, 12}, {45, 7, 14, 10}};
        doorSheet = new byte[][]{{0, 0, 24, 11}, {27, 0, 16, 11}, {0, 12, 26, 24}, {26, 12, 17, 24}};
        flagSheet = new byte[][]{{0, 0, 21, 8}, {0, 9, 16, 15}, {17, 9, 13, 6}, {17, 16, 12, 6}, {17, 22, 16, 8},
                {34, 0, 16, 27}};
        birdSheet = new byte[][]{{0, 0, 8, 7}, {0, 8, 9, 8}, {9, 0, 7, 18}, {17, 0, 7, 15}, {25, 0, 16, 16}, {42, 0, 22, 13},
                {0, 19, 11, 4}, {0, 24, 9, 14}, {12, 19, 13, 23}, {26, 17, 10, 15}, {26, 33, 8, 11}, {36, 17, 7, 8},
                {36, 28, 7, 6}, {36, 36, 8, 6}, {44, 14, 12, 24}, {57, 14, 11, 11}, {57, 26, 10, 11}, {0, 44, 13, 23},
                {14, 43, 7, 12}, {14, 55, 5, 8}, {22, 44, 21, 23}, {44, 39, 20, 25}, {0, 38, 8, 5}};
        // Two 17 × 18 frames, the size setHookObject gives row 1.
        hookSheet = new byte[][]{{0, 0, 17, 18}, {17, 0, 17, 18}};
        signSheet = new byte[][]{{9, 0, 25, 42}, {0, 0, 8, 7}, {0, 8, 8, 6}, {0, 15, 8, 6}, {0, 22, 8, 5}, {0, 27, 8, 8},
                {0, 35, 8, 7}};
        // Row 0 is 43 × 34, the size of the level-1 type-9 row's box.
        heroSheet = new byte[][]{{0, 0, 43, 34}, {44, 0, 27, 30}, {72, 1, 32, 22}, {10, 35, 22, 32}, {41, 34, 30, 27},
                {71, 24, 34, 43}};
        heartSheet = new byte[][]{{0, 3, 11, 23}, {12, 0, 11, 26}, {24, 0, 4, 9}, {24, 10, 11, 16}};
        barrelSheet = new byte[][]{{0, 0, 13, 13}, {14, 0, 15, 15}, {30, 0, 15, 15}, {0, 16, 14, 15}, {15, 16, 5, 15},
                {21, 16, 14, 15}, {36, 16, 15, 15}};
        fireSheet = new byte[][]{{0, 0, 8, 16}, {9, 0, 8, 16}, {17, 0, 7, 7}, {18, 8, 3, 3}, {19, 11, 5, 5}};
        // Two 8-pixel end pieces and a 16-pixel middle piece. Frames 0 and 3 pair one end piece
        // with its transformed copy to make 16 pixels, the width of a type-0 row.
        blockSheet = new byte[][]{{0, 0, 8, 15}, {8, 0, 16, 15}, {24, 0, 8, 15}};
        bossSheet = new byte[][]{{0, 0, 7, 24}, {0, 24, 4, 8}, {0, 32, 5, 5}, {4, 24, 1, 8}, {5, 24, 4, 8}, {9, 24, 5, 6},
                {7, 0, 26, 23}, {33, 0, 7, 17}, {40, 0, 6, 15}, {46, 0, 12, 12}, {47, 13, 11, 11}, {36, 17, 5, 12},
                {36, 29, 7, 10}, {43, 25, 10, 14}, {25, 23, 11, 12}, {14, 23, 11, 16}};
        // Coin frames are about 24 × 25, matching the 25 × 25 box of the type-2 rows.
        coinSheet = new byte[][]{{0, 0, 24, 25}, {25, 1, 25, 24}, {51, 0, 23, 25}, {75, 1, 21, 24}};
        enemySheet = new byte[][]{{0, 0, 21, 25}, {22, 0, 8, 10}, {23, 11, 5, 17}, {31, 0, 26, 13}, {29, 14, 15, 8},
                {45, 15, 3, 6}, {49, 13, 7, 5}, {57, 0, 8, 17}, {65, 0, 29, 14}, {0, 26, 9, 10}, {9, 26, 13, 4},
                {29, 23, 23, 8}, {53, 19, 6, 6}, {53, 26, 7, 6}, {61, 17, 3, 15}, {66, 14, 15, 17}, {82, 14, 7, 10},
                {89, 17, 5, 6}, {82, 25, 14, 8}, {0, 36, 9, 13}, {10, 31, 27, 12}, {37, 32, 19, 13}, {57, 32, 23, 16},
                {80, 34, 17, 10}, {9, 44, 20, 11}, {30, 46, 18, 11}, {49, 46, 6, 5}, {49, 52, 9, 6}, {58, 48, 6, 10},
                {64, 49, 14, 9}, {80, 45, 10, 8}, {91, 45, 2, 7}, {0, 56, 14, 9}, {15, 56, 14, 9}, {30, 57, 12, 5},
                {0, 66, 21, 11}, {22, 66, 6, 10}, {30, 63, 15, 11}, {45, 58, 5, 9}, {50, 58, 21, 12}, {45, 71, 16, 6},
                {62, 70, 15, 7}, {72, 60, 7, 8}, {79, 54, 16, 17}};
        smallSheet = new byte[][]{{17, 18, 16, 14}, {0, 18, 16, 14}, {16, 0, 16, 16}, {0, 0, 14, 14}, {33, 0, 8, 8}};
        iconSheet = new byte[][]{{15, 0, 5, 4}, {0, 0, 6, 5}, {7, 0, 8, 7}};
        decorSheet = new byte[][]{{3, 0, 11, 11}, {3, 12, 11, 11}, {4, 24, 10, 3}, {0, 17, 3, 10}, {14, 0, 13, 14},
                {14, 15, 14, 13}, {27, 0, 16, 12}, {29, 13, 12, 16}};
        playerSheet = new short[][]{{0, 0, 20, 18}, {21, 0, 18, 18}, {40, 0, 20, 19}, {61, 0, 16, 16}, {78, 0, 14, 14},
                {93, 0, 14, 13}, {108, 0, 14, 13}, {123, 0, 17, 13}, {141, 0, 13, 17}, {154, 0, 16, 7},
                {171, 0, 14, 14}, {171, 15, 15, 14}, {154, 11, 16, 20}, {136, 18, 15, 15}, {122, 14, 13, 13},
                {122, 28, 13, 13}, {120, 42, 11, 17}, {135, 34, 13, 26}, {172, 29, 14, 15}, {171, 44, 15, 12},
                {179, 57, 7, 16}, {168, 57, 9, 8}, {151, 54, 16, 14}, {137, 61, 14, 16}, {25, 107, 17, 9},
                {25, 117, 17, 9}, {0, 19, 21, 18}, {22, 20, 20, 20}, {45, 20, 23, 23}, {69, 16, 22, 24},
                {92, 14, 29, 26}, {93, 41, 26, 29}, {68, 41, 24, 22}, {46, 44, 21, 23}, {22, 41, 23, 23},
                {0, 38, 21, 19}, {0, 58, 22, 23}, {23, 65, 21, 19}, {45, 68, 22, 27}, {68, 64, 22, 26},
                {91, 71, 21, 22}, {112, 71, 12, 25}, {125, 60, 11, 22}, {149, 33, 22, 20}, {0, 82, 23, 22},
                {24, 85, 19, 21}, {43, 96, 24, 20}, {68, 91, 20, 24}, {89, 94, 27, 24}, {116, 98, 30, 16},
                {0, 104, 24, 25}, {0, 129, 26, 26}, {43, 117, 21, 22}, {65, 116, 26, 23}, {91, 119, 22, 11},
                {91, 131, 24, 10}, {116, 115, 23, 10}, {125, 83, 6, 5}, {125, 89, 7, 6}, {138, 78, 11, 8},
                {132, 82, 2, 3}, {135, 82, 2, 3}, {133, 86, 3, 5}, {137, 86, 2, 5}, {133, 92, 2, 5}, {136, 92, 3, 5},
                {140, 92, 1, 2}, {140, 87, 3, 4}, {152, 69, 12, 7}, {165, 69, 12, 7}, {152, 77, 7, 12},
                {159, 77, 10, 4}, {159, 82, 13, 5}, {170, 77, 10, 3}, {173, 82, 13, 5}, {144, 89, 11, 4},
                {159, 88, 15, 7}, {175, 88, 11, 7}, {147, 94, 12, 7}, {159, 96, 15, 5}, {147, 102, 11, 7},
                {159, 102, 10, 7}, {175, 96, 11, 12}, {115, 126, 18, 7}, {116, 134, 18, 8}, {135, 127, 3, 16},
                {140, 115, 8, 17}, {149, 110, 4, 9}, {153, 110, 4, 6}, {170, 109, 4, 4}, {171, 114, 5, 3},
                {164, 114, 6, 4}, {159, 114, 4, 5}, {154, 117, 4, 3}, {149, 120, 7, 3}, {160, 119, 10, 6},
                {170, 119, 6, 11}, {168, 131, 4, 4}, {159, 126, 9, 8}, {154, 124, 5, 10}, {149, 130, 3, 14},
                {153, 135, 6, 11}, {159, 135, 16, 6}, {175, 133, 11, 5}, {177, 139, 9, 16}, {162, 141, 14, 15},
                {149, 123, 4, 6}, {176, 108, 10, 13}, {177, 121, 9, 12}, {27, 127, 13, 12}, {26, 140, 10, 9},
                {26, 150, 6, 6}, {0, 155, 11, 9}, {12, 156, 9, 11}, {22, 157, 17, 10}, {0, 165, 11, 15},
                {12, 168, 13, 11}, {26, 168, 11, 12}, {16, 181, 21, 11}, {36, 140, 11, 12}, {48, 140, 10, 9},
                {59, 140, 9, 10}, {54, 150, 15, 12}, {40, 153, 13, 14}, {54, 162, 14, 13}, {38, 168, 15, 16},
                {54, 176, 17, 9}, {68, 140, 14, 13}, {83, 142, 12, 12}, {96, 142, 13, 15}, {93, 158, 15, 12},
                {82, 155, 10, 16}, {70, 154, 11, 15}, {72, 171, 16, 9}, {89, 172, 11, 12}, {101, 172, 5, 10},
                {77, 182, 7, 8}, {110, 143, 12, 15}, {109, 159, 14, 13}, {107, 173, 13, 15}, {121, 173, 15, 12},
                {124, 159, 14, 14}, {123, 143, 12, 15}, {136, 144, 16, 10}, {138, 155, 14, 13}, {138, 169, 14, 15},
                {153, 147, 9, 18}, {152, 166, 14, 11}, {152, 178, 10, 11}, {167, 157, 10, 14}, {168, 171, 13, 18},
                {179, 157, 6, 12}, {139, 136, 5, 3}, {145, 136, 2, 4}};
    }

    /**
     * Spawns a type-1 particle at the object's corner and moves the player into the state for its
     * kind: 10 to 35, 30 to 36, 31 to 37, 32 to 38 and 33 to 39. Several cases in handleTriggers
     * skip kinds 35 to 39, and handleObjectCollisions only runs for 10 and 30 to 33. Other kinds
     * keep their state.
     */
    public void triggerObject(int i, boolean shoot) {
        addParticle(objects[i][0],
                objects[i][1],
                1, 0);

        switch (player.kind) {
            case 10:
                player.setState((byte) 35);
                break;
            case 30:
                player.setState((byte) 36);
                break;
            case 31:
                player.setState((byte) 37);
                break;
            case 32:
                player.setState((byte) 38);
                break;
            case 33:
                player.setState((byte) 39);
                break;
            default:
                break;
        }
    }

    /**
     * Works on the row of the last hit, stored in selectedIndex. It rewinds that row's frame
     * counter and, if the hit used the row up (hit count below zero), spawns a type-0 burst at its
     * corner. selectedIndex has to point to a row of the current objects table.
     */
    public void resetSelectedObject() {
        objects[selectedIndex][10] = 0;
        if (objects[selectedIndex][5] < 0) {
            addParticle(objects[selectedIndex][0],
                    objects[selectedIndex][1],
                    0,
                    0);

        }
    }


    /**
     * Always writes row 0, the reserved drop slot. Column 6 = 0 restarts the nine-step fall in
     * drawObjects, which ends 30 below the y passed in. Columns 7-10 keep their previous values.
     */
    public void setTriggerData(int x, int y, int width, int height, int reward, int type) {
        objects[0][0] = x;
        objects[0][1] = y;
        objects[0][2] = width;
        objects[0][3] = height;
        objects[0][4] = reward;
        objects[0][11] = type;
        objects[0][5] = 0;
        objects[0][6] = 0;
    }

    /**
     * Only rows parked with column 9 = 4 are rewritten, so calling this for a row that is still
     * live does nothing. x, y, width and height go to columns 0-3, number to 4, hits to 5, state
     * to 9 and type to 11. Columns 6-8 and 10 are left as they were. Example:
     * (147, 92, 16, 15, 0, 0, 1, 0, 0) puts row 0 at 147, 92 as a 16 x 15 type-0 row in state 0,
     * with sequence number 1 and hit count 0, so one hit takes it to -1.
     */
    public void reviveObject(int x, int y, int width, int height, int state, int type, int number, int row, int hits) {
        if (objects[row][9] == 4) {
            objects[row][0] = x;
            objects[row][1] = y;
            objects[row][2] = width;
            objects[row][3] = height;
            objects[row][4] = number;
            objects[row][9] = state;
            objects[row][11] = type;
            objects[row][5] = hits;
        }
    }

    /**
     * Turns row 1 into a hovering hook of the given size and type, with counter and state reset to 0.
     * The position columns are left alone, because drawObjects draws the hook at the player or at
     * hookX, hookY.
     */
    public void setHookObject(int width, int height, int type) {
        objects[1][2] = width;
        objects[1][3] = height;
        objects[1][4] = 0;
        objects[1][9] = 0;
        objects[1][11] = type;
    }

    /**
     * Overwrites row 0 of platforms with column 4 forced to 0; count is the tile count. It
     * requires a level with a platforms table.
     */
    public void setFirstPlatform(int x, int y, int width, int height, int count, int type) {
        platforms[0][0] = x;
        platforms[0][1] = y;
        platforms[0][2] = width;
        platforms[0][3] = height;
        platforms[0][4] = 0;
        platforms[0][5] = count;
        platforms[0][6] = type;
    }

    /**
     * Any failure, including the store not existing yet, is printed and then ignored, so saveGame
     * can call this without checking first.
     */
    public void deleteSaveStore() {
        try {
            RecordStore.deleteRecordStore("DLM");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Opens the store, creating it if it is missing. If that fails, saveStore keeps its previous
     * value.
     */
    private void openSaveStore() {
        try {
            saveStore = RecordStore.openRecordStore("DLM", true);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Deleting and recreating the store makes the save the first record of a new store, which MIDP
     * numbers 1, the id loadGame reads. The record is five bytes: phase as one byte, then score as
     * a big-endian int written by DataOutputStream.
     */
    public void saveGame()
            throws Exception {
        deleteSaveStore();
        openSaveStore();
        ByteArrayOutputStream byteOs = new ByteArrayOutputStream();
        DataOutputStream dataOs = new DataOutputStream(byteOs);

        dataOs.writeByte(phase);
        dataOs.writeInt(score);

        byte[] b = byteOs.toByteArray();
        byteOs.close();
        dataOs.close();

        // The store is closed even when addRecord throws; the exception still reaches the caller.
        try {
            saveStore.addRecord(b, 0, b.length);
        } finally {
            saveStore.closeRecordStore();
        }
    }

    /**
     * Reads record 1 back, phase first and then score. Any failure, such as a store with no
     * record, closes the store, prints the error and returns false. A failure while reading score
     * happens after phase has already been overwritten.
     */
    public boolean loadGame() {
        openSaveStore();

        try {
            ByteArrayInputStream byteIs = new ByteArrayInputStream(saveStore.getRecord(1));
            DataInputStream dataIs = new DataInputStream(byteIs);

            phase = dataIs.readByte();
            score = dataIs.readInt();

            byteIs.close();
            dataIs.close();
            saveStore.closeRecordStore();
            return true;
        } catch (Exception ex) {

            // The store is closed again on the failure path; an error from that close is dropped,
            // so the exception printed is the original one.
            try {
                saveStore.closeRecordStore();
            } catch (RecordStoreException ex1) {
            }

            ex.printStackTrace();
        }
        return false;
    }


    /**
     * The shared Director taken in the constructor; setState writes director.dialogId through it.
     */
    Director director;
    /**
     * The tile map. Its static cameraX and cameraY hold the view position that render,
     * updateCamera and the effect culling use.
     */
    TileMap camera;
    Player player;
    Enemy[] enemies;
    int[][] grid;
    short[][] enemyData, spareShorts;
    /**
     * Level tables built by loadLevel. Their rows are changed in place while the level runs and
     * are replaced on the next loadLevel.
     */
    int[][] platforms, objects, pickups, zones;
    /**
     * Scratch frame list shared by every object type in drawObjects. Each branch assigns it before
     * reading it, and its length decides when each animation ends.
     */
    byte[] frames = null;
    int frameIndex;
    public static boolean demoMode = false;
    Vector effects = new Vector<>();
    /**
     * Both the level number and the progression state. startLevel loads this level, and
     * updateState overwrites it when the exit condition is met. It is saved as a single byte.
     */
    byte phase;
    public int lives = 4;
    int spawnCounter = 0, timer = 0, tickCount = 0, killCount = 0, comboCount = 0;
    /**
     * Counts the 15-frame delay of updateState's timed exits; reset to 0 whenever one fires.
     */
    byte phaseTicks = 0;
    boolean paused = false;
    byte spareByte;
    /**
     * Frames of screen shake left. It is static, so any code can start a shake, and startLevel
     * does not clear it.
     */
    static byte shakeTicks = 0;
    /**
     * One-hit latch for types 9 and 19. The collision handlers clear it, and drawObjects sets it
     * again when the next window in which the row can be hit opens.
     */
    boolean canTrigger = true;
    boolean drawDirty = false;
    /**
     * Which side of a type-3 or type-6 column the player was placed on: false for the left side (x
     * - 22), true for the right (x + 3).
     */
    boolean flipDirection;
    /**
     * Row of the most recent hit, passed to triggerObject and read by resetSelectedObject.
     */
    int selectedIndex;
    short fadeLevel = 100;
    /**
     * score gains 100 per counted hit and 1000 from a reward-0 drop. animIndex is the status-bar
     * icon frame. sliderX1 to sliderX3 hold the positions recorded by type 14 in state 5.
     */
    int score = 0, animIndex = 0, sliderX1 = 0, sliderX2 = 0, sliderX3 = 0, scratch = 0, bonusTimer = 0;
    boolean slider1Left = true, slider2Left = true, slider3Left = true, ready = true, waiting = true;
    /**
     * -1, -1 means the hook has not started falling.
     */
    int hookX = -1, hookY = -1;
    /**
     * The next sequence number expected in phase 5, from 1 to 5.
     */
    byte sequenceStep = 1;
    int stepCounter = 0;
    /**
     * Particles stored as int[5] {x, y, frame, type, mirror}. The list is static, so addParticle
     * can be called without a GameWorld instance.
     */
    public static Vector particles = new Vector<>();

    public static final byte MODE_IDLE = 0;
    public static final byte MODE_RUN = 1;
    public static final byte MODE_WAIT = 2;
    public static final byte MODE_JUMP = 3;
    public static final byte MODE_HIT = 4;
    public static final byte MODE_DEAD = 5;

    byte[][] blockSheet, bossSheet, coinSheet, enemySheet, birdSheet, decorSheet,
            iconSheet, smallSheet, fireSheet, barrelSheet, hookSheet, heartSheet;
    short[][] playerSheet;
    byte[][] heroSheet, signSheet, flagSheet, doorSheet, powerupSheet, flameSheet, turretSheet;
    /**
     * Filled at declaration rather than in initSheets. The rows are 29, 22 and 18 wide, and the
     * type-3 rows use a 22 × 22 box.
     */
    byte[][] spikeSheet = {{0, 12, 29, 16}, {30, 6, 22, 22}, {53, 0, 18, 28}};
    /**
     * The last hitFlag value set by a collision handler; the type-15 and type-16 branches pass it
     * to triggerObject unchanged.
     */
    boolean hitFlag;
    /**
     * Record store handle, used only between openSaveStore and the close in saveGame or loadGame.
     */
    RecordStore saveStore;

}
