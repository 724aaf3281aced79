/*
 * Drives the game through Host's headless emulator with real key presses and reads private fields
 * by reflection to check the board size and level choice, path drawing on the first level, the
 * result window, the stored results and the pause menu. Each test opens its own game from the main
 * menu through Host.play or playFirstLevel, but all share the static ImageSets fields, so the
 * result tests zero them first. The goTo and draw helpers turn digit-pair path strings into cursor
 * keys.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.BeforeClass;
import org.junit.Test;

/** Board size and level choice, drawing, the result window and the pause menu. */
public class GameTest {
	/** The paths that solve level 1 (5x5): digit pairs x y from end point to end point. */
	static final String[] SOLUTION = { "030414243444", "3242433323131211", "10000102", "31414030202122" };

	/**
	 * Starts the emulator once for the whole class; each test then builds a fresh main menu
	 * through Host.menu.
	 */
	@BeforeClass
	public static void start() throws Exception {
		Host.start();
	}

	static Background board(GameScreen game) {
		return (Background) Host.get(game, "background");
	}

	static int state(GameScreen game) {
		return (Integer) Host.get(game, "state");
	}

	/** Moves the cursor of a board not being drawn on to x, y. */
	static void goTo(Background board, int x, int y) throws Exception {
		// The cursor is read once and then tracked here; keys go right or left first, then down or
		// up, each press one cell through Background.move.
		int cx = (Integer) Host.get(board, "cursorX"), cy = (Integer) Host.get(board, "cursorY");
		for (; cx < x; cx++) Host.press(Host.RIGHT);
		for (; cx > x; cx--) Host.press(Host.LEFT);
		for (; cy < y; cy++) Host.press(Host.DOWN);
		for (; cy > y; cy--) Host.press(Host.UP);
	}

	/** Fires on the first cell of the path, then steps along it. */
	static void draw(Background board, String path) throws Exception {
		// FIRE on the first end point runs Background.select, which clears that pair, starts it
		// afresh and adds one move, so drawing a pair again replaces its path and costs a move.
		goTo(board, path.charAt(0) - '0', path.charAt(1) - '0');
		Host.press(Host.FIRE);
		// Neighbouring cells of a path are adjacent, so each goTo here is a single key press.
		for (int i = 2; i < path.length(); i += 2)
			goTo(board, path.charAt(i) - '0', path.charAt(i + 1) - '0');
	}

	static GameScreen playFirstLevel() throws Exception {
		// Two FIREs take the first size and the first level, index 0, the 5x5 board that SOLUTION
		// solves.
		GameScreen game = Host.play(Host.FIRE, Host.FIRE);
		assertEquals(1, state(game));
		return game;
	}

	@Test
	public void sizeChoiceOpensTheLevelGridOfThatSize() throws Exception {
		GameScreen game = Host.play(Host.DOWN, Host.DOWN, Host.DOWN, Host.RIGHT, Host.RIGHT);
		assertEquals(1, Host.get(game, "optionCursorX"));
		assertEquals(2, Host.get(game, "optionCursorY"));
		Host.draw();
		Host.press(Host.FIRE);
		assertEquals(6, state(game));
		assertEquals(5, Host.get(game, "setIndex"));
		Host.draw();
		// SOFT_LEFT steps back one screen at a time: from the level grid, state 6, to state 7, the
		// one Host.play waits for, then to the main menu.
		Host.press(Host.SOFT_LEFT);
		assertEquals(7, state(game));
		Host.press(Host.SOFT_LEFT);
		assertEquals(GameCanvasView.menuScreen, GameCanvasView.screen);
	}

	@Test
	public void levelGridStartsTheChosenLevel() throws Exception {
		GameScreen game = Host.play(Host.RIGHT, Host.FIRE, Host.RIGHT, Host.RIGHT, Host.RIGHT, Host.RIGHT, Host.RIGHT,
				Host.DOWN, Host.DOWN);
		assertEquals(4, Host.get(game, "selCol"));
		assertEquals(2, Host.get(game, "selRow"));
		// five 38-pixel cells of the 6x6 set and four gaps, centred
		assertEquals((240 - 5 * 38 - 4 * 4) / 2, Host.get(game, "gridX"));
		Host.press(Host.FIRE);
		assertEquals(1, state(game));
		// 39 is 25 + 14: the 6x6 levels begin at 25, and row 2, column 4 of five columns is 2 * 5
		// + 4; loadLevel makes the board 5 + 39 / 25 = 6 cells square.
		assertEquals(25 + 14, Host.get(game, "cellIndex"));
		assertEquals(6, Host.get(board(game), "size"));
		Host.draw();
	}

	@Test
	public void drawingGrowsStepsBackRefusesAndJoins() throws Exception {
		GameScreen game = playFirstLevel();
		Background board = board(game);
		GridBoard path = ((GridBoard[]) Host.get(board, "pairs"))[0];
		goTo(board, 0, 3);
		// FIRE on end point (0,3) starts pair 0 and counts the single move checked at the end.
		Host.press(Host.FIRE, Host.RIGHT);
		assertEquals(2, Host.get(path, "pathLength"));
		Host.press(Host.LEFT);
		assertEquals(1, Host.get(path, "pathLength"));
		// (0,2) is another pair's end point, and x -1 is off the board
		Host.press(Host.UP, Host.LEFT);
		assertEquals(1, Host.get(path, "pathLength"));
		assertEquals(3, Host.get(board, "cursorY"));
		// back onto its own start cell, which the path already uses
		Host.press(Host.DOWN, Host.RIGHT, Host.UP, Host.LEFT);
		// The step onto (0,3) was refused: the path holds (0,3), (0,4), (1,4), (1,3), and the
		// cursor stays at x 1.
		assertEquals(4, Host.get(path, "pathLength"));
		assertEquals(1, Host.get(board, "cursorX"));
		// DOWN steps back to (1,4), leaving three cells; three RIGHTs then reach (4,4), pair 0's
		// other end point, which finishes the path.
		Host.press(Host.DOWN, Host.RIGHT, Host.RIGHT, Host.RIGHT);
		assertTrue(path.isFinished());
		assertEquals(4, path.getEndX());
		assertEquals(4, path.getEndY());
		assertEquals(1, ImageSets.moves);
		Host.draw();
	}

	@Test
	public void solvedLevelOpensTheResultAndRecordsIt() throws Exception {
		Arrays.fill(ImageSets.cells, 0);
		GameScreen game = playFirstLevel();
		for (String path : SOLUTION)
			draw(board(game), path);
		Host.waitFor(() -> state(game) == 4);
		// Four paths cost four moves, half the limit of 8 that four pairs give, so the result
		// earns a star.
		assertTrue((Boolean) Host.get(game, "perfect"));
		Host.draw();
		Host.press(Host.SOFT_LEFT);
		// The starred result is stored as its plain move count.
		assertEquals(4, ImageSets.cells[0]);
		assertEquals(1, ImageSets.counts[0]);
		assertEquals(1, state(game));
		assertEquals(0, ImageSets.moves);

		// six moves: not perfect, and the starred result stays
		draw(board(game), SOLUTION[0]);
		draw(board(game), SOLUTION[0]);
		for (String path : SOLUTION)
			draw(board(game), path);
		Host.waitFor(() -> state(game) == 4);
		assertFalse((Boolean) Host.get(game, "perfect"));
		// SOFT_RIGHT goes to the level grid; the stored 4 stays because six moves is the worse
		// result.
		Host.press(Host.SOFT_RIGHT);
		assertEquals(4, ImageSets.cells[0]);
		assertEquals(1, ImageSets.counts[0]);
		assertEquals(6, state(game));
		assertEquals(1, Host.get(game, "selCol"));
	}

	@Test
	public void resultRulesStarOnceAndKeepTheBetter() throws Exception {
		Arrays.fill(ImageSets.cells, 0);
		Arrays.fill(ImageSets.counts, 0);
		GameScreen game = playFirstLevel();
		int[] moves = { 7, 5, 6, 4, 4 };
		// Traced: 7 earns no star and is stored as 100 + 7; 5 is better and replaces it; 6 is
		// worse, so 105 stays; 4 earns a star and is stored as 4; a second 4 changes nothing.
		int[] stored = { 107, 105, 105, 4, 4 };
		for (int i = 0; i < moves.length; i++) {
			// Each extra move is one more redraw of pair 0 before the four solving paths.
			for (int extra = moves[i] - 4; extra > 0; extra--)
				draw(board(game), SOLUTION[0]);
			for (String path : SOLUTION)
				draw(board(game), path);
			Host.waitFor(() -> state(game) == 4);
			Host.press(Host.SOFT_LEFT);
			assertEquals("moves " + moves[i], stored[i], ImageSets.cells[0]);
		}
		// Level 0 earned its star twice, yet set 0 counts it once.
		assertArrayEquals(new int[] { 1, 0, 0, 0, 0, 0 }, ImageSets.counts);
	}

	@Test
	public void joinedButNotFilledAsksToContinue() throws Exception {
		GameScreen game = playFirstLevel();
		draw(board(game), SOLUTION[0]);
		draw(board(game), SOLUTION[1]);
		draw(board(game), SOLUTION[2]);
		// Pair 3 joins by the short route (3,1), (2,1), (2,2): every pair is joined, but the paths
		// cover 6 + 8 + 4 + 3 = 21 of 25 cells, 84 percent, so state 8 opens instead of the
		// result.
		draw(board(game), "312122");
		Host.waitFor(() -> state(game) == 8);
		assertEquals(84, ImageSets.fillPercent);
		Host.draw();
		// Back on the board with the paths kept, redrawing pair 3 along its full route fills all
		// 25 cells.
		Host.press(Host.SOFT_RIGHT);
		assertEquals(1, state(game));
		draw(board(game), SOLUTION[3]);
		Host.waitFor(() -> state(game) == 4);
	}

	@Test
	public void pauseMenuResumesRestartsAndLeaves() throws Exception {
		GameScreen game = playFirstLevel();
		draw(board(game), SOLUTION[0]);
		// SOFT_RIGHT during play opens the pause menu; FIRE on its first item resumes with the
		// move count kept.
		Host.press(Host.SOFT_RIGHT);
		assertEquals(5, state(game));
		Host.draw();
		Host.press(Host.FIRE);
		assertEquals(1, state(game));
		assertEquals(1, ImageSets.moves);

		// The second item restarts the level: moves go to 0 and pair 0 is no longer finished.
		Host.press(Host.SOFT_RIGHT, Host.DOWN, Host.FIRE);
		assertEquals(1, state(game));
		assertEquals(0, ImageSets.moves);
		assertFalse(((GridBoard[]) Host.get(board(game), "pairs"))[0].isFinished());

		// the host pausing the MIDlet while a level is played opens the pause menu
		org.microemu.MIDletBridge.getMIDletAccess().pauseApp();
		assertEquals(5, state(game));
		// RIGHT then FIRE in the pause menu leaves for the main menu and drops the game screen.
		Host.press(Host.RIGHT, Host.FIRE);
		assertEquals(GameCanvasView.menuScreen, GameCanvasView.screen);
		assertEquals(null, GameCanvasView.gameScreen);
	}
}
