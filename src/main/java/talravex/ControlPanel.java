/*
 * Builds the Swing control panel that sits beside the plots. A left column holds model editing,
 * layer split and delete, and mouse-axis limits, and a right column holds filter choice,
 * observed-file and slowness controls, and the command buttons. Every button and radio button is
 * wired to parent.controller with a fixed action-command string, and Controller dispatches on
 * those strings and reads the public text fields back from here. Labels and text come from parent
 * fields at build time, and reset and changeLabels copy them again after the controller has
 * changed parent state.
 */
package talravex;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridLayout;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

public class ControlPanel extends JPanel {
	private static final long serialVersionUID = 1L;

	/**
	 * Shared application object that supplies the background colour, file names, slowness, the
	 * controller and displayDataPanel. The constructor reads parent.controller, so the controller
	 * must already exist when this panel is built.
	 */
	public talravex_2 parent;
	
	/**
	 * Commands lm1, lm2 and lm3 make Controller set the display panel's mouse_motion_x and
	 * mouse_motion_y flags (both axes, x only, y only).
	 */
	public JRadioButton limit_mouse1;
	public JRadioButton limit_mouse2;
	public JRadioButton limit_mouse3;
	
	/**
	 * Commands "1.0", "2.5", "5.0" and "10.0" make Controller set the filter width and its three
	 * companion parameters together.
	 */
	public JRadioButton guss_1;
	public JRadioButton guss_2;
	public JRadioButton guss_5;
	public JRadioButton guss_10;

	public JLabel label;
	public JLabel layer_label;
	public JLabel Split;
	public JLabel thickness;
	public JLabel velosity_label;
	public JLabel ratio_label;
	
	public JTextField infoText;
	/**
	 * On "apply", Controller parses depth, velosity and ratio as doubles, and one unparsable field
	 * stops the whole update with a message.
	 */
	public JTextField depth;
	public JTextField velosity;
	public JTextField ratio;
	/**
	 * Parsed by Controller on "split" and passed to displayDataPanel.splitLayer.
	 */
	public JTextField splitPoint;
	
	public JPanel modelManager;
	public JPanel layerManager;
	public JPanel movementControl;
	public JPanel controls;
	public JPanel fileterManger;
	public JPanel modelChangeControl;
	public JPanel sytheticChangeButtons;
	public JPanel deleteLayer;
	public JPanel sytheticRF;
	public JPanel selectedModelInfo;
	
	public JPanel leftColumn;
	public JPanel rightColumn;
	
	/**
	 * Package-private so Controller can rewrite slownessParam after a new slowness is chosen; the
	 * other two are refreshed through changeLabels and reset.
	 */
	JLabel sytheticModelName;
	JLabel observedFileName;
	JLabel slownessParam;
	
	public JButton save_button;
	public JButton print_image;
	public JButton print_to_printer;
	
	Dimension prefferedDim;
	/**
	 * Each group keeps at most one radio button selected, so picking one deselects the rest.
	 */
	ButtonGroup mousegroup;
	ButtonGroup mousegroup_guss;
	

	public ControlPanel(int width, int height, talravex_2 vp_ref) {
		Border blackline = BorderFactory.createLineBorder(Color.BLACK);
		parent = vp_ref;
		
		// creating the root panel 
		setBackground(parent.backgraound);
		prefferedDim = new Dimension(width, height);
		setPreferredSize(prefferedDim);
		setBorder(BorderFactory.createLineBorder(Color.BLACK));
		// One row, two columns: leftColumn fills the left half and rightColumn the right half.
		setLayout(new GridLayout(1, 2));
		
		leftColumn = new JPanel();
		leftColumn.setLayout(new GridLayout(2, 1));
		
		rightColumn = new JPanel();
		rightColumn.setLayout(new GridLayout(3, 1));
		
		sytheticRF = new JPanel();
		sytheticRF.setLayout(new GridLayout(1, 2));
		
		GridBagConstraints c = new GridBagConstraints();
		
		// creating the model manager
		modelManager = new JPanel();
		modelManager.setBackground(parent.backgraound);
		// Six rows of two cells filled in add order: name label and name, save and change-model
		// buttons, thickness, Vs and Vp/Vs label-field pairs, then a filler and Apply, for twelve
		// adds in all.
		modelManager.setLayout(new GridLayout(6, 2, 6, 6));
		
		JLabel lb1 = new JLabel("Current Synthetic Model");
		sytheticModelName = new JLabel();
		sytheticModelName.setForeground(Color.red);
		// Starts from parent.modelFilePath, while changeLabels and reset later show
		// parent.syntheticModelName.
		sytheticModelName.setText(parent.modelFilePath);
		modelManager.add(lb1);
		modelManager.add(sytheticModelName);
		
		save_button = new JButton("Save Current Model");
		save_button.addActionListener(parent.controller);
		save_button.setActionCommand("save_model");
		modelManager.add(save_button);
		
		JButton select_model = new JButton("Change Starting Model");
		select_model.addActionListener(parent.controller);
		select_model.setActionCommand("select_m");
		modelManager.add(select_model);

		thickness = new JLabel("Thickness", JLabel.LEFT);
		modelManager.add(thickness);

		depth = new JTextField("0.0", 10);
		modelManager.add(depth);
		
		velosity_label = new JLabel("Vs Speed");
		modelManager.add(velosity_label);
		
		velosity = new JTextField("0.0", 10);
		modelManager.add(velosity);

		ratio_label = new JLabel("Vp/Vs Ratio");
		modelManager.add(ratio_label);

		ratio = new JTextField("0.0", 10);
		modelManager.add(ratio);

		// Takes the left cell of the last row so Apply lands in the right column under the text
		// fields.
		JPanel dummy = new JPanel(); // dummy panel
		dummy.setBackground(parent.backgraound);
		modelManager.add(dummy);
		
		JButton apply_button = new JButton("Apply");
		apply_button.addActionListener(parent.controller);
		apply_button.setActionCommand("apply");

		modelManager.add(apply_button);
		
		// creating the filter manager
		fileterManger = new JPanel();
		fileterManger.setBackground(parent.backgraound);
		// The four filter radio buttons stack top to bottom in the order they are added.
		fileterManger.setLayout(new GridLayout(4, 1, 6, 6));
		
		c.gridx = 0;
		c.gridy = 0;

		mousegroup_guss = new ButtonGroup();
		
		// a=1.0 starts selected, the same choice reset restores.
		guss_1 = new JRadioButton("Filter a=1.0", true);
		guss_1.setBackground(parent.backgraound);
		guss_2 = new JRadioButton("Filter a=2.5");
		guss_2.setBackground(parent.backgraound);
		guss_5 = new JRadioButton("Filter a=5.0");
		guss_5.setBackground(parent.backgraound);
		guss_10 = new JRadioButton("Filter a=10.0");
		guss_10.setBackground(parent.backgraound);
		
		guss_1.addActionListener(parent.controller);
		guss_2.addActionListener(parent.controller);
		guss_5.addActionListener(parent.controller);
		guss_10.addActionListener(parent.controller);
		
		// The command is the filter width as text, and Controller matches these exact strings.
		guss_1.setActionCommand("1.0");
		guss_2.setActionCommand("2.5");
		guss_5.setActionCommand("5.0");
		guss_10.setActionCommand("10.0");
		
		mousegroup_guss.add(guss_1);
		mousegroup_guss.add(guss_2);
		mousegroup_guss.add(guss_5);
		mousegroup_guss.add(guss_10);
		
		fileterManger.add(guss_1, c);
		c.gridy = 1;
		fileterManger.add(guss_2, c);
		c.gridy = 2;
		fileterManger.add(guss_5, c);
		c.gridy = 3;
		fileterManger.add(guss_10, c);

		// creating the buttons displaying the current selected model
		sytheticChangeButtons = new JPanel();
		// Four stacked rows: observed file name, its change button, slowness label, its change
		// button.
		sytheticChangeButtons.setLayout(new GridLayout(4, 1));
		
		JPanel dummyPanel2 = new JPanel(); // dummy panel
		dummyPanel2.setBackground(parent.backgraound);
		observedFileName = new JLabel(parent.observedFileName);
		observedFileName.setForeground(Color.red);
		dummyPanel2.add(observedFileName);
		sytheticChangeButtons.add(dummyPanel2);

		JButton select_button = new JButton("Change Observed RF");
		select_button.addActionListener(parent.controller);
		select_button.setActionCommand("select_o");
		sytheticChangeButtons.add(select_button);
		
		JPanel dummyPanel3 = new JPanel(); // dummy panel
		dummyPanel3.setBackground(parent.backgraound);
		// Same "Slowness : <value> sec/km" text that Controller builds on "select_r"; the two must
		// stay in step for the label to look the same after a change.
		slownessParam = new JLabel(new StringBuffer("Slowness : ").append(parent.slowness_param).append(" sec/km").toString());
		slownessParam.setForeground(Color.red);
		dummyPanel3.add(slownessParam);
		sytheticChangeButtons.add(dummyPanel3);
		
		JButton select_ray_param = new JButton("Change Slowness");
		select_ray_param.addActionListener(parent.controller);
		select_ray_param.setActionCommand("select_r");
		sytheticChangeButtons.add(select_ray_param);
				
		
		// now put the model manager into the model management panel
		modelChangeControl = new JPanel();
		modelChangeControl.setBackground(parent.backgraound);
		modelChangeControl.setLayout(new GridLayout(1, 2));
		TitledBorder mm = BorderFactory.createTitledBorder(blackline, "Model Management",TitledBorder.LEFT, TitledBorder.TOP);
		modelChangeControl.setBorder(mm);
		modelChangeControl.add(modelManager);
		
		// creating the layer manager
		layerManager = new JPanel();
		layerManager.setBackground(parent.backgraound);
		// Three rows of two: split label and field, a filler and Split Layer, then the delete
		// label and Delete layer, six adds in all.
		layerManager.setLayout(new GridLayout(3, 2, 6, 6));
		layerManager.setBorder(BorderFactory.createTitledBorder(blackline, "Split/Delete Layer", TitledBorder.LEFT, TitledBorder.TOP));

		// creating where to split the layer
		JLabel splitPointlbl = new JLabel("Input splitting point:");
		layerManager.add(splitPointlbl);
		
		splitPoint = new JTextField(2);
		splitPoint.setText("0.0");
		layerManager.add(splitPoint);
		
		JPanel dummyPanel1 = new JPanel(); // dummy panel
		dummyPanel1.setBackground(parent.backgraound);
		layerManager.add(dummyPanel1);
		
		JButton split_button = new JButton("Split Layer");
		split_button.addActionListener(parent.controller);
		split_button.setActionCommand("split");
		layerManager.add(split_button);
		
		// creating the delete layer button
		deleteLayer =  new JPanel();
		deleteLayer.setBackground(parent.backgraound);
		deleteLayer.setBorder(BorderFactory.createTitledBorder(blackline, "Delete Layer", TitledBorder.LEFT, TitledBorder.TOP));
		
		JLabel del_buttonlbl = new JLabel("Delete selected layer:");
		layerManager.add(del_buttonlbl);
		
		JButton del_button = new JButton("Delete layer");
		del_button.addActionListener(parent.controller);
		del_button.setActionCommand("delete");
		layerManager.add(del_button);
		
		movementControl = new JPanel();
		movementControl.setBackground(parent.backgraound);
		movementControl.setLayout(new GridLayout(3, 1));
		movementControl.setBorder(BorderFactory.createTitledBorder(blackline, "Mouse Movement Control", TitledBorder.LEFT, TitledBorder.TOP));
		mousegroup = new ButtonGroup();
		
		// "Any" starts selected, which lets both axes move; reset instead selects Horizontal.
		limit_mouse1 = new JRadioButton("Any", true);
		limit_mouse1.setBackground(parent.backgraound);
		limit_mouse2 = new JRadioButton("Horizontal");
		limit_mouse2.setBackground(parent.backgraound);
		limit_mouse3 = new JRadioButton("Vertical");
		limit_mouse3.setBackground(parent.backgraound);
		
		limit_mouse1.addActionListener(parent.controller);
		limit_mouse2.addActionListener(parent.controller);
		limit_mouse3.addActionListener(parent.controller);
		
		limit_mouse1.setActionCommand("lm1");
		limit_mouse2.setActionCommand("lm2");
		limit_mouse3.setActionCommand("lm3");
		
		// Added as Horizontal, Vertical, Any, so the three-row grid shows them in that order from
		// the top.
		mousegroup.add(limit_mouse2);
		mousegroup.add(limit_mouse3);
		mousegroup.add(limit_mouse1);
		
		movementControl.add(limit_mouse2);
		movementControl.add(limit_mouse3);
		movementControl.add(limit_mouse1);
		
		JPanel p1 = new JPanel();
		p1.setLayout(new GridLayout(1, 2));
		p1.setBackground(parent.backgraound);
		
		JPanel p2 = new JPanel();
		p2.setLayout(new GridLayout(2, 2));
		p2.setBackground(parent.backgraound);
		
		// Stacks the split/delete panel over the mouse panel to form the lower half of the left
		// column.
		JPanel merge = new JPanel();
		merge.setLayout(new GridLayout(2, 1));
		merge.add(layerManager);
		merge.add(movementControl);
		
		// creating the controls panel
		controls = new JPanel();
		controls.setBackground(parent.backgraound);
		// With three fixed rows and six buttons, GridLayout works out (6 + 3 - 1) / 3 = 2 columns,
		// giving the pairs Run/Reset, Print to File/Print to Printer and Quit/Manual.
		controls.setLayout(new GridLayout(3, 3, 15, 15));
		controls.setBorder(BorderFactory.createTitledBorder(blackline, "Controls", TitledBorder.LEFT, TitledBorder.TOP));
		
		JButton run_button = new JButton("Run");
		run_button.setVerticalTextPosition(SwingConstants.CENTER);
		run_button.setHorizontalTextPosition(SwingConstants.LEADING);
		run_button.setMnemonic(KeyEvent.VK_R);
		run_button.addActionListener(parent.controller);
		// Controller answers "r" by calling chart.reset.
		run_button.setActionCommand("r");
		controls.add(run_button);

		JButton reset_button = new JButton("Reset");
		reset_button.addActionListener(parent.controller);
		reset_button.setActionCommand("reset");
		c.gridx = 0;
		c.gridy = 1;
		controls.add(reset_button);

		JButton image_pr = new JButton("Print to File");
		image_pr.addActionListener(parent.controller);
		image_pr.setActionCommand("print_image");
		c.gridx = 2;
		controls.add(image_pr);
		
		JButton printer_pr = new JButton("Print to Printer");
		printer_pr.addActionListener(parent.controller);
		printer_pr.setActionCommand("print_printer");
		controls.add(printer_pr);

		JButton quit_button = new JButton("Quit");
		quit_button.addActionListener(parent.controller);
		quit_button.setActionCommand("quit");
		c.gridx = 3;
		controls.add(quit_button);
		
		JButton about_button = new JButton("IRFFM Manual");
		about_button.addActionListener(parent.controller);
		about_button.setActionCommand("manual");
		controls.add(about_button);
		
		// Model management takes the top half of the left column and the merged layer and mouse
		// panels the bottom half.
		leftColumn.add(modelChangeControl);
		leftColumn.add(merge);
		
		sytheticRF.add(fileterManger);
		sytheticRF.add(sytheticChangeButtons);
		sytheticRF.setBackground(parent.backgraound);
		sytheticRF.setBorder( new TitledBorder(blackline, "RF Management"));
		
		rightColumn.add(sytheticRF);
		rightColumn.add(controls);
		// Fills the third cell of rightColumn's 3x1 grid so the two real panels keep a third of the
		// height each.
		JPanel dummyPanel = new JPanel();
		dummyPanel.setBackground(parent.backgraound);
		rightColumn.add(dummyPanel);
		
		add(leftColumn);
		add(rightColumn);
	}

	/**
	 * ButtonGroup.setSelected does not fire action events, so the display panel's mouse flags and
	 * parent.gussian_value are set here directly to match the restored Horizontal and a=1.0
	 * selections. The labels are reread from parent, so parent.resetData should run first, as
	 * Controller does.
	 */
	public void reset() {
		mousegroup.setSelected(limit_mouse2.getModel(), true);
		mousegroup.setSelected(limit_mouse3.getModel(), false);
		mousegroup.setSelected(limit_mouse1.getModel(), false);
		parent.displayDataPanel.mouse_motion_x = true;
		parent.displayDataPanel.mouse_motion_y = false;
		
		mousegroup_guss.setSelected(guss_1.getModel(), true);
		mousegroup_guss.setSelected(guss_2.getModel(), false);
		mousegroup_guss.setSelected(guss_5.getModel(), false);
		mousegroup_guss.setSelected(guss_10.getModel(), false);
		parent.gussian_value = 1.0;
		
		sytheticModelName.setText(parent.syntheticModelName);
		observedFileName.setText(parent.observedFileName);
		// Numeric fields go back to "0.00" and the split point to "0.0"; all of them parse as
		// zero.
		depth.setText("0.00");
		velosity.setText("0.00");
		ratio.setText("0.00");
		splitPoint.setText("0.0");
	}
	/**
	 * Called by Controller after a new model or observed file is chosen, so the labels show the
	 * new parent names.
	 */
	public void changeLabels() {
		sytheticModelName.setText(parent.syntheticModelName);
		observedFileName.setText(parent.observedFileName);
	}
}
