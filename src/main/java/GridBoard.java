/*
 * Builds one path across a grid cell by cell and paints it. start opens the path at a cell,
 * tryStep extends it into a free neighbour or pulls it back one cell, finish closes it, and clear
 * erases it. Each path cell is recorded in cells, indexed by grid position in cellIndex, and
 * marked in a blocked grid supplied from outside, so setBlockedGrid must be called before start. A
 * static counter tracks cells in use across boards and publishes their percentage of the latest
 * board's area to ImageSets.fillPercent.
 */
import javax.microedition.lcdui.Graphics;

public final class GridBoard
{
    private int columns;
    private int rows;
    private int cellWidth;
    private int cellHeight;
    private int halfWidth;
    private int halfHeight;
    private int quarterWidth;
    private int quarterHeight;
    private int lineWidth;
    private int lineHeight;
    private int lineHalfWidth;
    private int lineHalfHeight;
    private int pathLength;
    /**
     * One row per path piece: pixel x, pixel y, arrival direction, grid column, grid row; only the
     * first pathLength rows are live.
     */
    private int cells[][];
    /**
     * Path position of each grid cell, or -1 when the cell is not on this path.
     */
    private int cellIndex[][];
    /**
     * Occupancy grid set by setBlockedGrid; nonzero means the cell cannot be entered, and this
     * board writes 1 and 0 into it for its own cells.
     */
    private int blocked[][];
    private boolean growing;
    private int loadedMode;
    private boolean finished;
    private int startX;
    private int startY;
    private int endX;
    private int endY;
    private int limit;
    private int colorR;
    private int colorG;
    private int colorB;
    /**
     * Static, so shared by every board: filled counts path cells across boards and capacity is the
     * area of the most recently constructed board.
     */
    private static int filled;
    private static int capacity;
    private static boolean smallScreen;

    GridBoard(int columns, int rows, int cellWidth, int cellHeight, int limit)
    {
        pathLength = 0;
        cells = new int[100][5];
        growing = false;
        loadedMode = 0;
        finished = false;
        this.columns = columns;
        this.rows = rows;
        capacity = this.columns * this.rows;
        this.cellWidth = cellWidth;
        this.cellHeight = cellHeight;
        halfWidth = this.cellWidth >> 1;
        halfHeight = this.cellHeight >> 1;
        quarterWidth = this.cellWidth >> 2;
        quarterHeight = this.cellHeight >> 2;
        smallScreen = false;
        // Displays 128 pixels wide or less, or exactly 220, draw plain rectangles instead of dots
        // joined by bars.
        if(DisplayConfig.displayWidth <= 128 || DisplayConfig.displayWidth == 220)
            smallScreen = true;
        lineWidth = this.cellWidth >> 1;
        lineHeight = this.cellHeight >> 1;
        lineHalfWidth = lineWidth >> 1;
        lineHalfHeight = lineHeight >> 1;
        cellIndex = new int[columns][rows];
        for(int x = 0; x < columns; x++)
        {
            for(int y = 0; y < rows; y++)
                cellIndex[x][y] = -1;

        }

        this.limit = limit;
        // Building a board resets the shared fill counter, so cells held by earlier boards are no
        // longer counted.
        filled = 0;
    }

    final void setColorFromTable(int index)
    {
        colorR = DisplayConfig.palette[index][0];
        colorG = DisplayConfig.palette[index][1];
        colorB = DisplayConfig.palette[index][2];
    }

    /**
     * Each piece paints a dot at its cell centre and a bar back to the centre of the cell it came
     * from, chosen by its arrival direction; the start piece, direction 0, paints nothing here. On
     * small screens the row of ImageSets.segmentOffsets is picked by columns - 5, so there the
     * grid needs at least five columns.
     */
    final void drawPieces(Graphics g, int offsetX, int offsetY)
    {
        g.setColor(colorR, colorG, colorB);
        for(int piece = 0; piece < pathLength; piece++)
        {
            if(cells[piece][2] == 3)
            {
                int cellX = cells[piece][0] + offsetX;
                int cellY = cells[piece][1] + offsetY;
                if(smallScreen)
                    g.fillRect(cellX - (cellWidth >> 1) - lineHalfHeight - ImageSets.segmentOffsets[columns - 5][0], cellY + (cellHeight >> 1) - lineHalfHeight, cellWidth + lineHalfHeight, cellHeight >> 1);
                else
                {
                    // The dot is centred on the cell: with cellWidth 20 it spans x+5 to x+15, and
                    // the bar from x-10 to x+10 reaches the left neighbour's centre.
                    g.fillArc(cellX + quarterWidth, cellY + quarterHeight, halfWidth, halfHeight, 0, 360);
                    g.fillRect(cellX - halfWidth, cellY + quarterHeight, cellWidth, halfHeight);
                }
            }
            if(cells[piece][2] == 1)
            {
                int cellX = cells[piece][0] + offsetX;
                int cellY = cells[piece][1] + offsetY;
                if(smallScreen)
                    g.fillRect(cellX + (cellWidth >> 1) + ImageSets.segmentOffsets[columns - 5][1], cellY + (cellHeight >> 1) - lineHalfHeight, cellWidth + lineHalfWidth, cellHeight >> 1);
                else
                {
                    g.fillArc(cellX + quarterWidth, cellY + quarterHeight, halfWidth, halfHeight, 0, 360);
                    g.fillRect(cellX + halfWidth, cellY + quarterHeight, cellWidth, halfHeight);
                }
            }
            if(cells[piece][2] == 4)
            {
                int cellX = cells[piece][0] + offsetX;
                int cellY = cells[piece][1] + offsetY;
                if(smallScreen)
                    g.fillRect(cellX + (cellWidth >> 1) - lineHalfWidth, cellY - (cellHeight >> 1) - lineHalfHeight - ImageSets.segmentOffsets[columns - 5][3], lineWidth, cellHeight + lineHalfHeight);
                else
                {
                    g.fillArc(cellX + quarterWidth, cellY + quarterHeight, halfWidth, halfHeight, 0, 360);
                    g.fillRect(cellX + quarterWidth, cellY - halfHeight, halfWidth, cellHeight);
                }
            }
            if(cells[piece][2] == 2)
            {
                int cellX = cells[piece][0] + offsetX;
                int cellY = cells[piece][1] + offsetY;
                if(smallScreen)
                    g.fillRect(cellX + (cellWidth >> 1) - lineHalfWidth, cellY + (cellHeight >> 1) + ImageSets.segmentOffsets[columns - 5][2], lineWidth, cellHeight + lineHalfHeight);
                else
                {
                    g.fillArc(cellX + quarterWidth, cellY + quarterHeight, halfWidth, halfHeight, 0, 360);
                    g.fillRect(cellX + quarterWidth, cellY + halfHeight, halfWidth, cellHeight);
                }
            }
        }

    }

    final boolean tryStep(int fromX, int fromY, int toX, int toY, boolean fromStartOnly)
    {
        if(toX < 0)
            return false;
        if(toX >= columns)
            return false;
        if(toY < 0)
            return false;
        if(toY >= rows)
            return false;
        // Outside path building any in-bounds move succeeds without changing the path, so the call
        // works as a plain bounds check.
        if(!growing)
            return true;
        if(cellIndex[toX][toY] == -1)
        {
            if(fromStartOnly && (fromX != startX || fromY != startY))
                return false;
            if(blocked[toX][toY] != 0)
                return false;
            // Direction records the move: 3 rightward, 1 leftward, 4 downward, 2 upward.
            addCell(toX, toY, fromX < toX ? 3 : fromX > toX ? 1 : fromY < toY ? 4 : fromY > toY ? 2 : 0);
            return true;
        }
        // stepping back onto the previous cell removes the current one
        if(cellIndex[toX][toY] == pathLength - 2)
        {
            // The from cell is the one cleared, so it must be the last path cell; with path A, B,
            // C (pathLength 3), moving from C onto B (index 1) erases C and leaves length 2.
            // Entering any other occupied cell fails.
            cellIndex[fromX][fromY] = -1;
            blocked[fromX][fromY] = 0;
            pathLength--;
            adjustFill(false);
            return true;
        } else
        {
            return false;
        }
    }

    private void addCell(int x, int y, int direction)
    {
        cells[pathLength][0] = x * cellWidth;
        cells[pathLength][1] = y * cellHeight;
        cells[pathLength][2] = direction;
        cells[pathLength][3] = x;
        cells[pathLength][4] = y;
        cellIndex[x][y] = pathLength;
        pathLength++;
        blocked[x][y] = 1;
        adjustFill(true);
    }

    final void start(int x, int y)
    {
        // A second start while a path is growing is ignored; the start cell itself is not checked
        // against blocked.
        if(growing)
        {
            return;
        } else
        {
            growing = true;
            startX = x;
            startY = y;
            addCell(x, y, 0);
            return;
        }
    }

    final void finish(int x, int y)
    {
        // Ends growth without touching the path, so it stays painted and occupied until clear.
        growing = false;
        endX = x;
        endY = y;
        finished = true;
    }

    final void clear()
    {
        for(int idx = 0; idx < pathLength; idx++)
        {
            cellIndex[cells[idx][3]][cells[idx][4]] = -1;
            blocked[cells[idx][3]][cells[idx][4]] = 0;
            adjustFill(false);
        }

        pathLength = 0;
        growing = false;
        finished = false;
    }

    final int getMode()
    {
        return loadedMode;
    }

    final void setMode(int mode)
    {
        loadedMode = mode;
    }

    final boolean isFinished()
    {
        return finished;
    }

    final int getStartX()
    {
        return startX;
    }

    final int getStartY()
    {
        return startY;
    }

    final int getEndX()
    {
        return endX;
    }

    final int getEndY()
    {
        return endY;
    }

    final int getLimit()
    {
        return limit;
    }

    final void setBlockedGrid(int grid[][])
    {
        blocked = grid;
    }

    private static void adjustFill(boolean added)
    {
        if(added)
        {
            filled++;
            if(filled > capacity)
                filled = capacity;
        } else
        {
            filled--;
            if(filled < 0)
                filled = 0;
        }
        // Integer percentage rounded down, with filled kept between 0 and capacity: 7 cells on a 5
        // by 5 board give 700 / 25 = 28.
        ImageSets.fillPercent = (filled * 100) / capacity;
    }
}
