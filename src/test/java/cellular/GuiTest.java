/*
 * Checks that the settings window reads its text fields into a new simulation and hands it to a
 * Slick game container, with that container's construction mocked so no real window opens. The
 * helpers fill the fields and click the start button synchronously. The first test then checks the
 * simulation's values, the display size and that the window is disposed. The second checks that a
 * non-numeric entry aborts the click before any container is built.
 */
package cellular;

import static org.junit.jupiter.api.Assertions.*;
import static org.mockito.Mockito.*;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.util.Arrays;

import javax.swing.JButton;
import javax.swing.JTextField;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.mockito.MockedConstruction;
import org.newdawn.slick.AppGameContainer;

class GuiTest {

	Gui gui = new Gui();
	Component[] parts = gui.getContentPane().getComponents();

	@AfterEach
	void close() {
		gui.dispose();
	}

	//clicks start on this thread, where the mocked game window holds
	void clickStart() {
		// The first button in content-pane order is taken to be start.
		JButton start = (JButton) Arrays.stream(parts).filter(c -> c instanceof JButton).findFirst().get();
		// dispatchEvent delivers the click synchronously, so exceptions and mock constructions
		// happen inside the caller's try block.
		start.dispatchEvent(new MouseEvent(start, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 1, false, MouseEvent.BUTTON1));
	}

	void type(String... values) {
		// Values fill the text fields in content-pane order, and surplus fields keep their text.
		JTextField[] fields = Arrays.stream(parts).filter(c -> c instanceof JTextField).toArray(JTextField[]::new);
		for (int i = 0; i < values.length; i++) {
			fields[i].setText(values[i]);
		}
	}

	@Test
	void startOpensTheSimulationWindowAndClosesTheSettings() throws Exception {
		gui.setVisible(true);
		type("100", "80", "4", "5", "0.25");
		try (MockedConstruction<AppGameContainer> apps = mockConstruction(AppGameContainer.class, (app, context) -> {
			simulation sim = (simulation) context.arguments().get(0);
			assertArrayEquals(new int[] {100, 80, 4, 5}, new int[] {sim.width, sim.height, sim.scale, sim.spread});
			assertEquals(0.25f, sim.prob);
		})) {
			clickStart();
			AppGameContainer app = apps.constructed().get(0);
			// The display size is the grid size times the scale: 100 × 4 = 400 and 80 × 4 = 320.
			verify(app).setDisplayMode(400, 320, false);
			verify(app).start();
		}
		assertFalse(gui.isDisplayable());
	}

	@Test
	void aFieldThatIsNoNumberKeepsTheSettingsOpen() {
		gui.setVisible(true);
		type("100", "eighty");
		try (MockedConstruction<AppGameContainer> apps = mockConstruction(AppGameContainer.class)) {
			// The parse failure escapes the click handler before any container is constructed.
			assertThrows(NumberFormatException.class, this::clickStart);
			assertTrue(apps.constructed().isEmpty());
		}
		assertTrue(gui.isDisplayable());
	}
}
