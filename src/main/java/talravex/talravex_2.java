package talravex;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GraphicsEnvironment;
import java.awt.Point;
import java.awt.Toolkit;
import java.io.File;
import java.text.NumberFormat;
import java.util.Locale;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;

/**
 *
 * The main talravex Class.
 */
public class talravex_2 extends JFrame
{
    private static final long serialVersionUID = 1L;
    //-----------------------------------------
    //for formatting numbers
    public NumberFormat accuracy1;
    public NumberFormat accuracy2;
    public NumberFormat accuracy3;
    public boolean print_to_file_marker;
    //-----------------------------------------
    public static int screen_width; //width of the screen
    public static int screen_height; //height of the screen
    public static int current_width; //width of the Viewer Window
    public static int current_height;//height of the Viewer Window
    public static int left_corner_x; //x of the centered window's top-left corner
    public static int left_corner_y; //y of the centered window's top-left corner
    public double slowness_param; //slowness Parameter
    public double variance_reduction;

    // the object of the Controller class
    Controller controller;
    //-----------------------------------------
    // JSplitPanes
    JSplitPane mainPane;
    JSplitPane rightSplitPane;
    public TextPanel textPanel; // a string panel to display the text
    public ControlPanel controlPanel;
    public DisplayDataPanel displayDataPanel; // displays the model file
    public DisplayLineGraph chart;
    JScrollPane leftScrolPane;
    JScrollPane bottomScrollPane;
    //-----------------------------------------

    public Color chartBackground = new Color(112, 128, 144);
    //-----------------------------------------
    public int depth_limit_km = 220;
    public int km_scale = 10;
    //-------------------------------------------
    public double gussian_value;
    public int bump;
    public double normalization_factor;
    public double interpolation_param;
    //-------------------------------------------
    public int observedTimeLength;// length to cut the observed data
    //---------------------------------------------
    public String observedFilePath;
    public String modelFilePath;
    public String syntheticModelName;
    public String observedFileName;
    public String COMMAND_TO_EXECUTE;
    public String outmodelName = "outmodel";
    public String ObservedSeismogram = " "; // contains the name of the Observed Seismgram, Initialized with space
    public Color backgraound;
    public String script_name;
    public Printer printer;
    //--------------------------------------------------------

    /**
     * Constructor: It calls all necessary objects and sets all properties
     */
    public talravex_2(String script_name)
    {
        super("RSES, ANU - Interactive Receiver Function Forward Modeller (IRFFMv1.1)");
        this.script_name = script_name;
        backgraound = new Color(182, 201, 238);
        center(this);
        this.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        // center() must run first: it fills the static current_width and current_height (700 by
        // 500) that these bounds use, and the screen size read by the panels below.
        this.setBounds(30, 0, current_width, current_height);

        //get the center coordinates of the window
        center(this);
        slowness_param = 0.065;
        // Only the title, script name, colour, window size and slowness are set at this point. The
        // number formats, bump, file paths and panels are still null or zero while the Controller
        // constructor runs.
        controller = new Controller(this);
        //----------------------------------------------
        //set digit formatting
        accuracy1 = NumberFormat.getInstance();
        accuracy2 = NumberFormat.getInstance();
        accuracy3 = NumberFormat.getInstance(Locale.US);
        // The minimum and maximum fraction digits are equal, so each format always prints a fixed
        // count. For 0.065, accuracy1 gives "0.1", accuracy2 "0.07" and accuracy3 "0.0650". The
        // first two use the default locale's separators; accuracy3 writes the script's model file,
        // so it always writes '.'.
        accuracy1.setMaximumFractionDigits(1);
        accuracy1.setMinimumFractionDigits(1);
        accuracy2.setMaximumFractionDigits(2);
        accuracy2.setMinimumFractionDigits(2);
        accuracy3.setMaximumFractionDigits(4);
        accuracy3.setMinimumFractionDigits(4);
        //----------------------------------------------
        gussian_value = 1.0;
        bump = 100;
        normalization_factor = 0.57;
        interpolation_param = 0.2;
        // For the default script this gives "./IRFFM_SCRIPT", a path relative to the working
        // directory.
        COMMAND_TO_EXECUTE = new StringBuffer("./").append(script_name).toString();

        displayDataPanel = null;
        observedFilePath = "example_observed.sac.asc";
        observedFileName = "example_observed";
        modelFilePath = "ak135.mod";
        syntheticModelName = "ak135.mod";

        if (displayDataPanel == null) {
            // The panel height is depth_limit_km times km_scale, so 220 times 10 gives 2200
            // pixels. On a 1920-wide screen the width is 480.
            displayDataPanel = new DisplayDataPanel(screen_width / 4, depth_limit_km * km_scale, this, modelFilePath);
        } else {
            displayDataPanel.modelFileName = modelFilePath;
            displayDataPanel.reset();
        }

        leftScrolPane = new JScrollPane(displayDataPanel);
        leftScrolPane.setPreferredSize(new Dimension(screen_width / 4, screen_height));
        leftScrolPane.setAutoscrolls(true);
        //----------------------------------------------------------------------
        // On a 1920x1080 screen the chart is 960x720 and the control panel below it is 960x360.
        chart = new DisplayLineGraph(screen_width / 2, ((screen_height * 2) / 3), this);
        controlPanel = new ControlPanel(screen_width / 2, (screen_height) / 3, this);
        rightSplitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT, chart, controlPanel);
        rightSplitPane.setDividerLocation(0.50);
        mainPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, leftScrolPane, rightSplitPane);
        mainPane.setDividerLocation(0.50);

        add(mainPane);
        //--------------------------
        // print job object
        printer = new Printer(this);
    }

    public void resetData()
    {
        // The file names and the filter's bump, normalization and interpolation defaults are
        // restored (ControlPanel.reset sets the Gaussian value). Slowness keeps its value, and the
        // data panel gets the new name without reset() being called.
        bump = 100;
        normalization_factor = 0.57;
        interpolation_param = 0.2;
        observedFilePath = "example_observed.sac.asc";
        observedFileName = "example_observed";
        modelFilePath = "ak135.mod";
        syntheticModelName = "ak135.mod";
        displayDataPanel.modelFileName = modelFilePath;

    }

    public void updateData(double slowness, double variance)
    {
    }

    public boolean chooseSlownessParam()
    {
        String input = JOptionPane.showInputDialog(this, new StringBuffer("Enter Slowness Value: (Current: ").append(slowness_param).append(" km/sec)").toString());
        try {
            // Cancelling the dialog gives null, which throws here, as does text that is not a
            // number. Either way it returns false and slowness_param is unchanged.
            slowness_param = Double.parseDouble(input);
            return true;
        } catch (Exception exc) {
            return false;
        }

    }

    public void setObservedTimeLength()
    {
        // Only the -1 marker is replaced, with 20. Any other value is kept.
        if (observedTimeLength == -1)
            observedTimeLength = 20;
    }

    public boolean chooseObserved()
    {
        JFileChooser jfc;
        jfc = new JFileChooser(".");
        jfc.setFileSelectionMode(JFileChooser.FILES_ONLY);
        ExampleFileFilter filter;
        filter = new ExampleFileFilter();
        filter.addExtension("asc");
        filter.setDescription("asc files only");
        jfc.setFileFilter(filter);
        jfc.setDialogTitle("Select Observed Seismogram file");
        int returnVal = jfc.showOpenDialog(null);
        if (returnVal != JFileChooser.CANCEL_OPTION) {
            File f = jfc.getSelectedFile();
            // An unreadable file is reported, but its path is still stored and true is returned.
            if (f.canRead() != true) {
                JOptionPane.showMessageDialog(null, new StringBuffer("ERROR: NO ACCESS TO READING ").append(f.getName()).toString(), "Load Multipe File", JOptionPane.ERROR_MESSAGE);
            }
            observedFilePath = f.getPath();
            observedFileName = f.getName();
            return true;
        }
        return false;
    }

    public boolean chooseModel()
    {
        JFileChooser chooser;//chooses the model file from here

        chooser = new JFileChooser(".");
        chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
        //-----------------------------------------------
        ExampleFileFilter filter;
        filter = new ExampleFileFilter();
        filter.addExtension("mod");
        filter.setDescription("mod files only");
        chooser.setFileFilter(filter);
        //----------
        chooser.setDialogTitle("Select a Model file (Default: PREM_MODEL.mod)");
        int returnVal = chooser.showOpenDialog(this);
        if (returnVal != JFileChooser.CANCEL_OPTION) {
            File f = chooser.getSelectedFile();
            if (f.canRead() != true) {
                JOptionPane.showMessageDialog(null, new StringBuffer("ERROR: NO ACCESS TO READING ").append(f.getName()).toString(), "Load Multipe File", JOptionPane.ERROR_MESSAGE);
            }
            modelFilePath = f.getPath();
            syntheticModelName = f.getName();
            System.out.println(modelFilePath);

            // ----------------------------------------------
            //update model figure
            if (displayDataPanel == null) {
                displayDataPanel = new DisplayDataPanel(screen_width / 4, depth_limit_km * km_scale, this, modelFilePath);
            } else {
                displayDataPanel.modelFileName = modelFilePath;
                displayDataPanel.reset();
            }

            //*************************************************************************************************
            return true;
        }
        return false;
    }

    /**
     * This writes the shared static size fields, so every frame passed here sees the same values.
     * With a screen centre of (960,540), the corner of a 700x500 window is (610,290).
     */
    public static void center(JFrame frame)
    {
        Toolkit tool = Toolkit.getDefaultToolkit();
        Dimension dim = tool.getScreenSize();
        screen_width = dim.width;
        screen_height = dim.height;
        GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
        //--------------------------------------
        Point center = ge.getCenterPoint();
        current_width = 700;
        current_height = 500;
        left_corner_x = center.x - (current_width / 2);
        left_corner_y = center.y - (current_height / 2);
    } //----------------------------------------------------------------------
    //----------------------------------------------------------------------

    /**
     * The main Routine.
     *
     * @param args The command line arguments (an optional script name to
     * execute)
     */
    public static void main(String args[])
    {
        String script_name = "IRFFM_SCRIPT";
        // The script name is taken only when there is exactly one argument; otherwise the default
        // is kept.
        if (args.length == 1) {
            script_name = args[0];
        }
        //--- make a Viewer Frame Object
        talravex_2 vp_instance = new talravex_2(script_name);
        // size the frame, then show it
        vp_instance.pack();
        vp_instance.setVisible(true);
    } //end of main

}
