/*
 * Checks the simulation's lifecycle against mocked Slick objects. init seeds the grid and
 * registers a mouse listener on the container's input. The tests drive that listener to choose and
 * resize the brush and to paint, call update to start the run and advance the fire, and call
 * render to check drawing positions. The field is indexed as field[x][y]: 1 is a tree, 2 is fire
 * and 0 is empty.
 */
package cellular;

import static org.junit.jupiter.api.Assertions.*;
import static org.mockito.Mockito.*;

import java.util.Arrays;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.mockito.ArgumentCaptor;
import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Image;
import org.newdawn.slick.Input;
import org.newdawn.slick.MouseListener;
import org.newdawn.slick.loading.LoadingList;

class SimulationTest {

	GameContainer gc = mock(GameContainer.class);
	Input input = mock(Input.class);
	MouseListener mouse;

	@BeforeAll
	static void noOpenGl() {
		// Deferred loading makes Slick queue image loads instead of creating textures, so init can
		// build Images without an OpenGL context.
		LoadingList.setDeferredLoading(true);
	}

	//a simulation after init, with its own mouse listener at hand
	simulation started(int width, int height, int spread, float prob) throws Exception {
		when(gc.getInput()).thenReturn(input);
		simulation sim = new simulation(width, height, 2, spread, prob);
		sim.init(gc);
		ArgumentCaptor<MouseListener> listener = ArgumentCaptor.forClass(MouseListener.class);
		// getValue returns the last captured listener, so a second call in one test points mouse
		// at the newest simulation.
		verify(input, atLeastOnce()).addMouseListener(listener.capture());
		mouse = listener.getValue();
		return sim;
	}

	static long count(simulation sim, int value) {
		return Arrays.stream(sim.field).flatMapToInt(Arrays::stream).filter(v -> v == value).count();
	}

	@Test
	void initLoadsImagesAndSeedsTreesOrFiresByProb() throws Exception {
		simulation sim = started(10, 8, 3, 0f);
		assertTrue(sim.white != null && sim.red != null && sim.green != null);
		// A probability of 0 makes every cell a tree, and a probability of 1 makes every cell
		// fire.
		assertEquals(80, count(sim, 1));
		assertEquals(80, count(started(10, 8, 3, 1f), 2));
	}

	@Test
	void rightClickCyclesTheBrushAndDragPaintsASquare() throws Exception {
		simulation sim = started(10, 10, 3, 0f);
		// Arguments are button, x, y and click count. A left click leaves the brush at 0, while a
		// right click steps it through 1, 2 and 0.
		mouse.mouseClicked(0, 0, 0, 1);
		assertEquals(0, sim.drawing);
		for (int value : new int[] {1, 2, 0, 1, 2}) {
			mouse.mouseClicked(1, 0, 0, 1);
			assertEquals(value, sim.drawing);
		}
		// With scale 2, pixel (10,10) is cell (5,5). The painted 5×5 square spans x 3 to 7, so
		// cell (2,7) stays a tree.
		mouse.mouseDragged(0, 0, 10, 10);
		assertEquals(25, count(sim, 2));
		assertEquals(2, sim.field[3][7]);
		assertEquals(1, sim.field[2][7]);
		// Pixel (19,19) is corner cell (9,9), so the square is clipped at the grid edge.
		mouse.mouseDragged(0, 0, 19, 19);
		assertEquals(2, sim.field[9][9]);
	}

	@Test
	void wheelResizesTheBrushUntilTheRunStarts() throws Exception {
		simulation sim = started(10, 10, 3, 0f);
		mouse.mouseWheelMoved(120);
		assertEquals(4, sim.size);
		mouse.mouseWheelMoved(-120);
		mouse.mouseWheelMoved(-120);
		assertEquals(0, sim.size);
		// Once mode is 1, the wheel no longer changes size, and a size-0 brush paints nothing.
		sim.mode = 1;
		mouse.mouseWheelMoved(120);
		mouse.mouseDragged(0, 0, 10, 10);
		assertEquals(0, sim.size);
		assertEquals(100, count(sim, 1));
	}

	@Test
	void enterStartsTheRun() throws Exception {
		simulation sim = started(10, 10, 3, 0f);
		sim.update(gc, 16);
		assertEquals(0, sim.mode);
		// Unstubbed isKeyDown returns false, which is why the first update left mode at 0.
		when(input.isKeyDown(Input.KEY_ENTER)).thenReturn(true);
		sim.update(gc, 16);
		assertEquals(1, sim.mode);
	}

	@Test
	void fireBurnsOutAndIgnitesOnlyTrees() throws Exception {
		simulation sim = started(10, 10, 100, 0f);
		sim.mode = 1;
		sim.field[5][5] = 2;
		sim.update(gc, 16);
		assertEquals(0, sim.field[5][5]);
		assertTrue(count(sim, 1) < 99);
		//new fires wait for the next step, and only the 8 cells around it catch
		assertEquals(1, count(sim, 0));
		assertTrue(count(sim, 2) <= 8);

		// With no trees around it, the lone fire burns out and leaves the grid empty.
		for (int[] column : sim.field) {
			Arrays.fill(column, 0);
		}
		sim.field[5][5] = 2;
		sim.update(gc, 16);
		assertEquals(100, count(sim, 0));
	}

	@Test
	void renderDrawsEachCellInItsColour() throws Exception {
		// Without init, the images are set by hand, and render is given a null Graphics.
		simulation sim = new simulation(3, 1, 4, 3, 0f);
		sim.white = mock(Image.class);
		sim.green = mock(Image.class);
		sim.red = mock(Image.class);
		sim.field[1][0] = 1;
		sim.field[2][0] = 2;
		sim.render(gc, null);
		// Each cell is drawn at x times the scale, with the scale as its size, so x = 0, 1, 2
		// lands at 0, 4, 8.
		verify(sim.white).draw(0f, 0f, 4f);
		verify(sim.green).draw(4f, 0f, 4f);
		verify(sim.red).draw(8f, 0f, 4f);
	}
}
