package talravex;

import java.awt.Dimension;

import javax.swing.JPanel;

public class TextPanel extends JPanel {

	private static final long serialVersionUID = 1L;
	private talravex_2 vpParent;
	Dimension preferredSize = new Dimension(200, 350);

	public TextPanel(talravex_2 parent) {
		this.setVpParent(parent);
		setOpaque(true); // panel will show its own background
	}

	/**
	 * Always returns the fixed 200x350, whatever setPreferredSize was given.
	 */
	public Dimension getPreferredSize() {
		return preferredSize;
	}

	/**
	 * @param vpParent
	 *            the vpParent to set
	 */
	public void setVpParent(talravex_2 vpParent) {
		this.vpParent = vpParent;
	}
	
	/**
	 * @return the vpParent
	 */
	public talravex_2 getVpParent() {
		return vpParent;
	}

}
