/*
 * Drives the running program the way a user would and checks the model editing that results. Each
 * test starts from the default model loaded by ProgramCase.start, with seven layers; the numbers
 * asserted are that model's values. Edits go through buttons, mouse events on the two panels and
 * the control fields. Results are then read from the layers of both panels, the control fields,
 * the outmodel file, the synthetic and the fit text. Any dialog an action opens is answered by the
 * consumers given to press, in the order the dialogs appear.
 */
package talravex;

import static org.junit.Assert.*;

import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Locale;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;

import org.junit.Test;

/** Jobs 1 to 9 and 13: start, run and the model-editing controls. */
public class ModelJobsTest extends ProgramCase {

	@Test
	public void startShowsAk135TheTwoTracesAndTheFit() throws Exception {
		// Both panels hold one Layer per model line at the same index, so their sizes always
		// match.
		assertEquals(7, model.vpanel.layers.size());
		assertEquals(7, model.rpanel.layers.size());
		// In the Vs panel a layer's width is Vs, and in the ratio panel it is Vp/Vs; a delta of 0
		// works because the values come straight from parsing.
		assertEquals(3.46, layer(model.vpanel, 0).width, 0);
		assertEquals(1.6763, layer(model.rpanel, 0).width, 0);
		// The thicknesses of the default model add up to 220 km.
		assertEquals(220, totalDepth(model.vpanel), 1e-9);
		assertEquals(2, app.chart.getTraces().size());
		// The fit label must read as a percentage, for example "RF Goodness of Fit = 87.3%".
		assertTrue(app.chart.fitness.getText(), app.chart.fitness.getText().matches("RF Goodness of Fit = [0-9.]+%"));
		// a locale that writes decimal commas gives the same model file and fit
		String fit = app.chart.fitness.getText();
		Locale locale = Locale.getDefault();
		// With German as the default locale, the program is stopped and started again; the fit
		// must come out the same, so reading and writing numbers cannot depend on the default
		// locale.
		Locale.setDefault(Locale.GERMANY);
		try {
			stop();
			start();
		} finally {
			// The locale is restored in finally so that a failed restart cannot leave later tests
			// running under German.
			Locale.setDefault(locale);
		}
		assertEquals(fit, app.chart.fitness.getText());
	}

	@Test
	public void runAfterAnEditGivesAnotherSyntheticAndFit() throws Exception {
		// The synthetic and the fit are captured before the edit so the rerun can be compared
		// against them.
		String synthetic = synthetic(), fit = app.chart.fitness.getText();
		pressLayer(model.vpanel, 1);
		// Layer 1 is given a thickness of 25 km; after "r" reruns, outmodel holds it written with
		// four decimals.
		controls.depth.setText("25.0");
		press("apply");
		press("r");
		assertTrue(Files.readString(new File("outmodel").toPath()).contains("25.0000"));
		assertNotEquals(synthetic, synthetic());
		assertNotEquals(fit, app.chart.fitness.getText());
		// a model file that cannot be written is reported, and the script does not run on it
		File folder = tmp.newFolder("outmodel");
		app.outmodelName = folder.getPath();
		List<Object> said = said();
		press("r", message(said), message(said), message(said));
		assertTrue(said.get(0).toString().contains(folder.getPath()));
		// No synthetic was produced beside the folder under the name built from the slowness and
		// the filter.
		assertFalse(new File(folder.getPath() + ".0.065.1.0.eqr.asc").exists());
	}

	@Test
	public void pressSelectsTheLayerInBothPanelsAndFillsTheFields() throws Exception {
		// A press in the ratio panel selects the layer at the same index in the Vs panel too, and
		// fills the fields with layer 1's thickness, Vs and Vp/Vs.
		pressLayer(model.rpanel, 1);
		assertSame(layer(model.rpanel, 1), model.rpanel.selected);
		assertSame(layer(model.vpanel, 1), model.vpanel.selected);
		assertEquals("15.0", controls.depth.getText());
		assertEquals("3.85", controls.velosity.getText());
		assertEquals("1.6883", controls.ratio.getText());
		// a press beside the bars or in the label strip selects nothing new
		pressLayer(model.vpanel, 0);
		// y = 10 is above TOP = 30, inside the label strip, so the selection stays on layer 0.
		mouse(model.vpanel, MouseEvent.MOUSE_PRESSED, 5, 10);
		assertSame(layer(model.vpanel, 0), model.vpanel.selected);
	}

	@Test
	public void dragMovesOnlyTheAllowedEdges() throws Exception {
		DataPanel v = model.vpanel;
		// The old y of layer 1 in the ratio panel; it is checked later to show that restacking
		// moved the layer down.
		double scale = v.x_coordinate_scale, below = layer(model.rpanel, 1).y_pos;
		pressLayer(v, 0);
		press("lm2"); // Horizontal
		// In Horizontal mode only x counts: width = x / scale rounds to 4.0 (within the pixel
		// rounding), and y = 500 leaves the 20 km thickness unchanged.
		mouse(v, MouseEvent.MOUSE_DRAGGED, (int) Math.round(4 * scale), 500);
		assertEquals(4.0, layer(v, 0).width, 0.02);
		assertEquals(20.0, layer(v, 0).height, 0);
		press("lm3"); // Vertical
		// In Vertical mode x is ignored. Layer 0 starts at TOP, so y = TOP + 30·scale gives a
		// thickness of 30 km, read from the ratio panel to show both panels share it.
		mouse(v, MouseEvent.MOUSE_DRAGGED, (int) Math.round(2 * scale), (int) (DataPanel.TOP + 30 * v.y_coordinate_scale));
		assertEquals(4.0, layer(v, 0).width, 0.02);
		assertEquals(30.0, layer(model.rpanel, 0).height, 0.1);
		assertTrue(layer(model.rpanel, 1).y_pos > below);
		assertEquals(layer(v, 0).height + "", controls.depth.getText());
		press("lm1"); // Any
		// In Any mode both edges move. The ratio panel's width stays the same because drag passes
		// that panel's own selected width.
		mouse(v, MouseEvent.MOUSE_DRAGGED, (int) Math.round(2 * scale), (int) (DataPanel.TOP + 10 * v.y_coordinate_scale));
		assertEquals(2.0, layer(v, 0).width, 0.02);
		assertEquals(10.0, layer(v, 0).height, 0.1);
		assertEquals(1.6763, layer(model.rpanel, 0).width, 0);
	}

	@Test
	public void applyPutsTheTypedValuesOnTheSelectedLayer() throws Exception {
		// With nothing selected, apply returns early and the model stays as loaded.
		press("apply"); // nothing selected: nothing changes
		assertEquals(3.46, layer(model.vpanel, 0).width, 0);
		pressLayer(model.vpanel, 0);
		controls.depth.setText("30");
		controls.velosity.setText("3.2");
		controls.ratio.setText("1.8");
		press("apply");
		assertEquals(3.2, layer(model.vpanel, 0).width, 0);
		assertEquals(1.8, layer(model.rpanel, 0).width, 0);
		assertEquals(30, layer(model.rpanel, 0).height, 0);
		// After apply both panels restack, so layer 1 starts right below the new 30 km thickness.
		assertEquals(DataPanel.TOP + 30 * model.rpanel.y_coordinate_scale, layer(model.rpanel, 1).y_pos, 1e-9);
	}

	@Test
	public void splitMakesTwoLayersAtTheTypedDepth() throws Exception {
		// Layer 0 is 20 km thick and layer 1 spans 20 to 35 km, so 27.5 falls inside layer 1. It
		// splits into 27.5 − 20 = 7.5 km above and 35 − 27.5 = 7.5 km below; both parts keep layer
		// 1's values.
		controls.splitPoint.setText("27.5");
		press("split");
		assertEquals(8, model.vpanel.layers.size());
		assertEquals(8, model.rpanel.layers.size());
		assertEquals(7.5, layer(model.vpanel, 1).height, 1e-9);
		assertEquals(7.5, layer(model.rpanel, 2).height, 1e-9);
		assertEquals(3.85, layer(model.vpanel, 2).width, 0);
		assertEquals(1.6883, layer(model.rpanel, 1).width, 0);
		assertEquals(220, totalDepth(model.rpanel), 1e-9);
		// a depth on an interface or below the model splits nothing
		for (String depth : new String[] {"20", "300"}) {
			controls.splitPoint.setText(depth);
			press("split");
		}
		assertEquals(8, model.vpanel.layers.size());
		List<Object> said = said();
		// Text that is not a number gives one message, and the layers stay as they were.
		controls.splitPoint.setText("deep");
		press("split", message(said));
		assertEquals(List.of("Please input a number !!!"), said);
		assertEquals(8, model.rpanel.layers.size());
	}

	@Test
	public void deleteRemovesTheSelectedLayerFromBothPanels() throws Exception {
		press("delete"); // nothing selected: nothing changes
		assertEquals(7, model.vpanel.layers.size());
		// Deleting layer 0 brings the 3.85 layer to the top, restacked to start at TOP.
		pressLayer(model.vpanel, 0);
		press("delete");
		assertEquals(6, model.vpanel.layers.size());
		assertEquals(6, model.rpanel.layers.size());
		assertEquals(3.85, layer(model.vpanel, 0).width, 0);
		assertEquals(DataPanel.TOP, layer(model.rpanel, 0).y_pos, 0);
	}

	@Test
	public void savedModelLoadsBackWithTheSameLayers() throws Exception {
		// A two-layer model with a nonzero aniso is saved, and the file must hold the same lines
		// in the same format.
		File start = write("aniso.mod", "12.5, 3.1, 1.75, 0.4\n30.0, 4.2, 1.8, 0.0\n");
		File saved = new File(tmp.getRoot(), "saved.mod");
		press("select_m", choose(start));
		press("save_model", choose(saved), click("OK"));
		assertEquals(List.of("12.5, 3.1, 1.75, 0.4", "30.0, 4.2, 1.8, 0.0"), Files.readAllLines(saved.toPath()));
		// Loading the saved file again gives back the aniso value, the Vp/Vs value and a total of
		// 12.5 + 30 = 42.5 km.
		press("select_m", choose(saved));
		assertEquals(2, model.vpanel.layers.size());
		assertEquals(0.4, layer(model.vpanel, 0).aniso, 0);
		assertEquals(1.8, layer(model.rpanel, 1).width, 0);
		assertEquals(42.5, totalDepth(model.vpanel), 0);
		List<Object> said = said();
		// Saving into a folder that does not exist must not report success.
		press("save_model", choose(new File(tmp.getRoot(), "no/such.mod")), message(said));
		assertFalse(said.get(0).toString().startsWith("Model is saved"));
	}

	@Test
	public void changeStartingModelShowsItNamesItAndRunsAgain() throws Exception {
		String synthetic = synthetic();
		File thick = write("thick.mod", "45.0, 3.6, 1.7, 0.0\n175.0, 4.5, 1.8, 0.0\n");
		// Choosing a starting model reloads both panels, puts the file name in the label, rewrites
		// outmodel and reruns, so the synthetic changes.
		press("select_m", choose(thick));
		assertEquals(2, model.rpanel.layers.size());
		assertEquals(45.0, layer(model.vpanel, 0).height, 0);
		assertEquals("thick.mod", controls.sytheticModelName.getText());
		assertTrue(Files.readString(new File("outmodel").toPath()).startsWith(" 2 synthetics"));
		assertNotEquals(synthetic, synthetic());
	}

	@Test
	public void modelChooserTakesModFilesAndReportsAnUnreadableModel() throws Exception {
		// The extension is upper-case and the filter ignores case. The line has only two numbers,
		// so reading the third throws, and the same "not found" message shows as for a missing
		// file.
		File bad = write("bad.MOD", "20.0, 3.46\n");
		List<Object> said = said();
		press("select_m", w -> {
			FileFilter filter = find(w, JFileChooser.class, c -> true).getFileFilter();
			// The filter accepts bad.MOD and folders and rejects .asc files; the result is
			// recorded before the file is chosen.
			said.add(filter.accept(bad) && filter.accept(tmp.getRoot()) && !filter.accept(new File("example_observed.sac.asc")));
			choose(bad).accept(w);
		}, message(said));
		assertEquals(List.of(true, bad.getPath() + " not found"), said);
		// readModel clears depthLayers before it reads, so the failed read leaves both panels with
		// no layers.
		assertEquals(0, model.vpanel.layers.size());
	}

	@Test
	public void resetBringsBackTheDefaults() throws Exception {
		String fit = app.chart.fitness.getText();
		// A one-layer model, filter 2.5, Any mode and a selection are all set up for reset to
		// undo.
		press("select_m", choose(write("one.mod", "220.0, 4.0, 1.75, 0.0\n")));
		press("2.5");
		press("lm1");
		pressLayer(model.vpanel, 0);
		press("reset");
		assertEquals(7, model.vpanel.layers.size());
		assertNull(model.vpanel.selected);
		assertEquals("ak135.mod", controls.sytheticModelName.getText());
		assertEquals("example_observed", controls.observedFileName.getText());
		// Reset brings back the default radio buttons, which allow horizontal motion only.
		assertTrue(controls.guss_1.isSelected() && controls.limit_mouse2.isSelected());
		assertTrue(model.mouse_motion_x && !model.mouse_motion_y);
		assertEquals("0.00", controls.depth.getText());
		// The synthetic name falls back to filter 1.0, and the fit equals the fit from the first
		// start.
		assertEquals("outmodel.0.065.1.0.eqr.asc", app.chart.current_model_file);
		assertEquals(fit, app.chart.fitness.getText());
	}
}
