import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * The board of the level being played: the pairs of end points, one GridBoard path per pair, all
 * sharing one blocked grid, and the cursor. The levels are read from /levels.txt, one a line:
 * each pair as the four digits x1 y1 x2 y2 of its end points, pairs separated by a space.
 */
final class Background
{
    /**
     * The move limit, twice the number of pairs: a result of at most limit / 2 moves earns a star.
     */
    int limit;
    private static boolean levelOver;
    private static Vector levels;
    private int size;
    private int pitch;
    private int[][] ends;
    private GridBoard[] pairs;
    private int cursorX;
    private int cursorY;
    // The pair whose path is being drawn, -1 for none.
    private int drawing;

    static final boolean isLevelOver()
    {
        return levelOver;
    }

    static final void clearLevelOver()
    {
        levelOver = false;
    }

    /**
     * Builds level index (0..149) afresh: the board is 5 + index / 25 cells square.
     */
    final void loadLevel(int index)
    {
        if(levels == null)
            levels = TextTable.readLines("/levels.txt");
        String line = (String)levels.elementAt(index);
        // Twenty-five levels per board size, so index 0..24 is 5x5 and index 149 is 10x10.
        size = 5 + index / 25;
        // Reads currentSet, so GameLayout.configureForWidth must have run before any level loads.
        pitch = ImageSets.currentSet[size - 5];
        // Each pair takes four digits and a space, and the last has no space. For example, "0304
        // 1424" is 9 characters, so (9 + 1) / 5 = 2 pairs.
        int count = (line.length() + 1) / 5;
        limit = count * 2;
        ends = new int[count][4];
        pairs = new GridBoard[count];
        // One grid is shared by every pair, so a cell taken by one pair's path is refused to the
        // others.
        int[][] blocked = new int[size][size];
        for(int i = 0; i < count; i++)
        {
            for(int j = 0; j < 4; j++)
                ends[i][j] = line.charAt(i * 5 + j) - '0';
            pairs[i] = new GridBoard(size, size, pitch, pitch, limit);
            pairs[i].setColorFromTable(i);
            pairs[i].setBlockedGrid(blocked);
        }
        cursorX = 0;
        cursorY = 0;
        resetLevel();
    }

    /**
     * Clears every path and the moves.
     */
    final void resetLevel()
    {
        for(int i = 0; i < pairs.length; i++)
            pairs[i].clear();
        drawing = -1;
        ImageSets.moves = 0;
    }

    final void moveLeft()
    {
        move(cursorX - 1, cursorY);
    }

    final void moveRight()
    {
        move(cursorX + 1, cursorY);
    }

    final void moveUp()
    {
        move(cursorX, cursorY - 1);
    }

    final void moveDown()
    {
        move(cursorX, cursorY + 1);
    }

    /**
     * While a path is drawn the cursor is its head: a step grows it, a step back shortens it, and
     * a step onto another pair's end point is refused. Reaching the partner end point joins the
     * pair.
     */
    private void move(int x, int y)
    {
        int end = endAt(x, y);
        // While drawing, stepping onto another pair's end point is refused before the step is
        // tried.
        if(drawing >= 0 && end >= 0 && end != drawing)
            return;
        // With no path being drawn, pair 0 only checks the step, and it refuses nothing but steps
        // off the board.
        GridBoard board = pairs[drawing >= 0 ? drawing : 0];
        if(!board.tryStep(cursorX, cursorY, x, y, false))
            return;
        cursorX = x;
        cursorY = y;
        // The pair's own start cell is also one of its end points; reaching it does not join the
        // pair.
        if(drawing >= 0 && end == drawing && (x != board.getStartX() || y != board.getStartY()))
        {
            board.finish(x, y);
            drawing = -1;
            // Completion is checked only when a pair is joined.
            levelOver = allJoined();
        }
    }

    /**
     * Fire on an end point starts that pair's path afresh and counts a move; fire anywhere else
     * stops the path being drawn there.
     */
    final void select()
    {
        int end = endAt(cursorX, cursorY);
        if(end >= 0)
        {
            // Firing on an end point of a pair that already has a path discards that path. Every
            // such fire counts as a move.
            pairs[end].clear();
            pairs[end].start(cursorX, cursorY);
            drawing = end;
            ImageSets.moves++;
        } else
        if(drawing >= 0)
        {
            // The path is finished wherever the cursor is, even off an end point; allJoined
            // rejects such a path.
            pairs[drawing].finish(cursorX, cursorY);
            drawing = -1;
        }
    }

    private int endAt(int x, int y)
    {
        // The first match wins, so end points must not repeat across pairs.
        for(int i = 0; i < ends.length; i++)
            if((ends[i][0] == x && ends[i][1] == y) || (ends[i][2] == x && ends[i][3] == y))
                return i;
        return -1;
    }

    /**
     * A pair is joined when its path is finished on the end point it did not start from.
     */
    private boolean allJoined()
    {
        for(int i = 0; i < pairs.length; i++)
        {
            GridBoard board = pairs[i];
            // isFinished alone is not enough, because select can finish a path anywhere.
            if(!board.isFinished() || endAt(board.getEndX(), board.getEndY()) != i
                    || (board.getEndX() == board.getStartX() && board.getEndY() == board.getStartY()))
                return false;
        }
        return true;
    }

    /**
     * Draws the board centred above the bottom button row: the grid, the paths, the end points
     * and the cursor.
     */
    final void render(Graphics g)
    {
        GameLayout.paintBackground(g, false);
        // Here >> binds looser than -, so this is (width - size * pitch) / 2. For example, 240
        // wide with 5 cells of 32 gives 40.
        int x = DisplayConfig.displayWidth - size * pitch >> 1;
        int y = GameLayout.bottomRowY - size * pitch >> 1;
        g.drawImage(GameLayout.gridImage, x, y, 0);
        for(int i = 0; i < pairs.length; i++)
            pairs[i].drawPieces(g, x, y);
        for(int i = 0; i < ends.length; i++)
        {
            // Frame i is the colour of pair i, and it is used for both of the pair's end points.
            GameLayout.nodesSprite.setFrame(i);
            for(int j = 0; j < 4; j += 2)
            {
                GameLayout.nodesSprite.setPosition(x + ends[i][j] * pitch, y + ends[i][j + 1] * pitch);
                GameLayout.nodesSprite.paint(g);
            }
        }
        // The cursor is drawn last so it lies over the paths and end points.
        g.drawImage(GameLayout.gridSelectorImage, x + cursorX * pitch, y + cursorY * pitch, 0);
    }
}
