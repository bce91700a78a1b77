/*
 * Gives each test a freshly started program and the means to operate it. Before each test main
 * runs with the script path, and the visible talravex_2 frame is found along with its model and
 * control panels; after each test every window is disposed. press finds a button by its action
 * command, and act clicks it on the event thread while the test thread waits for each new window
 * and hands it to the next answer consumer. The other helpers build those answers and send mouse
 * events to the panels, then read the layers and the synthetic file back for assertions.
 */
package talravex;

import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Consumer;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

/**
 * Starts the program as main does, with the stand-in script, and drives it through its controls.
 * The jobs' tests live in the classes that extend this one.
 */
public abstract class ProgramCase {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	talravex_2 app;
	DisplayDataPanel model;
	ControlPanel controls;

	@Before
	public void start() throws Exception {
		// Frame.getFrames also lists frames disposed by earlier tests, so only a displayable
		// talravex_2 is taken.
		talravex_2.main(new String[] {"stubs/IRFFM_SCRIPT"});
		for (Frame f : Frame.getFrames())
			if (f instanceof talravex_2 && f.isDisplayable())
				app = (talravex_2) f;
		model = app.displayDataPanel;
		controls = app.controlPanel;
	}

	@After
	public void stop() throws Exception {
		// Runs on the event thread and waits, so no window from this test is open when the next
		// one starts.
		SwingUtilities.invokeAndWait(() -> {
			for (Window w : Window.getWindows())
				w.dispose();
		});
	}

	/** Presses the control with this action command; each answer in turn takes a dialog it opens. */
	void press(String command, Consumer<Window>... answers) throws Exception {
		// The search is depth-first over the control panel; an unknown command gives null, and
		// button::doClick then throws NullPointerException.
		AbstractButton button = find(controls, AbstractButton.class, b -> command.equals(b.getActionCommand()));
		act(button::doClick, answers);
	}

	/** Runs the action on the event thread, answers its dialogs, and waits for it to end. */
	void act(Runnable action, Consumer<Window>... answers) throws Exception {
		// The windows open before the action, so waitFor returns only the ones the action opened.
		Set<Window> before = new HashSet<>(List.of(Window.getWindows()));
		boolean[] done = {false};
		// invokeLater, not invokeAndWait: a modal dialog blocks the action on the event thread,
		// and this thread must stay free to find and answer it.
		SwingUtilities.invokeLater(() -> {
			action.run();
			done[0] = true;
		});
		for (Consumer<Window> answer : answers) {
			Window w = waitFor(before);
			// The answered window joins the set so the next answer waits for a different one.
			before.add(w);
			SwingUtilities.invokeAndWait(() -> answer.accept(w));
		}
		// Waits up to 300 × 50 ms = 15 s for the action to finish.
		for (int i = 0; i < 300 && !done[0]; i++)
			Thread.sleep(50);
		assertTrue("the action still waits, on an unanswered dialog", done[0]);
		// An empty task flushes the events the action queued, such as repaints, before the test
		// asserts.
		SwingUtilities.invokeAndWait(() -> {});
	}

	Window waitFor(Set<Window> before) throws Exception {
		// Polls for up to 15 s for a showing window that is not the main frame and was not open
		// before.
		for (int i = 0; i < 300; i++) {
			for (Window w : Window.getWindows())
				if (w.isShowing() && !before.contains(w) && w != app)
					return w;
			Thread.sleep(50);
		}
		throw new AssertionError("no dialog opened");
	}

	static Consumer<Window> click(String label) {
		return w -> find(w, JButton.class, b -> label.equals(b.getText())).doClick();
	}

	static Consumer<Window> type(String text) {
		return w -> {
			// Fills the first text field found, such as the one in an input dialog, and then
			// presses OK.
			find(w, JTextField.class, f -> true).setText(text);
			click("OK").accept(w);
		};
	}

	static Consumer<Window> choose(File file) {
		return w -> {
			JFileChooser chooser = find(w, JFileChooser.class, c -> true);
			// approveSelection closes the chooser as if the user had picked the file.
			chooser.setSelectedFile(file);
			chooser.approveSelection();
		};
	}

	/** Records the message of a JOptionPane and closes it with OK. */
	static Consumer<Window> message(List<Object> said) {
		return w -> {
			said.add(find(w, JOptionPane.class, p -> true).getMessage());
			click("OK").accept(w);
		};
	}

	static <T extends Component> T find(Container root, Class<T> type, java.util.function.Predicate<T> test) {
		// Returns the first match in component order, searching each container's children before
		// its later siblings, or null if none is found.
		for (Component c : root.getComponents()) {
			if (type.isInstance(c) && test.test(type.cast(c)))
				return type.cast(c);
			if (c instanceof Container) {
				T found = find((Container) c, type, test);
				if (found != null)
					return found;
			}
		}
		return null;
	}

	void mouse(DataPanel panel, int id, int x, int y) throws Exception {
		// The event is dispatched on the event thread with button 1 held, so it reaches the
		// panel's MouseAdapter just as a real press or drag would.
		SwingUtilities.invokeAndWait(() -> panel.dispatchEvent(new MouseEvent(panel, id, System.currentTimeMillis(),
				MouseEvent.BUTTON1_DOWN_MASK, x, y, 1, false, MouseEvent.BUTTON1)));
	}

	/** A press in the middle of layer i of the panel. */
	void pressLayer(DataPanel panel, int i) throws Exception {
		Layer l = layer(panel, i);
		mouse(panel, MouseEvent.MOUSE_PRESSED, (int) (l.display_width / 2), (int) (l.y_pos + l.display_height / 2));
	}

	static Layer layer(DataPanel panel, int i) {
		return (Layer) panel.layers.get(i);
	}

	double totalDepth(DataPanel panel) {
		double sum = 0;
		for (Object l : panel.layers)
			sum += ((Layer) l).height;
		return sum;
	}

	String synthetic() throws Exception {
		// The synthetic is read from the file named by the chart, so comparing two reads shows
		// whether a run changed it.
		return Files.readString(new File(app.chart.current_model_file).toPath());
	}

	File write(String name, String text) throws Exception {
		File f = tmp.newFile(name);
		Files.writeString(f.toPath(), text);
		return f;
	}

	static List<Object> said() {
		return new ArrayList<>();
	}
}
