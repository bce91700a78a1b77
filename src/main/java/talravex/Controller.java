/*
 * Handles every action command from the control panel and turns each into calls on the parent's
 * display panel, chart, printer and shared parameters. saveModelData writes the paired Vs and
 * Vp/Vs layer lists to a user-chosen file. printModelData turns the same pairs into a numbered
 * table of Vp, Vs, density, thickness and Poisson's ratio, and execute_command writes that table
 * before running the external command on it through the C shell and waiting for it to finish.
 */
package talravex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileWriter;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.ListIterator;
import java.util.TimeZone;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

public class Controller implements ActionListener {

	public talravex_2 parent; // the parent

	public Controller(talravex_2 vp_instance) {
		parent = vp_instance;
	}

	/**
	 * Independent if blocks test the command string one after another; the strings differ, so each
	 * event triggers one branch. "manual" and "select_o" are compared case-sensitively and the
	 * rest ignore case.
	 */
	public void actionPerformed(ActionEvent e) {
		if (e.getActionCommand().equalsIgnoreCase("quit")) {
			int i = JOptionPane.showConfirmDialog(null, "Exit Now?", "Exit",
					JOptionPane.OK_CANCEL_OPTION);
			// Only OK exits; Cancel or closing the dialog leaves the application running.
			if (i == JOptionPane.OK_OPTION) {
				parent.dispose();
				System.exit(0);
			}
		}
		if (e.getActionCommand().equalsIgnoreCase("r")) {
			parent.chart.reset();
		}
		if (e.getActionCommand().equalsIgnoreCase("split")) {
			try{
				double p = Double.parseDouble(parent.controlPanel.splitPoint.getText());
				parent.displayDataPanel.splitLayer(p);
			}
			catch (Exception ex) {
				JOptionPane.showMessageDialog(parent, "Please input a number !!!");
			}

		}		
		if (e.getActionCommand().equalsIgnoreCase("apply")) {
			// A field that is not a number leaves the selected layer unchanged.
			try{
				double new_v = Double.parseDouble(parent.controlPanel.velosity.getText());
				double new_d = Double.parseDouble(parent.controlPanel.depth.getText());
				double new_r = Double.parseDouble(parent.controlPanel.ratio.getText());
				// Arguments go in the order depth, velocity, ratio, which is not the order the
				// fields were parsed in.
				parent.displayDataPanel.updateSlectedLayer(new_d,new_v, new_r);
			}
			catch (NumberFormatException ex) {
				JOptionPane.showMessageDialog(parent, "Please input a number !!!");
			}
		}
		
		if (e.getActionCommand().equalsIgnoreCase("delete")) {
			parent.displayDataPanel.deleteLayer();
		}
		if (e.getActionCommand().equalsIgnoreCase("reset")) {
			// Parent data is reset first because controlPanel.reset copies the model and observed
			// names from parent.
			parent.resetData();
			parent.controlPanel.reset(); // set the panel to the original values
			parent.displayDataPanel.reset();
			parent.chart.reset();
		}
		if(e.getActionCommand().equalsIgnoreCase("select_m")) { // select the new model
			// The labels and chart are refreshed only when chooseModel reports that a model was
			// taken.
			if (parent.chooseModel()) {
				parent.controlPanel.changeLabels();
				parent.chart.reset();
			}				
		}
		if(e.getActionCommand().equalsIgnoreCase("select_r")) { // select the new slowness
			if (parent.chooseSlownessParam()) {
				parent.controlPanel.slownessParam.setText(new StringBuffer("Slowness : ").append(parent.slowness_param).append(" sec/km").toString());
				parent.chart.reset();
			}				
		}
		if(e.getActionCommand().equals("manual")) {
			ReadmeFrame rf = new ReadmeFrame();
			rf.setBounds(talravex_2.left_corner_x, talravex_2.left_corner_y, 360, 320);
			rf.setSize(360, 320);
			rf.setVisible(true);
		}
		if(e.getActionCommand().equals("select_o")) { // select the new observed RF
			if (parent.chooseObserved()) {
				parent.controlPanel.changeLabels();
				// A new observed file is redrawn from observedFilePath, not through a full chart
				// reset.
				parent.chart.redisplayNewObserved(parent.observedFilePath);
			}				
		}
		
		if(e.getActionCommand().equalsIgnoreCase("print_image")) {
			parent.printer.print_to_image();
		}
		
		if(e.getActionCommand().equalsIgnoreCase("print_printer")) {
			parent.printer.print_to_printer();
		}
		
		// lm1 frees both axes, lm2 allows only x movement and lm3 only y movement.
		if(e.getActionCommand().equalsIgnoreCase("lm1")) {
			parent.displayDataPanel.mouse_motion_x = true;
			parent.displayDataPanel.mouse_motion_y = true;
		}
		if(e.getActionCommand().equalsIgnoreCase("lm2")) {
			parent.displayDataPanel.mouse_motion_x = true;
			parent.displayDataPanel.mouse_motion_y = false;
		}
		if(e.getActionCommand().equalsIgnoreCase("lm3")) {
			parent.displayDataPanel.mouse_motion_x = false;
			parent.displayDataPanel.mouse_motion_y = true;
		}
		
		if(e.getActionCommand().equalsIgnoreCase("save_model")) {
			saveModelData();
		}
		
		// Each filter width sets bump, normalization_factor and interpolation_param at the same
		// time, and execute_command passes all four to the external command.
		if (e.getActionCommand().equalsIgnoreCase("1.0")){
			parent.gussian_value = 1.0;
			parent.bump = 100; 
			parent.normalization_factor = 0.57;
			parent.interpolation_param = 0.2;
		}
		
		if (e.getActionCommand().equalsIgnoreCase("2.5")){
			parent.gussian_value = 2.5;
			parent.bump = 200;
			parent.normalization_factor = 1.42;
			parent.interpolation_param = 0.1;
		}
		if (e.getActionCommand().equalsIgnoreCase("5.0")){
			parent.gussian_value = 5.0;
			parent.bump = 200;
			parent.normalization_factor = 2.83;
			parent.interpolation_param = 0.1;
		}
		if (e.getActionCommand().equalsIgnoreCase("10.0")){
			parent.gussian_value = 10.0;
			parent.bump = 500;
			parent.normalization_factor = 5.64;
			parent.interpolation_param = 0.05;
		}
	}

	/**
	 * The proposed name is "changed_at_", then the time as yyyy-MM-dd HH:mm:ss, then "_" and the
	 * model name. The chooser is not given it, so it is used only when the dialog returns
	 * something other than approve or cancel, such as ERROR_OPTION; the file is then created
	 * relative to the working directory.
	 */
	public void saveModelData() {
		String outputModelName = "";
		Calendar cal = Calendar.getInstance(TimeZone.getDefault());
		String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";
	    SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT);	    
	    sdf.setTimeZone(TimeZone.getDefault());
	    String currentTime = sdf.format(cal.getTime());
	    outputModelName = new StringBuffer("changed_at_").append(currentTime).append("_").append(parent.syntheticModelName).toString();
	    File selectedFile = new File(outputModelName);
	    JFileChooser fc = new JFileChooser(".");
        
        int returnVal = fc.showSaveDialog(parent);
        if (returnVal == JFileChooser.APPROVE_OPTION) {
            selectedFile = fc.getSelectedFile();
        } else if (returnVal == JFileChooser.CANCEL_OPTION) {
            return;
        }
	    
		// Try-with-resources closes the writer whether the loop ends or throws.
		try (FileWriter out = new FileWriter(selectedFile)) {
			ListIterator viter = parent.displayDataPanel.vpanel.layers.listIterator();
			ListIterator riter = parent.displayDataPanel.rpanel.layers.listIterator();
			int count_new = 0;
			double depth = 0, velocity = 0, ratio = 0, ansio = 0;
			// Walks the Vs and Vp/Vs lists in lockstep and expects equal length. A shorter rpanel
			// list makes riter.next throw, and the catch below says the model is not saved.
			while(viter.hasNext()) {
				count_new++;
				Layer vl = (Layer)viter.next(); // the Vs layer
				Layer rl = (Layer)riter.next(); // the Vp/Vs layer
				// Each row is thickness, Vs, Vp/Vs and anisotropy. A Vs layer with width 3.5,
				// height 10.0 and aniso 0.0, paired with a ratio of 1.73, writes "10.0, 3.5, 1.73,
				// 0.0".
				velocity = vl.width;
				ratio = rl.width;
				depth = vl.height;
				ansio  = vl.aniso;				
				out.write(new StringBuffer(String.valueOf(depth)).append(", ").append(velocity).append(", ").append(ratio).append(", ").append(ansio).append("\n").toString());
			}
		}catch(Exception e) {
			JOptionPane.showMessageDialog(parent, new StringBuffer("Model is not saved: ").append(e.getMessage()).toString());
			return;
		}
		JOptionPane.showMessageDialog(parent, new StringBuffer("Model is saved in ").append(selectedFile.getName()).toString());
	}
	
	/**
	 * Writes parent.outmodelName: a " N synthetics" header, then one numbered row per layer with
	 * Vp, Vs, density, thickness, four zero columns and Poisson's ratio. Returns false, after
	 * telling the user, when the file cannot be written.
	 */
	public boolean printModelData() {
		try (FileWriter out = new FileWriter(parent.outmodelName)) {
			ListIterator viter = parent.displayDataPanel.vpanel.layers.listIterator();
			ListIterator riter = parent.displayDataPanel.rpanel.layers.listIterator();
			int count_new = 0;
			// The header count comes from the Vs list alone; the loop below assumes the Vp/Vs list
			// is the same length.
			int total = parent.displayDataPanel.vpanel.layers.size();
			out.write(new StringBuffer(" ").append(total).append(" synthetics").append("\n").toString());
			double actualPvelocity = 0.0; double actualSvelocity = 0.0;
			double Vp2 = 0.0; double Vs2 = 0.0; double rho = 0.0; double thickness = 0.0;
			double poisson = 0.0;
			while(viter.hasNext()) {
				count_new++;
				Layer vl = (Layer)viter.next(); // the Vs layer
				Layer rl = (Layer)riter.next(); // the Vp/Vs layer
				// Vp is Vs times the Vp/Vs ratio. For Vs 3.5 and ratio 1.73, Vp is 6.055 and rho
				// is 0.77 + 0.32 * 6.055 = 2.7076.
				actualPvelocity = vl.width*rl.width;
				actualSvelocity = vl.width;				
				thickness = vl.height;			

				// calculate the density given the vp : rho = 0.77 + 0.32Vp
				rho = 0.77 + 0.32*actualPvelocity;
				
				// calculate the Poisson ratio given vp and vs
				Vp2 = actualPvelocity*actualPvelocity;
				Vs2 = actualSvelocity*actualSvelocity;
				// The result depends only on the ratio r = Vp/Vs, as (r² - 2) / (2(r² - 1)); r =
				// 1.73 gives 0.9929 / 3.9858 ≈ 0.249. r = 1 divides by zero and gives -Infinity,
				// and Vs = 0 gives NaN.
				poisson = (Vp2 - 2*Vs2)/(2*(Vp2 - Vs2));
				
				// Pads the layer number so one- and two-digit numbers line up: "  1" and " 10".
				String start_space = "  ";
				if (count_new > 9)
					start_space = " ";
				out.write(new StringBuffer(start_space).append(count_new).append("   ")
								 .append(parent.accuracy3.format(actualPvelocity)).append("  ")
								 .append(parent.accuracy3.format(actualSvelocity)).append("  ")
								 .append(parent.accuracy3.format(rho)). append("  ")
								 .append(parent.accuracy3.format(thickness)). append("  ")
								 .append("0.0000").append("  ")
								 .append("0.0000").append("  ")
								 .append("0.0000").append("  ")
								 .append("0.0000").append("  ")
								 .append(parent.accuracy3.format(poisson)).append("\n").toString());
			}
		}catch(Exception e) {
			JOptionPane.showMessageDialog(parent, new StringBuffer("Cannot write the model file: ").append(e.getMessage()).toString());
			return false;
		}
		return true;
	}
	
	/**
	 * The model file is written first because the command reads it from outmodelName; if it
	 * cannot be written, the command does not run. Arguments follow in a fixed order: model file,
	 * slowness, filter width, bump, normalization, interpolation, observed length.
	 */
	public void execute_command() {
		if (!printModelData())
			return;

		// The parts are joined into one string that csh splits on spaces, so each value must
		// contain no spaces.
		String[] command = {"/bin/csh", "-c", new StringBuffer(parent.COMMAND_TO_EXECUTE).append(" ").append(parent.outmodelName).append(" ").append(parent.slowness_param)
			.append(" ").append(parent.gussian_value).append(" ").append(parent.bump).append(" ").append(parent.normalization_factor).append(" ").append(parent.interpolation_param).append(" ").append(parent.observedTimeLength).toString()};
		try {
			 Process child = Runtime.getRuntime().exec(command);
			 // Blocks the calling thread until the external process exits.
			 child.waitFor();
		} catch (Exception e) {
			 // A failure here is only printed to standard output, with no dialog for the user.
			 System.out.print(new StringBuffer("Cannot execute the command: ").append(Arrays.toString(command)).append("\n").toString());
			 e.printStackTrace();
		}
	}
}
