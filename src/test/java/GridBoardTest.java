/*
 * Tests GridBoard alone on a 5x5 board whose blocked grid the test holds, so each step's effect on
 * that grid and on ImageSets.fillPercent can be read directly.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

/** The path rules of GridBoard that the board's drawing rests on. */
public class GridBoardTest {
	GridBoard path;
	int[][] blocked = new int[5][5];

	@Before
	public void board() {
		path = new GridBoard(5, 5, 10, 10, 8);
		path.setBlockedGrid(blocked);
	}

	@Test
	public void stepsOffTheBoardAreRefusedAndOthersPassWhileNotDrawing() {
		assertFalse(path.tryStep(0, 0, -1, 0, false));
		assertFalse(path.tryStep(4, 4, 5, 4, false));
		assertFalse(path.tryStep(0, 0, 0, -1, false));
		assertFalse(path.tryStep(4, 4, 4, 5, false));
		// With no path started a marked cell does not refuse the step, and nothing is counted.
		blocked[1][0] = 1;
		assertTrue(path.tryStep(0, 0, 1, 0, false));
		assertEquals(0, ImageSets.fillPercent);
	}

	@Test
	public void pathGrowsStepsBackAndRefusesUsedCells() {
		path.start(0, 0);
		assertTrue(path.tryStep(0, 0, 1, 0, false));
		assertTrue(path.tryStep(1, 0, 1, 1, false));
		// Three of 25 cells used: 12 percent.
		assertEquals(12, ImageSets.fillPercent);
		assertEquals(1, blocked[1][1]);
		// onto the start cell, which is not the previous one
		assertTrue(path.tryStep(1, 1, 0, 1, false));
		// (0,0) is the start but not the previous cell, so it is refused; stepping to the previous
		// cell (1,1) shortens the path.
		assertFalse(path.tryStep(0, 1, 0, 0, false));
		assertTrue(path.tryStep(0, 1, 1, 1, false));
		assertTrue(path.tryStep(1, 1, 1, 0, false));
		assertEquals(0, blocked[1][1]);
		// Two cells left after stepping back twice: 8 percent, and (1,1) is released.
		assertEquals(8, ImageSets.fillPercent);
		blocked[2][0] = 1;
		assertFalse(path.tryStep(1, 0, 2, 0, false));
		assertFalse(path.tryStep(1, 0, 1, 1, true));
		assertTrue(path.tryStep(0, 0, 0, 1, true));
	}

	@Test
	public void finishStopsTheDrawingAndClearReleasesEveryCell() {
		path.start(2, 2);
		path.tryStep(2, 2, 2, 3, false);
		path.finish(2, 3);
		assertTrue(path.isFinished());
		// Once finished, a step passes without moving the end.
		assertTrue(path.tryStep(2, 3, 2, 2, false));
		assertEquals(2, path.getEndX());
		assertEquals(3, path.getEndY());
		path.clear();
		assertFalse(path.isFinished());
		assertEquals(0, ImageSets.fillPercent);
		assertEquals(0, blocked[2][2] + blocked[2][3]);
	}
}
