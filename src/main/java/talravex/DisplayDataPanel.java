package talravex;

import java.awt.GridLayout;
import java.io.BufferedReader;
import java.io.FileReader;
import java.util.LinkedList;
import java.util.List;
import java.util.StringTokenizer;

import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * The model panel: the Vs Speed and the Vp/Vs Ratio panels side by side, read from the model file
 * (one line per layer: "thickness, Vs, Vp/Vs, aniso"). Both panels keep their layers in the same
 * order, so an index names the same layer in each.
 */
public class DisplayDataPanel extends JPanel 
{
	private static final long serialVersionUID = 1L;

	public talravex_2 parent;
	public String modelFileName;
	public boolean mouse_motion_x = true;
	public boolean mouse_motion_y = true;
	public VelocityPanel vpanel;
	public RatioPanel rpanel;
	public List depthLayers;

	public DisplayDataPanel(int width, int height, talravex_2 vp_instance, String modelFileName) 
	{
		this.parent = vp_instance;
		this.modelFileName = modelFileName;
		setLayout(new GridLayout(1, 2));
		readModel();
		// 20 px are kept for the scroll bar beside the two panels.
		vpanel = new VelocityPanel((width - 20)/2, height, this);
		rpanel = new RatioPanel((width - 20)/2, height, this);
		add(vpanel);
		add(rpanel);
	}

	void readModel()
	{
		depthLayers = new LinkedList();
		try (BufferedReader in = new BufferedReader(new FileReader(modelFileName))) {
			String line;
			while((line = in.readLine()) != null)
			{
				StringTokenizer st = new StringTokenizer(line, ", \t");
				if(!st.hasMoreTokens())
					continue;
				depthLayers.add(new DepthLayer(Double.parseDouble(st.nextToken()), Double.parseDouble(st.nextToken()),
						Double.parseDouble(st.nextToken()), Double.parseDouble(st.nextToken())));
			}
		} catch (Exception e) {
			JOptionPane.showMessageDialog(parent, new StringBuffer(modelFileName).append(" not found").toString());
			Utils.printErr("No Model File Found");
		}
	}

	//reads modelFileName again, with nothing selected
	public void reset()
	{
		readModel();
		vpanel.reload();
		rpanel.reload();
	}

	public void displaySelectedLayer()
	{
		parent.controlPanel.depth.setText(String.valueOf(vpanel.selected.height));
		parent.controlPanel.velosity.setText(String.valueOf(vpanel.selected.width));
		parent.controlPanel.ratio.setText(String.valueOf(rpanel.selected.width));
	}

	public void updateSlectedLayer(double d, double v, double r)
	{
		if(vpanel.selected == null)
			return;
		vpanel.selected.height = d;
		vpanel.selected.width = v;
		rpanel.selected.height = d;
		rpanel.selected.width = r;
		vpanel.restack();
		rpanel.restack();
		displaySelectedLayer();
	}

	//the layer that holds depth p (km from the surface) becomes two layers at p
	public void splitLayer(double p)
	{
		double top = 0;
		for(int i = 0; i < vpanel.layers.size(); i++)
		{
			Layer vl = (Layer)vpanel.layers.get(i);
			Layer rl = (Layer)rpanel.layers.get(i);
			if(p > top && p < top + vl.height)
			{
				vpanel.layers.add(i + 1, lowerPart(vl, top + vl.height - p));
				rpanel.layers.add(i + 1, lowerPart(rl, top + vl.height - p));
				vl.height = p - top;
				rl.height = p - top;
				vpanel.restack();
				rpanel.restack();
				return;
			}
			top += vl.height;
		}
	}

	Layer lowerPart(Layer l, double height)
	{
		Layer part = new Layer(l.depthLayer, 0);
		part.width = l.width;
		part.height = height;
		part.aniso = l.aniso;
		return part;
	}

	public void deleteLayer()
	{
		if(vpanel.selected == null)
			return;
		vpanel.layers.remove(vpanel.selected);
		rpanel.layers.remove(rpanel.selected);
		vpanel.selected = null;
		rpanel.selected = null;
		vpanel.restack();
		rpanel.restack();
	}
}
