package talravex;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.geom.Rectangle2D;
import java.util.List;
import java.util.ListIterator;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * A model panel: draws the layers as bars stacked from the top, the grid and the depth labels. A
 * mouse press selects a layer; a drag moves the selected layer's right edge (its value) and its
 * bottom edge (its thickness), as the parent's mouse_motion_x and mouse_motion_y allow.
 */
public abstract class DataPanel extends JPanel 
{
	private static final long serialVersionUID = 1L;
	public static final int TOP = 30; // the label's strip above the layers

	public DisplayDataPanel parent;
	public Dimension prefferedDim;
	public int x_limit;
	public int y_limit;
	public double x_coordinate_scale; //pixels per unit of the value
	public double y_coordinate_scale; //pixels per km
	public JLabel label;
	public List layers;
	public double x_pos = 0; //x of the next layer
	public double y_pos = TOP; //y of the next layer
	public Layer selected;

	public DataPanel(DisplayDataPanel pane_r) 
	{
		this.parent = pane_r;
		setBackground(Color.WHITE);
		MouseAdapter mouse = new MouseAdapter() {
			public void mousePressed(MouseEvent e) {
				select(e.getX(), e.getY());
			}
			public void mouseDragged(MouseEvent e) {
				drag(e.getX(), e.getY());
			}
		};
		addMouseListener(mouse);
		addMouseMotionListener(mouse);
	}

	abstract void loadLayers();

	abstract void paintGrid(Graphics g);

	public abstract void select(int x, int y);

	//drops the selection and loads the layers again from parent.depthLayers
	void reload()
	{
		selected = null;
		y_pos = TOP;
		loadLayers();
		repaint();
	}

	//stacks the layers again from the top after a change of their values
	void restack()
	{
		y_pos = TOP;
		ListIterator layer_itr = layers.listIterator();
		while(layer_itr.hasNext())
		{
			Layer l = (Layer)layer_itr.next();
			l.display_width = x_coordinate_scale*l.width;
			l.display_height = y_coordinate_scale*l.height;
			l.y_pos = y_pos;
			y_pos += l.display_height;
		}
		repaint();
	}

	void drag(int x, int y)
	{
		if(selected == null)
			return;
		if(parent.mouse_motion_x && x > 0)
			selected.width = Utils.roundTwoDecimals(x/x_coordinate_scale);
		double thickness = selected.height;
		if(parent.mouse_motion_y && y > selected.y_pos)
			thickness = Utils.roundTwoDecimals((y - selected.y_pos)/y_coordinate_scale);
		parent.updateSlectedLayer(thickness, parent.vpanel.selected.width, parent.rpanel.selected.width);
	}

	public void paintSelectedLayer(Layer l)
	{
		selected = l;
		repaint();
	}

	public void paintSelectedLayer(int index)
	{
		paintSelectedLayer((Layer)layers.get(index));
	}

	public void paintComponent(Graphics g)
	{
		super.paintComponent(g);
		Graphics2D g2d = (Graphics2D)g;
		ListIterator layer_itr = layers.listIterator();
		while(layer_itr.hasNext())
		{
			Layer l = (Layer)layer_itr.next();
			Rectangle2D.Double bar = new Rectangle2D.Double(l.x_pos, l.y_pos, l.display_width, l.display_height);
			g2d.setColor(l == selected ? Color.ORANGE : new Color(135, 170, 220));
			g2d.fill(bar);
			g2d.setColor(Color.DARK_GRAY);
			g2d.draw(bar);
		}
		paintGrid(g);
	}

	//draws the depth in km every 10 km at the right edge
	public void printYCordinate(Graphics2D g2d)
	{
		g2d.setColor(Color.black);
		g2d.setFont(new Font("Arial", Font.PLAIN, 10));
		for(int km = 0; km <= parent.parent.depth_limit_km; km += 10)
		{
			float y = (float)(TOP + km*y_coordinate_scale);
			g2d.fill(new Rectangle2D.Float(prefferedDim.width - 8, y, 8, 1));
			g2d.drawString(String.valueOf(km), prefferedDim.width - 30, y + 4);
		}
	}
}
