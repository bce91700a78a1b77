/*
 * Checks the observed-RF, slowness, filter, printing, manual and quit controls through
 * ProgramCase's helpers. Each test acts on the freshly started program and reads back the chart's
 * fit text and file name, the slowness label, the synthetic file, or the pixels of a printed
 * image. Answers to dialogs are passed to press in the order the dialogs open. A dialog left
 * unanswered makes act fail.
 */
package talravex;

import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.io.File;
import java.nio.file.Files;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.JEditorPane;
import javax.swing.JOptionPane;

import org.junit.Test;

/** Jobs 10 to 12 and 14 to 17: observed RF, slowness, filters, printing, manual and quit. */
public class RfJobsTest extends ProgramCase {

	@Test
	public void changeObservedRfPlotsItAndFitsAgain() throws Exception {
		String fit = app.chart.fitness.getText();
		// Replacing " 0.0" with " 0.1" changes the observed samples, so the fit changes but is
		// still a percentage.
		File copy = write("copy.asc", Files.readString(new File("example_observed.sac.asc").toPath()).replace(" 0.0", " 0.1"));
		press("select_o", choose(copy));
		assertEquals("copy.asc", controls.observedFileName.getText());
		assertNotEquals(fit, app.chart.fitness.getText());
		assertTrue(app.chart.fitness.getText().endsWith("%"));
		StringBuffer fine = new StringBuffer();
		// 301 samples 0.1 s apart, from 0.0 to 30.0, each with value 0.01.
		for (int i = 0; i <= 300; i++)
			fine.append(i / 10.0).append(" 0.01\n");
		List<Object> said = said();
		press("select_o", choose(write("fine.asc", fine.toString())), message(said));
		// This trace is refused with a message about sampling intervals, and the fit becomes NA.
		assertTrue(said.get(0).toString().contains("sampling intervals"));
		assertEquals("RF Goodness of Fit = NA", app.chart.fitness.getText());
		// as many samples as the synthetic, 0.1 s apart from 15 s on
		press("select_o", choose(write("late.asc", fine.substring(fine.indexOf("15.0 ")))), message(said));
		assertTrue(said.get(1).toString().contains("sampling intervals"));
	}

	@Test
	public void slownessTakesANumberOnly() throws Exception {
		String synthetic = synthetic();
		// The input dialog takes 0.07, which goes into the label and into the synthetic's file
		// name, and the run gives a new synthetic.
		press("select_r", type("0.07"));
		assertEquals("Slowness : 0.07 sec/km", controls.slownessParam.getText());
		assertEquals("outmodel.0.07.1.0.eqr.asc", app.chart.current_model_file);
		assertNotEquals(synthetic, synthetic());
		// Neither "fast" nor Cancel opens a further dialog, since act would fail on an unanswered
		// one, and both leave the slowness at 0.07.
		press("select_r", type("fast"));
		press("select_r", click("Cancel"));
		assertEquals(0.07, app.slowness_param, 0);
		assertEquals("Slowness : 0.07 sec/km", controls.slownessParam.getText());
	}

	@Test
	public void filterSetsTheSyntheticAndItsSampling() throws Exception {
		press("2.5");
		press("r", message(said()));
		// Filter 2.5 shows up in the synthetic's name, and the first field of its second line is
		// 0.1000; the fit is then NA.
		assertEquals("outmodel.0.065.2.5.eqr.asc", app.chart.current_model_file);
		assertEquals("0.1000", synthetic().split("\n")[1].split(" ")[0]);
		assertEquals("RF Goodness of Fit = NA", app.chart.fitness.getText());
	}

	@Test
	public void printToFileWritesTheJpeg() throws Exception {
		File jpeg = new File(tmp.getRoot(), "view.jpg");
		press("print_image", choose(jpeg), click("OK"));
		BufferedImage image = ImageIO.read(jpeg);
		// The saved JPEG must be 1500 by 1000 pixels.
		assertEquals(1500, image.getWidth());
		assertEquals(1000, image.getHeight());
		assertPainted(image);
	}

	@Test
	public void printerPageHoldsThePanelsAndTheChart() throws Exception {
		// A white 3000 by 2000 page is used; page 0 must print and page 1 must not exist.
		BufferedImage image = new BufferedImage(3000, 2000, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setColor(Color.WHITE);
		g.fillRect(0, 0, 3000, 2000);
		PageFormat format = new PageFormat();
		assertEquals(Printable.PAGE_EXISTS, app.printer.print(g, format, 0));
		assertEquals(Printable.NO_SUCH_PAGE, app.printer.print(g, format, 1));
		g.dispose();
		assertPainted(image);
	}

	/** The layer bars, and the chart's background, stand in the image. */
	void assertPainted(BufferedImage image) {
		boolean bars = false, chart = false;
		// Every second pixel in each direction is enough to find the large fills.
		for (int x = 0; x < image.getWidth(); x += 2)
			for (int y = 0; y < image.getHeight(); y += 2) {
				Color c = new Color(image.getRGB(x, y));
				// The color DataPanel uses to fill a layer that is not selected.
				bars |= near(c, new Color(135, 170, 220));
				chart |= near(c, app.chart.getBackground());
			}
		assertTrue("layer bars", bars);
		assertTrue("chart", chart);
	}

	static boolean near(Color a, Color b) {
		// A summed channel difference below 12 counts as the same color, which allows for JPEG
		// compression.
		return Math.abs(a.getRed() - b.getRed()) + Math.abs(a.getGreen() - b.getGreen()) + Math.abs(a.getBlue() - b.getBlue()) < 12;
	}

	@Test
	public void manualShowsTheHtmlAndOkClosesIt() throws Exception {
		press("manual");
		ReadmeFrame manual = null;
		for (Window w : Window.getWindows())
			if (w instanceof ReadmeFrame && w.isShowing())
				manual = (ReadmeFrame) w;
		JEditorPane page = find(manual, JEditorPane.class, p -> true);
		// Waits up to 5 s for the manual's page to fill in before its text is checked.
		for (int i = 0; i < 100 && page.getDocument().getLength() < 100; i++)
			Thread.sleep(50);
		assertTrue(page.getDocument().getText(0, page.getDocument().getLength()).contains("Split Layer"));
		ReadmeFrame shown = manual;
		// OK must dispose the manual's frame.
		act(() -> click("OK").accept(shown));
		assertFalse(manual.isDisplayable());
	}

	@Test
	public void quitCancelKeepsTheProgram() throws Exception {
		List<Object> said = said();
		// Quit asks "Exit Now?", and Cancel must leave the program's frame open.
		press("quit", w -> {
			said.add(find(w, JOptionPane.class, p -> true).getMessage());
			click("Cancel").accept(w);
		});
		assertEquals(List.of("Exit Now?"), said);
		assertTrue(app.isDisplayable());
	}
}
