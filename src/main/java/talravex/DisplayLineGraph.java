/*
 * Plots an observed RF trace and a synthetic one, each read from a text file of X/Y number pairs,
 * and labels the chart with a goodness-of-fit percentage. The constructor, reset and
 * redisplayNewObserved all build the model file name from the parent's fields and then call
 * updateChart. updateChart loads the observed file, runs the parent controller's command, and only
 * after that reads the synthetic file. It then compares the two series. The loaders fill the Y
 * lists and the sample-interval fields that calc_variance_reduction reads, so those fields always
 * describe the most recent load of each file.
 */
package talravex;

import info.monitorenter.gui.chart.Chart2D;
import info.monitorenter.gui.chart.ITrace2D;
import info.monitorenter.gui.chart.labelformatters.LabelFormatterNumber;
import info.monitorenter.gui.chart.rangepolicies.RangePolicyFixedViewport;
import info.monitorenter.gui.chart.traces.Trace2DSimple;
import info.monitorenter.util.Range;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.io.BufferedReader;
import java.io.FileReader;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.StringTokenizer;

import javax.swing.JLabel;
import javax.swing.JOptionPane;


public class DisplayLineGraph extends Chart2D {
	private static final long serialVersionUID = 1L;
	Dimension preferredSize;
	talravex_2 parent;
	Color std_color = new Color(205, 205, 205);
	Color change_color = Color.red;

	ITrace2D traceObserved = new Trace2DSimple();// Observed
	ITrace2D traceSynthetic = new Trace2DSimple(); // Computed
	String default_outmodel = "outmodel.0.065.1.0.eqr";
	String default_file_extension = ".asc";
	public String observed_file = "";
	public String current_model_file;
	JLabel fitness;
	/**
	 * Y values in file order. calc_variance_reduction pairs them by index with modelledYs, so both
	 * lists must come from the same X grid.
	 */
	private ArrayList observedYs;
	private ArrayList modelledYs;
	/**
	 * Spacing between the first two X values of the last observed load, for example 0.0 then 0.2
	 * gives 0.2. A file with fewer than two points leaves the value from an earlier load.
	 */
	double obsIntervals;
	double synIntervals;
	boolean initial_blank_display = true;

	public DisplayLineGraph(int width, int height, talravex_2 vp_instance) {
		observedYs = new ArrayList();
		modelledYs = new ArrayList();
		parent = vp_instance;

		preferredSize = new Dimension(width, height);
		setPreferredSize(preferredSize);
		setMinimumSize(new Dimension(width / 2, height / 2));
		setMaximumSize(preferredSize);

		setBackground(new Color(16, 78, 139));
		setForeground(Color.WHITE);
		// Adding range policy, which doesn't allow any changes in Y Axis
		getAxisY().setRangePolicy(
				new RangePolicyFixedViewport(new Range(-0.21, 0.6)));
		LabelFormatterNumber y_number_format = new LabelFormatterNumber(new DecimalFormat("#.##"));
		getAxisY().setFormatter(y_number_format);
		observed_file = parent.observedFilePath;
		// Model file name from parent fields; for example "outmodel", 0.065 and 1.0 give
		// "outmodel.0.065.1.0.eqr.asc".
		current_model_file = new StringBuffer(parent.outmodelName).append(".").
		append(parent.slowness_param).append(".").append(parent.gussian_value).append(".eqr.asc").toString();
		initial_blank_display = false;
		fitness = new JLabel();
		fitness.setForeground(Color.WHITE);
		Font newFont = new Font(fitness.getFont().getName(), Font.BOLD, 20);
		fitness.setFont(newFont);
		// The label is added as a child of the chart component, so the fitness text is drawn on
		// the chart itself.
		add(fitness);
		updateChart(current_model_file,observed_file);
	}
	
	
    public void reset(){
		initial_blank_display = false;
		current_model_file = new StringBuffer(parent.outmodelName).append(".").
		append(parent.slowness_param).append(".").append(parent.gussian_value).append(".eqr.asc").toString();
		observed_file = parent.observedFilePath;
	
		updateChart(current_model_file,observed_file);
    	
    }
    public void redisplayNewObserved(String observed){
		initial_blank_display = false;
		observed_file = observed;
		current_model_file = new StringBuffer(parent.outmodelName).append(".").
		append(parent.slowness_param).append(".").append(parent.gussian_value).append(".eqr.asc").toString();
	
		updateChart(current_model_file,observed_file);
    	
    }
    void updateChart(String sytheticModelFile,String observed_file){
    	addObservedTrace(observed_file);
    	// The synthetic file is read only after this command returns, so any file it writes is
    	// picked up by the next line.
    	parent.controller.execute_command();
		addSyntheticTrace(sytheticModelFile);

    	// calc_variance_reduction returns 0.0 when the two series cannot be compared, so a zero is
    	// shown as NA. An exact 0% fit is also shown as NA.
    	double vr = Utils.roundTwoDecimals(calc_variance_reduction());
		if(vr != 0)
		   fitness.setText(new StringBuffer("RF Goodness of Fit = ").append(vr).append("%").toString());
		else
		   fitness.setText("RF Goodness of Fit = NA");
		
    	// The chart is asked to repaint once, after both traces and the label have been replaced.
    	setRequestedRepaint(true);
    }

	/**
	 * The old trace and the old Y values are dropped before the file is opened. If the file cannot
	 * be opened, the chart shows no synthetic trace.
	 */
	public void addSyntheticTrace(String sytheticModelFile) {// Computed
		String line;
		double x = 0, y = 0, previous = 0;
		boolean first = true, done = false;


		removeTrace(traceSynthetic);
        
		modelledYs.clear();
		// Reading modeled Ys
		try (BufferedReader Synthetic = new BufferedReader(new FileReader(
					sytheticModelFile))) {

			traceSynthetic = new Trace2DSimple();
			traceSynthetic.setPhysicalUnits("seconds", "Rf amplitude");
			traceSynthetic.setColor(new Color(255, 255, 0));
			traceSynthetic.setName("Synthetic");
			BasicStroke dashes = new BasicStroke(1.5f);
			traceSynthetic.setStroke(dashes);
			// jchart2d takes points only for a trace that is already on the chart.
			addTrace(traceSynthetic);

			// Blank lines are skipped; every other line needs at least two whitespace-separated
			// numbers. Any exception, including a malformed line, reaches the catch below and
			// reports the file as not found.
			while (Synthetic.ready()) {
				line = Synthetic.readLine();
				StringTokenizer st = new StringTokenizer(line);
				if (!st.hasMoreTokens())
					continue;

				x = Double.parseDouble(st.nextToken());
				y = Double.parseDouble(st.nextToken());
				if (first) {
					previous = x;
					first = false;
				} else if (!done) {
					// Only the first gap is kept. Later rows are assumed to use the same spacing
					// and are not checked.
					synIntervals = x - previous;
					done = true;
				}
				modelledYs.add(y);
				traceSynthetic.addPoint(x, y);
			}

		} catch (Exception e) {
		    JOptionPane.showMessageDialog(parent, new StringBuffer(
			    sytheticModelFile).append(" not found").toString());
			e.printStackTrace();
		}
	}

	/**
	 * Same steps as addSyntheticTrace, for the observed file. It also sets the parent's
	 * observedTimeLength from the last X read, or to 20 if the file fails to load.
	 */
	public void addObservedTrace(String observedFileName) {// Observed
		String line;
		double x = 0, y = 0;
		double previous = 0;
		boolean first = true, done = false;

		removeTrace(traceObserved);
		observedYs.clear();
		try (BufferedReader Observed = new BufferedReader(new FileReader(
					observedFileName))) {

			traceObserved = new Trace2DSimple();
			traceObserved.setPhysicalUnits("seconds", "Rf amplitude");
			traceObserved.setColor(std_color);
			traceObserved.setName("Observed");
			// A 12-wide stroke, against 1.5 for the synthetic trace, keeps both traces visible
			// where they overlap.
			BasicStroke dashes = new BasicStroke(12);
			traceObserved.setStroke(dashes);
			addTrace(traceObserved);

			while (Observed.ready()) {
				line = Observed.readLine();
				StringTokenizer st = new StringTokenizer(line);
				if (!st.hasMoreTokens())
					continue;

				x = Double.parseDouble(st.nextToken());
				y = Double.parseDouble(st.nextToken());
				if (first) {
					previous = x;
					first = false;
				} else if (!done) {
					obsIntervals = x - previous;
					done = true;
				}
				observedYs.add(y);

				traceObserved.addPoint(x, y);

			}
			// The cast truncates, so a last X of 29.8 becomes 29. An empty file leaves x at 0.
			parent.observedTimeLength = (int) x;

		} catch (Exception e) {
			JOptionPane.showMessageDialog(parent, new StringBuffer(
					observedFileName).append(" not found").toString());
			Utils.printErr("No Observed File Found");
			e.printStackTrace();
			// default time length when no observed data could be read
			parent.observedTimeLength = 20;
		}
	}

	/**
	 * Computes 100 × (1 − Σ(model−obs)² / Σobs²). For example, obs [1, 2] and model [1, 1] give a
	 * residual of 1 and an observed sum of 5, so the result is 80. If the intervals differ or the
	 * counts differ, it shows a dialog and returns 0.0.
	 */
	public double calc_variance_reduction() {
		double observedYSum = 0, residualYSum = 0;
		// The intervals are compared with exact double equality, so spacings that differ only by
		// rounding count as a mismatch.
		if (obsIntervals != synIntervals
				|| observedYs.size() != modelledYs.size()) {
			String str = "To get Variance Reduction (or Goodness of fit) use the following\n";
			str += " sampling intervals in RFs\n";
			str += "Guassian Filter a = 1.0 \t Interval = 0.2\n";
			str += "Guassian Filter a = 2.5 \t Interval = 0.1\n";
			str += "Guassian Filter a = 5.0 \t Interval = 0.1\n";
			str += "Guassian Filter a = 10.0 \t Interval = 0.05\n";
			JOptionPane.showMessageDialog(parent, str);
			return 0.0;
		} else {
			for (int i = 0; i < observedYs.size(); i++) {
				double obsVal = (Double) observedYs.get(i);

				double modelVal = (Double) modelledYs.get(i);

				double diff = modelVal - obsVal;
				observedYSum += obsVal * obsVal;
				residualYSum += diff * diff;
			}
			return (1 - residualYSum / observedYSum) * 100;
		}
	}
}
