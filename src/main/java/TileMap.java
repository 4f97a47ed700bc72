/*
 * Loads one level's tile grid and item table from a resource file, moves the camera, draws the
 * level, and answers per-pixel tile queries for movement and collision. setLevel clears the old
 * grid, reads the map through loadMapFile and only then loads images named in the item table. Each
 * query maps a pixel to a tile byte, takes its low six bits as an index into itemIds, and asks
 * Sprites.hasFlag about that id with a flag number. Camera, view and tile sizes are static, so a
 * second TileMap overwrites the first one's values.
 */
import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.lcdui.Graphics;

public class TileMap
{
  /**
   * HALF_VIEW_X is where a right-facing target sits, measured from the camera's left edge; a
   * left-facing target sits viewWidth - HALF_VIEW_X from that edge, which gives more room ahead of
   * it.
   */
  static final int ZERO_INDEX = 0, HALF_VIEW_X = 75;
  /**
   * viewOffsetY is the target's distance below the camera's top edge; the constructor picks it.
   */
  static int viewOffsetY, viewWidth, viewHeight;
  static byte tileWidth, tileHeight;
  /**
   * mapSize[0] is the column count and mapSize[1] the row count, matching the bounds checks in
   * tileAt.
   */
  int[] mapSize = new int[2];
  /**
   * itemIds and itemNames are parallel arrays indexed by a tile's low six bits.
   */
  short[] itemIds;
  String[] itemNames;
  static int cameraX, cameraY;
  /**
   * stunTimer is written only by hitsObject.
   */
  short stunTimer, lastCollisionY;
  byte frameCounter;
  byte[] tileData;
  byte currentLevel;
  GameWorld game;
  /**
   * Largest per-call camera step in followEntity; smaller offsets snap instead.
   */
  public static byte scrollSpeed = 20;
  /**
   * Shared by every drawBackground call, so all images drawn that way scroll together.
   */
  static int backgroundOffset = 0;

  public void clearMap()
  {
    // Dropping the grid first lets the old array be collected before the next map allocates its
    // own.
    tileData = null;
    System.gc();
  }

  public TileMap(int viewW, int viewH, GameWorld go)
  {
    viewWidth = viewW;
    viewHeight = viewH;
    // The camera starts at the map origin until a target is set.
    setCameraPosition(ZERO_INDEX, ZERO_INDEX);
    game = go;
    // Phase 9 keeps the target 80 pixels below the camera's top edge; every other phase keeps it
    // 160 pixels below.
    if (game.phase == 9)
    {
      viewOffsetY = 80;
    } else
    {
      viewOffsetY = 160;
    }
  }

  public static void setCameraPosition(int x, int y)
  {
    cameraX = x;
    cameraY = y;
  }

  public void setLevel(int map)
  {
    // Level numbers outside 0 to 9 load nothing, so tileData stays null and drawTiles draws no
    // tiles.
    currentLevel = (byte) map;
    clearMap();
    frameCounter = 0;
    switch (currentLevel)
    {
      case 0:
        loadMapFile("map0.dat");
        // Image loading depends on itemNames, which loadMapFile has just filled.
        Sprites.loadImages(itemNames, 1);
        break;
      case 1:
        loadMapFile("map1.dat");
        Sprites.loadImages(itemNames, 1);
        break;
      case 2:
        loadMapFile("map2.dat");
        Sprites.loadImages(itemNames, 1);
        break;
      case 3:
        loadMapFile("map3.dat");
        Sprites.loadImages(itemNames, 1);
        break;
      case 4:
        loadMapFile("map4.dat");
        Sprites.loadImages(itemNames, 1);
        break;
      case 5:
        loadMapFile("map5.dat");
        Sprites.loadImages(itemNames, 1);
        break;
      case 6:
        loadMapFile("map6.dat");
        Sprites.loadImages(itemNames, 1);
        break;
      case 7:
        loadMapFile("map7.dat");
        Sprites.loadImages(itemNames, 1);
        break;
      case 8:
        loadMapFile("map8.dat");
        Sprites.loadImages(itemNames, 1);
        break;
      case 9:
        loadMapFile("map9.dat");
        Sprites.loadImages(itemNames, 1);
        break;
    }
  }

  public void paintMap(Graphics g)
  {
    g.setColor(0);
    // Clears a fixed 176 by 208 area at the camera position before the layers are drawn over it.
    g.fillRect(cameraX, cameraY, 176, 208);
    switch (currentLevel)
    {
      case 0:
      case 7:
        drawScrollLayer(1, cameraY, 100, 0);
        break;
      case 1:
        drawScrollLayer(1, cameraY, 100, 0);
        break;
      case 2:
        drawScrollLayer(3, cameraY, 90, 0);
        drawScrollLayer(2, 509, 80, 1);
        break;
      case 3:
        drawScrollLayer(3, cameraY, 90, 0);
        drawScrollLayer(2, 77, 80, 1);
        break;
      case 4:
      case 5:
      case 6:
        drawScrollLayer(4, 0, 80, 0);
        drawScrollLayer(4, 112, 80, 0);
        drawScrollLayer(4, 224, 80, 0);
        break;
      case 8:
        drawScrollLayer(3, cameraY, 90, 0);
        drawScrollLayer(2, 509, 80, 1);
        break;
      case 9:
        drawScrollLayer(4, cameraY, 80, 0);
        drawScrollLayer(4, cameraY + 224, 80, 0);
        drawScrollLayer(4, cameraY + 112, 80, 0);
    }
  }

  public void drawTiles()
  {
    int offset, i, j, imageId;
    if (tileData == null)
    {
      return;
    }
    // Index of the top-left visible tile in the column-major array. With 16-pixel tiles, 20 rows
    // and a camera at (40, 35): 40/16 = 2 and 35/16 = 2, so 2*20 + 2 = 42.
    offset = cameraX / tileWidth * mapSize[1] + cameraY / tileHeight;
    // Two extra columns and rows cover tiles that are only partly on screen at either edge.
    for (i = 0; i < viewWidth / tileWidth + 2; i++)
    {
      for (j = offset + i * mapSize[1]; j < offset + i * mapSize[1] +
              viewHeight / tileHeight + 2; j++)
      {
        // Bytes equal to -1 mark empty cells.
        if ((j < tileData.length) && (j >= 0) && (tileData[j] != -1))
        {
          // Tile images are numbered from 200 plus the tile's index.
          imageId = 200 + getTileIndex(tileData[j]);
          // The array index converts back to pixels: j / rows gives the column and j % rows the
          // row.
          Sprites.drawRegion(imageId, j / mapSize[1] * tileWidth, j % mapSize[1] *
                  tileHeight, 0, 0, tileWidth, tileHeight, 20, (byte) getTileKind(tileData[j]), 20);
        }
      }
    }
  }

  public void render(Graphics g)
  {
    // The background goes first so the tiles draw over it.
    paintMap(g);
    drawTiles();
    tick();
  }

  public void tick()
  {
    switch (currentLevel)
    {
    }
  }

  public void setCameraTarget(int x, int y, boolean facingLeft)
  {
    // Puts the target at its facing position. For example, a right-facing target at x = 200 gives
    // 200 - 75 = 125.
    cameraX = ((facingLeft == false) ? x - HALF_VIEW_X : x - (viewWidth -
            HALF_VIEW_X));
    // The min runs after the max, so a map narrower than the view ends with a negative camera x.
    cameraX = (short) Math.max(cameraX, ZERO_INDEX);
    cameraX = (short) Math.min(cameraX, mapSize[0] * tileWidth - viewWidth);
    cameraY = y - viewOffsetY;
    cameraY = (short) Math.max(cameraY, ZERO_INDEX);
    cameraY = (short) Math.min(cameraY, mapSize[1] * tileHeight - viewHeight);
  }

  public void followEntity(Player obj, int x, int y, boolean facingLeft)
  {
    // For a KIND_FLAG object only the vertical clamp runs, so the camera does not move.
    if (obj.kind == Entity.KIND_FLAG)
    {
      cameraY = (short) Math.min(cameraY, mapSize[1] * tileHeight - viewHeight);
      return;
    }
    // The camera moves horizontally only while Player.moved is set.
    if (Player.moved == true)
    {
      if (facingLeft == true)
      {
        // Within one step of the desired spot the camera snaps there; otherwise it moves a full
        // step toward it.
        if (Math.abs(x - (cameraX + viewWidth - HALF_VIEW_X)) <= scrollSpeed)
        {
          cameraX = x - (viewWidth - HALF_VIEW_X);
        } else
        {
          if (x - cameraX < viewWidth - HALF_VIEW_X)
          {
            cameraX -= scrollSpeed;
          }
          if (x - cameraX > viewWidth - HALF_VIEW_X)
          {
            cameraX += scrollSpeed;
          }
        }
      } else
      {
        // With scrollSpeed 20, cameraX 0 and x = 200, 200 - 75 = 125 exceeds 20, so cameraX
        // becomes 20. Once cameraX reaches 120, 200 - 195 = 5, so it snaps to 125.
        if (Math.abs(x - (cameraX + HALF_VIEW_X)) <= scrollSpeed)
        {
          cameraX = x - HALF_VIEW_X;
        } else
        {
          if (x - cameraX > HALF_VIEW_X)
          {
            cameraX += scrollSpeed;
          }
          if (x - cameraX < HALF_VIEW_X)
          {
            cameraX -= scrollSpeed;
          }
        }
      }
      cameraX = (short) Math.max(cameraX, ZERO_INDEX);
      cameraX = (short) Math.min(cameraX, mapSize[0] * tileWidth - viewWidth);
    }
    // The vertical axis follows the same rule: it steps by scrollSpeed toward y - viewOffsetY and
    // snaps once within one step.
    if (Math.abs(y - cameraY - viewOffsetY) > scrollSpeed)
    {
      if (y - cameraY - viewOffsetY >= scrollSpeed)
      {
        cameraY += scrollSpeed;
      } else
      {
        cameraY -= scrollSpeed;
      }
    } else
    {
      cameraY = (short) (y - viewOffsetY);
    }
    cameraY = (short) Math.max(cameraY, ZERO_INDEX);
    cameraY = (short) Math.min(cameraY, mapSize[1] * tileHeight - viewHeight);
  }

  public boolean isPassable(int x, int y)
  {
    // tileAt returns -1 both outside the map and for an empty cell, so both count as passable. Any
    // other tile is passable only if its item has flag 10.
    if (tileAt(x, y) != -1
            && !(Sprites.hasFlag(itemIds[getTileIndex(tileAt(x, y))], (byte) 10)))
    {
      return (false);
    }
    return (true);
  }

  public boolean isWater(int x, int y)
  {
    if (tileData != null && tileAt(x, y) != -1)
    {
      // True only for tiles whose item has flag 3.
      if (Sprites.hasFlag(itemIds[getTileIndex(tileAt(x, y))],
              (byte) 3))
      {
        return (true);
      }
      return (false);
    }
    return (false);
  }

  public boolean isHazard(int x, int y)
  {
    if (tileData != null && tileAt(x, y) != -1)
    {
      // True only for tiles whose item has flag 1.
      if (Sprites.hasFlag(itemIds[getTileIndex(tileAt(x, y))],
              (byte) 1))
      {
        return (true);
      }
      return (false);
    }
    return (false);
  }

  public boolean isTrigger(int x, int y)
  {
    if (tileData != null && tileAt(x, y) != -1)
    {
      // True only for tiles whose item has flag 2.
      if (Sprites.hasFlag(itemIds[getTileIndex(tileAt(x, y))],
              (byte) 2))
      {
        return (true);
      }
      return (false);
    }
    return (false);
  }

  public boolean isSolid(int x, int y)
  {
    if (tileData == null)
    {
      return (false);
    }
    if (tileAt(x, y) == -1)
    {
      return (false);
    }
    // True only for tiles whose item has flag 0.
    if (Sprites.hasFlag(itemIds[getTileIndex(tileAt(x, y))],
            (byte) 0))
    {
      return (true);
    }
    return (false);
  }

  public boolean isPlainSolid(int x, int y)
  {
    if (tileData != null && tileAt(x, y) != -1)
    {
      if (Sprites.hasFlag(itemIds[getTileIndex(tileAt(x, y))],
              (byte) 0) && getTileKind(tileAt(x, y)) == 0)
      {
        return (true);
      }
      return (false);
    }
    return (false);
  }

  public boolean isSlope(int x, int y)
  {
    if (tileData != null && tileAt(x, y) != -1)
    {
      if (Sprites.hasFlag(itemIds[getTileIndex(tileAt(x, y))],
              (byte) 0) && getTileKind(tileAt(x, y)) == 1)
      {
        return (true);
      }
      return (false);
    }
    return (false);
  }

  public final boolean canEnter(int x, int y)
  {
    if (tileData == null)
    {
      // With no map loaded every point counts as enterable. Otherwise a tile allows entry only if
      // its item has flag 11.
      return (true);
    }
    if (tileAt(x, y) != -1
            && !(Sprites.hasFlag(itemIds[getTileIndex(tileAt(x, y))], (byte) 11)))
    {
      return (false);
    }
    return (true);
  }

  public final boolean hitsObject(int x, int y)
  {
    int i;
    // The x and y arguments are not used; only the player's box is tested against each object row.
    if (game.objects == null)
    {
      return (true);
    }
    for (i = 0; i < game.objects.length; i++)
    {
      if (((Sprites.intersects(game.player.posX, game.player.posY,
              game.player.offsetX + ((game.player.facingLeft == true) ? -game.player.rightReach
              : -game.player.leftReach), game.player.offsetY, game.objects[i][6],
              game.objects[i][1], game.objects[i][4], game.objects[i][5]))))
      {
        // The first matching row decides the result. A KIND_BOMB row sets stunTimer to column 1
        // minus column 3 and makes the player shoot when column 9 is 1.
        if (game.objects[i][11] == Entity.KIND_BOMB)
        {
          stunTimer = (short) (game.objects[i][1] -
                  game.objects[i][3]);
          if (game.objects[i][9] == 0x01)
          {
            game.player.shoot();
          }
          return (false);
        } else if (game.objects[i][11] == Entity.KIND_GEM
                && game.objects[i][9] == 0x02)
        {
          // A KIND_GEM row with column 9 equal to 2 sets stunTimer to column 1 minus 0x11.
          stunTimer = (short) (game.objects[i][1] - 0x11);
          return (false);
        }
      }
    }
    return (true);
  }

  public boolean canStand(int x, int y)
  {
    if (tileData == null)
    {
      return (true);
    }
    // A tile lets something stand on it only if its item has flag 12; with no map loaded every
    // point passes.
    if (tileAt(x, y) != -1
            && !(Sprites.hasFlag(itemIds[getTileIndex(tileAt(x, y))], (byte) 12)))
    {
      return (false);
    }
    return (true);
  }

  public byte tileAt(int x, int y)
  {
    // Integer division truncates toward zero, so pixels from -tileWidth+1 to -1 map to column 0
    // and pass the bounds check.
    int tileX = x / tileWidth;
    int tileY = y / tileHeight;
    if (tileX < ZERO_INDEX || tileX >= mapSize[ZERO_INDEX]
            || tileY < ZERO_INDEX
            || tileY >= mapSize[0x01])
    {
      return -0x01;
    }
    // tiles are stored column by column
    int index = tileX * mapSize[0x01] + tileY;
    return tileData[index];
  }

  // top two bits of a tile byte
  public static int getTileKind(int i)
  {
    // The shift is arithmetic, so a negative byte still works: 0xC5 (-59) >> 6 is -1, and & 3
    // gives kind 3.
    return ((i >> 6) & 0x03);
  }

  /**
   * Returns bit 6 of the tile byte, the low bit of the kind: shifting left by one moves it to bit
   * 7, which the right shift by 7 then isolates. 0x40 gives 1.
   */
  public static int getTileBit(int i)
  {
    return ((i << 0x01 >> 0x07) & 0x01);
  }

  // low six bits of a tile byte
  public static int getTileIndex(int i)
  {
    // Masking makes negative bytes safe: -59 & 0x3F gives 5.
    return (i & 0x3F);
  }

  static int unsignedByte(byte b)
  {
    int result = b;
    if (b < 0)
    {
      // -1 becomes 255, which lets map dimensions reach 255.
      result += 256;
    }
    return result;
  }

  public static void drawBackground(int imgID, int refY, int speed, int tran)
  {
    int i, imgWidth = Sprites.getImage(imgID).getWidth(), imgHeight =
            Sprites.getImage(imgID).getHeight();
    // Each call moves the strip left by speed. For example, a 176-pixel image at speed 2 wraps
    // back to 0 after 88 calls.
    backgroundOffset -= speed;
    if (backgroundOffset <= -imgWidth)
    {
      backgroundOffset += imgWidth;
    }
    // Two copies side by side, offset from cameraX, keep the view covered while the strip wraps.
    for (i = 0; i < 0x02; i++)
    {
      Sprites.drawRegion(imgID, backgroundOffset + i * imgWidth + cameraX,
              refY, 0, 0, imgWidth, imgHeight, 0x14, (byte) 0, tran);
    }
  }

  public static void drawScrollLayer(int imgID, int refY, int speed, int tran)
  {
    int i, imgWidth = Sprites.getImage(imgID).getWidth(), imgHeight =
            Sprites.getImage(imgID).getHeight(), offset, imgRepeat = viewWidth / imgWidth + 2;
    // This equals cameraX * speed / 100, so speed 100 moves with the camera and lower values
    // scroll slower. cameraX 500 at speed 80 gives 400.
    offset = cameraX * speed * 0x0A / 1000;
    // Whole image widths are added until the first copy starts within one width left of the
    // camera, so the copies reach past the right edge.
    while (cameraX - offset >= imgWidth)
    {
      offset += imgWidth;
    }
    for (i = 0; i < imgRepeat; i++)
    {
      Sprites.drawRegion(imgID, offset + i * imgWidth, refY, 0, 0, imgWidth,
              imgHeight, 0x14, (byte) 0, tran);
    }
  }

  public void drawSpritesScaled(int imgID, short[][] gObjectMap, boolean singleRepeat,
          int tran, int scale)
  {
    int i;
    int objectMapX;
    short imgWidth = (short) (Sprites.getImage(imgID).getWidth()), imgHeight =
            (short) (Sprites.getImage(imgID).getHeight());
    for (i = 0; i < gObjectMap.length; i++)
    {
      objectMapX = gObjectMap[i][0] * scale;
      int objectMapY = gObjectMap[i][1] * scale;
      // Rows must be sorted by ascending x, because the first row past the right edge ends the
      // loop.
      if (objectMapX > cameraX + viewWidth)
      {
        return;
      }
      // The off-left test uses the unscaled image width.
      if (objectMapX + imgWidth < cameraX)
      {
      } else
      {
        Sprites.drawRegion(imgID, objectMapX, objectMapY, 0, 0, imgWidth, imgHeight,
                0x14, (byte) 0, tran);
      }
    }
  }

  public void drawSprites(int imgID, short[][] gObjectMap,
          boolean singleRepeat, int tran)
  {
    int i, repeat = 0;
    short imgWidth = (short) (Sprites.getImage(imgID).getWidth()), imgHeight =
            (short) (Sprites.getImage(imgID).getHeight());
    for (i = 0; i < gObjectMap.length; i++)
    {
      // Row 0's length decides the layout for all rows: two columns mean one copy, otherwise
      // column 2 is the repeat count.
      if (gObjectMap[0].length == 2)
      {
        repeat = 0x01;
      } else
      {
        repeat = (byte) gObjectMap[i][2];
      }
      if (gObjectMap[i][0] > cameraX + viewWidth)
      {
        return;
      }
      if (gObjectMap[i][0] + imgWidth * repeat < cameraX)
      {
      } else
      {
        // Copies are placed edge to edge to the right of the row's x.
        for (int j = 0; j < repeat; j++)
        {
          Sprites.drawRegion(imgID, gObjectMap[i][0] + j * imgWidth,
                  gObjectMap[i][1], 0, 0, imgWidth, imgHeight, 36, (byte) 0, tran);
        }
      }
    }
  }

  public void loadMapFile(String map_path)
  {
    tileData = null;
    itemIds = null;
    DataInputStream dis = new DataInputStream(getClass().getResourceAsStream(map_path));
    try
    {
      // The layout is: columns and rows as unsigned bytes, tile width and height as signed bytes,
      // then columns*rows tile bytes in column-major order.
      this.mapSize[0] = unsignedByte(dis.readByte());
      this.mapSize[1] = unsignedByte(dis.readByte());
      this.tileWidth = dis.readByte();
      this.tileHeight = dis.readByte();
      this.tileData = new byte[this.mapSize[0] * this.mapSize[1]];
      dis.readFully(this.tileData);
      // Next comes a short item count, then for each item a length byte, that many name bytes and
      // a short id.
      short itemCount = dis.readShort();
      this.itemNames = new String[itemCount];
      this.itemIds = new short[itemCount];
      for (int i = 0; i < itemCount; ++i)
      {
        byte[] nameBytes = new byte[dis.readByte()];
        dis.readFully(nameBytes);
        this.itemNames[i] = new String(nameBytes);

        this.itemIds[i] = dis.readShort();
        System.out.println(this.itemNames[i]);
      }
    } catch (IOException ioexception)
    {
      // On a read failure the fields loaded so far remain, and the stream is still closed below.
      ioexception.printStackTrace();
    } finally
    {
      try
      {
        dis.close();
      } catch (IOException ioexception)
      {
      }
    }
  }
}
