package talravex;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.io.File;

import javax.imageio.ImageIO;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

/**
 * Prints the velocity panel, the ratio panel, the depth label and the chart side by side on a
 * single page.
 */
public class Printer implements Printable {

    public talravex_2 parent;

    public Printer(talravex_2 parent) {
	this.parent = parent;
    }

    public int print(Graphics g, PageFormat pf, int page) throws PrinterException {
	Utils.print("Number of page = " + page);
	if (page > 0) { /* We have only one page, and 'page' is zero-based */
	    return NO_SUCH_PAGE;
	}

	/* User (0,0) is typically outside the imageable area, so we must
	 * translate by the X and Y values in the PageFormat to avoid clipping
	 */
	Graphics2D g2d = (Graphics2D) g;
	g2d.translate(pf.getImageableX(), pf.getImageableY());

	/* Now print the window and its visible contents */
	g2d.scale(0.5, 0.5);
	parent.displayDataPanel.vpanel.printAll(g2d);

	// Offsets here are in user space after scale(0.5), so the 40-unit gap becomes 20 device units.
	int x_scale = parent.displayDataPanel.vpanel.prefferedDim.width + 40;

	g2d.translate(x_scale, 0);
	parent.displayDataPanel.rpanel.printAll(g2d);
	// translate calls are cumulative. With both panel widths at 200, the label origin ends at x =
	// 240 + (480 - 280) = 440.
	x_scale += parent.displayDataPanel.rpanel.prefferedDim.width + 40;
	/* translate the origin to where the depth axis label is drawn */
	g2d.translate(x_scale - 280, 500);
	g2d.setColor(Color.black);
	Font font_style = new Font("Arial", Font.BOLD, 12);
	g2d.setFont(font_style);
	// we are drawing vertical string therefore the string will read from
	// bottom to top
	g2d.rotate(-(Math.PI / 2));
	g2d.drawString("Depth (km)", 0, 0);
	// This runs while the axes are still rotated, so it moves 500 up the page and 100 to the
	// right. That returns to the top before the chart is drawn upright.
	g2d.translate(500, 100);

	g2d.rotate((Math.PI / 2));
	parent.chart.printAll(g2d);
	return PAGE_EXISTS;
    }

    public void print_to_image() {
	// The image size is fixed and not scaled, so content beyond 1500x1000 is cut off. The BGR type
	// has no alpha channel, which suits the jpg writer.
	BufferedImage image = new BufferedImage(1500, 1000, BufferedImage.TYPE_INT_BGR);
	Graphics2D g2d = image.createGraphics();
	g2d.setPaint(Color.WHITE);
	g2d.fillRect(0, 0, 1500, 1000);
	parent.displayDataPanel.vpanel.printAll(g2d);

	int x_scale = parent.displayDataPanel.vpanel.prefferedDim.width + 40;

	g2d.translate(x_scale, 0);
	parent.displayDataPanel.rpanel.printAll(g2d);
	x_scale += parent.displayDataPanel.rpanel.prefferedDim.width + 40;
	g2d.translate(x_scale - 280, 500);
	g2d.setColor(Color.black);
	Font font_style = new Font("Arial", Font.BOLD, 12);
	g2d.setFont(font_style);
	// we are drawing vertical string therefore the string will read from
	// bottom to top
	g2d.rotate(-(Math.PI / 2));
	g2d.drawString("Depth (km)", 0, 0);
	g2d.translate(500, 100);

	g2d.rotate((Math.PI / 2));
	parent.chart.printAll(g2d);

	// output.jpg is used if the dialog closes with neither approve nor cancel. The chosen file is
	// always written as jpg whatever its extension.
	File file = new File("output.jpg");
	JFileChooser fc = new JFileChooser(".");

	int returnVal = fc.showSaveDialog(parent);
	if (returnVal == JFileChooser.APPROVE_OPTION) {
	    file = fc.getSelectedFile();
	} else if (returnVal == JFileChooser.CANCEL_OPTION) {
	    return;
	}
	try {
	    // Stores an image in a file
	    ImageIO.write(image, "jpg", file);
	} catch (Exception ex) {
	    JOptionPane.showMessageDialog(parent, new StringBuffer("Problem in saving image \n ").append(ex.getMessage()).toString());
	    return;
	}
	JOptionPane.showMessageDialog(parent, new StringBuffer("Image is saved in ").append(file.getName()).toString());
    }

    public void print_to_printer() {
	PrinterJob job = PrinterJob.getPrinterJob();
	PageFormat format = new PageFormat();
	format.setOrientation(PageFormat.LANDSCAPE);

	job.setPrintable(this, format);
	// Printing happens only if the user confirms the dialog. A failed job is only logged.
	boolean ok = job.printDialog();
	if (ok) {
	    try {
		job.print();
	    } catch (PrinterException ex) {
		/* The job did not successfully complete */
		Utils.print(ex.getMessage());
	    }
	}
    }
}
