package talravex;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

/** Jobs 1 and 2: start and run. */
public class ModelJobsTest extends ProgramCase {

	@Test
	public void startShowsAk135TheTwoTracesAndTheFit() {
		assertEquals(7, model.vpanel.layers.size());
		assertEquals(7, model.rpanel.layers.size());
		assertEquals(3.46, layer(model.vpanel, 0).width, 0);
		assertEquals(1.6763, layer(model.rpanel, 0).width, 0);
		assertEquals(220, totalDepth(model.vpanel), 1e-9);
		assertEquals(2, app.chart.getTraces().size());
		assertTrue(app.chart.fitness.getText(), app.chart.fitness.getText().matches("RF Goodness of Fit = [0-9.]+%"));
	}

	@Test
	public void runAfterAnEditGivesAnotherSyntheticAndFit() throws Exception {
		String synthetic = synthetic(), fit = app.chart.fitness.getText();
		pressLayer(model.vpanel, 1);
		controls.depth.setText("25.0");
		press("apply");
		press("r");
		assertTrue(Files.readString(new File("outmodel").toPath()).contains("25.0000"));
		assertNotEquals(synthetic, synthetic());
		assertNotEquals(fit, app.chart.fitness.getText());
	}
}
